/*
 * Drives the story sequences: play starts a new game, names the player "Alex" and opens a
 * story-mode GameScreen. waitForLine renders until the StoryEngine shows a line's bundle text, and
 * tapAt and tapPulse send touches at stage coordinates to move the story on. The tests walk the
 * level 1 story through both tutorials, and the level 26 and 51 stories through theirs by playing
 * their stored solutions. They also check that level 6 hands over to the puzzle and that every
 * story line for levels 1 to 75 exists and can be drawn with the story font.
 */
package com.calrovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine.GameEngine;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackStoryActors.StoryEngine;
import com.calrovo.Actors.GameScreenActors.SecondPackActors.SecondPackGameEngine.LevelMaps2;
import com.calrovo.Actors.GameScreenActors.ThirdPackActors.ThirdPackGameEngine.LevelMaps3;
import com.calrovo.Actors.MainScreenActors.BackgroundAnimations.ChaosDot;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.Screens.GameScreen;
import com.calrovo.Screens.HomeScreen;
import com.calrovo.Screens.LevelSelectScreen;

public class StoryTest {
	/**
	 * The stage size the taps are placed in; tapPulse, for example, lands at (540, 384).
	 */
	private static final float W = 1080, H = 1920;

	private static GameScreen play(int level) {
		DotBridge game = HeadlessGame.start();
		HeadlessGame.runUntilScreen(HomeScreen.class, 10);
		// The name matches the argument line passes to format, so placeholders fill the same way
		// in game and test.
		AssetLoader.saveFile.setName("Alex");
		GameScreen screen = new GameScreen(game, game.getManager(), Color.WHITE, level, true, false);
		game.setScreen(screen);
		return screen;
	}

	private static String line(String key) {
		I18NBundle bundle = I18NBundle.createBundle(Gdx.files.internal("strings/strings"));
		// The regex matches only script_50_4, script_50_5 and script_51_7; those are formatted
		// with the name, and every other key is read as is.
		return key.matches("script_(50_[45]|51_7)") ? bundle.format(key, "Alex") : bundle.get(key);
	}

	/** Renders until the story has typed the whole line, then until its pulse is up. */
	private static void waitForLine(StoryEngine story, String key) {
		// The story wraps each line in [WHITE] and [CLEAR] colour markup; the loop renders frame
		// by frame for up to 30 s, and the assertion afterwards fails with the key if the line
		// never finished.
		String full = "[WHITE]" + line(key) + "[CLEAR]";
		for (float t = 0; t < 30 && (story.getText() == null
				|| !full.contentEquals(story.getText().getText())); t += HeadlessGame.FRAME) {
			HeadlessGame.game.render();
		}
		assertEquals(key, full, story.getText().getText().toString());
		// The extra 0.5 s lets the pulse come up before the caller taps it.
		HeadlessGame.run(0.5f);
	}

	/** A finger on the screen at stage coordinates. */
	private static void tapAt(Stage stage, float x, float y) {
		// stageToScreenCoordinates turns the y-up stage point into y-down screen pixels; touchDown
		// and touchUp with pointer 0 and button 0 then make one tap.
		Vector2 point = stage.stageToScreenCoordinates(new Vector2(x, y));
		stage.touchDown((int) point.x, (int) point.y, 0, 0);
		stage.touchUp((int) point.x, (int) point.y, 0, 0);
	}

	private static void tapPulse(Stage stage) {
		tapAt(stage, W / 2, H / 5);
	}

	@Test
	public void levelOneStoryRunsThroughBothTutorialsToLevelSelect() {
		Stage stage = HeadlessGame.stageOf(play(1));
		StoryEngine story = HeadlessGame.find(stage.getRoot(), StoryEngine.class).first();
		for (int n = 1; n <= 9; n++) {
			waitForLine(story, "script_1_" + n);
			if (n == 3) {
				assertEquals(64, HeadlessGame.find(story, ChaosDot.class).size);
			}
			tapPulse(stage);
		}
		// the rotation demo: one turn of the square under the pulse moves the story on
		waitForLine(story, "script_1_10");
		assertTrue(stage.getRoot().findActor("game-engine") instanceof GameEngine);
		// Taps the stage centre, (540, 960), to turn the square for the rotation demo.
		tapAt(stage, W / 2, H / 2);
		waitForLine(story, "script_1_11");
		assertEquals(0, HeadlessGame.find(story, ChaosDot.class).size);
		tapPulse(stage);
		// the one-click tutorial: the pulse marks the only square that turns
		waitForLine(story, "script_1_12");
		// The offset is 1080 * 4 / 5 / 9 / 2 = 48, so this tap lands at (540, 1008).
		tapAt(stage, W / 2, H / 2 + (W * 4 / 5 / 9) / 2);
		waitForLine(story, "script_1_13");
		tapPulse(stage);
		HeadlessGame.runUntilScreen(LevelSelectScreen.class, 10);
		// Finishing the level 1 story stores level 2 as current.
		assertEquals(2, AssetLoader.saveFile.getCurrentLevel());
	}

	/** Levels 26 and 51: their backdrops run and are gone by the tutorial, which the stored moves solve. */
	@Test
	public void packTwoAndThreeStoriesRunThroughTheirTutorialsToLevelSelect() {
		int[][] levels = {{26, 8, 9}, {51, 11, 12}};
		for (int[] level : levels) {
			Stage stage = HeadlessGame.stageOf(play(level[0]));
			StoryEngine story = HeadlessGame.find(stage.getRoot(), StoryEngine.class).first();
			for (int n = 1; n < level[1]; n++) {
				waitForLine(story, "script_" + level[0] + "_" + n);
				if (n == 1) {
					assertEquals(64, HeadlessGame.find(story, ChaosDot.class).size);
				}
				tapPulse(stage);
			}
			waitForLine(story, "script_" + level[0] + "_" + level[1]);
			assertEquals(0, HeadlessGame.find(story, ChaosDot.class).size);
			// Runs 2 s after the tutorial line appears, before the first square is tapped.
			HeadlessGame.run(2f);
			GameEngine engine = stage.getRoot().findActor("game-engine");
			// Fresh map objects supply the stored solution for each pack.
			ArrayList<Vector2> moves = level[0] == 26 ? new LevelMaps2().getSolution(26) : new LevelMaps3().getSolution(51);
			for (Vector2 move : moves) {
				HeadlessGame.tap(HeadlessGame.square(engine, move));
				HeadlessGame.run(0.5f);
			}
			waitForLine(story, "script_" + level[0] + "_" + level[2]);
			tapPulse(stage);
			HeadlessGame.runUntilScreen(LevelSelectScreen.class, 10);
		}
	}

	@Test
	public void storyLevelTapsThroughItsLinesThenStartsThePuzzle() {
		// At first the level 6 screen holds only the story and no board.
		Stage stage = HeadlessGame.stageOf(play(6));
		StoryEngine story = HeadlessGame.find(stage.getRoot(), StoryEngine.class).first();
		assertNotNull(story);
		assertEquals(null, stage.getRoot().findActor("game-engine"));
		story.startSpeaking();
		story.stopSpeaking();
		waitForLine(story, "script_6_1");
		tapPulse(stage);
		waitForLine(story, "script_6_2");
		tapPulse(stage);
		HeadlessGame.run(1.5f);
		// After the second line and 1.5 s the story is removed and the board named game-engine
		// takes its place.
		assertEquals(0, HeadlessGame.find(stage.getRoot(), StoryEngine.class).size);
		assertTrue(stage.getRoot().findActor("game-engine") instanceof GameEngine);
	}

	/** Every line any story can ask for exists and is typed with glyphs of the story font. */
	@Test
	public void everyRequestedLineExistsInTheFont() {
		// Used only to start the game and reach the home screen; the loop replaces this screen.
		play(1);
		BitmapFont.BitmapFontData font = AssetLoader.skin.getFont("default-font").getData();
		int keys = 0;
		for (int level = 1; level <= 75; level++) {
			GameScreen screen = new GameScreen(HeadlessGame.game, HeadlessGame.game.getManager(), Color.WHITE,
					level, true, false);
			HeadlessGame.game.setScreen(screen);
			Array<StoryEngine> stories = HeadlessGame.find(HeadlessGame.stageOf(screen).getRoot(), StoryEngine.class);
			// When a screen holds no story at first, launchStory is called to create it.
			if (stories.size == 0) {
				// 25, 50 and 75 launch theirs when the level is complete
				screen.launchStory();
				stories = HeadlessGame.find(HeadlessGame.stageOf(screen).getRoot(), StoryEngine.class);
			}
			for (StoryEngine story : stories) {
				// totalLines is read by reflection from each story.
				int lines = HeadlessGame.field(story, "totalLines");
				for (int n = 1; n <= lines; n++, keys++) {
					// I18NBundle.get throws MissingResourceException for an absent key, so a
					// missing line fails here.
					String text = line("script_" + level + "_" + n);
					// A line may not contain "[", "@" or "{", and each of its characters must have
					// a glyph in the default font.
					assertFalse(text, text.contains("[") || text.contains("@") || text.contains("{"));
					for (char c : text.toCharArray()) {
						assertNotNull(text, font.getGlyph(c));
					}
				}
			}
		}
		// Across all 75 levels the stories request exactly 75 lines in total.
		assertEquals(75, keys);
	}
}
