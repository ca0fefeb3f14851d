/*
 * Builds the row of end-of-level buttons for a game screen and animates them in and out. The
 * constructor reads the level number from the screen once. It creates replay, level select and
 * sound toggle buttons, plus solution and next level buttons when their conditions hold. Each gets
 * a staggered scale-from-zero animation, so the buttons pop in one after another. The replay,
 * level select and next level listeners play a click, then add a TransitionAnimation to the stage
 * that leads to a freshly built GameScreen or LevelSelectScreen. Later calls such as vanish,
 * onlySolutions, addNothing, addEverything and showNextLevelButton replace or clear these
 * animations and may create the optional buttons after construction.
 */
package com.calrovo.Actors.GameScreenActors.UniversalScreenActors.OptionsButtons;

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
import com.calrovo.Actors.GameScreenActors.UniversalScreenActors.SolutionButton;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DBHelpers.DBAssetManager;
import com.calrovo.DotBridge;
import com.calrovo.Screens.GameScreen;
import com.calrovo.Screens.LevelSelectScreen;
import com.calrovo.UIHelpers.TransitionAnimation;

public class OptionsButtons extends Group {

    private DotBridge game;
    private GameScreen screen;
    private DBAssetManager manager;

    /**
     * Level number read from the screen at construction; replay reloads it, next level loads it
     * plus one, and the multiple-of-25 check tests it.
     */
    private int whichLevel;

    // Buttons
    private Button replayButton;
    /**
     * Stays null unless bonus 0 was given at construction or onlySolutions creates it later.
     */
    private SolutionButton solutionButton;
    private Button levelSelectButton;
    private SoundFXButton soundFXButton;
    /**
     * Stays null until the constructor, addEverything or showNextLevelButton creates it; vanish,
     * addNothing and setButtonsTouchable check it for null.
     */
    private Button nextLevelButton;

    private Sound click;

    // Constructor
    public OptionsButtons(DotBridge game, GameScreen screen, float delay) {
        this.game = game;
        manager = game.getManager();
        this.screen = screen;
        whichLevel = screen.getLevelSelected();
        click = manager.get("data/Sound/click.wav", Sound.class);

        // Group settings
        setSize(0, 0);
        // With zero size at (0, 0), child positions are measured straight from the group's origin.
        setPosition(0, 0, Align.bottomLeft);

        replayButton = new Button(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("replay")), new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("replay-tinted")));
        // Height keeps the 400 by 358 art ratio, e.g. an 800 pixel wide screen gives an 80 by 71.6
        // button.
        replayButton.setSize(Gdx.graphics.getWidth() / 10f, Gdx.graphics.getWidth() / 10f / 400 * 358);
        // Buttons sit centred at fixed fractions of screen width on one row whose height is also
        // width/12; on an 800 wide screen this is x 133.3 and y 66.7.
        replayButton.setPosition(Gdx.graphics.getWidth() * 0.16666666f, Gdx.graphics.getWidth() * 1f / 12f, Align.center);
        replayButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                click();
                // Replay builds a new GameScreen for the same level and hands it to a transition
                // actor, which must go on the stage to run.
                TransitionAnimation ta = new TransitionAnimation(getGame(), new GameScreen(getGame(), manager, Color.WHITE, whichLevel, false, false), new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                getStage().addActor(ta);
            }
        });
        addButtonAction(replayButton, delay);
        addActor(replayButton);


        // The solution button takes delay + 0.1 so its pop-in falls between replay and level
        // select.
        if(AssetLoader.saveFile.isBonusGiven(0)) {
            solutionButton = new SolutionButton(game, this, whichLevel, screen.isSolution(), delay + 0.1f);
            addActor(solutionButton);
        }

        levelSelectButton = new Button(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("level-select")), new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("level-select-tinted")));
        levelSelectButton.setSize(Gdx.graphics.getWidth() / 12f, Gdx.graphics.getWidth() / 12f);
        levelSelectButton.setPosition(Gdx.graphics.getWidth() * 1f / 2f, Gdx.graphics.getWidth() * 1f / 12f, Align.center);
        levelSelectButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                click();
                TransitionAnimation ta = new TransitionAnimation(getGame(), new LevelSelectScreen(getGame(), manager, Color.WHITE, whichLevel, -1), new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                getStage().addActor(ta);
            }
        });
        // Delays grow by 0.1 per button (delay, +0.1, +0.2, +0.3, +0.4) to stagger the pop-ins.
        addButtonAction(levelSelectButton, 0.2f + delay);
        addActor(levelSelectButton);

        // SoundFXButton is an Image, not a Button, so the Image overloads of addButtonAction and
        // scaleButtonDown handle it; false picks the non-black art.
        soundFXButton = new SoundFXButton(manager, Gdx.graphics.getWidth() / 9f, false);
        soundFXButton.setPosition(Gdx.graphics.getWidth() * 0.6666667f, Gdx.graphics.getWidth() * 1f / 12f, Align.center);
        addButtonAction(soundFXButton, delay + 0.3f);
        addActor(soundFXButton);

        // Next level button, only when the next level is unlocked and this level isn't a multiple of 25
        if((AssetLoader.saveFile.getCurrentLevel() > whichLevel) && (whichLevel%25 != 0)) {
            // For example, level 24 with current level 30 gets the button, while level 25 never
            // does at construction.
            nextLevelButton = new Button(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("play")), new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("play-tinted")));
            // Height keeps the 400 by 462 art ratio of the play icon.
            nextLevelButton.setSize(Gdx.graphics.getWidth() / 12f, Gdx.graphics.getWidth() / 12f * 462f / 400f);
            nextLevelButton.setPosition(Gdx.graphics.getWidth() * 0.8333334f, Gdx.graphics.getWidth() * 1f / 12f, Align.center);
            nextLevelButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    click();
                    TransitionAnimation ta = new TransitionAnimation(getGame(), new GameScreen(getGame(), manager, Color.WHITE, whichLevel + 1, true, false), new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                    getStage().addActor(ta);
                }
            });
            addButtonAction(nextLevelButton, delay + 0.4f);
            addActor(nextLevelButton);
        }
    }
    // Adds a scaleTo action to the button which scales the button from zero to default size
    public void addButtonAction(Button button, float delayAmount) {
        button.setClip(true);
        // Scale is zeroed at once so the button stays hidden during the delay, not only once
        // scaling starts.
        button.setScale(0);
        // Centre origin makes the button grow from its middle; it uses the current size, so the
        // button must already be sized.
        button.setOrigin(button.getWidth() / 2f, button.getHeight() / 2f);

        DelayAction delay = new DelayAction(delayAmount);

        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setScale(1);
        scaleAction.setDuration(0.5f);
        // swingOut overshoots past full size before settling at 1.
        scaleAction.setInterpolation(Interpolation.swingOut);

        // The sequence waits delayAmount seconds, then scales over 0.5 seconds.
        SequenceAction sequence = new SequenceAction(delay, scaleAction);

        button.addAction(sequence);

    }

    /**
     * Same pop-in as the Button overload, but without setting clip, since it targets Image actors
     * such as the sound toggle.
     */
    public void addButtonAction(Image button, float delayAmount) {
        button.setScale(0);
        button.setOrigin(button.getWidth() / 2f, button.getHeight() / 2f);

        DelayAction delay = new DelayAction(delayAmount);

        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setScale(1);
        scaleAction.setDuration(0.5f);
        scaleAction.setInterpolation(Interpolation.swingOut);

        SequenceAction sequence = new SequenceAction(delay, scaleAction);

        button.addAction(sequence);

    }

    public void vanish() {
        // Touch is turned off first so no button can be tapped while it shrinks.
        setButtonsTouchable(Touchable.disabled);
        // Shrink delays mirror the pop-in stagger: 0, 0.1, 0.2, 0.3, 0.4.
        scaleButtonDown(replayButton, 0f);
        if(solutionButton != null) {
            solutionButton.scaleOut(0.1f);
        }
        scaleButtonDown(levelSelectButton, 0.2f);
        scaleButtonDown(soundFXButton, 0.3f);
        if(nextLevelButton != null) {
            scaleButtonDown(nextLevelButton, 0.4f);
        }
    }

    // Adds a scaleTo action to the button which scales the button from full size to 0
    public void scaleButtonDown(Button button, float delayAmount) {
        button.setClip(true);
        button.setOrigin(button.getWidth() / 2f, button.getHeight() / 2f);

        DelayAction delay = new DelayAction(delayAmount);

        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setScale(0);
        scaleAction.setDuration(0.5f);
        // swingIn first grows the button slightly before shrinking it to zero.
        scaleAction.setInterpolation(Interpolation.swingIn);

        SequenceAction sequence = new SequenceAction(delay, scaleAction);

        button.addAction(sequence);

    }

    /**
     * Image counterpart used for the sound toggle in vanish.
     */
    public void scaleButtonDown(Image button, float delayAmount) {
        button.setOrigin(button.getWidth() / 2f, button.getHeight() / 2f);

        DelayAction delay = new DelayAction(delayAmount);

        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setScale(0);
        scaleAction.setDuration(0.5f);
        scaleAction.setInterpolation(Interpolation.swingIn);

        SequenceAction sequence = new SequenceAction(delay, scaleAction);

        button.addAction(sequence);

    }

    /**
     * Clearing actions cancels pending pop-ins, so these buttons keep their current scale, which
     * is zero if their delay had not yet passed. A solution button created here waits 2 seconds
     * before appearing.
     */
    public void onlySolutions() {

        replayButton.clearActions();
        levelSelectButton.clearActions();
        soundFXButton.clearActions();
        if(solutionButton == null) {
            solutionButton = new SolutionButton(game, this, whichLevel, screen.isSolution(), 2);
            addActor(solutionButton);
        }
    }

    /**
     * Cancels all running or pending animations, freezing each button at whatever scale it has
     * reached.
     */
    public void addNothing() {
        replayButton.clearActions();
        levelSelectButton.clearActions();
        solutionButton.stopScaling();
        soundFXButton.clearActions();
        if(nextLevelButton != null) {
            nextLevelButton.clearActions();
        }
    }

    /**
     * Replays the pop-in sequence starting with zero delay, resetting each button to scale 0
     * first. The next level button is created here whenever it is missing, without the
     * constructor's unlock and multiple-of-25 test.
     */
    public void addEverything() {
        addButtonAction(replayButton, 0);
        solutionButton.scaleIn(0.1f);
        addButtonAction(levelSelectButton, 0.2f);
        addButtonAction(soundFXButton, 0.3f);
        if(nextLevelButton == null) {
            nextLevelButton = new Button(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("play")), new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("play-tinted")));
            nextLevelButton.setSize(Gdx.graphics.getWidth() / 12f, Gdx.graphics.getWidth() / 12f * 462f / 400f);
            nextLevelButton.setPosition(Gdx.graphics.getWidth() * 0.8333334f, Gdx.graphics.getWidth() * 1f / 12f, Align.center);
            nextLevelButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    click();
                    TransitionAnimation ta = new TransitionAnimation(getGame(), new GameScreen(getGame(), manager, Color.WHITE, whichLevel + 1, true, false), new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                    getStage().addActor(ta);
                }
            });
            addActor(nextLevelButton);
        }
        // Runs for an existing button too, so it also shrinks to zero and pops in again.
        addButtonAction(nextLevelButton, 0.4f);
    }

    /**
     * Pops in only replay, level select and sound toggle at 0, 0.1 and 0.2, leaving the solution
     * and next level buttons as they are.
     */
    public void addReplayAndLevelSelect() {
        addButtonAction(replayButton, 0);
        addButtonAction(levelSelectButton, 0.1f);
        addButtonAction(soundFXButton, 0.2f);
    }

    /**
     * Creates and pops in the next level button only if it is missing; an existing one is left
     * untouched.
     */
    public void showNextLevelButton() {
        if(nextLevelButton == null) {
            nextLevelButton = new Button(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("play")), new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("play-tinted")));
            nextLevelButton.setSize(Gdx.graphics.getWidth() / 12f, Gdx.graphics.getWidth() / 12f * 462f / 400f);
            nextLevelButton.setPosition(Gdx.graphics.getWidth() * 0.8333334f, Gdx.graphics.getWidth() * 1f / 12f, Align.center);
            nextLevelButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    click();
                    TransitionAnimation ta = new TransitionAnimation(getGame(), new GameScreen(getGame(), manager, Color.WHITE, whichLevel + 1, true, false), new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                    getStage().addActor(ta);
                }
            });
            addButtonAction(nextLevelButton, 0f);
            addActor(nextLevelButton);
        }
    }

    public void changeLevelSelectListener() {
        // Removing all listeners first stops one tap from firing both the old and the new
        // transition.
        levelSelectButton.clearListeners();
        levelSelectButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                click();
                // Unlike the constructor's listener, which passes -1, this one passes the screen's
                // previous star count to the level select screen.
                TransitionAnimation ta = new TransitionAnimation(getGame(), new LevelSelectScreen(getGame(), manager, Color.WHITE, whichLevel, getScreen().getPreviousNumberOfStars()), new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                getStage().addActor(ta);
            }
        });
    }

    /**
     * Applies one touch mode to every button that exists, skipping the optional ones while they
     * are null.
     */
    public void setButtonsTouchable(Touchable which) {
        replayButton.setTouchable(which);
        if(solutionButton != null) {
            solutionButton.setTouchable(which);
        }
        levelSelectButton.setTouchable(which);
        soundFXButton.setTouchable(which);
        if(nextLevelButton != null) {
            nextLevelButton.setTouchable(which);
        }
    }

    public void click() {
        // The click plays at volume 0.3 only while sound effects are enabled in the save file.
        if(AssetLoader.saveFile.isSoundEnabled()) {
            click.play(0.3f);
        }
    }

    // Getters
    public DotBridge getGame() {
        return game;
    }
    public GameScreen getScreen() { return screen; }
    public SolutionButton getSolutionButton() {
        return solutionButton;
    }
    public Button getLevelSelectButton() {
        return levelSelectButton;
    }
}
