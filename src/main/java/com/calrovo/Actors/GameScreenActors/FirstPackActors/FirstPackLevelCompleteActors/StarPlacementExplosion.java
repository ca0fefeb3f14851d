/*
 * Loads the placement burst, centres it on the star where the star stands when the burst is built,
 * scales it by the star's built width over 260 and starts it at once.
 */
package com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackLevelCompleteActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

public class StarPlacementExplosion extends ParticleEffect {

    public StarPlacementExplosion(AccomplishmentStar star) {
        load(Gdx.files.internal("data/effects/star-placement.p"), Gdx.files.internal("data/effects"));
        setPosition(star.getX() + star.getWidth() / 2, star.getY() + star.getHeight() / 2);
        scaleEffect(star.getFullWidth() / 260f);
        start();
    }

}
