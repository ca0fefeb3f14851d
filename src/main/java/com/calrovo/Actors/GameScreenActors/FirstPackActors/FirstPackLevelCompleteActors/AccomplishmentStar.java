/*
 * Draws a gold star and up to three particle effects that belong to it, each driven from act and
 * draw only while its flag is set. spawningStar starts a trail that follows the star's centre
 * every frame and is told to wind down after 1.2 s. placementSparkle starts a burst at the centre
 * once those 1.2 s are up. twinkle loops an effect at the centre where the star stood when it was
 * called, until starVanish shrinks the star, disposes the twinkle and removes the star. The trail
 * and burst are disposed in act once they complete.
 */
package com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackLevelCompleteActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A gold star of the level-complete screen, sized as GoldStar (height = size × 248/261). Its
 * effects are drawn in its parent's coordinates, so it is meant to sit in LevelComplete.
 */
public class AccomplishmentStar extends Image {

    /**
     * Each flag is set only after its effect is built, so act and draw never touch an effect that
     * does not exist yet.
     */
    private boolean spawning;
    private boolean sparkling;
    private boolean twinkling;

    private ParticleEffect starTwinkle;
    private StarPlacementExplosion starPlacementSparkle;
    private StarSpawnExplosion starSpawnExplosion;

    /**
     * The size as built, kept apart from the actor's width and height; the effects and the
     * medallion are sized from it.
     */
    private float fullWidth;
    private float fullHeight;

    public AccomplishmentStar(TextureRegion gold, float size) {
        super(gold);
        setWidth(size);
        // For example, size 130.5 gives a height of 124.
        setHeight(size * (248f / 261f));
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        fullWidth = size;
        fullHeight = size * (248f / 261f);
        setTouchable(Touchable.disabled);
    }

    /**
     * Twinkles until the star vanishes; the effect is restarted each time it runs out.
     */
    public void twinkle() {
        starTwinkle = new ParticleEffect();
        starTwinkle.load(Gdx.files.internal("data/effects/star-twinkle.p"), Gdx.files.internal("data/effects"));
        // Placed once here: unlike the trail, the twinkle does not follow the star if it moves
        // later.
        starTwinkle.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
        // For example, a 130-wide star plays the twinkle at half size.
        starTwinkle.scaleEffect(fullWidth / 260f);
        starTwinkle.start();
        twinkling = true;
    }

    public void starVanish(float delay) {
        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setScale(0);
        scaleAction.setDuration(0.5f);
        scaleAction.setInterpolation(Interpolation.swingIn);
        RunnableAction vanish = new RunnableAction() {
            @Override
            public void run() {
                // Without this check, a star that never twinkled would call dispose on an effect
                // that was never created.
                if (twinkling) {
                    starTwinkle.dispose();
                    twinkling = false;
                }
                remove();
            }
        };

        addAction(new SequenceAction(new DelayAction(delay), scaleAction, vanish));
    }

    /**
     * A trail that follows the star through its 1.2 s flight, then is let run out.
     */
    public void spawningStar() {
        starSpawnExplosion = new StarSpawnExplosion(this);
        spawning = true;
        RunnableAction stopSpawning = new RunnableAction() {
            @Override
            public void run() {
                // The trail stops emitting but lets its particles finish; act disposes it once it
                // reports complete.
                starSpawnExplosion.allowCompletion();
            }
        };

        addAction(new SequenceAction(new DelayAction(1.2f), stopSpawning));
    }

    /**
     * A burst where the star lands, 1.2 s from now (the length of its flight).
     */
    public void placementSparkle() {
        RunnableAction sparkle = new RunnableAction() {
            @Override
            public void run() {
                // Built inside the action, so it reads the star's position when it lands rather
                // than when it was called.
                starPlacementSparkle = new StarPlacementExplosion(AccomplishmentStar.this);
                sparkling = true;
            }
        };

        addAction(new SequenceAction(new DelayAction(1.2f), sparkle));
    }

    @Override
    public void act(float delta) {
        // Runs first, so the trail is placed where this frame's actions have left the star.
        super.act(delta);

        if (spawning) {
            if (starSpawnExplosion.isComplete()) {
                starSpawnExplosion.dispose();
                spawning = false;
            } else {
                starSpawnExplosion.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
                starSpawnExplosion.update(delta);
            }
        }

        if (sparkling) {
            if (starPlacementSparkle.isComplete()) {
                starPlacementSparkle.dispose();
                sparkling = false;
            } else {
                starPlacementSparkle.update(delta);
            }
        }

        if (twinkling) {
            if (starTwinkle.isComplete()) {
                // Restarted as soon as it runs out, so it loops until starVanish disposes it.
                starTwinkle.start();
            }
            starTwinkle.update(delta);
        }
    }

    /**
     * The trail is drawn behind the star, the burst and the twinkle over it.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (spawning) {
            // Drawn before the star image, so the trail sits behind it.
            starSpawnExplosion.draw(batch);
        }
        super.draw(batch, parentAlpha);
        if (sparkling) {
            starPlacementSparkle.draw(batch);
        }
        if (twinkling) {
            starTwinkle.draw(batch);
        }
    }

    public float getFullWidth() {
        return fullWidth;
    }

    public float getFullHeight() {
        return fullHeight;
    }

}
