/*
 * Builds a centered dialog panel telling the player that ads are unavailable, with a single
 * Continue button that starts the selected level. The constructor sizes everything from the screen
 * width and lays out the title, message and button in rows. It then shrinks the height to fit and
 * centers the panel before addActions reads that centered spot as the slide-in target. Pressing
 * Continue adds a TransitionAnimation carrying a new GameScreen for the stored level number to the
 * same stage.
 */
package com.calrovo.Actors.LevelSelectActors.AdLockedDialogue;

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

public class BetaMessage extends Table {

    private DotBridge game;
    private Skin skin;
    /**
     * Level number handed to the GameScreen that is built when Continue is pressed.
     */
    private int levelSelected;

    private NinePatchDrawable background;
    private Color backgroundTint;


    public BetaMessage(int levelSelected, DotBridge dotBridge) {

        game = dotBridge;
        setTouchable(Touchable.enabled);
        skin = AssetLoader.skin;

        this.levelSelected = levelSelected;

        setWidth(Gdx.graphics.getWidth() * (3f / 4f));
        // Height starts equal to the width, so the font and padding math below works on a square:
        // an 800-wide screen gives 600 by 600. The later setHeight(getPrefHeight()) trims it.
        setHeight(Gdx.graphics.getWidth() * (3f / 4f ));
        NinePatch backgroundNinePatch = new NinePatch(AssetLoader.uiAtlas.findRegion("table-background"), 90, 90, 90, 90);
        // Integer division makes the nine-patch border a whole number of pixels, 800/15 giving 53,
        // so the frame grows with the screen instead of keeping the region's 90-pixel insets.
        float edges = Gdx.graphics.getWidth()/15;
        backgroundNinePatch.setLeftWidth(edges);
        backgroundNinePatch.setRightWidth(edges);
        backgroundNinePatch.setTopHeight(edges);
        backgroundNinePatch.setBottomHeight(edges);
        background = new NinePatchDrawable(backgroundNinePatch);
        backgroundTint = new Color(104f/255, 31f/255f, 42f/255f,1f);
        // tint returns a tinted drawable for the background, while the untinted one stays in the
        // field.
        setBackground(background.tint(backgroundTint));
        Label title = new Label("Yeah Right!", skin);
        // Scales the title so its height is an eighth of the square height: 600/8 = 75, so a label
        // 25 high gets scale 3.
        title.setFontScale((getHeight()/8)/title.getHeight());
        title.setAlignment(Align.center);
        // Pref height already reflects the new font scale, so the gap is a quarter of the scaled
        // title.
        add(title).padBottom(title.getPrefHeight()/4);
        row();

        Label unlockMessage = new Label("This is a beta version.\nNo ads for you!", skin);
        // Scales the message so it spans half the panel width, for example 300 of 600.
        unlockMessage.setFontScale((getWidth()*4/8)/unlockMessage.getWidth());
        unlockMessage.setAlignment(Align.center);
        add(unlockMessage).padBottom(title.getPrefHeight()/2);
        row();

        final DBTextButton confirmButton = new DBTextButton(game.getManager(),"Continue", DBTextButton.ButtonColor.GREEN, Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()*(1f / 3f),getWidth()*(3f/5f),true);
        confirmButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {

                // The GameScreen is created at click time, for the level given to the constructor.
                TransitionAnimation ta = new TransitionAnimation(game, new GameScreen(game, game.getManager(), Color.WHITE, levelSelected, true, false), new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                getStage().addActor(ta);
            }
        });
        add(confirmButton).width(getWidth()*(3f/5f));
        // Shrinks from the square working height to what the rows need; this has to come before
        // centering so the panel is centered by its real height.
        setHeight(getPrefHeight());
        // Centers the panel on the screen center; addActions reads this spot as the final
        // position, so it must run afterwards.
        setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2, Align.center);

        addActions();

    }


    private void addActions(){
        //slide in from the side after a short delay
        DelayAction delay = new DelayAction();
        delay.setDuration(.5f);

        MoveToAction endPosition = new MoveToAction();
        // Target is the centered spot captured now, before the offset below moves the table.
        endPosition.setY(getY());
        endPosition.setX(getX());
        endPosition.setDuration(.5f);
        endPosition.setInterpolation(Interpolation.swingOut);

        MoveByAction startPosition = new MoveByAction();
        // With no duration this jump happens at once: the panel starts shifted right by one screen
        // height, waits, then swings back.
        startPosition.setAmountX(Gdx.graphics.getHeight());

        // The half-second delay equals the time UnlockLevel's viewAd takes to slide out, so this
        // panel starts moving as that one finishes leaving.
        SequenceAction moveSequence = new SequenceAction(startPosition, delay, endPosition);

        //add actions to the table
        addAction(moveSequence);
    }


    /**
     * Slides left by one screen height over half a second, then removes the panel from the stage.
     */
    private void finishedActions(){
        MoveByAction endPosition = new MoveByAction();
        endPosition.setAmountX(-Gdx.graphics.getHeight());
        endPosition.setDuration(.5f);
        endPosition.setInterpolation(Interpolation.swingIn);

        RunnableAction endActor = new RunnableAction() {
            @Override
            public void run() {
                BetaMessage.this.remove();
            }
        };

        SequenceAction moveSequence = new SequenceAction(endPosition, endActor);

        //add actions to the table
        addAction(moveSequence);
    }

    private int getLevelNumber(){
        return levelSelected;
    }


}
