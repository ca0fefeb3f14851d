/*
 * Title screen. show builds a fresh stage with a fade-in, the shared background, an animated
 * backdrop chosen by the player's saved current level, the title, a delayed start button and
 * MainScreenOptionsButtons. The start button opens LevelSelectScreen through a
 * TransitionAnimation, while the Android back key exits the app. The stage is rebuilt on each show
 * and disposed on hide.
 */
package com.calrovo.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.calrovo.Actors.MainScreenActors.BackgroundAnimations.BackGroundBridge;
import com.calrovo.Actors.MainScreenActors.BackgroundAnimations.BackGroundChaos;
import com.calrovo.Actors.MainScreenActors.BackgroundAnimations.FourthBackgroundEngine.FourthBackgroundEngine;
import com.calrovo.Actors.MainScreenActors.BackgroundAnimations.ThirdBackgroundEngine.ThirdBackgroundEngine;
import com.calrovo.Actors.MainScreenActors.MainScreenOptionsButtons;
import com.calrovo.Actors.MainScreenActors.Title;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DBHelpers.DBAssetManager;
import com.calrovo.DotBridge;
import com.calrovo.UIHelpers.DBTextButton;
import com.calrovo.UIHelpers.TransitionAnimation;
import com.calrovo.UIHelpers.TransitionAnimationIn;

public class HomeScreen implements Screen {
    private Stage stage;
    private DotBridge game;
    private Skin skin;
    private Color transitionColor;
    private BackGroundBridge backGroundBridge;
    private ThirdBackgroundEngine thirdBackgroundEngine;
    private FourthBackgroundEngine fourthBackgroundEngine;
    private BackGroundChaos backGroundChaos;
    private Title title;
    private MainScreenOptionsButtons optionsButtons;
    private DBAssetManager manager;


    public HomeScreen(DotBridge game, DBAssetManager manager, Color transitionColor){
        this.game = game;
        this.transitionColor = transitionColor;
        this.manager = manager;

        // The analytics screen name here is the fully qualified class name, unlike GameScreen's
        // "Level N" form.
        game.getAnalyticsEngine().setTrackerScreenName("com.calrovo.Screens.HomeScreen");
    }

    @Override
    public void show() {
        // Each show creates a new stage, and hide disposes it.
        stage = new Stage(new ScreenViewport());

        //add listeners
        stage.addListener(new InputListener()
        {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                if (keycode == Input.Keys.BACK) {
                    // From this screen the back key leaves the application, whereas GameScreen's
                    // back key goes to level select.
                    backButtonPressed();
                }
                return super.keyDown(event, keycode);
            }
        });

        //transition in
        TransitionAnimationIn tai = new TransitionAnimationIn(stage, new TextureRegion(AssetLoader.emptyBar),
                transitionColor);
        stage.addActor(tai);

        //background
        Image background = new Image(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("background-first-pack")));
        background.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        background.setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2, Align.center);
        stage.addActor(background);

        // The backdrop follows saved progress. Up to 25 (including zero or less) it is
        // BackGroundChaos; 26–50 is BackGroundBridge, which receives this screen; 51–75 is
        // ThirdBackgroundEngine; 76–100 is FourthBackgroundEngine. Above 100 only the plain
        // background is shown.
        if(AssetLoader.saveFile.getCurrentLevel() <= 25){
            backGroundChaos = new BackGroundChaos();
            stage.addActor(backGroundChaos);
        }
        else if(AssetLoader.saveFile.getCurrentLevel() > 25 && AssetLoader.saveFile.getCurrentLevel() <= 50){
            backGroundBridge = new BackGroundBridge(this);
            stage.addActor(backGroundBridge);
        }
        else if(AssetLoader.saveFile.getCurrentLevel() > 50 && AssetLoader.saveFile.getCurrentLevel() <= 75){
            thirdBackgroundEngine = new ThirdBackgroundEngine();
            stage.addActor(thirdBackgroundEngine);
        }
        else if(AssetLoader.saveFile.getCurrentLevel() > 75 && AssetLoader.saveFile.getCurrentLevel() <= 100){
            fourthBackgroundEngine = new FourthBackgroundEngine();
            stage.addActor(fourthBackgroundEngine);
        }

        //title
        title = new Title();
        // The title is added after the backdrop so it draws over it.
        stage.addActor(title);

        //start button
        skin = AssetLoader.skin;
        // The start button is added after the title, and the options buttons follow, so they end
        // up topmost.
        addStartButton();

        //bare bones options buttons
        optionsButtons = new MainScreenOptionsButtons(manager, game,this, 2);
        stage.addActor(optionsButtons);

        // Input goes to the stage once every actor has been added.
        Gdx.input.setInputProcessor(stage);
    }

    public void addStartButton(){
        // The start button is centred horizontally at one third of the screen height and is half
        // the screen wide. It starts at scale 0, waits 1.5 s, then grows to full size over 0.6 s
        // with swingOut overshoot, so it is fully shown 2.1 s after show.
        DBTextButton startButton = new DBTextButton(manager, "Rebuild", DBTextButton.ButtonColor.GREEN,
                Gdx.graphics.getWidth()/2, (Gdx.graphics.getHeight() * (1f/3f)), Gdx.graphics.getWidth() * 0.5f, false);
        startButton.setScale(0);

        DelayAction delay = new DelayAction(1.5f);
        ScaleToAction scaleToAction = new ScaleToAction();
        scaleToAction.setScale(1);
        scaleToAction.setDuration(0.6f);
        scaleToAction.setInterpolation(Interpolation.swingOut);

        SequenceAction sequence = new SequenceAction(delay, scaleToAction);
        startButton.addAction(sequence);

        startButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Opens level select with -1 where GameScreen passes the level just played, and 0
                // where GameScreen passes the earlier star count.
                TransitionAnimation ta = new TransitionAnimation(game, new LevelSelectScreen(game, manager, Color.WHITE, -1, 0),
                        new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                stage.addActor(ta);
            }
        });

        stage.addActor(startButton);
    }

    @Override
    public void render(float delta) {
        // Same light clear colour as GameScreen.
        Gdx.gl.glClearColor(0.95686275f, 0.9529412f, 0.9411765f, 1.0f);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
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
        // Releases the stage built in show, which must have run first.
        stage.dispose();
    }

    public DBAssetManager getManager() {
        return manager;
    }

    public void backButtonPressed() {
        // Asks libGDX to quit the application, which runs the usual pause and dispose callbacks.
        Gdx.app.exit();
    }

}
