/*
 * A full-screen group that ignores touches, holding 64 coloured dots in an 8-by-8 array that start
 * scattered and drifting. Its phases are driven from outside. setUpOrderedDots sends every dot to
 * its home slot. fallingBackToChaos keeps dropping random dots every two seconds. dropOffScreen
 * drops all of them and then removes the group. Width, height and dot size all come from the
 * graphics size at construction.
 */
package com.calrovo.Actors.MainScreenActors.BackgroundAnimations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;

import java.util.Random;

public class BackGroundChaos extends Group {
    private ChaosDot[][] backgroundDots;
    private Random r;
    private float dotSize;

    public BackGroundChaos() {
        super();
        this.setWidth(Gdx.graphics.getWidth());
        this.setHeight(Gdx.graphics.getHeight());
        this.setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2, Align.center);
        this.setTouchable(Touchable.disabled);

        r = new Random();
        setUpChaosDots();
    }

    public void setUpChaosDots(){
        backgroundDots = new ChaosDot[8][8];
        // Integer division, so the size is a whole number: a width of 1080 gives 1080/8 = 135,
        // then 135/3 = 45 pixels.
        dotSize = Gdx.graphics.getWidth() / 8 / 3;
        for (int i = 0; i < 8; i++) {
            // Home slot for [i][j]: x steps by (width+size)/8 from 0, and y steps by
            // (height-size)/8 starting one step up; getY is 0 here. With width 1080 and size 45,
            // column 7 sits at 7*1125/8 ≈ 984.
            for (int j = 0; j < 8; j++) {
                // the column index picks the dot color
                backgroundDots[i][j] = new ChaosDot(i * (getWidth() + dotSize) / 8,
                        ((j+1) * (getHeight() - dotSize) / 8) + this.getY(), dotSize,
                        i, this);
                this.addActor(backgroundDots[i][j]);
            }
        }
    }

    public void setUpOrderedDots(){
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                // Each dot runs its own two-second delay and then glides to its home slot, so all
                // 64 move together.
                backgroundDots[i][j].setOrdered();
            }
        }
    }

    /**
     * Every 2 s, forever, one random dot is dropped; the same dot can be picked again.
     */
    public void fallingBackToChaos (){
        DelayAction delay = new DelayAction();
        delay.setDuration(2f);
        RunnableAction fallingToChaos = new RunnableAction(){
            @Override
            public void run() {
                // Each index is 0 to 7; every pick adds another fall action to the chosen dot.
                backgroundDots[r.nextInt(8)][r.nextInt(8)].dropOffScreen();
            }};
        SequenceAction sequence = new SequenceAction(delay, fallingToChaos);
        RepeatAction repeatAction = new RepeatAction();
        repeatAction.setAction(sequence);
        repeatAction.setCount(RepeatAction.FOREVER);
        // The repeat stays on this group until the group is removed or its actions are cleared.
        this.addAction(repeatAction);
    }


    /**
     * Waits 2 s, then drops all 64 dots, each after its own delay under 1 s. A dot's delay plus
     * its one-second fall ends within 2 s, so all dots have finished before the group removes
     * itself from its parent 3 s later.
     */
    public void dropOffScreen(){
        DelayAction firstDelay = new DelayAction();
        firstDelay.setDuration(2f);
        RunnableAction dropAllOff = new RunnableAction() {
            @Override
            public void run() {
                for (int i = 0; i < 8; i++) {
                    for (int j = 0; j < 8; j++) {
                        backgroundDots[i][j].dropOffScreen();
                    }
                }
            }
        };
        DelayAction secondDelay = new DelayAction();
        secondDelay.setDuration(3f);
        RunnableAction removeThis = new RunnableAction() {
            @Override
            public void run() {
                remove();
            }};
        SequenceAction removeSequence = new SequenceAction(firstDelay, dropAllOff, secondDelay, removeThis);

        this.addAction(removeSequence);

    }

}
