/*
 * Shows a gold star image whose width is the given size and whose height keeps a 248 to 261 ratio,
 * with its origin at the centre so any scaling or rotation pivots there. Its act and draw steps
 * only defer to Image.
 */
package com.calrovo.Actors.LevelSelectActors.PastLevelDialogue;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackLevelCompleteActors.StarPlacementExplosion;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackLevelCompleteActors.StarSpawnExplosion;
import com.calrovo.Actors.LevelSelectActors.LevelTableActors.GoldStarTwinkle;

public class GoldStar extends Image {

    private boolean spawning;
    private boolean sparkling;

    private boolean twinkling;

    private GoldStarTwinkle starTwinkle;

    private StarPlacementExplosion starPlacementSparkle;

    public StarSpawnExplosion starSpawnExplosion;

    private float fullWidth;
    private float fullHeight;

    private Vector2 screenCoordinates;
    private Vector2 lastCoordinates;

    public GoldStar(TextureRegion gold, float size){
        super(gold);
        setWidth(size);
        // For a size of 100 the height is about 95.02; fullHeight below repeats the same formula.
        setHeight(size * (248f / 261f));
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        fullWidth = size;
        fullHeight = size * (248f / 261f);
        // Taken in the constructor, before any parent or position is set, so it reflects the
        // actor's starting placement.
        screenCoordinates = localToStageCoordinates(new Vector2(0, 0));
        // Both fields hold the same Vector2 object, so an in-place change through one shows
        // through the other.
        lastCoordinates = screenCoordinates;
    }

    @Override
    public void act(float delta){
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha){
        super.draw(batch, parentAlpha);
    }

}
