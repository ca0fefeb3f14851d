package com.calrovo.Actors.GameScreenActors.ThirdPackActors.ThirdPackGameEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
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

/**
 * It is to be used to keep track of the dots, to check for end games and otherwise
 * allow the player to play the game.
 */
public class GameEngine3 extends GameEngine{

    //Canvas
    private DotBridge game;
    private DBAssetManager manager;

    //CONNECTED TO LEVEL DIFFICULTY
    //Each of these variable not only keeps track of the number of endpoints that
    //are connected but also determines if the level has been finished
    private int numberOfEnds, closestRedDistance, closestBlueDistance, numberOfEndsConnected;
    private List<Connector3> connector3List;
    private float anchorPositionX, anchorPositionY;
    private LevelMaps3 levelMaps3;
    private int whichLevel;
    private GameScreen gameScreen;
    private boolean firstRound, solution, finished;
    private GameDot3[][] dot;
    private TouchArea3[][] touchArea;

    //CONNECTED TO HELPER CLASS
    //Keeps track of which source dots already have their closest distance recorded
    private List<GameDot3> closestDotFound;
    private int furthestDistanceFromEnd;

    //CONNECTED TO SOLUTION SOLVER
    //This list holds the coordinates for the solution to a level and the integer is used to tell which solution
    //move the engine is currently on
    private int whichSolutionMove;
    private ArrayList<Vector2> solutionMoves;

    //SOUNDS
    //All of these sounds are used in the game engine
    private Sound shakeSound, dingSound, start, complete, pop, outOfMovesSound;
    private Random r; //used to randomise where the shake ends
    private SequenceAction shakeSequence; //used to used continuous shaking
    private float shakeScale; //determines how much to shake
    private ArrayList<Integer> popList; //each distance away from an end connected has it's sound pop list

    //NUMBER OF REMAINING TURNS
    private RemainingTurns remainingTurns;

    //STARS
    private int previousNumberOfStars;

    //RIPPLE ACTION
    private RippleAction3 rippleAction;

    public GameEngine3(DotBridge game, GameScreen gameScreen, RemainingTurns remainingTurns, int whichLevel, boolean solution) {
        //Canvas
        this.game = game;
        manager = game.getManager();

        //CONNECTED TO LEVEL DIFFICULTY
        this.whichLevel = whichLevel;
        this.solution = solution;

        //SOUNDS
        start = manager.get("data/Sound/start.wav", Sound.class);
        complete = manager.get("data/Sound/complete.wav", Sound.class);
        pop = manager.get("data/Sound/connect.wav", Sound.class);
        outOfMovesSound = manager.get("data/Sound/outofturns.wav", Sound.class);
        popList = new ArrayList<Integer>();
        r = new Random();

        //NUMBER OF REMAINING TURNS
        if(whichLevel > 51 || whichLevel == 51 && !gameScreen.isStoryOn()){
            this.remainingTurns = remainingTurns;
        }

        //STARS
        this.previousNumberOfStars = AssetLoader.saveFile.getStarsForLevel(whichLevel);

        //CONNECTED TO GAME SCREEN
        this.gameScreen = gameScreen;

        //CONNECTED TO LEVEL MAP
        levelMaps3 = new LevelMaps3();

        //Connected to Connector object
        connector3List = new ArrayList<Connector3>();
        firstRound = true;

        //Getting the correct size for the engine and then adding it the stage
        this.setWidth((Gdx.graphics.getWidth() * 4 / 5 * (levelMaps3.getLevelSize(whichLevel).x - 1) / 9));
        // Both sizes are Vector2 floats, so this divides as floats: a map 10 dots wide and 7 high
        // on a 1080-pixel screen gives a width of 1080 * 4 / 5 * 9 / 9 = 864 and a height of 6 / 9
        // * 864 = 576. The leading int product divides as integers first.
        this.setHeight(((levelMaps3.getLevelSize(whichLevel).y - 1) / (levelMaps3.getLevelSize(whichLevel).x - 1)) * this.getWidth());
        this.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, Align.center);
        // Recorded after centring; shaking offsets from this point and resetting returns to it.
        anchorPositionX = this.getX();
        anchorPositionY = this.getY();

        //Setting up the engine
        setUpDots();
        setUpConnections();
        setUpTouchAreas();
        expandConnections();
        setTouchableUntilAnimationFinished();
        firstRound = false;

        //Ripple action
        rippleAction = new RippleAction3(dot, levelMaps3, whichLevel);
        this.addAction(rippleAction);

        // Runs after setup, so the touch areas the solver clicks already exist.
        if(solution){
            solvePuzzle();
        }

        if(AssetLoader.saveFile.isSoundEnabled()){
            playIntroSound();
        }
    }

    @Override
    public void setUpDots(){
        //Creating the grid according to the size of the map for the level
        dot = new GameDot3[(int) levelMaps3.getLevelSize(whichLevel).x][(int) levelMaps3.getLevelSize(whichLevel).y];
        for(int i = 0; i < levelMaps3.getLevelSize(whichLevel).x; i ++){
            for(int j = 0; j < levelMaps3.getLevelSize(whichLevel).y; j ++){

                //If the map has a dot in each coordinate that isn't blank, then create a dot object with a special colour
                if(levelMaps3.getLevelMap(whichLevel)[(int) levelMaps3.getLevelSize(whichLevel).y - j - 1][i] != 0){
                    dot[i][j] = new GameDot3(levelMaps3.getLevelMap(whichLevel)[(int) levelMaps3.getLevelSize(whichLevel).y - j - 1][i], i, j, this);
                    dot[i][j].appearAction();
                    this.addActor(dot[i][j]);
                }
            }
        }
    }

    @Override
    public void setUpTouchAreas(){
        //Creating a grid for the touch areas according to the size of the map for the level
        touchArea = new TouchArea3[(int) levelMaps3.getLevelSize(whichLevel).x][(int) levelMaps3.getLevelSize(whichLevel).y];
        // Loops stop one short of each size because the block also uses i + 1 and j + 1. A touch
        // area exists only where all four corners of a 2x2 block hold dots, so the last row and
        // column of touchArea always stay null.
        for(int i = 0; i < levelMaps3.getLevelSize(whichLevel).x - 1; i ++){
            for(int j = 0; j < levelMaps3.getLevelSize(whichLevel).y - 1; j ++){
                if(dot[i][j] != null && dot[i + 1][j] != null && dot[i][j + 1] != null && dot[i + 1][j + 1] != null) {
                    touchArea[i][j] = new TouchArea3(AssetLoader.skin, i, j, dot, this);
                    this.addActor(touchArea[i][j]);
                }
            }
        }
    }

    @Override
    public void decreaseRemainingTurns(){
        if(whichLevel > 51 || whichLevel == 51 && !gameScreen.isStoryOn()){
            remainingTurns.decreaseTurnsRemaining();
        }
    }

    @Override
    public void checkIfOutOfMoves(){
        // Hitting zero turns ends the game only once, and never after the level is complete.
        if(!finished && remainingTurns.getTurnsRemaining() == 0) {
            //Disable menu and game engine
            finished = true;

            if(AssetLoader.saveFile.isSoundEnabled()) {
                outOfMovesSound.play(0.8f);
            }

            // Both stage actors must exist under these names, or findActor returns null here.
            this.getStage().getRoot().findActor("options-menu").setTouchable(Touchable.disabled);
            this.getStage().getRoot().findActor("game-engine").setTouchable(Touchable.disabled);

            //Creating completion widget
            OutOfMovesWidget outOfMovesWidget = new OutOfMovesWidget(game, whichLevel, gameScreen);
            this.getStage().addActor(outOfMovesWidget);

            //Hiding the options button
            gameScreen.getOptionsButtons().vanish();
        }
    }

    @Override
    public void setUpConnections(){
        //Counts the starting positions as they are processed
        int sourceDot = 0, depth = 1;

        //Setting up a sound and pitch that will be used for the popping sounds
        playSound(-1, 0);

        //Avoiding null exceptions
        closestDotFound = new ArrayList<GameDot3>();

        //Going through each starting position and then going from that position and telling any connected dots
        //which is the source dot and what is the distance that they are from it is
        for(Vector2 position : levelMaps3.getStartingPositions(whichLevel)){

            //Expanding the source dot in its own colour
            dot[(int) position.x][(int) position.y].expand(dot[(int) position.x][(int) position.y].getDotColor());

            //Making a check connection with the source dot and the one around it
            findSurroundingDots(dot[(int) position.x][(int) position.y], dot[(int) position.x][(int) position.y], 0);

            sourceDot ++;

        }

        //Much like look for connections, but this wave is also assigning the closest connection to the endpoints
        //so that the game will know where all the connections are relevant to the source
        depth = 1;
        boolean stillRedDotsToGrow = true;
        while(stillRedDotsToGrow){
            stillRedDotsToGrow = false;
            for(int i = 0; i < levelMaps3.getLevelSize(whichLevel).x; i ++) {
                for (int j = 0; j < levelMaps3.getLevelSize(whichLevel).y; j++) {
                    if(dot[i][j] != null && dot[i][j].getDistanceFromSource(GameDot3.Dot3Color.RED) == depth){
                        stillRedDotsToGrow = true;
                        findSurroundingDots(dot[i][j], dot[i][j].getSourceDot(GameDot3.Dot3Color.RED), depth);
                    }
                }
            }
            depth ++;
        }

        depth = 1;
        boolean stillBlueDotsToGrow = true;
        while(stillBlueDotsToGrow){
            stillBlueDotsToGrow = false;
            for(int i = 0; i < levelMaps3.getLevelSize(whichLevel).x; i ++) {
                for (int j = 0; j < levelMaps3.getLevelSize(whichLevel).y; j++) {
                    if(dot[i][j] != null && dot[i][j].getDistanceFromSource(GameDot3.Dot3Color.BLUE) == depth){
                        stillBlueDotsToGrow = true;
                        findSurroundingDots(dot[i][j], dot[i][j].getSourceDot(GameDot3.Dot3Color.BLUE), depth);
                    }
                }
            }
            depth ++;
        }
    }

    public void findSurroundingDots(GameDot3 centerDot, GameDot3 sourceDot, int distanceFromSource){

        //Here the game engine is just going through all the dots around a dot, checking if it has a source dot
        //and then if it isn't filled it's source dot with the connection, it will set a new source dot for it if any of the red or blue dots
        //come in close contact with it.
        if(centerDot.getJ() > 0 && dot[centerDot.getI()][centerDot.getJ() - 1] != null) {
            checkConnection(centerDot, dot[centerDot.getI()][centerDot.getJ() - 1], sourceDot, distanceFromSource);
        }

        if(centerDot.getI() > 0 && dot[centerDot.getI() - 1][centerDot.getJ()] != null) {
            checkConnection(centerDot, dot[centerDot.getI() - 1][centerDot.getJ()], sourceDot, distanceFromSource);
        }

        if(centerDot.getJ() < this.getLevelMaps3().getLevelSize(whichLevel).y - 1 && dot[centerDot.getI()][centerDot.getJ() + 1] != null) {
            checkConnection(centerDot, dot[centerDot.getI()][centerDot.getJ() + 1], sourceDot, distanceFromSource);
        }

        if(centerDot.getI() < this.getLevelMaps3().getLevelSize(whichLevel).x - 1 && dot[centerDot.getI() + 1][centerDot.getJ()] != null) {
            checkConnection(centerDot, dot[centerDot.getI() + 1][centerDot.getJ()], sourceDot, distanceFromSource);
        }
    }

    /**
     * Only connector and end dots can receive a link, and only in the source's colour or when they
     * are REDBLUE; every other dot type stops the growth.
     */
    public void checkConnection(GameDot3 firstDot, GameDot3 secondDot, GameDot3 sourceDot, int distanceFromSource){
        //Making sure that the second dot can be connected to
        switch(secondDot.getDotType()) {

            //If the second dot was a connector, then it can only be connected to the first dot if it was the right colour
            case CONNECTOR:
                if(secondDot.getDotColor() == sourceDot.getDotColor() || secondDot.getDotColor() == GameDot3.Dot3Color.REDBLUE) {
                    connectTwoDots(firstDot, secondDot, sourceDot, distanceFromSource);
                }
                break;

            //If the second dot was an end point, then it can only be connected to the first dot if it was the right colour
            case END:
                if(secondDot.getDotColor() == sourceDot.getDotColor() || secondDot.getDotColor() == GameDot3.Dot3Color.REDBLUE) {
                    connectTwoDots(firstDot, secondDot, sourceDot, distanceFromSource);
                }
                break;
            default:
                break;
        }
    }

    public void connectTwoDots(GameDot3 firstDot, GameDot3 secondDot, GameDot3 sourceDot, int distanceFromSource){
        //If first dot is already connected to second dot as a from dot
        if(firstDot.isConnectedFrom(secondDot, sourceDot.getDotColor()) && secondDot.getDistanceFromSource(sourceDot.getDotColor()) > firstDot.getDistanceFromSource(sourceDot.getDotColor())){
            firstDot.disconnectFrom(secondDot);
            secondDot.disconnectTo(firstDot);
            secondDot.contract(sourceDot.getDotColor());
        }

        //If any of the dots are not already connected, then they should be connected
        if(!firstDot.isConnectedTo(secondDot, sourceDot.getDotColor()) && !firstDot.isConnectedFrom(secondDot, sourceDot.getDotColor())) {
            //Assigning the red and blue variables for the correct sources and distances for the source dot
            switch(sourceDot.getDotColor()) {
                case RED:
                    // Only the first new link made for each source records the closest distance. A
                    // later source of the same colour overwrites the shared value.
                    if (!closestDotFound.contains(sourceDot)){
                        closestRedDistance = distanceFromSource + 1;
                        closestDotFound.add(sourceDot);
                    }
                    break;
                case BLUE:
                    if (!closestDotFound.contains(sourceDot)){
                        closestBlueDistance = distanceFromSource + 1;
                        closestDotFound.add(sourceDot);
                    }
                    break;
                default:
                    break;
            }

            //Creating the connector object in the colour of the source dot
            Connector3 connector = new Connector3(AssetLoader.gameAtlas.findRegion("blue-line"), firstDot, secondDot, sourceDot, distanceFromSource);
            if(sourceDot.getDotColor() == GameDot3.Dot3Color.RED) {
                connector = new Connector3(AssetLoader.gameAtlas.findRegion("red-line"), firstDot, secondDot, sourceDot, distanceFromSource);
            }
            connector3List.add(connector);

            this.addActor(connector);
            connector.toBack();

            //Actually connecting the two dots
            firstDot.connectTo(secondDot, connector, sourceDot.getDotColor());

            //Making sure the second dot is still connected
            secondDot.setStillConnected(true, sourceDot.getDotColor());

            //Connecting the from dot and then giving it it's information
            //If the first dot is closer the source dot than the second dot currently is
            if(secondDot.getDistanceFromSource(sourceDot.getDotColor()) > distanceFromSource + 1){
                secondDot.connectFrom(firstDot, connector, sourceDot, distanceFromSource + 1);
            }else{
                //If the distance is already the same or smaller then the source remains the same
                secondDot.connectFrom(firstDot, connector, secondDot.getSourceDot(sourceDot.getDotColor()), secondDot.getDistanceFromSource(sourceDot.getDotColor()));
            }
        }else if(firstDot.isConnectedTo(secondDot, sourceDot.getDotColor()) && !secondDot.isStillConnected(sourceDot.getDotColor())){
            secondDot.setStillConnected(true, sourceDot.getDotColor());
            secondDot.setDistanceFromSource(distanceFromSource + 1, sourceDot.getDotColor());
        }

    }

    @Override
    public void checkIfDotsAreStillConnected(){
        for(int i = 0; i < levelMaps3.getLevelSize(whichLevel).x; i ++) {
            for (int j = 0; j < levelMaps3.getLevelSize(whichLevel).y; j++) {
                //All the dots are being reset so that they can be checked if they are still connectors
                if (dot[i][j] != null) {
                    dot[i][j].setStillConnected(false, GameDot3.Dot3Color.RED);
                    dot[i][j].setStillConnected(false, GameDot3.Dot3Color.BLUE);
                    // 100 marks "not reached". It must stay above any distance growth can produce,
                    // or the distance check in connectTwoDots would keep a stale source.
                    dot[i][j].setDistanceFromSource(100, GameDot3.Dot3Color.RED);
                    dot[i][j].setDistanceFromSource(100, GameDot3.Dot3Color.BLUE);
                }
            }
        }

        // Cleared so that pops replay and the closest distances are measured again for this pass.
        popList.clear();
        closestDotFound.clear();

        //Beginning the search all from the starting positions.
        for(Vector2 position : levelMaps3.getStartingPositions(whichLevel)){
            dot[(int) position.x][(int) position.y].setStillConnected(true, dot[(int) position.x][(int) position.y].getDotColor());
            // Start dots are the roots at distance 0 in their own colour. Without this, the depth
            // loop below would find no dot at depth 1.
            dot[(int) position.x][(int) position.y].setDistanceFromSource(0, dot[(int) position.x][(int) position.y].getDotColor());
            findSurroundingDots(dot[(int) position.x][(int) position.y], dot[(int) position.x][(int) position.y], 0);
        }

        int depth = 1;
        boolean stillRedDotsToGrow = true, stillBlueDotsToGrow = true;
        // Unlike the setup pass, red and blue grow together here, one depth at a time.
        while(stillRedDotsToGrow || stillBlueDotsToGrow){
            stillRedDotsToGrow = false;
            stillBlueDotsToGrow = false;
            for(int i = 0; i < levelMaps3.getLevelSize(whichLevel).x; i ++) {
                for (int j = 0; j < levelMaps3.getLevelSize(whichLevel).y; j++) {
                    if(dot[i][j] != null && dot[i][j].getDistanceFromSource(GameDot3.Dot3Color.RED) == depth){
                        stillRedDotsToGrow = true;
                        findSurroundingDots(dot[i][j], dot[i][j].getSourceDot(GameDot3.Dot3Color.RED), depth);
                    }
                    if(dot[i][j] != null && dot[i][j].getDistanceFromSource(GameDot3.Dot3Color.BLUE) == depth){
                        stillBlueDotsToGrow = true;
                        findSurroundingDots(dot[i][j], dot[i][j].getSourceDot(GameDot3.Dot3Color.BLUE), depth);
                    }
                }
            }
            depth ++;
        }
    }

    @Override
    public void removeUnconnectedDots(){
        for(int i = 0; i < levelMaps3.getLevelSize(whichLevel).x; i ++) {
            for (int j = 0; j < levelMaps3.getLevelSize(whichLevel).y; j++) {
                if(dot[i][j] != null && !dot[i][j].isStillConnected(GameDot3.Dot3Color.RED)){
                    dot[i][j].destroyAllConnections(GameDot3.Dot3Color.RED);
                }
                if(dot[i][j] != null && !dot[i][j].isStillConnected(GameDot3.Dot3Color.BLUE)){
                    dot[i][j].destroyAllConnections(GameDot3.Dot3Color.BLUE);
                }
            }
        }
    }

    public void removeConnector(Connector3 whichConnector){
        connector3List.remove(whichConnector);
        whichConnector.remove();
    }

    @Override
    public void expandConnections(){
        for(Connector3 connector : connector3List){
            // Only new connectors expand and pop, so existing lines are not animated again.
            if(!connector.isExpanded()) {
                if (connector.getColour() == GameDot3.Dot3Color.RED) {
                    connector.expand(firstRound, closestRedDistance);
                    playSound(connector.getDistanceFromSource(), closestRedDistance);
                } else {
                    connector.expand(firstRound, closestBlueDistance);
                    playSound(connector.getDistanceFromSource(), closestBlueDistance);
                }
            }
        }
    }

    //The sound is just a variable that will play increasingly higher tones
    public void playSound(int connectorDistance, int closestDistance) {
        // Timing is relative to the closest link: with the closest at 3, a connector at distance 4
        // gives 2 and pops 0.45 seconds later. In the first round the raw distance is used
        // instead, after a 2-second lead, so distance 3 pops at 2.6 seconds.
        int distance = ((connectorDistance + 1) - closestDistance);
        if(firstRound) {
            distance = connectorDistance;
        }

        // popList allows one pop per distance step per pass, however many connectors share that
        // step.
        if(!popList.contains(distance) && AssetLoader.saveFile.isSoundEnabled()) {
            popList.add(distance);

            DelayAction delay = new DelayAction();
            if(firstRound){
                delay.setDuration(2 + ((distance) * 0.2f));
            }else {
                delay.setDuration(((distance) * 0.2f) + 0.05f);
            }

            RunnableAction playPop = new RunnableAction(){
                @Override
                public void run() {
                    //The pitch rises with the distance of the connector
                    float frequency = frequencyGenerator(connectorDistance);
                    // Full volume, centred pan.
                    pop.play(1 * 1, 1 * frequency, 0);
                }
            };
            SequenceAction sequence = new SequenceAction(delay, playPop);
            this.addAction(sequence);
        }
    }

    @Override
    public void playIntroSound(){
        DelayAction delay = new DelayAction(0.6f);
        RunnableAction playStart = new RunnableAction(){
            @Override
            public void run(){
                start.play(0.8f);
            }
        };
        SequenceAction sequence = new SequenceAction(delay, playStart);
        this.addAction(sequence);
    }

    @Override
    public float frequencyGenerator(int tone){
        double standardFrequency = 1.0;
        // Each step multiplies the pitch by the same ratio: tone -1 gives 1.0 and tone 0 gives
        // about 1.06.
        double pitch = standardFrequency * Math.pow(1.05976402759552d, tone + 1);
        return (float) pitch;
    }

    @Override
    public void setTouchableUntilAnimationFinished(){
        DelayAction delayAction = new DelayAction();
        // Matches the 2-second lead the first-round pops use.
        delayAction.setDuration(2);
        RunnableAction resetTouchable = new RunnableAction(){
            @Override
            public void run(){
                // In solution mode touch is never re-enabled, so the player cannot interfere with
                // the automatic moves.
                if(!solution) {
                    setTouchable(Touchable.enabled);
                }
            }
        };
        SequenceAction touchableSequence = new SequenceAction(delayAction, resetTouchable);
        this.setTouchable(Touchable.disabled);
        this.addAction(touchableSequence);
    }

    @Override
    public void solvePuzzle(){
        solutionMoves = new ArrayList<Vector2>();
        solutionMoves = levelMaps3.getSolution(whichLevel);
        whichSolutionMove = 0;

        // The first automatic move comes after 3 seconds, then one every second.
        turnSquare(3);
    }

    @Override
    public void turnSquare(float delay){
        DelayAction delayAction = new DelayAction(delay);
        RunnableAction turnSquare = new RunnableAction(){
            @Override
            public void run() {
                if (whichSolutionMove < solutionMoves.size()) {
                    // Each solution move must name a block that has a touch area, or this entry is
                    // null.
                    touchArea[(int) solutionMoves.get(whichSolutionMove).x][(int) solutionMoves.get(whichSolutionMove).y].solutionClick();
                    whichSolutionMove++;
                    // Each move schedules the next one; the chain ends when the index reaches the
                    // list size.
                    turnSquare(1);
                }
            }
        };
        SequenceAction sequenceAction = new SequenceAction(delayAction, turnSquare);
        this.addAction(sequenceAction);
    }

    @Override
    public void checkIfLevelCompleted(){
        numberOfEnds = 0;
        numberOfEndsConnected = 0;
        for(Vector2 position : levelMaps3.getEndingPositions(whichLevel)){
            numberOfEnds ++;

            // An end counts only when connected in its own colour. With no ending positions, 0
            // equals 0 and the level completes on the first check.
            if(dot[(int) position.x][(int) position.y].isStillConnected(dot[(int) position.x][(int) position.y].getDotColor())){
                numberOfEndsConnected ++;
            }
        }

        // finished keeps completion and out-of-moves from both running, and from running twice.
        if(numberOfEndsConnected == numberOfEnds && !finished) {
            //Disable menu and game engine
            finished = true;
            fireWorks();
            this.getStage().getRoot().findActor("game-engine").setTouchable(Touchable.disabled);

            // The options menu is locked only for levels above 51.
            if(whichLevel > 51) {
                this.getStage().getRoot().findActor("options-menu").setTouchable(Touchable.disabled);
            }
        }
    }

    @Override
    public void fireWorks(){
        for(int i = 0; i < levelMaps3.getLevelSize(whichLevel).x; i ++) {
            for (int j = 0; j < levelMaps3.getLevelSize(whichLevel).y; j++) {
                if(dot[i][j] != null && dot[i][j].isStillConnected(GameDot3.Dot3Color.RED) && dot[i][j].getDotType() == GameDot3.DotType.END && !dot[i][j].isFinished()){
                    // Each end explodes 0.2 seconds later for every step it lies beyond the
                    // closest link, so the bursts ripple outward.
                    dot[i][j].explodeGold((dot[i][j].getDistanceFromSource(dot[i][j].getDotColor()) - closestRedDistance) * 0.2f);
                    completeSound(dot[i][j].getDistanceFromSource(dot[i][j].getDotColor()), closestRedDistance);
                }
                if(dot[i][j] != null && dot[i][j].isStillConnected(GameDot3.Dot3Color.BLUE) && dot[i][j].getDotType() == GameDot3.DotType.END && !dot[i][j].isFinished()){
                    dot[i][j].explodeGold((dot[i][j].getDistanceFromSource(dot[i][j].getDotColor()) - closestBlueDistance) * 0.2f);
                    completeSound(dot[i][j].getDistanceFromSource(dot[i][j].getDotColor()), closestBlueDistance);
                }
            }
        }
    }

    public void completeSound(int finalDistance, int closestDistance){
        if(AssetLoader.saveFile.isSoundEnabled()) {
            // An end at distance 5 with the closest at 3 chimes 0.5 seconds after the call.
            DelayAction delay = new DelayAction((0.2f * (finalDistance - closestDistance)) + 0.1f);
            RunnableAction playCompleteSound = new RunnableAction() {
                @Override
                public void run() {
                    complete.play(0.5f);
                }
            };
            SequenceAction sequence = new SequenceAction(delay, playCompleteSound);
            this.addAction(sequence);
        }
    }

    @Override
    public void shake(float shakeScale){
        this.shakeScale = shakeScale;

        //Moves the actor to whereever it was trying to go
        MoveToAction moveToAction = new MoveToAction();
        // Each step picks a point within half of shakeScale of the anchor, not of the current
        // position, so the shake never drifts.
        float nextX = anchorPositionX + (r.nextFloat() - 0.5f) * shakeScale;
        float nextY = anchorPositionY + (r.nextFloat() - 0.5f) * shakeScale;
        moveToAction.setPosition(nextX, nextY);
        moveToAction.setDuration(0.05f);
        moveToAction.setInterpolation(Interpolation.sine);

        //RunnableAction to keep the shaking going until the sequence is reset
        RunnableAction rerunAction = new RunnableAction(){
            @Override
            public void run() {
                // Re-adds itself each step, so the shake runs until the sequence is reset.
                shake(getShakeScale());
            }
        };

        // The sequence of actions
        shakeSequence = new SequenceAction(moveToAction, rerunAction);
        this.addAction(shakeSequence);
    }

    public void goToMenuWithCrossingPaths(){
        shakeSound();

        DelayAction delay = new DelayAction();
        delay.setDuration(7);

        RunnableAction runnableAction = new RunnableAction(){
            @Override
            public void run(){
                dingSound();
                // Reset before restoring the position, so that a pending move does not pull the
                // engine off the anchor again.
                shakeSequence.reset();
                GameEngine3.this.setX(anchorPositionX);
                GameEngine3.this.setY(anchorPositionY);
                getGameScreen().goToHomeScreen();
            }
        };
        SequenceAction sequenceAction = new SequenceAction(delay, runnableAction);
        this.addAction(sequenceAction);
    }

    @Override
    public void dingSound(){
        if(AssetLoader.saveFile.isSoundEnabled()) {
            // Loaded only when played; the asset must already be in the manager.
            dingSound = manager.get("data/Sound/ding.wav", Sound.class);
            dingSound.play(1);
        }
    }

    @Override
    public void shakeSound(){
        if(AssetLoader.saveFile.isSoundEnabled()) {
            shakeSound = manager.get("data/Sound/shake.wav", Sound.class);
            shakeSound.play(1);
        }
    }

    @Override
    public float getShakeScale(){
        return shakeScale;
    }

    public LevelMaps3 getLevelMaps3(){
        return levelMaps3;
    }

    @Override
    public int getWhichLevel(){
        return whichLevel;
    }

    @Override
    public boolean isFinished(){
        return finished;
    }

    @Override
    public GameScreen getGameScreen(){
        return gameScreen;
    }

    @Override
    public int getPreviousNumberOfStars() {
        return previousNumberOfStars;
    }

    @Override
    public DotBridge getGame(){
        return game;
    }

    @Override
    public boolean isSolution() {
        return solution;
    }
}
