/*
 * Lays an invisible button over a 2 by 2 block of dots. A click rotates the four dots one slot
 * clockwise, both in the shared grid array and on screen, and clears both colours' links around
 * them. It then runs the engine's steps in order: still-connected check, removal of unconnected
 * dots, regrowth of lines and level-completion check, plus the out-of-moves check past level 51.
 * solutionClick runs the same chain without the touch lock, the tutorial count or the out-of-moves
 * check. The array is shared with whoever passed it in, so each swap is visible to them.
 */
package com.calrovo.Actors.GameScreenActors.ThirdPackActors.ThirdPackGameEngine;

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

/**
 * Invisible square between four dots; a click turns them a quarter clockwise.
 */
public class TouchArea3 extends Button {

    private int i, j;
    private GameEngine3 gameEngine;
    private GameDot3[][] gameDot;

    private Interpolation rotateInterpolation;
    private float rotateDuration;
    private int tutorialCountdown;

    public TouchArea3(Skin skin, int i, int j, GameDot3 gameDot[][], GameEngine3 gameEngine) {
        super(skin);
        this.gameDot = gameDot;
        this.i = i;
        this.j = j;
        this.gameEngine = gameEngine;
        setColor(1,1,1,0);
        tutorialCountdown = 0;
        // Spans from the centre of dot (i, j) to the centre of dot (i + 1, j + 1), read from the
        // dots' home positions at construction, so the square covers the middle of the block.
        setBounds(gameDot[i][j].getX() + gameDot[i][j].getWidth()/2, gameDot[i][j].getY() + gameDot[i][j].getHeight()/2, gameDot[i + 1][j].getX() - gameDot[i][j].getX(), gameDot[i][j + 1].getY() - gameDot[i][j].getY());

        //On the tutorial only its two squares turn, twice each
        if(getGameEngine().getWhichLevel() != 51 || i == 1 && j == 0 || i == 4 && j == 0){
            // Elsewhere on level 51 the area gets no listener, so a click on it does nothing.
            addListener(new ClickListener(){

                @Override
                public void clicked (InputEvent event, float x, float y) {
                    setDotsRotating(true);

                    if(getGameEngine().getWhichLevel() == 51){
                        tutorialCountdown++;
                        if(tutorialCountdown == 2)
                            setTouchable(Touchable.disabled);
                    }

                    gameEngine.decreaseRemainingTurns();
                    // Slots are swapped before the move actions are built, since rotateDots reads
                    // the new slots. Links are destroyed before the engine steps, so those steps
                    // see the block unlinked.
                    changeDotIndexes();
                    rotateDots();
                    disableTouchDuringRotation();
                    destroySurroundingBridges();
                    gameEngine.checkIfDotsAreStillConnected();
                    gameEngine.removeUnconnectedDots();
                    gameEngine.expandConnections();
                    gameEngine.checkIfLevelCompleted();
                    //The tutorial has no remaining turns
                    if(getGameEngine().getWhichLevel() > 51)
                        gameEngine.checkIfOutOfMoves();
                }
            });
        }
        rotateInterpolation = Interpolation.linear;
        rotateDuration = 0.2f;
    }

    public void solutionClick(){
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

    public void setDotsRotating(boolean which){
        gameDot[i][j].setRotating(which);
        gameDot[i][j + 1].setRotating(which);
        gameDot[i + 1][j + 1].setRotating(which);
        gameDot[i + 1][j].setRotating(which);
    }

    /**
     * Cycles the slots, taking j as pointing up: bottom-left (i, j) goes to top-left (i, j + 1),
     * top-left to top-right, top-right to bottom-right, and bottom-right to bottom-left. Each
     * moved dot gets its new indexes.
     */
    public void changeDotIndexes(){
        GameDot3 gameDotHolder = gameDot[i][j];
        gameDot[i][j] = gameDot[i + 1][j];
        gameDot[i][j].setIandJ(i, j);
        gameDot[i + 1][j] = gameDot[i + 1][j + 1];
        gameDot[i + 1][j].setIandJ(i + 1, j);
        gameDot[i + 1][j + 1] = gameDot[i][j + 1];
        gameDot[i + 1][j + 1].setIandJ(i + 1, j + 1);
        gameDot[i][j + 1] = gameDotHolder;
        gameDot[i][j + 1].setIandJ(i, j + 1);
    }

    /**
     * Runs after the indexes changed, so each dot moves to where the dot now sharing its slot
     * still stands.
     */
    public void rotateDots(){
        // Targets are read now, before any move starts, so each one is the spot where the dot's
        // new slot-mate still stands. For example, the dot now at (i, j + 1), which came from (i,
        // j), is sent up to where the old top-left dot stands.
        MoveToAction moveUpAction = new MoveToAction();
        moveUpAction.setPosition(gameDot[i + 1][j + 1].getX(), gameDot[i + 1][j + 1].getY());
        moveUpAction.setDuration(rotateDuration);
        moveUpAction.setInterpolation(rotateInterpolation);

        MoveToAction moveRightAction = new MoveToAction();
        moveRightAction.setPosition(gameDot[i + 1][j].getX(), gameDot[i + 1][j].getY());
        moveRightAction.setDuration(rotateDuration);
        moveRightAction.setInterpolation(rotateInterpolation);

        MoveToAction moveDownAction = new MoveToAction();
        moveDownAction.setPosition(gameDot[i][j].getX(), gameDot[i][j].getY());
        moveDownAction.setDuration(rotateDuration);
        moveDownAction.setInterpolation(rotateInterpolation);

        MoveToAction moveLeftAction = new MoveToAction();
        moveLeftAction.setPosition(gameDot[i][j + 1].getX(), gameDot[i][j + 1].getY());
        moveLeftAction.setDuration(rotateDuration);
        moveLeftAction.setInterpolation(rotateInterpolation);

        gameDot[i][j].addAction(moveLeftAction);
        gameDot[i + 1][j].addAction(moveDownAction);
        gameDot[i + 1][j + 1].addAction(moveRightAction);
        gameDot[i][j + 1].addAction(moveUpAction);
    }

    /**
     * Looks up the actor named game-engine on the stage, so the area must be on a stage. Touch
     * comes back 0.2 s later, when the move ends, unless the engine reports finished.
     */
    public void disableTouchDuringRotation(){
        getStage().getRoot().findActor("game-engine").setTouchable(Touchable.disabled);

        DelayAction delay = new DelayAction();
        delay.setDuration(rotateDuration);

        RunnableAction stopRotatingRefresh = new RunnableAction(){
            @Override
            public void run() {
                setDotsRotating(false);

                if(!getGameEngine().isFinished()){
                    getStage().getRoot().findActor("game-engine").setTouchable(Touchable.enabled);
                }
            }
        };

        SequenceAction sequence = new SequenceAction(delay, stopRotatingRefresh);
        addAction(sequence);
    }

    /**
     * Both colours' links of the four dots go; the engine then grows them again.
     */
    public void destroySurroundingBridges(){
        // REDBLUE is not listed, since the dots keep only red and blue links.
        for(GameDot3.Dot3Color colour : new GameDot3.Dot3Color[]{GameDot3.Dot3Color.RED, GameDot3.Dot3Color.BLUE}){
            gameDot[i][j].destroyAllConnections(colour);
            gameDot[i][j + 1].destroyAllConnections(colour);
            gameDot[i + 1][j + 1].destroyAllConnections(colour);
            gameDot[i + 1][j].destroyAllConnections(colour);
        }
    }

    public GameEngine3 getGameEngine(){
        return gameEngine;
    }
}
