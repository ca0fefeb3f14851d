/*
 * Particle effect loaded from an internal effect file and its image folder, then placed on the
 * given lock image and started at once.
 */
package com.calrovo.Actors.LevelSelectActors.LockWidget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class PadLockTwinkle extends ParticleEffect {

    public PadLockTwinkle(Image padLock) {
        load(Gdx.files.internal("data/effects/unlock-padlock.p"), Gdx.files.internal("data/effects"));

        Vector2 position = new Vector2();
        position.x = 0;
        position.y = 0;
        padLock.screenToLocalCoordinates(position);

        // Anchors the emitter at the lock's horizontal centre and two thirds of the way up it, in
        // the same coordinates as the lock's own position.
        setPosition(padLock.getX() + padLock.getWidth() / 2, padLock.getY() + padLock.getHeight() * 0.66f);



        // The effect scales in proportion to the lock's width, so a lock 220 wide gives a scale of
        // 0.5.
        scaleEffect(padLock.getWidth() / 440);

        start();
    }
}
