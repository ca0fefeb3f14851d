/*
 * Starts the headless game with a save at level 60, waits up to ten seconds for the home screen,
 * and finds the third background's engine on its stage. It picks a connector dot and renders
 * twelve frames one by one. Over those frames it sums how far the dot sits from its anchor, and it
 * asserts that the sum is above one unit, so a connector that never leaves its anchor fails.
 */
package com.calrovo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.calrovo.Actors.MainScreenActors.BackgroundAnimations.ThirdBackgroundEngine.ThirdBackgroundDot;
import com.calrovo.Actors.MainScreenActors.BackgroundAnimations.ThirdBackgroundEngine.ThirdBackgroundEngine;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.Screens.HomeScreen;
import org.junit.Test;

/** The home screen after pack 2 shows the rivers of the third background, flowing. */
public class HomeBackgroundTest {

	@Test
	public void thirdBackgroundFlows() {
		HeadlessGame.start();
		AssetLoader.saveFile.setCurrentLevel(60);
		Stage stage = HeadlessGame.stageOf(HeadlessGame.runUntilScreen(HomeScreen.class, 10));
		ThirdBackgroundEngine engine = HeadlessGame.find(stage.getRoot(), ThirdBackgroundEngine.class).first();
		assertNotNull(engine);

		// A connector that flows keeps leaving its home and sliding back
		ThirdBackgroundDot connector = null;
		// The loop keeps the last CONNECTOR dot among the engine's descendants, and the frames
		// below need at least one to exist.
		for (ThirdBackgroundDot dot : HeadlessGame.find(engine, ThirdBackgroundDot.class)) {
			if (dot.getDotType() == ThirdBackgroundDot.ThirdBackgroundDotType.CONNECTOR) connector = dot;
		}
		// One second of frames runs before the sum starts.
		HeadlessGame.run(1);
		float away = 0;
		for (int frame = 0; frame < 12; frame++) {
			HeadlessGame.game.render();
			// This adds the Manhattan offset from the anchor on each frame. For example, an offset
			// of 0.1 in x and 0.05 in y on every frame gives 12 × 0.15 = 1.8, which passes.
			away += Math.abs(connector.getX() - connector.getAnchorX()) + Math.abs(connector.getY() - connector.getAnchorY());
		}
		assertTrue(away > 1);
		HeadlessGame.run(10);
	}
}
