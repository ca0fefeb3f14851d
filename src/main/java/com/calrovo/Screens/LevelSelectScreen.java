package com.calrovo.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.calrovo.Actors.LevelSelectActors.LevelTableActors.LevelTables;
import com.calrovo.Actors.LevelSelectActors.LockWidget.LevelPackLockedWrapper;
import com.calrovo.Actors.LevelSelectActors.ScreenActors.LevelSelectOptionsButtons;
import com.calrovo.Actors.MainScreenActors.BackgroundAnimations.BackGroundChaos;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DBHelpers.DBAssetManager;
import com.calrovo.DotBridge;
import com.calrovo.UIHelpers.SnapScrollPlane;
import com.calrovo.UIHelpers.TransitionAnimation;
import com.calrovo.UIHelpers.TransitionAnimationIn;

/**
 * Level select menu: four level packs on a snapping horizontal scroller, with lock overlays on
 * locked packs, an options menu and an optional run of pop sounds on entry.
 */
public class LevelSelectScreen implements Screen {
    private BackGroundChaos backGroundChaos;
    private LevelTables levelTables;
    private LevelSelectOptionsButtons optionsButtons;
    private SnapScrollPlane scrollPane;
    private Skin skin;
    private Stage stage;
    private DotBridge game;
    private Color transitionColor;
    private int completedLevel;
    private int numberOfPreviousStars;
    private DBAssetManager manager;
    private Sound pop;

    // The level select screen constructor
    public LevelSelectScreen(DotBridge game, DBAssetManager manager, Color transitionColor, int completedLevel, int numberOfPreviousStars) {
        this.game = game;

        this.transitionColor = transitionColor;
        this.completedLevel = completedLevel;
        this.numberOfPreviousStars = numberOfPreviousStars;
        this.manager = manager;

        game.getAnalyticsEngine().setTrackerScreenName("com.calrovo.Screens.LevelSelectScreen");
        // The pop sound is fetched once here and reused by all eight delayed plays in
        // playPopSounds.
        pop = manager.get("data/Sound/pop.wav", Sound.class);

    }

    // Initialize the screen
    @Override
    public void show() {
        // A new stage is built on every show, so actors and actions from an earlier showing are
        // not carried over.
        stage = new Stage(new ScreenViewport());

        // This listener reacts to key presses. It's needed for the device back button.
        stage.addListener(new InputListener(){
            @Override
            public boolean keyDown(InputEvent event, int keycode) {

                if(keycode == Input.Keys.BACK){
                    // Switching the screen to HomeScreen.
                    backButtonPressed();
                }

                // The default InputListener.keyDown returns false, so the back key event is not
                // marked as handled.
                return super.keyDown(event, keycode);
            }
        });

        Image background = new Image(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("background-first-levelselect")));
        background.setSize(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
        // With Align.center at half the screen size, the full-screen background exactly covers the
        // screen.
        background.setPosition(Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight()/2, Align.center);
        stage.addActor(background);

        // Adding the animated background.
        backGroundChaos = new BackGroundChaos();
        // Alpha 0.25 keeps the animated background faint behind the level tables.
        backGroundChaos.setColor(1f,1f,1f,0.25f);
        stage.addActor(backGroundChaos);

        // Setting the transition animation played when this screen appears.
        TransitionAnimationIn tai = new TransitionAnimationIn(stage, new TextureRegion(AssetLoader.emptyBar), transitionColor);

        // Add our transition animation.
        stage.addActor(tai);

        // creates the level select tables
        levelTables = new LevelTables(game, stage, completedLevel, numberOfPreviousStars, this);

        // Creating the scroller that holds the 4 level pack pages
        scrollPane = new SnapScrollPlane();

        // The different pages of our scroll pane all move to snap to a certain page. This is how quickly they get there.
        scrollPane.setFlingTime(.1f);

        // Setting the amount of space between pages to 3/40 of the screen width.
        scrollPane.setPageSpacing(Gdx.graphics.getWidth()*3/40);

        // Adding the pages to a pageScroller class. This handles the lists of pages and how to move to a certain page.
        scrollPane.addPages(levelTables.getFirstPack());
        // Packs are added in order, so the scroller's page order is first, second, third, fourth
        // pack.
        scrollPane.addPages(levelTables.getSecondPack());
        scrollPane.addPages(levelTables.getThirdPack());
        scrollPane.addPages(levelTables.getFourthPack());

        // The scroller spans the whole screen.
        scrollPane.setBounds(0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());

        // Names the widget so it can be looked up by name.
        scrollPane.setName("scrollPane");
        scrollPane.setScrollX(444);

        // Adding the list of pages to the stage.
        stage.addActor(scrollPane);

        // Checks the save file to see if a levelPack is locked. If it is, then put a header and a lock over the
        // levelPack
        if (AssetLoader.saveFile.isLevelPackLocked(2)) {
            // Only packs 2 to 4 are checked, so the first pack never gets a lock overlay. Overlays
            // are added after the scroller, so they draw on top of it.
            LevelPackLockedWrapper levelPackLocked = new LevelPackLockedWrapper(scrollPane, stage, levelTables, game, 2);
            stage.addActor(levelPackLocked);
        }

        if (AssetLoader.saveFile.isLevelPackLocked(3)) {
            LevelPackLockedWrapper levelPackLocked = new LevelPackLockedWrapper(scrollPane, stage, levelTables, game, 3);
            stage.addActor(levelPackLocked);
        }

        if (AssetLoader.saveFile.isLevelPackLocked(4)) {
            LevelPackLockedWrapper levelPackLocked = new LevelPackLockedWrapper(scrollPane, stage, levelTables, game, 4);
            stage.addActor(levelPackLocked);
        }

        // The completed level is used to determine which level pack we should start on. If we would finish level 25
        // it would be quite boring to go all the way back to the first level pack to see level 26 unlocked,
        // so we jump to the level pack of the last level we played.
        System.out.println(completedLevel);
        // The first matching branch wins. Examples: completedLevel 30 gives page 2, 50 gives page
        // 3, and 75 or 80 gives page 4. With completedLevel -1, the saved current level
        // is used instead: 26 to 50 gives page 2, 51 to 75 gives page 3, 76 to 100 gives page 4.
        // Any other value leaves the page unset here.
        if (completedLevel >= 25 && completedLevel < 50 || completedLevel == -1 && AssetLoader.saveFile.getCurrentLevel() > 25 && AssetLoader.saveFile.getCurrentLevel() <= 50) {
            scrollPane.setPage(2);
        } else if (completedLevel >= 50 && completedLevel < 75 || completedLevel == -1 && AssetLoader.saveFile.getCurrentLevel() > 50 && AssetLoader.saveFile.getCurrentLevel() <= 75) {
            scrollPane.setPage(3);
        } else if (completedLevel >= 75 && completedLevel <= 100 || completedLevel == -1 && AssetLoader.saveFile.getCurrentLevel() > 75 && AssetLoader.saveFile.getCurrentLevel() <= 100) {
            scrollPane.setPage(4);
        }

        // Adding the options menu.
        optionsButtons = new LevelSelectOptionsButtons(game, this, 2.0f);
        // Named, like the scroller, so it can be found on the stage by name.
        optionsButtons.setName("optionsMenu");
        // Added last, so it draws above the scroller and lock overlays.
        stage.addActor(optionsButtons);

        // Input goes to the stage only after every actor is in place, which also activates the
        // back-key listener added above.
        Gdx.input.setInputProcessor(stage);

        // Change animations run only after a real level result (level above 0, stars at least 0).
        // A completedLevel of -1 or 0 falls through to pulsing.
        if (completedLevel > 0 && numberOfPreviousStars >= 0) {
            levelTables.levelChangeAnimations();
        } else {
            levelTables.startPulsing();
        }

        // Pops are scheduled only when sound is enabled in the save file.
        if (AssetLoader.saveFile.isSoundEnabled()) {
            playPopSounds();
        }

    }

    /**
     * Schedules eight pops on the stage, the first at 1.0 s and then one every 0.125 s up to 1.875
     * s. Each pop is pitched higher than the one before. They play only while stage.act runs.
     */
    public void playPopSounds() {
        DelayAction delay1 = new DelayAction(1.00f);
        RunnableAction playPop1 = new RunnableAction() {
            @Override
            public void run() {
                pop.play(1.0f, frequencyGenerator(0) * 1.00f, 0);
            }
        };
        SequenceAction sequenceAction1 = new SequenceAction(delay1,playPop1);
        stage.addAction(sequenceAction1);

        DelayAction delay2 = new DelayAction(1.125f);
        RunnableAction playPop2 = new RunnableAction() {
            @Override
            public void run() {
                pop.play(1.0f,frequencyGenerator(1) * 1.00f, 0);
            }
        };
        SequenceAction sequenceAction2 = new SequenceAction(delay2,playPop2);
        stage.addAction(sequenceAction2);

        DelayAction delay3 = new DelayAction(1.25f);
        RunnableAction playPop3 = new RunnableAction() {
            @Override
            public void run() {
                pop.play(1.0f, frequencyGenerator(2) * 1.00f, 0);
            }
        };
        SequenceAction sequenceAction3 = new SequenceAction(delay3,playPop3);
        stage.addAction(sequenceAction3);

        DelayAction delay4 = new DelayAction(1.375f);
        RunnableAction playPop4 = new RunnableAction() {
            @Override
            public void run() {
                pop.play(1.0f, frequencyGenerator(3) * 1.00f, 0);
            }
        };
        SequenceAction sequenceAction4 = new SequenceAction(delay4,playPop4);
        stage.addAction(sequenceAction4);

        DelayAction delay5 = new DelayAction(1.50f);
        RunnableAction playPop5 = new RunnableAction() {
            @Override
            public void run() {
                pop.play(1.0f, frequencyGenerator(4) * 1.00f, 0);
            }
        };
        SequenceAction sequenceAction5 = new SequenceAction(delay5,playPop5);
        stage.addAction(sequenceAction5);

        DelayAction delay6 = new DelayAction(1.625f);
        RunnableAction playPop6 = new RunnableAction() {
            @Override
            public void run() {
                pop.play(1.0f, frequencyGenerator(5) * 1.00f, 0);
            }
        };
        SequenceAction sequenceAction6 = new SequenceAction(delay6,playPop6);
        stage.addAction(sequenceAction6);

        DelayAction delay7 = new DelayAction(1.75f);
        RunnableAction playPop7 = new RunnableAction() {
            @Override
            public void run() {
                pop.play(1.0f,frequencyGenerator(6) * 1.00f, 0);
            }
        };
        SequenceAction sequenceAction7 = new SequenceAction(delay7,playPop7);
        stage.addAction(sequenceAction7);

        DelayAction delay8 = new DelayAction(1.875f);
        RunnableAction playPop8 = new RunnableAction() {
            @Override
            public void run() {
                pop.play(1.0f, frequencyGenerator(7) * 1.00f, 0);
            }
        };
        SequenceAction sequenceAction8 = new SequenceAction(delay8,playPop8);
        stage.addAction(sequenceAction8);
    }

    /**
     * Pitch factor rises geometrically with tone: tone 0 gives 1.0, tone 1 gives about 1.06, tone
     * 7 gives about 1.50.
     */
    public float frequencyGenerator(int tone) {
        double frequency = 1.00f;
        return (float) (frequency * Math.pow(1.05976402759552, tone));
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.9568627450980392f, 0.9529411764705882f, 0.9411764705882353f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Stage actions such as the delayed pops and the transitions advance only through this act
        // call.
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    public SnapScrollPlane getScrollPane() {
        return scrollPane;
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // The game never disposes a screen it leaves, and show builds a new stage each time.
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    public DBAssetManager getManager() {
        return manager;
    }

    /**
     * Opens the home screen with a white transition, but only while the scroller is touchable.
     * Otherwise the press is ignored.
     */
    public void backButtonPressed() {
        if (scrollPane.isTouchable()) {
            TransitionAnimation ta = new TransitionAnimation(game, new HomeScreen(game, manager, Color.WHITE), new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
            stage.addActor(ta);
        }
    }
}
