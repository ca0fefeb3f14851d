package com.calrovo.Actors.GameScreenActors.SecondPackActors.SecondPackStoryActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.FloatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.calrovo.Actors.MainScreenActors.BackgroundAnimations.BackGroundChaos;

/**
 * Backdrop of the level 26 story: the chaos dots gather into their grid, then the whole field
 * spins itself apart, faster and faster, and finally shrinks away into the centre.
 */
public class DotBackground2 extends Group {
    private BackGroundChaos backGroundChaos;
    private FloatAction spinningAction;
    //degrees per second, negative turns clockwise
    private float spiralSpeed;
    private boolean spinning;

    public DotBackground2(){
        setWidth(Gdx.graphics.getWidth());
        setHeight(Gdx.graphics.getHeight());
        setPosition(0,0);
        //spins and shrinks around the middle of the screen
        setOrigin(getWidth()/2, getHeight()/2);
        setTouchable(Touchable.disabled);
        spiralSpeed = -20f;
        spinning = false;
    }

    public void setUpChaosDots(){
        backGroundChaos = new BackGroundChaos();
        addActor(backGroundChaos);
    }

    //the dots glide into their grid 2 s from now
    public void setUpOrderedDots(){
        backGroundChaos.setUpOrderedDots();
    }

    //once the grid has formed, the field starts turning
    public void spiralIntoChaos(){
        DelayAction delay = new DelayAction();
        delay.setDuration(3.5f);
        RunnableAction startSpinning = new RunnableAction(){
            @Override
            public void run() {
                spinning = true;
            }
        };
        addAction(new SequenceAction(delay, startSpinning));
    }

    //winds the spin up to four times its speed over 2 s, even if it had not started yet
    public void speedUpSpiral(){
        spinning = true;
        spinningAction = new FloatAction(spiralSpeed, spiralSpeed*4, 2f, Interpolation.sineIn);
        addAction(spinningAction);
    }

    public void shrinkAway(){
        ScaleToAction scaleToAction = new ScaleToAction();
        scaleToAction.setScale(0);
        scaleToAction.setDuration(1.5f);
        scaleToAction.setInterpolation(Interpolation.swingIn);
        addAction(new SequenceAction(scaleToAction, new RemoveActorAction()));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if(spinningAction != null){
            spiralSpeed = spinningAction.getValue();
        }
        if(spinning){
            rotateBy(spiralSpeed*delta);
        }
    }
}
