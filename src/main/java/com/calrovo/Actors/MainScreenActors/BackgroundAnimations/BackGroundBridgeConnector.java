/*
 * Draws a line image from one dot's centre toward another, as long as the distance between them
 * and 30% as thick as the taller dot. It starts flattened to zero height, waits half a second,
 * then grows to full thickness over 0.15 s. positionLine reads both dots' current position and
 * size, so the dots must be placed before the connector is built.
 */
package com.calrovo.Actors.MainScreenActors.BackgroundAnimations;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class BackGroundBridgeConnector extends Image {
    private float bridgeLength;
    private BackGroundBridgeDot firstDot;
    private BackGroundBridgeDot secondDot;

    public BackGroundBridgeConnector (TextureRegion texture, BackGroundBridgeDot d1, BackGroundBridgeDot d2) {
        super(texture);
        firstDot = d1;
        secondDot = d2;
        positionLine();
        this.setScale(1f, 0f);
        DelayAction delay = new DelayAction();
        delay.setDuration(0.5f);
        ScaleToAction scaleToAction = new ScaleToAction();
        scaleToAction.setScale(1f, 1f);
        scaleToAction.setDuration(0.15f);
        scaleToAction.setInterpolation(Interpolation.sineOut);
        SequenceAction sequence = new SequenceAction(delay, scaleToAction);
        this.addAction(sequence);
        toBack();
    }

    public void positionLine() {
        // Euclidean distance between the dots' lower-left corners; for dots of equal size this
        // equals the distance between centres, e.g. offsets of 3 and 4 pixels give 5.
        this.bridgeLength =(float)Math.sqrt(
                (secondDot.getX()-firstDot.getX())*(secondDot.getX()-firstDot.getX()) +
                        (secondDot.getY()-firstDot.getY())*(secondDot.getY()-firstDot.getY()));
        if (firstDot.getHeight() > secondDot.getHeight()) {
            this.setSize(bridgeLength, firstDot.getHeight()*0.3f);
        } else {
            this.setSize(bridgeLength, secondDot.getHeight()*0.3f);
        }
        // Align.left puts the line's left-middle point on the first dot's centre; no rotation is
        // applied, so the line runs horizontally from there.
        this.setPosition(firstDot.getX(Align.center), firstDot.getY(Align.center), Align.left);
        // Origin at the left end and mid-height, so the vertical scale from 0 to 1 opens the line
        // symmetrically about its centre line.
        this.setOrigin(0f, this.getHeight()/2);
    }

    public enum Intro{
        GROWING, ROTATING, STARTING;
    }

}
