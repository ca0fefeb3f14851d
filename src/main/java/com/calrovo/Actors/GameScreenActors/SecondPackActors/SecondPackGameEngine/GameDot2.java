package com.calrovo.Actors.GameScreenActors.SecondPackActors.SecondPackGameEngine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine.RedDotExplosion;

import java.util.ArrayList;
import java.util.Random;

/**
 * One dot of a second-pack board, at column i and row j from the bottom. Rivers flow from the
 * sources through connector and end dots; links are kept in parallel lists of dots and lines.
 */
public class GameDot2 extends Image {

    public enum DotType {
        SOURCE, CONNECTOR, END, NEUTRAL
    }

    private int i, j, sourceDot, distanceFromSource;
    private DotType dotType;
    private boolean stillConnected, rotating, finished, exploding;
    private GameEngine2 engine;
    private RedDotExplosion explosion;
    private SequenceAction contractSequence, expandSequence;

    private ArrayList<GameDot2> dotsConnectedTo, dotsConnectedFrom;
    private ArrayList<Connector2> toConnectors, fromConnectors;

    public GameDot2(TextureRegion textureRegion, int i, int j, DotType dotType, GameEngine2 engine) {
        super(textureRegion);
        this.i = i;
        this.j = j;
        this.dotType = dotType;
        this.engine = engine;

        // The setup never sets these, so a source starts reached at 0 and every other dot at the
        // 100 that marks "not reached" in the engine.
        if (dotType == DotType.SOURCE) {
            distanceFromSource = 0;
            stillConnected = true;
        } else {
            distanceFromSource = 100;
        }
        sourceDot = 0;

        dotsConnectedTo = new ArrayList<GameDot2>();
        dotsConnectedFrom = new ArrayList<GameDot2>();
        toConnectors = new ArrayList<Connector2>();
        fromConnectors = new ArrayList<Connector2>();

        // A cell is the engine width over (columns - 1), and the dot is 9/20 of a cell, centred
        // on its grid point.
        float columns = engine.getLevelMaps2().getLevelSize(engine.getWhichLevel()).x;
        float rows = engine.getLevelMaps2().getLevelSize(engine.getWhichLevel()).y;
        setSize(engine.getWidth() / (columns - 1) * 9 / 20, engine.getWidth() / (columns - 1) * 9 / 20);
        setPosition(engine.getWidth() * i / (columns - 1), engine.getHeight() * j / (rows - 1), Align.center);
        setOrigin(getWidth() / 2, getHeight() / 2);
        // Touches go to the touch areas underneath.
        setTouchable(Touchable.disabled);
    }

    /**
     * Neutral dots wait 1 to 1.5 s, the others grow at once. Only the scale changes, about the
     * centre, so the dot is in place when touch comes on at 2 s.
     */
    public void appearAction() {
        Random r = new Random();
        DelayAction appearDelayAction;
        if (dotType == DotType.NEUTRAL) {
            appearDelayAction = new DelayAction(r.nextFloat() / 2 + 1);
        } else {
            appearDelayAction = new DelayAction(0);
        }
        setScale(0);
        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setScale(1f);
        scaleAction.setDuration(0.5f);
        scaleAction.setInterpolation(Interpolation.swingOut);
        addAction(new SequenceAction(appearDelayAction, scaleAction));
    }

    /**
     * Pulses from 1 to 1.3 and back. A source waits 1.8 s, in time with its first pop; connectors
     * and ends pulse at once, cancelling a running contract.
     */
    public void expand() {
        ScaleToAction scaleToAction = new ScaleToAction();
        scaleToAction.setScale(1.3f);
        scaleToAction.setDuration(0.2f);
        scaleToAction.setInterpolation(Interpolation.sineOut);

        ScaleToAction scaleDownAction = new ScaleToAction();
        scaleDownAction.setScale(1);
        scaleDownAction.setDuration(0.2f);
        scaleDownAction.setInterpolation(Interpolation.sineIn);

        if (dotType == DotType.CONNECTOR || dotType == DotType.END) {
            expandSequence = new SequenceAction(scaleToAction, scaleDownAction);
            removeAction(contractSequence);
            addAction(expandSequence);
        } else if (dotType == DotType.SOURCE) {
            addAction(new SequenceAction(new DelayAction(1.8f), scaleToAction, scaleDownAction));
        }
    }

    public void delayedExpand(float delay) {
        ScaleToAction scaleToAction = new ScaleToAction();
        scaleToAction.setScale(1.3f);
        scaleToAction.setDuration(0.2f);
        scaleToAction.setInterpolation(Interpolation.sineOut);

        ScaleToAction scaleDownAction = new ScaleToAction();
        scaleDownAction.setScale(1);
        scaleDownAction.setDuration(0.2f);
        scaleDownAction.setInterpolation(Interpolation.sineIn);

        expandSequence = new SequenceAction(new DelayAction(delay), scaleToAction, scaleDownAction);
        removeAction(contractSequence);
        addAction(expandSequence);
    }

    public void contract() {
        ScaleToAction scaleDownAction = new ScaleToAction();
        scaleDownAction.setScale(0.7f);
        scaleDownAction.setDuration(0.2f);
        scaleDownAction.setInterpolation(Interpolation.sineOut);

        ScaleToAction scaleUpAction = new ScaleToAction();
        scaleUpAction.setScale(1);
        scaleUpAction.setDuration(0.2f);
        scaleUpAction.setInterpolation(Interpolation.sineIn);

        // Only the latest sequence is kept, so expand can cancel just that one.
        contractSequence = new SequenceAction(scaleDownAction, scaleUpAction);
        addAction(contractSequence);
    }

    /**
     * ScaleBy is relative, so the dot returns to whatever scale it had.
     */
    public void bounceNeutral(DelayAction delay) {
        ScaleByAction scaleUpAction = new ScaleByAction();
        scaleUpAction.setAmount(0.3f);
        scaleUpAction.setDuration(0.2f);
        scaleUpAction.setInterpolation(Interpolation.sineOut);

        ScaleByAction scaleDownAction = new ScaleByAction();
        scaleDownAction.setAmount(-0.3f);
        scaleDownAction.setDuration(0.2f);
        scaleDownAction.setInterpolation(Interpolation.sineIn);

        addAction(new SequenceAction(delay, scaleUpAction, scaleDownAction));
    }

    /**
     * Marked finished at once so the repeating flow bursts each end only once; the gold burst
     * follows after the delay. The engine itself starts the level-complete steps.
     */
    public void explodeGold(float delay) {
        finished = true;
        RunnableAction explode = new RunnableAction() {
            @Override
            public void run() {
                explosion = new RedDotExplosion(GameDot2.this);
                exploding = true;
            }
        };
        addAction(new SequenceAction(new DelayAction(delay), explode));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (exploding) {
            if (explosion.isComplete()) {
                explosion.dispose();
                exploding = false;
            } else {
                explosion.update(delta);
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (exploding) {
            explosion.draw(batch);
        }
    }

    public void connectTo(GameDot2 dot, Connector2 connector) {
        dotsConnectedTo.add(dot);
        toConnectors.add(connector);
    }

    /**
     * The incoming link also brings the source and distance this dot now keeps.
     */
    public void connectFrom(GameDot2 dot, Connector2 connector, int sourceDot, int distanceFromSource) {
        dotsConnectedFrom.add(dot);
        fromConnectors.add(connector);
        this.sourceDot = sourceDot;
        this.distanceFromSource = distanceFromSource;
    }

    public boolean isConnectedTo(GameDot2 dot) {
        return dotsConnectedTo.contains(dot);
    }

    public boolean isConnectedFrom(GameDot2 dot) {
        return dotsConnectedFrom.contains(dot);
    }

    // Both sides of a link share one line; the engine takes it off the board.
    public void disconnectTo(GameDot2 dot) {
        int index = dotsConnectedTo.indexOf(dot);
        if (index >= 0) {
            dotsConnectedTo.remove(index);
            engine.removeConnector(toConnectors.remove(index));
        }
    }

    public void disconnectFrom(GameDot2 dot) {
        int index = dotsConnectedFrom.indexOf(dot);
        if (index >= 0) {
            dotsConnectedFrom.remove(index);
            engine.removeConnector(fromConnectors.remove(index));
        }
    }

    /**
     * Removes every link of this dot on both sides, and their lines.
     */
    public void destroyAllConnections() {
        for (GameDot2 dot : new ArrayList<GameDot2>(dotsConnectedTo)) {
            dot.disconnectFrom(this);
            disconnectTo(dot);
        }
        for (GameDot2 dot : new ArrayList<GameDot2>(dotsConnectedFrom)) {
            dot.disconnectTo(this);
            disconnectFrom(dot);
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public int getI() {
        return i;
    }

    public int getJ() {
        return j;
    }

    public void setIandJ(int i, int j) {
        this.i = i;
        this.j = j;
    }

    public void setRotating(boolean rotating) {
        this.rotating = rotating;
    }

    public DotType getDotType() {
        return dotType;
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

    public boolean isStillConnected() {
        return stillConnected;
    }

    public void setStillConnected(boolean stillConnected) {
        this.stillConnected = stillConnected;
    }
}
