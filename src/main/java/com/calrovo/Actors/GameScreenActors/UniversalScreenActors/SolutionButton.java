package com.calrovo.Actors.GameScreenActors.UniversalScreenActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.calrovo.Actors.GameScreenActors.UniversalScreenActors.OptionsButtons.OptionsButtons;
import com.calrovo.Actors.GameScreenActors.UniversalScreenActors.SolutionActors.SolutionBulbTemp;
import com.calrovo.Actors.GameScreenActors.UniversalScreenActors.SolutionActors.SolutionConfirmation;
import com.calrovo.Actors.GameScreenActors.UniversalScreenActors.SolutionActors.SolutionGlow;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DotBridge;

/**
 * Light bulb in the options row showing how many solutions are left. A Group, so the bulbs that fly
 * in when solutions are given land on it as its children.
 */
public class SolutionButton extends Group {

    private DotBridge game;
    private OptionsButtons optionsButtons;
    private int whichLevel;
    private boolean solution;

    private Button button;
    private Label numberLabel;
    private int solutionsShown;

    private SolutionGlow glow;

    /**
     * solution is true when this level is already replaying a solution, then taps do nothing.
     */
    public SolutionButton(DotBridge game, OptionsButtons optionsButtons, int whichLevel, boolean solution, float delay) {
        this.game = game;
        this.optionsButtons = optionsButtons;
        this.whichLevel = whichLevel;
        this.solution = solution;

        // Same box as a flying bulb, which lands on the button's (0, 0). On a 1080 px wide screen
        // that is 90 by about 141.4.
        setSize(Gdx.graphics.getWidth() / 12f, Gdx.graphics.getWidth() / 12f * 5.5f / 3.5f);
        // Third slot of the options row, between replay (1/6) and level select (1/2).
        setPosition(Gdx.graphics.getWidth() * 1f / 3f, Gdx.graphics.getWidth() * 1f / 12f, Align.center);

        button = new Button(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("solution-button")), new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("solution-button-tinted")));
        button.setSize(getWidth(), getHeight());
        addActor(button);

        // The count sits in the middle of the bulb. Its font scale is measured on one digit, so
        // it takes half the button height.
        solutionsShown = AssetLoader.saveFile.getNumberOfSolutions();
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = AssetLoader.skin.getFont("titan-font");
        numberLabel = new Label("5", labelStyle);
        numberLabel.setFontScale(getHeight() / 2f / numberLabel.getPrefHeight());
        numberLabel.setText(String.valueOf(solutionsShown));
        numberLabel.setAlignment(Align.center);
        numberLabel.setSize(getWidth(), getHeight());
        numberLabel.setTouchable(Touchable.disabled);
        addActor(numberLabel);

        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only with a solution left, and only once the puzzle is on the stage (in the
                // level 4, 27 and 52 stories the button shows before the engine).
                if(!isSolution() && AssetLoader.saveFile.getNumberOfSolutions() > 0
                        && getStage().getRoot().findActor("game-engine") != null) {
                    getOptionsButtons().click();
                    getOptionsButtons().setButtonsTouchable(Touchable.disabled);
                    getStage().getRoot().findActor("game-engine").setTouchable(Touchable.disabled);
                    getStage().addActor(new SolutionConfirmation(getGame(), getOptionsButtons(), getWhichLevel()));
                }
            }
        });

        scaleIn(delay);
    }

    // Scales the button from zero to full size after the delay, like the other option buttons
    public void scaleIn(float delay) {
        setScale(0);
        setOrigin(getWidth() / 2f, getHeight() / 2f);

        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setScale(1);
        scaleAction.setDuration(0.5f);
        scaleAction.setInterpolation(Interpolation.swingOut);

        addAction(new SequenceAction(new DelayAction(delay), scaleAction));
    }

    // Scales the button from full size to zero after the delay
    public void scaleOut(float delay) {
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        if(glow != null) {
            glow.allowCompletion();
        }

        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setScale(0);
        scaleAction.setDuration(0.5f);
        scaleAction.setInterpolation(Interpolation.swingIn);

        addAction(new SequenceAction(new DelayAction(delay), scaleAction));
    }

    // Freezes the button at its present scale
    public void stopScaling() {
        clearActions();
    }

    /**
     * The new count is saved at once. The number on the button only goes up as each bulb lands
     * (bumpUpOne). The bulbs leave half a second apart.
     */
    public void addNewSolutions(int howMany) {
        AssetLoader.saveFile.setNumberOfSolutions(AssetLoader.saveFile.getNumberOfSolutions() + howMany);

        for(int i = 0; i < howMany; i++) {
            RunnableAction addBulb = new RunnableAction(){
                @Override
                public void run() {
                    SolutionBulbTemp bulb = new SolutionBulbTemp(getGame().getManager(), AssetLoader.uiAtlas.findRegion("solution-bulb"), Color.GOLD, getThis());
                    // A bulb in flight is no part of the button a player taps.
                    bulb.setTouchable(Touchable.disabled);
                    addActor(bulb);
                }
            };
            addAction(new SequenceAction(new DelayAction(i * 0.5f), addBulb));
        }
    }

    // A bulb has landed: count it in and light the button up
    public void bumpUpOne() {
        if(solutionsShown < AssetLoader.saveFile.getNumberOfSolutions()) {
            solutionsShown++;
        }
        numberLabel.setText(String.valueOf(solutionsShown));

        if(glow != null) {
            glow.dispose();
        }
        glow = new SolutionGlow(this, SolutionGlow.SolutionGlowType.YELLOW);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if(glow != null) {
            glow.update(delta);
            if(glow.isComplete()) {
                glow.dispose();
                glow = null;
            }
        }
    }

    /**
     * The glow is placed in stage coordinates, so it is drawn after the group's own transform is
     * gone.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if(glow != null) {
            glow.draw(batch);
        }
    }

    // Getters
    public SolutionButton getThis() {
        return this;
    }
    public DotBridge getGame() {
        return game;
    }
    public OptionsButtons getOptionsButtons() {
        return optionsButtons;
    }
    public int getWhichLevel() {
        return whichLevel;
    }
    public boolean isSolution() {
        return solution;
    }
}
