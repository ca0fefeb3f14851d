/*
 * Runs a repeating ripple across a second-pack board's neutral dots. Every three seconds it picks
 * a random direction and asks each neutral dot to bounce after a delay that grows along that
 * direction. The action repeats forever, so it keeps firing as long as an actor holds it.
 */
package com.calrovo.Actors.GameScreenActors.SecondPackActors.SecondPackGameEngine;

import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.Random;

public class RippleAction2 extends SequenceAction{

    private GameDot2[][] gameDots;
    private LevelMaps2 levelMaps;
    private float xDirection;
    private float yDirection;
    private float xDelay;
    private float yDelay;
    private int whichLevel;

    public RippleAction2(final GameDot2[][] gameDots,LevelMaps2 levelMaps, int whichLevel){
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
        delay.setDuration(3);

        SequenceAction everything = new SequenceAction();
        everything.addAction(delay);
        everything.addAction(rippleAction);

        RepeatAction repeatEverything = new RepeatAction();
        repeatEverything.setAction(everything);
        repeatEverything.setCount(RepeatAction.FOREVER);

        addAction(repeatEverything);
    }

    public void runRipple(){
        Random r = new Random();
        // The direction has |x| + |y| = 1: x is uniform in [-1, 1), and y takes the remaining
        // weight with a random sign.
        xDirection = r.nextFloat() * 2 - 1;
        if(r.nextBoolean() == true){
            yDirection = 1 - Math.abs(xDirection);
        }
        else{
            yDirection = -(1 - Math.abs(xDirection));
        }

        for(int i = 0;i<levelMaps.getLevelSize(whichLevel).x;i++){
            for(int j = 0;j<levelMaps.getLevelSize(whichLevel).y;j++){
                if(gameDots[i][j] != null && gameDots[i][j].getDotType() == GameDot2.DotType.NEUTRAL){
                    // Column j scales the x part and row i scales the y part. For example, x = 0.5
                    // and y = -0.5 at i = 4, j = 2 give 0.2 - 0.4, so that dot waits 1.8 s instead
                    // of the base 2 s.
                    xDelay = xDirection * j / 5;
                    yDelay = yDirection * i / 5;

                    DelayAction delayAction = new DelayAction(2 + xDelay + yDelay);

                    gameDots[i][j].bounceNeutral(delayAction);
                }
            }
        }
    }
}
