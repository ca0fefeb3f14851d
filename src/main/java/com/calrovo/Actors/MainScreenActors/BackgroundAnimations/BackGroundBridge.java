/*
 * Builds a full-screen group that ignores touches, holding one row of nine red dots joined by line
 * connectors and a 20-by-7 grid of blue dots drifting behind them. The constructor runs the red
 * setup first and then the blue setup. Each dot is created already scheduled to scale in after a
 * delay. Connectors and blue dots are pushed to the back, so the red row and its lines draw above
 * the blue grid.
 */
package com.calrovo.Actors.MainScreenActors.BackgroundAnimations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.Screens.HomeScreen;

public class BackGroundBridge extends Group {
    private HomeScreen homeScreen;
    private BackGroundBridgeDot[][] dot;
    private int depth;
    private int previousDepth;
    private boolean starting;
    private boolean finished;

    public BackGroundBridge(HomeScreen homeScreen) {
        super();
        this.homeScreen = homeScreen;
        this.setWidth(Gdx.graphics.getWidth());
        this.setHeight(Gdx.graphics.getHeight());
        // Centring the group at half the screen size puts its lower-left corner at the origin, so
        // child coordinates equal screen pixels.
        this.setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2, Align.center);
        starting = true;
        setUpRedDots();
        setUpBlueDots();
        starting = false;
        finished = false;
        this.setTouchable(Touchable.disabled);

    }

    public void setUpRedDots(){
        dot = new BackGroundBridgeDot[1][9];
        for (int i = 0; i < 9; i++) {
            dot[0][i] = new BackGroundBridgeDot(AssetLoader.redDot, 0, i, BackGroundBridgeDot.DotColor.RED, this);
            dot[0][i].appearAction();
            this.addActor(dot[0][i]);
            // Each connector joins a dot to the one before it, so nine dots give eight connectors;
            // toBack puts each line beneath the dots it joins.
            if (i>0){
                BackGroundBridgeConnector connector =
                        new BackGroundBridgeConnector(AssetLoader.gameAtlas.findRegion("red-line"), dot[0][i-1], dot[0][i]);
                this.addActor(connector);
                connector.toBack();
            }
        }
    }

    public void setUpBlueDots(){
        dot = new BackGroundBridgeDot[20][7];
        for (int j = 0; j < 7; j++) {
            for (int i = 0; i < 20; i++){
                dot[i][j] = new BackGroundBridgeDot(AssetLoader.blueDot, i, j, BackGroundBridgeDot.DotColor.BLUE, this);
                dot[i][j].appearAction();
                this.addActor(dot[i][j]);
                // Each blue dot is sent behind every child added so far, including the red row,
                // its glows and its connectors.
                dot[i][j].toBack();
            }
        }
    }

}
