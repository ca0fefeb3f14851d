/*
 * A coloured dot that drifts with a random velocity and wraps across the edges of its parent
 * group, until scripted actions take over its motion. It remembers a home position given by the
 * parent: setOrdered glides it there, and dropOffScreen sends it down out of view while shrinking
 * it. The updateMovement flag decides whether act applies the velocity, so each tweened move
 * clears that flag first. It appears after a random one-to-two-second delay by scaling up about
 * its centre.
 */
package com.calrovo.Actors.MainScreenActors.BackgroundAnimations;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.calrovo.DBHelpers.AssetLoader;

import java.util.Random;

public class ChaosDot extends Image {
    private Vector2 startPosition;
    private float alpha;
    private Random r;
    private boolean updateMovement;
    private boolean toRight;
    private float size;
    private Vector2 velocity;
    private BackGroundChaos parent;
    private ChaosDotColor dotColor;
    private MoveToAction fallOffAction;

    /**
     * x and y are the home position used by setOrdered; the dot itself starts at a random point
     * inside the parent.
     */
    public ChaosDot(float x, float y, float size, int color, BackGroundChaos parent) {
        this.startPosition = new Vector2();
        startPosition.x = x;
        startPosition.y = y;
        this.size = size;
        this.parent = parent;
        // color is taken modulo 4, so columns 0 and 4 are blue, 1 and 5 red, 2 and 6 green, and 3
        // and 7 yellow.
        switch (color % 4) {
            case 0:
                dotColor = ChaosDotColor.BLUE;
                this.setDrawable(new TextureRegionDrawable(AssetLoader.blueDot));
                break;
            case 1:
                dotColor = ChaosDotColor.RED;
                this.setDrawable(new TextureRegionDrawable(AssetLoader.redDot));
                break;
            case 2:
                dotColor = ChaosDotColor.GREEN;
                this.setDrawable(new TextureRegionDrawable(AssetLoader.greenDot));
                break;
            case 3:
                dotColor = ChaosDotColor.YELLOW;
                this.setDrawable(new TextureRegionDrawable(AssetLoader.yellowDot));
                break;
        }
        this.setSize(size, size);

        r = new Random();
        // The centre is placed uniformly at random over the parent's area, so a dot may start
        // partly outside it.
        this.setPosition(r.nextFloat() * parent.getWidth(), r.nextFloat() * parent.getHeight(), Align.center);

        this.velocity = new Vector2();
        // Each component lies in [-size/20, size/20) of the parent dimension per second; e.g. a
        // width of 1080 allows up to 54 pixels per second sideways.
        velocity.x = r.nextFloat() * parent.getWidth() / 10 - parent.getWidth() / 20;
        velocity.y = r.nextFloat() * parent.getHeight() / 10 - parent.getHeight() / 20;

        scaleIn();
        updateMovement = true;

    }

    public void scaleIn () {
        // The origin is set after setSize in the constructor, so the scale-in grows from the
        // centre.
        this.setOrigin(this.getWidth()/2, this.getHeight()/2);
        this.setScale(0f);

        DelayAction delay = new DelayAction();
        // The delay is in [1, 2) seconds, so the dots appear at staggered times.
        delay.setDuration(r.nextFloat() + 1);

        ScaleToAction scaleToAction = new ScaleToAction();
        scaleToAction.setScale(1f);
        scaleToAction.setDuration(0.2f);
        SequenceAction sequence = new SequenceAction(delay, scaleToAction);

        this.addAction(sequence);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (updateMovement) {
            // Free drift moves the lower-left corner by velocity times frame time, and wrapping is
            // checked right after each step.
            this.setPosition(this.getX() + velocity.x * delta, this.getY() + velocity.y * delta);
            wrapAroundEdges();
        }
    }

    /**
     * Fully past one edge, the dot re-enters just outside the opposite one. Checks use the
     * lower-left corner.
     */
    public void wrapAroundEdges() {
        if (this.getX() > parent.getWidth()) {
            this.setX(-this.getWidth());
        } else if (this.getX() < -this.getWidth()) {
            this.setX(parent.getWidth());
        }
        if (this.getY() > parent.getHeight()) {
            this.setY(-this.getHeight());
        } else if (this.getY() < -this.getHeight()) {
            this.setY(parent.getHeight());
        }
    }

    public void setOrdered() {

        DelayAction delay = new DelayAction();
        delay.setDuration(2f);

        RunnableAction changeMotion = new RunnableAction() {
            @Override
            public void run() {
                // Clearing the flag stops act from moving the dot while the MoveToAction glides
                // it. The new velocity is width/10 sideways with no vertical part; with toRight
                // false it is negated, so the dot heads left once drift resumes.
                updateMovement = false;
                velocity.x = parent.getWidth() / 10;
                if (!toRight) {
                    velocity.x = -velocity.x;
                }
                velocity.y = 0;
            }
        };

        MoveToAction moveToAction = new MoveToAction();
        // MoveToAction takes its start from the dot's position when it begins, which is after the
        // two-second delay, not at this call.
        moveToAction.setPosition(this.startPosition.x, this.startPosition.y, Align.center);
        moveToAction.setDuration(1);
        moveToAction.setInterpolation(Interpolation.sineIn);

        RunnableAction updateAgain = new RunnableAction() {
            @Override
            public void run() {
                // After the glide, free drift resumes with the new horizontal velocity, and
                // wrapAroundEdges carries the dot across and around the screen.
                updateMovement = true;
            }
        };

        SequenceAction sequence = new SequenceAction(delay, changeMotion, moveToAction, updateAgain);
        this.addAction(sequence);
    }

    public void dropOffScreen() {

        DelayAction delay = new DelayAction();
        // A random delay in [0, 1) seconds staggers the dots when they are dropped together.
        delay.setDuration(r.nextFloat());

        fallOffAction = new MoveToAction();
        // The target y is one parent height below the dot's lower-left y at the time of this call.
        fallOffAction.setY(this.getY() - parent.getHeight());
        fallOffAction.setDuration(1);
        fallOffAction.setInterpolation(Interpolation.sineIn);

        // Scaling to 0 about the centre origin set in scaleIn hides the dot within 0.6 s, before
        // the one-second fall ends.
        ScaleToAction scaleOutAction = new ScaleToAction();
        scaleOutAction.setScale(0);
        scaleOutAction.setDuration(0.6f);

        RunnableAction turnOffMovement = new RunnableAction() {
            @Override
            public void run() {
                updateMovement = false;
                // This runs once when the parallel step starts, after the random delay. The x
                // target is the current x plus the drift over the one-second fall, e.g. 40 px/s
                // carries the dot 40 px sideways, and the move reads its target each frame, so
                // setting it here still takes effect.
                fallOffAction.setX(getX() + velocity.x * fallOffAction.getDuration());
            }
        };

        ParallelAction parallelAction = new ParallelAction();
        parallelAction.addAction(fallOffAction);
        parallelAction.addAction(scaleOutAction);
        parallelAction.addAction(turnOffMovement);

        SequenceAction sequence = new SequenceAction(delay, parallelAction);
        this.addAction(sequence);

    }

    public enum ChaosDotColor {
        BLUE, RED, GREEN, YELLOW;
    }


}
