package com.calrovo.Actors.GameScreenActors.ThirdPackActors.ThirdPackStoryActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.calrovo.Actors.MainScreenActors.BackgroundAnimations.BackGroundChaos;
import com.calrovo.DBHelpers.AssetLoader;

import java.util.Random;

/**
 * Backdrop of the level 51 story: drifting dots order themselves around a glowing Dot of Power, a
 * horde of dots closes in on it, and then everything shrinks away.
 */
public class ThirdPackBackground extends Group {
    private BackGroundChaos backGroundChaos;
    private Group dotOfPower;
    private Group horde;
    private Random r;

    public ThirdPackBackground(){
        setWidth(Gdx.graphics.getWidth());
        setHeight(Gdx.graphics.getHeight());
        setPosition(0,0);
        setOrigin(getWidth()/2, getHeight()/2);
        setTouchable(Touchable.disabled);
        r = new Random();
    }

    public void setUpChaosDots(){
        backGroundChaos = new BackGroundChaos();
        backGroundChaos.setOrigin(getWidth()/2, getHeight()/2);
        addActor(backGroundChaos);
    }

    //a large red dot with a breathing halo pops in at the centre
    public void setUpDotOfPower(){
        float size = Gdx.graphics.getWidth()/6;
        dotOfPower = new Group();
        dotOfPower.setSize(size, size);
        dotOfPower.setOrigin(size/2, size/2);
        dotOfPower.setPosition(getWidth()/2, getHeight()/2, Align.center);

        Image glow = new Image(AssetLoader.redDotGlow);
        glow.setSize(size, size);
        glow.setOrigin(size/2, size/2);
        ScaleToAction breatheOut = new ScaleToAction();
        breatheOut.setScale(1.8f);
        breatheOut.setDuration(1f);
        breatheOut.setInterpolation(Interpolation.sine);
        ScaleToAction breatheIn = new ScaleToAction();
        breatheIn.setScale(1.3f);
        breatheIn.setDuration(1f);
        breatheIn.setInterpolation(Interpolation.sine);
        RepeatAction breathing = new RepeatAction();
        breathing.setAction(new SequenceAction(breatheOut, breatheIn));
        breathing.setCount(RepeatAction.FOREVER);
        glow.addAction(breathing);

        Image dot = new Image(AssetLoader.redDot);
        dot.setSize(size, size);
        dotOfPower.addActor(glow);
        dotOfPower.addActor(dot);

        dotOfPower.setScale(0);
        ScaleToAction popIn = new ScaleToAction();
        popIn.setScale(1);
        popIn.setDuration(0.6f);
        popIn.setInterpolation(Interpolation.swingOut);
        dotOfPower.addAction(popIn);
        addActor(dotOfPower);
    }

    //the dots glide into their grid 2 s after the given delay
    public void setUpOrderedDotsDelay(float delay){
        DelayAction delayAction = new DelayAction();
        delayAction.setDuration(delay);
        RunnableAction setUpOrderedDots = new RunnableAction(){
            @Override
            public void run() {
                backGroundChaos.setUpOrderedDots();
            }
        };
        addAction(new SequenceAction(delayAction, setUpOrderedDots));
    }

    //the field draws in and turns around the Dot of Power, once every 8 s
    public void circleAroundDotOfPower(){
        ScaleToAction drawIn = new ScaleToAction();
        drawIn.setScale(0.6f);
        drawIn.setDuration(2f);
        drawIn.setInterpolation(Interpolation.sineOut);
        backGroundChaos.addAction(drawIn);
        RotateByAction rotateByAction = new RotateByAction();
        rotateByAction.setAmount(-360);
        rotateByAction.setDuration(8f);
        RepeatAction circling = new RepeatAction();
        circling.setAction(rotateByAction);
        circling.setCount(RepeatAction.FOREVER);
        backGroundChaos.addAction(circling);
    }

    //dots pour in from above the screen and close in on the Dot of Power, behind it
    public void approachingHorde(){
        horde = new Group();
        horde.setSize(getWidth(), getHeight());
        horde.setOrigin(getWidth()/2, getHeight()/2);
        float dotSize = Gdx.graphics.getWidth() / 8 / 3;
        for (int i = 0; i < 40; i++) {
            Image dot = new Image(i % 2 == 0 ? AssetLoader.blueDot : AssetLoader.yellowDot);
            dot.setSize(dotSize, dotSize);
            dot.setPosition(r.nextFloat() * getWidth() * 2 - getWidth() / 2,
                    getHeight() + r.nextFloat() * getHeight() / 2, Align.center);
            // each ends on a ring around the centre, between a third and a half of the width out
            double angle = r.nextFloat() * Math.PI * 2;
            float distance = getWidth() / 3 + r.nextFloat() * getWidth() / 6;
            MoveToAction closeIn = new MoveToAction();
            closeIn.setPosition(getWidth() / 2 + distance * (float) Math.cos(angle),
                    getHeight() / 2 + distance * (float) Math.sin(angle), Align.center);
            closeIn.setDuration(6f + r.nextFloat() * 2f);
            closeIn.setInterpolation(Interpolation.sineOut);
            dot.addAction(closeIn);
            horde.addActor(dot);
        }
        addActorBefore(dotOfPower, horde);
    }

    //only the Dot of Power is left
    public void shrinkAway(){
        shrinkAndRemove(backGroundChaos);
        shrinkAndRemove(horde);
    }

    //the Dot of Power and whatever is left shrink, then the backdrop is gone
    public void finalShrink(){
        shrinkAndRemove(this);
    }

    private void shrinkAndRemove(Group group){
        ScaleToAction scaleToAction = new ScaleToAction();
        scaleToAction.setScale(0);
        scaleToAction.setDuration(1.5f);
        scaleToAction.setInterpolation(Interpolation.swingIn);
        group.addAction(new SequenceAction(scaleToAction, new RemoveActorAction()));
    }
}
