/*
 * Plays the level-complete particle burst centred on a level button, sized to the button's width,
 * and starts it at once.
 */
package com.calrovo.Actors.LevelSelectActors.LevelTableActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;

public class LevelCompleteExplosion extends ParticleEffect {

    public LevelCompleteExplosion(LevelSelectButton levelSelectButton) {

        this.load(Gdx.files.internal("data/effects/level-button-complete.p"), Gdx.files.internal("data/effects"));
        Vector2 locationVector = new Vector2(0, 0);
        // Negating where the screen origin (0,0) lands in the button's local space gives the
        // button's screen x; y uses the button's own getY.
        this.setPosition(-levelSelectButton.screenToLocalCoordinates(locationVector).x+levelSelectButton.getWidth()/2,
                +levelSelectButton.getY()+levelSelectButton.getHeight()/2);
        this.scaleEffect(levelSelectButton.getWidth()/350f);
        this.start();
        
    }
    
}
