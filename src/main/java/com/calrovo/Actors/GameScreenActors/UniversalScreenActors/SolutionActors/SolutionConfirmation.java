/*
 * Builds a panel that asks whether to show the level's solution, states how many solutions remain
 * and offers No and Yes buttons. Both constructors lay out the same title, count and buttons, then
 * call addActions to drop the panel in from above. In either form, Yes records the level as having
 * its solution shown, lowers the saved count by one, sends an analytics event and adds a
 * transition to a new GameScreen for the same level. They differ in No: with OptionsButtons it
 * restores touch and slides the panel away through finishedActions; without them it transitions to
 * the level's GameScreen.
 */
package com.calrovo.Actors.GameScreenActors.UniversalScreenActors.SolutionActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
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
import com.calrovo.Actors.GameScreenActors.UniversalScreenActors.OptionsButtons.OptionsButtons;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DotBridge;
import com.calrovo.Screens.GameScreen;
import com.calrovo.UIHelpers.DBTextButton;
import com.calrovo.UIHelpers.TransitionAnimation;

public class SolutionConfirmation extends Table {

    private DotBridge game;
    private int levelSelected;
    private Skin skin;

    private NinePatchDrawable background;
    private Color backgroundTint;

    /**
     * Set only by the first constructor; the second leaves it null.
     */
    private OptionsButtons optionsButtons;

    public SolutionConfirmation(DotBridge dotBridge, OptionsButtons optionsButtons, int levelSelected){
        this.game = dotBridge;
        this.optionsButtons = optionsButtons;
        this.levelSelected = levelSelected;
        setTouchable(Touchable.enabled);
        skin = AssetLoader.skin;

        // Provisional square size of three quarters of the screen width; fonts and button sizes
        // below are derived from it before the height is shrunk to fit.
        setWidth((Gdx.graphics.getWidth() * 3f/4));
        setHeight((Gdx.graphics.getWidth() * 3f/4));

        // Nine-patch with 90-pixel borders on each side, so the corners keep their size as the
        // panel stretches; the tinted copy becomes the background.
        background = new NinePatchDrawable(new NinePatch(AssetLoader.uiAtlas.findRegion("table-background"), 90, 90, 90, 90));
        backgroundTint = new Color(104f/255, 31f/255, 42f/255, 1);
        setBackground(background.tint(backgroundTint));

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = AssetLoader.skin.getFont("titan-font");
        Label unlockMessage = new Label("Show solution?", labelStyle);

        // A new Label is sized to its text, so this ratio makes the title span 80% of the panel: a
        // natural width of 400 on an 810-wide panel gives scale 1.62.
        unlockMessage.setFontScale((getWidth()*0.8f)/unlockMessage.getWidth());

        Label.LabelStyle shadowStyle = new Label.LabelStyle();
        shadowStyle.font = AssetLoader.skin.getFont("titan-font");
        shadowStyle.fontColor = Color.DARK_GRAY;
        Label shadowLabel = new Label("Show solution?", shadowStyle);

        // The shadow copies the title's scale and is added to the group first so it draws beneath;
        // its offset of one twentieth of the label height right and down gives the drop shadow,
        // which is why the group gets that much extra width and 5% extra height.
        shadowLabel.setFontScale(unlockMessage.getFontScaleX());
        Group group = new Group();
        group.setSize(unlockMessage.getPrefWidth() + unlockMessage.getPrefHeight() / 20, unlockMessage.getPrefHeight() * 1.05f);

        unlockMessage.setPosition(0, unlockMessage.getHeight() / 20, Align.left);
        shadowLabel.setPosition(unlockMessage.getHeight() / 20, 0, Align.left);

        group.addActor(shadowLabel);
        group.addActor(unlockMessage);

        add(group).padBottom(unlockMessage.getPrefHeight() / 2).colspan(2);

        row();

        Label descriptionMessage = new Label("You have " + AssetLoader.saveFile.getNumberOfSolutions() + " solutions left.", skin);
        // Exactly one remaining switches to singular wording; any other count, zero included,
        // keeps the plural template.
        if(AssetLoader.saveFile.getNumberOfSolutions() == 1) descriptionMessage.setText("You only have 1 solution left.");
        // Scales the line to 7/8 of the panel width from its current preferred width.
        descriptionMessage.setFontScale(((getWidth()*7f/8)/descriptionMessage.getPrefWidth()));
        descriptionMessage.setAlignment(Align.center);
        add(descriptionMessage).padBottom(unlockMessage.getPrefHeight() / 2).colspan(2);

        row();

        DBTextButton noButton = new DBTextButton(game.getManager(), "No", DBTextButton.ButtonColor.RED, Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight() * 1f/3, getWidth() * 0.4f, true);
        noButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Restores touch to the options buttons and to the stage actor named game-engine,
                // then slides the panel off; findActor returns null when no actor has that name,
                // so one must be on the stage.
                optionsButtons.setButtonsTouchable(Touchable.enabled);
                getStage().getRoot().findActor("game-engine").setTouchable(Touchable.enabled);
                finishedActions();
            }
        });
        // Both buttons are 40% of the panel width; the height expression reduces to one eighth of
        // the provisional height, so an 810 panel gives buttons of 324 by about 101.
        add(noButton).width(getWidth() * 0.4f).height(getHeight()/8f*4f/5*5f/4).padRight(getWidth()*0.03f).align(Align.right);

        DBTextButton yesButton = new DBTextButton(game.getManager(), "Yes", DBTextButton.ButtonColor.GREEN, Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight() * 1f / 3, getWidth() * 0.4f, true);
        yesButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Save changes come first, then the analytics event, then a TransitionAnimation
                // actor carrying a fresh GameScreen for the same level with true as its last
                // argument.
                AssetLoader.saveFile.setSolutionShown(getLevelNumber());
                AssetLoader.saveFile.setNumberOfSolutions(AssetLoader.saveFile.getNumberOfSolutions() - 1);
                game.getAnalyticsEngine().sendEvent("Solution Shown", "Level " + String.valueOf(getLevelNumber()), "", 0);
                TransitionAnimation ta = new TransitionAnimation(game, new GameScreen(game, game.getManager(), Color.WHITE, getLevelNumber(), false, true), new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                getStage().addActor(ta);
            }
        });
        add(yesButton).width(getWidth() * 0.4f).height(getHeight()/8f*4f/5*5f/4).align(Align.left);

        // Shrinks the height to fit the content, then centres the panel on the screen.
        setHeight(getPrefHeight());
        // Centred using the shrunk height; addActions reads this position as the slide-in target.
        setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2, Align.center);

        addActions();
    }

    /**
     * Variant without OptionsButtons: same layout, but No leads straight to the level's GameScreen
     * and the singular count text drops the word only.
     */
    public SolutionConfirmation(DotBridge dotBridge, int levelSelected){
        this.game = dotBridge;
        this.levelSelected = levelSelected;
        setTouchable(Touchable.enabled);
        skin = AssetLoader.skin;

        setWidth((Gdx.graphics.getWidth() * 3f/4));
        setHeight((Gdx.graphics.getWidth() * 3f/4));

        background = new NinePatchDrawable(new NinePatch(AssetLoader.uiAtlas.findRegion("table-background"), 90, 90, 90, 90));
        backgroundTint = new Color(104f/255, 31f/255, 42f/255, 1);
        setBackground(background.tint(backgroundTint));

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = AssetLoader.skin.getFont("titan-font");
        Label unlockMessage = new Label("Show solution?", labelStyle);

        unlockMessage.setFontScale((getWidth()*0.8f)/unlockMessage.getWidth());

        Label.LabelStyle shadowStyle = new Label.LabelStyle();
        shadowStyle.font = AssetLoader.skin.getFont("titan-font");
        shadowStyle.fontColor = Color.DARK_GRAY;
        Label shadowLabel = new Label("Show solution?", shadowStyle);

        shadowLabel.setFontScale(unlockMessage.getFontScaleX());
        Group group = new Group();
        group.setSize(unlockMessage.getPrefWidth() + unlockMessage.getPrefHeight() / 20, unlockMessage.getPrefHeight() * 1.05f);

        unlockMessage.setPosition(0, unlockMessage.getHeight() / 20, Align.left);
        shadowLabel.setPosition(unlockMessage.getHeight() / 20, 0, Align.left);

        group.addActor(shadowLabel);
        group.addActor(unlockMessage);

        add(group).padBottom(unlockMessage.getPrefHeight() / 2).colspan(2);

        row();

        Label descriptionMessage = new Label("You have " + AssetLoader.saveFile.getNumberOfSolutions() + " solutions left.", skin);
        if(AssetLoader.saveFile.getNumberOfSolutions() == 1) descriptionMessage.setText("You have 1 solution left.");
        descriptionMessage.setFontScale(((getWidth()*7f/8)/descriptionMessage.getPrefWidth()));
        descriptionMessage.setAlignment(Align.center);
        add(descriptionMessage).padBottom(unlockMessage.getPrefHeight() / 2).colspan(2);

        row();

        DBTextButton noButton = new DBTextButton(game.getManager(), "No", DBTextButton.ButtonColor.RED, Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight() * 1f/3, getWidth() * 0.4f, true);
        noButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Instead of closing the panel, No adds a transition to a new GameScreen for the
                // chosen level with false as its last flag, where Yes passes true.
                TransitionAnimation ta = new TransitionAnimation(game, new GameScreen(game, game.getManager(), Color.WHITE, levelSelected, false, false), new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                getStage().addActor(ta);
            }
        });
        add(noButton).width(getWidth() * 0.4f).height(getHeight()/8f*4f/5*5f/4).padRight(getWidth()*0.03f).align(Align.right);

        DBTextButton yesButton = new DBTextButton(game.getManager(), "Yes", DBTextButton.ButtonColor.GREEN, Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight() * 1f / 3, getWidth() * 0.4f, true);
        yesButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AssetLoader.saveFile.setSolutionShown(getLevelNumber());
                AssetLoader.saveFile.setNumberOfSolutions(AssetLoader.saveFile.getNumberOfSolutions() - 1);
                game.getAnalyticsEngine().sendEvent("Solution Shown", "Level " + String.valueOf(getLevelNumber()), "", 0);
                TransitionAnimation ta = new TransitionAnimation(game, new GameScreen(game, game.getManager(), Color.WHITE, getLevelNumber(), false, true), new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                getStage().addActor(ta);
            }
        });
        add(yesButton).width(getWidth() * 0.4f).height(getHeight()/8f*4f/5*5f/4).align(Align.left);

        // Has to follow the button rows, whose heights were computed from the provisional square
        // height; afterwards the height matches the content.
        setHeight(getPrefHeight());
        setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2, Align.center);

        addActions();
    }


    /**
     * Captures the centred position as the target first, then jumps up one screen height at once
     * (a MoveByAction with no duration completes immediately) and eases back over 0.5 s with
     * swingOut, so the panel drops into place.
     */
    private void addActions(){
        MoveToAction moveToAction = new MoveToAction();
        moveToAction.setY(getY());
        moveToAction.setX(getX());
        moveToAction.setDuration(0.5f);
        moveToAction.setInterpolation(Interpolation.swingOut);

        MoveByAction moveByAction = new MoveByAction();
        moveByAction.setAmountY(Gdx.graphics.getHeight());

        SequenceAction moveSequence = new SequenceAction(moveByAction, moveToAction);

        addAction(moveSequence);
    }

    /**
     * Reverse of the entrance: the panel rises one screen height over 0.5 s with swingIn, and only
     * then removes itself from its parent, so the slide stays visible.
     */
    private void finishedActions(){
        MoveByAction moveByAction = new MoveByAction();
        moveByAction.setAmountY(Gdx.graphics.getHeight());
        moveByAction.setDuration(0.5f);
        moveByAction.setInterpolation(Interpolation.swingIn);

        RunnableAction runnableActor = new RunnableAction(){
            @Override
            public void run() {
                remove();
            }
        };

        SequenceAction moveSequence = new SequenceAction(moveByAction, runnableActor);

        addAction(moveSequence);
    }

    /**
     * Same slide-out and removal as finishedActions.
     */
    private void viewAd(){
        MoveByAction moveByAction = new MoveByAction();
        moveByAction.setAmountY(Gdx.graphics.getHeight());
        moveByAction.setDuration(0.5f);
        moveByAction.setInterpolation(Interpolation.swingIn);

        RunnableAction runnableActor = new RunnableAction(){
            @Override
            public void run() {
                remove();
            }
        };

        SequenceAction moveSequence = new SequenceAction(moveByAction, runnableActor);

        addAction(moveSequence);
    }

    /**
     * Level given at construction; the Yes handlers read it for the save entry, the analytics
     * label and the new screen.
     */
    public int getLevelNumber(){
        return levelSelected;
    }
}
