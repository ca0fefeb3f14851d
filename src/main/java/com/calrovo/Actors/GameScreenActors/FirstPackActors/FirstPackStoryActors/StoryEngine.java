package com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackStoryActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.FloatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.calrovo.Actors.GameScreenActors.SecondPackActors.SecondPackStoryActors.DotBackground2;
import com.calrovo.Actors.GameScreenActors.ThirdPackActors.ThirdPackStoryActors.ThirdPackBackground;
import com.calrovo.Actors.LevelSelectActors.LevelTableActors.Pulse;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DBHelpers.DBAssetManager;
import com.calrovo.DotBridge;
import com.calrovo.Screens.GameScreen;
import com.calrovo.Screens.LevelSelectScreen;
import com.calrovo.UIHelpers.TransitionAnimation;

public class StoryEngine extends Group{
    //story engine; level 50 uses game engine 2, level 75 game engine 3
    private Sound speaking;
    private long speakingID;
    private Skin skin;
    private BitmapFont font;
    private Label text,sizeSetter;
    /**
     * charDistance is the index of the last revealed character of textString; 0 also means nothing
     * has been revealed yet, because the label starts empty. totalLines stays 0 for any level that
     * setTotalLines does not list.
     */
    private int totalLines,whichLine,charDistance,levelSelected;
    private float scale;
    private String textString;
    private Color titleColor;
    private Pulse pulse;
    private Sound pulseTouch;
    private GameScreen screen;
    /**
     * tutorialPulse stops the end of a line from enabling taps. canGoNext is set only after the
     * pulse exists. speedUp makes every reveal delay ten times shorter until the line ends.
     * tweening is true while a start or stop speaking tween runs.
     */
    private boolean tutorialPulse,canGoNext, speedUp, tweening;
    private DotBridge game;
    private DBAssetManager manager;
    /**
     * Holds the one sequence currently driving tweenFloat, so the next start or stop can remove it
     * before reusing the same FloatAction.
     */
    private SequenceAction sequenceTween;
    private FloatAction tweenFloat;
    private DotBackground backgroundDots;
    private DotBackground2 backgroundDots2;
    private ThirdPackBackground backgroundDots3;
    private I18NBundle myBundle;
    /**
     * setTotalLines must run before showText: showText compares against totalLines, and
     * checkBackgroundAnimation uses the backgrounds it creates. Adding the backgrounds first also
     * draws them beneath every text label added later.
     */
    public StoryEngine(DotBridge game, GameScreen screen, int levelSelected){
        this.game=game;
        manager=game.getManager();
        this.screen=screen;
        this.levelSelected=levelSelected;
        skin= AssetLoader.skin;
        titleColor=new Color(0.9529412f,0.9529412f,1,1);
        scale=1f;
        tutorialPulse=false;
        canGoNext=false;
        speedUp=false;
        tweening = false;
        tweenFloat = new FloatAction();
        pulseTouch=manager.get("data/Sound/storycontinue.wav", Sound.class);
        setTotalLines();
        setWidth(Gdx.graphics.getWidth());
        setHeight(Gdx.graphics.getHeight());
        setPosition(0,0);
        FileHandle baseFileHandle = Gdx.files.internal("strings/strings");
        myBundle = I18NBundle.createBundle(baseFileHandle);
        whichLine=1;
        showText(whichLine);
        setTouchable(Touchable.enabled);
        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A tap speeds up a line only while it is partly revealed and at least two
                // characters short of its end. Near the end, or before the first step, a tap falls
                // through and is ignored unless canGoNext is already true.
                if(charDistance>0&&charDistance<textString.length()-2&&!speedUp){
                    speedUp=true;
                }
                else if(canGoNext){
                    // whichLine is incremented before the fade, so the delayed showText in
                    // fadeOutTextAndPulse reads the next line number.
                    whichLine++;
                    fadeOutTextAndPulse();
                    speedUp=false;
                    canGoNext=false;
                    playPulseTouchSound();
                }
            }
        });
    }
    /**
     * Plays the continue sound at volume 0.6 only when the save file has sound enabled.
     */
    public void playPulseTouchSound(){
        if(AssetLoader.saveFile.isSoundEnabled()){
            pulseTouch.play(0.6f);
        }
    }
    /**
     * Sets the number of script lines for each story level. For levels 1, 26 and 51 it also adds
     * the background actor that checkBackgroundAnimation later drives. A level not listed keeps
     * totalLines at 0, so the first showText call goes straight to the end-of-story branch.
     */
    public void setTotalLines() {
        switch (levelSelected) {
            case 1:
                totalLines = 13;
                backgroundDots=new DotBackground();
                addActor(backgroundDots);
                break;
            case 4:totalLines=2;
            case 6:
                totalLines = 2;
                break;
            case 11:
                totalLines = 2;
                break;
            case 16:
                totalLines = 2;
                break;
            case 21:
                totalLines = 2;
                break;
            case 25:
                totalLines = 6;
                break;
            case 26:
                totalLines = 9;
                backgroundDots2=new DotBackground2();
                addActor(backgroundDots2);
                break;
            case 27:
                totalLines = 2;
                break;
            case 31:
                totalLines = 2;
                break;
            case 36:
                totalLines = 1;
                break;
            case 41:
                totalLines = 1;
                break;
            case 46:
                totalLines = 2;
                break;
            case 50:
                totalLines = 5;
                break;
            case 51:
                totalLines = 12;
                backgroundDots3=new ThirdPackBackground();
                addActor(backgroundDots3);
                break;
            case 52:
                totalLines = 2;
                break;
            case 56:
                totalLines = 2;
                break;
            case 61:
                totalLines = 1;
                break;
            case 66:
                totalLines = 1;
                break;
            case 71:
                totalLines = 2;
                break;
            case 75:
                totalLines = 4;
                break;
        }
    }
    /**
     * The parameter shadows the field. The field is what textAction and the click listener read,
     * and it holds the same value whenever the constructor or fadeOutTextAndPulse calls this.
     */
    public void showText(int whichLine){
        if(whichLine<=totalLines){
            // These lines take the save file's player name as a format argument. Every other line
            // is read as a plain bundle string.
            if(levelSelected==50&&(whichLine==4||whichLine==5)
                    ||levelSelected==51&&whichLine==7){
                textString=myBundle.format("script_"+levelSelected+"_"+whichLine,AssetLoader.saveFile.getName());
            }else{
                textString=myBundle.get("script_"+levelSelected+"_"+whichLine);
            }
            font=skin.getFont("default-font");
            font.getData().markupEnabled=true;
            Label.LabelStyle style = new Label.LabelStyle(font,null);
            // Each line gets a fresh Label. Earlier labels are faded to alpha 0 by
            // fadeOutTextAndPulse rather than removed.
            text = new Label("",style);
            sizeSetter = new Label("                                          ", skin,"default-font",titleColor);
            // The scale makes a fixed run of spaces span three quarters of the screen width. For
            // example, with a width of 1080 the target is 1080*3/4 = 810 in integer arithmetic,
            // and a pref width of 405 gives a scale of 2.
            scale=(Gdx.graphics.getWidth()*3/4)/sizeSetter.getPrefWidth();
            text.setFontScale(scale);
            text.setWrap(true);
            text.setAlignment(Align.center);
            text.setWidth(Gdx.graphics.getWidth()*3/4);
            if(levelSelected==50){
                // The text is centred halfway between the screen top and the y that the game
                // engine returns for index 2.
                text.setPosition(Gdx.graphics.getWidth()*1/2, (Gdx.graphics.getHeight()+(screen.getGameEngine2().getY(2)))/2,Align.center);
            }else if(levelSelected==75){
                text.setPosition(Gdx.graphics.getWidth()*1/2, (Gdx.graphics.getHeight()+(screen.getGameEngine3().getY(2)))/2,Align.center);
            }else{
               text.setPosition(Gdx.graphics.getWidth()*1/2, Gdx.graphics.getHeight()*3/4,Align.center);
            }
            charDistance=0;
            textAction();
            addActor(text);
            checkBackgroundAnimation(whichLine);
        }
        else if(levelSelected ==1||levelSelected ==26||levelSelected ==51){
            TransitionAnimation ta = new TransitionAnimation(game,new LevelSelectScreen(game,manager, Color.WHITE,levelSelected,0),new TextureRegion(AssetLoader.emptyBar),Color.WHITE);
            getStage().addActor(ta);
        }
        else if(levelSelected ==25||levelSelected ==50||levelSelected ==75){
            screen.transformToHomeScreen();
        }else{
            screen.addGameComponents();
            remove();
        }
    }
    /**
     * Tweens tweenFloat from 0 to 1 over one second when sound is enabled. tweening stays true
     * until the trailing runnable runs.
     */
    public void startSpeaking(){
        if(AssetLoader.saveFile.isSoundEnabled()){
            tweening = true;
            tweenFloat.reset();
            tweenFloat.setDuration(1f);
            tweenFloat.setStart(0);
            tweenFloat.setEnd(1f);
            tweenFloat.setInterpolation(Interpolation.linear);

            RunnableAction setTweeningFalse = new RunnableAction(){
                @Override
                public void run() {
                    tweening = false;
                }
            };

            // The shared FloatAction is reset and reused, so the previous sequence is removed
            // first to keep two sequences from driving it at once.
            removeAction(sequenceTween);
            sequenceTween = new SequenceAction(tweenFloat, setTweeningFalse);
            addAction(sequenceTween);
        }
    }

    /**
     * Same mechanism as startSpeaking, but the tween runs from 1 down to 0 over a quarter second.
     */
    public void stopSpeaking(){
        if(AssetLoader.saveFile.isSoundEnabled()){
            tweening = true;
            tweenFloat.reset();
            tweenFloat.setDuration(0.25f);
            tweenFloat.setStart(1f);
            tweenFloat.setEnd(0);
            tweenFloat.setInterpolation(Interpolation.linear);

            RunnableAction setTweeningFalse = new RunnableAction(){
                @Override
                public void run() {
                    tweening = false;
                }
            };

            removeAction(sequenceTween);
            sequenceTween = new SequenceAction(tweenFloat, setTweeningFalse);
            addAction(sequenceTween);
        }
    }

    /**
     * Each call schedules one delay followed by a runnable that reveals one more character and
     * calls this method again. The delay length depends on the last revealed character, so the
     * pause falls after punctuation. For example, "Hi." on a later line waits 0.04s, shows "Hi",
     * waits 0.04s, shows "Hi.", and then the reveal ends.
     */
    public void textAction(){
        if(charDistance<textString.length()-1){
            DelayAction delayAction=new DelayAction();
            if(charDistance==0&&whichLine==1){
                if(speedUp){
                    delayAction.setDuration(0.25f);
                }
                else{
                    delayAction.setDuration(2.5f);
                }
            }
            else if(textString.charAt(charDistance)=='.'||textString.charAt(charDistance)=='!'||textString.charAt(charDistance)=='?'){
                if(speedUp){
                    delayAction.setDuration(0.075f);
                }
                else{
                    delayAction.setDuration(0.75f);
                }
            }else if(textString.charAt(charDistance)==','){
                if(speedUp){
                    delayAction.setDuration(0.025f);
                }
                else{
                    delayAction.setDuration(0.25f);
                }
            }
            else{
                if(speedUp){
                    delayAction.setDuration(0.004f);
                }
                else{
                    delayAction.setDuration(0.04f);
                }
            }
            RunnableAction showNextChar=new RunnableAction(){
                public void run(){
                    charDistance++;
                    setTextStringToCharDistance();
                    textAction();
                }
            };
            SequenceAction sequence = new SequenceAction(delayAction,showNextChar);
            addAction(sequence);
        }else{
            // Once the reveal ends, speedUp is cleared so the next line starts at normal speed,
            // and after 0.25 seconds a pulse is shown.
            speedUp=false;
            DelayAction delay = new DelayAction();
            delay.setDuration(0.25f);
            RunnableAction pulseDelayed = new RunnableAction(){
                @Override
                public void run() {
                    // In normal lines the large pulse sits at one fifth of the screen height, and
                    // taps become able to advance.
                    if(!tutorialPulse){
                        pulse=new Pulse(AssetLoader.uiAtlas.findRegion("pulse"),1.5f, Pulse.PulseType.BREATH);
                        pulse.setPosition(Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight()/5,Align.center);
                        addActor(pulse);
                        canGoNext=true;
                    }
                    else{
                        // During the tutorial lines of level 1, canGoNext stays false. A small
                        // pulse is shown instead and the game engine becomes touchable.
                        if(levelSelected ==1&&whichLine==10){
                            pulse=new Pulse(AssetLoader.uiAtlas.findRegion("pulse"),0.5f, Pulse.PulseType.BREATH);
                            pulse.setPosition(Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight()/2,Align.center);
                            addActor(pulse);
                            screen.setGameEngineTouchable(Touchable.enabled);
                        }
                        else if(levelSelected ==1&&whichLine==12){
                            pulse=new Pulse(AssetLoader.uiAtlas.findRegion("pulse"),0.5f, Pulse.PulseType.BREATH);
                            // The pulse is raised by width*4/5/9/2 in integer steps above centre:
                            // with a width of 1080, that is 864, then 96, then 48 pixels.
                            pulse.setPosition(Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight()/2+((Gdx.graphics.getWidth()*4/5/9)/2)  ,Align.center);
                            addActor(pulse);
                            screen.setGameEngineTouchable(Touchable.enabled);
                        }
                    }
                }
            };
            SequenceAction sequence = new SequenceAction(delay,pulseDelayed);
            addAction(sequence);
        }
    }

    /**
     * Sets the whole line every time, with the unrevealed tail in the markup colour CLEAR. This
     * keeps the wrapped layout fixed while characters appear.
     */
    public void setTextStringToCharDistance(){
        String revealedString=textString.substring(0,charDistance+1);
        String transparentString=textString.substring(charDistance+1,textString.length());
        // When the last character is revealed, the transparent part is empty and no gap glyph is
        // built.
        if(charDistance+1!=textString.length()){
            // Next to a line break, no glyph metrics are looked up, and the two parts are joined
            // directly.
            if(textString.charAt(charDistance)=='\n'||textString.charAt(charDistance+1)=='\n'){
                text.setText(String.format("[WHITE]%s",revealedString)+String.format("[CLEAR]%s",transparentString));
            }
            else{
                BitmapFont.BitmapFontData fontData = font.getData();
                BitmapFont.Glyph glyphBefore = fontData.getGlyph(revealedString.charAt(charDistance));
                BitmapFont.Glyph glyphAfter = fontData.getGlyph(transparentString.charAt(0));
                BitmapFont.Glyph glyphGap = fontData.getGlyph('@');
                glyphGap.xadvance=0;
                glyphGap.xoffset=0;
                glyphGap.srcX=0;
                // The gap width is the revealed glyph's advance minus its width and x offset, plus
                // the next glyph's x offset, taken from the font's glyph data. It is written into
                // the font's '@' glyph, whose advance, offset and source x are zeroed.
                glyphGap.width=glyphBefore.xadvance-glyphBefore.width-glyphBefore.xoffset+glyphAfter.xoffset;
                text.setText(String.format("[WHITE]%s",revealedString)+String.format("[CLEAR]%s",glyphGap)+String.format("[CLEAR]%s",transparentString));
            }
        }
        else{
            text.setText(String.format("[WHITE]%s",revealedString)+String.format("[CLEAR]%s",transparentString));
        }
    }
    /**
     * The text fades over 0.5 seconds, waits another 0.5 seconds, and only then builds the next
     * line. pulse is non-null here because canGoNext is set only in the runnable that creates it.
     */
    public void fadeOutTextAndPulse(){
        AlphaAction alphaFade=new AlphaAction();
        alphaFade.setAlpha(0f);
        alphaFade.setDuration(0.5f);
        DelayAction delay=new DelayAction();
        delay.setDuration(0.5f);
        RunnableAction nextLine=new RunnableAction(){
            @Override
            public void run() {
                showText(whichLine);
            }
        };
        SequenceAction sequence = new SequenceAction(alphaFade,delay,nextLine);
        text.addAction(sequence);
        pulse.fadeOut();
    }
    /**
     * Triggers level- and line-specific effects as each line is shown. The background fields used
     * here are only those created by setTotalLines for the same level.
     */
    public void checkBackgroundAnimation(int whichLine){
        switch (levelSelected) {
            case 1:
                switch (whichLine) {
                    case 3:
                        backgroundDots.setUpChaosDots();
                        break;
                    case 4:
                        backgroundDots.setUpOrderedDots();
                        break;
                    case 6:
                        backgroundDots.fallingBackToChaos();
                        break;
                    case 8:
                        backgroundDots.dropOffScreen();
                        break;
                    case 10:
                        // From this line on, taps on the story are disabled. tutorialPulse keeps
                        // the end of the line from enabling them again, and the screen adds the
                        // tutorial components for the given index.
                        setTouchable(Touchable.disabled);
                        tutorialPulse = true;
                        screen.addTutorialComponents(0);
                        break;
                    case 12:
                        setTouchable(Touchable.disabled);
                        tutorialPulse = true;
                        screen.addTutorialComponents(1);
                        break;
                }
                break;


            case 4:
                switch (whichLine) {
                    case 1:
                        screen.addSolutionButton();
                        screen.addSolution();
                        break;

                    case 2:
                        tutorialPulse = true;
                        screen.addCountDownAndPuzzle(1);
                        setTouchable(Touchable.disabled);
                        break;
                }
                break;


            case 26:
                switch (whichLine) {
                    case 1:
                        backgroundDots2.setUpChaosDots();
                        backgroundDots2.setUpOrderedDots();
                        backgroundDots2.spiralIntoChaos();
                        break;
                    case 2:
                        backgroundDots2.speedUpSpiral();
                        break;
                    case 5:
                        backgroundDots2.shrinkAway();
                        break;
                    case 8:
                        setTouchable(Touchable.disabled);
                        tutorialPulse = true;
                        screen.addTutorialComponents(26);
                        break;
                }
                break;


            case 27:
                switch (whichLine) {
                    case 1:
                        screen.addSolutionButton();
                        screen.addPackSolution(2);
                        break;

                    case 2:
                        tutorialPulse = true;
                        screen.addCountDownAndPuzzle(2);
                        setTouchable(Touchable.disabled);
                        break;
                }
                break;


            case 51:
                switch (whichLine) {
                    case 1:
                        backgroundDots3.setUpChaosDots();
                        break;
                    case 2:
                        backgroundDots3.setUpDotOfPower();
                        break;
                    case 3:
                        backgroundDots3.setUpOrderedDotsDelay(0f);
                        break;
                    case 4:
                        backgroundDots3.circleAroundDotOfPower();
                        break;
                    case 5:
                        backgroundDots3.approachingHorde();
                        break;
                    case 6:
                        backgroundDots3.shrinkAway();
                        break;
                    case 10:
                        backgroundDots3.finalShrink();
                        break;
                    case 11:
                        setTouchable(Touchable.disabled);
                        tutorialPulse = true;
                        screen.addTutorialComponents(51);
                        break;
                }
                break;


            case 52:
                switch (whichLine) {
                    case 1:
                        screen.addSolutionButton();
                        screen.addPackSolution(3);
                        break;

                    case 2:
                        tutorialPulse = true;
                        screen.addCountDownAndPuzzle(3);
                        setTouchable(Touchable.disabled);
                        break;
                }
                break;
        }
    }
    public Label getText(){
        return text;
    }
    public void setTutorialPulse(boolean which){
        tutorialPulse=which;
    }

    /**
     * Only moves the line counter. Nothing is shown until showText is called with the new value.
     */
    public void addWhichLine(){
        whichLine++;
    }
    /**
     * Adds nothing beyond the Group's own action and child updates.
     */
    @Override
    public void act(float delta) {

        super.act(delta);
    }
}
