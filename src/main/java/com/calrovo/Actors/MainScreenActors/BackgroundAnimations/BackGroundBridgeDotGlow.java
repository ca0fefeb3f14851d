/*
 * A glow image sized to a red dot and placed on its lower-left corner. After a delay it becomes
 * visible, swells to 1.9 times its size, then settles at 1.6, scaling about its centre. It reads
 * the dot's size and position at construction, so the dot must be placed first; the constructor
 * starts the effect with a half-second delay.
 */
package com.calrovo.Actors.MainScreenActors.BackgroundAnimations;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class BackGroundBridgeDotGlow extends Image{
    private TextureRegion textureRegion;
    private BackGroundBridgeDot dot;
    private boolean startingPoint;

    public BackGroundBridgeDotGlow (TextureRegion texture, BackGroundBridgeDot d) {
        super(texture);
        dot = d;
        this.setSize(dot.getWidth(), dot.getHeight());
        this.setPosition(dot.getX(), dot.getY());
        growGlow(.5f);
    }

    public void growGlow(float delayTime) {

        DelayAction delay = new DelayAction();
        delay.setDuration(delayTime);
        // With the origin at the centre, the glow spreads evenly around the dot instead of growing
        // from its corner.
        this.setOrigin(this.getWidth()/2, this.getHeight()/2);
        RunnableAction setVisible = new RunnableAction() {
            @Override
            public void run() {
                // The dot that creates the glow hides it straight away, and this step reveals it
                // only after the delay has run.
                setVisible(true);
            }};
        ScaleToAction scaleUpAction = new ScaleToAction();
        scaleUpAction.setScale(1.9f);
        scaleUpAction.setDuration(0.2f);
        scaleUpAction.setInterpolation(Interpolation.sineOut);
        ScaleToAction scaleDownAction = new ScaleToAction();
        scaleDownAction.setScale(1.6f);
        scaleDownAction.setDuration(0.2f);
        scaleDownAction.setInterpolation(Interpolation.sineIn);
        // The sequence takes 0.4 s after the delay; e.g. a dot 36 pixels wide ends with a glow
        // about 58 pixels across.
        SequenceAction growGlowSequence = new SequenceAction(delay, setVisible, scaleUpAction, scaleDownAction);
        this.addAction(growGlowSequence);
    }


}
