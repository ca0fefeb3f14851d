package com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.calrovo.DBHelpers.AssetLoader;

import java.util.ArrayList;
import java.util.Random;

/**
 * One dot of the first-pack grid. Blue dots are the river and never conduct; red dots carry the
 * bridge from the source to the end. Links are kept in parallel lists of dots and bridge lines.
 */
public class GameDot extends Image {

    public enum DotType {
        SOURCE, CONNECTOR, END, NEUTRAL
    }

    public enum DotColor {
        RED, BLUE
    }

    private int i, j, distanceFromSource;
    private DotType dotType;
    private DotColor dotColor;
    private boolean stillConnected, rotating, finished, exploding;
    private GameEngine engine;
    private RedDotExplosion explosion;
    private SequenceAction contractSequence;
    private Random r;

    private ArrayList<GameDot> dotsConnectedTo, dotsConnectedFrom;
    private ArrayList<BridgeLine> toBridgeLines, fromBridgeLines;

    public GameDot(int mapValue, int i, int j, GameEngine engine) {
        // 1 is a blue river dot, 3 the source and 4 the end; 2 and anything else is a red connector.
        super(mapValue == 1 ? AssetLoader.blueDot : AssetLoader.redDot);
        this.i = i;
        this.j = j;
        this.engine = engine;
        r = new Random();

        if (mapValue == 1) {
            dotType = DotType.NEUTRAL;
            dotColor = DotColor.BLUE;
        } else {
            dotType = mapValue == 3 ? DotType.SOURCE : mapValue == 4 ? DotType.END : DotType.CONNECTOR;
            dotColor = DotColor.RED;
        }

        // 100 is the engine's "not reached" distance, so the first link to this dot sets it.
        distanceFromSource = 100;
        stillConnected = false;
        finished = false;

        dotsConnectedTo = new ArrayList<GameDot>();
        dotsConnectedFrom = new ArrayList<GameDot>();
        toBridgeLines = new ArrayList<BridgeLine>();
        fromBridgeLines = new ArrayList<BridgeLine>();

        // Same 9/20 of a gap as the background dots. Columns and rows share one gap size.
        float gap = engine.getWidth() / (engine.getLevelMaps().getLevelSize(engine.getWhichLevel()).x - 1);
        setSize(gap * 9 / 20, gap * 9 / 20);
        // Final home position at once, since the touch areas read it straight away.
        setPosition(engine.getWidth() * j / (engine.getLevelMaps().getLevelSize(engine.getWhichLevel()).x - 1),
                engine.getHeight() * i / (engine.getLevelMaps().getLevelSize(engine.getWhichLevel()).y - 1),
                Align.center);
        setOrigin(getWidth() / 2, getHeight() / 2);

        // Touches belong to the touch areas only.
        setTouchable(Touchable.disabled);
    }

    /**
     * Scales in about the centre. Blue dots wait 1 to 1.3 s, the others start at once, so every dot
     * is in place before the engine turns touch on at 2 s.
     */
    public void appearAction() {
        DelayAction appearDelayAction;
        if (dotType == DotType.NEUTRAL) {
            appearDelayAction = new DelayAction(r.nextFloat() * 0.3f + 1);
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
     * Pulses from 1 to 1.3 and back. The source waits 1.8 s for its first pop; connectors and the
     * end pulse at once and cancel a running contract.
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
            removeAction(contractSequence);
            addAction(new SequenceAction(scaleToAction, scaleDownAction));
        } else if (dotType == DotType.SOURCE) {
            addAction(new SequenceAction(new DelayAction(1.8f), scaleToAction, scaleDownAction));
        }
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

        // Only the latest sequence is kept, so expand can cancel it.
        contractSequence = new SequenceAction(scaleDownAction, scaleUpAction);
        addAction(contractSequence);
    }

    /**
     * ScaleBy is relative, so the dot comes back to the scale it had. Each call needs its own
     * DelayAction.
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

    // Waits a random 0 to 0.5 s, then scales to 0 over 0.3 s.
    public void shrinkAway() {
        ScaleToAction scaleOutAction = new ScaleToAction();
        scaleOutAction.setScale(0);
        scaleOutAction.setDuration(0.3f);

        addAction(new SequenceAction(new DelayAction(r.nextFloat() / 2), scaleOutAction));
    }

    /**
     * Bursts once the bridge reaches this end, then hands over to the level-complete steps a
     * second later.
     */
    public void explodeGold(float delay) {
        finished = true;
        RunnableAction explode = new RunnableAction() {
            @Override
            public void run() {
                explosion = new RedDotExplosion(GameDot.this);
                exploding = true;
                toFront();
            }
        };
        RunnableAction completeLevel = new RunnableAction() {
            @Override
            public void run() {
                engine.getGameScreen().levelCompleteSteps();
            }
        };
        addAction(new SequenceAction(new DelayAction(delay), explode, new DelayAction(1f), completeLevel));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (exploding) {
            explosion.update(delta);
            if (explosion.isComplete()) {
                explosion.dispose();
                exploding = false;
            }
        }
    }

    // The burst is drawn over the dot.
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (exploding) {
            explosion.draw(batch);
        }
    }

    // Records a link going out from this dot.
    public void connectTo(GameDot to, BridgeLine line) {
        dotsConnectedTo.add(to);
        toBridgeLines.add(line);
    }

    // Records a link coming in, and takes the distance the engine gives.
    public void connectFrom(GameDot from, BridgeLine line, int distance) {
        dotsConnectedFrom.add(from);
        fromBridgeLines.add(line);
        distanceFromSource = distance;
    }

    public boolean isConnectedTo(GameDot dot) {
        return dotsConnectedTo.contains(dot);
    }

    public boolean isConnectedFrom(GameDot dot) {
        return dotsConnectedFrom.contains(dot);
    }

    // Drops the link going out to a dot, and its line with it.
    public void disconnectTo(GameDot to) {
        int index = dotsConnectedTo.indexOf(to);
        if (index >= 0) {
            dotsConnectedTo.remove(index);
            engine.removeConnector(toBridgeLines.remove(index));
        }
    }

    // Drops the link coming in from a dot, and its line with it.
    public void disconnectFrom(GameDot from) {
        int index = dotsConnectedFrom.indexOf(from);
        if (index >= 0) {
            dotsConnectedFrom.remove(index);
            engine.removeConnector(fromBridgeLines.remove(index));
        }
    }

    // Drops every link on both ends. Copies are walked, since the lists shrink on the way.
    public void destroyAllConnections() {
        if (dotsConnectedTo.isEmpty() && dotsConnectedFrom.isEmpty()) return;
        for (GameDot to : new ArrayList<GameDot>(dotsConnectedTo)) {
            to.disconnectFrom(this);
            disconnectTo(to);
        }
        for (GameDot from : new ArrayList<GameDot>(dotsConnectedFrom)) {
            from.disconnectTo(this);
            disconnectFrom(from);
        }
        contract();
    }

    // Anything but a river dot turns red, so an end placed on a blue cell stops rippling.
    public void setDotType(DotType dotType) {
        this.dotType = dotType;
        if (dotType != DotType.NEUTRAL) {
            dotColor = DotColor.RED;
            setDrawable(new TextureRegionDrawable(AssetLoader.redDot));
        }
        if (dotType == DotType.SOURCE) {
            distanceFromSource = 0;
            stillConnected = true;
        }
    }

    public DotType getDotType() {
        return dotType;
    }

    public DotColor getDotColor() {
        return dotColor;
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

    // Only the indices; the touch area moves the actor itself.
    public void setIandJ(int i, int j) {
        this.i = i;
        this.j = j;
    }

    // Set by the touch areas while a turn is under way.
    public void setRotating(boolean rotating) {
        this.rotating = rotating;
    }

    public int getDistanceFromSource() {
        return distanceFromSource;
    }

    public void setDistanceFromSource(int distanceFromSource) {
        this.distanceFromSource = distanceFromSource;
    }

    public boolean isStillConnected() {
        return stillConnected;
    }

    public void setStillConnected(boolean stillConnected) {
        this.stillConnected = stillConnected;
    }
}
