/*
 * Builds a locked-chapter panel for level packs 2 to 4. The constructor reads the save file for
 * levels completed and five-star medallions in the 25 levels before the pack, lays out a shadowed
 * title, two requirement rows and an Unlock button, and sets a padlock over the top edge. A
 * LevelPackLockedWrapper creates it; the panel sizes that wrapper and, through act, keeps it over
 * its pack on the scroll plane while lockedToTable holds. The button is live only when 25 levels
 * and 20 medallions are met. A click plays a sound if enabled and runs unlockAnimation, which
 * blocks input, animates the lock and panel away, then restores input and unlocks the pack's first
 * level.
 */
package com.calrovo.Actors.LevelSelectActors.LockWidget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.calrovo.Actors.LevelSelectActors.LevelTableActors.LevelTables;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DBHelpers.DBAssetManager;
import com.calrovo.DotBridge;
import com.calrovo.UIHelpers.DBTextButton;
import com.calrovo.UIHelpers.SnapScrollPlane;

public class LevelPackLocked extends Table{

    private DBAssetManager manager;
    private Table pack;
    private Skin skin;
    private Image tokenImage;
    private Image levelImage;
    private Sound unlockSound;
    private int tokensEarned;
    private int levelsCompleted;
    /**
     * True when both requirements hold; decides whether the Unlock button is green with a click
     * listener or grey without one.
     */
    private boolean unlockable;
    private LevelTables allTables;
    private String tokenName;
    private String levelName;
    private SnapScrollPlane allPacks;
    private LevelPackLockedWrapper wrapper;
    private Stage stage;
    private int whichPack;
    private Label title;
    private DBTextButton unlockButton;
    private Color backgroundTint;
    private NinePatchDrawable background;
    private Vector2 position;
    /**
     * While true, act moves the wrapper every frame to follow the pack on the scroll plane;
     * unlockAnimation clears it.
     */
    private boolean lockedToTable;
    private Image padLockBar;
    private PadLock padLock;
    private DotBridge game;


    public LevelPackLocked(SnapScrollPlane allPacks, Stage stage, LevelTables allTables, DotBridge game, int whichPack, LevelPackLockedWrapper wrapper){
        this.allPacks=allPacks;
        this.stage=stage;
        this.wrapper=wrapper;
        this.manager=game.getManager();
        // Only 2, 3 and 4 select a table; any other value leaves pack null, and the later pack
        // reads here and in act need it set.
        switch(whichPack){
            case 2: pack=allTables.getSecondPack(); break;
            case 3: pack=allTables.getThirdPack(); break;
            case 4: pack=allTables.getFourthPack(); break;
            default:
        }
        this.allTables=allTables;
        this.whichPack=whichPack;
        this.game=game;
        lockedToTable=true;
        this.setTouchable(Touchable.enabled);

        // Hidden at first; delayedVisibility shows it once 0.1 s of actor time has passed.
        this.setVisible(false);
        delayedVisibility();

        skin = AssetLoader.skin;

        // Each case counts medallions over a 25-level slice of the save file: pack 2 checks levels
        // 1–25, pack 3 levels 26–50 (i+25), pack 4 levels 51–75 (i+50).
        switch(this.whichPack){
            case 2: int medallionsEarned = 0;
                    for(int i=1;i<26;i++){
                        if(AssetLoader.saveFile.getStarsForLevel(i)==5)
                            medallionsEarned++;
                    }
                    this.tokensEarned=medallionsEarned;
                    // Overall completed levels, taken as the current level minus one, so a save at
                    // level 31 reports 30.
                    this.levelsCompleted=AssetLoader.saveFile.getCurrentLevel()-1;
                    this.tokenName="medallions";
                    this.levelName="bridges";
                    this.levelImage=new Image(AssetLoader.levelPacksAtlas.findRegion("bridge-unlock"));
                    this.tokenImage=new Image(AssetLoader.levelPacksAtlas.findRegion("bridge-medallion-unlock"));
                    break;
            case 3: int medallionsEarned2 = 0;
                    for(int i=1;i<26;i++){
                        if(AssetLoader.saveFile.getStarsForLevel(i+25)>=5)
                            medallionsEarned2++;
                    }
                    this.tokensEarned=medallionsEarned2;
                    this.levelsCompleted=AssetLoader.saveFile.getCurrentLevel()-1;
                    this.tokenName="medallions";
                    this.levelName="rivers";
                    this.levelImage=new Image(AssetLoader.levelPacksAtlas.findRegion("rivers-unlock"));
                    this.tokenImage=new Image(AssetLoader.levelPacksAtlas.findRegion("river-medallion-unlock"));
                    break;
            case 4: int medallionsEarned3 = 0;
                    for(int i=1;i<26;i++){
                        if(AssetLoader.saveFile.getStarsForLevel(i+50)>=5)
                            medallionsEarned3++;
                    }
                    this.tokensEarned=medallionsEarned3;
                    this.levelsCompleted=AssetLoader.saveFile.getCurrentLevel()-1;
                    this.tokenName="medallions";
                    this.levelName="paths crossed";
                    this.levelImage=new Image(AssetLoader.levelPacksAtlas.findRegion("crossing-paths-unlock"));
                    this.tokenImage=new Image(AssetLoader.levelPacksAtlas.findRegion("crossing-paths-medallion-unlock"));
                    break;
        }

        this.setWidth(Gdx.graphics.getWidth()*0.6f);
        this.setHeight(Gdx.graphics.getWidth()*0.6f);

        // The texture keeps its 90 px split regions, but the drawn borders are rescaled to a
        // fifteenth of the screen width (int division, e.g. 1080/15 = 72).
        NinePatch backgroundNinePatch = new NinePatch(AssetLoader.uiAtlas.findRegion("table-background"),90,90,90,90);
        float edges = Gdx.graphics.getWidth()/15;
        backgroundNinePatch.setLeftWidth(edges);
        backgroundNinePatch.setRightWidth(edges);
        backgroundNinePatch.setTopHeight(edges);
        backgroundNinePatch.setBottomHeight(edges);
        background = new NinePatchDrawable(backgroundNinePatch);
        backgroundTint = new Color(104f/255f,31f/255f,42f/255f,1.0f);
        this.setBackground(background.tint(backgroundTint));

        Label.LabelStyle style = new Label.LabelStyle();
        style.font= AssetLoader.skin.getFont("titan-font");
        title = new Label("Chapter Locked",style);
        // The label starts at its natural width at scale 1, so this ratio fits the text to 80% of
        // the panel width; a 648 px panel and a 400 px label give 518.4/400 = 1.296.
        title.setFontScale((this.getWidth()*0.8f)/title.getWidth());

        Label.LabelStyle shadowStyle = new Label.LabelStyle();
        shadowStyle.font= AssetLoader.skin.getFont("titan-font");
        shadowStyle.fontColor= Color.DARK_GRAY ;
        Label titleShadow = new Label("Chapter Locked",shadowStyle);
        // The shadow copies the title's scale so both copies of the text line up.
        titleShadow.setFontScale(title.getFontScaleX());

        Group titleGroup = new Group();
        // The group is widened by a twentieth of the label height and made 5% taller to hold the
        // offset shadow.
        titleGroup.setSize(title.getPrefWidth()+title.getPrefHeight()/20f,title.getPrefHeight()*1.05f);
        // The title is raised and the shadow shifted right by the same height/20, so the grey copy
        // shows below and to the right of the text.
        title.setPosition(0,title.getHeight()/20f,Align.left);
        titleShadow.setPosition(title.getHeight()/20f,0,Align.left);
        titleGroup.addActor(titleShadow);
        titleGroup.addActor(title);

        this.add(titleGroup).padBottom(this.getWidth()*1.5f/20);
        this.row();

        //Adds progress messages
        addUnlockedLevelsMessage(levelsCompleted);
        this.row();
        addNumberOfMedallionsMessage();
        this.row();

        // Pack N needs the 25 levels before it, so (N-2)*25 is subtracted: pack 3 at current level
        // 51 gives 50-25 = 25 and passes, while level 48 gives 22 and fails. 20 medallions are
        // needed as well.
        if((levelsCompleted-((whichPack-2)*25))>=25/*For unlocking pack*/&&tokensEarned>=20){
            unlockable=true;
        }else
            unlockable=false;

        if(!unlockable){
            // The grey button gets no listener, so clicking it does nothing.
            unlockButton = new DBTextButton(manager,"Unlock", DBTextButton.ButtonColor.GREY,0,0,this.getWidth()*0.6f,true);
            this.add(unlockButton).width(this.getWidth()*0.6f).align(Align.center);
        }else{
            unlockButton = new DBTextButton(manager,"Unlock", DBTextButton.ButtonColor.GREEN,0,0,this.getWidth()*0.6f,true);
            unlockButton.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if(AssetLoader.saveFile.isSoundEnabled()){
                        // The sound is looked up in the asset manager on each click, so it must
                        // already be loaded under this path.
                        unlockSound = getManager().get("data/Sound/chapterunlock.wav", Sound.class);
                        unlockSound.play(1f);
                    }
                    unlockAnimation();
                }
            });
            this.add(unlockButton).width(this.getWidth()*0.6f).align(Align.center);
        }

        // Height shrinks to the rows' preferred height and the wrapper takes the panel's final
        // size; the wrapper's scaleUp runs after this constructor and centres its origin from that
        // size.
        this.setHeight(this.getPrefHeight());
        wrapper.setWidth(this.getWidth());
        wrapper.setHeight(this.getHeight());

        position = new Vector2();
        position.x=pack.getWidth()/2;
        position.y=pack.getHeight()/2;

        //Add padlock bar
        padLockBar = new Image(AssetLoader.levelPacksAtlas.findRegion("padlock-hinge"));
        padLockBar.setWidth(this.getWidth()/2);
        // Height keeps a 6.5:5 ratio to the half-panel width; the padlock body below uses the same
        // size.
        padLockBar.setHeight((this.getWidth()/2)*6.5f/5f);
        // Align.bottom puts the bar's bottom centre at the panel's horizontal middle, a fifth of
        // its width below the top edge, so the lock overlaps the top border.
        padLockBar.setPosition(this.getWidth()/2,this.getHeight()-padLockBar.getWidth()/5f,Align.bottom);
        this.addActor(padLockBar);

        //Add main body (on top)
        padLock = new PadLock(manager,AssetLoader.levelPacksAtlas.findRegion("padlock-main"));
        padLock.setWidth(this.getWidth()/2);
        padLock.setHeight((this.getWidth()/2)*6.5f/5f);
        padLock.setPosition(this.getWidth()/2,this.getHeight()-padLock.getWidth()/5f,Align.bottom);
        this.addActor(padLock);
    }

    /**
     * Runs on actor time, so the panel appears only after the stage has acted on it for 0.1 s.
     */
    public void delayedVisibility(){
        DelayAction delay = new DelayAction();
        delay.setDuration(0.1f);
        RunnableAction setVisible = new RunnableAction(){
            @Override
            public void run() {
                setVisible(true);
            }
        };
        SequenceAction sequence = new SequenceAction(delay,setVisible);
        this.addAction(sequence);
    }

    private void addUnlockedLevelsMessage(int numberOfLevelsCompleted) {

        // Subtracts the levels of earlier packs from the overall count and floors the result at 0;
        // pack 3 with 9 levels done gives 9-25 = -16, shown as 0/25.
        int levelsDone = numberOfLevelsCompleted-((whichPack-2)*25);
        if(levelsDone<0)
            levelsDone=0;
        Label unlockMessage = new Label(levelsDone+"/25 completed",skin);
        RequirementListItem levelUnlockListItem = new RequirementListItem(levelImage,unlockMessage,this.getWidth());
        this.add(levelUnlockListItem).padBottom(this.getWidth()*1.0f/20);
    }

    private void addNumberOfMedallionsMessage() {
        // The medallion count is shown against the fixed 20 that the unlock rule requires.
        Label unlockMessage = new Label(tokensEarned+"/20 earned",skin);
        RequirementListItem medallionUnlockListItem = new RequirementListItem(tokenImage,unlockMessage,this.getWidth());
        this.add(medallionUnlockListItem).padBottom(this.getWidth()*1.0f/20);
    }

    /**
     * Two-second sequence on the panel: a 0.5 s wait, padLock.explode(), a 1 s wait, a 0.5 s sweep
     * up by the screen height, then input is restored and the pack's first level unlocked. The
     * bar's lift runs in parallel on its own actor.
     */
    private void unlockAnimation() {
        game.getAnalyticsEngine().sendEvent("Pack Unlocked","Pack "+whichPack,"",whichPack);
        if(whichPack<4) {
            AssetLoader.saveFile.unlockLevelPack(whichPack);
        }
        // From here act no longer moves the wrapper, so it stays put while the panel leaves inside
        // it.
        lockedToTable=false;
        // findActor searches the whole stage tree by name; actors named scrollPane and optionsMenu
        // must exist, since the result is used without a null check. They stay disabled until
        // setTouchableAgain runs.
        stage.getRoot().findActor("scrollPane").setTouchable(Touchable.disabled);
        stage.getRoot().findActor("optionsMenu").setTouchable(Touchable.disabled);
        // The panel and wrapper are never re-enabled, so the Unlock button cannot fire a second
        // time.
        this.setTouchable(Touchable.disabled);
        wrapper.setTouchable(Touchable.disabled);

        //Move crossbar up
        MoveByAction unlockPadLock = new MoveByAction();
        // The bar rises by a third of its height in 0.5 s, the same span as the wait before the
        // lock explodes.
        unlockPadLock.setAmount(0,padLockBar.getHeight()/3);
        unlockPadLock.setDuration(0.5f);
        unlockPadLock.setInterpolation(Interpolation.swingOut);
        padLockBar.addAction(unlockPadLock);

        //Make padlock explode
        DelayAction delay = new DelayAction();
        delay.setDuration(0.5f);
        RunnableAction explode = new RunnableAction(){
            @Override
            public void run() {
                padLock.explode();
            }
        };

        //Wait 1 second and sweep up panel
        DelayAction delay2 = new DelayAction();
        delay2.setDuration(1f);

        MoveToAction sweepAwayAction = new MoveToAction();
        // The target is captured now, in the wrapper's coordinates, one full screen height above
        // the panel's current spot.
        sweepAwayAction.setPosition(this.getX(),this.getY()+Gdx.graphics.getHeight());
        sweepAwayAction.setDuration(0.5f);
        sweepAwayAction.setInterpolation(Interpolation.swingIn);

        RunnableAction setTouchableAgain = new RunnableAction(){
            @Override
            public void run() {
                stage.getRoot().findActor("scrollPane").setTouchable(Touchable.enabled);
                stage.getRoot().findActor("optionsMenu").setTouchable(Touchable.enabled);
                allTables.unlockFirstLevelOfPack(whichPack);
            }
        };


        SequenceAction sequenceAction = new SequenceAction(delay,explode,delay2,sweepAwayAction,setTouchableAgain);

        this.addAction(sequenceAction);
    }

    /**
     * Drop-in: the end point is captured before the instant jump of one screen height upward, then
     * the panel swings back down to it over 0.5 s.
     */
    private void addActions(){


        MoveToAction endPosition = new MoveToAction();
        endPosition.setY(this.getY());
        endPosition.setX(this.getX());
        endPosition.setDuration(0.5f);
        endPosition.setInterpolation(Interpolation.swingOut);

        MoveByAction startPosition = new MoveByAction();
        startPosition.setAmountY(Gdx.graphics.getHeight());

        SequenceAction moveSequence = new SequenceAction(startPosition,endPosition);
        this.addAction(moveSequence);
    }

    /**
     * Swings the panel up by the screen height in 0.5 s, then removes it from the wrapper.
     */
    private void finishedActions(){

        MoveByAction endPosition = new MoveByAction();
        endPosition.setAmountY(Gdx.graphics.getHeight());
        endPosition.setDuration(0.5f);
        endPosition.setInterpolation(Interpolation.swingIn);

        RunnableAction endActor = new RunnableAction(){
            @Override
            public void run() {
                LevelPackLocked.this.remove();
            }
        };

        SequenceAction moveSequence = new SequenceAction(endPosition,endActor);
        this.addAction(moveSequence);
    }

    /**
     * Slides the panel left by a distance equal to the screen height over 0.5 s, then removes it.
     */
    private void viewAd(){

        MoveByAction endPosition = new MoveByAction();
        endPosition.setAmountX(-Gdx.graphics.getHeight());
        endPosition.setDuration(0.5f);
        endPosition.setInterpolation(Interpolation.swingIn);

        RunnableAction endActor = new RunnableAction(){
            @Override
            public void run() {
                LevelPackLocked.this.remove();
            }
        };

        SequenceAction moveSequence = new SequenceAction(endPosition,endActor);
        this.addAction(moveSequence);
    }


    private DotBridge getGame() {
        return game;
    }

    /**
     * Pops the panel in around its centre: scale 0, a 2 s wait, then growth to full size over 1 s.
     */
    private void scaleUp(){
        this.setScale(0);
        this.setOrigin(this.getWidth()/2,this.getHeight()/2);
        DelayAction delayAction = new DelayAction();
        delayAction.setDuration(2f);
        ScaleToAction scaleToAction = new ScaleToAction();
        scaleToAction.setScale(1f);
        scaleToAction.setDuration(1f);
        scaleToAction.setInterpolation(Interpolation.sineOut);
        SequenceAction sequenceAction = new SequenceAction(delayAction,scaleToAction);

        this.addAction(sequenceAction);
    }

    @Override
    public void act(float delta) {

        //Keep the wrapper over its pack while the packs scroll
        if(lockedToTable){
            // With Align.bottom, the wrapper's bottom centre goes to the pack's centre x, shifted
            // by the visual scroll offset and half the pack's horizontal padding, and to the
            // pack's centre y minus half its preferred height, which is the pack's bottom when its
            // height equals its preferred height.
            wrapper.setPosition(-allPacks.getVisualScrollX()+pack.getX(Align.center)-pack.getPadX()/2,pack.getY(Align.center)-pack.getPrefHeight()/2,Align.bottom);
        }

        super.act(delta);
    }


    /**
     * Used by the click listener to fetch the unlock sound.
     */
    public DBAssetManager getManager() {
        return manager;
    }
}
