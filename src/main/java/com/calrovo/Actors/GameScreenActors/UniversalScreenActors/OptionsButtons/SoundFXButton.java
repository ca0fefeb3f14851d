/*
 * Shows and cycles the combined music and sound effect setting stored in AssetLoader.saveFile. The
 * constructor maps the two saved flags to one of four states, sizes itself and picks the matching
 * atlas region, in white or black art. Each tap moves the state one step through a fixed cycle,
 * writes both flags back to the save file, plays the click if sound is now on and swaps the image.
 */
package com.calrovo.Actors.GameScreenActors.UniversalScreenActors.OptionsButtons;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DBHelpers.DBAssetManager;

public class SoundFXButton extends Image {

    private DBAssetManager manager;
    /**
     * When true, the regions with the "-black" suffix are drawn instead of the plain ones.
     */
    private boolean black;
    /**
     * One value per combination of the two saved flags, so the image and the cycle can switch on a
     * single field.
     */
    public enum SoundMusicType {
        MUSIC_ON_SOUND_ON, MUSIC_OFF_SOUND_ON, MUSIC_ON_SOUND_OFF, MUSIC_OFF_SOUND_OFF;
    }
    private SoundMusicType soundMusicType;
    private Image buttonImage;
    private Sound click;

    private float width;

    public SoundFXButton(DBAssetManager manager, float width, boolean black) {
        this.black = black;
        click = manager.get("data/Sound/click.wav", Sound.class);
        // Reads music first, then sound, to choose the state; e.g. music off and sound on gives
        // MUSIC_OFF_SOUND_ON.
        if (AssetLoader.saveFile.isMusicEnabled()) {
            if (AssetLoader.saveFile.isSoundEnabled()) {
                soundMusicType = SoundMusicType.MUSIC_ON_SOUND_ON;
            } else {
                soundMusicType = SoundMusicType.MUSIC_ON_SOUND_OFF;
            }
        } else {
            if (AssetLoader.saveFile.isSoundEnabled()) {
                soundMusicType = SoundMusicType.MUSIC_OFF_SOUND_ON;
            } else {
                soundMusicType = SoundMusicType.MUSIC_OFF_SOUND_OFF;
            }
        }

        setWidth(width);
        // Keeps the 400 by 390 art ratio, e.g. width 100 gives height 97.5.
        setHeight(390 * width / 400);

        setButtonImage();
        addClickListener();

    }

    /**
     * Needs soundMusicType already set, since it picks the region by a switch on it.
     */
    public void setButtonImage() {
        if(!black) {
            switch (soundMusicType) {
                case MUSIC_ON_SOUND_ON:
                    setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("music-on-fx-on")));
                    break;
                case MUSIC_ON_SOUND_OFF:
                    setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("music-on-fx-off")));
                    break;
                case MUSIC_OFF_SOUND_ON:
                    setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("music-off-fx-on")));
                    break;
                case MUSIC_OFF_SOUND_OFF:
                    setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("music-off-fx-off")));
                    break;
            }
        }else {
            switch (soundMusicType) {
                case MUSIC_ON_SOUND_ON:
                    setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("music-on-fx-on-black")));
                    break;
                case MUSIC_ON_SOUND_OFF:
                    setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("music-on-fx-off-black")));
                    break;
                case MUSIC_OFF_SOUND_ON:
                    setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("music-off-fx-on-black")));
                    break;
                case MUSIC_OFF_SOUND_OFF:
                    setDrawable(new TextureRegionDrawable(AssetLoader.uiAtlas.findRegion("music-off-fx-off-black")));
                    break;
            }
        }
    }

    public void addClickListener() {
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The cycle runs ON/ON to OFF/ON to ON/OFF to OFF/OFF and back to ON/ON, so four
                // taps return to the start and every combination is reached.
                switch (soundMusicType) {
                    case MUSIC_ON_SOUND_ON:
                        AssetLoader.saveFile.setSoundEnabled(true);
                        AssetLoader.saveFile.setMusicEnabled(false);
                        soundMusicType = SoundMusicType.MUSIC_OFF_SOUND_ON;
                        break;
                    case MUSIC_ON_SOUND_OFF:
                        AssetLoader.saveFile.setSoundEnabled(false);
                        AssetLoader.saveFile.setMusicEnabled(false);
                        soundMusicType = SoundMusicType.MUSIC_OFF_SOUND_OFF;
                        break;
                    case MUSIC_OFF_SOUND_ON:
                        AssetLoader.saveFile.setSoundEnabled(false);
                        AssetLoader.saveFile.setMusicEnabled(true);
                        soundMusicType = SoundMusicType.MUSIC_ON_SOUND_OFF;
                        break;
                    case MUSIC_OFF_SOUND_OFF:
                        AssetLoader.saveFile.setSoundEnabled(true);
                        AssetLoader.saveFile.setMusicEnabled(true);
                        soundMusicType = SoundMusicType.MUSIC_ON_SOUND_ON;
                        break;
                }
                // The click comes after the flags are written, so it plays only when the new state
                // has sound on; e.g. going from MUSIC_OFF_SOUND_ON to MUSIC_ON_SOUND_OFF is
                // silent.
                click();
                setButtonImage();
            }
        });

    }

    public void click() {
        // Plays at volume 0.3, gated by the saved sound flag read at call time.
        if(AssetLoader.saveFile.isSoundEnabled()) {
            click.play(0.3f);
        }
    }
}
