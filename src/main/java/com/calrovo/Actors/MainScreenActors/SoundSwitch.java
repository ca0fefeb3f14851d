/*
 * A toggle button whose checked state means sound off, kept in step with the save file: it starts
 * checked when sound is disabled and writes the new setting on every click.
 */
package com.calrovo.Actors.MainScreenActors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.calrovo.DBHelpers.AssetLoader;

public class SoundSwitch extends Button {

    public SoundSwitch(Drawable up, Drawable down, Drawable checked, float height) {
        super(up, down,checked);
        if (!AssetLoader.saveFile.isSoundEnabled()){
            setChecked(true);
        }
        addListener(new ClickListener()
        {
            @Override
            public void clicked (InputEvent event, float x, float y)
            {
                // Button's own listener, added first in its constructor, has already flipped the
                // checked state, so isChecked here gives the new state.
                super.clicked(event, x, y);

                if (isChecked()){
                    AssetLoader.saveFile.setSoundEnabled(false);
                }
                else{
                    AssetLoader.saveFile.setSoundEnabled(true);
                }
            }
        });
    }
}
