/*
 * Shows the padlock image and, once explode() is called, plays a particle burst over it and may
 * play a sound. The exploding flag gates act() and draw(), so the twinkle effect is updated and
 * drawn only after explode() has created it.
 */
package com.calrovo.Actors.LevelSelectActors.LockWidget;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DBHelpers.DBAssetManager;

public class PadLock extends Image {
    private boolean exploding;
    private PadLockTwinkle padLockTwinkle;
    private Sound explodeSound;
    private DBAssetManager manager;

    public PadLock(DBAssetManager manager, TextureRegion imageTile) {
        super(imageTile);
        this.manager = manager;
        exploding = false;
    }

    /**
     * The effect is created here rather than in the constructor, which is why act() and draw()
     * check the flag first. The cheer sound plays at half volume only when the save file has sound
     * enabled.
     */
    public void explode() {
        exploding = true;
        padLockTwinkle = new PadLockTwinkle(this);
        padLockTwinkle.start();

        if (AssetLoader.saveFile.isSoundEnabled()) {
            explodeSound = manager.get("data/Sound/cheer.wav", Sound.class);
            explodeSound.play(0.5f);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (exploding) {
            padLockTwinkle.update(delta);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Drawing the image first puts the particles on top of the lock.
        super.draw(batch, parentAlpha);

        if (exploding) {
            padLockTwinkle.draw(batch);
        }
    }
}
