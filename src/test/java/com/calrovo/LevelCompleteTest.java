/*
 * Wins pack-1 levels by tapping the engine's TouchArea grid, which it reads by reflection, in the
 * order that LevelMaps stores as the solution. Optionally it first spends four wasted taps. win()
 * puts a GameScreen on the game directly, taps with 2.5 s between taps, and asserts that no
 * LevelComplete group appears early. It then renders frame by frame until one does. One test
 * checks the stars saved and shown and the next-level button after level 2. The other checks the
 * timed medallion and story sequence after level 25, the last level of the pack.
 */
package com.calrovo;

import static com.calrovo.HeadlessGame.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine.GameEngine;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine.LevelMaps;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine.TouchArea;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackLevelCompleteActors.AccomplishmentMedallion;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackLevelCompleteActors.AccomplishmentStar;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackLevelCompleteActors.LevelComplete;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackLevelCompleteActors.LevelCompleteLabel;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackStoryActors.StoryEngine;
import com.calrovo.Actors.GameScreenActors.UniversalScreenActors.OptionsButtons.OptionsButtons;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.Screens.GameScreen;
import com.calrovo.Screens.HomeScreen;

/** Winning pack-1 levels through their touch areas, as a player does, up to the level-complete screen. */
public class LevelCompleteTest {

	/** Starts the level without its story, spends `wasted` (0 or 4) turns on a full turn of one square, then plays the stored solution. */
	private static GameScreen win(int level, int wasted) {
		DotBridge game = HeadlessGame.start();
		HeadlessGame.runUntilScreen(HomeScreen.class, 10);
		GameScreen screen = new GameScreen(game, game.getManager(), Color.WHITE, level, false, false);
		game.setScreen(screen);
		HeadlessGame.run(2.5f);

		GameEngine engine = HeadlessGame.find(HeadlessGame.stageOf(screen).getRoot(), GameEngine.class).first();
		TouchArea[][] areas = (TouchArea[][]) field(engine, "touchArea");
		ArrayList<Vector2> solution = new LevelMaps().getSolution(level);
		ArrayList<TouchArea> taps = new ArrayList<TouchArea>();
		// four turns of a square the solution leaves alone bring the board back as it was
		for (int i = 0; i < areas.length && taps.size() < wasted; i++) {
			for (int j = 0; j < areas[i].length && taps.size() < wasted; j++) {
				// Vector2 equality compares x and y, so (i, j) matches a solution move on the same
				// grid cell.
				if (areas[i][j] != null && !solution.contains(new Vector2(i, j))) {
					for (int n = 0; n < 4; n++) {
						taps.add(areas[i][j]);
					}
				}
			}
		}
		for (Vector2 move : solution) {
			taps.add(areas[(int) move.x][(int) move.y]);
		}
		for (TouchArea area : taps) {
			// This is checked before every tap, so the level must not complete before the last
			// queued move.
			assertEquals(0, find(screen, LevelComplete.class).size);
			HeadlessGame.tap(area);
			HeadlessGame.run(2.5f);
		}
		// the board's gold burst ends in GameScreen.levelCompleteSteps
		for (float t = 0; t < 10 && find(screen, LevelComplete.class).size == 0; t += HeadlessGame.FRAME) {
			HeadlessGame.game.render();
		}
		assertEquals(1, find(screen, LevelComplete.class).size);
		return screen;
	}

	/**
	 * Searches the whole stage of the given screen from its root, so actors anywhere under it
	 * count.
	 */
	private static <T extends Actor> Array<T> find(GameScreen screen, Class<T> type) {
		return HeadlessGame.find(HeadlessGame.stageOf(screen).getRoot(), type);
	}

	@Test
	public void starsForTheTurnsLeftLandAndTheNextLevelButtonLeadsOn() {
		int level = 2;
		LevelMaps maps = new LevelMaps();
		// The spare turns are the allowed turns minus the four wasted taps minus the solution
		// length. With 8 turns and a 3-move solution, 1 is left, so 2 stars are expected.
		int turnsLeft = maps.getNumberOfTurns(level) - 4 - maps.getSolution(level).size();
		// Keeping 0 to 3 turns left means the expected star count is 1 to 4, never the five that
		// the medallion case needs.
		assertTrue("level 2 leaves no room for four spare turns", turnsLeft >= 0 && turnsLeft < 4);
		GameScreen screen = win(level, 4);
		assertEquals(turnsLeft + 1, AssetLoader.saveFile.getStarsForLevel(level));

		// After five more seconds every star must be at full scale. Each must be centred one full
		// star height below the engine's bottom edge.
		HeadlessGame.run(5);
		GameEngine engine = find(screen, GameEngine.class).first();
		Array<AccomplishmentStar> stars = find(screen, AccomplishmentStar.class);
		assertEquals(turnsLeft + 1, stars.size);
		for (AccomplishmentStar star : stars) {
			assertEquals(1, star.getScaleX(), 0.001f);
			assertEquals(engine.getY() - star.getFullHeight(), star.getY(Align.center), 1);
		}
		assertEquals(0, find(screen, AccomplishmentMedallion.class).size);

		// The next-level button is read by reflection and must exist at scale 1 before the tap.
		Actor next = (Actor) field(find(screen, OptionsButtons.class).first(), "nextLevelButton");
		assertTrue(next != null && next.getScaleX() == 1);
		HeadlessGame.tap(next);
		// Renders for up to five seconds until the game's screen is no longer this one.
		for (float t = 0; t < 5 && HeadlessGame.game.getScreen() == screen; t += HeadlessGame.FRAME) {
			HeadlessGame.game.render();
		}
		assertNotSame(screen, HeadlessGame.game.getScreen());
		assertEquals(3, ((GameScreen) HeadlessGame.game.getScreen()).getLevelSelected());
	}

	@Test
	public void lastLevelOfThePackEndsInTheMedallionThenTheStory() {
		int level = 25;
		LevelMaps maps = new LevelMaps();
		// Guarantees at least four unused turns after the solution, and this test expects that to
		// give five stars.
		assertTrue(maps.getNumberOfTurns(level) - maps.getSolution(level).size() >= 4);
		GameScreen screen = win(level, 0);
		assertEquals(5, AssetLoader.saveFile.getStarsForLevel(level));

		// the stars are still landing: no story yet
		HeadlessGame.run(3);
		assertEquals(0, find(screen, StoryEngine.class).size);

		HeadlessGame.run(1.6f);
		assertEquals(0, find(screen, AccomplishmentStar.class).size);
		assertEquals(1, find(screen, AccomplishmentMedallion.class).size);
		assertEquals(1, find(screen, StoryEngine.class).size);

		// the label and the medallion clear away for the story
		HeadlessGame.run(2.5f);
		Group levelComplete = find(screen, LevelComplete.class).first();
		assertEquals(0, HeadlessGame.find(levelComplete, LevelCompleteLabel.class).first().getScaleX(), 0.001f);
		assertEquals(0, find(screen, AccomplishmentMedallion.class).size);
	}
}
