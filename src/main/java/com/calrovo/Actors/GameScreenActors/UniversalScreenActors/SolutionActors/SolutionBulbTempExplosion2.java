/*
 * Final particle burst loaded from light-bulb-final.p, centred on the bulb's bounds and started at
 * once; the scale is width/120, so a 90-wide bulb gives 0.75, larger than the opening burst.
 */
package com.calrovo.Actors.GameScreenActors.UniversalScreenActors.SolutionActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

public class SolutionBulbTempExplosion2 extends ParticleEffect {

    public SolutionBulbTempExplosion2(SolutionBulbTemp solutionBulbTemp){
        load(Gdx.files.internal("data/effects/light-bulb-final.p"), Gdx.files.internal("data/effects"));
        setPosition(solutionBulbTemp.getX() + solutionBulbTemp.getWidth()/2, solutionBulbTemp.getY() + solutionBulbTemp.getHeight()/2);
        scaleEffect(solutionBulbTemp.getWidth()/120);
        start();
    }
}
