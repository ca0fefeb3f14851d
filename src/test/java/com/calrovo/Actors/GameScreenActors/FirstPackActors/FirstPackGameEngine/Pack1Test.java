/*
 * Plays pack-1 levels on the headless game, tapping the engine's touch areas through the stage as
 * a player would. The first test opens levels 1 to 25 in turn and taps each stored solution.
 * Before every tap it checks that the level is unsolved and that the bridge lines match the
 * reached neighbour pairs. After the last tap it checks the win and the stars saved. The second
 * test spends every turn of level 2 on a square with four river corners, then checks that the
 * out-of-moves dialog appears and that Try again reopens the level with full turns. Each test
 * calls HeadlessGame.start first, which wipes the save folder, and waits for HomeScreen before
 * opening a GameScreen.
 */
package com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.HeadlessGame;
import com.calrovo.Screens.GameScreen;
import com.calrovo.Screens.HomeScreen;
import com.calrovo.UIHelpers.DBTextButton;

import org.junit.Test;

import java.util.ArrayList;

/** Pack-1 levels played through GameScreen and the engine's touch areas, as a player taps them. */
public class Pack1Test {

	/**
	 * Supplies each level's grid size, turn count and stored solution to the assertions.
	 */
	private final LevelMaps maps = new LevelMaps();

	@Test
	public void everyLevelStartsUnsolvedAndIsWonExactlyByItsStoredSolution() {
		HeadlessGame.start();
		// Lets the splash run its course, for at most 10 seconds of frames, so the new GameScreen
		// replaces the home screen.
		HeadlessGame.runUntilScreen(HomeScreen.class, 10);
		// Level 0 is the story's rotation demo: a single square, no source or end.
		assertEquals(1, HeadlessGame.find(engineOf(play(0)), TouchArea.class).size);

		for (int level = 1; level <= 25; level++) {
			GameEngine engine = engineOf(play(level));
			ArrayList<Vector2> solution = maps.getSolution(level);
			// A stored solution longer than the turns allowed would run out of turns before its
			// last move.
			assertTrue("level " + level, solution.size() <= maps.getNumberOfTurns(level));
			for (Vector2 move : solution) {
				// Checked before every tap, so only the last move may finish the level.
				assertFalse("level " + level + " solved before its last move", engine.isFinished() || endReached(engine));
				// Each pair of neighbouring reached dots has exactly one line: source plus three
				// dots in a row gives four dots, three pairs, three lines.
				assertEquals("level " + level + " lines", reachedNeighbours(engine), HeadlessGame.find(engine, BridgeLine.class).size);
				HeadlessGame.tap(HeadlessGame.square(engine, move));
				// Gives each turn about 15 frames before the next check.
				HeadlessGame.run(0.25f);
			}
			assertTrue("level " + level + " not solved", endReached(engine) && engine.isFinished());
			assertEquals("level " + level + " lines", reachedNeighbours(engine), HeadlessGame.find(engine, BridgeLine.class).size);
			// The end bursts when the growing bridge reaches it, then the level-complete steps save
			// the stars (turns left + 1).
			HeadlessGame.run(0.2f * end(engine).getDistanceFromSource() + 1.5f);
			// Stars are turns left plus one: 10 turns and a 7-move solution give 4; level 1 always
			// gives 5.
			int stars = level == 1 ? 5 : maps.getNumberOfTurns(level) - solution.size() + 1;
			assertEquals("level " + level, stars, AssetLoader.saveFile.getStarsForLevel(level));
		}
	}

	@Test
	public void runningOutOfTurnsShowsTheDialogAndTryAgainRestarts() {
		HeadlessGame.start();
		HeadlessGame.runUntilScreen(HomeScreen.class, 10);
		GameScreen screen = play(2);
		GameEngine engine = engineOf(screen);

		// Turning a square of four river dots changes nothing but the turns left: the bridge the
		// engine rebuilds after each turn is the one it built at the start.
		TouchArea river = null;
		for (TouchArea area : HeadlessGame.find(engine, TouchArea.class)) {
			// Keeps the last square whose four corners are all river dots; with none, river stays
			// null and the tap fails.
			if (blueCorners(engine, area) == 4) river = area;
		}
		int lines = HeadlessGame.find(engine, BridgeLine.class).size;
		// Exactly the level's turn count of taps, with no dialog before any of them, so the dialog
		// comes only after the last turn.
		for (int turn = 0; turn < maps.getNumberOfTurns(2); turn++) {
			assertTrue(HeadlessGame.find(HeadlessGame.stageOf(screen).getRoot(), OutOfMovesWidget.class).isEmpty());
			HeadlessGame.tap(river);
			HeadlessGame.run(0.25f);
			assertEquals(lines, HeadlessGame.find(engine, BridgeLine.class).size);
		}
		Array<OutOfMovesWidget> widgets = HeadlessGame.find(HeadlessGame.stageOf(screen).getRoot(), OutOfMovesWidget.class);
		assertEquals(1, widgets.size);
		assertFalse(engine.isTouchable());

		HeadlessGame.run(0.6f);
		HeadlessGame.tap(button(widgets.first(), "Try again"));
		// At most 300 frames, five seconds, for the screen transition to swap in the new screen.
		for (int frame = 0; frame < 300 && HeadlessGame.game.getScreen() == screen; frame++) HeadlessGame.run(HeadlessGame.FRAME);
		assertNotSame(screen, HeadlessGame.game.getScreen());
		GameScreen again = (GameScreen) HeadlessGame.game.getScreen();
		assertEquals(2, again.getLevelSelected());
		// The restarted level begins with its full turn count.
		assertEquals(maps.getNumberOfTurns(2),
				HeadlessGame.find(HeadlessGame.stageOf(again).getRoot(), RemainingTurns.class).first().getTurnsRemaining());
	}

	private GameScreen play(int level) {
		GameScreen screen = new GameScreen(HeadlessGame.game, HeadlessGame.game.getManager(), Color.WHITE, level, false, false);
		HeadlessGame.game.setScreen(screen);
		// The engine takes touches after its 2 s start-up.
		HeadlessGame.run(2.1f);
		return screen;
	}

	private static GameEngine engineOf(GameScreen screen) {
		// Found by the actor name "game-engine", the name SolutionButton also looks up.
		return HeadlessGame.stageOf(screen).getRoot().findActor("game-engine");
	}

	/**
	 * Returns the first END dot and throws if there is none, so it is never called for level 0.
	 */
	private static GameDot end(GameEngine engine) {
		for (GameDot dot : HeadlessGame.find(engine, GameDot.class)) {
			if (dot.getDotType() == GameDot.DotType.END) return dot;
		}
		throw new AssertionError("no end");
	}

	private static boolean endReached(GameEngine engine) {
		return end(engine).isStillConnected();
	}

	// Pairs of neighbouring dots the bridge reaches: each has one line, and no other line is left.
	private int reachedNeighbours(GameEngine engine) {
		// Spacing between dot columns: an engine 900 wide with 10 columns gives 100. Diagonal
		// pairs are about 1.41 times that apart and do not count.
		float gap = engine.getWidth() / (maps.getLevelSize(engine.getWhichLevel()).x - 1);
		Array<GameDot> reached = new Array<GameDot>();
		for (GameDot dot : HeadlessGame.find(engine, GameDot.class)) {
			if (dot.isStillConnected()) reached.add(dot);
		}
		int pairs = 0;
		for (int a = 0; a < reached.size; a++) {
			// b starts after a, so each unordered pair is counted once.
			for (int b = a + 1; b < reached.size; b++) {
				if (MathUtils.isEqual(Vector2.dst(reached.get(a).getX(), reached.get(a).getY(),
						reached.get(b).getX(), reached.get(b).getY()), gap, 1f)) pairs++;
			}
		}
		return pairs;
	}

	private static int blueCorners(GameEngine engine, TouchArea area) {
		int blue = 0;
		for (GameDot dot : HeadlessGame.find(engine, GameDot.class)) {
			// A dot is a corner when its centre lies within 1 px of the area's left or right edge
			// and its bottom or top edge.
			boolean cornerX = MathUtils.isEqual(dot.getX(Align.center), area.getX(), 1f) || MathUtils.isEqual(dot.getX(Align.center), area.getRight(), 1f);
			boolean cornerY = MathUtils.isEqual(dot.getY(Align.center), area.getY(), 1f) || MathUtils.isEqual(dot.getY(Align.center), area.getTop(), 1f);
			if (cornerX && cornerY && dot.getDotColor() == GameDot.DotColor.BLUE) blue++;
		}
		return blue;
	}

	/**
	 * Returns the first DBTextButton holding a label with exactly this text, or throws.
	 */
	private static DBTextButton button(OutOfMovesWidget widget, String text) {
		for (DBTextButton button : HeadlessGame.find(widget, DBTextButton.class)) {
			for (Label label : HeadlessGame.find(button, Label.class)) {
				if (label.getText().toString().equals(text)) return button;
			}
		}
		throw new AssertionError("no button " + text);
	}
}
