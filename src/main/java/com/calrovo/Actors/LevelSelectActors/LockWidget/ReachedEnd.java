/*
 * Builds the panel shown past the last level pack: a tinted nine-patch box with two centred labels
 * and a button that opens a rating link through Gdx.net. The constructor lays out the panel,
 * queues an entrance slide and parks it off screen. Once that action sequence ends, act() keeps
 * re-centring the panel against the pack table inside the snap scroll plane, so it moves with the
 * scrolling packs. finishedActions() slides it out and removes it.
 */
package com.calrovo.Actors.LevelSelectActors.LockWidget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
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
import com.calrovo.DBHelpers.DBAssetManager;
import com.calrovo.UIHelpers.DBTextButton;
import com.calrovo.UIHelpers.SnapScrollPlane;

public class ReachedEnd extends Table {
    private SnapScrollPlane allPacks;
    private Table pack;
    private DBAssetManager manager;
    private Skin skin;
    private Color backgroundTint;
    private NinePatchDrawable background;

    public ReachedEnd(DBAssetManager manager, SnapScrollPlane allPacks, Table pack) {
        this.allPacks = allPacks;
        this.pack = pack;
        this.manager = manager;

        setTouchable(Touchable.enabled);

        skin = AssetLoader.skin;

        // The panel starts square at 75% of the screen width only so the sizes below have a base;
        // its height is later trimmed to the content.
        setWidth(Gdx.graphics.getWidth() * 0.75f);
        setHeight(Gdx.graphics.getWidth() * 0.75f);

        // Create the background
        NinePatch backgroundNinePatch = new NinePatch(AssetLoader.uiAtlas.findRegion("table-background"), 90, 90, 90, 90);
        // Integer division runs before the value widens to float, so a screen 1080 wide gives
        // 72-pixel borders.
        float edges = Gdx.graphics.getWidth() / 15;
        backgroundNinePatch.setLeftWidth(edges);
        backgroundNinePatch.setRightWidth(edges);
        backgroundNinePatch.setTopHeight(edges);
        backgroundNinePatch.setBottomHeight(edges);
        background = new NinePatchDrawable(backgroundNinePatch);
        backgroundTint = new Color(104f/255, 31f/255, 42f/255, 1);
        setBackground(background.tint(backgroundTint));

        Label title = new Label("More levels coming soon!", skin);
        // Scales the font so the label's unscaled width becomes seven eighths of the panel; a
        // panel 810 wide and a label 300 wide give a scale of 2.3625.
        title.setFontScale(getWidth() * 7f / 8f/title.getWidth());
        title.setAlignment(Align.center);

        add(title).padBottom(title.getPrefHeight()/4);

        row();

        Label supportDev = new Label("Many who have finished rated the game.\nDon't miss out on supporting the dev!", skin);
        // Uses the same fit as the title but this label's own width, so the two labels can end up
        // at different font scales.
        supportDev.setFontScale(getWidth() * 7f / 8f /supportDev.getWidth());
        supportDev.setAlignment(Align.center);

        add(supportDev).padBottom(title.getPrefHeight() / 2);

        row();

        DBTextButton rateButton = new DBTextButton(manager, "Rate Game", DBTextButton.ButtonColor.GREEN, 0, 0, getWidth() * 0.6f,true);
        rateButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.calrovo.android");
            }
        });
        add(rateButton).width(getWidth() * 0.6f).align(Align.center);

        setHeight(getPrefHeight());

        // Centres the panel on screen; addActions() reads this position as the slide target, so it
        // must run after this line.
        setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2, Align.center);

        addActions();

        // Start off screen; act() keeps it beside the pack once the actions are done
        setX(Gdx.graphics.getWidth() * 2);
    }

    /**
     * The zero-duration MoveBy jumps the panel right by the screen height on its first frame. The
     * delay then holds it off screen for half a second, and the MoveTo swings it back to the
     * centred position captured here. MoveTo takes its start point only when it begins, so the
     * later setX in the constructor does not change where the slide ends.
     */
    private void addActions() {
        DelayAction delay = new DelayAction();
        delay.setDuration(0.5f);

        MoveToAction endPosition = new MoveToAction();
        endPosition.setY(getY());
        endPosition.setX(getX());
        endPosition.setDuration(0.5f);
        endPosition.setInterpolation(Interpolation.swingOut);

        MoveByAction startPosition = new MoveByAction();
        startPosition.setAmountX(Gdx.graphics.getHeight());

        SequenceAction moveSequence = new SequenceAction(startPosition, delay, endPosition);

        this.addAction(moveSequence);
    }

    /**
     * Slides left by the screen height over half a second, then removes the panel. While this
     * runs, hasActions() is true, so act() stops pinning it.
     */
    private void finishedActions() {
        MoveByAction endPosition = new MoveByAction();
        endPosition.setAmountX(-Gdx.graphics.getHeight());
        endPosition.setDuration(0.5f);
        endPosition.setInterpolation(Interpolation.swingIn);

        RunnableAction endActor = new RunnableAction() {
            @Override
            public void run() {
                ReachedEnd.this.remove();
            }
        };

        SequenceAction moveSequence = new SequenceAction(endPosition, endActor);

        this.addAction(moveSequence);
    }

    @Override
    public void act(float delta) {
        // Pins the panel only when no action is running, so the slides are not overridden. The x
        // centre follows the pack's centre, minus the plane's visual scroll and half the pack's
        // horizontal padding; the y centre stays where it is.
        if (!hasActions()) {
            setPosition(-allPacks.getVisualScrollX() + pack.getX(Align.center) - pack.getPadX() / 2, getY(Align.center), Align.center);
        }

        super.act(delta);
    }
}
