/*
 * A logo group sized to 70% of the screen width and centred a little above mid-screen. It holds
 * the logo image and a small dot that starts at one hundredth of its fitted size. After a short
 * delay, the dot bounces out to full size while keeping its centre fixed.
 */
package com.calrovo.Actors.MainScreenActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.calrovo.DBHelpers.AssetLoader;

public class DotBridgeLogo extends Group {

    private Image dotBridgeLogo = new Image(AssetLoader.dotBridgeLogo);
    private Image logoDot = new Image(AssetLoader.logoDot);
    private float scale;
    private Group logoGroup;

    public DotBridgeLogo() {

        logoDot.setName("logoDot");
        logoGroup = new Group();
        // Fit factor from the texture's own width: a 540-wide logo on a 1080-wide screen gives
        // scale 1.4. The same factor is applied to the height to keep the aspect ratio.
        scale = Gdx.graphics.getWidth() * 0.7f / dotBridgeLogo.getWidth();
        addActor(dotBridgeLogo);
        dotBridgeLogo.setWidth(Gdx.graphics.getWidth() * 0.7f);
        dotBridgeLogo.setHeight(dotBridgeLogo.getHeight() * scale);
        dotBridgeLogo.setAlign(Align.topLeft);
        // The group takes the fitted logo's size so that centring it below uses the logo's real
        // bounds.
        setSize(dotBridgeLogo.getWidth(), dotBridgeLogo.getHeight());
        setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * 11f / 20f, Align.center);


        // The dot starts at 1% of its fitted size, so the scale-by of 100 below takes it from 1 to
        // 101.
        logoDot.setSize(logoDot.getWidth() * scale / 100f, logoDot.getHeight() * scale / 100f);
        // Places the dot's centre at a fixed fraction of the logo's width and height.
        logoDot.setPosition(dotBridgeLogo.getWidth() * 0.6065814f, dotBridgeLogo.getHeight() * 0.8440791f, Align.center);

        ScaleByAction dotExpansionScale = new ScaleByAction();
        dotExpansionScale.setAmount(100);
        dotExpansionScale.setDuration(1f);
        dotExpansionScale.setInterpolation(Interpolation.bounceOut);

        MoveByAction dotExpansionMove = new MoveByAction();
        // The scale grows from the dot's bottom-left origin. Moving by half of the added width and
        // height keeps the centre still: a dot 2 wide grows by 200, so it shifts left 100.
        dotExpansionMove.setAmount(-logoDot.getWidth() / 2f * 100, -logoDot.getHeight() / 2f * 100);
        dotExpansionMove.setDuration(1f);
        dotExpansionMove.setInterpolation(Interpolation.bounceOut);

        ParallelAction dotExpansion = new ParallelAction();
        dotExpansion.addAction(dotExpansionScale);
        dotExpansion.addAction(dotExpansionMove);

        SequenceAction sequence = new SequenceAction() ;
        DelayAction delay= new DelayAction(0.2f);

        // Runs after a 0.2 s delay; the move and scale then run together for 1 s with the same
        // easing, so the centre stays put throughout.
        sequence.addAction(delay);
        sequence.addAction(dotExpansion);
        logoDot.addAction(sequence);


        addActor(logoDot);

    }


}
