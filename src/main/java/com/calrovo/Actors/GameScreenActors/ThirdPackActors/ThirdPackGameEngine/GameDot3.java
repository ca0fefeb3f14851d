/*
 * Holds one dot of a pack-3 level: its grid slot, its type and colour from the map code, and two
 * separate link graphs, one red and one blue. Each graph keeps the dots this dot feeds, the dots
 * feeding it, the matching lists of lines, its source dot, its step count from that source and a
 * still-connected flag. A link is recorded by connectTo on the feeding dot and connectFrom on the
 * fed one. It is torn down through removeLink, which hands each dropped line to the engine. Scale
 * pulses show links arriving or breaking, and act and draw run the gold burst once explodeGold has
 * fired.
 */
package com.calrovo.Actors.GameScreenActors.ThirdPackActors.ThirdPackGameEngine;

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
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine.RedDotExplosion;
import com.calrovo.DBHelpers.AssetLoader;

import java.util.ArrayList;
import java.util.Random;

/**
 * One dot of a pack-3 level. The map value gives its type and colour (see LevelMaps3), and every
 * link, distance and source is kept once for the red paths and once for the blue ones.
 */
public class GameDot3 extends Image {

    /**
     * Column and row of the slot the dot occupies; TouchArea3 rewrites them through setIandJ when
     * a rotation moves the dot, while the on-screen position changes separately through actions.
     */
    private int i, j;
    private DotType dotType;
    private Dot3Color dotColor;
    private GameEngine3 engine;
    /**
     * finished turns true as soon as explodeGold is called; exploding is true only while a burst
     * exists and has not completed, and it guards every use of explosion.
     */
    private boolean rotating, finished, exploding;
    /**
     * The latest contract and expand pulses, kept so that expand can cancel a contraction still in
     * progress.
     */
    private SequenceAction contractSequence, expandSequence;
    private RedDotExplosion explosion;

    //Red path
    private int redDistanceFromSource;
    /**
     * For a source this is the dot itself; for any other dot connectFrom overwrites it on every
     * incoming link, so the latest link decides.
     */
    private GameDot3 redSourceDot;
    private boolean redStillConnected;
    /**
     * Each dot list runs parallel to the line list of the same direction: the line at index k
     * joins this dot and the dot at index k, and removeLink relies on that alignment.
     */
    private ArrayList<GameDot3> redDotsConnectedTo, redDotsConnectedFrom;
    private ArrayList<Connector3> redToConnectors, redFromConnectors;

    //Blue path
    private int blueDistanceFromSource;
    private GameDot3 blueSourceDot;
    private boolean blueStillConnected;
    private ArrayList<GameDot3> blueDotsConnectedTo, blueDotsConnectedFrom;
    private ArrayList<Connector3> blueToConnectors, blueFromConnectors;

    public enum DotType {
        SOURCE, CONNECTOR, END, NEUTRAL
    }

    /**
     * REDBLUE is only a dot colour; every per-colour lookup below sends any colour that is not
     * RED, REDBLUE included, to the blue set.
     */
    public enum Dot3Color {
        RED, BLUE, REDBLUE
    }

    /**
     * Needs the engine's level maps, level number and size ready, since the slot position and dot
     * size are computed from them here.
     */
    public GameDot3(int code, int i, int j, GameEngine3 engine) {
        super();
        this.i = i;
        this.j = j;
        this.engine = engine;

        //Map codes: 1 neutral, 2/3/4 red/blue/redblue connector, 5/6 red/blue source, 7/8 red/blue end
        TextureRegion region;
        // Code 1 and any code not listed fall to the default and become neutral green dots whose
        // dotColor stays null.
        switch (code) {
            case 2:
                dotType = DotType.CONNECTOR;
                dotColor = Dot3Color.RED;
                region = AssetLoader.redDot;
                break;
            case 3:
                dotType = DotType.CONNECTOR;
                dotColor = Dot3Color.BLUE;
                region = AssetLoader.blueDot;
                break;
            case 4:
                dotType = DotType.CONNECTOR;
                dotColor = Dot3Color.REDBLUE;
                region = AssetLoader.gameAtlas.findRegion("red-blue-dot");
                break;
            case 5:
                dotType = DotType.SOURCE;
                dotColor = Dot3Color.RED;
                region = AssetLoader.redDot;
                break;
            case 6:
                dotType = DotType.SOURCE;
                dotColor = Dot3Color.BLUE;
                region = AssetLoader.blueDot;
                break;
            case 7:
                dotType = DotType.END;
                dotColor = Dot3Color.RED;
                region = AssetLoader.redDot;
                break;
            case 8:
                dotType = DotType.END;
                dotColor = Dot3Color.BLUE;
                region = AssetLoader.blueDot;
                break;
            default:
                dotType = DotType.NEUTRAL;
                region = AssetLoader.greenDot;
                break;
        }
        setDrawable(new TextureRegionDrawable(region));

        redDotsConnectedTo = new ArrayList<GameDot3>();
        redDotsConnectedFrom = new ArrayList<GameDot3>();
        redToConnectors = new ArrayList<Connector3>();
        redFromConnectors = new ArrayList<Connector3>();
        blueDotsConnectedTo = new ArrayList<GameDot3>();
        blueDotsConnectedFrom = new ArrayList<GameDot3>();
        blueToConnectors = new ArrayList<Connector3>();
        blueFromConnectors = new ArrayList<Connector3>();

        // 100 marks a colour that has not reached the dot; a source starts reached in its own colour.
        redDistanceFromSource = 100;
        blueDistanceFromSource = 100;
        if (dotType == DotType.SOURCE) {
            setDistanceFromSource(0, dotColor);
            setStillConnected(true, dotColor);
            if (dotColor == Dot3Color.RED) {
                redSourceDot = this;
            } else {
                blueSourceDot = this;
            }
        }

        // The dot is 9/20 of a cell, centred on its grid point, e.g. 43.2 on a 96 px cell. Its home
        // is set now, as the touch areas take their bounds from it.
        float gapsAcross = engine.getLevelMaps3().getLevelSize(engine.getWhichLevel()).x - 1;
        float gapsUp = engine.getLevelMaps3().getLevelSize(engine.getWhichLevel()).y - 1;
        // Both sides are taken from the width, so the dot stays round even when rows are spaced
        // differently from columns.
        setSize(engine.getWidth() / gapsAcross * 9 / 20, engine.getWidth() / gapsAcross * 9 / 20);
        // A map N columns wide has N - 1 gaps, so slot i is centred at width * i / (N - 1). On a
        // 5-column map in a 400 px wide engine, i = 2 sits at x = 200, with i = 0 and i = 4 on the
        // two edges.
        setPosition(engine.getWidth() * i / gapsAcross, engine.getHeight() * j / gapsUp, Align.center);
        setTouchable(Touchable.disabled);
    }

    /**
     * Grows in from nothing about the centre; neutral dots wait 1 to 1.5 s. Done well before touch
     * comes on at 2 s, since a rotation reads the dots' positions.
     */
    public void appearAction() {
        Random r = new Random();
        DelayAction delay = new DelayAction(0);
        if (dotType == DotType.NEUTRAL) {
            delay.setDuration(r.nextFloat() / 2 + 1);
        }
        // Scaling works about the origin, so the origin is set to the centre from the current size
        // before the scale is zeroed.
        setOrigin(getWidth() / 2, getHeight() / 2);
        setScale(0);
        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setScale(1);
        scaleAction.setDuration(0.5f);
        scaleAction.setInterpolation(Interpolation.swingOut);
        addAction(new SequenceAction(delay, scaleAction));
    }

    /**
     * Pulses from 1 to 1.3 and back. A source waits 1.8 s so it pulses with the first pop.
     */
    public void expand(Dot3Color colour) {
        setOrigin(getWidth() / 2, getHeight() / 2);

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
            // Stopping the pending contraction keeps two scale-to sequences from fighting over the
            // scale; the pulse then starts from wherever the contraction had reached.
            removeAction(contractSequence);
            addAction(expandSequence);
        } else if (dotType == DotType.SOURCE) {
            // This sequence is not stored, so nothing here cancels it once it is queued.
            addAction(new SequenceAction(new DelayAction(1.8f), scaleToAction, scaleDownAction));
        }
    }

    /**
     * Dips to 0.7 and returns to 1 over 0.4 s for every dot type; an earlier contraction that is
     * still running keeps running beside the new one.
     */
    public void contract(Dot3Color colour) {
        setOrigin(getWidth() / 2, getHeight() / 2);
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
     * Bounces by relative amounts, +0.3 then -0.3, so the dot ends at the scale it started from
     * even if another pulse has changed it. The caller's delay runs first, which is how
     * RippleAction3 staggers its wave.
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

        addAction(new SequenceAction(delay, scaleUpAction, scaleDownAction));
    }

    /**
     * Marks the end finished at once, so it bursts only once, then after the delay plays the gold
     * burst and a second later starts the level-complete steps of the game screen.
     */
    public void explodeGold(float delay) {
        finished = true;

        RunnableAction explode = new RunnableAction() {
            @Override
            public void run() {
                // The burst is built only when the delay ends; from then on act advances it every
                // frame.
                explosion = new RedDotExplosion(GameDot3.this);
                exploding = true;
            }
        };
        RunnableAction levelComplete = new RunnableAction() {
            @Override
            public void run() {
                engine.getGameScreen().levelCompleteSteps();
            }
        };
        // With delay 0.5 the burst starts 0.5 s after the call and the level-complete steps run at
        // 1.5 s.
        addAction(new SequenceAction(new DelayAction(delay), explode, new DelayAction(1), levelComplete));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Once the burst reports complete, it is disposed on that frame and is no longer updated
        // or drawn.
        if (exploding) {
            if (explosion.isComplete()) {
                explosion.dispose();
                exploding = false;
            } else {
                explosion.update(delta);
            }
        }
    }

    /**
     * The burst is drawn after the dot, in the engine's coordinates like the dot itself.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (exploding) {
            explosion.draw(batch);
        }
    }

    /**
     * Records only this dot's side; the fed dot records the same link through its own connectFrom.
     * Adding to both lists in one call keeps them index-aligned.
     */
    public void connectTo(GameDot3 to, Connector3 connector, Dot3Color colour) {
        dotsConnectedTo(colour).add(to);
        toConnectors(colour).add(connector);
    }

    /**
     * The colour is the connector's; the source dot and distance are this dot's new ones in it.
     */
    public void connectFrom(GameDot3 from, Connector3 connector, GameDot3 sourceDot, int distance) {
        Dot3Color colour = connector.getColour();
        dotsConnectedFrom(colour).add(from);
        fromConnectors(colour).add(connector);
        setSourceDot(sourceDot, colour);
        setDistanceFromSource(distance, colour);
    }

    /**
     * Drops the links from that dot in every colour, and their lines.
     */
    public void disconnectFrom(GameDot3 from) {
        // Only this dot's lists change; the other dot keeps its matching entry unless that is
        // removed there as well.
        removeLink(from, dotsConnectedFrom(Dot3Color.RED), fromConnectors(Dot3Color.RED));
        removeLink(from, dotsConnectedFrom(Dot3Color.BLUE), fromConnectors(Dot3Color.BLUE));
    }

    /**
     * Drops the links to that dot in every colour, and their lines.
     */
    public void disconnectTo(GameDot3 to) {
        removeLink(to, dotsConnectedTo(Dot3Color.RED), toConnectors(Dot3Color.RED));
        removeLink(to, dotsConnectedTo(Dot3Color.BLUE), toConnectors(Dot3Color.BLUE));
    }

    /**
     * Removes every link of one colour on both of its dots; the other colour's links stay.
     */
    public void destroyAllConnections(Dot3Color colour) {
        // Loops over a copy because removeLink shrinks the live list during the loop. Each link is
        // removed on the far dot and here, so both ends drop their entry and each hands its line
        // to the engine.
        for (GameDot3 to : new ArrayList<GameDot3>(dotsConnectedTo(colour))) {
            to.removeLink(this, to.dotsConnectedFrom(colour), to.fromConnectors(colour));
            removeLink(to, dotsConnectedTo(colour), toConnectors(colour));
        }
        for (GameDot3 from : new ArrayList<GameDot3>(dotsConnectedFrom(colour))) {
            from.removeLink(this, from.dotsConnectedTo(colour), from.toConnectors(colour));
            removeLink(from, dotsConnectedFrom(colour), fromConnectors(colour));
        }
    }

    /**
     * Uses the index of the first match to remove the dot and its line together. If the dot is
     * linked twice only the first link goes, and a dot that is not in the list changes nothing.
     */
    private void removeLink(GameDot3 dot, ArrayList<GameDot3> dots, ArrayList<Connector3> connectors) {
        int index = dots.indexOf(dot);
        if (index != -1) {
            dots.remove(index);
            // The line taken out of the list is what gets passed to the engine's removeConnector.
            engine.removeConnector(connectors.remove(index));
        }
    }

    public boolean isConnectedTo(GameDot3 dot, Dot3Color colour) {
        return dotsConnectedTo(colour).contains(dot);
    }

    public boolean isConnectedFrom(GameDot3 dot, Dot3Color colour) {
        return dotsConnectedFrom(colour).contains(dot);
    }

    private ArrayList<GameDot3> dotsConnectedTo(Dot3Color colour) {
        return colour == Dot3Color.RED ? redDotsConnectedTo : blueDotsConnectedTo;
    }

    private ArrayList<GameDot3> dotsConnectedFrom(Dot3Color colour) {
        return colour == Dot3Color.RED ? redDotsConnectedFrom : blueDotsConnectedFrom;
    }

    private ArrayList<Connector3> toConnectors(Dot3Color colour) {
        return colour == Dot3Color.RED ? redToConnectors : blueToConnectors;
    }

    private ArrayList<Connector3> fromConnectors(Dot3Color colour) {
        return colour == Dot3Color.RED ? redFromConnectors : blueFromConnectors;
    }

    public int getDistanceFromSource(Dot3Color colour) {
        return colour == Dot3Color.RED ? redDistanceFromSource : blueDistanceFromSource;
    }

    /**
     * As in the lookups, any colour other than RED writes the blue value.
     */
    public void setDistanceFromSource(int distance, Dot3Color colour) {
        if (colour == Dot3Color.RED) {
            redDistanceFromSource = distance;
        } else {
            blueDistanceFromSource = distance;
        }
    }

    /**
     * Stays null until this dot is a source of that colour or receives a link in it; dropping
     * links does not clear it.
     */
    public GameDot3 getSourceDot(Dot3Color colour) {
        return colour == Dot3Color.RED ? redSourceDot : blueSourceDot;
    }

    private void setSourceDot(GameDot3 sourceDot, Dot3Color colour) {
        if (colour == Dot3Color.RED) {
            redSourceDot = sourceDot;
        } else {
            blueSourceDot = sourceDot;
        }
    }

    public boolean isStillConnected(Dot3Color colour) {
        return colour == Dot3Color.RED ? redStillConnected : blueStillConnected;
    }

    public void setStillConnected(boolean stillConnected, Dot3Color colour) {
        if (colour == Dot3Color.RED) {
            redStillConnected = stillConnected;
        } else {
            blueStillConnected = stillConnected;
        }
    }

    public DotType getDotType() {
        return dotType;
    }

    public Dot3Color getDotColor() {
        return dotColor;
    }

    public int getI() {
        return i;
    }

    public int getJ() {
        return j;
    }

    /**
     * Changes only the recorded slot; the move on screen is done by TouchArea3's actions.
     */
    public void setIandJ(int i, int j) {
        this.i = i;
        this.j = j;
    }

    public void setRotating(boolean rotating) {
        this.rotating = rotating;
    }

    public boolean isFinished() {
        return finished;
    }
}
