/*
 * Draws text with a drop shadow: the text is raised by one twentieth of its height, the shadow is
 * shifted right by the same amount, and the group is sized to hold both. A non-zero width scales
 * the text to that width, otherwise a non-zero height scales it to that height, and if both are
 * zero the scale stays at 1.
 */
package com.calrovo.UIHelpers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.calrovo.DBHelpers.AssetLoader;

public class ShadedLabel extends Group {

    private String text;
    private Color textColour, shadowColour;
    private float width, height;
    private boolean wrap;
    private Label label, labelShadow;

    public ShadedLabel(String text, Color textColour, Color shadowColour, float width, float height, boolean wrap){
        this.text = text;
        this.textColour = textColour;
        this.shadowColour = shadowColour;
        this.width = width;
        this.height = height;
        this.wrap = wrap;

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = AssetLoader.skin.getFont("titan-font");
        style.fontColor = textColour;

        label = new Label(text, style);

        if(width != 0){
            // The label still has its unscaled size, so a requested width of 200 against an
            // unscaled width of 100 gives scale 2; the height argument is then ignored.
            label.setFontScale(width / label.getWidth());
        } else if(height != 0){
            label.setFontScale(height/label.getHeight());
        }

        Label.LabelStyle shadowStyle = new Label.LabelStyle();
        shadowStyle.font = AssetLoader.skin.getFont("titan-font");
        shadowStyle.fontColor = shadowColour;

        labelShadow = new Label(text, shadowStyle);
        labelShadow.setFontScale(label.getFontScaleX());

        // The extra prefHeight/20 in width and 1.05 in height make room for the shadow offset and
        // the raised text.
        setSize(label.getPrefWidth()+(label.getPrefHeight()/20), label.getPrefHeight()*1.05f);

        label.setPosition(0, label.getPrefHeight() / 20, Align.bottomLeft);
        labelShadow.setPosition(label.getPrefHeight()/ 20, 0);

        addActor(labelShadow);
        addActor(label);
    }

    /**
     * Only the text changes; the group size and font scale stay as set in the constructor.
     */
    public void setText(String text){
        this.text = text;
        label.setText(text);
        labelShadow.setText(text);
    }
}
