/*
 * Builds the group that holds the grid of moving dots. It sizes itself from the screen width and
 * turns off touch so it takes no input, then fills an 8 by 16 grid of dots. Each dot reads this
 * group's width and height on every step, so the constructor sets the size before setUpDots.
 */
package com.calrovo.Actors.MainScreenActors.BackgroundAnimations.FourthBackgroundEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.utils.Align;

import java.util.Random;

public class FourthBackgroundEngine extends Group {

    private RepeatAction spinningAction;
    private Random r;
    /**
     * Screen width is an int, so the division is integer: 1080 pixels gives 135, then 45.
     */
    private float dotSize = ((Gdx.graphics.getWidth() / 8) / 3);
    private float spiralSpeed;
    private FourthBackgroundDot[][] backgroundDots;

    public FourthBackgroundEngine() {
        super();

        setWidth(Gdx.graphics.getWidth() - dotSize);
        // At 1080 pixels the width is 1035, so columns sit about 148 apart and rows 2070 / 15 =
        // 138 apart.
        setHeight((Gdx.graphics.getWidth() - dotSize) * 2);
        setPosition((Gdx.graphics.getWidth() - dotSize) / 2, Gdx.graphics.getHeight() / 2f, Align.center);
        setTouchable(Touchable.disabled);
        r = new Random();
        spiralSpeed = -0.5f;
        setUpDots();
    }

    public void setUpDots() {
        backgroundDots = new FourthBackgroundDot[8][16];
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 16; j++) {
                backgroundDots[i][j] = new FourthBackgroundDot(i * getWidth() / 7f, j * getHeight() / 15f, dotSize, i, this,
                        decideDirection(i, j), i, j);
                addActor(backgroundDots[i][j]);
            }
        }
    }

    /**
     * Column and row parity pick the heading: (even, even) RIGHT, (odd, even) UP, (odd, odd) LEFT,
     * (even, odd) DOWN. As a result, the four dots of each 2 by 2 block start by moving into one
     * another's places.
     */
    public FourthBackgroundDot.Direction decideDirection(int i, int j) {
        switch (i % 2) {
            case 0:
                switch (j % 2) {
                    case 0:
                        return FourthBackgroundDot.Direction.RIGHT;
                    case 1:
                        return FourthBackgroundDot.Direction.DOWN;
                }
            case 1:
                switch (j % 2) {
                    case 0:
                        return FourthBackgroundDot.Direction.UP;
                    case 1:
                        return FourthBackgroundDot.Direction.LEFT;
                }
        }
        return null;
    }

    public FourthBackgroundEngine getThis() {
        return this;
    }

}
