/*
 * Shows a centered dialog titled with the chosen bridge number, offering Cancel and Play. The
 * constructor builds a two-column table from the screen width, trims and centers it, then slides
 * it in from the side. When fromBetaMessage is true, it waits half a second before sliding. Play
 * adds a TransitionAnimation carrying a new GameScreen for the level. Cancel re-enables the actors
 * named scrollPane and optionsMenu and lifts the dialog off the top before removing it.
 */
package com.calrovo.Actors.LevelSelectActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DotBridge;
import com.calrovo.Screens.GameScreen;
import com.calrovo.UIHelpers.DBTextButton;
import com.calrovo.UIHelpers.TransitionAnimation;

public class PlayCurrentLevel extends Table {

    private DotBridge game;
    private Skin skin;
    private int levelSelected;
    /**
     * Read only by addActions, to choose a half-second or zero delay before sliding in.
     */
    private boolean fromBetaMessage;

    private NinePatchDrawable background;
    private Color backgroundTint;


    public PlayCurrentLevel(int levelSelected, DotBridge dotBridge, boolean fromBetaMessage) {

        game = dotBridge;
        setTouchable(Touchable.enabled);
        skin = AssetLoader.skin;

        this.levelSelected = levelSelected;
        this.fromBetaMessage = fromBetaMessage;

        setWidth(Gdx.graphics.getWidth() * (3f / 4f));
        // Square working height for font and button sizing, trimmed later to the preferred height.
        setHeight(Gdx.graphics.getWidth() * (3f / 4f ));
        NinePatch backgroundNinePatch = new NinePatch(AssetLoader.uiAtlas.findRegion("table-background"), 90, 90, 90, 90);
        // Integer division, for example 720/15 = 48-pixel borders.
        float edges = Gdx.graphics.getWidth()/15;
        backgroundNinePatch.setLeftWidth(edges);
        backgroundNinePatch.setRightWidth(edges);
        backgroundNinePatch.setTopHeight(edges);
        backgroundNinePatch.setBottomHeight(edges);
        background = new NinePatchDrawable(backgroundNinePatch);
        backgroundTint = new Color(104f/255, 31f/255f, 42f/255f,1f);
        setBackground(background.tint(backgroundTint));

        // String concatenation, so level 7 shows as Bridge 7.
        Label title = new Label("Bridge "+levelSelected, skin);
        title.setFontScale((getHeight()/8)/title.getHeight());
        title.setAlignment(Align.center);
        // Leaves half the scaled title height below it, since there is no message row; spans both
        // button columns.
        add(title).padBottom(title.getPrefHeight()/2).colspan(2);
        row();


        final DBTextButton cancelButton = new DBTextButton(game.getManager(),"Cancel", DBTextButton.ButtonColor.RED, Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()*(1f / 3f),getWidth()*(2f/5f),true);
        cancelButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Names must match actors under the stage root; findActor returns null for a
                // missing name, and the call would then throw. Both are enabled before the exit
                // slide begins.
                PlayCurrentLevel.this.getStage().getRoot().findActor("scrollPane").setTouchable(Touchable.enabled);
                PlayCurrentLevel.this.getStage().getRoot().findActor("optionsMenu").setTouchable(Touchable.enabled);
                finishedActions();
            }
        });

        // Button height is (600/8*4/5)*5/4 = 75 for a 600 square. Right alignment plus a 3% gap
        // make both buttons meet at the center.
        add(cancelButton).width(getWidth()*(2f/5f)).height((getHeight()/8*4/5)*(5f / 4f)).padRight(getWidth()*(.03f)).align(Align.right);

        final DBTextButton confirmButton = new DBTextButton(game.getManager(),"Play", DBTextButton.ButtonColor.GREEN, Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()*(1f / 3f),getWidth()*(2f/5f),true);
        confirmButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Built at click time with the level given to the constructor.
                TransitionAnimation ta = new TransitionAnimation(game, new GameScreen(game, game.getManager(), Color.WHITE, levelSelected, true, false), new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                getStage().addActor(ta);
            }
        });
        add(confirmButton).width(getWidth()*(2f/5f)).height((getHeight()/8*4/5)*(5f / 4f)).align(Align.left);
        // Trims the square height to fit the two rows, then centers; addActions needs this final
        // spot.
        setHeight(getPrefHeight());
        setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2, Align.center);

        addActions();

    }

    private void goToLevel(){

    }


    private void addActions(){
        //slide in from the side, waiting first when coming from the beta message
        DelayAction delay = new DelayAction();
        // True waits half a second before the slide, while false sets a zero delay, so the
        // sequence has the same three steps either way.
        if (fromBetaMessage)
            delay.setDuration(.5f);
        else delay.setDuration(0f);

        MoveToAction endPosition = new MoveToAction();
        // Target is captured now at the centered spot, before the offset shifts the table.
        endPosition.setY(getY());
        endPosition.setX(getX());
        endPosition.setDuration(.5f);
        endPosition.setInterpolation(Interpolation.swingOut);

        MoveByAction startPosition = new MoveByAction();
        // Instant shift right by one screen height; the MoveTo then swings the panel back to
        // center.
        startPosition.setAmountX(Gdx.graphics.getHeight());

        SequenceAction moveSequence = new SequenceAction(startPosition, delay, endPosition);

        //add actions to the table
        addAction(moveSequence);
    }


    /**
     * The exit goes upward rather than sideways: it rises one screen height over half a second,
     * then removes the dialog.
     */
    private void finishedActions(){
        MoveByAction endPosition = new MoveByAction();
        endPosition.setAmountY(Gdx.graphics.getHeight());
        endPosition.setDuration(.5f);
        endPosition.setInterpolation(Interpolation.swingIn);

        RunnableAction endActor = new RunnableAction() {
            @Override
            public void run() {
                PlayCurrentLevel.this.remove();
            }
        };

        SequenceAction moveSequence = new SequenceAction(endPosition, endActor);

        //add actions to the table
        addAction(moveSequence);
    }


}
