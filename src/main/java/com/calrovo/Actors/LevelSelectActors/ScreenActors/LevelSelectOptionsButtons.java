/*
 * Holds the level select screen's Home button and a sound effects button. Each pops in by scaling
 * from zero to full size after a delay, with the sound button starting 0.3 seconds after the Home
 * button. vanish first blocks touches, then shrinks both buttons back to zero with a 0.1 second
 * stagger, leaving them in the group. A Home click plays the click sound when the save file has
 * sound enabled, then adds a transition to a new HomeScreen onto the stage.
 */
package com.calrovo.Actors.LevelSelectActors.ScreenActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.calrovo.Actors.GameScreenActors.UniversalScreenActors.OptionsButtons.SoundFXButton;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DotBridge;
import com.calrovo.Screens.HomeScreen;
import com.calrovo.Screens.LevelSelectScreen;
import com.calrovo.UIHelpers.TransitionAnimation;

/**
 * These are the buttons that are on
 * the level select screen of the game.
 */
public class LevelSelectOptionsButtons extends Group {

    private DotBridge game;
    private LevelSelectScreen screen;

    private Sound click;

    private Button homeButton;

    private SoundFXButton soundFXButton;

    public LevelSelectOptionsButtons(DotBridge game, LevelSelectScreen screen, float delay){
        this.game = game;
        this.screen = screen;

        // The sound is the asset manager's, shared by every instance and played on each home click.
        click = game.getManager().get("data/Sound/click.wav", Sound.class);

        // The group has zero size and sits at the origin, so the child positions below act as
        // screen positions.
        setSize(0f, 0f);
        setPosition(0, 0, Align.bottomLeft);

        homeButton = new Button(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("home-button")), new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("home-button-down")));
        // Width is a tenth of the screen width and height keeps a 255 to 400 ratio, e.g. 108 by
        // about 68.9 on a 1080 wide screen. The size must be set before addButtonAction reads it
        // to place the origin.
        homeButton.setSize(Gdx.graphics.getWidth() / 10f, (Gdx.graphics.getWidth() / 10f) * (255f / 400f));
        // Both coordinates come from the screen width; on a 1080 wide screen the button is centred
        // at about 98.2, 77.1.
        homeButton.setPosition(Gdx.graphics.getWidth() * (1f / 11f), Gdx.graphics.getWidth() * (1f / 14f), Align.center);
        homeButton.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y){
                click();
                TransitionAnimation ta = new TransitionAnimation(getGame(), new HomeScreen(getGame(), getGame().getManager(), Color.WHITE), new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                getStage().addActor(ta);
            }
        });
        addButtonAction(homeButton, delay);
        addActor(homeButton);

        soundFXButton = new SoundFXButton(game.getManager(), Gdx.graphics.getWidth() / 9f, true);
        // On a 1080 wide screen this centres the button at 990, 90.
        soundFXButton.setPosition(Gdx.graphics.getWidth() * (11f / 12f), Gdx.graphics.getWidth() * (1f / 12f), Align.center);
        addButtonAction(soundFXButton, .3f + delay);
        addActor(soundFXButton);
    }

    /**
     * Turns on clipping and sets the scale to 0 with the origin at the centre of the current size.
     * After the delay it scales back to 1 over half a second with a swing-out overshoot.
     */
    public void addButtonAction(Button button, float delayAmount){
        button.setClip(true);
        button.setScale(0);
        button.setOrigin(button.getWidth() / 2, button.getHeight() / 2);

        DelayAction delay = new DelayAction(delayAmount);

        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setScale(1f);
        scaleAction.setDuration(.5f);
        scaleAction.setInterpolation(Interpolation.swingOut);

        SequenceAction sequence = new SequenceAction(delay, scaleAction);

        button.addAction(sequence);
    }

    /**
     * Same steps as the Button overload, but without clipping.
     */
    public void addButtonAction(Image button, float delayAmount){
        button.setScale(0);
        button.setOrigin(button.getWidth() / 2, button.getHeight() / 2);

        DelayAction delay = new DelayAction(delayAmount);

        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setScale(1f);
        scaleAction.setDuration(.5f);
        scaleAction.setInterpolation(Interpolation.swingOut);

        SequenceAction sequence = new SequenceAction(delay, scaleAction);

        button.addAction(sequence);
    }

    public void vanish(){
        // Touch is disabled first so neither button can be clicked while it shrinks.
        setButtonsTouchable(Touchable.disabled);
        scaleButtonDown(homeButton, 0);
        scaleButtonDown(soundFXButton, .1f);
    }

    /**
     * Mirrors addButtonAction with a swing-in to scale 0. The button stays attached to the group
     * and keeps whatever touchable setting it already has.
     */
    public void scaleButtonDown(Button button, float delayAmount){
        button.setClip(true);
        button.setOrigin(button.getWidth() / 2, button.getHeight() / 2);

        DelayAction delay = new DelayAction(delayAmount);

        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setScale(0f);
        scaleAction.setDuration(.5f);
        scaleAction.setInterpolation(Interpolation.swingIn);

        SequenceAction sequence = new SequenceAction(delay, scaleAction);

        button.addAction(sequence);
    }

    public void scaleButtonDown(Image button, float delayAmount){
        button.setOrigin(button.getWidth() / 2, button.getHeight() / 2);

        DelayAction delay = new DelayAction(delayAmount);

        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setScale(0f);
        scaleAction.setDuration(.5f);
        scaleAction.setInterpolation(Interpolation.swingIn);

        SequenceAction sequence = new SequenceAction(delay, scaleAction);

        button.addAction(sequence);
    }

    public void setButtonsTouchable(Touchable which){
        homeButton.setTouchable(which);
        soundFXButton.setTouchable(which);
    }

    /**
     * The save file is checked on each click, so a change to the sound setting takes effect on the
     * next click.
     */
    public void click(){
        if(AssetLoader.saveFile.isSoundEnabled()){
            click.play(.3f);
        }
    }

    public DotBridge getGame(){
        return game;
    }

    public LevelSelectScreen getScreen(){
        return screen;
    }
}
