/*
 * Runs one puzzle level. show builds a fresh stage with a fade-in and a background, then adds
 * either a story sequence or the puzzle itself, choosing one of three engine classes by level
 * range (1–25, 26–50, 51–75). The story and the engines call back into this screen as the sequence
 * unfolds, through addTutorialComponents, addCountDownAndPuzzle, addSolutionButton,
 * tutorialRotated and levelCompleteSteps. On completion it records progress and stars in
 * AssetLoader.saveFile and sends an analytics event, then shows a LevelComplete overlay or hands
 * control back to the story. Leaving goes through a TransitionAnimation to the level select or
 * home screen, and hide disposes the stage.
 */
package com.calrovo.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine.GameEngine;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine.RemainingTurns;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackLevelCompleteActors.LevelComplete;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackStoryActors.StoryEngine;
import com.calrovo.Actors.GameScreenActors.SecondPackActors.SecondPackGameEngine.GameEngine2;
import com.calrovo.Actors.GameScreenActors.ThirdPackActors.ThirdPackGameEngine.GameEngine3;
import com.calrovo.Actors.GameScreenActors.UniversalScreenActors.OptionsButtons.OptionsButtons;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DBHelpers.DBAssetManager;
import com.calrovo.DotBridge;
import com.calrovo.UIHelpers.TransitionAnimation;
import com.calrovo.UIHelpers.TransitionAnimationIn;

public class GameScreen implements Screen {
    private Stage stage;
    private DotBridge game;
    private Color transitionColor;
    private int levelSelected;
    private boolean storyOn;
    private boolean solution;
    private DBAssetManager manager;
    private LevelComplete levelComplete;
    /**
     * Set by the first levelCompleteSteps call so that saving, the analytics event and the overlay
     * happen once per level. backButtonPressed also reads it to decide what to pass to the level
     * select screen.
     */
    private boolean levelCompleteBegun;
    private RemainingTurns remainingTurns;
    private OptionsButtons optionsButtons;
    private GameEngine gameEngine;
    private GameEngine2 gameEngine2;
    private GameEngine3 gameEngine3;
    /**
     * Star count saved for this level before this play. It is read in the constructor, so it still
     * holds the old value after updateSaveStateAndStarEvent overwrites the save, and it is handed
     * to LevelSelectScreen when leaving after completion.
     */
    private int previousNumberOfStars;
    private StoryEngine storyEngine;


    public GameScreen(DotBridge game, DBAssetManager manager, Color transitionColor, int levelSelected, boolean storyOn, boolean solution){
        this.game = game;
        this.transitionColor = transitionColor;
        this.levelSelected = levelSelected;
        this.storyOn = storyOn;
        this.solution = solution;
        this.manager = manager;

        // Analytics screen names take the form "Level 12".
        this.game.getAnalyticsEngine().setTrackerScreenName("Level " + String.valueOf(levelSelected));

        levelCompleteBegun = false;
        // Level 1 played without the story keeps the default of 5. Every other level reads the
        // saved count, so level 7 with 3 stars saved yields 3.
        previousNumberOfStars = 5;

        if(levelSelected > 1 || (levelSelected == 1 && isStoryOn())){
            previousNumberOfStars = AssetLoader.saveFile.getStarsForLevel(levelSelected);
        }
    }

    @Override
    public void show() {
        // Each show creates a new stage, and hide disposes it, so actors from an earlier visit
        // never carry over.
        stage = new Stage(new ScreenViewport());

        //add listeners
        stage.addListener(new InputListener()
        {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // The listener returns the InputListener default (false) even for the back key, so
                // the event is not marked as handled.
                if (keycode == Input.Keys.BACK) {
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
        // The background is sized to the window and then centred on its midpoint, so it fills the
        // screen exactly.
        background.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        background.setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2, Align.center);
        stage.addActor(background);

        // With story on, a story opens levels 1, 6, 11, …, 71, which are the levels leaving
        // remainder 1 when divided by 5. Levels 4, 27 and 52 also get a story until bonus index 0,
        // 2 or 3 is marked given in the save file. addSolution marks 0 and 1; addPackSolution
        // marks the index it receives.
        if(levelSelected % 5 == 1 && storyOn && levelSelected <= 75){
            launchStory();
        }
        else if(levelSelected == 4 && storyOn && !AssetLoader.saveFile.isBonusGiven(0)){
            launchStory();
        }
        else if(levelSelected == 27 && storyOn && !AssetLoader.saveFile.isBonusGiven(2)){
            launchStory();
        }
        else if(levelSelected == 52 && storyOn && !AssetLoader.saveFile.isBonusGiven(3)){
            launchStory();
        }
        else{
            // Any other level starts straight into the puzzle, with no story actors.
            addGameComponents();
        }
        // Input is routed to the stage only after all initial actors are in place.
        Gdx.input.setInputProcessor(stage);
    }

    //add remaining turns and game engine
    public void addGameComponents(){
        // RemainingTurns is built before the range check, so for a level above 75 it exists but
        // neither it nor any engine is put on the stage.
        remainingTurns = new RemainingTurns(levelSelected);
        //normal puzzles, add main menu button and options button

        optionsButtons = new OptionsButtons(game, this, 2);
        optionsButtons.setName("options-menu");
        stage.addActor(optionsButtons);

        if(levelSelected <= 25) {
            gameEngine = new GameEngine(game, this, remainingTurns, levelSelected, solution);
            // All three engine classes share the name "game-engine", which lets findActor locate
            // the current engine under one name whatever the pack.
            gameEngine.setName("game-engine");
            stage.addActor(gameEngine);

            stage.addActor(remainingTurns);
        }
        else if(levelSelected > 25 && levelSelected <= 50){
            gameEngine2 = new GameEngine2(game, this, remainingTurns, levelSelected, solution);
            gameEngine2.setName("game-engine");
            stage.addActor(gameEngine2);

            stage.addActor(remainingTurns);
        }
        else if(levelSelected > 50 && levelSelected <= 75){
            gameEngine3 = new GameEngine3(game, this, remainingTurns, levelSelected, solution);
            gameEngine3.setName("game-engine");
            stage.addActor(gameEngine3);

            stage.addActor(remainingTurns);
        }
    }

    /**
     * Tutorial variant. It builds the engine for level 1 or below, 26 or 51 with a null
     * RemainingTurns, and puts no counter on the stage. Any other value adds nothing.
     */
    public void addTutorialComponents(int whichLevel){
        //add gameEngine for level, without remaining turns

        if(whichLevel <= 1) {
            gameEngine = new GameEngine(game, this, null, whichLevel, solution);
            gameEngine.setName("game-engine");
            stage.addActor(gameEngine);
        }
        else if(whichLevel == 26){
            gameEngine2 = new GameEngine2(game, this, null, whichLevel, solution);
            gameEngine2.setName("game-engine");
            stage.addActor(gameEngine2);
        }
        else if(whichLevel == 51){
            gameEngine3 = new GameEngine3(game, this, null, whichLevel, solution);
            gameEngine3.setName("game-engine");
            stage.addActor(gameEngine3);
        }
    }

    /**
     * Puts the actual puzzle of pack 1, 2 or 3 on the stage with a fresh RemainingTurns.
     * optionsButtons must already exist at this point, for example from addSolutionButton.
     */
    public void addCountDownAndPuzzle(int whichPack){
        //it's readded here so that it will enter over everything that is previously here (story)
        stage.addActor(optionsButtons);

        //add gameEngine and remaining turns for level of the given pack

        switch (whichPack){
            case 1:
                // For pack 1, every option button is disabled except the solution button.
                // setSolution(true) then overrides the solution flag that was passed to the engine
                // constructor.
                optionsButtons.setButtonsTouchable(Touchable.disabled);
                optionsButtons.getSolutionButton().setTouchable(Touchable.enabled);

                remainingTurns = new RemainingTurns(levelSelected);
                gameEngine = new GameEngine(game, this, remainingTurns, levelSelected, solution);
                gameEngine.setName("game-engine");
                gameEngine.setSolution(true);
                stage.addActor(gameEngine);
                stage.addActor(remainingTurns);
                break;
            case 2:
                // Packs 2 and 3 add the replay and level select buttons instead. Any other pack
                // value adds no puzzle, but the buttons are still raised below.
                optionsButtons.addReplayAndLevelSelect();

                remainingTurns = new RemainingTurns(levelSelected);
                gameEngine2 = new GameEngine2(game, this, remainingTurns, levelSelected, solution);
                gameEngine2.setName("game-engine");
                stage.addActor(gameEngine2);
                stage.addActor(remainingTurns);
                break;
            case 3:
                optionsButtons.addReplayAndLevelSelect();

                remainingTurns = new RemainingTurns(levelSelected);
                gameEngine3 = new GameEngine3(game, this, remainingTurns, levelSelected, solution);
                gameEngine3.setName("game-engine");
                stage.addActor(gameEngine3);
                stage.addActor(remainingTurns);
                break;
            default:
                break;
        }

        // Raising the buttons after the engine and counter were added keeps them drawn and
        // hit-tested above both.
        optionsButtons.toFront();

    }

    //sets in storyEngine
    public void launchStory(){
        storyEngine = new StoryEngine(game, this, levelSelected);
        stage.addActor(storyEngine);
    }

    //options buttons showing only the solution button
    public void addSolutionButton(){
        // Replaces any earlier optionsButtons reference with a mode 1 set that shows only the
        // solution button. addCountDownAndPuzzle later reuses this instance.
        optionsButtons = new OptionsButtons(game, this, 1);
        optionsButtons.setName("options-menu");
        optionsButtons.onlySolutions();
        stage.addActor(optionsButtons);
    }

    public void addSolution(){
        // After a 6 second delay, grants two solutions and marks bonuses 0 and 1 as given, so the
        // level 4 story check in show no longer fires. The action is attached to the stage, so it
        // only runs while render keeps acting this stage, and optionsButtons must be set by then.
        DelayAction delayAction = new DelayAction(6);

        RunnableAction addSolutions = new RunnableAction(){
            @Override
            public void run() {
                optionsButtons.getSolutionButton().addNewSolutions(2);
                AssetLoader.saveFile.givenBonus(0);
                AssetLoader.saveFile.givenBonus(1);
            }
        };

        SequenceAction sequence = new SequenceAction(delayAction, addSolutions);
        stage.addAction(sequence);

    }

    //adds one solution after a delay and marks the pack's bonus as given
    public void addPackSolution(final int whichPack){
        // Follows the addSolution pattern with a 2 second delay, one solution and the bonus index
        // given by whichPack. The parameter is final so the anonymous action can read it.
        DelayAction delayAction = new DelayAction(2);

        RunnableAction addSolutions = new RunnableAction(){
            @Override
            public void run() {
                optionsButtons.getSolutionButton().addNewSolutions(1);
                AssetLoader.saveFile.givenBonus(whichPack);
            }
        };

        SequenceAction sequence = new SequenceAction(delayAction, addSolutions);
        stage.addAction(sequence);
    }

    @Override
    public void render(float delta) {
        // Fixed light clear colour behind every frame.
        Gdx.gl.glClearColor(0.95686275f, 0.9529412f, 0.9411765f, 1.0f);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Advances all actor actions, including the delayed solution grants, by the frame time
        // from Gdx.graphics rather than by the delta parameter.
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
        // Releases the stage created in show. The stage is null until show has run.
        stage.dispose();
    }

    public int getLevelSelected() {
        return levelSelected;
    }

    /**
     * Called when the puzzle is solved. Only the first call saves progress and shows the overlay
     * or story step; every call re-enables and raises the options buttons.
     */
    public void levelCompleteSteps() {

        if (!levelCompleteBegun) {
            levelCompleteBegun = true;

            updateSaveStateAndStarEvent();

            // Levels 2–25, 27–50 and 52–75 get a LevelComplete overlay built with their pack's
            // engine. Levels 1, 26 and 51 get one only when story is off.
            if((levelSelected > 1 && levelSelected <= 25) || (levelSelected == 1 && !isStoryOn())){
                levelComplete = new LevelComplete(remainingTurns, gameEngine, levelSelected, optionsButtons);
                stage.addActor(levelComplete);
            }
            else if((levelSelected > 26 && levelSelected <= 50) || (levelSelected == 26 && !isStoryOn())){
                levelComplete = new LevelComplete(remainingTurns, gameEngine2, levelSelected, optionsButtons);
                stage.addActor(levelComplete);
            }
            else if((levelSelected > 51 && levelSelected <= 75) || (levelSelected == 51 && !isStoryOn())){
                levelComplete = new LevelComplete(remainingTurns, gameEngine3, levelSelected, optionsButtons);
                stage.addActor(levelComplete);
            }
            else {
                // Levels 1, 26 and 51 with story on, the ones addTutorialComponents builds, land
                // here, as does any level outside 1–75. The story is moved on instead; storyEngine
                // is set only by launchStory.
                storyEngine.addWhichLine();
                storyEngine.fadeOutTextAndPulse();
                storyEngine.setTutorialPulse(false);
                storyEngine.setTouchable(Touchable.enabled);
            }
        }

        //if optionsButtons not null, turn touchable on
        if(optionsButtons != null) {
            optionsButtons.setTouchable(Touchable.enabled);
            optionsButtons.toFront();
        }

    }

    public void updateSaveStateAndStarEvent(){
        //update current level, then stars for the level and send the star event

        if(levelSelected == AssetLoader.saveFile.getCurrentLevel()) {
            AssetLoader.saveFile.setCurrentLevel(levelSelected + 1);
        }



        // Stars are turns remaining plus one, and they are saved and reported only when they beat
        // the stored count. For example, 2 turns left gives 3 stars, which replaces a saved 2 but
        // not a saved 4.
        if(levelSelected > 1 && levelSelected <= 25) {
            if (remainingTurns.getTurnsRemaining() + 1 > AssetLoader.saveFile.getStarsForLevel(levelSelected)) {
                int numOfStars = remainingTurns.getTurnsRemaining() + 1;
                game.getAnalyticsEngine().sendEvent("Level Completed", "Level " + String.valueOf(levelSelected),
                        String.valueOf(numOfStars) + " stars", numOfStars);

                AssetLoader.saveFile.setStarsForLevel(numOfStars, levelSelected);
            }
        }
        else if(levelSelected > 26 && levelSelected <= 75 && levelSelected != 51){
            if (remainingTurns.getTurnsRemaining() + 1 > AssetLoader.saveFile.getStarsForLevel(levelSelected)) {
                int numOfStars = remainingTurns.getTurnsRemaining() + 1;
                game.getAnalyticsEngine().sendEvent("Level Completed", "Level " + String.valueOf(levelSelected),
                        String.valueOf(numOfStars) + " stars", numOfStars);

                AssetLoader.saveFile.setStarsForLevel(numOfStars, levelSelected);
            }
        }
        else{
            // Levels 1, 26 and 51, and any other number outside 2–75, ignore the turn count. They
            // are saved at 5 stars, with an event sent on every completion.
            game.getAnalyticsEngine().sendEvent("Level Completed", "Level " + String.valueOf(levelSelected),
                    "5 stars", 5l);
            AssetLoader.saveFile.setStarsForLevel(5, levelSelected);
        }
    }

    /**
     * Moves the story on after a tutorial step. It makes the same calls as the story branch of
     * levelCompleteSteps, but turns the pulse off before fading.
     */
    public void tutorialRotated() {
        storyEngine.addWhichLine();
        storyEngine.setTutorialPulse(false);
        storyEngine.fadeOutTextAndPulse();
        storyEngine.setTouchable(Touchable.enabled);
    }

    public void setGameEngineTouchable(Touchable which){
        // Acts only on the first-pack engine field; gameEngine2 and gameEngine3 are not touched.
        gameEngine.setTouchable(which);
    }

    public void transformToHomeScreen() {
        // Only the last level of each pack (25, 50, 75) has an exit sequence. The engine shakes by
        // one thirtieth of the screen width (36 px on a 1080 px wide screen) and then runs its own
        // route to the menu. Other levels do nothing here.
        if(levelSelected == 25){
            gameEngine.shake(Gdx.graphics.getWidth()/30f);
            gameEngine.goToMenuWithBridge();
        }
        else if(levelSelected == 50){
            gameEngine2.shake(Gdx.graphics.getWidth()/30f);
            gameEngine2.goToMenuWithRivers();
        }
        else if(levelSelected == 75){
            gameEngine3.shake(Gdx.graphics.getWidth()/30f);
            gameEngine3.goToMenuWithCrossingPaths();
        }

    }

    public void goToHomeScreen(){
        // The home screen is created with a white fade, matching the white transition bar.
        TransitionAnimation ta = new TransitionAnimation(game, new HomeScreen(game, manager, Color.WHITE),
                new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
        stage.addActor(ta);
    }

    public OptionsButtons getOptionsButtons() {
        return optionsButtons;
    }

    public boolean isStoryOn() {
        return storyOn;
    }

    public GameEngine2 getGameEngine2() {
        return gameEngine2;
    }

    public GameEngine3 getGameEngine3() {
        return gameEngine3;
    }

    public boolean isSolution() {
        return solution;
    }

    public int getPreviousNumberOfStars() {
        return previousNumberOfStars;
    }

    public DBAssetManager getManager() {
        return manager;
    }

    public void backButtonPressed() {
        //only when the level select button is fully shown, no longer mid animation
        if(optionsButtons != null && optionsButtons.getLevelSelectButton() != null &&
                optionsButtons.getLevelSelectButton().isTouchable() && optionsButtons.getLevelSelectButton().getScaleX() == 1) {
            //go to level select screen
            if (levelCompleteBegun) {
                // After completion the level select screen receives the star count from before
                // this play; otherwise it receives -1 in that position.
                TransitionAnimation ta = new TransitionAnimation(game, new LevelSelectScreen(game, manager, Color.WHITE,
                        levelSelected, previousNumberOfStars),
                        new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                stage.addActor(ta);
            } else {
                TransitionAnimation ta = new TransitionAnimation(game, new LevelSelectScreen(game, manager, Color.WHITE,
                        levelSelected, -1),
                        new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                stage.addActor(ta);
            }
        }
    }
}
