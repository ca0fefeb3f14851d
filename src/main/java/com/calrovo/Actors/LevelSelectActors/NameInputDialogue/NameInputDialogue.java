/*
 * Pops up a tinted panel that asks for a player name, with a text field and Cancel and Confirm
 * buttons, and drops it in from above when built. Cancel hides the keyboard, turns touch back on
 * for the actors named scrollPane and optionsMenu, and flies the panel out. Confirm logs an
 * analytics event, saves the name and overlays a transition into the game screen for the chosen
 * level. Each frame, act() enables Confirm only while the name has at least three characters.
 */
package com.calrovo.Actors.LevelSelectActors.NameInputDialogue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DotBridge;
import com.calrovo.Screens.GameScreen;
import com.calrovo.UIHelpers.DBTextButton;
import com.calrovo.UIHelpers.TransitionAnimation;

public class NameInputDialogue extends Table {
    private Skin skin;
    private Color backgroundTint;
    private NinePatchDrawable background;
    private NameInputTextField inputTextField;
    private int levelNumber;
    /**
     * Its touchable flag doubles as the enabled state that act() tests, so the colour changes only
     * when that state flips.
     */
    private final DBTextButton confirmButton;
    private DotBridge game;


    public NameInputDialogue(DotBridge dotBridge, final int whichLevel) {
        levelNumber = whichLevel;

        game = dotBridge;

        setTouchable(Touchable.enabled);

        skin = AssetLoader.skin;

        setWidth(Gdx.graphics.getWidth() * 0.75f);
        setHeight(Gdx.graphics.getWidth() * 0.75f);

        // Create the background
        NinePatch backgroundNinePatch = new NinePatch(AssetLoader.uiAtlas.findRegion("table-background"), 90, 90, 90, 90);
        // Integer division sets the border size, so a screen 1080 wide gives 72.
        float edges = Gdx.graphics.getWidth() / 15;
        backgroundNinePatch.setLeftWidth(edges);
        backgroundNinePatch.setRightWidth(edges);
        backgroundNinePatch.setTopHeight(edges);
        backgroundNinePatch.setBottomHeight(edges);
        background = new NinePatchDrawable(backgroundNinePatch);
        backgroundTint = new Color(104f/255, 31f/255, 42f/255, 1);
        setBackground(background.tint(backgroundTint));

        Label title = new Label("What name would you like to use?", skin);
        title.setWrap(true);
        title.setWidth(getWidth() * 0.8f);
        // Scales the title so its current height becomes a twelfth of the panel height, the same
        // unit that sizes the input field.
        title.setFontScale(getHeight()/12f/title.getHeight());
        title.setAlignment(Align.center);

        add(title).width(getWidth() * 0.8f).padBottom(title.getPrefHeight()/4).colspan(2);

        row();

        final TextField.TextFieldStyle style = new NameInputTextFieldStyle();
        // The reset to 1 matters because getLineHeight() reflects the current scale, and the font
        // object comes from the shared skin, so a second dialog would otherwise compound the first
        // scale. A line height of 40 and a panel 600 high give 50/40 = 1.25.
        style.font.getData().setScale(1f);
        style.font.getData().setScale((getHeight()/12f) / style.font.getLineHeight());


        inputTextField = new NameInputTextField("", style, getHeight()/12f);
        inputTextField.setAlignment(Align.center);

        add(inputTextField).width(getWidth() * 0.8f).height(getHeight()/12f).width(getWidth() * 0.8f).padBottom(title.getPrefHeight()/4).colspan(2);

        row();

        DBTextButton cancelButton = new DBTextButton(game.getManager(), "Cancel", DBTextButton.ButtonColor.RED, Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()* 1f/3f, getWidth() * 0.4f, true);

        cancelButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.input.setOnscreenKeyboardVisible(false);
                // findActor returns null when no descendant of the root has that name, so the
                // stage must hold actors named scrollPane and optionsMenu when Cancel is pressed.
                NameInputDialogue.this.getStage().getRoot().findActor("scrollPane").setTouchable(Touchable.enabled);
                NameInputDialogue.this.getStage().getRoot().findActor("optionsMenu").setTouchable(Touchable.enabled);
                NameInputDialogue.this.finishedActions();
            }
        });

        // The height expression works out to an eighth of the panel height, so a panel 600 high
        // gives 75.
        add(cancelButton).width(getWidth() * 0.4f).height(getHeight() / 8 * 4/5 * 5/4).padRight(getWidth() * 0.03f).padBottom(title.getPrefHeight()/2).align(Align.right);

        confirmButton = new DBTextButton(game.getManager(), "Confirm", DBTextButton.ButtonColor.GREY, Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()* 1f/3f, getWidth() * 0.4f,true);

        confirmButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // The button becomes touchable only after act() has seen at least three
                // characters, and the field itself caps the name at ten.
                game.getAnalyticsEngine().sendEvent("Pack Unlocked", "Pack 1", inputTextField.getText(), 1L);

                AssetLoader.saveFile.setName(inputTextField.getText());
                Gdx.input.setOnscreenKeyboardVisible(false);

                // The dialog is not removed here; the transition actor added to the stage carries
                // the new GameScreen for levelNumber.
                TransitionAnimation ta = new TransitionAnimation(game, new GameScreen(game, game.getManager(),
                        Color.WHITE, levelNumber, true, false), new TextureRegion(AssetLoader.emptyBar), Color.WHITE);

                // Overlay the transition to the next screen
                getStage().addActor(ta);
            }
        });

        // Confirm starts disabled because the field starts empty; act() turns it on.
        confirmButton.setTouchable(Touchable.disabled);

        add(confirmButton).width(getWidth() * 0.4f).height(getHeight() / 8 * 4/5 * 5/4).padBottom(title.getPrefHeight()/2).align(Align.left);

        setHeight(getPrefHeight());

        setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2, Align.center);

        // This must follow the centring above, because addActions() captures the current position
        // as the slide target.
        addActions();
    }

    /**
     * The zero-duration MoveBy lifts the panel by the screen height on its first frame. The MoveTo
     * then swings it back down over half a second to the centred position read here.
     */
    private void addActions() {
        MoveToAction endPosition = new MoveToAction();
        endPosition.setY(getY());
        endPosition.setX(getX());
        endPosition.setDuration(0.5f);
        endPosition.setInterpolation(Interpolation.swingOut);

        MoveByAction startPosition = new MoveByAction();
        startPosition.setAmountY(Gdx.graphics.getHeight());

        SequenceAction moveSequence = new SequenceAction(startPosition, endPosition);

        this.addAction(moveSequence);
    }

    /**
     * Flies the panel up by the screen height and then removes it; only the Cancel handler calls
     * this.
     */
    private void finishedActions() {
        MoveByAction endPosition = new MoveByAction();
        endPosition.setAmountY(Gdx.graphics.getHeight());
        endPosition.setDuration(0.5f);
        endPosition.setInterpolation(Interpolation.swingIn);

        RunnableAction endActor = new RunnableAction() {
            @Override
            public void run() {
                NameInputDialogue.this.remove();
            }
        };

        SequenceAction moveSequence = new SequenceAction(endPosition, endActor);

        this.addAction(moveSequence);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Each branch also checks the touchable state, so the button is recoloured only on the
        // frame the length crosses three. Typing a third letter turns it green once; deleting back
        // to two greys it once.
        if (inputTextField.getText().length() >= 3 && !confirmButton.isTouchable()) {
            confirmButton.changeColor(DBTextButton.ButtonColor.GREEN);
            confirmButton.setTouchable(Touchable.enabled);
        } else if (inputTextField.getText().length() < 3 && confirmButton.isTouchable()) {
            confirmButton.changeColor(DBTextButton.ButtonColor.GREY);
            confirmButton.setTouchable(Touchable.disabled);
        }
    }
}
