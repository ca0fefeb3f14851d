package com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackStoryActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.calrovo.Actors.MainScreenActors.BackgroundAnimations.BackGroundChaos;

/**
 * Backdrop of the level 1 story. It stays empty until the story calls the dots in; from then on
 * the home screen's chaos dots drift, gather into their grid, fall back into chaos and drop away.
 */
public class DotBackground extends Group {
    private BackGroundChaos backGroundChaos;

    public DotBackground(){
        setWidth(Gdx.graphics.getWidth());
        setHeight(Gdx.graphics.getHeight());
        setPosition(0,0);
        setTouchable(Touchable.disabled);
    }

    //the chaos dots spawn as soon as they are created, so they are only created here
    public void setUpChaosDots(){
        backGroundChaos = new BackGroundChaos();
        addActor(backGroundChaos);
    }

    public void setUpOrderedDots(){
        backGroundChaos.setUpOrderedDots();
    }

    public void fallingBackToChaos(){
        backGroundChaos.fallingBackToChaos();
    }

    //the chaos dots remove themselves once they have all fallen
    public void dropOffScreen(){
        backGroundChaos.dropOffScreen();
    }
}
