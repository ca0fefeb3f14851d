/*
 * Endless sequence action that every three seconds sends a diagonal wave across the board. It
 * picks a random direction and asks each blue dot to bounce after a delay that grows along that
 * direction. It reads the dot grid by row i and column j, sized from LevelMaps for the current
 * level.
 */
package com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine;

import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.Random;

public class RippleAction extends SequenceAction {

    private GameDot[][] gameDots;

    private LevelMaps levelMaps;

    private int whichLevel;

    private float xDelay;
    private float yDelay;

    private float xDirection;
    private float yDirection;

    public RippleAction(GameDot[][] gameDots, LevelMaps levelMaps, int whichLevel) {

        this.gameDots = gameDots;

        this.levelMaps = levelMaps;

        this.whichLevel = whichLevel;

        RunnableAction rippleAction = new RunnableAction() {
            @Override
            public void run() {
                runRipple();
            }
        };

        DelayAction delay = new DelayAction();
        delay.setDuration(3f);

        SequenceAction everything = new SequenceAction();
        everything.addAction(delay);
        everything.addAction(rippleAction);

        // The pause comes before the runnable and the pair repeats forever, so the first ripple
        // starts three seconds after the action begins running on an actor.
        RepeatAction repeatEverything = new RepeatAction();
        repeatEverything.setAction(everything);
        repeatEverything.setCount(RepeatAction.FOREVER);

        addAction(repeatEverything);

    }

    public void runRipple() {

        Random r = new Random();

        // xDirection lies in [-1, 1), and yDirection takes the remaining magnitude 1 - |x| with a
        // random sign, so |x| + |y| is always 1.
        xDirection = r.nextFloat() * 2 - 1;
        if (r.nextBoolean()) {
            yDirection = 1 - Math.abs(xDirection);
        } else {
            yDirection = -(1 - Math.abs(xDirection));
        }

        // The rows come from the level size's y and the columns from its x; empty slots and dots
        // that are not blue are skipped.
        for (int i = 0; i < levelMaps.getLevelSize(whichLevel).y; i++) {
            for (int j = 0; j < levelMaps.getLevelSize(whichLevel).x; j++) {

                if (gameDots[i][j] != null && gameDots[i][j].getDotColor() == GameDot.DotColor.BLUE) {
                    // For example, with xDirection 0.5 and yDirection -0.5, the dot at i 4, j 2
                    // waits 2 + 0.2 - 0.4 = 1.8 seconds.
                    xDelay = xDirection * j / 5f;
                    yDelay = yDirection * i / 5f;
                    DelayAction delayAction = new DelayAction(2f + xDelay + yDelay);
                    gameDots[i][j].bounceNeutral(delayAction);
                }

            }
        }


    }

}
