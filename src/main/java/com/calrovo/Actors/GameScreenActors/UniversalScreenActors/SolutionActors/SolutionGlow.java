/*
 * Particle glow for a solution button, loaded from a yellow or a white effect file chosen by
 * SolutionGlowType; the white glow is scaled up a little more for the same button width.
 */
package com.calrovo.Actors.GameScreenActors.UniversalScreenActors.SolutionActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.calrovo.Actors.GameScreenActors.UniversalScreenActors.SolutionButton;

public class SolutionGlow extends ParticleEffect {

    private SolutionButton solutionButton;

    public SolutionGlow(SolutionButton solutionButton, SolutionGlowType solutionGlowType){
        this.solutionButton = solutionButton;
        Vector2 solutionButtonPos = new Vector2();
        // Maps the screen origin into the button's space; with one stage unit per pixel, negating
        // x gives the button's x and height minus y gives its y, so the effect sits at the
        // button's horizontal middle, 350/535 of its height up. A 200×535 button at (100,50) on a
        // 1920-tall screen gives (200,400).
        solutionButtonPos = solutionButton.screenToLocalCoordinates(solutionButtonPos);
        switch (solutionGlowType){
            case YELLOW:
                load(Gdx.files.internal("data/effects/solution-button-yellow.p"), Gdx.files.internal("data/effects"));
                setPosition(-solutionButtonPos.x + solutionButton.getWidth()/2, Gdx.graphics.getHeight() - solutionButtonPos.y + solutionButton.getHeight()*350/535);
                scaleEffect(solutionButton.getWidth()/300f);
                start();
                break;
            case WHITE:
                load(Gdx.files.internal("data/effects/solution-button-white.p"), Gdx.files.internal("data/effects"));
                setPosition(-solutionButtonPos.x + solutionButton.getWidth()/2, Gdx.graphics.getHeight() - solutionButtonPos.y + solutionButton.getHeight()*350/535);
                scaleEffect(solutionButton.getWidth()/250f);
                start();
                break;
        }
    }

    public enum SolutionGlowType {
        YELLOW, WHITE
    }
}
