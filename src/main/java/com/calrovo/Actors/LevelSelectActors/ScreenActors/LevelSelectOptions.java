/*
 * Builds a pull-up options menu on top of OptionsMenu, laid out in two columns: a spacer row, a
 * row holding the sound and music switches under shadowed titles, and a full-width Home button.
 * Sizes are derived from the pull-up's height, read through getMenuPullUp. The Home button adds a
 * transition to a new HomeScreen onto the stage given to the constructor. Once the table is
 * filled, the pull-up height is set to the table's minimum height so it follows the finished
 * layout.
 */
package com.calrovo.Actors.LevelSelectActors.ScreenActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.calrovo.Actors.MainScreenActors.MusicSwitch;
import com.calrovo.Actors.MainScreenActors.OptionsMenu;
import com.calrovo.Actors.MainScreenActors.SoundSwitch;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DotBridge;
import com.calrovo.Screens.HomeScreen;
import com.calrovo.UIHelpers.DBTextButton;
import com.calrovo.UIHelpers.TintScreen;
import com.calrovo.UIHelpers.TransitionAnimation;

/**
 * This is the Options menu for the level select screen
 * of the game. It is a pull up menu from the bottom of the screen
 * with sound and music switches and a button to go back home.
 */
public class LevelSelectOptions extends OptionsMenu {

    private TextureRegionDrawable switchGreen;

    private TextureRegionDrawable switchGrey;

    private TextureRegionDrawable switchRed;

    private DotBridge game;

    private Stage stage; //stage game is ran on

    public LevelSelectOptions(TintScreen tintScreen, DotBridge game, Stage stage) {
        super(tintScreen);
        this.game = game;
        this.stage = stage;
        // Computed as width times 3, then divided by 4 in integer arithmetic; this value is
        // overwritten by the minimum height two steps below.
        this.setMenuPullUpHeight(Gdx.graphics.getWidth() * 3/4);
        getMenuPullUp().setDelay(2f);
        setMenuPullUpHeight(getMinHeight());
    }

    public void menuPullUpTouchSetUp(){
        super.menuPullUpTouchSetUp();
    }

    /**
     * Builds the menu contents: the sound and music switches
     * with their titles and the home button.
     */
    public void tableSetUp(){

        // Two empty cells, each half the screen width, form the top spacer row and fix the
        // two-column grid that later cells use.
        add().width(Gdx.graphics.getWidth() / 2).height(getMenuPullUp().getHeight());
        add().width(Gdx.graphics.getWidth() / 2).height(getMenuPullUp().getHeight());

        row();

        // The three drawables are shared by both switches.
        switchGreen = new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("switch-green"));

        switchGrey = new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("switch-grey"));

        switchRed = new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("switch-red"));

        final SoundSwitch soundSwitch = new SoundSwitch(switchGreen, switchGrey, switchRed, getMenuPullUp().getHeight());

        final Label.LabelStyle style = new Label.LabelStyle();
        style.font = AssetLoader.skin.getFont("titan-font");
        final Label soundLabel = new Label("Sound", style);
        // Scales the font so the label's height equals the pull-up's height.
        soundLabel.setFontScale(getMenuPullUp().getHeight() / soundLabel.getHeight());

        final Label.LabelStyle shadowStyle = new Label.LabelStyle();
        shadowStyle.font = AssetLoader.skin.getFont("titan-font");
        shadowStyle.fontColor = AssetLoader.skin.getColor("black");
        final Label soundLabelShadow = new Label("Sound", shadowStyle);
        soundLabelShadow.setFontScale(soundLabel.getFontScaleX());

        final Group soundTitle = new Group();
        soundLabel.setPosition(0, 0);
        // The shadow sits a twentieth of the label height to the right and below; adding it first
        // draws it behind the label.
        soundLabelShadow.setPosition(soundLabel.getHeight() / 20f, -soundLabel.getHeight() / 20f);
        soundTitle.setSize(soundLabel.getPrefWidth(), soundLabel.getPrefHeight());
        soundTitle.addActor(soundLabelShadow);
        soundTitle.addActor(soundLabel);

        final Table soundTable = new Table();
        soundTable.add(soundTitle).padBottom(soundTitle.getHeight() * .2f);
        soundTable.row();
        // The switch is twice as wide as it is tall. With a pull-up height of 100 it is 160 by 80,
        // inside a cell about 167 high with about 67 of padding below.
        soundTable.add(soundSwitch).width(getMenuPullUp().getHeight() * 8f / 5f).height(getMenuPullUp().getHeight() * 4f / 5f);
        add(soundTable).height(getMenuPullUp().getHeight() * 5f / 3f).padBottom(getMenuPullUp().getHeight() * 2f / 3f).center();

        final MusicSwitch musicSwitch = new MusicSwitch(switchGreen, switchGrey, switchRed, getMenuPullUp().getHeight());

        final Label musicLabel = new Label("Music", style);
        musicLabel.setFontScale(getMenuPullUp().getHeight() / musicLabel.getHeight());

        final Label musicLabelShadow = new Label("Music", shadowStyle);
        musicLabelShadow.setFontScale(soundLabel.getFontScaleX());

        final Group musicTitle = new Group();
        musicLabel.setPosition(0,0);
        musicLabelShadow.setPosition(musicLabel.getHeight() / 20f, -musicLabel.getHeight() / 20f);
        musicTitle.setSize(musicLabel.getPrefWidth(), musicLabel.getPrefHeight());
        musicTitle.addActor(musicLabelShadow);
        musicTitle.addActor(musicLabel);

        final Table musicTable = new Table();
        musicTable.add(musicTitle).padBottom(soundTitle.getHeight() * .2f);
        musicTable.row();
        musicTable.add(musicSwitch).width(getMenuPullUp().getHeight() * 8f / 5f).height(getMenuPullUp().getHeight() * 4f / 5f);
        add(musicTable).height(getMenuPullUp().getHeight() * 5f / 3f).padBottom(getMenuPullUp().getHeight() * 2f / 3f).center();

        row();
        
        // Sized at 80 percent of the screen width and made to span both columns through colspan 2
        // below.
        DBTextButton goHomeButton = new DBTextButton(game.getManager(), "Home", DBTextButton.ButtonColor.GREEN, Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * 1f / 3f, Gdx.graphics.getWidth() * .8f, true);
        goHomeButton.addListener(
                new ClickListener(){
                    public void clicked(InputEvent event, float x, float y){
                        final TransitionAnimation ta = new TransitionAnimation(game, new HomeScreen(game, game.getManager(), Color.WHITE), new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                        // Uses the stage passed to the constructor rather than the menu's current
                        // stage.
                        stage.addActor(ta);
                    }
                }
        );

        add(goHomeButton).width(Gdx.graphics.getWidth() * .8f).padBottom(getMenuPullUp().getHeight() * (1f / 3f)).colspan(2);

        // Called after all rows exist so the minimum height covers the whole layout.
        setMenuPullUpHeight(getMinHeight());
    }

    public void act(float delta){
        super.act(delta);
    }
}
