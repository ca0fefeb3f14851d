/*
 * Builds the out-of-turns panel: a tinted nine-patch table holding a shadowed title, a row of two
 * buttons and, when allowed, a full-width solution button. The constructor lays out every row
 * against the provisional square size, then shrinks the height to the content, centres the panel
 * and starts the drop-in animation. The level-select and try-again buttons each add a transition
 * actor that moves to a freshly built screen. The solution button instead adds a confirmation
 * actor and slides this panel away, removing it once it is off screen.
 */
package com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine;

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
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.calrovo.Actors.GameScreenActors.UniversalScreenActors.SolutionActors.SolutionConfirmation;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DBHelpers.DBAssetManager;
import com.calrovo.DotBridge;
import com.calrovo.Screens.GameScreen;
import com.calrovo.Screens.LevelSelectScreen;
import com.calrovo.UIHelpers.DBTextButton;
import com.calrovo.UIHelpers.TransitionAnimation;

/**
 * Panel shown by every pack's engine when the turns run out. The engine and the options row are
 * already locked, so its buttons are the only way on: try the level again, go to level select, or
 * spend a solution while there are some left.
 */
public class OutOfMovesWidget extends Table {

    private DotBridge game;
    private DBAssetManager manager;
    private int whichLevel;

    private NinePatchDrawable background;
    private Color backgroundTint;

    public OutOfMovesWidget(final DotBridge game, final int whichLevel, GameScreen gameScreen) {
        this.game = game;
        this.whichLevel = whichLevel;
        manager = gameScreen.getManager();
        setTouchable(Touchable.enabled);

        // Square while the rows are sized from it, then fitted to its contents.
        setWidth(Gdx.graphics.getWidth() * 3f / 4);
        setHeight(Gdx.graphics.getWidth() * 3f / 4);

        // The 90-pixel borders on all four sides keep the corners unstretched while the centre
        // stretches to fit.
        background = new NinePatchDrawable(new NinePatch(AssetLoader.uiAtlas.findRegion("table-background"), 90, 90, 90, 90));
        // The tint is applied through tint(), and the drawable it returns is the one set as the
        // background.
        backgroundTint = new Color(104f / 255, 31f / 255, 42f / 255, 1);
        setBackground(background.tint(backgroundTint));

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = AssetLoader.skin.getFont("titan-font");
        Label title = new Label("Out of turns!", labelStyle);
        // A new Label starts at its unscaled preferred size, so this scale makes the title span
        // 80% of the panel. For example, a 540-wide panel and a 300-wide label give a scale of
        // 1.44, so the title is 432 wide.
        title.setFontScale((getWidth() * 0.8f) / title.getWidth());

        Label.LabelStyle shadowStyle = new Label.LabelStyle();
        shadowStyle.font = AssetLoader.skin.getFont("titan-font");
        shadowStyle.fontColor = Color.DARK_GRAY;
        Label titleShadow = new Label("Out of turns!", shadowStyle);
        // The shadow takes the same scale so both texts have the same extent.
        titleShadow.setFontScale(title.getFontScaleX());

        // The shadow sits 1/20 of the title height down and right, drawn beneath the title.
        Group titleGroup = new Group();
        // The group is widened by the shadow's offset and made 5% taller, so neither text falls
        // outside it.
        titleGroup.setSize(title.getPrefWidth() + title.getPrefHeight() / 20, title.getPrefHeight() * 1.05f);
        title.setPosition(0, title.getHeight() / 20, Align.left);
        titleShadow.setPosition(title.getHeight() / 20, 0, Align.left);
        titleGroup.addActor(titleShadow);
        titleGroup.addActor(title);

        // colspan(2) lets the title span both button columns below it.
        add(titleGroup).padBottom(title.getPrefHeight() / 2).colspan(2);
        row();

        // This is taken from the provisional square height, so buttons are 1/8 of the panel width;
        // a 540 panel gives 67.5.
        float buttonHeight = getHeight() / 8f;

        DBTextButton levelSelectButton = new DBTextButton(manager, "Level select", DBTextButton.ButtonColor.RED, Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * 1f / 3, getWidth() * 0.4f, true);
        levelSelectButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                TransitionAnimation ta = new TransitionAnimation(game, new LevelSelectScreen(game, manager, Color.WHITE, whichLevel, -1), new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                getStage().addActor(ta);
            }
        });
        // Right-aligned in the left cell, with a 3% gap, while the try-again button is
        // left-aligned in the right cell, so the pair meets near the middle.
        add(levelSelectButton).width(getWidth() * 0.4f).height(buttonHeight).padRight(getWidth() * 0.03f).align(Align.right);

        DBTextButton tryAgainButton = new DBTextButton(manager, "Try again", DBTextButton.ButtonColor.GREEN, Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * 1f / 3, getWidth() * 0.4f, true);
        tryAgainButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Builds a new GameScreen for the same level rather than resetting the current
                // one.
                TransitionAnimation ta = new TransitionAnimation(game, new GameScreen(game, manager, Color.WHITE, whichLevel, false, false), new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                getStage().addActor(ta);
            }
        });
        add(tryAgainButton).width(getWidth() * 0.4f).height(buttonHeight).align(Align.left);

        // Solutions are offered once the bonus has brought them, and only while some are left.
        if (AssetLoader.saveFile.isBonusGiven(0) && AssetLoader.saveFile.getNumberOfSolutions() > 0) {
            row();
            DBTextButton solutionButton = new DBTextButton(manager, "Show solution", DBTextButton.ButtonColor.PURPLE, Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * 1f / 3, getWidth() * 0.7f, true);
            solutionButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // This form of the confirmation restarts the level on No.
                    getStage().addActor(new SolutionConfirmation(game, whichLevel));
                    // Only this button slides the panel out; the other two leave it in place under
                    // the transition.
                    finishedActions();
                }
            });
            // Spans both columns, and its 3% top padding matches the gap between the two buttons
            // above.
            add(solutionButton).width(getWidth() * 0.7f).height(buttonHeight).padTop(getWidth() * 0.03f).colspan(2);
        }

        // Must come before setPosition, so the panel is centred using its final height.
        setHeight(getPrefHeight());
        setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, Align.center);

        addActions();
    }

    // Jumps one screen height up, then swings down to the centre.
    private void addActions() {
        MoveToAction moveToAction = new MoveToAction();
        // The target is the current centred position, read before the MoveByAction below shifts
        // the panel.
        moveToAction.setPosition(getX(), getY());
        moveToAction.setDuration(0.5f);
        moveToAction.setInterpolation(Interpolation.swingOut);

        MoveByAction moveByAction = new MoveByAction();
        // With no duration this move is instant, so the panel starts one screen height up and the
        // MoveToAction brings it back.
        moveByAction.setAmountY(Gdx.graphics.getHeight());

        addAction(new SequenceAction(moveByAction, moveToAction));
    }

    // Slides one screen height up, then leaves the stage.
    private void finishedActions() {
        MoveByAction moveByAction = new MoveByAction();
        moveByAction.setAmountY(Gdx.graphics.getHeight());
        moveByAction.setDuration(0.5f);
        moveByAction.setInterpolation(Interpolation.swingIn);

        RunnableAction removeActor = new RunnableAction() {
            @Override
            public void run() {
                // Runs only after the slide ends, so the panel is never removed while still
                // visible.
                remove();
            }
        };

        addAction(new SequenceAction(moveByAction, removeActor));
    }
}
