/*
 * A skin text button drawn with separate cap images at its left and right ends, tinted blue. They
 * are kept beside the body in act and drawn over it in draw, a darker pair while the button is
 * pressed. It follows the same cap scheme as AchievementsButton, but it scales to the full given
 * height and keeps the width the skin lays out.
 */
package com.calrovo.Actors.MainScreenActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calrovo.DBHelpers.AssetLoader;

public class FacebookButton extends TextButton {

    private Vector2 screenCoordinates;
    private float scale;
    private Image leftCap;
    private Image rightCap;
    private Image leftCapTinted;
    private Image rightCapTinted;


    public FacebookButton(String text, Skin skin, String styleName, float height) {
        super(text, skin, styleName);


        // The whole given height is used here, so a height of 60 over a skin height of 30 gives
        // scale 2.
        scale = height / getHeight();

        getLabel().setFontScale(scale);
        setHeight(getHeight() * scale);
        // Raises the label by 18% of its preferred height with bottom padding.
        getLabelCell().padBottom(getLabelCell().getPrefHeight() * 0.18f);

        leftCap = new Image(AssetLoader.uiAtlas.findRegion("button-left"));
        rightCap = new Image(AssetLoader.uiAtlas.findRegion("button-right"));
        // Caps are half as wide as the button is tall, so together they widen the visible button
        // by one height.
        leftCap.setColor(55f / 255f, 86f / 255f, 159f / 255f, 1f);
        leftCap.setSize(getHeight() / 2, getHeight());
        leftCap.setPosition(getX(), getY());
        rightCap.setColor(55f / 255f, 86f / 255f, 159f / 255f, 1f);
        rightCap.setSize(getHeight() / 2, getHeight());
        rightCap.setPosition(getX() + getWidth() - 1, getY());


        leftCapTinted = new Image(AssetLoader.uiAtlas.findRegion("button-left"));
        rightCapTinted = new Image(AssetLoader.uiAtlas.findRegion("button-right"));
        leftCapTinted.setColor(49f / 255f, 81f / 255f, 132f / 255f, 1f);
        leftCapTinted.setSize(getHeight() / 2, getHeight());
        // This left offset is only a starting value; act sets every cap position each frame.
        leftCapTinted.setPosition(getX() - getHeight() / 2, getY());
        rightCapTinted.setColor(49f / 255f, 81f / 255f, 132f / 255f, 1f);
        rightCapTinted.setSize(getHeight() / 2, getHeight());
        rightCapTinted.setPosition(getX() + getWidth() - 1, getY());


    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Maps the screen's top-left point into local space; the lines below derive the button's
        // stage bottom from its y, minus one pixel.
        screenCoordinates = screenToLocalCoordinates(new Vector2(0, 0));

        // Left caps end exactly at the body's left edge, while right caps overlap it by one pixel.
        leftCap.setPosition(getX() - leftCap.getWidth(), Gdx.graphics.getHeight() - screenCoordinates.y - 1);
        rightCap.setPosition(getX() + getWidth() - 1, Gdx.graphics.getHeight() - screenCoordinates.y - 1);
        leftCapTinted.setPosition(getX() - leftCap.getWidth(), Gdx.graphics.getHeight() - screenCoordinates.y - 1);
        rightCapTinted.setPosition(getX() + getWidth() - 1, Gdx.graphics.getHeight() - screenCoordinates.y - 1);
        // Cap sizes are recomputed each frame from the current height.
        leftCap.setSize(getHeight() / 2, getHeight());
        rightCap.setSize(getHeight() / 2, getHeight());
        leftCapTinted.setSize(getHeight() / 2, getHeight());
        rightCapTinted.setSize(getHeight() / 2, getHeight());

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Pressed state picks the darker pair; the caps are drawn after the body, so they cover
        // its ends.
        if (isPressed()) {
            leftCapTinted.draw(batch, parentAlpha);
            rightCapTinted.draw(batch, parentAlpha);

        } else {

            leftCap.draw(batch, parentAlpha);
            rightCap.draw(batch, parentAlpha);

        }


    }
}
