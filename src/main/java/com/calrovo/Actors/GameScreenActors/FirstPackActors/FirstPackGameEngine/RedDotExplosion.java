/*
 * Particle effect that loads its definition and images from the effects folder, centres itself on
 * the given image, scales by the image width over 120, and starts at once.
 */
package com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class RedDotExplosion extends ParticleEffect {

    public RedDotExplosion(Image dot) {
        load(Gdx.files.internal("data/effects/final-dot-connected.p"), Gdx.files.internal("data/effects"));
        setPosition(dot.getX() + dot.getWidth() / 2, dot.getY() + dot.getHeight() / 2);
        scaleEffect(dot.getWidth() / 120);
        start();
    }

}
