/*
 * A text button for the main screen whose rounded ends are two cap images drawn beside its body,
 * not added as children. The constructor scales the skin's button so its height is two thirds of
 * the given height and fixes its width to a third of the screen. Each frame, act moves and resizes
 * the caps to hug the body's left and right edges. draw then paints either the normal or the
 * darker cap pair, depending on whether the button is pressed.
 */
package com.calrovo.Actors.MainScreenActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calrovo.DBHelpers.AssetLoader;

public class AchievementsButton extends TextButton {

    private Vector2 screenCoordinates;
    private float scale;
    private Image leftCap;
    private Image rightCap;
    private Image leftCapTinted;
    private Image rightCapTinted;


    public AchievementsButton(String text, Skin skin, String styleName, float height) {
        super(text, skin, styleName);

        // Example: with height 90 and a skin height of 30, scale is 60 / 30 = 2, so the button and
        // font double and the button ends up 60 tall.
        scale = (2f * height / 3f) / getHeight();

        getLabel().setFontScale(scale);
        // Integer division: on a 1080-wide screen the width is 360, and any remainder is dropped.
        setWidth(Gdx.graphics.getWidth() / 3);
        setHeight(getHeight() * scale);
        // Pads the label up from the bottom by 18% of its preferred height.
        getLabelCell().padBottom(getLabelCell().getPrefHeight() * 0.18f);

        leftCap = new Image(AssetLoader.uiAtlas.findRegion("button-left"));
        rightCap = new Image(AssetLoader.uiAtlas.findRegion("button-right"));
        // Normal cap colour; each cap is half the button height wide, so together they add one
        // button height to the total width.
        leftCap.setColor(123f / 255f, 65f / 255f, 113f / 255f, 1f);
        leftCap.setSize(getHeight() / 2, getHeight());
        leftCap.setPosition(getX(), getY());
        rightCap.setColor(123f / 255f, 65f / 255f, 113f / 255f, 1f);
        rightCap.setSize(getHeight() / 2, getHeight());
        rightCap.setPosition(getX() + getWidth() - 1, getY());


        leftCapTinted = new Image(AssetLoader.uiAtlas.findRegion("button-left"));
        rightCapTinted = new Image(AssetLoader.uiAtlas.findRegion("button-right"));
        leftCapTinted.setColor(96f / 255f, 51f / 255f, 91f / 255f, 1f);
        leftCapTinted.setSize(getHeight() / 2, getHeight());
        // This starting position differs from the normal left cap's, but act overwrites every cap
        // position before drawing.
        leftCapTinted.setPosition(getX() - getHeight() / 2, getY());
        rightCapTinted.setColor(96f / 255f, 51f / 255f, 91f / 255f, 1f);
        rightCapTinted.setSize(getHeight() / 2, getHeight());
        rightCapTinted.setPosition(getX() + getWidth() - 1, getY());

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Finds where the screen's top-left corner falls in the button's local space; the lines
        // below turn its y into the button's stage bottom, less one pixel.
        screenCoordinates = screenToLocalCoordinates(new Vector2(0, 0));

        leftCap.setPosition(getX() - leftCap.getWidth(), Gdx.graphics.getHeight() - screenCoordinates.y - 1);
        // The right cap starts one pixel inside the body, so the two overlap by a pixel.
        rightCap.setPosition(getX() + getWidth() - 1, Gdx.graphics.getHeight() - screenCoordinates.y - 1);
        leftCapTinted.setPosition(getX() - leftCap.getWidth(), Gdx.graphics.getHeight() - screenCoordinates.y - 1);
        rightCapTinted.setPosition(getX() + getWidth() - 1, Gdx.graphics.getHeight() - screenCoordinates.y - 1);
        // Sizes are reapplied each frame so the caps follow any change to the button's height.
        leftCap.setSize(getHeight() / 2, getHeight());
        rightCap.setSize(getHeight() / 2, getHeight());
        leftCapTinted.setSize(getHeight() / 2, getHeight());
        rightCapTinted.setSize(getHeight() / 2, getHeight());

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The caps are drawn after super.draw, so they sit on top of the body; only one pair is
        // drawn per frame.
        if (isPressed()) {
            leftCapTinted.draw(batch, parentAlpha);
            rightCapTinted.draw(batch, parentAlpha);

        } else {

            leftCap.draw(batch, parentAlpha);
            rightCap.draw(batch, parentAlpha);

        }


    }
}
