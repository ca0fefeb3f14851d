package com.calrovo.DBHelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * This is a static holder. Every field is null until loadAssets has run, so it must be called
 * before any region, font, skin or saveFile is used.
 */
public class AssetLoader {
	public static Skin skin;
	public static BitmapFont font50;

	public static TextureRegion logo;
	public static TextureRegion greenDot;
	public static TextureRegion redDot;
	public static TextureRegion redDotGlow;
	public static TextureRegion blueDot;
	public static TextureRegion blueDotGlow;
	public static TextureRegion yellowDot;
	public static TextureRegion accomplishmentMedallion;
    public static TextureRegion accomplishmentMedallion2;
    public static TextureRegion accomplishmentMedallion3;
	public static TextureRegion goldStar;
	public static TextureRegion dotBridgeLogo;
	public static TextureRegion logoDot;
	public static TextureRegion worldOfDotsLogo;

	public static TextureRegion emptyBar;
	public static TextureRegion fullBar;
	public static TextureRegion barKnob;

	public static SaveFile saveFile;

	public static TextureAtlas splashAtlas;
	public static TextureAtlas mainScreenAtlas;
	public static TextureAtlas uiAtlas;
	public static TextureAtlas gameAtlas;
	public static TextureAtlas levelPacksAtlas;

	/**
	 * This loads every atlas, region, skin and font, then the save file.
	 */
	public static void loadAssets() {
		splashAtlas = new TextureAtlas(
				Gdx.files.internal("data/splash-pack.pack"));
		// Region names must match the entries in the pack files. findRegion returns null for a
		// missing name, which the TextureRegion copy cannot accept.
		logo = new TextureRegion(splashAtlas.findRegion("logo"));
		emptyBar = new TextureRegion(
				splashAtlas.findRegion("empty_loading_bar"));
		fullBar = new TextureRegion(splashAtlas.findRegion("full_loading_bar"));
		barKnob = new TextureRegion(splashAtlas.findRegion("bar_knob"));
		uiAtlas = new TextureAtlas(
				Gdx.files.internal("data/DBmanualskins.pack"));
		mainScreenAtlas = new TextureAtlas(
				Gdx.files.internal("data/main-screen.pack"));
		// This "logo" comes from the main-screen atlas and is a different region from the splash
		// "logo" above.
		dotBridgeLogo = new TextureRegion(mainScreenAtlas.findRegion("logo"));
		logoDot = new TextureRegion(mainScreenAtlas.findRegion("logo-dot"));
		worldOfDotsLogo = new TextureRegion(mainScreenAtlas.findRegion("world-of-dots-logo"));
		levelPacksAtlas = new TextureAtlas(
				Gdx.files.internal("data/level-packs.pack"));
		gameAtlas = new TextureAtlas(Gdx.files.internal("data/game-pack.pack"));
		blueDot = new TextureRegion(gameAtlas.findRegion("blue-dot"));
		blueDotGlow = new TextureRegion(gameAtlas.findRegion("blue-dot-glow"));
		redDot = new TextureRegion(gameAtlas.findRegion("red-dot"));
		redDotGlow = new TextureRegion(gameAtlas.findRegion("red-dot-glow"));
		greenDot = new TextureRegion(gameAtlas.findRegion("green-dot"));
		yellowDot = new TextureRegion(gameAtlas.findRegion("yellow-dot"));
		goldStar = new TextureRegion(gameAtlas.findRegion("gold-star"));
		accomplishmentMedallion = new TextureRegion(
				gameAtlas.findRegion("bridge-the-dots-medalion"));
        accomplishmentMedallion2 = new TextureRegion(
                gameAtlas.findRegion("merging-rivers-medallion"));
        accomplishmentMedallion3 = new TextureRegion(
                gameAtlas.findRegion("intersecting-paths-medallion"));
		skin = new Skin(Gdx.files.internal("data/DBuiskin.json"));
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
				Gdx.files.internal("data/maiandra-bold.ttf"));
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		// The font is generated at 50 px with a 4 px dark grey border.
		parameter.size = 50;
		parameter.borderColor = Color.DARK_GRAY;
		parameter.borderWidth = 4;
		parameter.kerning = true;
		font50 = generator.generateFont(parameter);
		generator.dispose();
		// These lines narrow the advance of 'B' and 'u' by 2 px. The change is made on the
		// generated font data, so it affects all text drawn with font50.
		font50.getData().getGlyph('B').xadvance -= 2;
		font50.getData().getGlyph('u').xadvance -= 2;

		// The save file is read last and does not depend on any of the textures.
		loadPrefs();
	}

	public static void loadPrefs() {
		saveFile = new SaveFile();
	}

	/**
	 * Only the splash atlas and font50 are released here, and they must not be used afterwards.
	 */
	public static void dispose() {
		splashAtlas.dispose();
		font50.dispose();
	}
	
	
}
