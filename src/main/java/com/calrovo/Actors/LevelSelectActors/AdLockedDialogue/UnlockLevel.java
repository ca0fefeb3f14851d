/*
 * Shows a centered dialog saying the next bridges are locked behind an ad, offering Cancel and
 * View. The constructor lays out a two-column table sized from the screen width, shrinks it to
 * fit, centers it and starts a drop-in from above. Cancel re-enables the actors named scrollPane
 * and optionsMenu, then lifts the dialog off the top and removes it. View disables the stage's
 * first two actors, adds a BetaMessage for the same level and slides this dialog out to the left,
 * removing it at the end.
 */
package com.calrovo.Actors.LevelSelectActors.AdLockedDialogue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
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
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DotBridge;
import com.calrovo.UIHelpers.DBTextButton;

public class UnlockLevel extends Table {

    private DotBridge game;
    private Skin skin;
    /**
     * Level number passed to BetaMessage through getLevelNumber when View is pressed.
     */
    private int levelSelected;

    private NinePatchDrawable background;
    private Color backgroundTint;


    public UnlockLevel(int levelSelected, DotBridge dotBridge) {

        game = dotBridge;
        setTouchable(Touchable.enabled);
        skin = AssetLoader.skin;

        this.levelSelected = levelSelected;

        setWidth(Gdx.graphics.getWidth() * (3f / 4f));
        // Square working height, used by the font scale, padding and button heights before being
        // trimmed to the preferred height.
        setHeight(Gdx.graphics.getWidth() * (3f / 4f ));
        NinePatch backgroundNinePatch = new NinePatch(AssetLoader.uiAtlas.findRegion("table-background"), 90, 90, 90, 90);
        // Integer division sets the border width, for example 1080/15 = 72 pixels on each side.
        float edges = Gdx.graphics.getWidth()/15;
        backgroundNinePatch.setLeftWidth(edges);
        backgroundNinePatch.setRightWidth(edges);
        backgroundNinePatch.setTopHeight(edges);
        backgroundNinePatch.setBottomHeight(edges);
        background = new NinePatchDrawable(backgroundNinePatch);
        backgroundTint = new Color(104f/255, 31f/255f, 42f/255f,1f);
        setBackground(background.tint(backgroundTint));
        Label title = new Label("Bridges Locked", skin);
        // Title height becomes an eighth of the square height, for example 600/8 = 75.
        title.setFontScale((getHeight()/8)/title.getHeight());
        title.setAlignment(Align.center);
        // Spans both columns so the title sits above the Cancel and View pair.
        add(title).padBottom(title.getPrefHeight()/4).colspan(2);
        row();

        Label unlockMessage = new Label("Watch a 30 second ad to unlock\nthe next 5 bridges.", skin);
        // Message fills seven eighths of the panel width, 525 of 600.
        unlockMessage.setFontScale((getWidth()*7/8)/unlockMessage.getWidth());
        unlockMessage.setAlignment(Align.center);
        add(unlockMessage).padBottom(title.getPrefHeight()/2).colspan(2);
        row();
        final DBTextButton cancelButton = new DBTextButton(game.getManager(),"Cancel", DBTextButton.ButtonColor.RED, Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()*(1f / 3f),getWidth()*(2f/5f),true);
        cancelButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Actors are looked up by name from the root; findActor returns null if a name is
                // missing, and this call would then throw.
                UnlockLevel.this.getStage().getRoot().findActor("scrollPane").setTouchable(Touchable.enabled);
                UnlockLevel.this.getStage().getRoot().findActor("optionsMenu").setTouchable(Touchable.enabled);
                // Touch is restored before the exit slide starts, so the named actors take input
                // while the dialog moves away.
                finishedActions();
            }
        });

        // Height works out to an eighth of the square height: (600/8*4/5)*5/4 = 75. Right
        // alignment and a 3% gap make the two buttons meet in the middle.
        add(cancelButton).width(getWidth()*(2f/5f)).height((getHeight()/8*4/5)*(5f / 4f)).padRight(getWidth()*(.03f)).align(Align.right);

        final DBTextButton confirmButton = new DBTextButton(game.getManager(),"View", DBTextButton.ButtonColor.GREEN, Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()*(1f / 3f),getWidth()*(2f/5f),true);
        confirmButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Selects actors by their order on the stage, the first two added, rather than by
                // name as Cancel does.
                getStage().getActors().get(0).setTouchable(Touchable.disabled);
                getStage().getActors().get(1).setTouchable(Touchable.disabled);
                // The BetaMessage is added while this dialog is still present; its own half-second
                // delay lets this slide-out finish first.
                BetaMessage betaMessage = new BetaMessage(getLevelNumber(), game);
                getStage().addActor(betaMessage);
                viewAd();
            }
        });
        add(confirmButton).width(getWidth()*(2f/5f)).height((getHeight()/8*4/5)*(5f / 4f)).align(Align.left);
        // Trims to fit and then centers; addActions reads this centered spot as the drop-in
        // target.
        setHeight(getPrefHeight());
        setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2, Align.center);

        addActions();

    }


    private void addActions(){
        //slide in from above
        MoveToAction endPosition = new MoveToAction();
        // Captured before the offset below, so the drop ends back at the centered spot.
        endPosition.setY(getY());
        endPosition.setX(getX());
        endPosition.setDuration(.5f);
        endPosition.setInterpolation(Interpolation.swingOut);

        MoveByAction startPosition = new MoveByAction();
        // Instant shift up by one screen height, so the panel starts above the top edge and drops
        // in.
        startPosition.setAmountY(Gdx.graphics.getHeight());

        SequenceAction moveSequence = new SequenceAction(startPosition, endPosition);

        //add actions to the table
        addAction(moveSequence);
    }


    /**
     * Lifts the panel one screen height up over half a second, then removes it from the stage.
     */
    private void finishedActions(){
        MoveByAction endPosition = new MoveByAction();
        endPosition.setAmountY(Gdx.graphics.getHeight());
        endPosition.setDuration(.5f);
        endPosition.setInterpolation(Interpolation.swingIn);

        RunnableAction endActor = new RunnableAction() {
            @Override
            public void run() {
                UnlockLevel.this.remove();
            }
        };

        SequenceAction moveSequence = new SequenceAction(endPosition, endActor);

        //add actions to the table
        addAction(moveSequence);
    }

    /**
     * Exit used by View: slides left by one screen height over half a second, then removes the
     * dialog from the stage.
     */
    private void viewAd(){

        MoveByAction endPosition = new MoveByAction();
        endPosition.setAmountX(-Gdx.graphics.getHeight());
        endPosition.setDuration(.5f);
        endPosition.setInterpolation(Interpolation.swingIn);

        RunnableAction endActor = new RunnableAction() {
            @Override
            public void run() {
                UnlockLevel.this.remove();
            }
        };

        SequenceAction moveSequence = new SequenceAction(endPosition, endActor);

        //add actions to the table
        addAction(moveSequence);


    }

    /**
     * Returns the level number given to the constructor; the View listener reads it to build the
     * BetaMessage.
     */
    public int getLevelNumber(){
        return levelSelected;
    }


}
