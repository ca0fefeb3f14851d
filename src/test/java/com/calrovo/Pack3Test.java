/*
 * Plays level pack three headlessly on one shared game. A class-wide setup unlocks packs 2 and 3
 * and sets the current level to 51. Each test opens levels with play, taps squares with turn and
 * inspects dot links with endsReached. One test replays the stored solution of every level from 51
 * to 75, requiring the level to finish and both ends to be reached only after the last move, and
 * then waiting for five stars. The other test drives the level 51 tutorial and uses up every turn
 * on level 52 to bring up the out-of-moves widget.
 */
package com.calrovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine.OutOfMovesWidget;
import com.calrovo.Actors.GameScreenActors.ThirdPackActors.ThirdPackGameEngine.GameDot3;
import com.calrovo.Actors.GameScreenActors.ThirdPackActors.ThirdPackGameEngine.GameDot3.Dot3Color;
import com.calrovo.Actors.GameScreenActors.ThirdPackActors.ThirdPackGameEngine.GameEngine3;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.Screens.GameScreen;
import com.calrovo.Screens.HomeScreen;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

/** Pack 3 played through GameScreen and GameEngine3, turning squares by tapping their TouchArea3. */
public class Pack3Test {

	/**
	 * Set once in startWithPackThreeOpen and reused by both tests, so each call to play replaces
	 * the screen the previous call left.
	 */
	private static DotBridge game;

	/**
	 * Runs once before any test; the save-file changes are made only after the home screen has
	 * been reached.
	 */
	@BeforeClass
	public static void startWithPackThreeOpen() {
		game = HeadlessGame.start();
		HeadlessGame.runUntilScreen(HomeScreen.class, 20);
		AssetLoader.saveFile.unlockLevelPack(2);
		AssetLoader.saveFile.unlockLevelPack(3);
		AssetLoader.saveFile.setCurrentLevel(51);
	}

	/**
	 * Opens the level without its story (fifth argument false) and runs 2.5 s before fetching the
	 * screen's GameEngine3, so the board exists when the caller starts tapping.
	 */
	private static GameEngine3 play(int level) {
		game.setScreen(new GameScreen(game, game.getManager(), Color.WHITE, level, false, false));
		HeadlessGame.run(2.5f);
		return ((GameScreen) game.getScreen()).getGameEngine3();
	}

	/** Taps the square whose bottom-left dot is (x, y) and lets its rotation finish. */
	private static void turn(GameEngine3 engine, Vector2 move) {
		// The 0.3 s run is what gives the turn time to finish; the next tap or check would
		// otherwise meet a half-turned square.
		HeadlessGame.tap(HeadlessGame.square(engine, move));
		HeadlessGame.run(0.3f);
	}

	/** Counts the ends reached in their own colour, checking no dot is linked in the other colour. */
	private static int endsReached(GameEngine3 engine) {
		// Walks every GameDot3 in the engine; a solved board with one red and one blue end returns
		// 2, and one with only the red end linked returns 1.
		int reached = 0;
		for (GameDot3 dot : HeadlessGame.find(engine, GameDot3.class)) {
			assertFalse(dot.getDotColor() == Dot3Color.BLUE && dot.isStillConnected(Dot3Color.RED));
			assertFalse(dot.getDotColor() == Dot3Color.RED && dot.isStillConnected(Dot3Color.BLUE));
			if (dot.getDotType() == GameDot3.DotType.END && dot.isStillConnected(dot.getDotColor())) {
				reached++;
			}
		}
		return reached;
	}

	@Test
	public void everyLevelIsWonExactlyByItsStoredSolution() {
		// Totals, over all levels and moves, the board states in which exactly one end is reached.
		int oneColourOnly = 0;
		for (int level = 51; level <= 75; level++) {
			GameEngine3 engine = play(level);
			List<Vector2> solution = engine.getLevelMaps3().getSolution(level);
			// The stored solution must fit within the level's turn limit, or it could not be
			// played out before the turns run out.
			assertTrue(level + " turns", solution.size() <= engine.getLevelMaps3().getNumberOfTurns(level));
			// The loop runs from 0 to size inclusive, so the untouched board is checked too; with
			// a 3-move solution, checks happen after 0, 1, 2 and 3 moves, and only the last may
			// show 2 ends and a finished engine.
			for (int move = 0; move <= solution.size(); move++) {
				if (move > 0) {
					turn(engine, solution.get(move - 1));
				}
				int reached = endsReached(engine);
				oneColourOnly += reached == 1 ? 1 : 0;
				// Both directions are asserted, so a solution that wins early fails just as one
				// that never wins.
				assertEquals(level + " after " + move, move == solution.size(), reached == 2);
				assertEquals(level + " after " + move, move == solution.size(), engine.isFinished());
			}
			// The ends burst, then the level-complete steps save the stars.
			for (float t = 0; t < 6 && AssetLoader.saveFile.getStarsForLevel(level) == 0; t += 0.25f) {
				// Polls in 0.25 s steps for up to 6 s and stops as soon as any stars are stored.
				HeadlessGame.run(0.25f);
			}
			assertEquals(level + " stars", 5, AssetLoader.saveFile.getStarsForLevel(level));
			// A won level must not also show the out-of-moves widget.
			assertEquals(0, HeadlessGame.find(HeadlessGame.stage().getRoot(), OutOfMovesWidget.class).size);
		}
		// The levels pass through states where one colour alone reaches its end.
		assertTrue(oneColourOnly > 0);
	}

	@Test
	public void tutorialSquaresTurnTwiceAndTurnsRunOut() {
		// On the tutorial, square (1, 0) is turned three times and square (4, 0) twice; the level
		// must be unfinished before the fifth tap and finished after it.
		GameEngine3 tutorial = play(51);
		turn(tutorial, new Vector2(1, 0));
		turn(tutorial, new Vector2(1, 0));
		turn(tutorial, new Vector2(1, 0));
		turn(tutorial, new Vector2(4, 0));
		assertFalse(tutorial.isFinished());
		turn(tutorial, new Vector2(4, 0));
		assertTrue(tutorial.isFinished());

		// Taps only the first move of the stored solution, once per allowed turn; with a limit of
		// 4 the same square turns 4 times.
		GameEngine3 engine = play(52);
		Vector2 move = engine.getLevelMaps3().getSolution(52).get(0);
		for (int turn = 0; turn < engine.getLevelMaps3().getNumberOfTurns(52); turn++) {
			// The widget must stay hidden while turns remain.
			assertEquals(0, HeadlessGame.find(HeadlessGame.stage().getRoot(), OutOfMovesWidget.class).size);
			turn(engine, move);
		}
		assertTrue(endsReached(engine) < 2);
		// Once the turns are spent without a win, exactly one widget is shown.
		assertEquals(1, HeadlessGame.find(HeadlessGame.stage().getRoot(), OutOfMovesWidget.class).size);
	}
}
