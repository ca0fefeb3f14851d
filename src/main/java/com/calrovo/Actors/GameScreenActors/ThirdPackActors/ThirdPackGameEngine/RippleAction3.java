/*
 * Builds an endless sequence that waits 3 s and then fires runRipple. That call sends one bounce
 * across every neutral dot, with a start delay that shifts along a random direction, so the wave
 * sweeps the grid.
 */
package com.calrovo.Actors.GameScreenActors.ThirdPackActors.ThirdPackGameEngine;

import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.Random;

/**
 * Every 3 seconds a wave in a random direction bounces the neutral dots of the level.
 */
public class RippleAction3 extends SequenceAction{

    private GameDot3[][] gameDots;
    private LevelMaps3 levelMaps;
    private float xDirection;
    private float yDirection;
    private float xDelay;
    private float yDelay;
    private int whichLevel;

    public RippleAction3(final GameDot3[][] gameDots, LevelMaps3 levelMaps, int whichLevel){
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
        // The direction satisfies |x| + |y| = 1, with x uniform between -1 and 1 and the sign of y
        // picked at random.
        xDirection = r.nextFloat() * 2 - 1;
        if(r.nextBoolean()){
            yDirection = 1 - Math.abs(xDirection);
        }
        else{
            yDirection = -(1 - Math.abs(xDirection));
        }

        for(int i = 0;i<levelMaps.getLevelSize(whichLevel).x;i++){
            for(int j = 0;j<levelMaps.getLevelSize(whichLevel).y;j++){
                if(gameDots[i][j] != null && gameDots[i][j].getDotType() == GameDot3.DotType.NEUTRAL){
                    // The delay is 2 + x * j / 5 + y * i / 5. With x = 0.5 and y = -0.5, the dot
                    // at i = 3, j = 4 waits 2 + 0.4 - 0.3 = 2.1 s. Because |x| + |y| = 1, the
                    // offset never exceeds the larger index divided by 5.
                    xDelay = xDirection * j / 5;
                    yDelay = yDirection * i / 5;

                    DelayAction delayAction = new DelayAction(2 + xDelay + yDelay);

                    gameDots[i][j].bounceNeutral(delayAction);
                }
            }
        }
    }
}
