/*
 * Builds a button whose look depends on screen width: the constructor sizes and centers the group,
 * then creates, lays out and adds six images and two labels in a fixed order, because each step
 * reads the state the one before it set. A click listener swaps the regular and pressed image sets
 * while a touch is held and plays a click on release. changeColor later reuses the same actors,
 * swapping only drawables and text colors, so size, position and listeners stay as built.
 */
package com.calrovo.UIHelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DBHelpers.DBAssetManager;

/**
 * Text button built from a stretching single-piece center image and fixed-size images for the left and right ends,
 * each with a tinted variant shown while pressed.
 */
public class DBTextButton extends Group {

    /**
     * Regular and pressed copies of each piece; one set is visible at a time, and the pressed set
     * shows only between touchDown and touchUp.
     */
    private Image left, right, center, leftTinted, rightTinted, centerTinted;

    private Label textLabel;
    /**
     * Drawn behind textLabel, offset right and down, in a darker shade of the button color, or
     * black for GREY.
     */
    private Label textLabelShadow;
    private String text;
    private ButtonColor buttonColor;
    private float width;
    private float x, y;
    private boolean listItem;

    private DBAssetManager manager;
    private Sound click;

    /**
     * Height of every piece and of the group; it also fixes the end-cap width (half of it) and the
     * label's font scale.
     */
    private float buttonHeight;

    public DBTextButton(DBAssetManager manager, String text, ButtonColor buttonColor, float x, float y,
                        float width, boolean listItem){

        this.text = text;
        this.buttonColor = buttonColor;
        this.width = width;

        this.x = x;
        this.y = y;

        this.listItem = listItem;

        this.manager = manager;

        click = manager.get("data/Sound/click.wav", Sound.class);

        // Height follows the screen width, not its height: on a 1000-pixel-wide screen a list item
        // is 100 tall and a normal button 130.
        if(listItem)
            buttonHeight = Gdx.graphics.getWidth() * 0.1f;
        else
            buttonHeight = Gdx.graphics.getWidth() * 0.13f;

        // Size must be set before setPosition, since Align.center uses it to turn x, y into the
        // lower-left corner: x = 500 with width 400 puts the left edge at 300.
        setHeight(buttonHeight);
        setWidth(width);

        setPosition(x, y, Align.center);

        // Order matters: images must exist before they are positioned and added, hideTinted needs
        // them in place, and addLabel adds the text last so it draws above every image.
        importImages();
        positionImages();
        addImages();
        hideTinted();

        addLabel();

        addTouchListeners();

        // A centered origin makes scale or rotation actions on the button grow it around its
        // middle rather than its lower-left corner.
        setOrigin(this.getWidth()/2, this.getHeight()/2);

    }

    //imports the images and assigns them to instance variables
    public void importImages(){
        // Looks up six regions in the shared UI atlas by color-prefixed names; a color with no
        // case leaves every image null, and positionImages then fails.
        switch(buttonColor){
            case GREEN:
                left = new Image(AssetLoader.uiAtlas.findRegion("green-text-button-left"));
                leftTinted = new Image(AssetLoader.uiAtlas.findRegion("green-text-button-left-tinted"));

                center = new Image(AssetLoader.uiAtlas.findRegion("green-text-button"));
                centerTinted = new Image(AssetLoader.uiAtlas.findRegion("green-text-button-tinted"));

                right = new Image(AssetLoader.uiAtlas.findRegion("green-text-button-right"));
                rightTinted = new Image(AssetLoader.uiAtlas.findRegion("green-text-button-right-tinted"));
                break;
            case RED:
                left = new Image(AssetLoader.uiAtlas.findRegion("red-text-button-left"));
                leftTinted = new Image(AssetLoader.uiAtlas.findRegion("red-text-button-left-tinted"));

                center = new Image(AssetLoader.uiAtlas.findRegion("red-text-button"));
                centerTinted = new Image(AssetLoader.uiAtlas.findRegion("red-text-button-tinted"));

                right = new Image(AssetLoader.uiAtlas.findRegion("red-text-button-right"));
                rightTinted = new Image(AssetLoader.uiAtlas.findRegion("red-text-button-right-tinted"));
                break;
            case BLUE:
                left = new Image(AssetLoader.uiAtlas.findRegion("blue-text-button-left"));
                leftTinted = new Image(AssetLoader.uiAtlas.findRegion("blue-text-button-left-tinted"));

                center = new Image(AssetLoader.uiAtlas.findRegion("blue-text-button"));
                centerTinted = new Image(AssetLoader.uiAtlas.findRegion("blue-text-button-tinted"));

                right = new Image(AssetLoader.uiAtlas.findRegion("blue-text-button-right"));
                rightTinted = new Image(AssetLoader.uiAtlas.findRegion("blue-text-button-right-tinted"));
                break;
            case PURPLE:
                left = new Image(AssetLoader.uiAtlas.findRegion("purple-text-button-left"));
                leftTinted = new Image(AssetLoader.uiAtlas.findRegion("purple-text-button-left-tinted"));

                center = new Image(AssetLoader.uiAtlas.findRegion("purple-text-button"));
                centerTinted = new Image(AssetLoader.uiAtlas.findRegion("purple-text-button-tinted"));

                right = new Image(AssetLoader.uiAtlas.findRegion("purple-text-button-right"));
                rightTinted = new Image(AssetLoader.uiAtlas.findRegion("purple-text-button-right-tinted"));
                break;
            case GREY:
                left = new Image(AssetLoader.uiAtlas.findRegion("grey-text-button-left"));
                leftTinted = new Image(AssetLoader.uiAtlas.findRegion("grey-text-button-left"));

                center = new Image(AssetLoader.uiAtlas.findRegion("grey-text-button"));
                centerTinted = new Image(AssetLoader.uiAtlas.findRegion("grey-text-button"));

                right = new Image(AssetLoader.uiAtlas.findRegion("grey-text-button-right"));
                rightTinted = new Image(AssetLoader.uiAtlas.findRegion("grey-text-button-right"));
        }
    }

    /**
     * Drawables and the shadow color change first, then the text color, which depends on the new
     * buttonColor.
     */
    public void changeColor(ButtonColor newColor){
        this.buttonColor = newColor;
        changeImages();
        changeFontColor();
    }

    /**
     * The GREY branch uses the regular regions for the tinted images too, and the black shadow of
     * addLabel, so a grey button looks the same pressed.
     */
    public void changeImages(){
        switch(buttonColor){
            case GREEN:
                left.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("green-text-button-left")));
                leftTinted.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("green-text-button-left-tinted")));

                center.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("green-text-button")));
                centerTinted.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("green-text-button-tinted")));

                right.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("green-text-button-right")));
                rightTinted.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("green-text-button-right-tinted")));

                // Writes into the style object the shadow label already holds, so the new shade
                // shows without building a new label.
                textLabelShadow.getStyle().fontColor = AssetLoader.skin.getColor("tinted-green");

                break;
            case RED:
                left.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("red-text-button-left")));
                leftTinted.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("red-text-button-left-tinted")));

                center.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("red-text-button")));
                centerTinted.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("red-text-button-tinted")));

                right.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("red-text-button-right")));
                rightTinted.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("red-text-button-right-tinted")));

                textLabelShadow.getStyle().fontColor = AssetLoader.skin.getColor("tinted-red");
                break;
            case BLUE:
                left.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("blue-text-button-left")));
                leftTinted.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("blue-text-button-left-tinted")));

                center.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("blue-text-button")));
                centerTinted.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("blue-text-button-tinted")));

                right.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("blue-text-button-right")));
                rightTinted.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("blue-text-button-right-tinted")));

                textLabelShadow.getStyle().fontColor = AssetLoader.skin.getColor("tinted-facebook-blue");
                break;
            case PURPLE:
                left.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("purple-text-button-left")));
                leftTinted.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("purple-text-button-left-tinted")));

                center.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("purple-text-button")));
                centerTinted.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("purple-text-button-tinted")));

                right.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("purple-text-button-right")));
                rightTinted.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("purple-text-button-right-tinted")));

                textLabelShadow.getStyle().fontColor = AssetLoader.skin.getColor("tinted-purple");
                break;
            case GREY:
                left.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("grey-text-button-left")));
                leftTinted.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("grey-text-button-left")));

                center.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("grey-text-button")));
                centerTinted.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("grey-text-button")));

                right.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("grey-text-button-right")));
                rightTinted.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("grey-text-button-right")));

                textLabelShadow.getStyle().fontColor = AssetLoader.skin.getColor("black");
                break;
        }
    }

    /**
     * Grey buttons get light grey text (229 of 255 on each channel) and every other color gets
     * white, the same values addLabel and showRegular use.
     */
    public void changeFontColor(){
        if(buttonColor == ButtonColor.GREY){
            Color greyColor = new Color(229f/255f, 229f/255f, 229f/255f, 1f);
            textLabel.setColor(greyColor);
        } else {
            textLabel.setColor(Color.WHITE);
        }
    }

    public void positionImages(){

        // End caps are buttonHeight/2 wide and the center fills width - buttonHeight; with width
        // 400 and height 130 the caps are 65 wide and the center is 270 wide, starting at x = 65.
        left.setSize(buttonHeight/2,buttonHeight);
        leftTinted.setSize(buttonHeight / 2, buttonHeight);

        right.setSize(buttonHeight/2, buttonHeight);
        rightTinted.setSize(buttonHeight/2,buttonHeight);

        center.setSize(width - buttonHeight, buttonHeight);
        centerTinted.setSize(width - buttonHeight, buttonHeight);

        left.setPosition(0,0);
        leftTinted.setPosition(0, 0);

        center.setPosition(buttonHeight/2, 0);
        centerTinted.setPosition(buttonHeight/2,0);

        // The right cap starts half a height before the right edge, so with width 400 and height
        // 130 it spans 335 to 400.
        right.setPosition(width -buttonHeight/2, 0);
        rightTinted.setPosition(width-buttonHeight/2,0);

    }

    /**
     * Each tinted copy is added after its regular piece, so it draws above it and covers it when
     * shown.
     */
    public void addImages(){
        addActor(left);
        addActor(leftTinted);

        addActor(center);
        addActor(centerTinted);

        addActor(right);
        addActor(rightTinted);
    }

    /**
     * Reads getWidth and getHeight, so it must run after the constructor has sized the group.
     */
    public void addLabel(){
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = AssetLoader.skin.getFont("titan-font");
        textLabel = new Label(text, style);

        Label.LabelStyle shadowStyle = new Label.LabelStyle();
        shadowStyle.font = AssetLoader.skin.getFont("titan-font");
        shadowStyle.fontColor = AssetLoader.skin.getColor("black");
        // GREY matches no case and keeps the black set just before the switch.
        switch(buttonColor){
            case GREEN:
                shadowStyle.fontColor = AssetLoader.skin.getColor("tinted-green");
                break;
            case RED:
                shadowStyle.fontColor = AssetLoader.skin.getColor("tinted-red");
                break;
            case BLUE:
                shadowStyle.fontColor = AssetLoader.skin.getColor("tinted-facebook-blue");
                break;
            case PURPLE:
                shadowStyle.fontColor = AssetLoader.skin.getColor("tinted-purple");
                break;
        }

        textLabelShadow = new Label(text, shadowStyle);

        // A new Label is sized to its unscaled text, so this scale makes the text 55% of the
        // button height: a 40-tall label in a 130 button gets 130 / 40 × 0.55 ≈ 1.79.
        textLabel.setFontScale((this.getHeight() / textLabel.getHeight()) * 0.55f);

        // If the scaled text is wider than the center strip (width minus both caps), the scale is
        // redone from the unscaled width that getWidth still returns, so the text exactly fills
        // the strip: unscaled 200 in a 270 strip gives 1.35.
        if(textLabel.getPrefWidth() > getWidth() - getHeight()){
            textLabel.setFontScale((getWidth() - getHeight()) / textLabel.getWidth());
        }

        // The size is updated to the final scaled text so the centering below uses the real
        // dimensions.
        textLabel.setWidth(textLabel.getPrefWidth());
        textLabel.setHeight(textLabel.getPrefHeight());

        textLabel.setPosition(this.getWidth() / 2, this.getHeight() / 2, Align.center);

        if(buttonColor == ButtonColor.GREY){
            Color greyColor = new Color(229f/255f, 229f/255f, 229f/255f, 1f);
            textLabel.setColor(greyColor);
        }

        textLabelShadow.setFontScale(textLabel.getFontScaleX());
        textLabelShadow.setWidth(textLabel.getWidth());
        // The shadow sits one twentieth of the label height right and down from the label's
        // center: 3 units for a 60-tall label.
        textLabelShadow.setPosition(textLabel.getX(Align.center) + textLabel.getHeight() / 20,
                textLabel.getY(Align.center) - textLabel.getHeight() / 20, Align.center);

        // The shadow is added first so the text draws over it.
        addActor(textLabelShadow);
        addActor(textLabel);


    }

    public void addTouchListeners(){
        addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                showTinted();
                hideRegular();
                // Super's result tells the stage whether this listener also receives the matching
                // touchUp.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Release restores the regular look and plays the click for every touchUp this
                // listener receives.
                super.touchUp(event, x, y, pointer, button);
                showRegular();
                hideTinted();
                click();
            }
        });
    }

    //Sound
    public void click(){
        // Plays at 30% volume only when the save file has sound enabled and the button is not
        // GREY.
        if(AssetLoader.saveFile.isSoundEnabled()) {
            if(buttonColor != ButtonColor.GREY)
                click.play(0.3f);
        }
    }

    //Tint
    public void hideTinted(){
        leftTinted.setVisible(false);
        centerTinted.setVisible(false);
        rightTinted.setVisible(false);
    }

    public void showTinted(){
        leftTinted.setVisible(true);
        centerTinted.setVisible(true);
        rightTinted.setVisible(true);

        // Grey text keeps its light grey; other colors dim to light grey while pressed and go back
        // to white in showRegular.
        if(buttonColor != ButtonColor.GREY) {
            textLabel.setColor(Color.LIGHT_GRAY);
        }
    }

    public void hideRegular(){
        left.setVisible(false);
        center.setVisible(false);
        right.setVisible(false);
    }

    public void showRegular(){
        left.setVisible(true);
        center.setVisible(true);
        right.setVisible(true);

        if(buttonColor != ButtonColor.GREY) {
            textLabel.setColor(Color.WHITE);
        }
    }

    /**
     * Exposes the height worked out from screen width, which callers cannot pass in.
     */
    public float getButtonHeight(){
        return buttonHeight;
    }

    /**
     * Each constant needs a case in importImages, changeImages and addLabel to get its regions and
     * shadow color.
     */
    public enum ButtonColor{
        GREEN,
        BLUE,
        RED,
        PURPLE,
        GREY
    }
}
