package com.calrovo.Actors.GameScreenActors.ThirdPackActors.ThirdPackGameEngine;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * Line of one colour from a dot to the next dot it feeds. It starts with no length and grows
 * towards the second dot when expanded. Building one has no other effect, since the engine may
 * throw it away.
 */
public class Connector3 extends Image {

    private GameDot3 firstDot, secondDot;
    private GameDot3.Dot3Color colour;
    private int distanceFromSource;
    private boolean expanded;

    public Connector3(TextureRegion region, GameDot3 firstDot, GameDot3 secondDot, GameDot3 sourceDot, int distanceFromSource) {
        super(region);
        this.firstDot = firstDot;
        this.secondDot = secondDot;
        this.colour = sourceDot.getDotColor();
        this.distanceFromSource = distanceFromSource;
        expanded = false;
        setTouchable(Touchable.disabled);
        positionLine();
        setScale(0, 1);
    }

    /**
     * Runs from the first dot's centre to the second's, 0.3 of a dot thick. Called every frame, as
     * new lines are made while rotated dots are still moving to their places.
     */
    public void positionLine() {
        float dx = secondDot.getX(Align.center) - firstDot.getX(Align.center);
        float dy = secondDot.getY(Align.center) - firstDot.getY(Align.center);
        setSize((float) Math.sqrt(dx * dx + dy * dy), firstDot.getHeight() * 0.3f);
        setOrigin(0, getHeight() / 2);
        setPosition(firstDot.getX(Align.center), firstDot.getY(Align.center), Align.left);
        setRotation(MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees);
    }

    /**
     * The line reaches its dot when that dot's pop plays: 2 + 0.2 per step in the first round,
     * otherwise 0.2 per step beyond the closest new link.
     */
    public void expand(boolean firstRound, int closestDistance) {
        expanded = true;

        DelayAction delay = new DelayAction();
        if (firstRound) {
            delay.setDuration(1.8f + distanceFromSource * 0.2f);
        } else {
            delay.setDuration((distanceFromSource + 1 - closestDistance) * 0.2f);
        }

        ScaleToAction growAction = new ScaleToAction();
        growAction.setScale(1, 1);
        growAction.setDuration(0.2f);

        RunnableAction expandDot = new RunnableAction() {
            @Override
            public void run() {
                secondDot.expand(colour);
            }
        };
        addAction(new SequenceAction(delay, growAction, expandDot));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        positionLine();
    }

    public GameDot3.Dot3Color getColour() {
        return colour;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public int getDistanceFromSource() {
        return distanceFromSource;
    }
}
