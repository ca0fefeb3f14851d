/*
 * Shows a pack's title label that pops in after half a second, in lighter grey while the pack is
 * unreached or locked. unlockPack shrinks the title, darkens its text while hidden and grows it
 * back.
 */
package com.calrovo.Actors.LevelSelectActors.LevelTableActors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.calrovo.DBHelpers.AssetLoader;

public class PackTitle extends Table {

    private Label titleLabel;
    private Label titleLabelShadow;
    private Color titleColor;

    public PackTitle(String message, Skin skin, int packNumber) {

        Label.LabelStyle titleStyle = new Label.LabelStyle();
        titleStyle.font = AssetLoader.skin.getFont("titan-font");
        // The title is darker only if the pack is both reached and unlocked: at current level 30,
        // 30/25f is 1.2, so pack 2 (1 <= 1.2) is dark and pack 3 (2 > 1.2) stays grey.
        if ((packNumber-1) <= (AssetLoader.saveFile.getCurrentLevel()/25f) && !AssetLoader.saveFile.isLevelPackLocked(packNumber)) {
            titleStyle.fontColor = Color.DARK_GRAY;
        } else {
            titleStyle.fontColor = Color.GRAY;
        }
        titleLabel = new Label(message, titleStyle);
        // Scales the text to span half the screen, e.g. a label 270 wide on a screen 1080 wide
        // gets scale 2.
        titleLabel.setFontScale(Gdx.graphics.getWidth()/2/titleLabel.getWidth());
        this.add(titleLabel);

        this.setClip(true);
        this.setSize(titleLabel.getPrefWidth(), titleLabel.getPrefHeight());
        // A centred origin makes the scale actions grow and shrink from the middle; scale 0 hides
        // the title until the entry sequence below runs.
        this.setOrigin(this.getWidth()/2, this.getHeight()/2);
        this.setScale(0);

        DelayAction delayAction = new DelayAction(0.5f);

        ScaleToAction scaleAction = new ScaleToAction();
        scaleAction.setScale(1);
        scaleAction.setDuration(0.5f);
        scaleAction.setInterpolation(Interpolation.swingOut);

        SequenceAction sequenceAction = new SequenceAction(delayAction, scaleAction);

        this.addAction(sequenceAction);
        
    }

    public void unlockPack() {

        ScaleToAction scaleToAction = new ScaleToAction();
        scaleToAction.setScale(0);
        scaleToAction.setDuration(0.5f);
        scaleToAction.setInterpolation(Interpolation.swingIn);

        // Runs between the two scale actions, so the colour swaps while the title is at scale
        // zero.
        RunnableAction turnBlackAction = new RunnableAction() {
            @Override
            public void run() {
                titleLabel.getStyle().fontColor = Color.DARK_GRAY;
            }
        };

        ScaleToAction scaleToActionGrow = new ScaleToAction();
        scaleToActionGrow.setScale(1);
        scaleToActionGrow.setDuration(0.5f);
        scaleToActionGrow.setInterpolation(Interpolation.swingOut);

        SequenceAction sequenceAction = new SequenceAction(scaleToAction, turnBlackAction, scaleToActionGrow);

        this.addAction(sequenceAction);

    }

}
