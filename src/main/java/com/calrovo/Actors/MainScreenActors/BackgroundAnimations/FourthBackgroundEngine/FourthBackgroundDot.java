/*
 * Animates one dot of a grid background. The dot is placed at a grid point, colored by the parity
 * of its row index j, and pops in after a random delay. After that it steps one grid cell every
 * half second. Each step compares the dot's position and stored direction with the parent group's
 * width and height, so the parent must be sized before the dot is built. At an edge of the parent
 * the dot steps one cell sideways and reverses, so it travels in lanes, and the pop-in and the
 * stepping run as separate actions that overlap in time.
 */
package com.calrovo.Actors.MainScreenActors.BackgroundAnimations.FourthBackgroundEngine;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.calrovo.DBHelpers.AssetLoader;

import java.util.Random;

public class FourthBackgroundDot extends Image {

    private Vector2 velocity;
    private float alpha;
    /**
     * Current heading; moveAround reverses it at each edge, and together with the actor position
     * it is all the state a step reads.
     */
    private Direction direction;
    private float size;
    private boolean toRight;
    private MoveToAction fallOffAction;
    private FourthBackgroundEngine parent;
    private Vector2 startPosition = new Vector2();
    private Random r;
    private BackgroundDotColor dotColor;

    public enum BackgroundDotColor {
        BLUE, RED, GREEN, YELLOW
    }

    public enum Direction {
        UP, RIGHT, DOWN, LEFT
    }

    public FourthBackgroundDot(float x, float y, float size, int color, FourthBackgroundEngine parent,
                               Direction direction, int i, int j) {
        super();

        startPosition.x = x;
        startPosition.y = y;
        // Size is still zero here, so centering adds no offset: after setSize, (x, y) is the
        // bottom-left corner and the dot's center sits half a dot up and right of the grid point.
        setPosition(x, y, Align.center);
        this.size = size;
        this.parent = parent;
        this.direction = direction;
        r = new Random();

        // Both outer branches are the same, so only j decides the color: even j gets the blue dot,
        // odd j the red one.
        switch (i % 2) {
            case 0:
                switch (j % 2) {
                    case 0:
                        dotColor = BackgroundDotColor.BLUE;
                        setDrawable(new TextureRegionDrawable(AssetLoader.blueDot));
                        break;
                    case 1:
                        dotColor = BackgroundDotColor.RED;
                        setDrawable(new TextureRegionDrawable(AssetLoader.redDot));
                        break;
                }
                break;
            case 1:
                switch (j % 2) {
                    case 0:
                        dotColor = BackgroundDotColor.BLUE;
                        setDrawable(new TextureRegionDrawable(AssetLoader.blueDot));
                        break;
                    case 1:
                        dotColor = BackgroundDotColor.RED;
                        setDrawable(new TextureRegionDrawable(AssetLoader.redDot));
                        break;
                }
                break;
        }
        // setSize must come before scaleIn, which takes the origin from the current size so the
        // dot grows from its center.
        setSize(size, size);
        scaleIn();

        startOrganizedMotion();
    }


    public void scaleIn() {
        setOrigin(getWidth() / 2, getHeight() / 2);
        setScale(0);
        DelayAction delay = new DelayAction();
        // A wait of 1 to 2 seconds staggers the pop-ins across the grid.
        delay.setDuration(r.nextFloat() + 1);
        ScaleToAction scaleToAction = new ScaleToAction();
        scaleToAction.setScale(1);
        scaleToAction.setDuration(0.2f);
        SequenceAction sequence = new SequenceAction(delay, scaleToAction);
        addAction(sequence);
    }

    /**
     * Calls moveAround every half second for as long as the action runs; the first call comes at
     * 0.5 s, before the 1 to 2 s pop-in, so a dot can already be moving while still at scale 0.
     */
    public void startOrganizedMotion() {
        DelayAction delay = new DelayAction();
        delay.setDuration(0.5f);
        RunnableAction changeMotion = new RunnableAction() {
            @Override
            public void run() {
                moveAround();
            }
        };
        SequenceAction sequence = new SequenceAction(delay, changeMotion);
        RepeatAction repeatAction = new RepeatAction();
        repeatAction.setAction(sequence);
        // The 0.5 s gap outlasts the 0.2 s move, so each moveAround reads a settled position.
        repeatAction.setCount(RepeatAction.FOREVER);
        addAction(repeatAction);
    }

    public void moveAround() {
        MoveByAction moveByAction = new MoveByAction();
        moveByAction.setDuration(0.2f);
        SequenceAction sequenceAction = new SequenceAction();

        // Each edge test sits half a cell inside the parent: with width 700 the columns are 100
        // apart, so a RIGHT dot in column 6 (center about 600 plus half its size) is under 650 and
        // moves right, while in column 7 its center is past 650, so it steps up a row and turns
        // LEFT.
        switch (direction) {
            case UP:
                // Top row: shift one column left and head DOWN; at the bottom row the dot shifts
                // one column right and heads UP.
                if (getY() + getHeight() / 2 > parent.getHeight() * 14.5f / 15f) {
                    moveByAction.setAmount(-parent.getWidth() / 7f, 0);
                    sequenceAction.addAction(moveByAction);
                    direction = Direction.DOWN;
                } else {
                    moveByAction.setAmount(0, parent.getHeight() / 15f);
                    sequenceAction.addAction(moveByAction);
                }
                break;
            case RIGHT:
                if (getX() + getWidth() / 2 > parent.getWidth() * 6.5f / 7f) {
                    moveByAction.setAmount(0, parent.getHeight() / 15f);
                    sequenceAction.addAction(moveByAction);
                    direction = Direction.LEFT;
                } else {
                    moveByAction.setAmount(parent.getWidth() / 7f, 0);
                    sequenceAction.addAction(moveByAction);
                }
                break;
            case DOWN:
                if (getY() + getHeight() / 2 < parent.getHeight() * 0.5f / 15f) {
                    moveByAction.setAmount(parent.getWidth() / 7f, 0);
                    sequenceAction.addAction(moveByAction);
                    direction = Direction.UP;
                } else {
                    moveByAction.setAmount(0, -parent.getHeight() / 15f);
                    sequenceAction.addAction(moveByAction);
                }
                break;
            case LEFT:
                if (getX() + getWidth() / 2 < parent.getWidth() * 0.5f / 7f) {
                    moveByAction.setAmount(0, -parent.getHeight() / 15f);
                    sequenceAction.addAction(moveByAction);
                    direction = Direction.RIGHT;
                } else {
                    moveByAction.setAmount(-parent.getWidth() / 7f, 0);
                    sequenceAction.addAction(moveByAction);
                }
                break;
        }
        addAction(sequenceAction);
    }

}
