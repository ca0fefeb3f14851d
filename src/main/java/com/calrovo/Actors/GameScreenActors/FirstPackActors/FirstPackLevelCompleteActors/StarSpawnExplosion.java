package com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackLevelCompleteActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

public class StarSpawnExplosion extends ParticleEffect {

    public StarSpawnExplosion(AccomplishmentStar star) {
        load(Gdx.files.internal("data/effects/star-spawn.p"), Gdx.files.internal("data/effects"));
        setPosition(star.getX() + star.getWidth() / 2, star.getY() + star.getHeight() / 2);
        // Sized to the unscaled star, as the twinkle is: a 260-wide star plays it at full size.
        scaleEffect(star.getFullWidth() / 260f);
        start();
    }

}
