/*
 * Particle burst loaded from light-bulb.p, centred on the given bulb's current bounds and started
 * at once; the scale is width/150, so a 90-wide bulb gives 0.6.
 */
package com.calrovo.Actors.GameScreenActors.UniversalScreenActors.SolutionActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

public class SolutionBulbTempExplosion extends ParticleEffect {

    public SolutionBulbTempExplosion(SolutionBulbTemp solutionBulbTemp){
        load(Gdx.files.internal("data/effects/light-bulb.p"), Gdx.files.internal("data/effects"));
        setPosition(solutionBulbTemp.getX() + solutionBulbTemp.getWidth()/2, solutionBulbTemp.getY() + solutionBulbTemp.getHeight()/2);
        scaleEffect(solutionBulbTemp.getWidth()/150);
        start();
    }
}
