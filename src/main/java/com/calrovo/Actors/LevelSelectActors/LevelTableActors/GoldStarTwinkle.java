/*
 * Plays a twinkle particle effect centred on a gold star, scaled to the star's size, starting as
 * soon as it is built.
 */
package com.calrovo.Actors.LevelSelectActors.LevelTableActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.calrovo.Actors.LevelSelectActors.PastLevelDialogue.GoldStar;

public class GoldStarTwinkle extends ParticleEffect {

    public GoldStarTwinkle(GoldStar star) {

        this.load(Gdx.files.internal("data/effects/star-twinkle.p"), Gdx.files.internal("data/effects"));
        this.setPosition(star.getX()+star.getWidth()/2, star.getY()+star.getHeight()/2);
        // A star 260 units wide plays the effect at its authored size.
        this.scaleEffect(star.getWidth()/260f);
        this.start();

    }

}
