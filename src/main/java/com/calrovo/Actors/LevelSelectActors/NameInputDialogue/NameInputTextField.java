/*
 * Text field capped at ten characters, sized to the given height, with a Name hint shown while it
 * is empty.
 */
package com.calrovo.Actors.LevelSelectActors.NameInputDialogue;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

public class NameInputTextField extends TextField {
    public NameInputTextField(String text, TextFieldStyle style, float height) {
        super(text, style);

        setMaxLength(10);
        setHeight(height);

        setMessageText("Name");
    }
}
