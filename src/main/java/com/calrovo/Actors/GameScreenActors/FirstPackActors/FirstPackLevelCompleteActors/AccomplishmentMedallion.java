package com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackLevelCompleteActors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * The medallion of a five star level. It grows out of the point where the five stars meet, which
 * is where the middle star sits when it is built.
 */
public class AccomplishmentMedallion extends Image {

    public AccomplishmentMedallion(TextureRegion medallion, AccomplishmentStar star) {
        super(medallion);
        // 2.5 star widths across, height kept to the region's shape.
        setWidth(star.getFullWidth() * 2.5f);
        setHeight(getWidth() * medallion.getRegionHeight() / medallion.getRegionWidth());
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        setPosition(star.getX() + star.getWidth() / 2, star.getY() + star.getHeight() / 2, Align.center);
        setTouchable(Touchable.disabled);

        setScale(0);
        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setScale(1);
        scaleAction.setDuration(0.8f);
        scaleAction.setInterpolation(Interpolation.swingOut);
        addAction(scaleAction);
    }

    public void medallionVanish(float delay) {
        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setScale(0);
        scaleAction.setDuration(0.5f);
        scaleAction.setInterpolation(Interpolation.swingIn);

        addAction(new SequenceAction(new DelayAction(delay), scaleAction, new RemoveActorAction()));
    }

}
