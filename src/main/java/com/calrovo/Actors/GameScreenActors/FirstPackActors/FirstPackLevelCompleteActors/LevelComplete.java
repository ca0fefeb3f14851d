package com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackLevelCompleteActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine.GameEngine;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine.RemainingTurns;
import com.calrovo.Actors.GameScreenActors.UniversalScreenActors.OptionsButtons.OptionsButtons;

/**
 * The level-complete layer for all three packs (GameEngine2 and GameEngine3 are GameEngines). It
 * covers the screen at (0, 0), so the stars placed in stage coordinates land where they are aimed.
 * Every star, medallion and button step runs as an action on this group.
 */
public class LevelComplete extends Group {

    private LevelCompleteLabel levelCompleteLabel;
    private AccomplishmentStars accomplishmentStars;

    public LevelComplete(RemainingTurns remainingTurns, GameEngine gameEngine, int levelSelected, OptionsButtons optionsButtons) {

        setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        setTouchable(Touchable.childrenOnly);

        // The label sits halfway between the top of the board and the bottom of the turns counter.
        levelCompleteLabel = new LevelCompleteLabel("Puzzle " + levelSelected + " Complete", Gdx.graphics.getWidth() * 0.6f);
        float labelY = (gameEngine.getY(Align.top) + Gdx.graphics.getHeight() - remainingTurns.getPrefHeight()) / 2;
        levelCompleteLabel.setPosition(Gdx.graphics.getWidth() / 2, labelY, Align.center);
        addActor(levelCompleteLabel);

        // Must come after the label is sized and placed: the stars are measured from it.
        accomplishmentStars = new AccomplishmentStars(this, remainingTurns, levelCompleteLabel, gameEngine, optionsButtons);
        addActor(accomplishmentStars);
    }

}
