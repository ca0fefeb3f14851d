/*
 * Invisible button covering the square between the dots at [i][j], [i][j+1], [i+1][j] and
 * [i+1][j+1]; a click rotates those four dots one step clockwise. It first reassigns the four
 * slots in the shared grid, then animates each dot to its new slot and locks input for the length
 * of the move. It then asks the GameEngine to break and rebuild bridges, check for completion and
 * count the turn. solutionClick runs the same board update without the touch lock.
 */
package com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;

public class TouchArea extends Button {

    private GameEngine gameEngine;

    /**
     * Row and column of the bottom-left dot of this square; i+1 and j+1 must both be valid grid
     * indices.
     */
    private int i;
    private int j;

    private Interpolation rotateInterpolation;
    private float rotateDuration;

    private ArrayList<GameDot> dotsConnectedToHolder;
    private ArrayList<BridgeLine> toBridgeLinesHolder;
    private ArrayList<BridgeLine> fromBridgeLinesHolder;

    /**
     * The dot grid this area rewrites in place, indexed [i][j], with i+1 being the row above.
     */
    private GameDot[][] gameDot;

    private GameDot gameDotHolder;
    private float xHolder;
    private float yHolder;

    private GameDot.DotColor colorHolder;


    private ArrayList<GameDot> dotsConnectedFromHolder;
    private int depthHolder;


    public TouchArea(Skin skin, int i, int j, GameDot[][] dot, GameEngine engine) {

        super(skin);

        gameDot = dot;

        this.i = i;
        this.j = j;

        gameEngine = engine;

        setColor(1, 1, 1, 0);

        // BOUND TO NEXT UP AND RIGHT DOTS
        setBounds(dot[i][j].getX() + dot[i][j].getWidth() / 2, dot[i][j].getY() + dot[i][j].getHeight() / 2, dot[i][j + 1].getX() - dot[i][j].getX(), dot[i + 1][j].getY() - dot[i][j].getY());

        // In level 1 only the area at row 2, column 3 reacts to clicks; every other level wires
        // all of its areas.
        if (getGameEngine().getWhichLevel() != 1 || (i == 2 && j == 3))
            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    setDotsRotating(true);

                    // The indexes are swapped before rotateDots because rotateDots reads each
                    // destination from the dot that used to hold that slot. Those dots have not
                    // moved yet, so their coordinates are still the old ones.
                    changeDotIndexes();

                    rotateDots();

                    disableTouchDuringRotation();

                    // Levels above 0 run the full turn while the dots are still animating, and the
                    // turn is counted only after the completion check. Level 0 instead reports the
                    // rotation and removes this area's listeners, so it reacts just once.
                    if (getGameEngine().getWhichLevel() > 0) {
                        destroySurroundingBridges();

                        gameEngine.checkIfDotsAreStillConnected();

                        gameEngine.removeUnconnectedDots();
                        gameEngine.expandConnections();

                        gameEngine.checkIfLevelCompleted();

                        gameEngine.decreaseRemainingTurns();

                        gameEngine.checkIfOutOfMoves();

                    } else {
                        gameEngine.tutorialRotated();
                        clearListeners();
                    }

                }
            });

        // The same duration drives the move actions and the touch lock, so input returns when the
        // moves finish.
        rotateInterpolation = Interpolation.linear;
        rotateDuration = 0.2f;

        dotsConnectedToHolder = new ArrayList<GameDot>();
        toBridgeLinesHolder = new ArrayList<BridgeLine>();
        fromBridgeLinesHolder = new ArrayList<BridgeLine>();


    }

    /**
     * This is the same board update as a click, except the turn is taken off first, touch is not
     * locked and out-of-moves is not checked.
     */
    public void solutionClick() {

        setDotsRotating(true);

        gameEngine.decreaseRemainingTurns();

        changeDotIndexes();

        rotateDots();

        destroySurroundingBridges();

        gameEngine.checkIfDotsAreStillConnected();

        gameEngine.removeUnconnectedDots();
        gameEngine.expandConnections();

        gameEngine.checkIfLevelCompleted();

    }

    public void setDotsRotating(boolean which) {

        gameDot[i][j].setRotating(which);
        gameDot[i][j + 1].setRotating(which);
        gameDot[i + 1][j + 1].setRotating(which);
        gameDot[i + 1][j].setRotating(which);

    }

    /**
     * The four references shift one place clockwise: bottom-left goes to top-left, top-left to
     * top-right, top-right to bottom-right and bottom-right to bottom-left. setIandJ keeps each
     * dot's stored indices matching its new slot.
     */
    public void changeDotIndexes() {

        // holds the bottom-left dot
        GameDot gameDotHolder = gameDot[i][j];
        // bottom-left slot takes the bottom-right dot
        gameDot[i][j] = gameDot[i][j + 1];
        gameDot[i][j].setIandJ(i, j);

        // bottom-right slot takes the top-right dot
        gameDot[i][j + 1] = gameDot[i + 1][j + 1];
        gameDot[i][j + 1].setIandJ(i, j + 1);

        gameDot[i + 1][j + 1] = gameDot[i + 1][j];
        gameDot[i + 1][j + 1].setIandJ(i + 1, j + 1);

        gameDot[i + 1][j] = gameDotHolder;
        gameDot[i + 1][j].setIandJ(i + 1, j);

    }

    /**
     * All four targets are read before any action runs, so no move sees another dot's new
     * position. For example, the dot now in [i+1][j], the former bottom-left one, moves up to
     * where the former top-left dot still sits.
     */
    public void rotateDots() {

        MoveToAction moveUpAction = new MoveToAction();
        moveUpAction.setPosition(gameDot[i + 1][j + 1].getX(), gameDot[i + 1][j + 1].getY());
        moveUpAction.setDuration(rotateDuration);
        moveUpAction.setInterpolation(rotateInterpolation);

        MoveToAction moveRightAction = new MoveToAction();
        moveRightAction.setPosition(gameDot[i][j + 1].getX(), gameDot[i][j + 1].getY());
        moveRightAction.setDuration(rotateDuration);
        moveRightAction.setInterpolation(rotateInterpolation);

        MoveToAction moveDownAction = new MoveToAction();
        moveDownAction.setPosition(gameDot[i][j].getX(), gameDot[i][j].getY());
        moveDownAction.setDuration(rotateDuration);
        moveDownAction.setInterpolation(rotateInterpolation);

        MoveToAction moveLeftAction = new MoveToAction();
        moveLeftAction.setPosition(gameDot[i + 1][j].getX(), gameDot[i + 1][j].getY());
        moveLeftAction.setDuration(rotateDuration);
        moveLeftAction.setInterpolation(rotateInterpolation);

        gameDot[i][j].addAction(moveLeftAction);
        gameDot[i + 1][j].addAction(moveUpAction);
        gameDot[i + 1][j + 1].addAction(moveRightAction);
        gameDot[i][j + 1].addAction(moveDownAction);

    }

    /**
     * Input is locked on the actor named "game-engine", which needs this area to be on a stage.
     * After rotateDuration the rotating flags clear and touch comes back only if the game has not
     * finished.
     */
    public void disableTouchDuringRotation() {

        getStage().getRoot().findActor("game-engine").setTouchable(Touchable.disabled);

        DelayAction delay = new DelayAction();
        delay.setDuration(rotateDuration);

        RunnableAction stopRotatingRefresh = new RunnableAction() {
            @Override
            public void run() {
                setDotsRotating(false);

                if (!getGameEngine().isFinished()) {
                    getStage().getRoot().findActor("game-engine").setTouchable(Touchable.enabled);
                }


            }
        };

        SequenceAction sequence = new SequenceAction(delay, stopRotatingRefresh);
        addAction(sequence);

    }

    /**
     * Each of the four moved dots drops all its connections, and the engine calls that follow
     * recheck connectivity on the new layout.
     */
    public void destroySurroundingBridges() {

        destroySurroundingBridgesForDot(gameDot[i][j]);

        destroySurroundingBridgesForDot(gameDot[i][j + 1]);

        destroySurroundingBridgesForDot(gameDot[i + 1][j + 1]);

        destroySurroundingBridgesForDot(gameDot[i + 1][j]);

    }

    public void destroySurroundingBridgesForDot(GameDot whichDot) {

        whichDot.destroyAllConnections();

    }

    public GameEngine getGameEngine() {
        return gameEngine;
    }
}
