/*
 * Shows a logo and a loading bar while the asset manager loads, then starts a transition to the
 * home screen. show builds the stage, the scaled logo and the bar styled from the loaded bar
 * textures. Each render call polls manager.update, treating true as finished, feeds
 * manager.getProgress into the bar, and adds the transition only once, guarded by doneLoading.
 * hide disposes the stage, so show must run again before the next render.
 */
package com.calrovo.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.calrovo.Actors.SplashScreenActors.LoadingBar;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DBHelpers.DBAssetManager;
import com.calrovo.DotBridge;
import com.calrovo.UIHelpers.TransitionAnimation;

public class SplashScreen implements Screen{
    private ProgressBar bar;
    private TextureRegionDrawable barKnob;
    private ProgressBar.ProgressBarStyle barStyle;
    private float barWidth;
    /**
     * Reset to false in show and set true once the transition is added; without it, every frame
     * after loading finishes would add another transition.
     */
    private boolean doneLoading;
    private TextureRegionDrawable emptyBar;
    private TextureRegionDrawable fullBar;
    private Image logo;
    private DotBridge game;
    private DBAssetManager manager;
    private float scale;
    private Stage stage;

    public SplashScreen(DotBridge game, DBAssetManager manager) {
        this.game = game;
        this.manager = manager;
    }

    @Override
    public void show() {
        stage = new Stage(new ScreenViewport());

        //Load the logo
        logo = new Image(AssetLoader.logo);
        scale = Gdx.graphics.getWidth()*.7f/logo.getWidth();
        logo.setWidth(Gdx.graphics.getWidth()*.7f);
        logo.setHeight(logo.getHeight()*scale);
        logo.setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()*11f/20f, Align.center);

        barKnob = new TextureRegionDrawable(new TextureRegion(AssetLoader.barKnob));
        emptyBar = new TextureRegionDrawable(new TextureRegion(AssetLoader.emptyBar));
        fullBar = new TextureRegionDrawable(new TextureRegion(AssetLoader.fullBar));
        scale = Gdx.graphics.getWidth()*.7f/emptyBar.getMinWidth();
        // The bar track spans 60% of the screen width and is 2 pixels tall; the filled part takes
        // the same height.
        emptyBar.setMinWidth(Gdx.graphics.getWidth() * .6f);
        emptyBar.setMinHeight(2f);
        fullBar.setMinHeight(emptyBar.getMinHeight());
        barKnob.setMinWidth(emptyBar.getMinHeight());
        barKnob.setMinHeight(0);
        barKnob.setMinWidth(0);

        barStyle = new ProgressBar.ProgressBarStyle(emptyBar,barKnob);
        // knobBefore draws fullBar from the start of the bar up to the current value, which forms
        // the filled portion.
        barStyle.knobBefore = fullBar;

        // The range 0 to 1 uses a step of .1, so ProgressBar rounds a progress of 0.37 to 0.4.
        bar = new LoadingBar(0, 1f, .1f, false, barStyle);

        stage.addActor(logo);
        stage.addActor(bar);

        doneLoading = false;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor( 1, 1, 1, 1 );
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
        // update is called first, so it still runs on every frame even after doneLoading is true.
        if (manager.update() && !doneLoading) {
            TransitionAnimation ta = new TransitionAnimation(game, new HomeScreen(game,manager, Color.WHITE), new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
            stage.addActor(ta);
            doneLoading = true;
        }

        bar.setValue(manager.getProgress());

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
        stage.dispose();
    }

    public DotBridge getGame() {
        return game;
    }

    public DBAssetManager getManager() {
        return manager;
    }
}
