/*
 * Runs the level-complete celebration for this pack. The turns left at the win pick a star count
 * from one to five, and each star is built, scheduled and flown from the label or the turns
 * counter to a row below the game board. All timing uses delay-then-run sequences queued on
 * levelComplete, which also receives the stars, the medallion and the buttons, so nothing plays
 * until that actor is on a stage and acting. One to four stars end by twinkling, while five stars
 * are pulled together into a medallion. On most levels the constructor adds the buttons at once
 * and they pop in after a second; at level 75 addButtons runs only when the animation ends, and it
 * starts the story and fades the celebration out instead.
 */
package com.calrovo.Actors.GameScreenActors.ThirdPackActors.ThirdPackLevelCompleteActors;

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
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackLevelCompleteActors.AccomplishmentMedallion;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackLevelCompleteActors.AccomplishmentStar;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackLevelCompleteActors.LevelComplete;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackLevelCompleteActors.LevelCompleteLabel;
import com.calrovo.Actors.GameScreenActors.SecondPackActors.SecondPackGameEngine.RemainingTurns2;
import com.calrovo.Actors.GameScreenActors.ThirdPackActors.ThirdPackGameEngine.GameEngine3;
import com.calrovo.Actors.GameScreenActors.UniversalScreenActors.SolutionButton;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DBHelpers.DBAssetManager;
import com.calrovo.Screens.GameScreen;
import com.calrovo.Screens.LevelSelectScreen;
import com.calrovo.UIHelpers.DBTextButton;
import com.calrovo.UIHelpers.TransitionAnimation;

/**
 * Nothing is added to this group itself: every star, the medallion and every button becomes a
 * child of levelComplete, so they draw and act along with that actor.
 */
public class AccomplishmentStars3 extends Group {
    private LevelComplete levelComplete;
    private RemainingTurns2 remainingTurns;
    private LevelCompleteLabel levelCompleteLabel;
    private GameEngine3 gameEngine;
    private DBAssetManager manager;
    private SolutionButton solutionButton;

    /**
     * Fetched by asset path in the constructor. The field named spawn plays as a star starts its
     * flight, and the one named placement plays 1.2 s later as it lands, both from playSpawnSound.
     */
    private Sound placement;
    private Sound spawn;
    private Sound collapse;

    /**
     * Set once addButtons has built the three buttons, so a second call cannot add another set;
     * only the non-75 branch of addButtons reads or sets it.
     */
    private boolean buttonsShown;

    /**
     * Only as many stars as numberOfStars calls for are created; the rest stay null, which is why
     * each twinkle runnable and the level-75 vanish switch touch only the stars their own count
     * made.
     */
    private AccomplishmentStar firstStar;
    private AccomplishmentStar secondStar;
    private AccomplishmentStar thirdStar;
    private AccomplishmentStar fourthStar;
    private AccomplishmentStar fifthStar;

    /**
     * Null until createMedallion's delayed runnable runs, and that only happens on the five-star
     * path.
     */
    private AccomplishmentMedallion accomplishmentMedallion;

    /**
     * Always 1 to 5, fixed in the constructor from the turns left; addButtons reads it at level 75
     * to know which stars exist.
     */
    private int numberOfStars;
    private int previousNumberOfStars;

    /**
     * Everything it schedules runs later through actions on levelComplete. The turns count is read
     * once here, before the upper stars start lowering it.
     */
    public AccomplishmentStars3(LevelComplete levelComplete,
                                RemainingTurns2 remainingTurns,
                                LevelCompleteLabel levelCompleteLabel,
                                GameEngine3 gameEngine,
                                SolutionButton solutionButton) {
        this.levelComplete = levelComplete;
        this.remainingTurns = remainingTurns;
        this.levelCompleteLabel = levelCompleteLabel;
        this.gameEngine = gameEngine;
        // The asset manager comes from the engine's game object, so the engine must already be
        // attached to a game when this is built.
        manager = gameEngine.getGame().getManager();
        this.solutionButton = solutionButton;

        placement = manager.get("data/Sound/spawn.wav", Sound.class);
        spawn = manager.get("data/Sound/placement.wav", Sound.class);
        collapse = manager.get("data/Sound/medallion.wav", Sound.class);

        buttonsShown = false;

        // Maps turns left to stars: 0 gives one, 1 gives two, 2 gives three and 3 gives four. Any
        // other value, 4 or more or even a negative one, falls to default and gives five.
        switch (this.remainingTurns.getTurnsRemaining()) {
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

        // Must stay after the switch. addButtons reads the first star's height, and every appear
        // method creates firstStar before it returns. At level 75 addButtons is called from the
        // delayed runnables instead, once the stars or the medallion exist.
        if (gameEngine.getWhichLevel() != 75) {
            addButtons();
        }
    }

    /**
     * Schedules a single star to start at 1.5 s. The twinkle runnable fires at 3.0 s, which is
     * that start plus the 1.2 s flight plus 0.3 s, and the solution button's scaleOut is given
     * 2.5, one second after the star's start.
     */
    public void oneStarAppearAction() {
        //1 star appears at the level complete label and flies down to the center, then twinkles.
        firstStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        // Starting at scale 0 keeps the star invisible until starAnimation's ScaleToAction grows
        // it; it is not even added to levelComplete until the delayed runnable fires.
        firstStar.setScale(0.0f);
        firstStar.setPosition(Gdx.graphics.getWidth() / 2,
                levelCompleteLabel.getY() + levelCompleteLabel.getHeight() / 2, Align.center);
        starAnimation(Gdx.graphics.getWidth() / 2, firstStar, 1.5f);

        // The solution button is optional, and a null one is simply skipped.
        if (solutionButton != null) {
            solutionButton.scaleOut(2.5f);

        }
        DelayAction delaySparklesAndButtons = new DelayAction();
        delaySparklesAndButtons.setDuration(3.0f);
        RunnableAction twinkleAndButtons = new RunnableAction() {
            @Override
            public void run() {
                //burst starts the Accomplishment Stars twinkling
                firstStar.twinkle();
                // The turns counter fades only after every star has landed, because in the other
                // layouts the upper stars spawn from its centre.
                remainingTurns.vanishRemainingTurns();

                // At level 75 the constructor skipped addButtons, so it runs here once the stars
                // exist, ending the celebration and launching the story.
                if(gameEngine.getWhichLevel() == 75){
                    addButtons();
                }
            }
        };
        SequenceAction sequenceAction = new SequenceAction(delaySparklesAndButtons, twinkleAndButtons);
        levelComplete.addAction(sequenceAction);

    }

    /**
     * Stars land at centre ±0.6 star widths, so their centres are 1.2 widths apart. With a
     * 600-wide label the star is 100 wide and lands 60 left and 60 right of centre. The second
     * star starts 0.2 s after the first, and the 3.2 s twinkle delay is its 1.7 s start plus 1.5
     * s.
     */
    public void twoStarAppearAction() {
        //2 stars appear and fly down to the left and right, then twinkle.
        firstStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        firstStar.setScale(0.0f);
        firstStar.setPosition(Gdx.graphics.getWidth() / 2,
                levelCompleteLabel.getY() + levelCompleteLabel.getHeight() / 2, Align.center);
        starAnimation(Gdx.graphics.getWidth() / 2 - (levelCompleteLabel.getWidth() / 6 * 0.6f), firstStar, 1.5f);

        secondStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        secondStar.setScale(0.0f);
        // Upper stars start at the centre of the turns counter, not the label, and
        // upperStarAnimation lowers the counter by one as each one leaves.
        secondStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2, Align.center);
        // The last argument is the star's index, which sets the pitch of its spawn sound so that
        // each later star sounds higher.
        upperStarAnimation(Gdx.graphics.getWidth() / 2 + (levelCompleteLabel.getWidth() / 6 * 0.6f), secondStar, 1.7f, 2);

        if (solutionButton != null) {
            solutionButton.scaleOut(2.7f);
        }

        DelayAction delaySparklesAndButtons = new DelayAction();
        delaySparklesAndButtons.setDuration(3.2f);
        RunnableAction twinkleAndButtons = new RunnableAction() {
            @Override
            public void run() {
                //burst starts the Accomplishment Stars twinkling
                firstStar.twinkle();
                secondStar.twinkle();
                remainingTurns.vanishRemainingTurns();

                if(gameEngine.getWhichLevel() == 75){
                    addButtons();
                }
            }
        };

        SequenceAction sequenceAction = new SequenceAction(delaySparklesAndButtons, twinkleAndButtons);
        levelComplete.addAction(sequenceAction);
    }

    /**
     * Same 1.2-width spacing, with offsets of −1.2, 0 and +1.2 widths. The stars start at 1.5, 1.7
     * and 1.9 s, the twinkle comes at 3.4 s and scaleOut is given 2.9, each keyed to the last
     * star's start.
     */
    public void threeStarAppearAction() {
        //3 stars appear and fly down to the left, center and right, then twinkle.
        firstStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        firstStar.setScale(0.0f);
        firstStar.setPosition(Gdx.graphics.getWidth() / 2,
                levelCompleteLabel.getY() + levelCompleteLabel.getHeight() / 2, Align.center);
        starAnimation(Gdx.graphics.getWidth() / 2 - (levelCompleteLabel.getWidth() / 6 * 1.2f), firstStar, 1.5f);

        secondStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        secondStar.setScale(0.0f);
        secondStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2, Align.center);
        upperStarAnimation(Gdx.graphics.getWidth() / 2, secondStar, 1.7f, 2);

        thirdStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        thirdStar.setScale(0.0f);
        thirdStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2, Align.center);
        upperStarAnimation(Gdx.graphics.getWidth() / 2 + (levelCompleteLabel.getWidth() / 6 * 1.2f), thirdStar, 1.9f, 3);

        if (solutionButton != null) {
            solutionButton.scaleOut(2.9f);
        }

        DelayAction delaySparklesAndButtons = new DelayAction();
        delaySparklesAndButtons.setDuration(3.4f);
        RunnableAction twinkleAndButtons = new RunnableAction() {
            @Override
            public void run() {
                //burst starts the Accomplishment Stars twinkling
                firstStar.twinkle();
                secondStar.twinkle();
                thirdStar.twinkle();
                remainingTurns.vanishRemainingTurns();

                if(gameEngine.getWhichLevel() == 75){
                    addButtons();
                }
            }
        };

        SequenceAction sequenceAction = new SequenceAction(delaySparklesAndButtons, twinkleAndButtons);
        levelComplete.addAction(sequenceAction);
    }

    /**
     * Four stars sit at −1.8, −0.6, +0.6 and +1.8 widths, so a 100-wide star lands at −180, −60,
     * 60 and 180 around the screen middle. The last start is 2.1 s, so twinkling follows at 3.6 s.
     */
    public void fourStarAppearAction() {
        //4 stars appear and fly down, 2 to the left and 2 to the right, then twinkle.
        firstStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        firstStar.setScale(0.0f);
        firstStar.setPosition(Gdx.graphics.getWidth() / 2,
                levelCompleteLabel.getY() + levelCompleteLabel.getHeight() / 2, Align.center);
        starAnimation(Gdx.graphics.getWidth() / 2 - (levelCompleteLabel.getWidth() / 6 * 1.8f), firstStar, 1.5f);

        secondStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        secondStar.setScale(0.0f);
        secondStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2, Align.center);
        upperStarAnimation(Gdx.graphics.getWidth() / 2 - (levelCompleteLabel.getWidth() / 6 * 0.6f), secondStar, 1.7f, 2);

        thirdStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        thirdStar.setScale(0.0f);
        thirdStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2, Align.center);
        upperStarAnimation(Gdx.graphics.getWidth() / 2 + (levelCompleteLabel.getWidth() / 6 * 0.6f), thirdStar, 1.9f, 3);

        fourthStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        fourthStar.setScale(0.0f);
        fourthStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2, Align.center);
        upperStarAnimation(Gdx.graphics.getWidth() / 2 + (levelCompleteLabel.getWidth() / 6 * 1.8f), fourthStar, 2.1f, 4);

        if (solutionButton != null) {
            solutionButton.scaleOut(3.1f);
        }

        DelayAction delaySparklesAndButtons = new DelayAction();
        delaySparklesAndButtons.setDuration(3.6f);
        RunnableAction twinkleAndButtons = new RunnableAction() {
            @Override
            public void run() {
                //burst starts the Accomplishment Stars twinkling
                firstStar.twinkle();
                secondStar.twinkle();
                thirdStar.twinkle();
                fourthStar.twinkle();
                remainingTurns.vanishRemainingTurns();

                if(gameEngine.getWhichLevel() == 75){
                    addButtons();
                }
            }
        };

        SequenceAction sequenceAction = new SequenceAction(delaySparklesAndButtons, twinkleAndButtons);
        levelComplete.addAction(sequenceAction);
    }

    /**
     * Offsets of −2.4, −1.2, 0, +1.2 and +2.4 widths put the third star at the screen centre,
     * which is why the medallion is built from it. There is no twinkle or scaleOut here;
     * collapseStars does the follow-up.
     */
    public void fiveStarAppearAction() {
        //5 stars appear and fly down, 2 left, center and 2 right. Then the stars all fly together
        //and merge into the medallion.
        firstStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        firstStar.setScale(0.0f);
        firstStar.setPosition(Gdx.graphics.getWidth() / 2,
                levelCompleteLabel.getY() + levelCompleteLabel.getHeight() / 2, Align.center);
        starAnimation(Gdx.graphics.getWidth() / 2 - (levelCompleteLabel.getWidth() / 6 * 2.4f), firstStar, 1.5f);

        secondStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        secondStar.setScale(0.0f);
        secondStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2, Align.center);
        upperStarAnimation(Gdx.graphics.getWidth() / 2 - (levelCompleteLabel.getWidth() / 6 * 1.2f), secondStar, 1.7f, 2);

        thirdStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        thirdStar.setScale(0.0f);
        thirdStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2, Align.center);
        upperStarAnimation(Gdx.graphics.getWidth() / 2, thirdStar, 1.9f, 3);

        fourthStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        fourthStar.setScale(0.0f);
        fourthStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2, Align.center);
        upperStarAnimation(Gdx.graphics.getWidth() / 2 + (levelCompleteLabel.getWidth() / 6 * 1.2f), fourthStar, 2.1f, 4);

        fifthStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        fifthStar.setScale(0.0f);
        fifthStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2, Align.center);
        upperStarAnimation(Gdx.graphics.getWidth() / 2 + (levelCompleteLabel.getWidth() / 6 * 2.4f), fifthStar, 2.3f, 5);

        DelayAction delayCollapse = new DelayAction();
        // 3.5 s is the fifth star's 2.3 s start plus its 1.2 s flight, so the collapse begins as
        // the last star lands.
        delayCollapse.setDuration(3.5f);
        RunnableAction startCollapse = new RunnableAction() {
            @Override
            public void run() {
                //merge the stars into the medallion
                collapseStars();
            }
        };
        SequenceAction sequenceAction = new SequenceAction(delayCollapse, startCollapse);
        levelComplete.addAction(sequenceAction);
    }

    /**
     * Pulls the stars to one point and builds the medallion. It reads all five star fields, so it
     * fits only the five-star path.
     */
    public void collapseStars() {
        if (AssetLoader.saveFile.isSoundEnabled()) {
            collapse.play(1.0f);
        }
        collapseStar(firstStar);
        collapseStar(secondStar);
        collapseStar(thirdStar);
        collapseStar(fourthStar);
        collapseStar(fifthStar);
        // The medallion is made 0.6 s later, matching collapseStar's 0.6 s move, and it is given
        // the centre star.
        createMedallion(thirdStar);

        if (solutionButton != null) {
            solutionButton.scaleOut(1.5f);
        }

        DelayAction delayVanishTurns = new DelayAction();
        // The turns counter fades 2 s after the collapse starts, well after the medallion appears
        // at 0.6 s.
        delayVanishTurns.setDuration(2.0f);
        RunnableAction vanishTurns = new RunnableAction() {
            @Override
            public void run() {
                remainingTurns.vanishRemainingTurns();
            }
        };
        SequenceAction sequenceAction = new SequenceAction(delayVanishTurns, vanishTurns);
        levelComplete.addAction(sequenceAction);
    }

    /**
     * The medallion is created and added inside the runnable, so accomplishmentMedallion stays
     * null until then. At level 75 addButtons is called right after, when the medallion exists to
     * be faded.
     */
    public void createMedallion(final AccomplishmentStar star) {
        DelayAction delay = new DelayAction();
        delay.setDuration(0.6f);
        RunnableAction makeMedallion = new RunnableAction() {
            @Override
            public void run() {
                accomplishmentMedallion = new AccomplishmentMedallion(AssetLoader.accomplishmentMedallion3, star);
                levelComplete.addActor(accomplishmentMedallion);

                if(gameEngine.getWhichLevel() == 75){
                    addButtons();
                }
            }
        };
        SequenceAction sequence = new SequenceAction(delay, makeMedallion);
        levelComplete.addAction(sequence);

    }

    /**
     * Every star moves to the same point: the horizontal centre, 1.5 star heights below the engine
     * and half a height below the row the stars rested on. Each star is removed from its parent
     * when the move ends. firstStar's height is used for all of them, since every star is created
     * with the same size argument.
     */
    public void collapseStar(final AccomplishmentStar star) {
        MoveToAction moveStarsTogether = new MoveToAction();
        moveStarsTogether.setDuration(0.6f);
        moveStarsTogether.setPosition(Gdx.graphics.getWidth() / 2.0f,
                gameEngine.getY() - (1.5f * firstStar.getFullHeight()));
        moveStarsTogether.setAlignment(Align.center);
        // swingIn backs off slightly before speeding inward, so the stars wind up before they
        // meet.
        moveStarsTogether.setInterpolation(Interpolation.swingIn);
        RunnableAction removeStar = new RunnableAction() {
            @Override
            public void run() {
                star.remove();
            }
        };
        SequenceAction collapseSequence = new SequenceAction(moveStarsTogether, removeStar);
        star.addAction(collapseSequence);
    }

    /**
     * Used only for the first star. It plays the spawn sound at tone 1 and, unlike
     * upperStarAnimation, does not lower the turns counter. The three 1.2 s actions run at the
     * same time on the star because each is added on its own, not inside a sequence.
     */
    public void starAnimation(final float xPosition, final AccomplishmentStar star, float delay) {
        DelayAction delayAction = new DelayAction();
        delayAction.setDuration(delay);

        RunnableAction starAppear = new RunnableAction() {
            @Override
            public void run() {
                playSpawnSound(1);
                ScaleToAction scaleToAction = new ScaleToAction();
                scaleToAction.setDuration(1.2f);
                scaleToAction.setScale(1.0f);
                scaleToAction.setInterpolation(Interpolation.swingOut);
                star.addAction(scaleToAction);

                MoveToAction moveToAction = new MoveToAction();
                moveToAction.setDuration(1.2f);
                // The target y is one full star height below the engine's y. This is the same row
                // for every star, and addButtons and collapseStar measure from it.
                moveToAction.setPosition(xPosition, gameEngine.getY() - star.getFullHeight());
                moveToAction.setAlignment(Align.center);
                moveToAction.setInterpolation(Interpolation.swing);
                star.addAction(moveToAction);

                RotateToAction rotateToAction = new RotateToAction();
                rotateToAction.setDuration(1.2f);
                rotateToAction.setRotation(0f);
                rotateToAction.setInterpolation(Interpolation.circleOut);
                // Setting 540 before rotating to 0 makes the star spin one and a half turns as it
                // grows and falls.
                star.setRotation(540);
                star.addAction(rotateToAction);

                star.placementSparkle();

                // Added to levelComplete only now, so it is not drawn during the delay even though
                // its position and scale were set earlier.
                levelComplete.addActor(star);
            }
        };
        SequenceAction starSequence = new SequenceAction(delayAction, starAppear);
        levelComplete.addAction(starSequence);
    }

    /**
     * whichStar is 2 to 5 in every call here and sets the spawn pitch through playSpawnSound.
     */
    public void upperStarAnimation(final float xPosition, final AccomplishmentStar star, float delay, final int whichStar) {
        DelayAction delayAction = new DelayAction();
        delayAction.setDuration(delay);

        RunnableAction starAppear = new RunnableAction() {
            @Override
            public void run() {
                playSpawnSound(whichStar);

                // Lowers the counter once per upper star, so the turns shown run down as stars
                // leave it.
                remainingTurns.decreaseTurnsRemaining();

                ScaleToAction scaleToAction = new ScaleToAction();
                scaleToAction.setDuration(1.2f);
                scaleToAction.setScale(1.0f);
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
                star.setRotation(540);
                star.addAction(rotateToAction);

                // spawningStar is called only for stars coming from the counter, never for the
                // first star.
                star.spawningStar();
                star.placementSparkle();

                levelComplete.addActor(star);
            }
        };
        SequenceAction starSequence = new SequenceAction(delayAction, starAppear);
        levelComplete.addAction(starSequence);
    }


    /**
     * The spawn sound plays now at volume 0.6, centre pan and the tone's pitch. The placement
     * sound follows 1.2 s later, the length of a star's flight, so it sounds as the star lands.
     * Sound-enabled is checked again at each play, so a change in between is honoured.
     */
    public void playSpawnSound(final int whichStar) {
        float frequency = frequencyGenerator(whichStar);
        if (AssetLoader.saveFile.isSoundEnabled()) {
            spawn.play(0.6f, 1f * frequency, 0f);
        }
        DelayAction delayAction = new DelayAction(1.2f);
        RunnableAction playSpawn = new RunnableAction() {
            @Override
            public void run() {
                if (AssetLoader.saveFile.isSoundEnabled()) {
                    placement.play(0.6f);
                }
            }
        };
        SequenceAction sequenceAction = new SequenceAction(delayAction, playSpawn);
        levelComplete.addAction(sequenceAction);
    }

    /**
     * Returns the constant raised to the tone: tone 1 gives about 1.060, tone 2 about 1.123 and
     * tone 5 about 1.337. Pitch therefore rises with each later star and stays inside the 0.5 to
     * 2.0 range libGDX Sound accepts.
     */
    public float frequencyGenerator(final int tone) {
        double frequency = 1.000f;
        return (float) (frequency * Math.pow(1.05976402759552, tone));
    }

    public void addButtons() {


        // The non-75 branch needs firstStar, and the constructor guarantees it by calling after
        // the switch; buttonsShown stops a repeat call from stacking a second set.
        if (getLevelNumber() != 75 && !buttonsShown) {
            //Replay button
            float starYPosition = getGameEngine().getY() - getFirstStar().getFullHeight();

            // starYPosition is the row the stars land on, and both top buttons sit at half of it,
            // midway between y 0 and that row. Replay and continue are placed at 27.5% and 72.5%
            // of the screen width, each 40% wide, so on a 1000-wide screen they sit at x 275 and
            // 725.
            DBTextButton replayButton = new DBTextButton(manager, "Play Again",
                    DBTextButton.ButtonColor.PURPLE,
                    (Gdx.graphics.getWidth() * 0.275f),
                    (starYPosition / 2),
                    (Gdx.graphics.getWidth() * 0.4f),
                    true);

            replayButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    // Replay builds a new GameScreen for the same level, and the transition actor
                    // goes on the engine's stage.
                    TransitionAnimation ta = new TransitionAnimation(getGameEngine().getGame(),
                            new GameScreen(getGameEngine().getGame(),
                                    manager, Color.WHITE, getLevelNumber(), false, false),
                            new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                    getGameEngine().getStage().addActor(ta);
                }
            });
            addButtonAction(replayButton);
            levelComplete.addActor(replayButton);

            //Next level button
            DBTextButton continueButton = new DBTextButton(manager, "Continue",
                    DBTextButton.ButtonColor.GREEN,
                    (Gdx.graphics.getWidth() * 0.725f),
                    (starYPosition / 2),
                    (Gdx.graphics.getWidth() * 0.4f),
                    true);
            continueButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    // Continue opens the next level number and passes true as the fourth argument
                    // where replay passes false.
                    TransitionAnimation ta = new TransitionAnimation(getGameEngine().getGame(),
                            new GameScreen(getGameEngine().getGame(),
                                    manager, Color.WHITE, gameEngine.getWhichLevel() + 1, true, false),
                            new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                    getGameEngine().getStage().addActor(ta);
                }
            });
            addButtonAction(continueButton);
            levelComplete.addActor(continueButton);


            //Level Select Button
            DBTextButton levelSelectButton = new DBTextButton(manager, "Level Select",
                    DBTextButton.ButtonColor.BLUE,
                    (Gdx.graphics.getWidth() * 0.5f),
                    (continueButton.getY() - continueButton.getButtonHeight()),
                    (Gdx.graphics.getWidth() * 0.4f),
                    true);
            // Level select sits at the horizontal centre, one button height below continue, and
            // has to be built after continue because its y reads continue's position.
            levelSelectButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    // The stars earned before this run come from the engine, not from
                    // numberOfStars.
                    TransitionAnimation ta = new TransitionAnimation(getGameEngine().getGame(),
                            new LevelSelectScreen(getGameEngine().getGame(),
                                    manager, Color.WHITE, getLevelNumber(), getPreviousNumberOfStars()),
                            new TextureRegion(AssetLoader.emptyBar), Color.WHITE);
                    getGameEngine().getStage().addActor(ta);
                }
            });
            addButtonAction(levelSelectButton);
            levelComplete.addActor(levelSelectButton);

            buttonsShown = true;

        } else if (getLevelNumber() == 75) {

            // At level 75 no buttons are made. The game screen's story starts, and the label and
            // this run's stars fade out over 1 s.
            gameEngine.getGameScreen().launchStory();


            levelCompleteLabel.labelVanish(1.0f);
            // Only the stars this count created are faded, since the others are null. With five
            // stars the collapse has already removed them, so the medallion fades over 2 s
            // instead.
            switch (numberOfStars)
            {
                case 1:
                    firstStar.starVanish(1f);
                    break;
                case 2:
                    firstStar.starVanish(1f);
                    secondStar.starVanish(1f);
                    break;
                case 3:
                    firstStar.starVanish(1f);
                    secondStar.starVanish(1f);
                    thirdStar.starVanish(1f);
                    break;
                case 4:
                    firstStar.starVanish(1f);
                    secondStar.starVanish(1f);
                    thirdStar.starVanish(1f);
                    fourthStar.starVanish(1f);
                    break;
                case 5:
                    accomplishmentMedallion.medallionVanish(2f);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Each button shrinks to 0 and grows back to full size over 0.5 s after a 0.5 s delay, so it
     * is fully shown one second after being added. The actions run on the button itself once it is
     * on the stage.
     */
    public void addButtonAction(DBTextButton button) {
        button.setScale(0);

        DelayAction delay = new DelayAction();
        delay.setDuration(0.5f);

        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setScale(1.0f);
        scaleAction.setDuration(0.5f);
        scaleAction.setInterpolation(Interpolation.swingOut);

        SequenceAction sequence = new SequenceAction(delay, scaleAction);
        button.addAction(sequence);
    }


    /**
     * Inside the anonymous listener and runnable classes, this names the inner object, so this
     * method gives them a way to reach the group.
     */
    public AccomplishmentStars3 getThis() {
        return this;
    }

    public AccomplishmentStar getFirstStar() {
        return firstStar;
    }

    public int getLevelNumber() {
        return gameEngine.getWhichLevel();
    }

    public int getNumberOfStars() {
        return numberOfStars;
    }

    /**
     * Read from the engine on each call.
     */
    public int getPreviousNumberOfStars() {
        return gameEngine.getPreviousNumberOfStars();
    }

    public GameEngine3 getGameEngine() {
        return gameEngine;
    }
}
