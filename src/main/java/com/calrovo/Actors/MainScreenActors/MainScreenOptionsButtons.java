/*
 * A container for the home screen's option controls. At present it holds one sound-effects toggle
 * placed in the bottom-right corner. Buttons pop in from zero scale after a delay and shrink back
 * out through vanish, which first blocks input. The group also plays the shared click sound when
 * sound is enabled, and it exposes the game and screen it was built with.
 */
package com.calrovo.Actors.MainScreenActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.calrovo.Actors.GameScreenActors.UniversalScreenActors.OptionsButtons.SoundFXButton;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DBHelpers.DBAssetManager;
import com.calrovo.DotBridge;
import com.calrovo.Screens.HomeScreen;

public class MainScreenOptionsButtons extends Group {

    private DotBridge game;
    private HomeScreen screen;
    private DBAssetManager manager;
    private SoundFXButton soundFXButton;
    private Sound click;



    public MainScreenOptionsButtons(DBAssetManager manager, DotBridge game, HomeScreen screen, float delay) {
        this.game = game;
        this.screen = screen;
        this.manager= manager;
        // The click sound is taken from the given asset manager, so it must already be loaded
        // under this path.
        click=this.manager.get("data/Sound/click.wav", Sound.class);
        // The group is an empty box at the stage origin, so its children are placed in what are in
        // effect screen coordinates.
        setSize(0, 0);
        setPosition(0, 0, Align.bottomLeft);

        // The toggle is a ninth of the screen width in size.
        soundFXButton = new SoundFXButton(this.manager, Gdx.graphics.getWidth()/9f, false);
        // Both coordinates use the screen width: on a 1080-wide screen the centre is at (990, 90).
        soundFXButton.setPosition(Gdx.graphics.getWidth()*11f/12f, Gdx.graphics.getWidth()*1f/12f, Align.center);
        // The entrance starts 0.3 s after the caller's delay.
        addButtonAction(soundFXButton, 0.3f+delay);
        addActor(soundFXButton);

    }


    /**
     * Pops a button in: it starts at scale 0 and grows about its centre to 1 over 0.5 s with a
     * swing-out ease, after the given delay.
     */
    public void addButtonAction(Button button, final float delayAmount) {


        button.setClip(true);
        // Scale is set to 0 before the origin is centred; the action takes over from this zero
        // scale.
        button.setScale(0);
        button.setOrigin(button.getWidth() / 2, button.getHeight() / 2);

        DelayAction delay = new DelayAction(delayAmount);

        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setScale(1);
        scaleAction.setDuration(0.5f);
        scaleAction.setInterpolation(Interpolation.swingOut);


        SequenceAction sequence = new SequenceAction(delay, scaleAction);
        button.addAction(sequence);

    }

    /**
     * Same pop-in for an Image, without the clip call.
     */
    public void addButtonAction(Image button, final float delayAmount) {


        button.setScale(0);
        button.setOrigin(button.getWidth() / 2, button.getHeight() / 2);

        DelayAction delay = new DelayAction(delayAmount);

        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setScale(1);
        scaleAction.setDuration(0.5f);
        scaleAction.setInterpolation(Interpolation.swingOut);


        SequenceAction sequence = new SequenceAction(delay, scaleAction);
        button.addAction(sequence);

    }

    /**
     * Input is turned off at once, so the button cannot be hit while it shrinks; the shrink itself
     * begins after 0.3 s.
     */
    public void vanish() {

        setButtonsTouchable(Touchable.disabled);
        scaleButtonDown(soundFXButton, 0.3f);
    }

    /**
     * Shrinks from the current scale to 0 over 0.5 s with a swing-in ease, after the given delay.
     * The button stays in the group.
     */
    public void scaleButtonDown(Button button, final float delayAmount) {


        button.setClip(true);

        button.setOrigin(button.getWidth() / 2, button.getHeight() / 2);

        DelayAction delay = new DelayAction(delayAmount);

        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setScale(0);
        scaleAction.setDuration(0.5f);
        scaleAction.setInterpolation(Interpolation.swingIn);


        SequenceAction sequence = new SequenceAction(delay, scaleAction);
        button.addAction(sequence);

    }

    /**
     * Image version of the shrink, with the same timing and easing.
     */
    public void scaleButtonDown(Image button, final float delayAmount) {


        button.setOrigin(button.getWidth() / 2, button.getHeight() / 2);

        DelayAction delay = new DelayAction(delayAmount);

        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setScale(0);
        scaleAction.setDuration(0.5f);
        scaleAction.setInterpolation(Interpolation.swingIn);


        SequenceAction sequence = new SequenceAction(delay, scaleAction);
        button.addAction(sequence);

    }
    /**
     * Only the sound-effects toggle is affected.
     */
    public void setButtonsTouchable(Touchable which){

        soundFXButton.setTouchable(which);

    }
    /**
     * The saved sound setting is read on each call, so a change takes effect on the next click. It
     * plays at 30% volume.
     */
    public void click(){

        if(AssetLoader.saveFile.isSoundEnabled())
        click.play(0.3f);

    }

    /**
     * These accessors hand back the game and screen passed to the constructor.
     */
    public DotBridge getGame() {
        return game;
    }

    public HomeScreen getScreen() {
        return screen;
    }
}
