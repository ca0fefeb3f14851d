/*
 * A button is sized to the screen once, at construction, and starts fully transparent, so it shows
 * only after something raises its color alpha.
 */
package com.calrovo.UIHelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

//full-screen, initially transparent shade that ignores touches
public class ScreenShader extends Button{

    public ScreenShader(Drawable region){
        super(region);

        setWidth(Gdx.graphics.getWidth());
        setHeight(Gdx.graphics.getHeight());

        setColor(1f,1f,1f,0f);

        setTouchable(Touchable.disabled);
    }

}
