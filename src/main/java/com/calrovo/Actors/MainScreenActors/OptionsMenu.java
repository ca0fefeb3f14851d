/*
 * A slide-up options panel: a scene2d table whose handle child can be dragged or tapped to move
 * the whole table between a closed position, where only a strip five thirds of a handle high shows
 * at the bottom, and an open position where its top reaches menuPullUpHeight. While it moves, the
 * alpha of the table and of the shared TintScreen follow the fraction opened, and on release timed
 * actions snap both to one end. The constructor must create and place the handle before calling
 * tableSetUp, because row sizes come from the handle height and tableSetUp then sets
 * menuPullUpHeight, which the touch listener reads.
 */
package com.calrovo.Actors.MainScreenActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.UIHelpers.TintScreen;

public class OptionsMenu extends Table {
    private Skin skin;
    private Color backgroundTint;
    private MenuPullUp menuPullUp;
    /**
     * Set on each touch down and compared on touch up to tell a tap (200 ms or less) from a drag
     * release.
     */
    private long touchDownTime;
    private long pressDuration;
    /**
     * Y of the table's top when fully open, in the same bottom-up coordinates the drag uses; zero
     * until tableSetUp sets it.
     */
    private float menuPullUpHeight;
    private Sound touchSound;
    private NinePatchDrawable background;
    private TextureRegionDrawable pullUpImage;
    private TintScreen tintScreen;
    private TextureRegionDrawable switchGreen;
    private TextureRegionDrawable switchGrey;
    private TextureRegionDrawable switchRed;


    public OptionsMenu (TintScreen tintscreen){
        skin = AssetLoader.skin;
        tintScreen = tintscreen;
        // Each menu instance loads its own Sound from the internal file; click() plays it.
        touchSound = Gdx.audio.newSound(Gdx.files.internal("data/Sound/pop.wav"));
        setWidth(Gdx.graphics.getWidth());
        // One screen width wide and one and a half screen widths tall; in both positions only the
        // table's top part is placed above the parent origin, so the rest lies below it.
        setHeight(Gdx.graphics.getWidth()*1.5f);
        // Starts fully transparent to match the closed position; alpha later tracks how far the
        // menu is open.
        setColor(1f,1f,1f,0f);
        // The atlas region is split 90 pixels in from each side, and the drawn border sizes are
        // then replaced below.
        NinePatch backgroundNinePatch =  new NinePatch(AssetLoader.uiAtlas.findRegion("table-background"), 90, 90, 90, 90);
        // Borders scale with the screen: a width of 1080 gives edges of 72. The division is on
        // int, so a width of 1000 gives 66, not 66.67.
        float edges =Gdx.graphics.getWidth()/15;
        backgroundNinePatch.setLeftWidth(edges);
        backgroundNinePatch.setRightWidth(edges);
        backgroundNinePatch.setTopHeight(edges);
        backgroundNinePatch.setBottomHeight(edges);
        background = new NinePatchDrawable(backgroundNinePatch);
        backgroundTint = new Color(28f/255, 40f/255,64f/255, 1f);
        // tint returns a new drawable in dark blue; the untinted one stays in the field.
        this.setBackground(background.tint(backgroundTint));
        pullUpImage = new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("menu-pull-up-white"));
        pullUpImage.tint(new Color(83f/255, 83f/255,95f/255, 1f));
        menuPullUp = new MenuPullUp(pullUpImage);
        addActor(menuPullUp);
        // The handle's top sits a third of a handle height below the table top, so the handle is
        // centred in the 5/3-handle-high strip that stays visible when closed.
        menuPullUp.setPosition(this.getWidth()/2, this.getHeight() - (menuPullUp.getHeight()/3), Align.top);
        // Puts the top-left corner 5/3 handle heights up, so the table starts closed: its y equals
        // handle*5/3 minus its height, the same target every snap-down action uses.
        this.setPosition(0,menuPullUp.getHeight()*5/3,Align.topLeft);
        // Rows pack against the table's top, so the spacer row lies under the handle and the
        // switches sit just below it.
        align(Align.top);
        // Must follow the handle's creation: row heights come from its height, and
        // menuPullUpHeight is set in here before the listener can read it.
        tableSetUp();
        menuPullUpTouchSetUp();
        setTouchable(Touchable.enabled);
    }

    public void menuPullUpTouchSetUp(){
        menuPullUp.addListener(new ClickListener(
        ){
            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Flips the pointer's screen y, which counts from the top, to bottom-up and adds
                // 5/6 of a handle height; since the handle's centre is h/3 + h/2 = 5h/6 below the
                // table top, the finger stays on the handle's centre line.
                float topOfMenu = Gdx.graphics.getHeight() - Gdx.input.getY() + (menuPullUp.getHeight()*5/6);
                // Past the open limit the table is pinned open; the alpha expression then works
                // out to exactly 1 and the tint to 0.2.
                if(topOfMenu > menuPullUpHeight){
                    setY(menuPullUpHeight - getHeight());
                    float alphaValue = (getY() + getHeight() - (menuPullUp.getHeight()*5/3))/(menuPullUpHeight- (menuPullUp.getHeight()*5/3));
                    setColor(1f,1f,1f,alphaValue);
                    tintScreen.setColor(1f,1f,1f,0.2f*alphaValue);
                    // cancel() clears the ClickListener's pressed state once a limit is reached.
                    cancel();
                }
                else if(topOfMenu <= menuPullUp.getHeight()*5/3){
                    setY((menuPullUp.getHeight()*5/3) - getHeight());
                    // The numerator is zero here because the table top equals 5/3 handle heights,
                    // so alpha is 0 whatever the denominator.
                    float alphaValue = (getY() + getHeight() - (menuPullUp.getHeight()*5/3))/((Gdx.graphics.getHeight()/3)- (menuPullUp.getHeight()*5/3));
                    setColor(1f,1f,1f,alphaValue);
                    tintScreen.setColor(1f,1f,1f,0.2f*alphaValue);
                    cancel();
                }
                else {
                    // Between the limits the table follows the finger and alpha is linear in how
                    // far it is open. Example: a handle 60 high gives a closed top of 100; with
                    // menuPullUpHeight 500 and the top at 300, alpha is 200/400 = 0.5 and the tint
                    // 0.1.
                    setY(Gdx.graphics.getHeight() - Gdx.input.getY() - getHeight() + (menuPullUp.getHeight()*5/6));
                    float alphaValue = (getY() + getHeight() - (menuPullUp.getHeight()*5/3))/(menuPullUpHeight- (menuPullUp.getHeight()*5/3));
                    setColor(1f,1f,1f,alphaValue);
                    tintScreen.setColor(1f,1f,1f,0.2f*alphaValue);
                }
            }
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                touchDownTime = TimeUtils.millis();
                // Returning super's result lets the ClickListener claim the touch, so later drag
                // and up events reach this listener.
                return super.touchDown(event, x, y, pointer, button);
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                pressDuration = TimeUtils.timeSinceMillis(touchDownTime);
                // Fraction opened, 0 when closed and 1 when fully open, by the same formula the
                // drag uses for alpha.
                float distance = (getY() + getHeight() - (menuPullUp.getHeight()*5/3))/(menuPullUpHeight - (menuPullUp.getHeight()*5/3));
                // A press over 200 ms counts as a drag release: the menu snaps to the nearer end,
                // closing below halfway and opening at halfway or above.
                if (pressDuration > 200){
                    if (distance < 0.5f){
                        // Closing slides the table to the closed y and fades both the table and
                        // the tint screen to 0 over 0.14 s, then sets the pulled-down flag to
                        // match.
                        MoveToAction snapDown = new MoveToAction();
                        snapDown.setDuration(0.14f);
                        snapDown.setY(menuPullUp.getHeight()*5/3 - getHeight());
                        snapDown.setInterpolation(Interpolation.swingOut);
                        addAction(snapDown);
                        AlphaAction alphaToZero = new AlphaAction();
                        alphaToZero.setAlpha(0f);
                        alphaToZero.setDuration(0.14f);
                        alphaToZero.setInterpolation(Interpolation.sineOut);
                        addAction(alphaToZero);
                        AlphaAction tintAlphaToZero = new AlphaAction();
                        tintAlphaToZero.setAlpha(0f);
                        tintAlphaToZero.setDuration(0.14f);
                        tintAlphaToZero.setInterpolation(Interpolation.sineOut);
                        tintScreen.addAction(tintAlphaToZero);
                        menuPullUp.setMenuPulledDown(true);
                    }
                    else{
                        // Opening slides up in 0.1 s, fades the table in over 0.18 s, brings the
                        // tint to 0.3 and clears the pulled-down flag.
                        MoveToAction snapUp = new MoveToAction();
                        snapUp.setDuration(0.1f);
                        snapUp.setY(menuPullUpHeight - getHeight());
                        snapUp.setInterpolation(Interpolation.swingOut);
                        addAction(snapUp);
                        AlphaAction alphaToOne = new AlphaAction();
                        alphaToOne.setAlpha(1f);
                        alphaToOne.setDuration(0.18f);
                        alphaToOne.setInterpolation(Interpolation.sineOut);
                        addAction(alphaToOne);
                        AlphaAction alphaToTint = new AlphaAction();
                        alphaToTint.setAlpha(0.3f);
                        alphaToTint.setDuration(0.18f);
                        alphaToTint.setInterpolation(Interpolation.sineOut);
                        tintScreen.addAction(alphaToTint);
                        menuPullUp.setMenuPulledDown(false);
                    }
                }
                else {
                    // A short press is a tap: it plays the pop sound and then flips the state,
                    // closing a menu more than half open and opening one that is half open or
                    // less.
                    click();
                    if (distance > 0.5f){
                        // The tap snaps move over 0.2 s, slower than the release snaps.
                        MoveToAction snapDown = new MoveToAction();
                        snapDown.setDuration(0.2f);
                        snapDown.setY(menuPullUp.getHeight()*5f/3f - getHeight());
                        snapDown.setInterpolation(Interpolation.swingOut);
                        addAction(snapDown);
                        AlphaAction alphaToZero = new AlphaAction();
                        alphaToZero.setAlpha(0f);
                        alphaToZero.setDuration(0.14f);
                        alphaToZero.setInterpolation(Interpolation.sineOut);
                        addAction(alphaToZero);
                        AlphaAction tintAlphaToZero = new AlphaAction();
                        tintAlphaToZero.setAlpha(0f);
                        tintAlphaToZero.setDuration(0.14f);
                        tintAlphaToZero.setInterpolation(Interpolation.sineOut);
                        tintScreen.addAction(tintAlphaToZero);
                        menuPullUp.setMenuPulledDown(true);
                    }
                    else {
                        MoveToAction snapUp = new MoveToAction();
                        snapUp.setDuration(0.2f);
                        snapUp.setY(menuPullUpHeight - getHeight());
                        snapUp.setInterpolation(Interpolation.swingOut);
                        addAction(snapUp);
                        AlphaAction alphaToOne = new AlphaAction();
                        alphaToOne.setAlpha(1f);
                        alphaToOne.setDuration(0.18f);
                        alphaToOne.setInterpolation(Interpolation.sineOut);
                        addAction(alphaToOne);
                        AlphaAction alphaToTint = new AlphaAction();
                        alphaToTint.setAlpha(0.3f);
                        alphaToTint.setDuration(0.18f);
                        alphaToTint.setInterpolation(Interpolation.sineOut);
                        tintScreen.addAction(alphaToTint);
                        menuPullUp.setMenuPulledDown(false);
                    }
                }
            }
        }
        );
    }


    public void click(){
        // Plays at full volume only while the save file reports sound enabled; the flag is read on
        // each call, so a change made with SoundSwitch applies at once.
        if(AssetLoader.saveFile.isSoundEnabled()){touchSound.play(1);}
    }

    public void tableSetUp(){
        // Row 1 is two empty half-screen-wide cells as high as the handle: they fix both column
        // widths and keep the space under the handle clear.
        add().width(Gdx.graphics.getWidth()/2).height(menuPullUp.getHeight()); //row 1
        add().width(Gdx.graphics.getWidth()/2).height(menuPullUp.getHeight());
        row();
        switchGreen = new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("switch-green"));
        switchGrey = new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("switch-grey"));
        switchRed = new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("switch-red"));
        SoundSwitch soundSwitch = new SoundSwitch(switchGreen,switchGrey,switchRed, menuPullUp.getHeight());
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = AssetLoader.skin.getFont("titan-font");
        Label soundLabel = new Label("Sound", style);
        // Scales the font so the text is about one handle height tall: a label 40 high with a
        // handle 60 high gets scale 1.5.
        soundLabel.setFontScale((menuPullUp.getHeight())/(soundLabel.getHeight()));
        Label.LabelStyle shadowStyle = new Label.LabelStyle();
        shadowStyle.font = AssetLoader.skin.getFont("titan-font");
        shadowStyle.fontColor = AssetLoader.skin.getColor("black");
        Label soundLabelShadow = new Label("Sound", shadowStyle);
        soundLabelShadow.setFontScale(soundLabel.getFontScaleX());
        Group soundTitle = new Group();
        soundLabel.setPosition(0,0);
        // The black copy is offset a twentieth of the label height right and down and added first,
        // so it draws beneath as a drop shadow.
        soundLabelShadow.setPosition(soundLabel.getHeight()/20,-soundLabel.getHeight()/20);
        // A Group does not lay out its children, so its size is set from the label's preferred
        // size to give the table cell something to reserve.
        soundTitle.setSize(soundLabel.getPrefWidth(), soundLabel.getPrefHeight());
        soundTitle.addActor(soundLabelShadow);
        soundTitle.addActor(soundLabel);
        Table soundTable = new Table();
        soundTable.add(soundTitle).padBottom(soundTitle.getHeight() * 0.2f);
        soundTable.row();
        // The switch cell is 8/5 by 4/5 handle heights, a 2:1 shape.
        soundTable.add(soundSwitch).width((menuPullUp.getHeight()*8)/5f).height((menuPullUp.getHeight()*4)/5f);
        // Each switch block gets a cell 5/3 handle heights tall with one handle height of space
        // below it; the sound and music blocks sit side by side in row 2.
        add(soundTable).height(menuPullUp.getHeight()*5/3f).padBottom(menuPullUp.getHeight()).center(); //row 2
        MusicSwitch musicSwitch = new MusicSwitch(switchGreen,switchGrey,switchRed, menuPullUp.getHeight());
        Label musicLabel = new Label("Music", style);
        musicLabel.setFontScale((menuPullUp.getHeight())/(musicLabel.getHeight()));
        Label musicLabelShadow = new Label("Music", shadowStyle);
        // Takes the sound label's scale; both labels use the same font and style, so the scales
        // match.
        musicLabelShadow.setFontScale(soundLabel.getFontScaleX());
        Group musicTitle = new Group();
        musicLabel.setPosition(0,0);
        musicLabelShadow.setPosition(musicLabel.getHeight()/20,-musicLabel.getHeight()/20);
        musicTitle.setSize(musicLabel.getPrefWidth(), musicLabel.getPrefHeight());
        musicTitle.addActor(musicLabelShadow);
        musicTitle.addActor(musicLabel);
        Table musicTable = new Table();
        musicTable.add(musicTitle).padBottom(soundTitle.getHeight() * 0.2f);
        musicTable.row();
        musicTable.add(musicSwitch).width((menuPullUp.getHeight()*8)/5f).height((menuPullUp.getHeight()*4)/5f);
        add(musicTable).height(menuPullUp.getHeight()*5/3f).padBottom(menuPullUp.getHeight()).center(); //row 2

        // The open position puts the table top at its minimum height, which covers both rows plus
        // the background's padding: with a handle 60 high the rows alone need 60 + 100 + 60 = 220.
        setMenuPullUpHeight(this.getMinHeight());
    }

    public void act(float delta){
        super.act(delta);
    }

    public void setMenuPullUpHeight(float height){
        this.menuPullUpHeight = height;
    }

    public MenuPullUp getMenuPullUp(){
        return menuPullUp;
    }

    public Skin getDefaultSkin(){
        return skin;
    }

    public void snapMenuDown(){
        // Closes the menu from code with a 0.5 s swing; unlike the touch snaps, it leaves the tint
        // screen's alpha unchanged.
        MoveToAction snapDown = new MoveToAction();
        snapDown.setDuration(0.5f);
        snapDown.setY(menuPullUp.getHeight()*5f/3f - getHeight());
        snapDown.setInterpolation(Interpolation.swing);
        addAction(snapDown);
        AlphaAction alphaToZero = new AlphaAction();
        alphaToZero.setAlpha(0f);
        alphaToZero.setDuration(0.5f);
        alphaToZero.setInterpolation(Interpolation.sine);
        addAction(alphaToZero);
        menuPullUp.setMenuPulledDown(true);
    }

    public void swingOut(){
        menuPullUp.swingOut();
    }


}
