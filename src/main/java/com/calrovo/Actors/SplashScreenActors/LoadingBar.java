package com.calrovo.Actors.SplashScreenActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.utils.Align;

/**
 * The splash screen's loading bar. The screen adds it without sizing it, so it takes the width of
 * its track and sits centred below the logo.
 */
public class LoadingBar extends ProgressBar {

    public LoadingBar(float min, float max, float stepSize, boolean vertical, ProgressBarStyle style) {
        super(min, max, stepSize, vertical, style);

        setSize(style.background.getMinWidth(), getPrefHeight());
        setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()*2f/5f, Align.center);
        setAnimateDuration(.1f);
    }
}
