/*
 * Logo image set to 90% of the screen width at a 1000:92 ratio and centred horizontally two thirds
 * of the way up the screen. It stays at zero scale for one second, then grows about its centre
 * over half a second with a swing overshoot.
 */
package com.calrovo.Actors.MainScreenActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.calrovo.DBHelpers.AssetLoader;

public class Title extends Image {

    public Title() {
        super();
        this.setDrawable(new TextureRegionDrawable(AssetLoader.worldOfDotsLogo));

        this.setWidth(0.9f * Gdx.graphics.getWidth());
        // Height keeps a 1000:92 ratio to the width; e.g. a width of 972 gives 972/1000*92 ≈ 89.4
        // pixels.
        this.setHeight(this.getWidth() / 1000f * 92f);

        this.setPosition(Gdx.graphics.getWidth() / 2, 2 * Gdx.graphics.getHeight() / 3, Align.center);
        // The origin is set after sizing, so the scale-up grows from the logo's centre.
        this.setOrigin(this.getWidth() / 2, this.getHeight() / 2);

        this.setScale(0f);
        DelayAction delay = new DelayAction();
        delay.setDuration(1f);

        ScaleToAction scaleUp = new ScaleToAction();
        scaleUp.setScale(1f);
        scaleUp.setDuration(0.5f);
        scaleUp.setInterpolation(Interpolation.swingOut);

        SequenceAction sequence = new SequenceAction(delay, scaleUp);
        this.addAction(sequence);
    }

}
