/*
 * A small pull-up tab button that slides up into view after a delay and can slide back down. The
 * area that accepts touches is a wide strip or the full screen, depending on a flag the caller
 * sets. Its background ignores the parent's alpha. The delay and move actions are kept in fields
 * so their timing can be changed after they are queued.
 */
package com.calrovo.Actors.MainScreenActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class MenuPullUp extends Button  {
    private DelayAction delay;
    private MoveByAction moveAction;
    private Drawable region;
    private Rectangle clickableAreaDown;
    private Rectangle clickableAreaUp;
    /**
     * Starts true, so the short strip is the hit area until the caller changes it.
     */
    private boolean menuPulledDown = true;

    // Hit area depends on whether the menu is pulled down or up
    @Override
    public Actor hit (float x, float y, boolean touchable) {
        if (menuPulledDown) {
            // Touches are tested in local coordinates and the touchable flag is not checked.
            return clickableAreaDown.contains(x, y) ? this : null;
        } else
            return clickableAreaUp.contains(x, y) ? this : null;
    }


    public MenuPullUp(Drawable region) {
        super(region);
        setWidth(Gdx.graphics.getWidth()*0.075f);
        setHeight(getWidth());

        // Strip from half a screen width left of the button to twice the screen width across, only
        // as tall as the button.
        clickableAreaDown=new Rectangle(-Gdx.graphics.getWidth()/2, 0, Gdx.graphics.getWidth()*2, getHeight());
        // Same horizontal span, but as tall as the screen.
        clickableAreaUp=new Rectangle(-Gdx.graphics.getWidth()/2, 0, Gdx.graphics.getWidth()*2, Gdx.graphics.getHeight());
        // Called from the constructor, so the slide-in is queued as soon as the tab exists.
        swingIn();




    }
    public void swingIn(){
        delay = new DelayAction(2f);
        moveAction = new MoveByAction();
        // Slides up by three of its own heights: a 1080-wide screen gives a height of 81 and a
        // rise of 243.
        moveAction.setAmountY(getHeight()*3);
        moveAction.setDuration(1f);
        moveAction.setInterpolation(Interpolation.swing);
        SequenceAction sequence = new SequenceAction(delay, moveAction);
        addAction(sequence);


    }
    public void swingOut(){
        moveAction = new MoveByAction();
        // Moves down by the same three heights with no delay; this replaces the moveAction field.
        moveAction.setAmountY(-getHeight()*3);
        moveAction.setDuration(1f);
       moveAction.setInterpolation(Interpolation.swing);
        addAction(moveAction);

    }



    @Override
    protected void drawBackground(Batch batch, float parentAlpha, float x, float y) {

        // Passes alpha 1 instead of parentAlpha, so fading the parent does not fade the
        // background.
        super.drawBackground(batch, 1, x, y);


    }

    /**
     * Changes the delay from the latest swingIn; this matters only while that delay is still
     * pending.
     */
    public void setDelay(float amount){

        delay.setDuration(amount);
    }

    /**
     * Adjusts whichever move was queued last, which after swingOut is the downward move.
     */
    public void setSwingInTime(float amount){

        moveAction.setDuration(amount);
    }

    public void setMenuPulledDown(boolean setValue){
        menuPulledDown=setValue;
    }

}
