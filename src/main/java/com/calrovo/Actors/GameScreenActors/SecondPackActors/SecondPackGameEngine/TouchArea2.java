/*
 * An invisible button covers the square between four neighbouring dots of a second-pack board, and
 * clicking it turns those four dots one step around the square. A click lowers the turn count,
 * swaps the four dots in the shared GameDot2 array and animates them to their new slots. It then
 * locks board input for the animation, cuts the four dots' bridges, and has GameEngine2 rebuild
 * connections and test for a win or, past level 26, for running out of moves. solutionClick
 * replays the same move without the tutorial count, touch lock or move check.
 */
package com.calrovo.Actors.GameScreenActors.SecondPackActors.SecondPackGameEngine;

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
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine.BridgeLine;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine.GameDot;

import java.util.ArrayList;

public class TouchArea2 extends Button{

    private int i, j;
    private GameEngine2 gameEngine;
    private GameDot gameDotHolder;
    private GameDot2[][] gameDot;
    private int depthHolder;
    private ArrayList<GameDot> dotsConnectedToHolder;
    private ArrayList<GameDot> dotsConnectedFromHolder;
    private ArrayList<BridgeLine> toBridgeLinesHolder;
    private ArrayList<BridgeLine> fromBridgeLinesHolder;

    private Interpolation rotateInterpolation;
    private float rotateDuration;
    private int tutorialCountdown;

    /**
     * Needs dots at [i][j], [i+1][j] and [i][j+1] at construction, since the bounds are measured
     * from them, so i + 1 and j + 1 must be valid indexes.
     */
    public TouchArea2(Skin skin, int i, int j, GameDot2 gameDot[][], GameEngine2 gameEngine) {
        super(skin);
        this.gameDot = gameDot;
        this.i = i;
        this.j = j;
        this.gameEngine = gameEngine;
        setColor(1,1,1,0);
        tutorialCountdown = 0;
        // Starts at the centre of dot [i][j] and spans the spacing to its neighbours at [i+1][j]
        // and [i][j+1], so the area covers the square between the four dot centres.
        setBounds(gameDot[i][j].getX() + gameDot[i][j].getWidth()/2, gameDot[i][j].getY() + gameDot[i][j].getHeight()/2, gameDot[i + 1][j].getX() - gameDot[i][j].getX(), gameDot[i][j + 1].getY() - gameDot[i][j].getY());

        // && binds tighter than ||, so every area gets a listener except on level 26, where only
        // the areas at (1,0) and (4,0) respond.
        if(getGameEngine().getWhichLevel() != 26 || i == 1 && j == 0 || i == 4 && j == 0){
            addListener(new ClickListener(){

                @Override
                public void clicked (InputEvent event, float x, float y) {
                    setDotsRotating(true);

                    if(getGameEngine().getWhichLevel() == 26){
                        // The count is kept per area, so each tutorial area stops responding after
                        // its second click.
                        tutorialCountdown++;
                        if(tutorialCountdown == 2)
                            setTouchable(Touchable.disabled);
                    }

                    gameEngine.decreaseRemainingTurns();
                    changeDotIndexes();
                    rotateDots();
                    disableTouchDuringRotation();
                    destroySurroundingBridges();
                    gameEngine.checkIfDotsAreStillConnected();
                    gameEngine.removeUnconnectedDots();
                    gameEngine.expandConnections();
                    gameEngine.checkIfLevelCompleted();
                    if(getGameEngine().getWhichLevel() > 26)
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

    public void changeDotIndexes(){
        // Shifts the four dots one slot around the square: [i+1][j] goes to [i][j], [i+1][j+1] to
        // [i+1][j], [i][j+1] to [i+1][j+1], and the old [i][j] to [i][j+1]. Each dot's own indexes
        // are updated to match.
        GameDot2 gameDotHolder = gameDot[i][j];
        {
            gameDot[i][j] = gameDot[i + 1][j];
            gameDot[i][j].setIandJ(i, j);
            gameDot[i + 1][j] = gameDot[i + 1][j + 1];
            gameDot[i + 1][j].setIandJ(i + 1, j);
            gameDot[i + 1][j + 1] = gameDot[i][j + 1];
            gameDot[i + 1][j + 1].setIandJ(i + 1, j + 1);
            gameDot[i][j + 1] = gameDotHolder;
            gameDot[i][j + 1].setIandJ(i, j + 1);
        }
    }

    /**
     * Runs after changeDotIndexes, and each MoveToAction takes its target from a dot that has not
     * moved yet, since actions only run later in act. Every dot therefore ends at the old screen
     * position of its new slot; for example, the old [i][j], now at [i][j+1], moves to where the
     * old [i][j+1] stood.
     */
    public void rotateDots(){
        MoveToAction moveUpAction = new MoveToAction();
        moveUpAction.setPosition(gameDot[i + 1][j + 1].getX(), gameDot[i + 1][j + 1].getY());
        moveUpAction.setDuration(rotateDuration); //change if needed
        moveUpAction.setInterpolation(rotateInterpolation);

        MoveToAction moveRightAction = new MoveToAction();
        moveRightAction.setPosition(gameDot[i + 1][j].getX(), gameDot[i + 1][j].getY());
        moveRightAction.setDuration(rotateDuration); //change if needed
        moveRightAction.setInterpolation(rotateInterpolation);

        MoveToAction moveDownAction = new MoveToAction();
        moveDownAction.setPosition(gameDot[i][j].getX(), gameDot[i][j].getY());
        moveDownAction.setDuration(rotateDuration); //change if needed
        moveDownAction.setInterpolation(rotateInterpolation);

        MoveToAction moveLeftAction = new MoveToAction();
        moveLeftAction.setPosition(gameDot[i][j + 1].getX(), gameDot[i][j + 1].getY());
        moveLeftAction.setDuration(rotateDuration); //change if needed
        moveLeftAction.setInterpolation(rotateInterpolation);

        gameDot[i][j].addAction(moveLeftAction);
        gameDot[i + 1][j].addAction(moveDownAction);
        gameDot[i + 1][j + 1].addAction(moveRightAction);
        gameDot[i][j + 1].addAction(moveUpAction);
    }

    public void disableTouchDuringRotation(){
        // Disables the whole board actor named "game-engine", not just this area, so no other
        // square can be turned mid-animation.
        getStage().getRoot().findActor("game-engine").setTouchable(Touchable.disabled);

        DelayAction delay = new DelayAction();
        delay.setDuration(rotateDuration); //change if needed

        RunnableAction stopRotatingRefresh = new RunnableAction(){
            @Override
            public void run() {
                setDotsRotating(false);

                // Leaves the board locked once the engine reports the level finished.
                if(!getGameEngine().isFinished()){
                    getStage().getRoot().findActor("game-engine").setTouchable(Touchable.enabled);
                }
            }
        };

        SequenceAction sequence = new SequenceAction(delay, stopRotatingRefresh);
        addAction(sequence);
    }

    public void destroySurroundingBridges(){
        gameDot[i][j].destroyAllConnections();
        gameDot[i][j + 1].destroyAllConnections();
        gameDot[i + 1][j + 1].destroyAllConnections();
        gameDot[i + 1][j].destroyAllConnections();
    }

    public GameEngine2 getGameEngine(){
        return gameEngine;
    }
}
