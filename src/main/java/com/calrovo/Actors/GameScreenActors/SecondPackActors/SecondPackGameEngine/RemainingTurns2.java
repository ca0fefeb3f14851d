/*
 * Shows a level's remaining turns as a table with the count above a "Turns Left" label, set near
 * the top centre of the screen. The constructor reads the turn limit from a level map, adds both
 * labels, and then positions the table by its preferred height, so the labels must exist first.
 * decreaseTurnsRemaining lowers the count and redraws it.
 */
package com.calrovo.Actors.GameScreenActors.SecondPackActors.SecondPackGameEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.FloatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine.RemainingTurnsLabel;
import com.calrovo.Actors.GameScreenActors.ThirdPackActors.ThirdPackGameEngine.LevelMaps3;
import com.calrovo.DBHelpers.AssetLoader;

public class RemainingTurns2 extends Table{

    private Skin skin;
    private RemainingTurnsLabel numberOfRemainingTurns;
    private RemainingTurnsLabel turnsRemaining;
    private int remainingMoves;

    private NinePatchDrawable background;
    private Color backgroundTint;
    private float numberScale;
    private boolean changingScale;
    private DelayAction delay;
    private FloatAction floatAction;

    private LevelMaps2 levelMaps2;
    private LevelMaps3 levelMaps3;

    public RemainingTurns2(int whichLevel){
        skin = AssetLoader.skin;
        // Levels 26–50 read the limit from LevelMaps2 and levels 51–75 from LevelMaps3; any other
        // level leaves the count at 0.
        if(whichLevel > 25 && whichLevel <= 50){
            levelMaps2 = new LevelMaps2();
            remainingMoves = levelMaps2.getNumberOfTurns(whichLevel);
        }
        else if(whichLevel > 50 && whichLevel <= 75){
            levelMaps3 = new LevelMaps3();
            remainingMoves = levelMaps3.getNumberOfTurns(whichLevel);
        }
        tableSetUp();
        // x is half the screen width, and y sits half the preferred height below the top edge.
        setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight() - getPrefHeight()/2);
    }

    public void tableSetUp() {
        numberOfRemainingTurns = new RemainingTurnsLabel(String.valueOf(remainingMoves), 1f, true);
        add(numberOfRemainingTurns);
        row();
        turnsRemaining = new RemainingTurnsLabel("Turns Left", 2f, false);
        add(turnsRemaining);
    }

    public void decreaseTurnsRemaining(){
        // Clamped at zero, so moves made after the count runs out leave 0 on the label.
        if(remainingMoves > 0)
            remainingMoves--;

        numberOfRemainingTurns.setText(String.valueOf(remainingMoves));
    }
    public int getTurnsRemaining(){
        return remainingMoves;
    }
    public RemainingTurns2 getThis(){
        return this;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
    /**
     * Fades both labels through RemainingTurnsLabel's own vanish effect.
     */
    public void vanishRemainingTurns(){
        numberOfRemainingTurns.labelVanish();
        turnsRemaining.labelVanish();
    }
}
