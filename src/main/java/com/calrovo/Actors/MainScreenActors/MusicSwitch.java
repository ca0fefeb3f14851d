/*
 * A music toggle whose checked state means music is off. The constructor sets that state from the
 * save file, and a click listener writes the new state back.
 */
package com.calrovo.Actors.MainScreenActors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.calrovo.DBHelpers.AssetLoader;

public class MusicSwitch extends Button {
    public MusicSwitch(Drawable up, Drawable down, Drawable checked, float height) {
        super(up, down, checked);
        // Checked is set before the listener is added, so this start-up sync does not write to the
        // save file.
        if(!AssetLoader.saveFile.isMusicEnabled()){
            setChecked(true);
        }
        addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Button's own click listener is added first and has already toggled the checked
                // state, so isChecked here is the new state.
                if(isChecked()){
                    AssetLoader.saveFile.setMusicEnabled(false);
                }
                else{
                    AssetLoader.saveFile.setMusicEnabled(true);
                }
            }

        });
    }
}
