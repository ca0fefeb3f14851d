/*
 * Table wrapping one skin label whose size is tied to screen width and which animates its own
 * scale. It starts at scale 0, grows to the given scale after a one-second pause, and can shrink
 * back to 0 on request.
 */
package com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.calrovo.DBHelpers.AssetLoader;

public class RemainingTurnsLabel extends Table {

    private Label label;
    private Skin skin;

    private float scale;

    private Color titleColor;

    public RemainingTurnsLabel(String text, float scale, boolean isNumber) {

        this.skin = AssetLoader.skin;

        this.scale = scale;

        titleColor = new Color(243 / 255f, 243 / 255f, 1f, 1);

        // The font scale is measured on a single "5" before the real text is set, so every number
        // shares one digit size. For example, on a 1400-pixel screen the target is 100 pixels; if
        // "5" measures 50, the font scale becomes 2 times scale.
        if (isNumber) {
            label = new Label("5", skin, "default-font", titleColor);
            label.setFontScale(((Gdx.graphics.getWidth() / 14) / label.getWidth()) * scale);
            label.setText(text);
        }else {
            label = new Label(text, skin, "default-font", titleColor);
            label.setFontScale(((Gdx.graphics.getWidth() / 14) / label.getWidth()) * scale);
        }

        add(label);

        setClip(true);

        // The origin is set at the centre from the preferred size so the scale grows and shrinks
        // about the middle. Scale 0 keeps the label hidden until labelAppear's delay ends.
        setOrigin(getPrefWidth() / 2, getPrefHeight() / 2);
        setScale(0);

        labelAppear();
    }


    public void labelAppear(){

        DelayAction delay = new DelayAction(1);

        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setScale(scale);
        scaleAction.setDuration(0.5f);
        scaleAction.setInterpolation(Interpolation.swingOut);

        SequenceAction sequence = new SequenceAction(delay, scaleAction);

        addAction(sequence);

    }

    /**
     * This shrinks the label to 0 over half a second with no delay, and it is added alongside any
     * appear action still running.
     */
    public void labelVanish(){

        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setScale(0);
        scaleAction.setDuration(0.5f);
        scaleAction.setInterpolation(Interpolation.swingIn);

        addAction(scaleAction);

    }

    /**
     * Changing the text keeps the font scale, so a longer number draws wider.
     */
    public void setText(String text){
        label.setText(text);
    }

}
