package com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DBHelpers.DBAssetManager;
import com.calrovo.DotBridge;
import com.calrovo.Screens.GameScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

    /**
     * A Group holding the dot grid, the touch areas and the bridge lines. Connections spread
     * outward from the source in rounds by distance, and sounds and animations are timed from
     * those distances.
     */
    public class GameEngine extends Group {

        private Sound start, complete, pop, outOfMovesSound, dingSound, shakeSound;
        private ArrayList<Integer> popList;

        private boolean firstRound;

        // Dot Matrix 2-D array.
        private GameDot[][] dot;

        // Touch Area Matrix 2-D array.
        private TouchArea[][] touchArea;

        // Level Maps.
        private LevelMaps levelMaps;
        private boolean finished;
        private int numberOfEndsConnected;
        private int numberOfEnds;
        private int whichLevel;
        private boolean solution;
        private int previousNumberOfStars;

        // List of Connectors.
        private List<BridgeLine> connectorList;
        private float anchorPositionX, anchorPositionY;

        // Closest distance from the source, used for timing sounds and animations.
        private int closestDistance;
        private boolean closestDotFound;

        // Dot Bridge Game.
        private DotBridge game;

        // Asset Manager.
        private DBAssetManager manager;

        // Random number generator used for shaking.
        private Random r;

        // remainingTurns Of GameEngine Level Is On.
        private RemainingTurns remainingTurns;
        private GameScreen gameScreen;

        // Solution Moves.
        private ArrayList<Vector2> solutionMoves;
        private int whichSolutionMove;

        // Shake Action stuff.
        private float shakeScale;
        private SequenceAction shakeSequence;

        // Ripple Action.
        private RippleAction rippleAction;


        public GameEngine(final DotBridge game, final GameScreen gameScreen,
                          final RemainingTurns remainingTurns, final int whichLevel, boolean solution) {
            this.game = game;

            this.manager = game.getManager();

            // Level and Solution Setup.
            this.whichLevel = whichLevel;
            this.solution = solution;

            // Sounds.
            start = manager.get("data/Sound/start.wav", Sound.class);
            complete = manager.get("data/Sound/complete.wav", Sound.class);
            pop = manager.get("data/Sound/connect.wav", Sound.class);
            outOfMovesSound = manager.get("data/Sound/outofturns.wav", Sound.class);
            dingSound = manager.get("data/Sound/ding.wav", Sound.class);
            shakeSound = manager.get("data/Sound/shake.wav", Sound.class);

            popList = new ArrayList<Integer>();

            // Create new random number generator.
            r = new Random();

            // Default is 5-stars.
            previousNumberOfStars = 5;

            // Loading previous number of stars achieved on this level.
            if(whichLevel > 1 || (whichLevel == 1 && !gameScreen.isStoryOn())) {

                // remainingTurns.
                this.remainingTurns = remainingTurns;
                // remainingTurns and the stored stars are set only under this condition, so for
                // story level 1 remainingTurns stays null. decreaseRemainingTurns uses the same
                // condition before touching it.
                previousNumberOfStars = AssetLoader.saveFile.getStarsForLevel(whichLevel);
            }

            // Level Map.
            this.gameScreen = gameScreen;
            levelMaps = new LevelMaps();

            // ArrayList that will store the connector object's references.
            connectorList = new ArrayList<BridgeLine>();

            // Position.
            firstRound = true;
            // Width is the screen width times 4/5, times (columns - 1) / 9, so a 10-column level
            // spans 4/5 of the screen. Example: 1080 px wide and 10 columns gives 1080 * 4 / 5 =
            // 864, then 864 * 9 / 9 = 864, or 96 px per gap. The screen-width part is integer
            // arithmetic and truncates before the float multiply.
            setWidth(Gdx.graphics.getWidth()
                    * 4 / 5
                    * (levelMaps.getLevelSize(whichLevel).x - 1)
                    / 9);
            // Height keeps the same gap size as the width: (rows - 1) / (columns - 1) * width.
            // Example: 7 rows and 10 columns give 6 / 9 * 864 = 576.
            setHeight((levelMaps.getLevelSize(whichLevel).y - 1) / (levelMaps.getLevelSize(whichLevel).x - 1)
                    * getWidth());
            setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2,
                    Align.center);
            // Shaking offsets from this anchor and snaps back to it, so the anchor must be taken
            // after centring.
            anchorPositionX = getX();
            anchorPositionY = getY();

            // Order matters here. Touch areas and connections both read the dot array, so the dots
            // must exist first.
            setUpDots();
            setUpTouchAreas();
            // Level 0 gets no source, end or bridges.
            if (whichLevel > 0) {
                setUpConnections();
                expandConnections();
            }
            setTouchableUntilAnimationFinished();

            // While firstRound is true, playSound and the connectors use absolute distances with a
            // 2 s lead. From here on they are timed relative to closestDistance.
            firstRound = false;

            // Ripple Action.
            rippleAction = new RippleAction(dot, levelMaps, whichLevel);
            addAction(rippleAction);

            if(solution) solvePuzzle();

            // If sound is enabled, plays start sound.
            if (AssetLoader.saveFile.isSoundEnabled()) playIntroSound();

        }

        // Blank engine with nothing set up.
        public GameEngine() {

        }

        // Method to instantiate game dots.
        public void setUpDots() {

            // Set initial positions for all game Dots.
            dot = new GameDot
                    [(int) levelMaps.getLevelSize(whichLevel).y]
                    [(int) levelMaps.getLevelSize(whichLevel).x];
            // Map rows are read bottom-up, so dot[0] is the bottom row in the Stage's y-up space.
            // Example: with 7 rows, i = 0 reads map row 6.
            for (int i = 0; i < levelMaps.getLevelSize(whichLevel).y; i++) {
                for (int j = 0; j < levelMaps.getLevelSize(whichLevel).x; j++) {
                    // Only if dotType isn't zero
                    // (remember no Gamedots in the arrays where there is a 0 on
                    // the map).
                    if (levelMaps.getLevelMap(whichLevel)
                            [(int) levelMaps.getLevelSize(whichLevel).y - i - 1][j]
                            != 0) {
                        // A 0 in the map leaves a null entry, which is why every grid loop checks
                        // for null.
                        dot[i][j] =
                                new GameDot
                                        (levelMaps.getLevelMap(whichLevel)
                                                [(int) levelMaps.getLevelSize(whichLevel).y - i - 1][j], i, j, this);
                        dot[i][j].appearAction();
                        addActor(dot[i][j]);
                    }
                }
            }
        }

        // A method to instantiate all the touchAreas per level.
        public void setUpTouchAreas() {
            // The array has full grid size, but only the first rows-1 by columns-1 entries can be
            // filled. The last row and column always stay null.
            touchArea = new TouchArea[(int) levelMaps.getLevelSize(whichLevel).y][(int) levelMaps.getLevelSize(whichLevel).x];
            for (int i = 0; i < levelMaps.getLevelSize(whichLevel).y - 1; i++) {
                for (int j = 0; j < levelMaps.getLevelSize(whichLevel).x - 1; j++) {

                    /**
                     * To determine if the dots at the corners of a (4-Dot-Matrix)
                     * exists.
                     */
                    if (dot[i][j] != null
                            && dot[i + 1][j] != null
                            && dot[i][j + 1] != null
                            && dot[i + 1][j + 1] != null) {
                        // A touch area is the square whose corners are dots (i,j), (i+1,j),
                        // (i,j+1) and (i+1,j+1). It exists only when all four dots do.
                        touchArea[i][j] = new TouchArea(AssetLoader.skin, i, j, dot, this);
                        addActor(touchArea[i][j]);
                    }
                }
            }
        }

        // If it's not the tutorial, reduces the number of remainingTurns.
        public void decreaseRemainingTurns() {
            if (whichLevel > 1 || (whichLevel == 1 && !gameScreen.isStoryOn())) {
                remainingTurns.decreaseTurnsRemaining();
            }
        }

        // If there are no turn remaining, screen is made unresponsive, and the
        // out of moves widget appears.
        public void checkIfOutOfMoves() {
            // The finished flag makes the widget appear only once, and never after the level has
            // been completed.
            if ((whichLevel != 1 || !gameScreen.isStoryOn())
                    && !finished
                    && remainingTurns.getTurnsRemaining() == 0) {
                finished = true;
                // This needs actors named "options-menu" and "game-engine" on the stage.
                getStage().getRoot().findActor("options-menu")
                        .setTouchable(Touchable.disabled);
                getStage().getRoot().findActor("game-engine")
                        .setTouchable(Touchable.disabled);

                // Sound.
                if (AssetLoader.saveFile.isSoundEnabled()) outOfMovesSound.play(0.8f);
                OutOfMovesWidget outOfMovesWidget =
                        new OutOfMovesWidget(game, whichLevel, getGameScreen());
                getStage().addActor(outOfMovesWidget);
                gameScreen.getOptionsButtons().vanish();
            }
        }

        // A method to set up the connections between the game dots.
        public void setUpConnections() {
            // Set the source dot.
            dot[levelMaps.getStartingPositionI(whichLevel)]
                    [levelMaps.getStartingPositionJ(whichLevel)]
                    .setDotType(GameDot.DotType.SOURCE);
            // With firstRound set, -1 schedules the source pop at 2 - 0.2 = 1.8 s, at pitch
            // ratio^0 = 1.
            playSound(-1);

            // Set the end dot.
            dot[levelMaps.getEndingPositionI(whichLevel)]
                    [levelMaps.getEndingPositionJ(whichLevel)]
                    .setDotType(GameDot.DotType.END);

            // Checks for connected dots.
            closestDotFound = false;
            dot[levelMaps.getStartingPositionI(whichLevel)]
                    [levelMaps.getStartingPositionJ(whichLevel)]
                    .expand();
            findSurroundingDots(dot
                    [levelMaps.getStartingPositionI(whichLevel)]
                    [levelMaps.getStartingPositionJ(whichLevel)], 0);

            // Searches through and sees if red dots have dots surrounding them.
            int depth = 1;
            // This works breadth-first. Each pass scans the whole grid for dots at exactly this
            // depth, and their neighbours get depth + 1. It stops at the first depth that has no
            // dots, so every reached dot ends up with its shortest path length.
            boolean stillRedDotsToGrow = true;
            while (stillRedDotsToGrow) {
                stillRedDotsToGrow = false;
                for (int i = 0; i < levelMaps.getLevelSize(whichLevel).y; i++) {
                    for (int j = 0; j < levelMaps.getLevelSize(whichLevel).x; j++) {
                        if (dot[i][j] != null && dot[i][j].getDistanceFromSource() == depth) {
                            stillRedDotsToGrow = true;
                            findSurroundingDots(dot[i][j], depth);
                        }
                    }
                }
                depth++;
            }
        }

        // A method to get the surroundingDots of each red dot and run a check to
        // see if it should be red.
        public void findSurroundingDots(GameDot centerDot, int distanceFromSource) {
            // Neighbours are tried left, down, right, then up. Each one is bounds-checked and
            // null-checked first.
            if (centerDot.getJ() > 0
                    && dot[centerDot.getI()][centerDot.getJ() - 1] != null) {
                checkConnection
                        (centerDot,
                                dot[centerDot.getI()][centerDot.getJ() - 1],
                                distanceFromSource);

            }
            if (centerDot.getI() > 0
                    && dot[centerDot.getI() - 1][centerDot.getJ()] != null) {
                checkConnection
                        (centerDot,
                                dot[centerDot.getI() - 1][centerDot.getJ()],
                                distanceFromSource);

            }
            if (centerDot.getJ() < getLevelMaps().getLevelSize(whichLevel).x - 1
                    && dot[centerDot.getI()][centerDot.getJ() + 1] != null) {
                checkConnection
                        (centerDot,
                                dot[centerDot.getI()][centerDot.getJ() + 1],
                                distanceFromSource);

            }
            if (centerDot.getI() < getLevelMaps().getLevelSize(whichLevel).y - 1
                    && dot[centerDot.getI() + 1][centerDot.getJ()] != null) {
                checkConnection
                        (centerDot,
                                dot[centerDot.getI() + 1][centerDot.getJ()],
                                distanceFromSource);
            }
        }

        // Connects the two dots if the second dot is a connector or an end dot.
        public void checkConnection
                (GameDot firstDot,
                 GameDot secondDot,
                 int distanceFromSource) {
            switch (secondDot.getDotType()) {
                case CONNECTOR:
                    connectTwoDots(firstDot, secondDot, distanceFromSource);
                    break;
                case END:
                    connectTwoDots(firstDot, secondDot, distanceFromSource);
                    break;
                // Dots of any other type, including the source, never receive a connection.
                default:
                    break;
            }
        }

        // Once it has been determined that two dots should be connected, method
        // runs through all the steps needed to do so.
        public void connectTwoDots
                (GameDot firstDot,
                 GameDot secondDot,
                 int distanceFromSource) {

            // A connection coming in from a dot farther from the source is dropped.
            if (firstDot.isConnectedFrom(secondDot)
                    && secondDot.getDistanceFromSource() > firstDot.getDistanceFromSource()) {

                // Proceeds to remove the previous connection.
                firstDot.disconnectFrom(secondDot);
                // An existing link from a farther dot into a nearer one is reversed. It is dropped
                // here, and the code below then recreates it pointing outward, so links always run
                // from nearer to farther.
                secondDot.disconnectTo(firstDot);
                secondDot.contract();
            }

            // In the case of a new dot connecting in.
            if (!firstDot.isConnectedTo(secondDot)
                    && !firstDot.isConnectedFrom(secondDot)) {

                // If closest dot hasn't been found, sets that variable.
                if (!closestDotFound) {
                    // Depth only grows during a pass, so the first new link found has the smallest
                    // distance among new links. Delays subtract this value so that the nearest new
                    // bridge animates first.
                    closestDistance = distanceFromSource;
                    closestDotFound = true;
                }

                BridgeLine bridgeLine = new BridgeLine
                        (AssetLoader.gameAtlas.findRegion("red-line"), firstDot, secondDot,
                                distanceFromSource);

                connectorList.add(bridgeLine);
                addActor(bridgeLine);

                // Keeps bridge lines drawn beneath the dots.
                bridgeLine.toBack();

                // Assigns references of each proper object.
                firstDot.connectTo(secondDot, bridgeLine);

                secondDot.setStillConnected(true);

                // Keeps the shortest distance from the source.
                if (secondDot.getDistanceFromSource() > distanceFromSource) {
                    // A dot reached by several neighbours keeps its smaller distance.
                    secondDot.connectFrom(firstDot, bridgeLine, distanceFromSource + 1);
                } else {
                    secondDot.connectFrom
                            (firstDot, bridgeLine, secondDot.getDistanceFromSource());
                }
            } else if (firstDot.isConnectedTo(secondDot)
                    && !secondDot.isStillConnected()) {
                // A link that already exists creates no new bridge or sound. It only marks the dot
                // as reached again and updates its distance.
                secondDot.setStillConnected(true);
                secondDot.setDistanceFromSource(distanceFromSource + 1);
            }
        }

        // This sets all the dots to false, and readjusts depending on dots
        // remaining connected.
        public void checkIfDotsAreStillConnected() {
            // Sets all the dots to false, and readjusts depending on dots
            // remaining connected.
            for (int i = 0; i < levelMaps.getLevelSize(whichLevel).y; i++) {
                for (int j = 0; j < levelMaps.getLevelSize(whichLevel).x; j++) {
                    if (dot[i][j] != null) {
                        dot[i][j].setStillConnected(false);
                        // 100 marks a dot as unreached. The depth loop stops at the first empty
                        // depth, so it only reaches 100 on a path of 99 or more steps.
                        dot[i][j].setDistanceFromSource(100);
                    }
                }
            }

            // Clears the distances whose sounds have already been scheduled.
            popList.clear();

            // Without this reset, closestDistance would keep the previous pass's value.
            closestDotFound = false;
            // Every dot still flagged false after this pass is one that removeUnconnectedDots will
            // clear.
            dot[levelMaps.getStartingPositionI(whichLevel)][levelMaps.getStartingPositionJ(whichLevel)]
                    .setStillConnected(true);
            dot[levelMaps.getStartingPositionI(whichLevel)][levelMaps.getStartingPositionJ(whichLevel)]
                    .setDistanceFromSource(0);
            findSurroundingDots(dot
                    [levelMaps.getStartingPositionI(whichLevel)]
                    [levelMaps.getStartingPositionJ(whichLevel)], 0);
            int depth = 1;
            boolean stillRedDotsToGrow = true;
            while (stillRedDotsToGrow) {
                stillRedDotsToGrow = false;
                for (int i = 0; i < levelMaps.getLevelSize(whichLevel).y; i++) {
                    for (int j = 0; j < levelMaps.getLevelSize(whichLevel).x; j++) {
                        if (dot[i][j] != null && dot[i][j].getDistanceFromSource() == depth) {
                            stillRedDotsToGrow = true;
                            findSurroundingDots(dot[i][j], depth);
                        }
                    }
                }
                depth++;
            }
        }

        // Removes the connections of any gameDots that are no longer connected.
        public void removeUnconnectedDots() {
            for (int i = 0; i < levelMaps.getLevelSize(whichLevel).y; i++) {
                for (int j = 0; j < levelMaps.getLevelSize(whichLevel).x; j++) {
                    if (dot[i][j] != null && !dot[i][j].isStillConnected()) {
                        dot[i][j].destroyAllConnections();
                    }
                }
            }
        }

        // Removes a connector from the List of connectors.
        public void removeConnector(BridgeLine whichConnector) {
            // Removes the connector both from the list and from this Group.
            connectorList.remove(whichConnector);
            whichConnector.remove();
        }

        // Expands all the connectors not yet expanded.
        public void expandConnections() {
            for (BridgeLine connector : connectorList) {
                // Each connector is expanded once. playSound collapses connectors at the same
                // distance into one pop.
                if (!connector.isExpanded()) {
                    connector.expand(firstRound, closestDistance);
                    playSound(connector.getDistanceFromSource());
                }
            }
        }

        // Generate proper sounds and plays it after a delay.
        public void playSound(final int connectorDistance) {
            // Example after the first round: with closestDistance 3, a connector at 5 gives 2, so
            // the delay is 2 * 0.2 + 0.05 = 0.45 s.
            int distance = connectorDistance - closestDistance;
            if (firstRound) {
                distance = connectorDistance;
            }
            // popList holds at most one entry per distance per pass. It is cleared in
            // checkIfDotsAreStillConnected.
            if (!popList.contains(distance) && AssetLoader.saveFile.isSoundEnabled()) {
                popList.add(distance);
                DelayAction delay = new DelayAction();
                // First round example: distance 4 plays at 2 + 0.8 = 2.8 s, after the dots have
                // appeared.
                if (firstRound) {
                    delay.setDuration(2
                            + distance * 0.2f);
                } else {
                    delay.setDuration(distance
                            * 0.2f
                            + 0.05f);
                }
                RunnableAction playPop = new RunnableAction() {
                    @Override
                    public void run() {
                        // Pitch uses the absolute distance, not the relative one, so farther dots
                        // always sound higher.
                        float frequency = frequencyGenerator(connectorDistance);
                        // Arguments are volume 1, the computed pitch, and pan 0 for centred.
                        pop.play(1f, 1f * frequency, 0f);
                    }
                };
                SequenceAction sequence = new SequenceAction(delay, playPop);
                addAction(sequence);
            }
        }

        // A method for playing the intro sound.
        public void playIntroSound() {
            DelayAction delay = new DelayAction(0.6f);
            RunnableAction playStart = new RunnableAction() {
                @Override
                public void run() {
                    start.play(0.8f);
                }
            };
            SequenceAction sequence = new SequenceAction(delay, playStart);
            addAction(sequence);
        }

        // Generates a frequency given a tone.
        public float frequencyGenerator(int tone) {
            double frequency = 1;
            // Since frequency is 1, this returns ratio^(tone + 1). Example: tone 1 gives about
            // 1.123, and tone -1 gives 1.
            return (float) (frequency * Math.pow(1.05976402759552, tone + 1));
        }

        // Make the game Engine unresponsive until the propagation animation
        // finishes.
        public void setTouchableUntilAnimationFinished() {
            DelayAction delayAction = new DelayAction();
            // This 2 s matches the 2 s lead of the first-round sounds.
            delayAction.setDuration(2);
            RunnableAction resetTouchable = new RunnableAction() {

                @Override
                public void run() {
                    // In solution mode and on level 0 touch is never re-enabled.
                    if (!solution && whichLevel > 0) {
                        setTouchable(Touchable.enabled);
                    }
                }
            };
            SequenceAction touchableSequence = new SequenceAction(delayAction,
                    resetTouchable);
            setTouchable(Touchable.disabled);
            addAction(touchableSequence);
        }

        // Method for solving the puzzle with a delay between each picks.
        public void solvePuzzle() {
            solutionMoves = new ArrayList<Vector2>();
            solutionMoves = levelMaps.getSolution(whichLevel);
            whichSolutionMove = 0;
            // The first solution move comes after 3 s, then one move every 1 s.
            turnSquare(3);
        }

        // A method for turning a given square with a delay before to turn the
        // next.
        public void turnSquare(float delay) {

            DelayAction delayAction = new DelayAction(delay);
            RunnableAction turnSquare = new RunnableAction() {

                @Override
                public void run() {
                    // Each run schedules the next one, and the chain ends once the moves are used
                    // up. Vector2 x is the row index and y the column index into touchArea.
                    if (whichSolutionMove < solutionMoves.size()) {
                        touchArea
                                [(int) solutionMoves.get(whichSolutionMove).x]
                                [(int) solutionMoves.get(whichSolutionMove).y]
                                .solutionClick();
                        whichSolutionMove++;
                        turnSquare(1);
                    }
                }
            };
            SequenceAction sequenceAction = new SequenceAction(delayAction, turnSquare);
            addAction(sequenceAction);
        }

        // A method to check if the end dot has been connected.
        public void checkIfLevelCompleted() {
            numberOfEnds = 0;
            numberOfEndsConnected = 0;
            // Only the end position from the level map decides completion.
            if (dot[levelMaps.getEndingPositionI(whichLevel)][levelMaps.getEndingPositionJ(whichLevel)]
                    .isStillConnected()) {
                finished = true;
                fireWorks();

                getStage().getRoot().findActor("game-engine")
                        .setTouchable(Touchable.disabled);

            }
        }

        // Explodes the connected end dots in gold when the level is completed.
        public void fireWorks() {
            for (int i = 0; i < levelMaps.getLevelSize(whichLevel).y; i++) {
                for (int j = 0; j < levelMaps.getLevelSize(whichLevel).x; j++) {
                    if (dot[i][j] != null
                            && dot[i][j].isStillConnected()
                            && dot[i][j].getDotType() == GameDot.DotType.END
                            && !dot[i][j].isFinished()) {
                        // Each end dot explodes 0.2 s per step beyond closestDistance, in step
                        // with the pops.
                        dot[i][j].explodeGold
                                (0.2f
                                        * (dot[i][j].getDistanceFromSource()
                                        - closestDistance));
                        completeSound(dot[i][j].getDistanceFromSource());
                    }
                }
            }
        }

        // A method for playing the completeSound.
        public void completeSound(int finalDistance) {
            if (AssetLoader.saveFile.isSoundEnabled()) {
                // Example: final distance 6 with closestDistance 3 gives 0.2 * 3 + 0.1 = 0.7 s.
                DelayAction delay = new DelayAction
                        (0.2f
                                * (finalDistance - closestDistance) + 0.1f);
                RunnableAction playCompleteSound = new RunnableAction() {
                    @Override
                    public void run() {
                        complete.play(0.5f);
                    }
                };
                SequenceAction sequence = new SequenceAction(delay, playCompleteSound);
                addAction(sequence);
            }
        }

        // Make the actor shake with distance being the max displacement allowed.
        public void shake(float shakeScale) {

            this.shakeScale = shakeScale;
            MoveToAction moveToAction = new MoveToAction();
            // Each step moves to a random point within scale / 2 of the anchor on each axis, over
            // 0.05 s.
            float nextX = anchorPositionX + (r.nextFloat() - 0.5f) * shakeScale;
            float nextY = anchorPositionY + (r.nextFloat() - 0.5f) * shakeScale;
            moveToAction.setPosition(nextX, nextY);
            moveToAction.setDuration(0.05f);
            moveToAction.setInterpolation(Interpolation.sine);
            RunnableAction rerunAction = new RunnableAction() {
                @Override
                public void run() {
                    // The scale is re-read on every step, so changing shakeScale alters the
                    // amplitude of the running shake. The shake repeats until its sequence is
                    // reset.
                    shake(getShakeScale());
                }
            };
            shakeSequence = new SequenceAction(moveToAction, rerunAction);
            addAction(shakeSequence);
        }


        // Plays the shake sound, then stops shaking and goes to the home screen
        // after a delay.
        public void goToMenuWithBridge() {
            shakeSound();
            DelayAction delay = new DelayAction();
            delay.setDuration(7.0f);
            RunnableAction runnableAction = new RunnableAction() {
                @Override
                public void run() {
                    // shake must have been called before these 7 s pass, or shakeSequence is null
                    // here. Resetting it ends the chain, so the snap back to the anchor holds.
                    shakeSequence.reset();
                    setX(anchorPositionX);
                    setY(anchorPositionY);
                    dingSound();
                    getGameScreen().goToHomeScreen();
                }
            };
            SequenceAction sequenceAction = new SequenceAction(delay, runnableAction);
            addAction(sequenceAction);
        }

        // The sound that plays when going to the home screen.
        public void dingSound() {
            if (AssetLoader.saveFile.isSoundEnabled()) {
                dingSound.play(0.5f);
            }
        }

        public void shakeSound() {
            if (AssetLoader.saveFile.isSoundEnabled()) {
                shakeSound.play(1f);
            }
        }

        public float getShakeScale() {
            return shakeScale;
        }

        public LevelMaps getLevelMaps() {
            return levelMaps;
        }

        public int getWhichLevel() {
            return whichLevel;
        }

        public boolean isFinished() {
            return finished;
        }

        public GameScreen getGameScreen() {
            return gameScreen;
        }

        public int getPreviousNumberOfStars() {
            return previousNumberOfStars;
        }

        public DotBridge getGame() {
            return game;
        }

        public boolean isSolution() {
            return solution;
        }

        public void setSolution(boolean which) {
            solution = which;
        }

        // Tutorial rotated: shrinks away all dots, then removes the engine.
        public void tutorialRotated() {

            gameScreen.tutorialRotated();

            // Setting finished stops the out-of-moves check from firing during the exit animation.
            finished = true;

            // The dots shrink after 2 s, and the engine removes itself from its parent 0.8 s
            // later.
            DelayAction delayAction = new DelayAction(2f);

            RunnableAction runnableAction = new RunnableAction() {
                @Override
                public void run() {
                    for (int i = 0; i < levelMaps.getLevelSize(whichLevel).y; i++) {
                        for (int j = 0; j < levelMaps.getLevelSize(whichLevel).x; j++) {
                            if (dot[i][j] != null) {
                                dot[i][j].shrinkAway();
                            }
                        }
                    }
                }
            };

            DelayAction delayAction2 = new DelayAction(0.8f);

            RunnableAction runnableAction2 = new RunnableAction() {
                @Override
                public void run() {
                    remove();
                }
            };

            SequenceAction sequence = new SequenceAction(delayAction,
                    runnableAction, delayAction2, runnableAction2);

            addAction(sequence);
        }
    }
