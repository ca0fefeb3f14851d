/*
 * Checks that the game's assets load on the headless backend. It finishes the asset manager's
 * queue and parses every queued name as a WAV. It runs each listed particle effect until it
 * completes. Then it scans every main source file for findRegion calls with a literal name and
 * looks each region up in the atlas the call uses.
 */
package com.calrovo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.audio.Wav;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.calrovo.DBHelpers.AssetLoader;

public class AssetsTest {

	/** DotBridge.create() runs AssetLoader.loadAssets(): atlases, skin and its fonts, FreeType font. */
	@Test
	public void everyAssetTheCodeAsksForLoads() throws IOException {
		// create() has already run AssetLoader.loadAssets() and built the asset manager.
		DotBridge game = HeadlessGame.start();
		// Blocks until every queued asset has loaded.
		game.getManager().finishLoading();
		// The headless backend does not read sounds, so parse them as the desktop backend does.
		for (String sound : game.getManager().getAssetNames()) {
			// Every asset the manager holds is opened as a WAV stream, so a name that is not a
			// valid WAV fails here.
			new Wav.WavInputStream(Gdx.files.internal(sound)).close();
		}

		for (String name : new String[] {"light-bulb", "light-bulb-final", "solution-button-yellow",
				"solution-button-white", "final-dot-connected", "level-button-complete", "star-twinkle",
				"unlock-padlock"}) {
			ParticleEffect effect = new ParticleEffect();
			effect.load(Gdx.files.internal("data/effects/" + name + ".p"), Gdx.files.internal("data/effects"));
			effect.start();
			// Gives each effect at most 600 frames, ten seconds, so an effect that never ends
			// fails the assertion instead of hanging.
			for (int frame = 0; frame < 600 && !effect.isComplete(); frame++) {
				effect.update(HeadlessGame.FRAME);
			}
			assertTrue(name + " never completes", effect.isComplete());
		}

		// Every findRegion("...") literal in the sources, looked up in the atlas it names.
		Map<String, TextureAtlas> atlases = new HashMap<String, TextureAtlas>();
		atlases.put("splashAtlas", AssetLoader.splashAtlas);
		atlases.put("mainScreenAtlas", AssetLoader.mainScreenAtlas);
		atlases.put("uiAtlas", AssetLoader.uiAtlas);
		atlases.put("gameAtlas", AssetLoader.gameAtlas);
		atlases.put("levelPacksAtlas", AssetLoader.levelPacksAtlas);
		// Group 1 is the word just before .findRegion, such as uiAtlas in
		// AssetLoader.uiAtlas.findRegion("x"); group 2 is the region name. Calls without a string
		// literal do not match.
		Pattern lookup = Pattern.compile("(\\w+)\\s*\\.\\s*findRegion\\(\"([^\"]+)\"\\)");
		int found = 0;
		List<Path> sources;
		// Uses the basedir system property when set, otherwise the parent of the working
		// directory.
		try (Stream<Path> files = Files.walk(Paths.get(System.getProperty("basedir", ".."), "src/main/java"))) {
			sources = files.filter(file -> file.toString().endsWith(".java")).collect(Collectors.toList());
		}
		for (Path source : sources) {
			Matcher matcher = lookup.matcher(new String(Files.readAllBytes(source), "UTF-8"));
			while (matcher.find()) {
				TextureAtlas atlas = atlases.get(matcher.group(1));
				assertNotNull(source + ": unknown atlas " + matcher.group(1), atlas);
				assertNotNull(source + ": no region " + matcher.group(2), atlas.findRegion(matcher.group(2)));
				found++;
			}
		}
		// Requires more than 100 lookups, so a wrong source path that finds no files cannot pass.
		assertTrue(found > 100);
		// NinePatch(table-background, 90, 90, 90, 90) needs a centre patch.
		assertTrue(AssetLoader.uiAtlas.findRegion("table-background").getRegionWidth() > 180);
	}
}
