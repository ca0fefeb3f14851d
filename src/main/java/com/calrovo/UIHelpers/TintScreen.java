/*
 * Image of the given region covering the screen from the origin, starting fully transparent and
 * ignoring touches until its alpha is raised.
 */
package com.calrovo.UIHelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class TintScreen extends Image{

    public TintScreen(TextureRegion region){
        super(region);
        setColor(1,1,1,0);
        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        setPosition(0, 0);
        setTouchable(Touchable.disabled);
    }
}
