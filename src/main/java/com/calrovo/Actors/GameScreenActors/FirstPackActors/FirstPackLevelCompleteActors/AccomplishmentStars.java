/*
 * Plays the end-of-level star reward on the level-complete screen. The number of turns left picks
 * one to five gold stars. Each star is scheduled as a delayed action on the levelComplete actor,
 * so the stars pop in one after another with rising-pitch sounds. Once all have landed, the stars
 * twinkle and the remaining-turns display vanishes; with five stars they instead slide together
 * and are replaced by a medallion. addButtons then either shows the next-level button or, on every
 * 25th level, launches the story and fades the label and the earned stars or medallion. All timing
 * is in seconds from when levelComplete starts running these actions, so the delays across methods
 * must stay in step.
 */
package com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackLevelCompleteActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Align;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine.GameEngine;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine.RemainingTurns;
import com.calrovo.Actors.GameScreenActors.UniversalScreenActors.OptionsButtons.OptionsButtons;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DBHelpers.DBAssetManager;

/**
 * Handles the display and behavior of accomplishment stars and medallions when completing levels.
 * Manages the sequential appearance animations, sound effects, and vanishing behaviors
 * for different numbers of stars earned (1-5 stars) and their associated medallions.
 */
public class AccomplishmentStars extends Group {
    /**
     * Star fields past the earned count are never created and stay null, so code touching them
     * must go by numberOfStars. thirdStar also serves as the star the medallion is built on.
     */
    private AccomplishmentStar firstStar;
    private AccomplishmentStar secondStar;
    private AccomplishmentStar thirdStar;
    private AccomplishmentStar fourthStar;
    private AccomplishmentStar fifthStar;
    /**
     * Set only in the five-star path, 0.6 s after the collapse starts; addButtons calls
     * medallionVanish on it when numberOfStars is 5.
     */
    private AccomplishmentMedallion accomplishmentMedallion;
    private LevelComplete levelComplete;
    private RemainingTurns remainingTurns;
    private LevelCompleteLabel levelCompleteLabel;
    private GameEngine gameEngine;
    private DBAssetManager manager;
    /**
     * The sounds are loaded once from the shared asset manager in the constructor. placement is
     * loaded from spawn.wav and spawn from placement.wav; the comments below go by field.
     */
    private Sound click;
    private Sound placement;
    private Sound spawn;
    private Sound collapse;
    private OptionsButtons optionsButtons;
    /**
     * Keeps addButtons from showing the next-level button more than once.
     */
    private boolean buttonsShown;
    /**
     * Always 1 to 5, fixed in the constructor; addButtons switches on it to pick which actors to
     * fade.
     */
    private int numberOfStars;
    private int previousNumberOfStars;


    /**
     * Calls manager.get for four sounds right away, so those assets must already be loaded.
     * Nothing moves here: every animation is only queued and starts once levelComplete acts.
     */
    public AccomplishmentStars(LevelComplete levelComplete, RemainingTurns remainingTurns, LevelCompleteLabel levelCompleteLabel, GameEngine gameEngine, OptionsButtons optionsButtons) {
        this.levelComplete = levelComplete;
        this.remainingTurns = remainingTurns;
        this.levelCompleteLabel = levelCompleteLabel;
        this.gameEngine = gameEngine;
        this.optionsButtons = optionsButtons;
        manager = gameEngine.getGame().getManager();
        click = manager.get("data/Sound/click.wav", Sound.class);
        placement = manager.get("data/Sound/spawn.wav", Sound.class);
        spawn = manager.get("data/Sound/placement.wav", Sound.class);
        collapse = manager.get("data/Sound/medallion.wav", Sound.class);

        buttonsShown = false;

        // Maps turns left to stars: 0 gives 1, 1 gives 2, 2 gives 3, 3 gives 4, and any other
        // value, including 4 or more, gives 5.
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

        // On levels not divisible by 25 the next-level button is shown at once. On every 25th
        // level, for example level 50 (50 % 25 == 0), the option buttons vanish now and addButtons
        // runs later from the delayed twinkle or medallion step.
        if (gameEngine.getWhichLevel() % 25 != 0) {
            addButtons();
        } else {
            optionsButtons.vanish();
        }
    }

    public void oneStarAppearAction() {
        // The size passed to each star is one sixth of the label width, and the same unit spaces
        // the stars in every layout below.
        firstStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        firstStar.setScale(0);
        // Screen width is an int, so /2 is integer division: a 1081-pixel width gives 540. The
        // first star starts at the label's vertical centre, while the upper stars start at the
        // remaining-turns counter.
        firstStar.setPosition(Gdx.graphics.getWidth() / 2, levelCompleteLabel.getY() + levelCompleteLabel.getHeight() / 2, Align.center);
        // A single star starts after 1.5 s and moves for 1.2 s, so it lands at 2.7 s.
        starAnimation(Gdx.graphics.getWidth() / 2, firstStar, 1.5f);


        // 3 s falls after the landing at 2.7 s, so the twinkle starts on a resting star.
        DelayAction delaySparklesAndButtons = new DelayAction();
        delaySparklesAndButtons.setDuration(3f);
        RunnableAction twinkleAndButtons = new RunnableAction() {
            @Override
            public void run() {
                firstStar.twinkle();
                remainingTurns.vanishRemainingTurns();
                if (gameEngine.getWhichLevel() % 25 == 0) {
                    addButtons();
                }
            }
        };

        // The delayed step is queued on levelComplete rather than on the star, so its clock runs
        // before the star is on stage.
        SequenceAction sequenceAction = new SequenceAction(delaySparklesAndButtons, twinkleAndButtons);
        levelComplete.addAction(sequenceAction);
    }

    public void twoStarAppearAction() {
        firstStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        firstStar.setScale(0);
        firstStar.setPosition(Gdx.graphics.getWidth() / 2, levelCompleteLabel.getY() + levelCompleteLabel.getHeight() / 2, Align.center);
        // Offsets are multiples of 0.6 of labelWidth/6, so neighbouring centres sit labelWidth/5
        // apart. With a 600-wide label, two stars sit 60 left and right of centre.
        starAnimation(Gdx.graphics.getWidth() / 2 - levelCompleteLabel.getWidth() / 6 * 0.6f, firstStar, 1.5f);

        secondStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        secondStar.setScale(0);
        secondStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2, Align.center);
        // Each later star starts 0.2 s after the one before and passes its index as the tone, so
        // the pitch rises star by star.
        upperStarAnimation(Gdx.graphics.getWidth() / 2 + levelCompleteLabel.getWidth() / 6 * 0.6f, secondStar, 1.7f, 2);

        DelayAction delaySparklesAndButtons = new DelayAction();
        // The last star starts at 1.7 s and lands at 2.9 s, before this 3.5 s step.
        delaySparklesAndButtons.setDuration(3.5f);
        RunnableAction twinkleAndButtons = new RunnableAction() {
            @Override
            public void run() {
                firstStar.twinkle();
                secondStar.twinkle();
                remainingTurns.vanishRemainingTurns();
                if (gameEngine.getWhichLevel() % 25 == 0) {
                    addButtons();
                }
            }
        };

        SequenceAction sequenceAction = new SequenceAction(delaySparklesAndButtons, twinkleAndButtons);
        levelComplete.addAction(sequenceAction);
    }

    public void threeStarAppearAction() {
        firstStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        firstStar.setScale(0);
        firstStar.setPosition(Gdx.graphics.getWidth() / 2, levelCompleteLabel.getY() + levelCompleteLabel.getHeight() / 2, Align.center);
        // Three stars sit at -1.2, 0 and +1.2 units; with a 600-wide label that is -120, 0 and
        // +120 pixels from centre.
        starAnimation(Gdx.graphics.getWidth() / 2 - levelCompleteLabel.getWidth() / 6 * 1.2f, firstStar, 1.5f);

        secondStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        secondStar.setScale(0);
        secondStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2, Align.center);
        upperStarAnimation(Gdx.graphics.getWidth() / 2, secondStar, 1.7f, 2);

        thirdStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        thirdStar.setScale(0);
        thirdStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2, Align.center);
        upperStarAnimation(Gdx.graphics.getWidth() / 2 + levelCompleteLabel.getWidth() / 6 * 1.2f, thirdStar, 1.9f, 3);

        DelayAction delaySparklesAndButtons = new DelayAction();
        // The last star lands at 1.9 + 1.2 = 3.1 s, before this 4 s step.
        delaySparklesAndButtons.setDuration(4f);
        RunnableAction twinkleAndButtons = new RunnableAction() {
            @Override
            public void run() {
                firstStar.twinkle();
                secondStar.twinkle();
                thirdStar.twinkle();
                remainingTurns.vanishRemainingTurns();
                if (gameEngine.getWhichLevel() % 25 == 0) {
                    addButtons();
                }
            }
        };

        SequenceAction sequenceAction = new SequenceAction(delaySparklesAndButtons, twinkleAndButtons);
        levelComplete.addAction(sequenceAction);
    }

    public void fourStarAppearAction() {
        firstStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        firstStar.setScale(0);
        firstStar.setPosition(Gdx.graphics.getWidth() / 2, levelCompleteLabel.getY() + levelCompleteLabel.getHeight() / 2, Align.center);
        // Four stars sit at ±0.6 and ±1.8 units, so the row stays centred on the screen.
        starAnimation(Gdx.graphics.getWidth() / 2 - levelCompleteLabel.getWidth() / 6 * 1.8f, firstStar, 1.5f);

        secondStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        secondStar.setScale(0);
        secondStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2, Align.center);
        upperStarAnimation(Gdx.graphics.getWidth() / 2 - levelCompleteLabel.getWidth() / 6 * 0.6f, secondStar, 1.7f, 2);

        thirdStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        thirdStar.setScale(0);
        thirdStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2, Align.center);
        upperStarAnimation(Gdx.graphics.getWidth() / 2 + levelCompleteLabel.getWidth() / 6 * 0.6f, thirdStar, 1.9f, 3);


        fourthStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        fourthStar.setScale(0);
        fourthStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2, Align.center);
        upperStarAnimation(Gdx.graphics.getWidth() / 2 + levelCompleteLabel.getWidth() / 6 * 1.8f, fourthStar, 2.1f, 4);

        DelayAction delaySparklesAndButtons = new DelayAction();
        // The last star lands at 2.1 + 1.2 = 3.3 s, so the 3.6 s step still follows it.
        delaySparklesAndButtons.setDuration(3.6f);
        RunnableAction twinkleAndButtons = new RunnableAction() {
            @Override
            public void run() {
                firstStar.twinkle();
                secondStar.twinkle();
                thirdStar.twinkle();
                fourthStar.twinkle();
                remainingTurns.vanishRemainingTurns();
                if (gameEngine.getWhichLevel() % 25 == 0) {
                    addButtons();
                }
            }
        };

        SequenceAction sequenceAction = new SequenceAction(delaySparklesAndButtons, twinkleAndButtons);
        levelComplete.addAction(sequenceAction);
    }

    public void fiveStarAppearAction() {
        firstStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        firstStar.setScale(0);
        firstStar.setPosition(Gdx.graphics.getWidth() / 2, levelCompleteLabel.getY() + levelCompleteLabel.getHeight() / 2, Align.center);
        // Five stars sit at 0, ±1.2 and ±2.4 units, and the third lands at screen centre.
        starAnimation(Gdx.graphics.getWidth() / 2 - levelCompleteLabel.getWidth() / 6 * 2.4f, firstStar, 1.5f);

        secondStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        secondStar.setScale(0);
        secondStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2, Align.center);
        upperStarAnimation(Gdx.graphics.getWidth() / 2 - levelCompleteLabel.getWidth() / 6 * 1.2f, secondStar, 1.7f, 2);

        thirdStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        thirdStar.setScale(0);
        thirdStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2, Align.center);
        upperStarAnimation(Gdx.graphics.getWidth() / 2, thirdStar, 1.9f, 3);

        fourthStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        fourthStar.setScale(0);
        fourthStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2, Align.center);
        upperStarAnimation(Gdx.graphics.getWidth() / 2 + levelCompleteLabel.getWidth() / 6 * 1.2f, fourthStar, 2.1f, 4);


        fifthStar = new AccomplishmentStar(AssetLoader.goldStar, levelCompleteLabel.getWidth() / 6);
        fifthStar.setScale(0);
        fifthStar.setPosition(Gdx.graphics.getWidth() / 2, remainingTurns.getY() + remainingTurns.getHeight() / 2, Align.center);
        upperStarAnimation(Gdx.graphics.getWidth() / 2 + levelCompleteLabel.getWidth() / 6 * 2.4f, fifthStar, 2.3f, 5);

        DelayAction delayCollapse = new DelayAction();
        // The fifth star starts at 2.3 s and lands at 3.5 s, so the collapse begins as the last
        // one settles. Five stars skip the twinkle; the turns vanish and addButtons come from
        // collapseStars and createMedallion.
        delayCollapse.setDuration(3.5f);
        RunnableAction startCollapse = new RunnableAction() {
            @Override
            public void run() {
                //Run the animation where all the stars collapse together to form the star medallion
                collapseStars();
            }
        };

        SequenceAction sequenceAction = new SequenceAction(delayCollapse, startCollapse);
        levelComplete.addAction(sequenceAction);
    }

    /**
     * Requires all five star fields to be set, and only fiveStarAppearAction sets them all before
     * calling this.
     */
    public void collapseStars() {
        if (AssetLoader.saveFile.isSoundEnabled()) {
            collapse.play(1);
        }
        collapseStar(firstStar);
        collapseStar(secondStar);
        collapseStar(thirdStar);
        collapseStar(fourthStar);
        collapseStar(fifthStar);

        // The medallion appears after 0.6 s, which matches the 0.6 s each star takes to converge
        // and be removed.
        createMedallion(thirdStar);

        DelayAction delayVanishTurns = new DelayAction();
        // The turns counter vanishes 2 s after the collapse starts, which is 5.5 s after the
        // five-star path was queued.
        delayVanishTurns.setDuration(2f);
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
     * Plays the placement field's sound three times, at 0.2, 0.4 and 0.6 s, with tones 6, 7 and 8.
     * Tone 6 gives a pitch of about 1.42.
     */
    public void playCollapseSound() {
        DelayAction delayAction = new DelayAction(0.2f);
        RunnableAction playSpawn = new RunnableAction() {
            @Override
            public void run() {
                if (AssetLoader.saveFile.isSoundEnabled()) {
                    float frequency = frequencyGenerator(6);
                    placement.play(0.6f, 1.0f * frequency, 0);
                }
            }
        };

        DelayAction delayAction2 = new DelayAction(0.2f);
        RunnableAction playSpawn2 = new RunnableAction() {
            @Override
            public void run() {
                if (AssetLoader.saveFile.isSoundEnabled()) {
                    float frequency = frequencyGenerator(7);
                    placement.play(0.6f, 1.0f * frequency, 0);
                }
            }
        };

        DelayAction delayAction3 = new DelayAction(0.2f);
        RunnableAction playSpawn3 = new RunnableAction() {
            @Override
            public void run() {
                if (AssetLoader.saveFile.isSoundEnabled()) {
                    float frequency = frequencyGenerator(8);
                    placement.play(0.6f, 1.0f * frequency, 0);
                }
            }
        };


        // Nesting two sequences inside a third still runs all six steps in order: delay, play,
        // delay, play, delay, play.
        SequenceAction sequenceAction1 = new SequenceAction(delayAction, playSpawn, delayAction2);
        SequenceAction sequenceAction2 = new SequenceAction(playSpawn2, delayAction3, playSpawn3);
        SequenceAction sequenceAction = new SequenceAction(sequenceAction1, sequenceAction2);
        levelComplete.addAction(sequenceAction);
    }

    /**
     * The build is deferred 0.6 s so the collapsing stars have reached their meeting point first;
     * star is handed to the medallion's constructor.
     */
    public void createMedallion(final AccomplishmentStar star) {
        DelayAction delay = new DelayAction();
        delay.setDuration(0.6f);
        RunnableAction makeMedallion = new RunnableAction() {
            @Override
            public void run() {
                // Levels 1 to 25 take the first medallion art, 26 to 50 the second, and 51 to 75
                // the third.
                if (getLevelNumber() <= 25) {
                    accomplishmentMedallion = new AccomplishmentMedallion(AssetLoader.accomplishmentMedallion, star);
                } else if (getLevelNumber() <= 50){
                    accomplishmentMedallion = new AccomplishmentMedallion(AssetLoader.accomplishmentMedallion2, star);
                } else if (getLevelNumber() <= 75){
                    accomplishmentMedallion = new AccomplishmentMedallion(AssetLoader.accomplishmentMedallion3, star);
                }
                levelComplete.addActor(accomplishmentMedallion);
                // On 25th levels this is the five-star route into addButtons. It runs after the
                // medallion is added, so medallionVanish has an object to act on.
                if (gameEngine.getWhichLevel() % 25 == 0) {
                    addButtons();
                }
            }
        };

        SequenceAction sequence = new SequenceAction(delay, makeMedallion);
        levelComplete.addAction(sequence);
    }

    public void collapseStar(final AccomplishmentStar star) {
        MoveToAction moveStarsTogether = new MoveToAction();
        moveStarsTogether.setDuration(0.6f);
        // Every star uses firstStar's full height for its target, so all five meet at one point:
        // screen centre, 1.5 full heights below the engine's y, just under the landing row at 1
        // full height.
        moveStarsTogether.setPosition(Gdx.graphics.getWidth() / 2f, gameEngine.getY() - firstStar.getFullHeight() * 1.5f);
        moveStarsTogether.setAlignment(Align.center);
        moveStarsTogether.setInterpolation(Interpolation.swingIn);
        RunnableAction removeStar = new RunnableAction() {
            @Override
            public void run() {
                // Once the star reaches the meeting point it is detached from its parent.
                star.remove();
            }
        };

        SequenceAction collapseSequence = new SequenceAction(moveStarsTogether, removeStar);
        star.addAction(collapseSequence);
    }

    /**
     * Used only for the first star. Unlike upperStarAnimation, it leaves the turns counter alone
     * and always uses tone 1.
     */
    public void starAnimation(final float xPosition, final AccomplishmentStar star, float delay) {
        DelayAction delayAction = new DelayAction();
        delayAction.setDuration(delay);
        // Everything inside runs when the delay ends. The star is added to levelComplete only
        // then, so it is not drawn during the wait.
        RunnableAction starAppear = new RunnableAction() {
            @Override
            public void run() {
                //play sound
                playSpawnSound(1);
                ScaleToAction scaleToAction = new ScaleToAction();
                scaleToAction.setDuration(1.2f);
                // Scale, move and rotation all run in parallel on the star for 1.2 s, the same as
                // the delay before the landing sound in playSpawnSound.
                scaleToAction.setScale(1f);
                scaleToAction.setInterpolation(Interpolation.swingOut);
                star.addAction(scaleToAction);
                MoveToAction moveToAction = new MoveToAction();
                moveToAction.setDuration(1.2f);
                // The star lands one full star height below the engine's y, and Align.center makes
                // xPosition the star's centre.
                moveToAction.setPosition(xPosition, gameEngine.getY() - star.getFullHeight());
                moveToAction.setAlignment(Align.center);
                moveToAction.setInterpolation(Interpolation.swing);
                star.addAction(moveToAction);

                RotateToAction rotateToAction = new RotateToAction();
                rotateToAction.setDuration(1.2f);
                rotateToAction.setRotation(0f);
                rotateToAction.setInterpolation(Interpolation.circleOut);
                // The star starts at 540 degrees and rotates to 0, so it spins one and a half
                // turns as it flies in.
                star.setRotation(360 + 180);
                star.addAction(rotateToAction);
                star.placementSparkle();

                levelComplete.addActor(star);
            }
        };

        SequenceAction starSequence = new SequenceAction(delayAction, starAppear);
        levelComplete.addAction(starSequence);
    }

    /**
     * whichStar is both the tone index and the star's place in the row, from 2 to 5.
     */
    public void upperStarAnimation(final float xPosition, final AccomplishmentStar star, float delay, final int whichStar) {
        DelayAction delayAction = new DelayAction();
        delayAction.setDuration(delay);
        RunnableAction starAppear = new RunnableAction() {
            @Override
            public void run() {
                playSpawnSound(whichStar);
                // Each upper star takes one turn off the counter. With 1 to 3 turns left there are
                // exactly that many upper stars, so the counter ends at 0; with 4 or more it drops
                // by 4.
                remainingTurns.decreaseTurnsRemaining();
                ScaleToAction scaleToAction = new ScaleToAction();
                scaleToAction.setDuration(1.2f);
                scaleToAction.setScale(1f);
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
                star.setRotation(360 + 180);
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
     * Plays the spawn field's sound now, then the placement field's sound 1.2 s later as the star
     * lands. The delayed half is queued on levelComplete.
     */
    public void playSpawnSound(int whichStar) {
        // The pitch multiplier is about 1.06 for tone 1 and about 1.34 for tone 5. It is computed
        // even when sound is off.
        float frequency = frequencyGenerator(whichStar);
        if (AssetLoader.saveFile.isSoundEnabled()) {
            // Sound.play takes volume, pitch and pan, and a pan of 0 is centred.
            spawn.play(0.6f, 1.0f * frequency, 0);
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

    public float frequencyGenerator(int tone) {
        //Returns a pitch multiplier: each tone step multiplies the base frequency
        //by the growth factor once, so a tone of 0 returns the base frequency itself.
        double growthFactor = 1.05976402759552f;
        double baseFrequency = 1.0f;
        // Tone 2 gives about 1.123 and tone 6 about 1.417; the float literals are widened to
        // double before Math.pow.
        return (float) (baseFrequency * Math.pow(growthFactor, tone));
    }

    /**
     * Branches by level. Levels not divisible by 25 show the next-level button once and switch the
     * level-select listener. 25th levels launch the story and fade the label plus whatever was
     * earned. The level-4 branch is reached only when buttonsShown is already true, because a
     * first call on level 4 takes the first branch.
     */
    public void addButtons() {
        if (getLevelNumber() % 25 != 0 && !buttonsShown) {
            buttonsShown = true;
            optionsButtons.showNextLevelButton();
            optionsButtons.changeLevelSelectListener();
        } else if (getLevelNumber() % 25 == 0){
            gameEngine.getGameScreen().launchStory();
            levelCompleteLabel.labelVanish(1f);
            // Each case touches only the fields that the matching appear method created. Five
            // stars fade the medallion over 2 s, because those stars were already removed in the
            // collapse.
            switch(numberOfStars) {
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
        } else if (getLevelNumber() == 4) {
            gameEngine.getGameScreen().launchStory();
            levelCompleteLabel.labelVanish(1f);
            switch(numberOfStars) {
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
                    // Here the medallion fades over 1 s, not the 2 s used in the 25th-level
                    // branch.
                    accomplishmentMedallion.medallionVanish(1f);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shrinks the button to zero around its centre, then after delayAmount grows it back to full
     * size in 0.5 s with swingOut's overshoot. The origin comes from the current width and height,
     * so the button must be sized first.
     */
    public void addButtonAction(final Button button, float delayAmount) {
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

    /**
     * Plays the click sound at 30% volume when the save file has sound enabled.
     */
    public void click() {
        if (AssetLoader.saveFile.isSoundEnabled()) {
            click.play(0.3f);
        }
    }

    /**
     * Inside an anonymous class, plain this means the inner object, so this getter gives such code
     * a reference to this group.
     */
    public AccomplishmentStars getThis() {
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
     * Reads the value from the engine, not from the previousNumberOfStars field.
     */
    public int getPreviousNumberOfStars() {
        return gameEngine.getPreviousNumberOfStars();
    }

    public GameEngine getGameEngine() {
        return gameEngine;
    }
}
