/*
 * Runs one puzzle level as a scene2d group: it builds a grid of dots from a level map, grows
 * connectors outward from the source dots one distance step at a time, and can rerun that growth
 * to find which dots and end dots are still fed. The constructor calls setUpDots before
 * setUpConnections and setUpTouchAreas, since both read the dot grid, and it runs
 * expandConnections while firstRound is still true so the opening pops wait for the intro. Dots
 * and touch areas are handed this engine, and the public check, removal, expansion and completion
 * methods share the dot grid, the connector list, closestDistance and popList. Sounds, the
 * solution replay, the final flow wave and the screen shake are all queued as delay-then-run
 * action sequences on this group.
 */
package com.calrovo.Actors.GameScreenActors.SecondPackActors.SecondPackGameEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine.GameEngine;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine.OutOfMovesWidget;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine.RemainingTurns;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DBHelpers.DBAssetManager;
import com.calrovo.DotBridge;
import com.calrovo.Screens.GameScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameEngine2 extends GameEngine {

    private DotBridge game;
    private DBAssetManager manager;
    private int whichLevel;
    /**
     * Set once the level is won or turns run out; both end checks test it, so their closing
     * sequence runs only once.
     */
    private boolean finished;
    /**
     * When true the puzzle plays itself from the level's solution moves, and
     * setTouchableUntilAnimationFinished does not re-enable touch.
     */
    private boolean solution;
    private TouchArea2 touchArea2[][];
    private GameDot2 dot[][];
    private LevelMaps2 levelMaps2;
    /**
     * Cell coordinates of the touch areas to click in order during auto-solve; whichSolutionMove
     * is the index of the next one and turnSquare advances it.
     */
    private List<Vector2> solutionMoves;
    private int whichSolutionMove;
    private List<Connector2> connector2List;
    private Random random;
    /**
     * Only assigned for levels above 26, or level 26 with story mode off.
     */
    private RemainingTurns remainingTurns;
    private int previousNumberOfStars;
    /**
     * One flag per source, indexed by that source's position in the level's starting list, marking
     * whether it has made a connector yet in the current pass.
     */
    private List<Boolean> closestDotFound;
    /**
     * Distance at which a source made its first connector in a pass; one field for all sources, so
     * a later source's first connector overwrites it. Later pop delays are measured from it.
     */
    private int closestDistance;
    private Sound start;
    private Sound complete;
    private Sound pop;
    private Sound outOfMovesSound;
    /**
     * Relative distances already given a pop sound, so each distance sounds once per pass even
     * when several connectors share it.
     */
    private ArrayList<Integer> popList;
    private GameScreen gameScreen;
    /**
     * True only while the constructor builds the opening grid; it switches sound and expansion
     * timing to the intro schedule.
     */
    private boolean firstRound;
    /**
     * Resting position captured right after centering; shake offsets are taken from here, so
     * repeated steps do not drift.
     */
    private float anchorPositionX;
    private float anchorPositionY;
    private float shakeScale;
    /**
     * Latest shake step, kept so the menu transition can reset it.
     */
    private SequenceAction shakeSequence;
    private Sound shakeSound;
    private Sound dingSound;
    private int numberOfEnds;
    private int numberOfEndsConnected;
    private int furthestDistanceFromEnd;
    private RippleAction2 rippleAction;


    /**
     * Builds the whole level in a fixed order and leaves the group untouchable for the first two
     * seconds.
     */
    public GameEngine2(DotBridge game, GameScreen gameScreen, RemainingTurns remainingTurns, int whichLevel, boolean solution) {
        this.game = game;
        manager = game.getManager();
        this.whichLevel = whichLevel;
        this.solution = solution;
        random = new Random();

        // Turn counting applies only past level 26, or at 26 without story mode;
        // decreaseRemainingTurns repeats this same test.
        if (whichLevel > 26 || (whichLevel == 26 && !gameScreen.isStoryOn())) {
            this.remainingTurns = remainingTurns;
        }

        // Stars already earned for the level, read before play and exposed through
        // getPreviousNumberOfStars.
        previousNumberOfStars = AssetLoader.saveFile.getStarsForLevel(whichLevel);

        start = manager.get("data/Sound/start.wav", Sound.class);
        complete = manager.get("data/Sound/complete.wav", Sound.class);
        pop = manager.get("data/Sound/connect.wav", Sound.class);
        outOfMovesSound = manager.get("data/Sound/outofturns.wav", Sound.class);

        popList = new ArrayList<Integer>();
        this.gameScreen = gameScreen;

        levelMaps2 = new LevelMaps2();
        connector2List = new ArrayList<Connector2>();
        firstRound = true;

        // Width is four fifths of the screen scaled by the column gaps over nine: on a 1080-pixel
        // screen with 10 columns, 1080*4/5 = 864 in integer math, times 9/9 gives 864.
        setWidth(Gdx.graphics.getWidth() * 4 / 5 * (levelMaps2.getLevelSize(whichLevel).x - 1) / 9);
        // Height keeps square cells, row gaps over column gaps times width, so 13 rows and 10
        // columns give 12/9*864 = 1152. The grid size is a Vector2, so the ratio is a float, not
        // integer division.
        setHeight((levelMaps2.getLevelSize(whichLevel).y - 1) / (levelMaps2.getLevelSize(whichLevel).x - 1) * getWidth());
        // Centered on screen; the anchor below is read after this so it holds the centered
        // position.
        setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, Align.center);

        anchorPositionX = getX();
        anchorPositionY = getY();

        // Dots must exist before connections and touch areas, which both index the dot grid;
        // expanding while firstRound is true schedules intro-timed pops, and only then is the flag
        // cleared.
        setUpDots();
        setUpConnections();
        setUpTouchAreas();
        expandConnections();
        setTouchableUntilAnimationFinished();
        firstRound = false;

        // The ripple action is given the filled dot grid, so it is created after setUpDots.
        rippleAction = new RippleAction2(dot, levelMaps2, whichLevel);
        addAction(rippleAction);

        // Auto-solve starts only after everything is built, since it clicks touch areas.
        if (solution) {
            solvePuzzle();
        }

        if (AssetLoader.saveFile.isSoundEnabled()) {
            playIntroSound();
        }
    }

    @Override
    public void setUpDots() {
        // The grid is indexed by column then row, with row 0 at the bottom; the map is stored top
        // row first, so row j reads map row y - j - 1. In a 5-row map, j = 0 reads map row 4.
        dot = new GameDot2[(int) levelMaps2.getLevelSize(whichLevel).x][(int) levelMaps2.getLevelSize(whichLevel).y];

        for (int i = 0; i < levelMaps2.getLevelSize(whichLevel).x; i++) {
            for (int j = 0; j < levelMaps2.getLevelSize(whichLevel).y; j++) {
                // Codes 1 to 4 make neutral, connector, source and end dots; any other code leaves
                // the cell null, and later loops skip null cells.
                if (levelMaps2.getLevelMap(whichLevel)[(int) levelMaps2.getLevelSize(whichLevel).y - j - 1][i] == 1) {
                    dot[i][j] = new GameDot2(AssetLoader.greenDot, i, j, GameDot2.DotType.NEUTRAL, this);
                    dot[i][j].appearAction();
                    addActor(dot[i][j]);
                } else if (levelMaps2.getLevelMap(whichLevel)[(int) levelMaps2.getLevelSize(whichLevel).y - j - 1][i] == 2) {
                    dot[i][j] = new GameDot2(AssetLoader.blueDot, i, j, GameDot2.DotType.CONNECTOR, this);
                    dot[i][j].appearAction();
                    addActor(dot[i][j]);
                } else if (levelMaps2.getLevelMap(whichLevel)[(int) levelMaps2.getLevelSize(whichLevel).y - j - 1][i] == 3) {
                    dot[i][j] = new GameDot2(AssetLoader.blueDot, i, j, GameDot2.DotType.SOURCE, this);
                    dot[i][j].appearAction();
                    addActor(dot[i][j]);
                } else if (levelMaps2.getLevelMap(whichLevel)[(int) levelMaps2.getLevelSize(whichLevel).y - j - 1][i] == 4) {
                    dot[i][j] = new GameDot2(AssetLoader.blueDot, i, j, GameDot2.DotType.END, this);
                    dot[i][j].appearAction();
                    addActor(dot[i][j]);
                }
            }
        }
    }

    @Override
    public void setUpTouchAreas() {
        // A touch area sits at the lower-left corner of each square whose four corner dots all
        // exist, so the last column and last row of the array stay null.
        touchArea2 = new TouchArea2[(int) levelMaps2.getLevelSize(whichLevel).x][(int) levelMaps2.getLevelSize(whichLevel).y];
        for (int i = 0; i < levelMaps2.getLevelSize(whichLevel).x - 1; i++) {
            for (int j = 0; j < levelMaps2.getLevelSize(whichLevel).y - 1; j++) {
                if (dot[i][j] != null && dot[i + 1][j] != null && dot[i][j + 1] != null && dot[i + 1][j + 1] != null) {
                    touchArea2[i][j] = new TouchArea2(AssetLoader.skin, i, j, dot, this);
                    addActor(touchArea2[i][j]);
                }
            }
        }
    }

    @Override
    public void decreaseRemainingTurns() {
        if (whichLevel > 26 || (whichLevel == 26 && !gameScreen.isStoryOn())) {
            remainingTurns.decreaseTurnsRemaining();
        }
    }

    @Override
    public void checkIfOutOfMoves() {
        // Runs once: the finished flag blocks re-entry and also stops this after a win.
        if (!finished && remainingTurns.getTurnsRemaining() == 0) {
            finished = true;
            if (AssetLoader.saveFile.isSoundEnabled()) {
                outOfMovesSound.play(0.8f);
            }
            // disable the options button
            getStage().getRoot().findActor("options-menu").setTouchable(Touchable.disabled);
            // disable all touch areas
            getStage().getRoot().findActor("game-engine").setTouchable(Touchable.disabled);
            // The widget is added to the stage rather than this group, so the group's disabled
            // touch state does not reach it.
            OutOfMovesWidget outOfMovesWidget = new OutOfMovesWidget(game, whichLevel, gameScreen);
            getStage().addActor(outOfMovesWidget);
            // hide options buttons
            gameScreen.getOptionsButtons().vanish();
        }
    }

    /**
     * Builds the opening connection tree: each source expands and links its neighbours at distance
     * 0, then a sweep grows from every dot whose distance equals the current depth until a depth
     * finds none.
     */
    @Override
    public void setUpConnections() {
        int sourceDot = 0;
        // With firstRound true, -1 is used as is: it takes popList entry -1 and plays a pop at
        // pitch 1.0 after 2 - 0.2 = 1.8 seconds, ahead of the distance-0 pops at 2 seconds.
        playSound(-1);
        closestDotFound = new ArrayList<Boolean>();
        for (Vector2 position : levelMaps2.getStartingPositions(whichLevel)) {
            dot[(int) position.x][(int) position.y].expand();
            // The source index is the position in the starting list; connectors and dots carry it
            // to tell sources apart.
            closestDotFound.add(sourceDot, false);
            findSurroundingDots(dot[(int) position.x][(int) position.y], sourceDot, 0);
            sourceDot++;
        }
        int depth = 1;
        boolean stillDotsToGrow = true;
        // Depth d grows only dots given distance d by the previous depth's links, so the loop ends
        // at the first depth with no dots.
        while (stillDotsToGrow) {
            stillDotsToGrow = false;
            for (int i = 0; i < levelMaps2.getLevelSize(whichLevel).x; i++) {
                for (int j = 0; j < levelMaps2.getLevelSize(whichLevel).y; j++) {
                    if (dot[i][j] != null && dot[i][j].getDistanceFromSource() == depth) {
                        stillDotsToGrow = true;
                        findSurroundingDots(dot[i][j], dot[i][j].getSourceDot(), depth);
                    }
                }
            }
            depth++;
        }
    }

    /**
     * Tries the four neighbours in the order below, left, above, right; bounds checks guard the
     * grid edges and null cells are holes in the map.
     */
    public void findSurroundingDots(GameDot2 centerDot, int sourceDot, int distanceFromSource) {
        if (centerDot.getJ() > 0 && dot[centerDot.getI()][centerDot.getJ() - 1] != null) {
            // check below
            checkConnection(centerDot, dot[centerDot.getI()][centerDot.getJ() - 1], sourceDot, distanceFromSource);
        }
        if (centerDot.getI() > 0 && dot[centerDot.getI() - 1][centerDot.getJ()] != null) {
            // check left
            checkConnection(centerDot, dot[centerDot.getI() - 1][centerDot.getJ()], sourceDot, distanceFromSource);
        }
        if (centerDot.getJ() < getLevelMaps2().getLevelSize(whichLevel).y - 1 && dot[centerDot.getI()][centerDot.getJ() + 1] != null) {
            // check above
            checkConnection(centerDot, dot[centerDot.getI()][centerDot.getJ() + 1], sourceDot, distanceFromSource);
        }
        if (centerDot.getI() < getLevelMaps2().getLevelSize(whichLevel).x - 1 && dot[centerDot.getI() + 1][centerDot.getJ()] != null) {
            // check right
            checkConnection(centerDot, dot[centerDot.getI() + 1][centerDot.getJ()], sourceDot, distanceFromSource);
        }
    }

    public void checkConnection(GameDot2 firstDot, GameDot2 secondDot, int sourceDot, int distanceFromSource) {
        // Only connector and end dots can receive a link; neutral dots block flow and a source
        // never becomes another dot's child.
        switch (secondDot.getDotType()) {
            case CONNECTOR:
                connectTwoDots(firstDot, secondDot, sourceDot, distanceFromSource);
                break;
            case END:
                connectTwoDots(firstDot, secondDot, sourceDot, distanceFromSource);
                break;
            case NEUTRAL:
                break;
            case SOURCE:
                break;
            default:
                break;
        }
    }

    /**
     * Links firstDot to secondDot, giving secondDot the nearer of its current and its new source
     * distance.
     */
    public void connectTwoDots(GameDot2 firstDot, GameDot2 secondDot, int sourceDot, int distanceFromSource) {
        // if any connections made between 2 dots are now sequentially further away from Source then remove them (e.g. - when source is moved)
        if (firstDot.isConnectedFrom(secondDot) && secondDot.getDistanceFromSource() > firstDot.getDistanceFromSource()) {
            // Both sides drop the link and secondDot shrinks, so the check below rebuilds it in
            // the new direction.
            firstDot.disconnectFrom(secondDot);
            secondDot.disconnectTo(firstDot);
            secondDot.contract();
        }
        if (!firstDot.isConnectedTo(secondDot) && !firstDot.isConnectedFrom(secondDot)) {
            // Only the first link a source makes in this pass sets closestDistance.
            if (!closestDotFound.get(sourceDot)) {
                closestDistance = distanceFromSource;
                closestDotFound.set(sourceDot, true);
            }
            Connector2 connector = new Connector2(AssetLoader.gameAtlas.findRegion("blue-line"), firstDot, secondDot, sourceDot, distanceFromSource);
            connector2List.add(connector);
            addActor(connector);
            // Connectors are pushed behind the dots in draw order.
            connector.toBack();
            firstDot.connectTo(secondDot, connector);
            secondDot.setStillConnected(true);
            // A dot reachable from two sources keeps the nearer one, and on a tie its existing
            // source and distance stay. During a recheck every distance starts at 100, so a new
            // link claims the dot.
            if (secondDot.getDistanceFromSource() > distanceFromSource) {
                secondDot.connectFrom(firstDot, connector, sourceDot, distanceFromSource + 1);
            } else {
                secondDot.connectFrom(firstDot, connector, secondDot.getSourceDot(), secondDot.getDistanceFromSource());
            }
        } else if (firstDot.isConnectedTo(secondDot) && !secondDot.isStillConnected()) {
            secondDot.setStillConnected(true);
            secondDot.setDistanceFromSource(distanceFromSource + 1);
        }
    }

    /**
     * Recomputes reachability: every dot is marked unreached at distance 100, above any depth the
     * sweep reaches, then the same outward sweep as setUpConnections marks the dots still fed and
     * adds links that are now possible.
     */
    @Override
    public void checkIfDotsAreStillConnected() {
        for (int i = 0; i < levelMaps2.getLevelSize(whichLevel).x; i++) {
            for (int j = 0; j < levelMaps2.getLevelSize(whichLevel).y; j++) {
                if (dot[i][j] != null) {
                    dot[i][j].setStillConnected(false);
                    dot[i][j].setDistanceFromSource(100);
                }
            }
        }

        int sourceDot = 0;
        // Cleared so that the following expandConnections can sound each distance once again.
        popList.clear();
        for (Vector2 position : levelMaps2.getStartingPositions(whichLevel)) {
            dot[(int) position.x][(int) position.y].setStillConnected(true);
            dot[(int) position.x][(int) position.y].setDistanceFromSource(0);
            // Reuses the per-source list built in setUpConnections, so that must have run first.
            closestDotFound.set(sourceDot, false);
            findSurroundingDots(dot[(int) position.x][(int) position.y], sourceDot, 0);
            sourceDot++;
        }
        int depth = 1;
        boolean stillDotsToGrow = true;
        while (stillDotsToGrow) {
            stillDotsToGrow = false;
            for (int i = 0; i < levelMaps2.getLevelSize(whichLevel).x; i++) {
                for (int j = 0; j < levelMaps2.getLevelSize(whichLevel).y; j++) {
                    if (dot[i][j] != null && dot[i][j].getDistanceFromSource() == depth) {
                        stillDotsToGrow = true;
                        findSurroundingDots(dot[i][j], dot[i][j].getSourceDot(), depth);
                    }
                }
            }
            depth++;
        }
    }

    @Override
    public void removeUnconnectedDots() {
        for (int i = 0; i < levelMaps2.getLevelSize(whichLevel).x; i++) {
            for (int j = 0; j < levelMaps2.getLevelSize(whichLevel).y; j++) {
                if (dot[i][j] != null && !dot[i][j].isStillConnected()) {
                    dot[i][j].destroyAllConnections();
                }
            }
        }
    }

    /**
     * Drops the connector both from the list that expandConnections walks and from the scene.
     */
    public void removeConnector(Connector2 whichConnector) {
        connector2List.remove(whichConnector);
        whichConnector.remove();
    }

    @Override
    public void expandConnections() {
        // Only connectors created since the last call are expanded, each scheduling its pop by
        // source distance.
        for (Connector2 connector : connector2List) {
            if (!connector.isExpanded()) {
                connector.expand(firstRound, closestDistance);
                playSound(connector.getDistanceFromSource());
            }
        }
    }

    @Override
    public void playSound(final int connectorDistance) {
        // After the first round, delays count from the nearest new link: with closestDistance 2, a
        // connector at 5 gives distance 3 and a delay of 3*0.2+0.05 = 0.65 seconds. The pitch
        // still uses the absolute distance.
        int distance = connectorDistance - closestDistance;
        if(firstRound)
            distance = connectorDistance;
        // Nothing is recorded when sound is off, so popList stays empty then.
        if (!popList.contains(distance) && AssetLoader.saveFile.isSoundEnabled()) {
            popList.add(distance);
            DelayAction delay = new DelayAction();
            if (firstRound) {
                // Intro pops wait 2 seconds for the dots to appear, plus 0.2 seconds per step.
                delay.setDuration(2f + distance * 0.2f);
            } else {
                delay.setDuration(distance * 0.2f + 0.05f);
            }
            RunnableAction playPop = new RunnableAction() {
                @Override
                public void run() {
                    float frequency = frequencyGenerator(connectorDistance);
                    pop.play(1f, 1 * frequency, 0f);
                }
            };
            SequenceAction sequence = new SequenceAction(delay, playPop);
            addAction(sequence);
        }
    }

    @Override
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

    /**
     * Pitch grows geometrically with distance: tone -1 gives 1.0 and each further step multiplies
     * by the constant, so farther links sound higher.
     */
    @Override
    public float frequencyGenerator(int tone) {
        double frequency = 1.0;
        return (float) (frequency * Math.pow(1.05976402759552, tone + 1f));
    }

    @Override
    public void setTouchableUntilAnimationFinished() {
        // Input is blocked at once and reopened after 2 seconds, matching the 2-second intro delay
        // in playSound; in solution mode it is left blocked.
        DelayAction delayAction = new DelayAction();
        delayAction.setDuration(2f);
        RunnableAction resetTouchable = new RunnableAction() {
            @Override
            public void run() {
                if (!solution) {
                    setTouchable(Touchable.enabled);
                }
            }
        };
        SequenceAction touchableSequence = new SequenceAction(delayAction, resetTouchable);
        setTouchable(Touchable.disabled);
        addAction(touchableSequence);
    }

    @Override
    public void solvePuzzle() {
        // Each move names a touch area cell, so it must be a square whose four corner dots exist.
        solutionMoves = new ArrayList<Vector2>();
        solutionMoves = levelMaps2.getSolution(whichLevel);
        whichSolutionMove = 0;
        turnSquare(3f);
    }

    @Override
    public void turnSquare(float delay) {
        DelayAction delayAction = new DelayAction(delay);
        RunnableAction turnSquare = new RunnableAction() {
            @Override
            public void run() {
                if (whichSolutionMove < solutionMoves.size()) {
                    touchArea2[(int) solutionMoves.get(whichSolutionMove).x][(int) solutionMoves.get(whichSolutionMove).y].solutionClick();
                    whichSolutionMove++;
                    turnSquare(1f);
                }
            }
        };
        SequenceAction sequenceAction = new SequenceAction(delayAction, turnSquare);
        addAction(sequenceAction);
    }

    @Override
    public void checkIfLevelCompleted() {
        numberOfEnds = 0;
        numberOfEndsConnected = 0;
        for (Vector2 position : levelMaps2.getEndingPositions(whichLevel)) {
            numberOfEnds++;
            if (dot[(int) position.x][(int) position.y].isStillConnected()) {
                numberOfEndsConnected++;
            }
        }
        if (numberOfEndsConnected == numberOfEnds && !finished) {
            // Finds when the last end's complete sound plays: ends at distance 4 and 7 give 1.9
            // and 2.5 seconds, so the completion steps wait 2.5 seconds. The delay is worked out
            // even when sound is off.
            float longestDelay = 0;
            for (Vector2 position : levelMaps2.getEndingPositions(whichLevel)) {
                if (dot[(int) position.x][(int) position.y].isStillConnected()) {
                    completeSound(dot[(int) position.x][(int) position.y].getDistanceFromSource());
                    if (dot[(int) position.x][(int) position.y].getDistanceFromSource() * 0.2f + 0.1f + 1f > longestDelay) {
                        longestDelay = dot[(int) position.x][(int) position.y].getDistanceFromSource() * 0.2f + 0.1f + 1f;
                    }
                }
            }
            finished = true;
            getStage().getRoot().findActor("game-engine").setTouchable(Touchable.disabled);
            // The options menu is locked only past level 26.
            if (whichLevel > 26) {
                getStage().getRoot().findActor("options-menu").setTouchable(Touchable.disabled);
            }
            finalFlowSequence();
            DelayAction delayAction = new DelayAction(longestDelay);
            RunnableAction startCompleting = new RunnableAction() {
                @Override
                public void run() {
                    getGameScreen().levelCompleteSteps();
                }
            };
            SequenceAction sequenceAction = new SequenceAction(delayAction, startCompleting);
            addAction(sequenceAction);
        }
    }

    @Override
    public void completeSound(final int finalDistance) {
        if (AssetLoader.saveFile.isSoundEnabled()) {
            DelayAction delay = new DelayAction(0.2f * finalDistance + 0.1f + 1f);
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

    public void finalFlowSequence() {
        // After 1 second the flow wave runs and then waits 2 seconds, repeated with no count
        // limit.
        DelayAction delayFlowSequence = new DelayAction(1f);
        RunnableAction flowAction = new RunnableAction() {
            @Override
            public void run() {
                expandFlow();
            }
        };
        DelayAction delay = new DelayAction();
        delay.setDuration(2f);

        SequenceAction everything = new SequenceAction(flowAction, delay);
        RepeatAction repeatEverything = new RepeatAction();
        repeatEverything.setAction(everything);
        repeatEverything.setCount(RepeatAction.FOREVER);

        SequenceAction delayAndEverything = new SequenceAction(delayFlowSequence, repeatEverything);

        addAction(delayAndEverything);
    }

    /**
     * Each connected dot pulses after 0.2 seconds per step of distance, so the pulse travels
     * outward from the sources; ends not yet finished also burst gold at that moment.
     */
    public void expandFlow() {
        for (int i = 0; i < levelMaps2.getLevelSize(whichLevel).x; i++) {
            for (int j = 0; j < levelMaps2.getLevelSize(whichLevel).y; j++) {
                if (dot[i][j] != null && dot[i][j].isStillConnected()) {
                    dot[i][j].delayedExpand(dot[i][j].getDistanceFromSource() * 0.2f);
                    if(dot[i][j].getDotType() == GameDot2.DotType.END && !dot[i][j].isFinished()){
                        dot[i][j].explodeGold(dot[i][j].getDistanceFromSource() * 0.2f);
                    }
                }
            }
        }
    }

    @Override
    public void shake(float shakeScale) {
        this.shakeScale = shakeScale;
        MoveToAction moveToAction = new MoveToAction();
        // Each step moves to a random point up to half the scale either side of the anchor over
        // 0.05 seconds, then calls shake again to queue the next step.
        float nextX = anchorPositionX + (random.nextFloat() - 0.5f) * shakeScale;
        float nextY = anchorPositionY + (random.nextFloat() - 0.5f) * shakeScale;
        moveToAction.setPosition(nextX, nextY);
        moveToAction.setDuration(0.05f);
        moveToAction.setInterpolation(Interpolation.sine);
        RunnableAction rerunAction = new RunnableAction() {
            @Override
            public void run() {
                // Reads the field rather than the captured argument, so a changed shakeScale
                // applies from the next step.
                shake(getShakeScale());
            }
        };
        shakeSequence = new SequenceAction(moveToAction, rerunAction);
        addAction(shakeSequence);
    }

    /**
     * Plays the shake sound, then after 7 seconds plays the ding, resets the latest shake step,
     * returns to the anchor and leaves for the home screen.
     */
    public void goToMenuWithRivers() {
        shakeSound();
        DelayAction delay = new DelayAction();
        delay.setDuration(7f);
        RunnableAction runnableAction = new RunnableAction() {
            @Override
            public void run() {
                dingSound();
                // Resets the stored latest step, then puts back the position the shake moved away
                // from.
                shakeSequence.reset();
                setX(anchorPositionX);
                setY(anchorPositionY);
                getGameScreen().goToHomeScreen();
            }
        };
        SequenceAction sequenceAction = new SequenceAction(delay, runnableAction);
        addAction(sequenceAction);
    }

    @Override
    public void dingSound() {
        if (AssetLoader.saveFile.isSoundEnabled()) {
            // The sound is fetched from the asset manager on each call, so the asset must still be
            // loaded.
            dingSound = manager.get("data/Sound/ding.wav", Sound.class);
            dingSound.play(1f);
        }
    }

    @Override
    public void shakeSound() {
        if (AssetLoader.saveFile.isSoundEnabled()) {
            shakeSound = manager.get("data/Sound/shake.wav", Sound.class);
            shakeSound.play(1f);
        }
    }

    @Override
    public float getShakeScale() {
        return shakeScale;
    }

    public LevelMaps2 getLevelMaps2() {
        return levelMaps2;
    }

    @Override
    public int getWhichLevel() {
        return whichLevel;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public GameScreen getGameScreen() {
        return gameScreen;
    }

    @Override
    public int getPreviousNumberOfStars() {
        return previousNumberOfStars;
    }

    @Override
    public DotBridge getGame() {
        return game;
    }

    @Override
    public boolean isSolution() {
        return solution;
    }
}
