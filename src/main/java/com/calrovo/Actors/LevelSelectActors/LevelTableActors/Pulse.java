/*
 * Shows a texture region as a square image sized from the screen width and loops an animation
 * picked by PulseType: BEACON grows and flashes, BREATH swells and fades, and with the lowerLimit
 * constructor BREATH only fades, down to that alpha. Each add method builds scene2d actions, keeps
 * the endless RepeatAction in repeatAction and attaches it to the image. fadeOut then lowers that
 * repeat's count, fades the image to transparent over one second and removes it from its parent.
 */
package com.calrovo.Actors.LevelSelectActors.LevelTableActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Pulse extends Image{

    /**
     * Holds the loop from the latest add method; calling another add method replaces this
     * reference but leaves the earlier loop attached to the actor as well.
     */
    public RepeatAction repeatAction;
    /**
     * Alpha that the BREATH loops fade down to instead of zero; 0 gives a full fade, 0.3 keeps the
     * image at 30% opacity at the bottom of each breath. BEACON ignores it.
     */
    public float lowerLimit;

    public Pulse(TextureRegion textureRegion, float scale, PulseType pulseType){
        super(textureRegion);
        // Side is a fifth of three quarters of the screen width, times 0.9 and scale; the first
        // part is int arithmetic, so a 1080 px screen gives 1080*3/4/5 = 162, then 162*0.9 = 145.8
        // at scale 1.
        this.setWidth((Gdx.graphics.getWidth()*3/4/5)*0.9f*scale);
        this.setHeight((Gdx.graphics.getWidth()*3/4/5)*0.9f*scale);
        // A centred origin makes the scale actions grow and shrink the image about its middle
        // rather than its bottom-left corner.
        this.setOrigin(this.getWidth()/2,this.getHeight()/2);
        if(pulseType==PulseType.BEACON){
            this.addBeaconAction();
        }else if(pulseType==PulseType.BREATH){
            this.addBreathActions();
        }
        // addBreathActions has already read lowerLimit by now, while the field still held its
        // default 0, so this assignment leaves the BREATH alpha target at zero.
        lowerLimit=0;
    }

    public Pulse(TextureRegion textureRegion, float scale, PulseType pulseType, float lowerLimit){
        super(textureRegion);
        this.setWidth((Gdx.graphics.getWidth()*3/4/5)*0.9f*scale);
        this.setHeight((Gdx.graphics.getWidth()*3/4/5)*0.9f*scale);
        this.setOrigin(this.getWidth()/2,this.getHeight()/2);
        // Assigned before the add methods run because addBreathActionNoScaling reads lowerLimit as
        // its fade-down target.
        this.lowerLimit=lowerLimit;
        if(pulseType==PulseType.BEACON){
            this.addBeaconAction();
        }else if(pulseType==PulseType.BREATH){
            this.addBreathActionNoScaling();
        }
    }

    /**
     * One 1.5 s cycle: the scale eases from 0.8 to 1.3 while alpha rises from 0 to 1 in 0.75 s and
     * falls back to 0 in 0.75 s, so the image is invisible again when it is largest.
     */
    public void addBeaconAction(){
        //Scaling actions
        setScale(0.8f);
        ScaleToAction scaleDownAction = new ScaleToAction();
        // No duration is set, so this step snaps the scale back to 0.8 at once at the end of each
        // cycle, the same value setScale gave before the first cycle.
        scaleDownAction.setScale(0.8f);
        ScaleToAction scaleUpAction = new ScaleToAction();
        scaleUpAction.setScale(1.3f);
        scaleUpAction.setDuration(1.5f);
        scaleUpAction.setInterpolation(Interpolation.sine);
        SequenceAction scaleSequence = new SequenceAction(scaleUpAction,scaleDownAction);
        //Color alpha actions
        setColor(1,1,1,0);
        AlphaAction alphaUpAction = new AlphaAction();
        alphaUpAction.setAlpha(1f);
        alphaUpAction.setDuration(0.75f);
        alphaUpAction.setInterpolation(Interpolation.sine);
        AlphaAction alphaDownAction = new AlphaAction();
        alphaDownAction.setAlpha(0f);
        alphaDownAction.setDuration(0.75f);
        alphaDownAction.setInterpolation(Interpolation.sine);
        SequenceAction alphaSequence = new SequenceAction(alphaUpAction,alphaDownAction);
        //Combining all actions
        ParallelAction allActions = new ParallelAction(scaleSequence,alphaSequence);
        //Repeat all actions
        repeatAction = new RepeatAction();
        repeatAction.setAction(allActions);
        // fadeOut relies on repeatAction being set, and every PulseType reaches one of these
        // methods.
        repeatAction.setCount(RepeatAction.FOREVER);
        addAction(repeatAction);
    }

    /**
     * Two-second cycle in which scale 0.8→1.3→0.8 and alpha 0→1→lowerLimit move together, each
     * half taking one second with sine easing.
     */
    public void addBreathActions(){
        //Scaling actions
        setScale(0.8f);
        ScaleToAction scaleDownAction = new ScaleToAction();
        scaleDownAction.setScale(0.8f);
        scaleDownAction.setDuration(1f);
        scaleDownAction.setInterpolation(Interpolation.sine);
        ScaleToAction scaleUpAction = new ScaleToAction();
        scaleUpAction.setScale(1.3f);
        scaleUpAction.setDuration(1f);
        scaleUpAction.setInterpolation(Interpolation.sine);
        SequenceAction scaleSequence = new SequenceAction(scaleUpAction,scaleDownAction);
        //Color alpha actions
        setColor(1,1,1,0);
        AlphaAction alphaUpAction = new AlphaAction();
        alphaUpAction.setAlpha(1f);
        alphaUpAction.setDuration(1.0f);
        alphaUpAction.setInterpolation(Interpolation.sine);
        AlphaAction alphaDownAction = new AlphaAction();
        alphaDownAction.setAlpha(lowerLimit);
        alphaDownAction.setDuration(1.0f);
        alphaDownAction.setInterpolation(Interpolation.sine);
        SequenceAction alphaSequence = new SequenceAction(alphaUpAction,alphaDownAction);
        //Combining all actions
        ParallelAction allActions = new ParallelAction(scaleSequence,alphaSequence);
        //Repeat all actions
        repeatAction = new RepeatAction();
        repeatAction.setAction(allActions);
        repeatAction.setCount(RepeatAction.FOREVER);
        addAction(repeatAction);
    }

    /**
     * Same two-second alpha cycle as addBreathActions, but the scale stays at 1, so the image only
     * fades between fully opaque and lowerLimit.
     */
    public void addBreathActionNoScaling(){
        setScale(1f);
        //Color alpha actions
        setColor(1,1,1,0);
        AlphaAction alphaUpAction = new AlphaAction();
        alphaUpAction.setAlpha(1f);
        alphaUpAction.setDuration(1.0f);
        alphaUpAction.setInterpolation(Interpolation.sine);
        AlphaAction alphaDownAction = new AlphaAction();
        alphaDownAction.setAlpha(lowerLimit);
        alphaDownAction.setDuration(1.0f);
        alphaDownAction.setInterpolation(Interpolation.sine);
        SequenceAction alphaSequence = new SequenceAction(alphaUpAction,alphaDownAction);
        //Repeat all actions
        repeatAction = new RepeatAction();
        repeatAction.setAction(alphaSequence);
        repeatAction.setCount(RepeatAction.FOREVER);
        addAction(repeatAction);
    }

    /**
     * Sets the loop's repeat count to 1 and fades alpha to 0 over one second; this sequence is
     * added after the loop, so its alpha is applied last each frame. The runnable then takes the
     * image off its parent, after which the stage no longer acts on it or draws it.
     */
    public void fadeOut(){
        this.repeatAction.setCount(1);
        //Color alpha actions
        AlphaAction alphaDownAction = new AlphaAction();
        alphaDownAction.setAlpha(0);
        alphaDownAction.setDuration(1.0f);
        alphaDownAction.setInterpolation(Interpolation.sine);
        RunnableAction removeAction = new RunnableAction(){
            @Override
            public void run() {
                remove();
            }
        };
        SequenceAction sequenceAction = new SequenceAction(alphaDownAction,removeAction);
        addAction(sequenceAction);
    }

    /**
     * Read only by the constructors to choose which add method builds the loop.
     */
    public enum PulseType{
        BREATH,BEACON
    }
}
