/*
 * Lays out one row with a square image and a wrapping label, all sized in twentieths of the given
 * width.
 */
package com.calrovo.Actors.LevelSelectActors.LockWidget;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class RequirementListItem extends Table {
    private Image image;
    private Label text;

    public RequirementListItem(Image image, Label text, float width) {
        this.image = image;
        this.text = text;

        setWidth(width);

        add(image).padLeft(width / 20).padRight(width / 20).width(4 * width / 20).height(4 * width / 20).left();

        // Scales the font so the label's current height becomes a tenth of the row width; a width
        // of 400 and a height of 20 give a scale of 2.
        this.text.setFontScale((2 * width / 20) / this.text.getHeight());

        this.text.setWrap(true);

        add(this.text).width(14 * width / 20).padRight(width / 20);
    }
}
