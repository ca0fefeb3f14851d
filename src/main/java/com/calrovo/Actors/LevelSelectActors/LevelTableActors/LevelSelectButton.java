/*
 * Builds one square, tappable level tile for a scrolling level-select screen, showing the level
 * number over a pack-coloured icon chosen from a colour and a state. The constructor loads and
 * sizes the images, adds the number label and its shadow, attaches touch handling and starts a
 * staggered pop-in animation. While pressed, non-GREY tiles swap to a tinted image and tinted text
 * colour. The tap action depends on how the level compares with the save file's current level:
 * earlier levels open a replay dialogue, and the current level opens either a name prompt or the
 * game screen. Both paths disable touch on the "scrollPane" and "optionsMenu" actors.
 * completeLevel and unlockLevel re-enable them after shrink, restyle and regrow sequences, and act
 * and draw run the optional pulse and explosion effects around the normal group drawing.
 */
package com.calrovo.Actors.LevelSelectActors.LevelTableActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.calrovo.Actors.LevelSelectActors.NameInputDialogue.NameInputDialogue;
import com.calrovo.Actors.LevelSelectActors.PastLevelDialogue.PlayLastLevel;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DBHelpers.DBAssetManager;
import com.calrovo.DotBridge;
import com.calrovo.Screens.GameScreen;
import com.calrovo.UIHelpers.TransitionAnimation;

/**
 * The button on the LevelSelectScreen's LevelTable.  Contains the level icon images and a level number label.
 *
 * Requirements:
 *
 * Able to contain text
 * Able to be deactivated, and shown as incomplete
 * Able to be activated with a touch
 */
public class LevelSelectButton extends Group {

    /**
     * COMPLETED and MEDALLION are chosen in completeLevel by the stars saved for the level;
     * CURRENT is set by unlockLevel; GREY tiles have no tinted image and do not change look when
     * pressed.
     */
    public enum ButtonState {
        COMPLETED, MEDALLION, CURRENT, GREY
    }

    /**
     * Selects the atlas regions (first, second or third pack) and the label colours used by
     * importImages, changeImages, changeFontColor and changeFontColorTinted.
     */
    public enum ButtonColour {
        RED, BLUE, GREEN
    }

    private DotBridge game;
    private DBAssetManager manager;
    private Skin skin;

    /**
     * Stays null for a tile built as GREY until changeImages first moves it to another state,
     * which is why most methods check for GREY before touching it.
     */
    public Image buttonImage;
    public Image buttonImageTinted;

    private Label textLabel;
    private Label textLabelShadow;

    /**
     * The level number that this LevelSelectButton represents
     */
    private int levelNumber;

    private float scale;

    /**
     * Effects
     */
    private Pulse pulse;
    private LevelCompleteExplosion levelCompleteExplosion;
    /**
     * Both start false and only become true in explode and pulse; act and draw use them to decide
     * whether to update and draw each effect.
     */
    private boolean exploding, pulsing;

    private ButtonColour buttonColour;
    private ButtonState buttonState;

    /**
     * Sounds
     */
    private Sound touchSound, levelCompleteSound;



    /**
     *
     * @param levelNumber the level number that this LevelSelectButton represents
     * @param buttonColour the colour of the level pack this button belongs to
     * @param buttonState the initial state of this button
     * @param game main class reference
     */
    public LevelSelectButton (int levelNumber, ButtonColour buttonColour, ButtonState buttonState, DotBridge game) {

        // Variable initializations

        this.game = game;
        // The manager is kept for the sound lookups in click and explode and is passed to the
        // GameScreen built on tap.
        this.manager = game.getManager();

        this.levelNumber = levelNumber;
        this.buttonColour = buttonColour;
        // Colour and state must be set before importImages, which reads both to pick the atlas
        // regions.
        this.buttonState = buttonState;

        // Set the button size
        setHeight((Gdx.graphics.getWidth() * 3 / 4 / 5) * 0.9f);
        // Width equals height, so the tile is square: a fifth of three quarters of the screen
        // width, scaled by 0.9. The first part uses integer division, so a 1080-pixel screen gives
        // 1080*3/4/5 = 162, then 145.8; a 1000-pixel screen gives 150, then 135.
        setWidth((Gdx.graphics.getWidth() * 3 / 4 / 5) * 0.9f);

        // Import the images to use for the LevelSelectButton
        importImages();

        // Set the size of the images
        positionImages();
        // The regular image is added first and the tinted one after it, so the tinted image draws
        // on top when both are visible.
        addImages();

        // The tinted image starts hidden and is shown only while a finger is down on the tile.
        hideTinted();

        // Create the label, and set it in place
        addLabel();


        // Reads the current level from the save file once, so which click action a tile gets is
        // fixed when it is built.
        addTouchListeners();

        // Zoom in from scale = 0f
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        // With the origin at the centre, the tile grows outward from its middle as the
        // ScaleToAction below raises the scale from 0 to 1.
        setScale(0f);

        // Delay depends on the button's column and row within its pack
        DelayAction delay = new DelayAction(((levelNumber - 1) % 5 / 8f) + 1f + (float) Math.floor((levelNumber - 1) % 25 / 5) / 16f);
        // The delay above staggers the pop-in by position inside a 25-level pack: 1 s base, plus
        // column/8 and row/16, where column is (level-1)%5 and row is ((level-1)%25)/5. Level 1
        // waits 1.0 s, level 13 waits 1 + 2/8 + 2/16 = 1.375 s, and level 25 waits 1.75 s. The
        // origin set here equals getWidth()/2 because it uses the same size formula.
        setOrigin(Gdx.graphics.getWidth() * 3/4 / 5 * 0.9f / 2f, Gdx.graphics.getWidth() * 3/4 / 5 * 0.9f / 2f);

        ScaleToAction scale = new ScaleToAction();
        scale.setScale(1f);
        scale.setDuration(0.5f);
        // swingOut overshoots slightly past scale 1 before settling, giving the pop effect over
        // the half second.
        scale.setInterpolation(Interpolation.swingOut);

        SequenceAction buttonPop = new SequenceAction(delay, scale);
        // While this sequence runs, draw skips the pulse, because hasActions() is true.
        addAction(buttonPop);

        exploding = false;
        pulsing = false;

    }

    /**
     * Import the images required to make the LevelSelectButton.
     */
    public void importImages() {

        // Each colour picks its pack's regions for COMPLETED, MEDALLION and CURRENT as a regular
        // and tinted pair. GREY always uses the shared "level-incomplete" region and leaves
        // buttonImageTinted unset.
        switch(buttonColour) {
            case RED:
                switch(buttonState) {
                    case COMPLETED:
                        buttonImage = new Image(AssetLoader.uiAtlas.findRegion("first-pack-complete"));
                        buttonImageTinted = new Image(AssetLoader.uiAtlas.findRegion("first-pack-complete-tinted"));
                        break;
                    case MEDALLION:
                        buttonImage = new Image(AssetLoader.uiAtlas.findRegion("first-pack-complete-medallion"));
                        buttonImageTinted = new Image(AssetLoader.uiAtlas.findRegion("first-pack-complete-medallion-tinted"));
                        break;
                    case CURRENT:
                        buttonImage = new Image(AssetLoader.uiAtlas.findRegion("first-pack-current"));
                        buttonImageTinted = new Image(AssetLoader.uiAtlas.findRegion("first-pack-current-tinted"));
                        break;
                    case GREY:
                        buttonImage = new Image(AssetLoader.uiAtlas.findRegion("level-incomplete"));
                        break;
                }
                break;
            case BLUE:
                switch(buttonState) {
                    case COMPLETED:
                        buttonImage = new Image(AssetLoader.uiAtlas.findRegion("second-pack-complete"));
                        buttonImageTinted = new Image(AssetLoader.uiAtlas.findRegion("second-pack-complete-tinted"));
                        break;
                    case MEDALLION:
                        buttonImage = new Image(AssetLoader.uiAtlas.findRegion("second-pack-complete-medallion"));
                        buttonImageTinted = new Image(AssetLoader.uiAtlas.findRegion("second-pack-complete-medallion-tinted"));
                        break;
                    case CURRENT:
                        buttonImage = new Image(AssetLoader.uiAtlas.findRegion("second-pack-current"));
                        buttonImageTinted = new Image(AssetLoader.uiAtlas.findRegion("second-pack-current-tinted"));
                        break;
                    case GREY:
                        buttonImage = new Image(AssetLoader.uiAtlas.findRegion("level-incomplete"));
                        break;
                }
                break;
            case GREEN:
                switch(buttonState) {
                    case COMPLETED:
                        buttonImage = new Image(AssetLoader.uiAtlas.findRegion("third-pack-complete"));
                        buttonImageTinted = new Image(AssetLoader.uiAtlas.findRegion("third-pack-complete-tinted"));
                        break;
                    case MEDALLION:
                        buttonImage = new Image(AssetLoader.uiAtlas.findRegion("third-pack-complete-medallion"));
                        buttonImageTinted = new Image(AssetLoader.uiAtlas.findRegion("third-pack-complete-medallion-tinted"));
                        break;
                    case CURRENT:
                        buttonImage = new Image(AssetLoader.uiAtlas.findRegion("third-pack-current"));
                        buttonImageTinted = new Image(AssetLoader.uiAtlas.findRegion("third-pack-current-tinted"));
                        break;
                    case GREY:
                        buttonImage = new Image(AssetLoader.uiAtlas.findRegion("level-incomplete"));
                        break;
                }
                break;
        }
    }

    /**
     * The state is stored first because both helpers switch on buttonState. The images change
     * before the text colours so both follow the new state.
     */
    public void changeStyle(ButtonState newState) {
        buttonState = newState;
        changeImages();
        changeFontColor();
    }

    /**
     * Keeps the existing Image actors and swaps only their drawables, so their size, position in
     * the group and listeners stay as they are. The tinted image is created on demand when a tile
     * built as GREY leaves that state.
     */
    public void changeImages() {
        switch(buttonColour) {
            case RED:
                switch(buttonState) {
                    case COMPLETED:
                        buttonImage.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("first-pack-complete")));
                        // A button built as GREY has no tinted image. The first change to another
                        // state creates it, sizes it to the button and adds it just above the regular
                        // image, beneath the labels.
                        if (buttonImageTinted != null) {
                            buttonImageTinted.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("first-pack-complete-tinted")));
                        }
                        else {
                            buttonImageTinted = new Image(AssetLoader.uiAtlas.findRegion("first-pack-complete-tinted"));
                            buttonImageTinted.setSize(getWidth(), getHeight());
                            addActorAfter(buttonImage, buttonImageTinted);
                        }
                        break;
                    case MEDALLION:
                        buttonImage.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("first-pack-complete-medallion")));
                        if (buttonImageTinted != null) {
                            buttonImageTinted.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("first-pack-complete-medallion-tinted")));
                        }
                        else {
                            buttonImageTinted = new Image(AssetLoader.uiAtlas.findRegion("first-pack-complete-medallion-tinted"));
                            buttonImageTinted.setSize(getWidth(), getHeight());
                            addActorAfter(buttonImage, buttonImageTinted);
                        }
                        break;
                    case CURRENT:
                        buttonImage.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("first-pack-current")));
                        if (buttonImageTinted != null) {
                            buttonImageTinted.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("first-pack-current-tinted")));
                        }
                        else {
                            buttonImageTinted = new Image(AssetLoader.uiAtlas.findRegion("first-pack-current-tinted"));
                            buttonImageTinted.setSize(getWidth(), getHeight());
                            addActorAfter(buttonImage, buttonImageTinted);
                        }
                        break;
                    case GREY:
                        buttonImage.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("level-incomplete")));
                        break;
                }
                break;
            case BLUE:
                switch(buttonState) {
                    case COMPLETED:
                        buttonImage.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("second-pack-complete")));
                        if (buttonImageTinted != null) {
                            buttonImageTinted.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("second-pack-complete-tinted")));
                        }
                        else {
                            buttonImageTinted = new Image(AssetLoader.uiAtlas.findRegion("second-pack-complete-tinted"));
                            buttonImageTinted.setSize(getWidth(), getHeight());
                            addActorAfter(buttonImage, buttonImageTinted);
                        }
                        break;
                    case MEDALLION:
                        buttonImage.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("second-pack-complete-medallion")));
                        if (buttonImageTinted != null) {
                            buttonImageTinted.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("second-pack-complete-medallion-tinted")));
                        }
                        else {
                            buttonImageTinted = new Image(AssetLoader.uiAtlas.findRegion("second-pack-complete-medallion-tinted"));
                            buttonImageTinted.setSize(getWidth(), getHeight());
                            addActorAfter(buttonImage, buttonImageTinted);
                        }
                        break;
                    case CURRENT:
                        buttonImage.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("second-pack-current")));
                        if (buttonImageTinted != null) {
                            buttonImageTinted.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("second-pack-current-tinted")));
                        }
                        else {
                            buttonImageTinted = new Image(AssetLoader.uiAtlas.findRegion("second-pack-current-tinted"));
                            buttonImageTinted.setSize(getWidth(), getHeight());
                            addActorAfter(buttonImage, buttonImageTinted);
                        }
                        break;
                    case GREY:
                        buttonImage.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("level-incomplete")));
                        break;
                }
                break;
            case GREEN:
                switch(buttonState) {
                    case COMPLETED:
                        buttonImage.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("third-pack-complete")));
                        if (buttonImageTinted != null) {
                            buttonImageTinted.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("third-pack-complete-tinted")));
                        }
                        else {
                            buttonImageTinted = new Image(AssetLoader.uiAtlas.findRegion("third-pack-complete-tinted"));
                            buttonImageTinted.setSize(getWidth(), getHeight());
                            addActorAfter(buttonImage, buttonImageTinted);
                        }
                        break;
                    case MEDALLION:
                        buttonImage.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("third-pack-complete-medallion")));
                        if (buttonImageTinted != null) {
                            buttonImageTinted.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("third-pack-complete-medallion-tinted")));
                        }
                        else {
                            buttonImageTinted = new Image(AssetLoader.uiAtlas.findRegion("third-pack-complete-medallion-tinted"));
                            buttonImageTinted.setSize(getWidth(), getHeight());
                            addActorAfter(buttonImage, buttonImageTinted);
                        }
                        break;
                    case CURRENT:
                        buttonImage.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("third-pack-current")));
                        if (buttonImageTinted != null) {
                            buttonImageTinted.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("third-pack-current-tinted")));
                        }
                        else {
                            buttonImageTinted = new Image(AssetLoader.uiAtlas.findRegion("third-pack-current-tinted"));
                            buttonImageTinted.setSize(getWidth(), getHeight());
                            addActorAfter(buttonImage, buttonImageTinted);
                        }
                        break;
                    case GREY:
                        buttonImage.setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("level-incomplete")));
                        break;
                }
                break;
        }
        // A style change always ends with the tinted image hidden, so the tile shows its regular
        // image after an animated restyle.
        buttonImageTinted.setVisible(false);
    }

    /**
     * For each pack, COMPLETED and MEDALLION use white text over the pack's tinted shadow colour.
     * CURRENT uses the pack colour over a tinted-white shadow, and GREY uses tinted white over
     * dark grey. Both labels must already exist, which addLabel ensures before its first call.
     */
    public void changeFontColor() {
        switch(buttonColour) {
            case RED:
                switch(buttonState) {
                    case COMPLETED:
                        textLabel.setColor(Color.WHITE);
                        textLabelShadow.setColor(AssetLoader.skin.getColor("tinted-red"));
                        break;
                    case MEDALLION:
                        textLabel.setColor(Color.WHITE);
                        textLabelShadow.setColor(AssetLoader.skin.getColor("tinted-red"));
                        break;
                    case CURRENT:
                        textLabel.setColor(AssetLoader.skin.getColor("red"));
                        textLabelShadow.setColor(AssetLoader.skin.getColor("tinted-white"));
                        break;
                    case GREY:
                        textLabel.setColor(AssetLoader.skin.getColor("tinted-white"));
                        textLabelShadow.setColor(Color.DARK_GRAY);
                        break;
                }
                break;
            case BLUE:
                switch(buttonState) {
                    case COMPLETED:
                        textLabel.setColor(Color.WHITE);
                        textLabelShadow.setColor(AssetLoader.skin.getColor("tinted-facebook-blue"));
                        break;
                    case MEDALLION:
                        textLabel.setColor(Color.WHITE);
                        textLabelShadow.setColor(AssetLoader.skin.getColor("tinted-facebook-blue"));
                        break;
                    case CURRENT:
                        textLabel.setColor(AssetLoader.skin.getColor("facebook-blue"));
                        textLabelShadow.setColor(AssetLoader.skin.getColor("tinted-white"));
                        break;
                    case GREY:
                        textLabel.setColor(AssetLoader.skin.getColor("tinted-white"));
                        textLabelShadow.setColor(Color.DARK_GRAY);
                        break;
                }
                break;
            case GREEN:
                switch(buttonState) {
                    case COMPLETED:
                        textLabel.setColor(Color.WHITE);
                        textLabelShadow.setColor(AssetLoader.skin.getColor("tinted-green"));
                        break;
                    case MEDALLION:
                        textLabel.setColor(Color.WHITE);
                        textLabelShadow.setColor(AssetLoader.skin.getColor("tinted-green"));
                        break;
                    case CURRENT:
                        textLabel.setColor(AssetLoader.skin.getColor("green"));
                        textLabelShadow.setColor(AssetLoader.skin.getColor("tinted-white"));
                        break;
                    case GREY:
                        textLabel.setColor(AssetLoader.skin.getColor("tinted-white"));
                        textLabelShadow.setColor(Color.DARK_GRAY);
                        break;
                }
                break;
        }
    }

    /**
     * Recolours only the main label for the pressed look; the shadow keeps its colour. There is no
     * GREY case, and showTinted calls this only for non-GREY tiles.
     */
    public void changeFontColorTinted() {
        switch(buttonColour) {
            case RED:
                switch(buttonState) {
                    case COMPLETED:
                        textLabel.setColor(AssetLoader.skin.getColor("tinted-white"));
                        break;
                    case MEDALLION:
                        textLabel.setColor(AssetLoader.skin.getColor("tinted-white"));
                        break;
                    case CURRENT:
                        textLabel.setColor(AssetLoader.skin.getColor("tinted-red"));
                        break;
                }
                break;
            case BLUE:
                switch(buttonState) {
                    case COMPLETED:
                        textLabel.setColor(AssetLoader.skin.getColor("tinted-white"));
                        break;
                    case MEDALLION:
                        textLabel.setColor(AssetLoader.skin.getColor("tinted-white"));
                        break;
                    case CURRENT:
                        textLabel.setColor(AssetLoader.skin.getColor("tinted-facebook-blue"));
                        break;
                }
                break;
            case GREEN:
                switch(buttonState) {
                    case COMPLETED:
                        textLabel.setColor(AssetLoader.skin.getColor("tinted-white"));
                        break;
                    case MEDALLION:
                        textLabel.setColor(AssetLoader.skin.getColor("tinted-white"));
                        break;
                    case CURRENT:
                        textLabel.setColor(AssetLoader.skin.getColor("tinted-green"));
                        break;
                }
                break;
        }
    }

    /**
     * Positions the images added in the function importImages.  Must be called after importImages.
     */
    public void positionImages() {
        // Both images fill the whole tile so the tinted image covers the regular one exactly when
        // swapped.
        buttonImage.setSize(getWidth(), getHeight());

        if (buttonState != ButtonState.GREY) {
            buttonImageTinted.setSize(getWidth(), getHeight());
        }
    }

    /**
     * Adds the images created in the function importImages.  Must be called after importImages and positionImages.
     */
    public void addImages() {
        addActor(buttonImage);

        if (buttonState != ButtonState.GREY) {
            // A GREY tile adds no tinted actor here; changeImages inserts one later if the state
            // changes.
            addActor(buttonImageTinted);
        }
    }

    /**
     * Create a centered label with the level number
     */
    public void addLabel () {

        // Create the label, and set it in place
        Label.LabelStyle style = new Label.LabelStyle();
        // Both labels use the same skin font and the same text so the shadow lines up with the
        // number it sits behind.
        style.font = AssetLoader.skin.getFont("titan-font");
        textLabel = new Label("" + levelNumber, style);

        Label.LabelStyle shadowStyle = new Label.LabelStyle();
        shadowStyle.font = AssetLoader.skin.getFont("titan-font");
        textLabelShadow = new Label("" + levelNumber, shadowStyle);

        // The label starts at its natural size, so this scale makes the number's height about 40%
        // of the tile's. For example, a 145.8-pixel tile and a 60-pixel label give 145.8/60*0.4 =
        // 0.972.
        textLabel.setFontScale(getHeight() / textLabel.getHeight() * 0.4f);
        // Runs after both labels exist because it sets the colours of the label and the shadow
        // together.
        changeFontColor();


        // If label exceeds the circle bounds
        if(textLabel.getPrefWidth() > getWidth() - getHeight()) {
        }

        // The label is resized to its preferred size after the font scale changes, so the centre
        // alignment below uses the scaled text's true width and height.
        textLabel.setWidth(textLabel.getPrefWidth());
        textLabel.setHeight(textLabel.getPrefHeight());
        // Align.center places the label's centre, not its corner, at the tile centre.
        textLabel.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);

        // The shadow copies the label's scale and width so the two texts have the same shape.
        textLabelShadow.setFontScale(textLabel.getFontScaleX());
        textLabelShadow.setWidth(textLabel.getWidth());
        // The shadow is shifted right and down by a twentieth of the label height. A 58-pixel-high
        // label gives an offset of 2.9 pixels on each axis.
        textLabelShadow.setPosition(textLabel.getX(Align.center) + textLabel.getHeight() / 20f, textLabel.getY(Align.center) - textLabel.getHeight() / 20f, Align.center);

        // The shadow is added before the label so it draws behind it.
        addActor(textLabelShadow);
        addActor(textLabel);
    }

    /**
     * Add the touch listener to this button.  Hidden in a function to keep code readable.
     */
    public void addTouchListeners() {

        // Handles the tinted version of the button
        addListener (new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // GREY tiles have no tinted image, so pressing them changes nothing visually.
                if (buttonState != ButtonState.GREY) {
                    showTinted();
                    hideRegular();
                }
                // The super call records the press. ClickListener's touchDown returns true, so
                // this listener also receives the matching touchUp.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The super call runs first, so the click is detected before the regular image and
                // colours are restored.
                super.touchUp(event, x, y, pointer, button);
                if (buttonState != ButtonState.GREY) {
                    showRegular();
                    hideTinted();
                }
            }


        });

        // Levels below the save file's current level can be replayed. A level equal to it gets the
        // play listener below if it is at most 75, and later levels get no click listener, so
        // tapping them only shows the press tint if they are not GREY.
        if (levelNumber < AssetLoader.saveFile.getCurrentLevel()) {

            // Scroll and options touch are disabled before the dialogue is added, so only the
            // dialogue can take input while it is open.
            addListener (new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {

                    // Play the touch sound
                    click();

                    // Disable scrolling and clicking on the background
                    getStage().getRoot().findActor("scrollPane").setTouchable(Touchable.disabled);

                    // Disable the options menu
                    getStage().getRoot().findActor("optionsMenu").setTouchable(Touchable.disabled);

                    // The dialogue is given this tile's level number and is added to the stage
                    // rather than to the tile, so it is not scaled or moved with the tile.
                    PlayLastLevel playLastLevelDialogue = new PlayLastLevel(getLevelNumber(), game);

                    getStage().addActor(playLastLevelDialogue);
                }
            });
        }

        // If this is the current level and it can be played
        else if (levelNumber == AssetLoader.saveFile.getCurrentLevel() && levelNumber <= 75) {

            // Add the touch listener
            addListener (new ClickListener() {

                // Shares the touch-disabling steps of the replay listener, then chooses between
                // the name prompt and starting the level.
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    // Play the touch sound
                    click();

                    // Disable scrolling and clicking on the background
                    getStage().getRoot().findActor("scrollPane").setTouchable(Touchable.disabled);

                    // Disable the options menu
                    getStage().getRoot().findActor("optionsMenu").setTouchable(Touchable.disabled);

                    // If the user doesn't have a name, ask for one before playing the level
                    if ("".equals(AssetLoader.saveFile.getName())) {

                        // The name dialogue receives the level number so the chosen level can
                        // still be used once a name has been entered.
                        NameInputDialogue nameInputDialogue = new NameInputDialogue(game, levelNumber);

                        getStage().addActor(nameInputDialogue);

                    }

                    // If the user DOES have a name, we will go ahead and play the level
                    else {

                        // Builds the game screen for this level and hands it to a transition actor
                        // added to the stage, which handles the switch away from this screen.
                        TransitionAnimation ta = new TransitionAnimation(game, new GameScreen(game, manager, Color.WHITE, levelNumber,
                                true, false), new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                        getStage().addActor(ta);

                    }

                }

            });

        }

    }

    /**
     * Plays the touch sound if sound is enabled
     */
    public void click() {
        // The sound is fetched from the asset manager on each tap and played at full volume, and
        // only when the saved sound setting is on.
        if (AssetLoader.saveFile.isSoundEnabled()) {
            touchSound = manager.get("data/Sound/pop.wav", Sound.class);
            touchSound.play(1f);
        }
    }

    public void hideTinted() {
        if (buttonState != ButtonState.GREY) {
            // Guarded because a GREY tile may have no tinted image at all.
            buttonImageTinted.setVisible(false);
        }
    }

    public void showTinted() {
        if (buttonState != ButtonState.GREY) {
            buttonImageTinted.setVisible(true);
            // The text colour changes together with the image so the number stays readable on the
            // tinted icon.
            changeFontColorTinted();
        }
    }

    public void hideRegular() {
        // Hides the regular image while the tinted one shows, so the two icons never draw on top
        // of each other at full opacity.
        buttonImage.setVisible(false);
    }

    public void showRegular() {
        buttonImage.setVisible(true);

        if (buttonState != ButtonState.GREY) {
            // Restores the normal text colours set by changeFontColor; GREY tiles never changed
            // them, so they are skipped.
            changeFontColor();
        }
    }

    /**
     *
     * @param unlockScreen whether to unlock the whole level screen or not
     * @param completedLevel the level that was completed
     */
    public void completeLevel(final boolean unlockScreen, final int completedLevel) {

        // Make a sequence action to change level state and make it sizzle
        DelayAction delay = new DelayAction();
        // Total timeline: 2 s wait, 0.5 s shrink to nothing, restyle while invisible, 0.5 s
        // regrow, then the explosion, so the burst starts 3 s after the call.
        delay.setDuration(2f);

        ScaleToAction sizeDown = new ScaleToAction();
        sizeDown.setScale(0f);
        sizeDown.setDuration(0.5f);
        // swingIn pulls the tile slightly outward before it collapses, mirroring the swingOut used
        // on the way back up.
        sizeDown.setInterpolation(Interpolation.swingIn);

        ScaleToAction sizeUp = new ScaleToAction();
        sizeUp.setScale(1f);
        sizeUp.setDuration(0.5f);
        sizeUp.setInterpolation(Interpolation.swingOut);

        RunnableAction changeImage = new RunnableAction() {

            @Override
            public void run() {
                // Five or more stars for the completed level gives the medallion look; fewer gives
                // the plain completed look. The stars are read when the action runs, not when
                // completeLevel is called.
                if (AssetLoader.saveFile.getStarsForLevel(completedLevel) >= 5) {
                    changeStyle(ButtonState.MEDALLION);
                }
                else {
                    changeStyle(ButtonState.COMPLETED);
                }
            }
        };

        RunnableAction explode = new RunnableAction() {

            @Override
            public void run() {
                explode();
                // Screen touch is restored only when asked to. With unlockScreen false, the scroll
                // pane and options menu stay disabled after the animation.
                if (unlockScreen) {
                    getStage().getRoot().findActor("scrollPane").setTouchable(Touchable.enabled);
                    getStage().getRoot().findActor("optionsMenu").setTouchable(Touchable.enabled);
                }
            }
        };

        // The style change sits between the shrink and the regrow, so it happens while the tile's
        // scale is 0 and is never seen mid-swap.
        SequenceAction sequence = new SequenceAction(delay, sizeDown, changeImage, sizeUp,
                                                     explode);
        addAction(sequence);
    }

    /**
     *
     * @param delay the delay before unlocking the next level, and changing the next button
     */

    public void unlockLevel(float delay) {

        DelayAction delayAction = new DelayAction();
        // The caller chooses the delay, so it can line this animation up after another tile's
        // completeLevel sequence.
        delayAction.setDuration(delay);

        ScaleToAction sizeDown = new ScaleToAction();
        sizeDown.setScale(0f);
        sizeDown.setDuration(0.5f);
        sizeDown.setInterpolation(Interpolation.swingIn);

        ScaleToAction sizeUp = new ScaleToAction();
        sizeUp.setScale(1f);
        sizeUp.setDuration(0.5f);
        sizeUp.setInterpolation(Interpolation.swingOut);

        RunnableAction changeImage = new RunnableAction() {

            @Override
            public void run() {
                // Only images and colours change here. The click listeners chosen at construction
                // stay the same.
                changeStyle(ButtonState.CURRENT);
            }
        };

        // This runs last, so the screen accepts input again only after the new current tile has
        // fully regrown.
        RunnableAction setScreenTouchable = new RunnableAction() {

            @Override
            public void run() {
                getStage().getRoot().findActor("scrollPane").setTouchable(Touchable.enabled);
                getStage().getRoot().findActor("optionsMenu").setTouchable(Touchable.enabled);
            }
        };

        SequenceAction sequence = new SequenceAction(delayAction, sizeDown, changeImage, sizeUp, setScreenTouchable);

        addAction(sequence);
    }

    public int getLevelNumber() {
        return levelNumber;
    }

    public void pulse() {
        if (levelNumber <= 25) {
            // Levels 1–25, 26–50 and 51–75 each use their own pulse region.
            pulse = new Pulse(AssetLoader.uiAtlas.findRegion("pulse"),
                              1f, Pulse.PulseType.BEACON);
        }
        else if (levelNumber > 25 && levelNumber <= 50) {
            pulse = new Pulse(AssetLoader.uiAtlas.findRegion("pulse-blue"),
                              1f, Pulse.PulseType.BEACON);
        }
        else if (levelNumber > 50 && levelNumber <= 75) {
            pulse = new Pulse(AssetLoader.uiAtlas.findRegion("pulse-green"),
                              1f, Pulse.PulseType.BEACON);
        }
        // The flag is set after the pulse is built; from then on act updates and places it on
        // every frame.
        pulsing = true;
    }

    /**
     * Starts the pulse after a delay by queuing it as an action. Because draw skips the pulse
     * while any action runs, the pulse also stays hidden until this and any other running sequence
     * are finished.
     */
    public void delayedPulse(float delayAmount) {

        DelayAction delay = new DelayAction();
        delay.setDuration(delayAmount);

        RunnableAction startThePulsing = new RunnableAction() {

            @Override
            public void run() {
                pulse();
            }
        };

        SequenceAction sequence = new SequenceAction(delay, startThePulsing);
        addAction(sequence);

    }

    public void explode() {
        exploding = true;
        // A new explosion is built on each call and given this tile, replacing any earlier one.
        // act and draw keep running it while exploding stays true.
        levelCompleteExplosion = new LevelCompleteExplosion(this);
        levelCompleteExplosion.start();

        if (AssetLoader.saveFile.isSoundEnabled()) {
            levelCompleteSound = manager.get("data/Sound/complete.wav", Sound.class);
            // Played at half volume, and only if sound is enabled in the save file.
            levelCompleteSound.play(0.5f);
        }
    }

    @Override
    public void act(float delta) {
        // Runs the queued actions (pop-in, restyle sequences and delayed pulse) before the effects
        // are advanced for this frame.
        super.act(delta);

        if (exploding) {
            levelCompleteExplosion.update(delta);
        }

        if (pulsing) {
            // Advances the pulse's own animation by the frame time before its position is updated.
            pulse.act(delta);

            // Convert the screen origin to local coordinates
            Vector2 screenCoordinates = screenToLocalCoordinates(new Vector2(0f, 0f));

            // Places the pulse at the tile's position in stage space. For a tile at stage (100,
            // 300) on an 800-pixel-high screen with matching units, screen point (0, 0) maps to
            // local (-100, 500), giving x = 100 and y = 800 - 500 = 300.
            pulse.setX(-screenCoordinates.x);
            pulse.setY(Gdx.graphics.getHeight() - screenCoordinates.y);
        }


    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // Draw the pulse behind the button
        if (pulsing && !hasActions()) {
            // Drawn before the group's own drawing, so it appears beneath the images and labels
            // and is not affected by this group's transform.
            pulse.draw(batch, parentAlpha);
        }

        // Draws the images and labels at the current scale, including the scale changes made by
        // the pop and restyle animations.
        super.draw(batch, parentAlpha);

        if (exploding) {
            // Drawn after the tile's contents so the burst appears on top of the icon and number.
            levelCompleteExplosion.draw(batch);
        }
    }

}
