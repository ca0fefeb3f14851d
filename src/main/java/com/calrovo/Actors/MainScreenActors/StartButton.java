/*
 * A text button with separate rounded end caps drawn just outside its left and right edges,
 * switching to a darker green pair while pressed. act resizes and moves the caps every frame so
 * they follow the button's current scale about its centre, and draw paints them after the button
 * using its alpha. The skin constructor sizes the button from the screen, places it and starts the
 * appear animation; the style constructor only creates the caps.
 */
package com.calrovo.Actors.MainScreenActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.calrovo.DBHelpers.AssetLoader;

public class StartButton extends TextButton {
    private Image leftCap;
    private Image rightCap;
    private Image leftCapTinted;
    private Image rightCapTinted;
    private float scale;
    private ScaleToAction scaleToAction;


    public StartButton(String text, TextButtonStyle style) {
        super(text, style);
        // act sizes and places the caps every frame, so they need only their colours here.
        leftCap = new  Image(AssetLoader.uiAtlas.findRegion("button-left"));
        rightCap = new  Image(AssetLoader.uiAtlas.findRegion("button-right"));
        leftCap.setColor(22f / 255, 174f / 255, 120f / 255, 1f);
        rightCap.setColor(22f / 255, 174f / 255, 120f / 255, 1f);
        leftCapTinted = new  Image(AssetLoader.uiAtlas.findRegion("button-left"));
        rightCapTinted = new  Image(AssetLoader.uiAtlas.findRegion("button-right"));
        leftCapTinted.setColor(20f / 255, 147f / 255, 98f / 255, 1f);
        rightCapTinted.setColor(20f / 255, 147f / 255, 98f / 255, 1f);
    }

    public StartButton(String text, Skin skin, String styleName) {
        super(text, skin, styleName);
        setClip(true);
        // The label's font scale is 12% of the screen width divided by the button's skin-given
        // width: a screen 1080 wide and a button 200 wide give 0.648.
        scale = (Gdx.graphics.getWidth()*0.12f)/getWidth();
        getLabel().setFontScale(scale);
        setWidth(Gdx.graphics.getWidth()*0.3f);
        // The new height is the skin height times that scale, plus a quarter.
        setHeight(getHeight()*scale*5/4);
        // Lifts the label by 18% of its preferred height inside the button.
        getLabelCell().padBottom(getLabelCell().getPrefHeight()*0.18f);
        // Centred horizontally, a third of the screen height up from the bottom.
        setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()*1/3f, Align.center);
        setColor(Color.WHITE);
        leftCap = new  Image(AssetLoader.uiAtlas.findRegion("button-left"));
        rightCap = new  Image(AssetLoader.uiAtlas.findRegion("button-right"));
        leftCap.setColor(22f / 255, 174f / 255, 120f / 255, 1f);
        leftCap.setSize(getHeight()/2,getHeight());
        // Each cap is half the button height wide; the left one ends exactly at the button's left
        // edge.
        leftCap.setPosition(getX()-getHeight()/2,getY());
        rightCap.setColor(22f / 255, 174f / 255, 120f / 255, 1f);
        rightCap.setSize(getHeight()/2,getHeight());
        // The right cap starts one pixel inside the right edge, overlapping the body.
        rightCap.setPosition(getX() + getWidth() - 1 ,getY());
        leftCapTinted = new  Image(AssetLoader.uiAtlas.findRegion("button-left"));
        rightCapTinted = new  Image(AssetLoader.uiAtlas.findRegion("button-right"));
        leftCapTinted.setColor(20f / 255, 147f / 255, 98f / 255, 1f);
        leftCapTinted.setSize(getHeight()/2,getHeight());
        leftCapTinted.setPosition(getX()-getHeight()/2,getY());
        rightCapTinted.setColor(20f / 255, 147f / 255, 98f / 255, 1f);
        rightCapTinted.setSize(getHeight()/2,getHeight());
        rightCapTinted.setPosition(getX() + getWidth() - 1 ,getY());
        buttonAppear();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Cap sizes follow the button's scale, so at scale 0 during the appear delay the caps
        // shrink to nothing as well.
        leftCap.setSize(getHeight()*getScaleX()/2,getHeight()*getScaleY());
        rightCap.setSize(getHeight()*getScaleX()/2,getHeight()*getScaleY());
        leftCapTinted.setSize(getHeight()*getScaleX()/2,getHeight()*getScaleY());
        rightCapTinted.setSize(getHeight()*getScaleX()/2,getHeight()*getScaleY());
        // The scaled body spans width*scaleX around the centre; the left cap ends at its left edge
        // and the right cap starts 2 pixels inside its right edge, both aligned to the scaled
        // bottom. Example: x 100, width 300 and scale 0.5 put the body from 175 to 325.
        leftCap.setPosition(getX() + getWidth()/2 - (getWidth()/2)*getScaleX() - leftCap.getWidth(),getY() + getHeight()/2 - (getHeight()/2)*getScaleY());
        rightCap.setPosition(getX() + getWidth()/2 + (getWidth()/2)*getScaleX() - 2 ,getY() + getHeight()/2 - (getHeight()/2)*getScaleY());
        leftCapTinted.setPosition(getX() + getWidth()/2 - (getWidth()/2)*getScaleX() - leftCap.getWidth(),getY() + getHeight()/2 - (getHeight()/2)*getScaleY());
        rightCapTinted.setPosition(getX() + getWidth()/2 + (getWidth()/2)*getScaleX() - 2 ,getY() + getHeight()/2 - (getHeight()/2)*getScaleY());
    }

   @Override
   public void draw(Batch batch, float parentAlpha) {
        super.draw(batch,parentAlpha);
        if(isPressed()){
            // The button's alpha is passed as parent alpha so the caps fade with it; the darker
            // pair replaces the normal pair while the button is pressed.
            leftCapTinted.draw(batch,getColor().a);
            rightCapTinted.draw(batch,getColor().a);
        }
        else {
            leftCap.draw(batch, getColor().a);
            rightCap.draw(batch, getColor().a);
        }
    }


    public void buttonAppear(){
      // Scales from the centre: the button starts at 0, waits 1.5 s, then grows to full size over
      // 0.6 s with an overshooting swing.
      this.setOrigin(getWidth()/2, getHeight()/2);
      this.setScale(0);
      DelayAction delay = new DelayAction(1.5f);
      scaleToAction = new ScaleToAction();
      scaleToAction.setScale(1);
      scaleToAction.setDuration(0.6f);
      scaleToAction.setInterpolation(Interpolation.swingOut);
      SequenceAction sequenceAction = new SequenceAction(delay, scaleToAction);
      addAction(sequenceAction);
    }
}
