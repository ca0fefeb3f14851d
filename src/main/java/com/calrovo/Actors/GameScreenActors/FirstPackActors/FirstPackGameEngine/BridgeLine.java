package com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * Red line from a dot to the next dot of the bridge. It starts with no length and grows toward its
 * second dot when expanded, timed by its distance from the source.
 */
public class BridgeLine extends Image {

    private GameDot firstDot;
    private GameDot secondDot;
    private int distanceFromSource;
    private boolean expanded;

    public BridgeLine(TextureRegion texture, GameDot firstDot, GameDot secondDot, int distanceFromSource) {
        super(texture);
        this.firstDot = firstDot;
        this.secondDot = secondDot;
        this.distanceFromSource = distanceFromSource;
        expanded = false;
        positionLine();
        // Hidden (scaleX 0) until expanded.
        setScale(0f, 1f);
    }

    /**
     * Grows from the first dot to the second in 0.2 s, then pulses the second dot. In the first
     * round it reaches a dot at 2 + 0.2 * distance s, with the engine's pop for that distance;
     * later it waits 0.2 s for each step beyond the closest new link.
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
        RunnableAction expandSecondDot = new RunnableAction() {
            @Override
            public void run() {
                secondDot.expand();
            }
        };
        addAction(new SequenceAction(delay, scaleToAction, expandSecondDot));
    }

    // Follows both dots every frame, since they may be moving in a rotation.
    @Override
    public void act(float delta) {
        super.act(delta);
        positionLine();
    }

    /**
     * Runs from the first dot's centre to the second's, 30% of a dot thick, turned to point at the
     * second dot. The origin at the left middle makes it grow out of the first dot.
     */
    public void positionLine() {
        float dx = secondDot.getX(Align.center) - firstDot.getX(Align.center);
        float dy = secondDot.getY(Align.center) - firstDot.getY(Align.center);
        setSize((float) Math.sqrt(dx * dx + dy * dy), firstDot.getHeight() * 0.3f);
        setOrigin(0f, getHeight() / 2);
        setPosition(firstDot.getX(Align.center), firstDot.getY(Align.center), Align.left);
        setRotation(MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public int getDistanceFromSource() {
        return distanceFromSource;
    }
}
