/*
 * Animates one dot of a grid owned by a ThirdBackgroundEngine. The dot is sized and placed from
 * the engine's size and map dimensions, and its type picks which animations it plays. Dots are
 * chained through setDotBefore, and startConnectorFlow loops each CONNECTOR or END dot from its
 * predecessor's anchor to its own, so the chain must be linked first. The other methods queue
 * short scale pulses as scene2d actions. The growing pulses for connectors and ends remove any
 * stored contract pulse so the two do not fight over the scale.
 */
package com.calrovo.Actors.MainScreenActors.BackgroundAnimations.ThirdBackgroundEngine;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import java.util.Random;

public class ThirdBackgroundDot extends Image {

    /**
     * i and j are the grid column and row used for placement; distanceFromSource starts at -1
     * until setDistanceFromSource is called.
     */
    private int i, j, sourceDot, distanceFromSource;
    private ThirdBackgroundDotType dotType;
    /**
     * Kept so expand and delayedExpand can remove a running contract pulse before adding their
     * own.
     */
    private SequenceAction contractSequence, expandSequence;
    /**
     * Previous dot in the chain; startConnectorFlow reads its type and anchor.
     */
    private ThirdBackgroundDot dotBefore;
    private ThirdBackgroundEngine engine;
    private Random r;
    private DelayAction appearDelayAction;
    /**
     * Bottom-left corner after centering on the grid point; connector flow uses the previous dot's
     * pair as start and this pair as target.
     */
    private float anchorX, anchorY;


    public enum ThirdBackgroundDotType {
        SOURCE, CONNECTOR, END, NEUTRAL
    }

    public ThirdBackgroundDot(TextureRegion textureRegion, int i, int j, ThirdBackgroundDotType dotType,
                              ThirdBackgroundEngine engine) {
        super(textureRegion);
        this.i = i;
        this.j = j;
        this.dotType = dotType;
        this.engine = engine;
        r = new Random();
        distanceFromSource = -1;

        // The side is 9/20 of the column spacing: engine width 1000 over an 11-column map gives
        // spacing 100 and a 45-unit dot, leaving gaps between neighbors.
        setSize(engine.getWidth() / (engine.getThirdBackgroundMap().getLevelSize().x - 1) * 9 / 20,
                engine.getWidth() / (engine.getThirdBackgroundMap().getLevelSize().x - 1) * 9 / 20);
        // Grid points span the engine edge to edge, so column i of 11 at width 1000 is centered at
        // 100 * i; the size is already set, so Align.center offsets by half a dot.
        setPosition(engine.getWidth() * i / (engine.getThirdBackgroundMap().getLevelSize().x - 1),
                engine.getHeight() * j / (engine.getThirdBackgroundMap().getLevelSize().y - 1), Align.center);
        anchorX = getX();
        anchorY = getY();

        // Sources start hidden, and nothing in this class makes them visible again.
        if (dotType == ThirdBackgroundDotType.SOURCE) {
            setVisible(false);
        }
    }

    public void appearAction() {
        Random r = new Random();
        if (dotType == ThirdBackgroundDotType.NEUTRAL) {
            // Neutral dots wait 1 to 1.5 s, so they pop in after the chain dots, which start at
            // once.
            appearDelayAction = new DelayAction(r.nextFloat() / 2 + 1);
        } else {
            appearDelayAction = new DelayAction(0);
        }
        // This move has no duration and sits outside the delayed sequence, so the dot jumps half a
        // size up and right on the next frame and waits there at scale 0.
        MoveByAction moveByActionStart = new MoveByAction();
        moveByActionStart.setAmountY(getHeight() / 2);
        moveByActionStart.setAmountX(getWidth() / 2);
        addAction(moveByActionStart);

        MoveByAction moveByActionEnd = new MoveByAction();
        moveByActionEnd.setAmountY(-getHeight() / 2);
        moveByActionEnd.setAmountX(-getWidth() / 2);
        moveByActionEnd.setDuration(0.5f);
        moveByActionEnd.setInterpolation(Interpolation.swingOut);

        // Scale starts at 0 and ScaleByAction adds 1, ending at 1. If the origin is still the
        // bottom-left corner, sliding back by the same half size while growing makes the dot seem
        // to grow out of its center.
        setScale(0);
        ScaleByAction scaleAction = new ScaleByAction();
        scaleAction.setAmount(1f);
        scaleAction.setDuration(0.5f);
        scaleAction.setInterpolation(Interpolation.swingOut);

        // Run in parallel so the slide and the growth both end after 0.5 s, each overshooting a
        // little with swingOut.
        ParallelAction parallelAction = new ParallelAction(scaleAction, moveByActionEnd);

        SequenceAction sequenceAction = new SequenceAction(appearDelayAction, parallelAction);
        addAction(sequenceAction);
    }

    public void startConnectorFlow() {

        // Order matters: the first test catches connectors fed by another connector, and the
        // second catches a connector after a non-connector, which must also grow from nothing.
        // dotBefore is read here for every type, so it must be set before this call.
        if (dotBefore.getDotType() == ThirdBackgroundDotType.CONNECTOR && dotType == ThirdBackgroundDotType.CONNECTOR) {
            RunnableAction runnableAction = new RunnableAction() {
                @Override
                public void run() {
                    // setPosition without alignment matches the anchors, which are bottom-left
                    // corners.
                    setPosition(dotBefore.getAnchorX(), dotBefore.getAnchorY());
                }
            };
            MoveToAction moveToAction = new MoveToAction();
            moveToAction.setDuration(0.2f);
            moveToAction.setPosition(anchorX, anchorY);
            SequenceAction sequenceAction = new SequenceAction(runnableAction, moveToAction);
            RepeatAction repeatAction = new RepeatAction();
            repeatAction.setAction(sequenceAction);
            // The jump and the 0.2 s slide repeat with no pause, so the dot keeps streaming from
            // its predecessor's place into its own.
            repeatAction.setCount(RepeatAction.FOREVER);
            addAction(repeatAction);


        } else if (dotType == ThirdBackgroundDotType.CONNECTOR) {
            setOrigin(getWidth() / 2, getHeight() / 2);
            RunnableAction runnableAction = new RunnableAction() {
                @Override
                public void run() {
                    // Restarting at scale 0 on the predecessor makes the first connector seem to
                    // emerge from the dot before it.
                    setPosition(dotBefore.getAnchorX(), dotBefore.getAnchorY());
                    setScale(0);
                }
            };
            MoveToAction moveToAction = new MoveToAction();
            moveToAction.setDuration(0.2f);
            moveToAction.setPosition(anchorX, anchorY);
            ScaleToAction scaleToAction = new ScaleToAction();
            scaleToAction.setScale(1);
            scaleToAction.setDuration(0.2f);
            ParallelAction parallelAction = new ParallelAction();
            parallelAction.addAction(moveToAction);
            parallelAction.addAction(scaleToAction);

            SequenceAction sequenceAction = new SequenceAction(runnableAction, parallelAction);
            RepeatAction repeatAction = new RepeatAction();
            repeatAction.setAction(sequenceAction);
            repeatAction.setCount(RepeatAction.FOREVER);
            addAction(repeatAction);
        } else if (dotType == ThirdBackgroundDotType.END) {
            setOrigin(getWidth() / 2, getHeight() / 2);
            RunnableAction runnableAction = new RunnableAction() {
                @Override
                public void run() {
                    // An end dot starts full size at its predecessor and shrinks to 0 on the way
                    // to its anchor, so the flow seems to vanish into it; sources and neutral dots
                    // get no flow.
                    setPosition(dotBefore.getAnchorX(), dotBefore.getAnchorY());
                    setScale(1);
                }
            };
            MoveToAction moveToAction = new MoveToAction();
            moveToAction.setDuration(0.2f);
            moveToAction.setPosition(anchorX, anchorY);
            ScaleToAction scaleToAction = new ScaleToAction();
            scaleToAction.setScale(0);
            scaleToAction.setDuration(0.2f);
            ParallelAction parallelAction = new ParallelAction();
            parallelAction.addAction(moveToAction);
            parallelAction.addAction(scaleToAction);

            SequenceAction sequenceAction = new SequenceAction(runnableAction, parallelAction);
            RepeatAction repeatAction = new RepeatAction();
            repeatAction.setAction(sequenceAction);
            repeatAction.setCount(RepeatAction.FOREVER);
            addAction(repeatAction);
        }
    }

    public ThirdBackgroundDotType getDotType() {
        return dotType;
    }

    public void shrinkAway() {
        setOrigin(getWidth() / 2, getHeight() / 2);
        DelayAction delay = new DelayAction();
        // A random 0 to 0.5 s delay makes the dots vanish unevenly rather than all at once.
        delay.setDuration(r.nextFloat() / 2);

        ScaleToAction scaleOutAction = new ScaleToAction();
        scaleOutAction.setScale(0);
        scaleOutAction.setDuration(0.3f);

        SequenceAction sequence = new SequenceAction(delay, scaleOutAction);
        addAction(sequence);
    }

    public int getI() {
        return i;
    }

    public int getJ() {
        return j;
    }

    public void expand() {
        setOrigin(getWidth() / 2, getHeight() / 2);


        // Connectors and ends pulse 1, then 1.3, then 1 over 0.4 s at once, and the source does
        // the same after 1.8 s; neutral dots are left alone.
        if (dotType == ThirdBackgroundDotType.CONNECTOR || dotType == ThirdBackgroundDotType.END) {
            ScaleToAction scaleToAction = new ScaleToAction();
            scaleToAction.setScale(1.3f);
            scaleToAction.setDuration(0.2f);
            scaleToAction.setInterpolation(Interpolation.sineOut);

            ScaleToAction scaleDownAction = new ScaleToAction();
            scaleDownAction.setScale(1);
            scaleDownAction.setDuration(0.2f);
            scaleDownAction.setInterpolation(Interpolation.sineIn);

            expandSequence = new SequenceAction(scaleToAction, scaleDownAction);
            // Removing a running contract pulse first keeps its 0.7 target from fighting this
            // pulse.
            removeAction(contractSequence);
            addAction(expandSequence);
        } else if (dotType == ThirdBackgroundDotType.SOURCE) {
            DelayAction delay = new DelayAction();
            delay.setDuration(1.8f);

            ScaleToAction scaleToAction = new ScaleToAction();
            scaleToAction.setScale(1.3f);
            scaleToAction.setDuration(0.2f);
            scaleToAction.setInterpolation(Interpolation.sineOut);

            ScaleToAction scaleDownAction = new ScaleToAction();
            scaleDownAction.setScale(1);
            scaleDownAction.setDuration(0.2f);
            scaleDownAction.setInterpolation(Interpolation.sineIn);

            SequenceAction sequence = new SequenceAction(delay, scaleToAction, scaleDownAction);
            addAction(sequence);
        }
    }

    /**
     * Same pulse as expand, but for every type and after the given delay in seconds.
     */
    public void delayedExpand(float delay) {
        setOrigin(getWidth() / 2, getHeight() / 2);

        DelayAction delayAction = new DelayAction();
        delayAction.setDuration(delay);

        ScaleToAction scaleToAction = new ScaleToAction();
        scaleToAction.setScale(1.3f);
        scaleToAction.setDuration(0.2f);
        scaleToAction.setInterpolation(Interpolation.sineOut);

        ScaleToAction scaleDownAction = new ScaleToAction();
        scaleDownAction.setScale(1);
        scaleDownAction.setDuration(0.2f);
        scaleDownAction.setInterpolation(Interpolation.sineIn);

        expandSequence = new SequenceAction(delayAction, scaleToAction, scaleDownAction);
        removeAction(contractSequence);
        addAction(expandSequence);
    }


    public void contract() {
        setOrigin(getWidth() / 2, getHeight() / 2);
        ScaleToAction scaleDownAction = new ScaleToAction();
        scaleDownAction.setScale(0.7f);
        scaleDownAction.setDuration(0.2f);
        scaleDownAction.setInterpolation(Interpolation.sineOut);

        ScaleToAction scaleUpAction = new ScaleToAction();
        scaleUpAction.setScale(1);
        scaleUpAction.setDuration(0.2f);
        scaleUpAction.setInterpolation(Interpolation.sineIn);

        // Stored so a later expand or delayedExpand can cancel it.
        contractSequence = new SequenceAction(scaleDownAction, scaleUpAction);
        addAction(contractSequence);
    }

    public ThirdBackgroundDot getThis() {
        return this;
    }

    /**
     * Relative steps of +0.3 and -0.3 return the dot to the scale it had, e.g. 1 to 1.3 to 1. The
     * given DelayAction becomes part of this dot's sequence, so each call needs its own instance.
     */
    public void bounceNeutral(DelayAction delay) {
        setOrigin(getWidth() / 2, getHeight() / 2);

        ScaleByAction scaleUpAction = new ScaleByAction();
        scaleUpAction.setAmount(0.3f);
        scaleUpAction.setDuration(0.2f);
        scaleUpAction.setInterpolation(Interpolation.sineOut);

        ScaleByAction scaleDownAction = new ScaleByAction();
        scaleDownAction.setAmount(-0.3f);
        scaleDownAction.setDuration(0.2f);
        scaleDownAction.setInterpolation(Interpolation.sineIn);


        SequenceAction sequence = new SequenceAction(delay, scaleUpAction, scaleDownAction);
        addAction(sequence);
    }

    public int getDistanceFromSource() {
        return distanceFromSource;
    }

    public void setDistanceFromSource(int distanceFromSource) {
        this.distanceFromSource = distanceFromSource;
    }

    public int getSourceDot() {
        return sourceDot;
    }

    public void setDotBefore(ThirdBackgroundDot dotBefore) {
        this.dotBefore = dotBefore;
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }
}
