/*
 * Fades a full-screen image from the given color to transparent over 0.2 seconds, then hands input
 * to the given stage and removes the image from its parent. Input is cut off from construction
 * until the fade ends, so the image must be added to a stage that acts, or input never returns.
 */
package com.calrovo.UIHelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class TransitionAnimationIn extends Image{
    
    @Override
    public void draw(Batch batch, float parentAlpha) {

        // The region is drawn at the current screen size with the actor's color, so the fading
        // alpha shows directly.
        batch.setColor(getColor());

        ((TextureRegionDrawable)getDrawable())
                .draw(batch, getX(), getY(), getOriginX(), getOriginY(), Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), getScaleX(), getScaleY(), getRotation());

    };

    public TransitionAnimationIn(final Stage stage, TextureRegion region, Color transitionColor){
        super(region);

        Gdx.input.setInputProcessor(null);

        ColorAction colorAction = new ColorAction();
        // The end color is transparent white, so only the alpha reaching zero matters once the
        // image is invisible.
        colorAction.setEndColor(new Color(1,1,1,0));
        colorAction.setDuration(0.2f);

        RunnableAction ra = new RunnableAction();

        ra.setRunnable(new Runnable() {
            @Override
            public void run() {
                Gdx.input.setInputProcessor(stage);
                remove();
            }
        });

        setColor(transitionColor);

        SequenceAction sa = new SequenceAction(colorAction, ra);
        this.addAction(sa);
    }
}
