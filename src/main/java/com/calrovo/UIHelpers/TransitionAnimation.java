/*
 * Fades a full-screen image from transparent to the given color over 0.2 seconds, then switches
 * the game to the target screen. Input is cut off when the object is built, and this class never
 * restores it.
 */
package com.calrovo.UIHelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.calrovo.DotBridge;

public class TransitionAnimation extends Image {

    final DotBridge game;


    /**
     * Stretches the region to the current screen size rather than the actor's own width and
     * height; the batch color carries the actor's color and alpha.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {

        batch.setColor(getColor());

        ((TextureRegionDrawable)getDrawable())
                .draw(batch, getX(), getY(), getOriginX(), getOriginY(), Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), getScaleX(), getScaleY(), getRotation());

    };
    
    public TransitionAnimation(DotBridge game, final Screen toScreen, TextureRegion region, Color transitionColor){
        super(region);

        this.game = game;

        // No input is delivered while the fade runs.
        Gdx.input.setInputProcessor(null);

        ColorAction colorAction = new ColorAction();
        colorAction.setEndColor(transitionColor);
        colorAction.setDuration(0.2f);

        RunnableAction ra = new RunnableAction();

        ra.setRunnable(new Runnable() {
            @Override
            public void run() {
                game.setScreen(toScreen);
            }
        });

        // ColorAction reads the start color when it first acts, so this transparent white is where
        // the fade begins, even though it is set after the action is built.
        setColor(1,1,1,0);

        SequenceAction sa = new SequenceAction(colorAction, ra);
        this.addAction(sa);
    }

}
