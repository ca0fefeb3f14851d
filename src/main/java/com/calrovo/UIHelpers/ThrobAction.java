/*
 * Runs a looping pulse on the actor it is added to: wait 3 seconds, then three pulses, each
 * scaling up by 0.1 over 0.2 seconds and back down by 0.1 over 0.2 seconds, with sine easing. One
 * cycle lasts 3 + 3 × 0.4 = 4.2 seconds. Because the amounts are relative, each pulse returns the
 * actor to the scale it had before, and the outer repeat is FOREVER, so the sequence never
 * finishes.
 */
package com.calrovo.UIHelpers;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class ThrobAction extends SequenceAction{

    public ThrobAction(){
        DelayAction delay = new DelayAction(3f);

        ScaleByAction scaleUp = new ScaleByAction();
        scaleUp.setAmount(0.1f);
        scaleUp.setDuration(0.2f);
        scaleUp.setInterpolation(Interpolation.sine);

        ScaleByAction scaleDown = new ScaleByAction();
        scaleDown.setAmount(-0.1f);
        scaleDown.setDuration(0.2f);
        scaleDown.setInterpolation(Interpolation.sine);

        SequenceAction pulseAction = new SequenceAction();
        pulseAction.addAction(scaleUp);
        pulseAction.addAction(scaleDown);

        RepeatAction threePulseAction = new RepeatAction();
        threePulseAction.setAction(pulseAction);
        threePulseAction.setCount(3);

        SequenceAction everything = new SequenceAction();
        everything.addAction(delay);
        everything.addAction(threePulseAction);

        RepeatAction repeatEverything = new RepeatAction();
        repeatEverything.setAction(everything);
        repeatEverything.setCount(RepeatAction.FOREVER);

        addAction(repeatEverything);

    }
}
