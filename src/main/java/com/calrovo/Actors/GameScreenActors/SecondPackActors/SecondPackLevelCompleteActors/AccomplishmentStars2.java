/*
 * Plays the star award sequence shown when a level of the second pack is completed, then offers
 * replay, level-select and next-level buttons. The constructor turns the remaining turn count into
 * one to five stars. It then schedules a timed chain of delay-then-run actions on the
 * level-complete group. Each star scales up, spins and flies into a row spaced evenly around the
 * screen centre, with a rising sound pitch per star, and five stars then collapse into a
 * medallion. On level 50 the buttons are skipped, and addButtons instead launches the story and
 * fades the award once the animation ends; on other levels the buttons are built at once.
 */
package com.calrovo.Actors.GameScreenActors.SecondPackActors.SecondPackLevelCompleteActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackLevelCompleteActors.AccomplishmentMedallion;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackLevelCompleteActors.AccomplishmentStar;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackLevelCompleteActors.LevelComplete;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackLevelCompleteActors.LevelCompleteLabel;
import com.calrovo.Actors.GameScreenActors.SecondPackActors.SecondPackGameEngine.GameEngine2;
import com.calrovo.Actors.GameScreenActors.SecondPackActors.SecondPackGameEngine.RemainingTurns2;
import com.calrovo.Actors.GameScreenActors.UniversalScreenActors.SolutionButton;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DBHelpers.DBAssetManager;
import com.calrovo.Screens.GameScreen;
import com.calrovo.Screens.LevelSelectScreen;
import com.calrovo.UIHelpers.TransitionAnimation;

/**
 * Everything it creates (stars, medallion, buttons and the timed sequences) is attached to
 * levelComplete rather than to this group, so the whole animation is driven by levelComplete's own
 * act calls.
 */
public class AccomplishmentStars2 extends Group {

    /**
     * Only the first numberOfStars of these are created and the rest stay null, which is why every
     * later use either switches on numberOfStars or runs only on the five-star path.
     */
    private AccomplishmentStar firstStar, secondStar, thirdStar, fourthStar, fifthStar;

    private int previousNumberOfStars;

    private LevelComplete levelComplete;
    private RemainingTurns2 remainingTurns;
    private LevelCompleteLabel levelCompleteLabel;
    private GameEngine2 gameEngine;
    private SolutionButton solutionButton;
    private DBAssetManager manager;

    private Sound placement, spawn, collapse;

    private Button replayButton, levelSelectButton, nextLevelButton;
    private SolutionButton completeSolutionButton;
    private AccomplishmentMedallion accomplishmentMedallion;

    /**
     * Set once the three buttons have been built, so a second addButtons call on a normal level
     * adds no duplicates.
     */
    private boolean buttonsShown;

    /**
     * One to five, fixed in the constructor; addButtons uses it on level 50 to decide which stars
     * to fade.
     */
    private int numberOfStars;

    public AccomplishmentStars2(LevelComplete levelComplete, RemainingTurns2 remainingTurns, LevelCompleteLabel levelCompleteLabel, GameEngine2 gameEngine,
                                SolutionButton solutionButton){
        this.levelComplete = levelComplete;
        this.remainingTurns = remainingTurns;
        this.levelCompleteLabel = levelCompleteLabel;
        this.gameEngine = gameEngine;
        this.solutionButton = solutionButton;
        // Sounds are fetched from the shared asset manager, so they must already be loaded there
        // before this group is built.
        manager = gameEngine.getGame().getManager();
        placement = manager.get("data/Sound/spawn.wav", Sound.class);
        spawn = manager.get("data/Sound/placement.wav", Sound.class);

        collapse = manager.get("data/Sound/medallion.wav", Sound.class);

        buttonsShown = false;

        // Hides the solution button immediately while the award plays.
        if(solutionButton != null) {
            solutionButton.scaleOut(0);
        }

        // Maps remaining turns to stars: 0 gives 1, 1 gives 2, 2 gives 3, 3 gives 4, and any other
        // value, four or more or negative, gives the full five. This must run before addButtons
        // below, because button placement reads the first star's height.
        switch (remainingTurns.getTurnsRemaining()) {
            case 0:
                numberOfStars = 1;
                oneStarAppearAction();
                break;
            case 1:
                numberOfStars = 2;
                twoStarAppearAction();
                break;
            case 2:
                numberOfStars = 3;
                threeStarAppearAction();
                break;
            case 3:
                numberOfStars = 4;
                fourStarAppearAction();
                break;
            default:
                numberOfStars = 5;
                fiveStarAppearAction();
                break;
        }

        // Level 50 defers the buttons: the star sequence calls addButtons itself when it ends, and
        // on that level addButtons launches the story instead of showing buttons.
        if(gameEngine.getWhichLevel() != 50) {
            addButtons();
        }
    }

    /**
     * A single star, centred horizontally, starting at the label's vertical centre and flying in
     * after 1.5 seconds. It goes through starAnimation rather than upperStarAnimation, so the turn
     * counter is not decreased for it.
     */
    public void oneStarAppearAction(){
        firstStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6f);
        firstStar.setScale(0);
        firstStar.setPosition(Gdx.graphics.getWidth() / 2, levelCompleteLabel.getY() + levelCompleteLabel.getHeight() / 2f, Align.center);
        starAnimation(Gdx.graphics.getWidth() / 2, firstStar, 1.5f);

        // Three seconds covers the 1.5 second wait plus the 1.2 second flight, so the twinkle
        // starts after the star has landed.
        DelayAction delaySparklesAndButtons = new DelayAction();
        delaySparklesAndButtons.setDuration(3f);
        RunnableAction twinkleAndButtons = new RunnableAction() {
            @Override
            public void run() {
                firstStar.twinkle();
                remainingTurns.vanishRemainingTurns();

                if(gameEngine.getWhichLevel() == 50) {
                   addButtons();
                }
            }
        };
        SequenceAction sequenceAction = new SequenceAction(delaySparklesAndButtons, twinkleAndButtons);
        levelComplete.addAction(sequenceAction);
    }

    /**
     * The spacing unit is w = label width / 6. Two stars sit at centre minus and plus 0.6w, so
     * they are 1.2w apart; for example a 600 pixel label gives w = 100 and x offsets of -60 and
     * +60.
     */
    public void twoStarAppearAction(){
        firstStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6f);
        firstStar.setScale(0);
        firstStar.setPosition(Gdx.graphics.getWidth() / 2, levelCompleteLabel.getY() + levelCompleteLabel.getHeight() / 2f, Align.center);
        starAnimation((Gdx.graphics.getWidth() / 2) - (levelCompleteLabel.getWidth() / 6f) * 0.6f, firstStar, 1.5f);

        // Later stars launch from the centre of the remaining-turns display, with start times 0.2
        // seconds apart (1.5, 1.7, ...), and their index picks the sound pitch.
        secondStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6f);
        secondStar.setScale(0);
        secondStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2f, Align.center);
        upperStarAnimation((Gdx.graphics.getWidth() / 2) + (levelCompleteLabel.getWidth() / 6f) * 0.6f, secondStar, 1.7f, 2);

        // Each extra star adds 0.2 seconds to the twinkle delay to follow the later landing of the
        // last star: 1.7 + 1.2 = 2.9, which is under 3.2.
        DelayAction delaySparklesAndButtons = new DelayAction();
        delaySparklesAndButtons.setDuration(3.2f);
        RunnableAction twinkleAndButtons = new RunnableAction() {
            @Override
            public void run() {
                firstStar.twinkle();
                secondStar.twinkle();
                remainingTurns.vanishRemainingTurns();
                if(gameEngine.getWhichLevel() == 50) {
                    addButtons();
                }
            }
        };
        SequenceAction sequenceAction = new SequenceAction(delaySparklesAndButtons, twinkleAndButtons);
        levelComplete.addAction(sequenceAction);
    }

    /**
     * Three stars at -1.2w, 0 and +1.2w keep the same 1.2w gap, with the middle one on the screen
     * centre.
     */
    public void threeStarAppearAction(){
        firstStar = new AccomplishmentStar(AssetLoader.goldStar,levelCompleteLabel.getWidth() / 6f);
        firstStar.setScale(0);
        firstStar.setPosition(Gdx.graphics.getWidth() / 2, levelCompleteLabel.getY() + levelCompleteLabel.getHeight() / 2f, Align.center);
        starAnimation((Gdx.graphics.getWidth() / 2) - (levelCompleteLabel.getWidth() / 6f) * 1.2f, firstStar, 1.5f);

        secondStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6f);
        secondStar.setScale(0);
        secondStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2f, Align.center);
        upperStarAnimation((Gdx.graphics.getWidth() / 2), secondStar, 1.7f, 2);

        thirdStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6f);
        thirdStar.setScale(0);
        thirdStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2f, Align.center);
        upperStarAnimation((Gdx.graphics.getWidth() / 2) + (levelCompleteLabel.getWidth() / 6f) * 1.2f, thirdStar, 1.9f, 3);

        DelayAction delaySparklesAndButtons = new DelayAction();
        delaySparklesAndButtons.setDuration(3.4f);
        RunnableAction twinkleAndButtons = new RunnableAction() {
            @Override
            public void run() {
                firstStar.twinkle();
                secondStar.twinkle();
                thirdStar.twinkle();
                remainingTurns.vanishRemainingTurns();
                if(gameEngine.getWhichLevel() == 50) {
                   addButtons();
                }
            }
        };
        SequenceAction sequenceAction = new SequenceAction(delaySparklesAndButtons, twinkleAndButtons);
        levelComplete.addAction(sequenceAction);
    }

    /**
     * Four stars at -1.8w, -0.6w, +0.6w and +1.8w; with the 600 pixel label example that is -180,
     * -60, 60 and 180 pixels from centre.
     */
    public void fourStarAppearAction(){
        firstStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6f);
        firstStar.setScale(0);
        firstStar.setPosition(Gdx.graphics.getWidth() / 2, levelCompleteLabel.getY() + levelCompleteLabel.getHeight() / 2f, Align.center);
        starAnimation((Gdx.graphics.getWidth() / 2) - (levelCompleteLabel.getWidth() / 6f) * 1.8f, firstStar, 1.5f);

        secondStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6f);
        secondStar.setScale(0);
        secondStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2f, Align.center);
        upperStarAnimation((Gdx.graphics.getWidth() / 2) - (levelCompleteLabel.getWidth() / 6f) * 0.6f, secondStar, 1.7f, 2);

        thirdStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6f);
        thirdStar.setScale(0);
        thirdStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2f, Align.center);
        upperStarAnimation((Gdx.graphics.getWidth() / 2) + (levelCompleteLabel.getWidth() / 6f) * 0.6f, thirdStar, 1.9f, 3);

        fourthStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6f);
        fourthStar.setScale(0);
        fourthStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2f, Align.center);
        upperStarAnimation((Gdx.graphics.getWidth() / 2) + (levelCompleteLabel.getWidth() / 6f) * 1.8f, fourthStar, 2.1f, 4);

        DelayAction delaySparklesAndButtons = new DelayAction();
        delaySparklesAndButtons.setDuration(3.6f);
        RunnableAction twinkleAndButtons = new RunnableAction() {
            @Override
            public void run() {
                firstStar.twinkle();
                secondStar.twinkle();
                thirdStar.twinkle();
                fourthStar.twinkle();
                remainingTurns.vanishRemainingTurns();
                if(gameEngine.getWhichLevel() == 50) {
                   addButtons();
                }
            }
        };
        SequenceAction sequenceAction = new SequenceAction(delaySparklesAndButtons, twinkleAndButtons);
        levelComplete.addAction(sequenceAction);
    }

    /**
     * Five stars at -2.4w, -1.2w, 0, 1.2w and 2.4w. Instead of a twinkle, this path ends by
     * collapsing the row into a medallion.
     */
    public void fiveStarAppearAction(){
        firstStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6f);
        firstStar.setScale(0);
        firstStar.setPosition(Gdx.graphics.getWidth() / 2, levelCompleteLabel.getY() + levelCompleteLabel.getHeight() / 2, Align.center);
        starAnimation((Gdx.graphics.getWidth() / 2) - (levelCompleteLabel.getWidth() / 6f) * 2.4f, firstStar, 1.5f);

        secondStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6f);
        secondStar.setScale(0);
        secondStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2, Align.center);
        upperStarAnimation((Gdx.graphics.getWidth() / 2) - (levelCompleteLabel.getWidth() / 6f) * 1.2f, secondStar, 1.7f, 2);

        thirdStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6f);
        thirdStar.setScale(0);
        thirdStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2, Align.center);
        upperStarAnimation((Gdx.graphics.getWidth() / 2), thirdStar, 1.9f, 3);

        fourthStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6f);
        fourthStar.setScale(0);
        fourthStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2, Align.center);
        upperStarAnimation((Gdx.graphics.getWidth() / 2) + (levelCompleteLabel.getWidth() / 6f) * 1.2f, fourthStar, 2.1f, 4);

        fifthStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6f);
        fifthStar.setScale(0);
        fifthStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2, Align.center);
        upperStarAnimation((Gdx.graphics.getWidth() / 2) + (levelCompleteLabel.getWidth() / 6f) * 2.4f, fifthStar, 2.3f, 5);

        // The last star starts at 2.3 seconds and lands at 3.5, so the collapse begins as it
        // arrives.
        DelayAction delayCollapse = new DelayAction();
        delayCollapse.setDuration(3.5f);
        RunnableAction startCollapse = new RunnableAction() {
            @Override
            public void run() {
                collapseStars();
            }
        };
        SequenceAction sequenceAction = new SequenceAction(delayCollapse, startCollapse);
        levelComplete.addAction(sequenceAction);
    }

    /**
     * Only reached from the five-star path, so all five star fields are set here. The centre
     * (third) star is passed as the medallion's reference while the stars move, and the turn
     * display is cleared two seconds after the collapse starts.
     */
    public void collapseStars(){
        collapseStar(firstStar);
        collapseStar(secondStar);
        collapseStar(thirdStar);
        collapseStar(fourthStar);
        collapseStar(fifthStar);
        createMedallion(thirdStar);

        DelayAction delayVanishTurns = new DelayAction();
        delayVanishTurns.setDuration(2);
        RunnableAction vanishTurns = new RunnableAction(){
            @Override
            public void run() {
                remainingTurns.vanishRemainingTurns();
            }
        };
        SequenceAction sequenceAction = new SequenceAction(delayVanishTurns, vanishTurns);
        levelComplete.addAction(sequenceAction);
    }

    /**
     * The 0.6 second delay matches the collapse move, so the medallion appears as the stars meet.
     * On level 50 it also calls addButtons after accomplishmentMedallion has been assigned, which
     * the five-star branch there depends on.
     */
    public void createMedallion(final AccomplishmentStar star){
        DelayAction delay = new DelayAction();
        delay.setDuration(0.6f);
        RunnableAction makeMedallion = new RunnableAction(){
            @Override
            public void run() {
                accomplishmentMedallion = new AccomplishmentMedallion(AssetLoader.accomplishmentMedallion2, star);
                levelComplete.addActor(accomplishmentMedallion);
                if(gameEngine.getWhichLevel() == 50){
                    addButtons();
                }
            }
        };
        SequenceAction sequence = new SequenceAction(delay, makeMedallion);
        levelComplete.addAction(sequence);
    }

    /**
     * Each call plays the collapse sound, so collapsing five stars plays it five times together at
     * volume 0.3.
     */
    public void collapseStar(final AccomplishmentStar star){
        if(AssetLoader.saveFile.isSoundEnabled()) {
            collapse.play(0.3f);
        }
        MoveToAction moveStarsTogether = new MoveToAction();
        moveStarsTogether.setDuration(0.6f);
        // Every star moves to the same point: the horizontal screen centre, 1.5 first-star heights
        // below the engine's y, which is half a star height lower than where the stars landed.
        moveStarsTogether.setPosition(Gdx.graphics.getWidth() / 2f, gameEngine.getY() - (firstStar.getFullHeight() * 1.5f));
        moveStarsTogether.setAlignment(Align.center);
        moveStarsTogether.setInterpolation(Interpolation.swingIn);

        // Removal runs only after the move ends, so each star disappears at the meeting point.
        RunnableAction removeStar = new RunnableAction(){
            @Override
            public void run() {
                star.remove();
            }
        };

        SequenceAction collapseSequence = new SequenceAction(moveStarsTogether, removeStar);
        star.addAction(collapseSequence);
    }

    /**
     * Animates the first star after delay seconds: over 1.2 seconds it grows from scale 0, flies
     * to xPosition and spins. It is only added to levelComplete inside the runnable, so it stays
     * invisible until its turn.
     */
    public void starAnimation(final float xPosition, final AccomplishmentStar star, float delay){
        DelayAction delayAction = new DelayAction();
        delayAction.setDuration(delay);
        RunnableAction starAppear = new RunnableAction() {
            @Override
            public void run() {
                playSpawnSound(1);
                ScaleToAction scaleToAction = new ScaleToAction();
                scaleToAction.setDuration(1.2f);
                scaleToAction.setScale(1);
                scaleToAction.setInterpolation(Interpolation.swingOut);
                star.addAction(scaleToAction);

                MoveToAction moveToAction = new MoveToAction();
                moveToAction.setDuration(1.2f);
                // The landing height is one star height below the engine's y for every star, so
                // the finished row is level.
                moveToAction.setPosition(xPosition, gameEngine.getY() - star.getFullHeight());
                moveToAction.setAlignment(Align.center);
                moveToAction.setInterpolation(Interpolation.swing);
                star.addAction(moveToAction);

                RotateToAction rotateToAction = new RotateToAction();
                rotateToAction.setDuration(1.2f);
                rotateToAction.setRotation(0f);
                rotateToAction.setInterpolation(Interpolation.circleOut);
                // Starting at 540 and rotating to 0 gives one and a half turns of spin during the
                // flight.
                star.setRotation(540f);
                star.addAction(rotateToAction);

                star.placementSparkle();
                levelComplete.addActor(star);

            }
        };
        SequenceAction starSequence = new SequenceAction(delayAction, starAppear);
        levelComplete.addAction(starSequence);
    }


    /**
     * Same flight as starAnimation with three additions: the pitch comes from whichStar, the turn
     * counter is decreased once per star, and spawningStar is called. For two to four stars this
     * gives one decrease per remaining turn; for example one turn left gives two stars and one
     * decrease.
     */
    public void upperStarAnimation(final float xPosition, final AccomplishmentStar star, float delay, final int whichStar){
        DelayAction delayAction = new DelayAction();
        delayAction.setDuration(delay);
        RunnableAction starAppear = new RunnableAction() {
            @Override
            public void run() {
                playSpawnSound(whichStar);
                remainingTurns.decreaseTurnsRemaining();
                ScaleToAction scaleToAction = new ScaleToAction();
                scaleToAction.setDuration(1.2f);
                scaleToAction.setScale(1);
                scaleToAction.setInterpolation(Interpolation.swingOut);
                star.addAction(scaleToAction);

                MoveToAction moveToAction = new MoveToAction();
                moveToAction.setDuration(1.2f);
                moveToAction.setPosition(xPosition, gameEngine.getY() - star.getFullHeight());
                moveToAction.setAlignment(Align.center);
                moveToAction.setInterpolation(Interpolation.swing);
                star.addAction(moveToAction);

                RotateToAction rotateToAction = new RotateToAction();
                rotateToAction.setDuration(1.2f);
                rotateToAction.setRotation(0f);
                rotateToAction.setInterpolation(Interpolation.circleOut);
                star.setRotation(540f);
                star.addAction(rotateToAction);

                star.spawningStar();
                star.placementSparkle();
                levelComplete.addActor(star);
            }
        };
        SequenceAction starSequence = new SequenceAction(delayAction, starAppear);
        levelComplete.addAction(starSequence);
    }

    /**
     * Plays the launch sound at volume 0.6 with its pitch set by the star index and a centred pan.
     * It then schedules the landing sound 1.2 seconds later, matching the flight time, and both
     * sounds respect the sound setting.
     */
    public void playSpawnSound(int whichStar){
        float frequency = frequencyGenerator(whichStar);
        if(AssetLoader.saveFile.isSoundEnabled()) {
            spawn.play(0.6f, 1f * (frequency), 0f);
        }
        DelayAction delayAction = new DelayAction(1.2f);
        RunnableAction playSpawn = new RunnableAction(){
            @Override
            public void run() {
                if(AssetLoader.saveFile.isSoundEnabled()) {
                    placement.play(0.6f);
                }
            }
        };
        SequenceAction sequenceAction = new SequenceAction(delayAction, playSpawn);
        levelComplete.addAction(sequenceAction);
    }

    /**
     * Pitch grows geometrically as growthFactor raised to tone: star 1 gives about 1.060, star 2
     * about 1.123 and star 5 about 1.337, so each star sounds a step higher.
     */
    public float frequencyGenerator(int tone){
        double minimumFreq = 1;
        double growthFactor = 1.05976402759552d;
        return (float)(minimumFreq * Math.pow(growthFactor, tone));
    }

    /**
     * On level 50 each call launches the story, fades the label and fades whatever award is shown,
     * chosen by numberOfStars because only those stars exist. On other levels the first call
     * builds the three buttons and later calls do nothing.
     */
    public void addButtons(){
        if(getLevelNumber() == 50 || buttonsShown) {
            if(getLevelNumber() == 50){
                gameEngine.getGameScreen().launchStory();
                levelCompleteLabel.labelVanish(1);
                switch (numberOfStars){
                    case 1:
                        firstStar.starVanish(1);
                        break;
                    case 2:
                        firstStar.starVanish(1);
                        secondStar.starVanish(1);
                        break;
                    case 3:
                        firstStar.starVanish(1);
                        secondStar.starVanish(1);
                        thirdStar.starVanish(1);
                        break;
                    case 4:
                        firstStar.starVanish(1);
                        secondStar.starVanish(1);
                        thirdStar.starVanish(1);
                        fourthStar.starVanish(1);
                        break;
                    case 5:
                        // With five stars, the collapse has already removed the stars themselves,
                        // so the medallion is faded instead.
                        accomplishmentMedallion.medallionVanish(2);
                        break;
                }
            }
        }else{
            // Buttons are placed at 0.4 of the star landing height so they sit below the row; this
            // reads firstStar, which the constructor has already created.
            float starYPosition = getGameEngine().getY() - getFirstStar().getFullHeight();

            replayButton = new Button(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("replay")), new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("replay-tinted")));
            // Width is a tenth of the screen width, and height keeps the image's 400 by 358 ratio;
            // for example a 1000 pixel screen gives 100 by 89.5.
            replayButton.setSize(Gdx.graphics.getWidth() / 10f, ((Gdx.graphics.getWidth() / 10f) / 400f) * 358f);
            // The three buttons sit at a quarter, seven twelfths and three quarters of the screen
            // width.
            replayButton.setPosition((Gdx.graphics.getWidth() * 1f / 4f), 0.4f * starYPosition, Align.center);
            replayButton.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    click();
                    // Reloads the current level through a transition actor added to the stage.
                    TransitionAnimation ta = new TransitionAnimation(getGameEngine().getGame(), new GameScreen(getGameEngine().getGame(), manager, Color.WHITE, getLevelNumber(), false, false), new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                    getGameEngine().getStage().addActor(ta);
                }
            });
            // Buttons pop in left to right with delays of 0, 0.2 and 0.3 seconds.
            addButtonAction(replayButton, 0);
            levelComplete.addActor(replayButton);

            if(AssetLoader.saveFile.isBonusGiven(0)){
            }

            levelSelectButton = new Button(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("level-select")), new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("level-select-tinted")));
            levelSelectButton.setSize(Gdx.graphics.getWidth() / 12f, Gdx.graphics.getWidth() / 12f);
            levelSelectButton.setPosition(Gdx.graphics.getWidth() * (7f / 12f), 0.4f * starYPosition, Align.center);
            levelSelectButton.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    click();
                    // Returns to level selection, passing the current level and the engine's
                    // previous star count.
                    TransitionAnimation ta = new TransitionAnimation(getGameEngine().getGame(),
                            new LevelSelectScreen(getGameEngine().getGame(), manager, Color.WHITE, getLevelNumber(), getPreviousNumberOfStars()),
                            new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                    getGameEngine().getStage().addActor(ta);
                }
            });
            addButtonAction(levelSelectButton, 0.2f);
            levelComplete.addActor(levelSelectButton);

            nextLevelButton = new Button(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("play")), new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("play-tinted")));
            // Height follows the image's 462 by 400 ratio, so this button is taller than it is
            // wide.
            nextLevelButton.setSize(Gdx.graphics.getWidth() / 12f, (Gdx.graphics.getWidth() / 12f) * (462f / 400f));
            nextLevelButton.setPosition((Gdx.graphics.getWidth() * 3f / 4f), 0.4f * starYPosition, Align.center);
            nextLevelButton.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    click();
                    // Opens the next level number, with the first boolean set to true where the
                    // replay button passes false.
                    TransitionAnimation ta = new TransitionAnimation(getGameEngine().getGame(), new GameScreen(getGameEngine().getGame(), manager, Color.WHITE, (gameEngine.getWhichLevel() + 1), true, false), new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                    getGameEngine().getStage().addActor(ta);
                }
            });
            addButtonAction(nextLevelButton, 0.3f);
            levelComplete.addActor(nextLevelButton);
            buttonsShown = true;
        }
    }

    /**
     * Starts the button at scale 0 around its centre so it grows outward, then after delayAmount
     * seconds scales it to 1 over 0.5 seconds with an overshooting swing. The origin is computed
     * from the current size, so this must run after setSize.
     */
    public void addButtonAction(Button button, float delayAmount){
        button.setClip(true);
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

    public void click(){
        if(AssetLoader.saveFile.isSoundEnabled()) {
        }
    }
    public AccomplishmentStars2 getThis(){
        return this;
    }

    public AccomplishmentStar getFirstStar() {
        return firstStar;
    }

    public int getLevelNumber() {
        return gameEngine.getWhichLevel();
    }

    public int getNumberOfStars(){
        return numberOfStars;
    }

    public int getPreviousNumberOfStars() {
        return gameEngine.getPreviousNumberOfStars();
    }

    public GameEngine2 getGameEngine() {
        return gameEngine;
    }
}
