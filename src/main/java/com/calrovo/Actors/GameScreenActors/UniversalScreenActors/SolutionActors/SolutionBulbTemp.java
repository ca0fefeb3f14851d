/*
 * Animates a tinted bulb image that grows and spins while flying from the middle of the screen,
 * reckoned in the solution button's coordinates, to (0,0), and then bursts. The constructor sizes
 * and places the image and calls startActions, which fires the opening particle burst and queues
 * scale, rotation and movement. When the movement ends, a runnable bumps the button, hides the
 * image and starts the final burst. act advances each effect and disposes it once complete,
 * removing the actor after the final one. draw paints the live effects over the image.
 */
package com.calrovo.Actors.GameScreenActors.UniversalScreenActors.SolutionActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.calrovo.Actors.GameScreenActors.UniversalScreenActors.SolutionButton;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DBHelpers.DBAssetManager;

public class SolutionBulbTemp extends Image {

    private DBAssetManager manager;
    private SolutionButton solutionButton;
    private boolean exploding, exploding2;
    private SolutionBulbTempExplosion solutionBulbTempExplosion;
    private SolutionBulbTempExplosion2 solutionBulbTempExplosion2;
    private Sound explosionSound, spawnSound;

    public SolutionBulbTemp(DBAssetManager manager, TextureRegion image, Color color, SolutionButton solutionButton) {
        super(image);
        this.manager = manager;
        this.solutionButton = solutionButton;
        exploding = false;

        // Integer division: a 1080-pixel screen gives 90 wide and a 1000-pixel one gives 83; the
        // height keeps a 3.5:5.5 ratio, so 90 wide becomes about 141.4 tall.
        setWidth(Gdx.graphics.getWidth()/12);
        setHeight(getWidth() * 5.5f/3.5f);

        // Maps the screen origin into the button's local space; with one stage unit per pixel this
        // is (-buttonX, screenHeight - buttonY), so the sums below put the bulb's centre at
        // (screenWidth/2 - buttonX, screenHeight/2 - buttonY), the screen middle in button
        // coordinates.
        Vector2 bulbPos = new Vector2();
        bulbPos = solutionButton.screenToLocalCoordinates(bulbPos);
        System.out.println(bulbPos);
        setPosition(bulbPos.x + Gdx.graphics.getWidth()/2f, -Gdx.graphics.getHeight() + bulbPos.y + Gdx.graphics.getHeight()/2f, Align.center);

        // The sounds are fetched whatever the setting, since sound can be turned on while the bulb
        // flies. Every play call below checks the flag.
        spawnSound = manager.get("data/Sound/complete.wav", Sound.class);
        explosionSound = manager.get("data/Sound/placement.wav", Sound.class);

        setColor(color);

        startActions();
    }

    /**
     * Scale and rotation run alongside the move sequence, all over 1.5 s; the origin is the centre
     * so the growth and the two full turns pivot on the middle.
     */
    public void startActions(){
        explodeGold();
        setScale(0);
        setOrigin(getWidth()/2, getHeight()/2);

        ScaleToAction scaleToAction = new ScaleToAction();
        scaleToAction.setScale(1);
        scaleToAction.setDuration(1.5f);
        addAction(scaleToAction);

        RotateByAction rotateByAction = new RotateByAction();
        rotateByAction.setAmount(720);
        rotateByAction.setDuration(1.5f);
        rotateByAction.setInterpolation(Interpolation.swingIn);
        addAction(rotateByAction);

        MoveToAction moveToAction = new MoveToAction();
        // Moves the bottom-left corner to (0,0) in the parent's coordinates; the runnable after it
        // fires only once this move has finished.
        moveToAction.setPosition(0,0);
        moveToAction.setDuration(1.5f);
        moveToAction.setInterpolation(Interpolation.swingIn);

        RunnableAction bounceUp = new RunnableAction(){
            @Override
            public void run() {
                solutionButton.bumpUpOne();
                // Alpha 0 hides the image while the final burst plays; act removes the actor when
                // that burst completes.
                setColor(1,1,1,0);
                exploding2 = true;
                solutionBulbTempExplosion2 = new SolutionBulbTempExplosion2(getThis());

                if(AssetLoader.saveFile.isSoundEnabled()) {
                    explosionSound.play(1.0f);
                }

                toFront();
            }
        };

        SequenceAction sequenceAction = new SequenceAction(moveToAction, bounceUp);
        addAction(sequenceAction);
    }

    public void explodeGold(){
        if(AssetLoader.saveFile.isSoundEnabled()) {
            spawnSound.play(1.0f);
        }
        exploding = true;
        solutionBulbTempExplosion = new SolutionBulbTempExplosion(this);
    }

    /**
     * Called inside the anonymous RunnableAction, where this would mean the action rather than the
     * bulb.
     */
    public SolutionBulbTemp getThis(){
        return this;
    }

    public void act(float dt) {
        super.act(dt);

        // Completion is checked before updating, so in the frame that finds the effect finished
        // the flag is cleared and draw stops painting it.
        if(exploding) {
            if(solutionBulbTempExplosion.isComplete()){
                solutionBulbTempExplosion.dispose();
                exploding = false;
            }
            solutionBulbTempExplosion.update(dt);
        }

        if(exploding2) {
            if(solutionBulbTempExplosion2.isComplete()){
                solutionBulbTempExplosion2.dispose();
                exploding2 = false;
                remove();
                clear();
            }
            solutionBulbTempExplosion2.update(dt);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if(exploding){
            solutionBulbTempExplosion.draw(batch);
        }
        if(exploding2){
            solutionBulbTempExplosion2.draw(batch);
        }
    }
}
