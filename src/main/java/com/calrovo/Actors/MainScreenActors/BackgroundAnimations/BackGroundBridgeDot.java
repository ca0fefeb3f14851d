/*
 * A dot actor in two roles, chosen by its colour. A red dot sits fixed in a row at mid-height with
 * a hidden glow behind it. A blue dot gets a random grey tint and a random velocity; each frame it
 * moves, bounces off the sides of a central band and jumps back to the top once it falls below the
 * bottom. Sizes and positions are fractions of the owning group's size, so that group must be
 * sized before any dot is built, and appearAction is called after construction.
 */
package com.calrovo.Actors.MainScreenActors.BackgroundAnimations;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.calrovo.DBHelpers.AssetLoader;

import java.util.Random;

public class BackGroundBridgeDot extends Image {
    private Random r;
    private int y;
    private int x;
    private float riverWidth;
    private DotColor dotColor;
    private BackGroundBridgeDotGlow dotGlow;
    private BackGroundBridge engine;
    private SequenceAction redBounceSequence;
    private float redBounceDelay;
    private Vector2 velocity;
    private DelayAction appearDelayAction;

    /**
     * y is the row and x the column: the red row passes 0 and its index, and the blue grid passes
     * row i and column j.
     */
    public BackGroundBridgeDot(TextureRegion texture, int y, int x, DotColor dotColor, BackGroundBridge engine) {
        super(texture);
        this.y = y;
        this.x = x;

        this.dotColor = dotColor;
        this.engine = engine;

        r = new Random();

        // Band width is 80% of the group width times 7/9; e.g. a width of 900 gives 900*0.8*7/9 =
        // 560 pixels.
        riverWidth = engine.getWidth()*0.80f*7/9;

        if (dotColor == DotColor.RED) {
            // Each side is width/8*0.45*0.8; a width of 800 gives 100*0.45*0.8 = 36 pixels.
            this.setSize(((engine.getWidth() / 8) * (9 / 20f))*0.80f, ((engine.getWidth() / 8) * (9 / 20f))*0.80f);
            // The two end dots, columns 0 and 8, are shrunk to 80% of that size.
            if (x == 0 || x == 8) {this.setSize(this.getWidth() * 0.8f, this.getHeight() * 0.8f);}
            // Centres run from 10% to 90% of the width in eighths; with a width of 800, column 0
            // centres at 80 and column 8 at 720.
            this.setPosition(0.10f * engine.getWidth() + (engine.getWidth() * (4f/5) * x) / 8, engine.getHeight() / 2f, Align.center);

            this.dotGlow = new BackGroundBridgeDotGlow(AssetLoader.redDotGlow, this);
            engine.addActor(dotGlow);
            dotGlow.toBack();
            dotGlow.setVisible(false);

        } else if (dotColor == DotColor.BLUE) {
            // The same factor in [0.75, 1) on each RGB channel darkens the blue texture by a
            // random amount without changing its hue.
            float colorTint = r.nextFloat()*0.25f + 0.75f;
            this.setColor(colorTint, colorTint, colorTint, 1f);
            this.setSize(((engine.getWidth() / 8) * (9 / 20f))*0.80f, ((engine.getWidth() / 8) * (9 / 20f))*0.80f);
            // Blue columns start at 20% of the width with the same spacing, and rows step up by
            // 1/20 of the height starting at 2.5%.
            this.setPosition(0.2f * engine.getWidth() + (engine.getWidth() * (4f/5) * x) / 8, engine.getHeight() * (0.025f+y / 20f), Align.center);
        }

        this.velocity = new Vector2();
        // Horizontal speed is in [-w/20, w/20) per second, and vertical speed is always downward
        // at h/10 to 2h/10 per second. Red dots get a velocity too, but act never applies it to
        // them.
        velocity.x = r.nextFloat() * engine.getWidth() / 10 - engine.getWidth()/20;
        velocity.y = (-1f -r.nextFloat()) * engine.getHeight() / 10;

    }

    public void appearAction() {
        appearDelayAction = new DelayAction(.5f);
        MoveByAction moveByActionStart = new MoveByAction();
        // The zero-duration move shifts the dot up and right by half its size on its first act,
        // and the timed move in the parallel step undoes it, so the net displacement is zero.
        moveByActionStart.setAmountY(this.getHeight()/2);
        moveByActionStart.setAmountX(this.getWidth()/2);
        this.addAction(moveByActionStart);
        MoveByAction moveByActionEnd = new MoveByAction();
        moveByActionEnd.setAmountY(-this.getHeight()/2);
        moveByActionEnd.setAmountX(-this.getWidth()/2);
        moveByActionEnd.setDuration(0.5f);
        moveByActionEnd.setInterpolation(Interpolation.swingOut);

        // Scale starts at 0, so the dot stays invisible until the half-second delay ends.
        this.setScale(0f);
        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setScale(1f);
        scaleAction.setDuration(0.5f);
        scaleAction.setInterpolation(Interpolation.swingOut);

        ParallelAction parallelAction = new ParallelAction(scaleAction, moveByActionEnd);
        SequenceAction sequenceAction = new SequenceAction(appearDelayAction, parallelAction);

        this.addAction(sequenceAction);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (dotColor == DotColor.BLUE) {
            this.setPosition(this.getX() + velocity.x*delta, this.getY() + velocity.y*delta);
            checkBounce();
        }
    }

    public void checkBounce(){
        // The checks use the lower-left x; e.g. with a width of 900 the band runs from 170 to 730,
        // and velocity.x is flipped at either limit.
        if (this.getX() > (engine.getWidth()/2 + riverWidth/2)) {
            this.setX(engine.getWidth()/2 + riverWidth/2);
            velocity.x = -velocity.x;
        } else if (this.getX() < (engine.getWidth()/2 - riverWidth/2)) {
            this.setX(engine.getWidth()/2 - riverWidth/2);
            velocity.x = -velocity.x;
        }
        // Once the dot is fully below the group it jumps to the top edge, keeping its x and its
        // velocity.
        if (this.getY()<-this.getHeight()) {
            this.setY(engine.getHeight());
        }
    }

    public enum DotColor {
        BLUE, RED;
    }
}
