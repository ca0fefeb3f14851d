package com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackLevelCompleteActors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.calrovo.DBHelpers.AssetLoader;

/**
 * The title over the stars. The stars are sized from its width (width / 6) and the bottom star
 * leaves from its centre, so it is sized to its text as soon as it is built.
 */
public class LevelCompleteLabel extends Table {

    private Label label;

    public LevelCompleteLabel(String text, float width) {

        label = new Label(text, AssetLoader.skin, "default-font", new Color(243 / 255f, 243 / 255f, 1f, 1));
        // The text is scaled so that it spans the given width.
        label.setFontScale(width / label.getWidth());

        add(label);
        setSize(getPrefWidth(), getPrefHeight());

        setClip(true);

        setOrigin(getWidth() / 2, getHeight() / 2);
        setScale(0);

        labelAppear();
    }

    public void labelAppear() {

        // In by 1 s, before the first star leaves the label at 1.5 s.
        DelayAction delay = new DelayAction(0.5f);

        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setScale(1);
        scaleAction.setDuration(0.5f);
        scaleAction.setInterpolation(Interpolation.swingOut);

        addAction(new SequenceAction(delay, scaleAction));
    }

    public void labelVanish(float delay) {

        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setScale(0);
        scaleAction.setDuration(0.5f);
        scaleAction.setInterpolation(Interpolation.swingIn);

        addAction(new SequenceAction(new DelayAction(delay), scaleAction));
    }

}
