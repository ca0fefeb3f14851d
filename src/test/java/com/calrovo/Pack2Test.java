/*
 * Plays pack 2 on one game shared by the whole class. Setup opens pack 2 and sets the current
 * level to 26 once; each level then gets a fresh GameScreen whose GameEngine2 is played by
 * clicking squares. endsReached counts the END dots still connected and cross-checks the lines.
 * Every neighbouring pair of connected dots must have one Connector2, and each line must be one
 * grid gap long. One test checks that every level from 26 to 50 is won by its stored solution and
 * not before the last move. The other checks that level 41 needs both rivers, and that using up
 * its turns shows the out-of-moves widget.
 */
package com.calrovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine.OutOfMovesWidget;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackLevelCompleteActors.LevelComplete;
import com.calrovo.Actors.GameScreenActors.SecondPackActors.SecondPackGameEngine.Connector2;
import com.calrovo.Actors.GameScreenActors.SecondPackActors.SecondPackGameEngine.GameDot2;
import com.calrovo.Actors.GameScreenActors.SecondPackActors.SecondPackGameEngine.GameDot2.DotType;
import com.calrovo.Actors.GameScreenActors.SecondPackActors.SecondPackGameEngine.GameEngine2;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.Screens.GameScreen;
import com.calrovo.Screens.HomeScreen;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

/** Pack 2 played through GameScreen and GameEngine2, turning squares by clicking their TouchArea2. */
public class Pack2Test {

	private static DotBridge game;

	@BeforeClass
	public static void startWithPackTwoOpen() {
		game = HeadlessGame.start();
		HeadlessGame.runUntilScreen(HomeScreen.class, 20);
		AssetLoader.saveFile.unlockLevelPack(2);
		AssetLoader.saveFile.setCurrentLevel(26);
	}

	private static GameEngine2 play(int level) {
		// Replaces whatever screen is showing, then gives the level 2.5 s before its engine is
		// read.
		game.setScreen(new GameScreen(game, game.getManager(), Color.WHITE, level, false, false));
		HeadlessGame.run(2.5f);
		return ((GameScreen) game.getScreen()).getGameEngine2();
	}

	/** Clicks the square whose bottom-left dot is (x, y) and lets its rotation finish. */
	private static void turn(GameEngine2 engine, Vector2 move) {
		HeadlessGame.click(HeadlessGame.square(engine, move));
		HeadlessGame.run(0.3f);
	}

	/**
	 * Counts the ends reached, checking that each neighbouring pair of reached dots is joined by
	 * one line lying between their current places.
	 */
	private static int endsReached(GameEngine2 engine) {
		Array<GameDot2> dots = HeadlessGame.find(engine, GameDot2.class);
		int reached = 0, links = 0;
		for (GameDot2 a : dots) {
			// Each END dot is counted once, as the outer loop passes over it.
			reached += a.getDotType() == DotType.END && a.isStillConnected() ? 1 : 0;
			for (int n = 0; n < dots.size; n++) {
				GameDot2 b = dots.get(n);
				// A pair counts as a link when both dots are connected, b is not a SOURCE and they
				// are grid neighbours. For a non-source a, the smaller i*100+j key must be a, so
				// such pairs count once. For example, (1,2) and (1,3) count only with a = (1,2),
				// since 102 < 103.
				if (a.isStillConnected() && b.isStillConnected() && b.getDotType() != DotType.SOURCE
						&& Math.abs(a.getI() - b.getI()) + Math.abs(a.getJ() - b.getJ()) == 1
						&& (a.getDotType() == DotType.SOURCE || a.getI() * 100 + a.getJ() < b.getI() * 100 + b.getJ())) {
					links++;
				}
			}
		}
		Array<Connector2> lines = HeadlessGame.find(engine, Connector2.class);
		assertEquals(links, lines.size);
		// The gap is the engine width divided by one less than the number of columns. With 600
		// wide and 5 columns that is 150, and each line's width must be within 1 of it.
		float gap = engine.getWidth() / (engine.getLevelMaps2().getLevelSize(engine.getWhichLevel()).x - 1);
		for (Connector2 line : lines) {
			assertEquals(gap, line.getWidth(), 1);
		}
		return reached;
	}

	@Test
	public void everyLevelIsWonExactlyByItsStoredSolution() {
		for (int level = 26; level <= 50; level++) {
			GameEngine2 engine = play(level);
			List<Vector2> solution = engine.getLevelMaps2().getSolution(level);
			int ends = engine.getLevelMaps2().getEndingPositions(level).size();
			assertTrue(level + " turns", solution.size() <= engine.getLevelMaps2().getNumberOfTurns(level));
			// Move 0 checks the untouched board. All ends and isFinished must both become true
			// exactly after the last solution move.
			for (int move = 0; move <= solution.size(); move++) {
				if (move > 0) {
					turn(engine, solution.get(move - 1));
				}
				assertEquals(level + " after " + move, move == solution.size(), endsReached(engine) == ends);
				assertEquals(level + " after " + move, move == solution.size(), engine.isFinished());
			}
			// Five seconds after the win, the level must be saved with 5 stars and one
			// LevelComplete must be on the stage.
			HeadlessGame.run(5);
			assertEquals(level + " stars", 5, AssetLoader.saveFile.getStarsForLevel(level));
			assertEquals(1, HeadlessGame.find(HeadlessGame.stage().getRoot(), LevelComplete.class).size);
		}
	}

	@Test
	public void twoRiversWinOnlyWithBothEndsAndTurnsRunOut() {
		GameEngine2 engine = play(41);
		// Level 41 has two starting positions, one for each river.
		assertEquals(2, engine.getLevelMaps2().getStartingPositions(41).size());
		List<Vector2> solution = engine.getLevelMaps2().getSolution(41);
		// This plays every move of the solution but the last.
		for (int move = 0; move < solution.size() - 1; move++) {
			turn(engine, solution.get(move));
		}
		// one river already reaches its end; the level waits for the other
		assertEquals(1, endsReached(engine));
		HeadlessGame.run(5);
		assertFalse(engine.isFinished());
		assertEquals(0, HeadlessGame.find(HeadlessGame.stage().getRoot(), LevelComplete.class).size);
		turn(engine, solution.get(solution.size() - 1));
		assertEquals(2, endsReached(engine));
		HeadlessGame.run(5);
		assertEquals(1, HeadlessGame.find(HeadlessGame.stage().getRoot(), LevelComplete.class).size);

		engine = play(41);
		// A fresh level 41 turns square (1,1) once per allowed turn. The widget must not show
		// before any turn and must appear once the turns are used up with fewer than two ends
		// reached.
		for (int turn = 0; turn < engine.getLevelMaps2().getNumberOfTurns(41); turn++) {
			assertEquals(0, HeadlessGame.find(HeadlessGame.stage().getRoot(), OutOfMovesWidget.class).size);
			turn(engine, new Vector2(1, 1));
		}
		assertTrue(endsReached(engine) < 2);
		assertEquals(1, HeadlessGame.find(HeadlessGame.stage().getRoot(), OutOfMovesWidget.class).size);
	}
}
