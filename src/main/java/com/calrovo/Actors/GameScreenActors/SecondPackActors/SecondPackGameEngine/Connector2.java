package com.calrovo.Actors.GameScreenActors.SecondPackActors.SecondPackGameEngine;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * River line from one dot to the next, grown out of the first dot when expanded. It follows both
 * dots every frame, so it stays on them while they rotate.
 */
public class Connector2 extends Image {

    private GameDot2 firstDot;
    private GameDot2 secondDot;
    private int sourceDot;
    private int distanceFromSource;
    private boolean expanded;

    public Connector2(TextureRegion texture, GameDot2 firstDot, GameDot2 secondDot, int sourceDot, int distanceFromSource) {
        super(texture);
        this.firstDot = firstDot;
        this.secondDot = secondDot;
        this.sourceDot = sourceDot;
        // The first dot's distance, so 0 for a line leaving a source.
        this.distanceFromSource = distanceFromSource;
        expanded = false;
        setTouchable(Touchable.disabled);
        positionLine();
        // Starts with no length until it is expanded.
        setScale(0f, 1f);
    }

    public void positionLine() {
        float dx = secondDot.getX(Align.center) - firstDot.getX(Align.center);
        float dy = secondDot.getY(Align.center) - firstDot.getY(Align.center);
        // Thickness is 30% of the dot height; the left end sits on the first dot's centre and
        // the line turns about it.
        setSize((float) Math.sqrt(dx * dx + dy * dy), firstDot.getHeight() * 0.3f);
        setOrigin(0f, getHeight() / 2);
        setPosition(firstDot.getX(Align.center), firstDot.getY(Align.center), Align.left);
        setRotation(MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees);
    }

    /**
     * Grows the line over 0.2 s, then pulses the dot it reaches. In the first round a line d
     * steps out waits 1.8 + 0.2d s, so it lands with the intro pops at 2 + 0.2d s; later it
     * waits 0.2 s per step beyond the closest new link.
     */
    public void expand(boolean firstRound, int closestDistance) {
        expanded = true;
        DelayAction delay = new DelayAction();
        if (firstRound) {
            delay.setDuration(1.8f + distanceFromSource * 0.2f);
        } else {
            delay.setDuration((distanceFromSource - closestDistance) * 0.2f);
        }
        ScaleToAction scaleToAction = new ScaleToAction();
        scaleToAction.setScale(1f, 1f);
        scaleToAction.setDuration(0.2f);
        scaleToAction.setInterpolation(Interpolation.sineOut);
        RunnableAction expandDot = new RunnableAction() {
            @Override
            public void run() {
                secondDot.expand();
            }
        };
        addAction(new SequenceAction(delay, scaleToAction, expandDot));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        positionLine();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public int getDistanceFromSource() {
        return distanceFromSource;
    }
}
