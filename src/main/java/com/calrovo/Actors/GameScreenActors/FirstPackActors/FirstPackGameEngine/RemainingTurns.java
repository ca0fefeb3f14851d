/*
 * Table that shows how many turns a level has left, as a large number above a smaller caption, and
 * both pop in through RemainingTurnsLabel. The starting count comes from one of three level-map
 * classes, chosen by level number. decreaseTurnsRemaining lowers the count and refreshes the
 * number. vanishRemainingTurns shrinks both labels away.
 */
package com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.FloatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.calrovo.Actors.GameScreenActors.SecondPackActors.SecondPackGameEngine.LevelMaps2;
import com.calrovo.Actors.GameScreenActors.ThirdPackActors.ThirdPackGameEngine.LevelMaps3;
import com.calrovo.DBHelpers.AssetLoader;

public class RemainingTurns extends Table {

    private int remainingMoves;
    private LevelMaps levelMaps;
    private LevelMaps2 levelMaps2;
    private LevelMaps3 levelMaps3;

    private DelayAction delay;
    private FloatAction floatAction;

    private float numberScale;
    private Skin skin;
    private RemainingTurnsLabel numberOfRemainingTurns;
    private RemainingTurnsLabel turnsRemaining;

    private Color backgroundTint;

    private boolean changingScale;

    private NinePatchDrawable background;

    public RemainingTurns(int whichLevel) {

        this.skin = AssetLoader.skin;
        // Levels up to 25 read from LevelMaps, 26 to 50 from LevelMaps2 and 51 to 75 from
        // LevelMaps3. The second test is a separate if, so for level 10 the first block sets the
        // count and neither later branch matches. Above 75 the count stays 0.
        if (whichLevel <= 25) {
            levelMaps = new LevelMaps();
            remainingMoves = levelMaps.getNumberOfTurns(whichLevel);
        }
        if (whichLevel > 25 && whichLevel <= 50) {
            levelMaps2 = new LevelMaps2();
            remainingMoves = levelMaps2.getNumberOfTurns(whichLevel);
        } else if (whichLevel > 50 && whichLevel <= 75) {
            levelMaps3 = new LevelMaps3();
            remainingMoves = levelMaps3.getNumberOfTurns(whichLevel);
        }


        tableSetUp();

        // x is the screen's horizontal centre and y is half the table's preferred height below the
        // top edge. tableSetUp must run first so that the preferred height includes both labels.
        setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() - getPrefHeight() / 2);


    }

    public void tableSetUp() {
        // The number uses scale 1, so one digit fills about a fourteenth of the screen width. The
        // caption uses scale 2 and is sized from its own text, so it spans about two fourteenths.
        numberOfRemainingTurns = new RemainingTurnsLabel(String.valueOf(remainingMoves), 1, true);
        add(numberOfRemainingTurns);
        row();
        turnsRemaining = new RemainingTurnsLabel("Turns Left",2, false);
        add(turnsRemaining);

    }

    /**
     * The count stops at zero, so extra calls leave it at 0, and the label is rewritten either
     * way.
     */
    public void decreaseTurnsRemaining() {
        if (remainingMoves > 0)
            remainingMoves--;

        numberOfRemainingTurns.setText(String.valueOf(remainingMoves));

    }

    public int getTurnsRemaining() {
        return remainingMoves;
    }

    public RemainingTurns getThis() {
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

    public void vanishRemainingTurns() {
        numberOfRemainingTurns.labelVanish();
        turnsRemaining.labelVanish();
    }

}
