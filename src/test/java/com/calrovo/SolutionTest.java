/*
 * Tests the solution button, starting a new headless game in each test through play, which writes
 * the level and solution count into the save and runs the new screen for 3 s. The first test opens
 * the confirmation dialog and checks that the board is locked while it shows. It then refuses with
 * the first button and accepts with the second, expecting a solution-mode screen, no solutions
 * left and the next level stored. The second test plays level 4 with its story, waits for the
 * story to grant solutions and checks that the button's label reads 2.
 */
package com.calrovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calrovo.Actors.GameScreenActors.UniversalScreenActors.SolutionActors.SolutionConfirmation;
import com.calrovo.Actors.GameScreenActors.UniversalScreenActors.SolutionButton;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.Screens.GameScreen;
import com.calrovo.Screens.HomeScreen;
import com.calrovo.UIHelpers.DBTextButton;
import org.junit.Test;

/** The solution button: refusing a solution, using one, and the level 4 story that gives two. */
public class SolutionTest {

	/** Starts the game with a save at the level, then opens the level's game screen. */
	private static GameScreen play(int level, boolean story, int solutions) {
		// The returned game is ignored; everything later goes through HeadlessGame.game.
		HeadlessGame.start();
		HeadlessGame.runUntilScreen(HomeScreen.class, 10);
		AssetLoader.saveFile.setCurrentLevel(level);
		// With 0 solutions the save is left untouched; otherwise givenBonus(0) runs first, so the
		// count set afterwards is the one the test starts with.
		if (solutions > 0) {
			AssetLoader.saveFile.givenBonus(0);
			AssetLoader.saveFile.setNumberOfSolutions(solutions);
		}
		GameScreen screen = new GameScreen(HeadlessGame.game, HeadlessGame.game.getManager(), Color.WHITE, level, story, false);
		HeadlessGame.game.setScreen(screen);
		HeadlessGame.run(3);
		return screen;
	}

	/**
	 * Taps the button and runs 1 s; first() throws if no SolutionConfirmation was added to the
	 * stage.
	 */
	private static SolutionConfirmation openDialog(SolutionButton button) {
		HeadlessGame.tap(button);
		HeadlessGame.run(1);
		return HeadlessGame.find(button.getStage().getRoot(), SolutionConfirmation.class).first();
	}

	@Test
	public void noGivesTheBoardBackAndYesSolvesTheLevel() {
		GameScreen screen = play(2, false, 1);
		Stage stage = HeadlessGame.stageOf(screen);
		// The board is looked up by its actor name.
		Actor engine = stage.getRoot().findActor("game-engine");
		SolutionButton button = screen.getOptionsButtons().getSolutionButton();

		SolutionConfirmation dialog = openDialog(button);
		// While the dialog shows, the board ignores touches.
		assertEquals(Touchable.disabled, engine.getTouchable());
		// Button 0 is the refusal: the dialog must leave the stage, and both the board and the
		// button must take touches again.
		HeadlessGame.click(HeadlessGame.find(dialog, DBTextButton.class).get(0));
		HeadlessGame.run(1);
		assertNull(dialog.getStage());
		assertEquals(Touchable.enabled, engine.getTouchable());
		assertEquals(Touchable.enabled, button.getTouchable());

		dialog = openDialog(button);
		// Button 1 accepts; up to 300 frames are rendered until the game swaps in another screen.
		HeadlessGame.click(HeadlessGame.find(dialog, DBTextButton.class).get(1));
		for (int frame = 0; frame < 300 && HeadlessGame.game.getScreen() == screen; frame++) {
			HeadlessGame.game.render();
		}
		assertNotSame(screen, HeadlessGame.game.getScreen());
		GameScreen solving = (GameScreen) HeadlessGame.game.getScreen();
		assertTrue(solving.isSolution());
		// The single solution given by play has been spent, leaving 0.
		assertEquals(0, AssetLoader.saveFile.getNumberOfSolutions());
		HeadlessGame.run(30);
		// Playing out the solution for 30 s moves the current level on from 2 to 3.
		assertEquals(3, AssetLoader.saveFile.getCurrentLevel());
	}

	@Test
	public void storyOfLevelFourGivesTwoSolutions() {
		// Level 4 with its story and no solutions in the save, so any count seen later comes from
		// the story.
		GameScreen screen = play(4, true, 0);
		// Sound is turned on while the bulbs fly
		AssetLoader.saveFile.setSoundEnabled(false);
		// Renders frame by frame, for up to 10 s, until the story has granted any solution.
		for (float t = 0; t < 10 && AssetLoader.saveFile.getNumberOfSolutions() == 0; t += HeadlessGame.FRAME) {
			HeadlessGame.game.render();
		}
		HeadlessGame.run(0.1f);
		AssetLoader.saveFile.setSoundEnabled(true);
		HeadlessGame.run(8);
		// After the remaining 8 s of animation the count has settled at 2.
		assertEquals(2, AssetLoader.saveFile.getNumberOfSolutions());
		SolutionButton button = screen.getOptionsButtons().getSolutionButton();
		// The count is shown as the first Label inside the button.
		assertEquals("2", HeadlessGame.find(button, Label.class).first().getText().toString());
	}
}
