/*
 * Builds a text field style from the shared skin: the input-font font, white text, and the cursor,
 * selection and textfield drawables, each of which must exist in the skin.
 */
package com.calrovo.Actors.LevelSelectActors.NameInputDialogue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.calrovo.DBHelpers.AssetLoader;

public class NameInputTextFieldStyle extends TextField.TextFieldStyle {
    public NameInputTextFieldStyle() {
        this.font = AssetLoader.skin.getFont("input-font");
        this.fontColor = Color.WHITE;
        this.cursor = AssetLoader.skin.getDrawable("cursor");
        this.selection = AssetLoader.skin.getDrawable("selection");
        this.background = AssetLoader.skin.getDrawable("textfield");
    }
}
