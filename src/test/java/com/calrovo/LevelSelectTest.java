package com.calrovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.Screens.HomeScreen;
import com.calrovo.Screens.LevelSelectScreen;
import com.calrovo.UIHelpers.DBTextButton;
import com.calrovo.UIHelpers.SnapScrollPlane;
import org.junit.Test;

/** Level select reached from "Rebuild": opening page, snapping swipe, back key home. */
public class LevelSelectTest {

	/** Screen x of a pack's centre, as the lock panels work it out. */
	private static float packCentre(SnapScrollPlane pane, int page) {
		Table pack = (Table) ((Table) pane.getActor()).getCells().get(page - 1).getActor();
		return -pane.getVisualScrollX() + pack.getX(Align.center) + (pack.getPadLeft() - pack.getPadRight()) / 2;
	}

	@Test
	public void opensOnSavedPackSnapsAndGoesBack() {
		HeadlessGame.start();
		AssetLoader.saveFile.setCurrentLevel(30);
		AssetLoader.saveFile.unlockLevelPack(2);
		HomeScreen home = HeadlessGame.runUntilScreen(HomeScreen.class, 10);
		HeadlessGame.run(2.5f);
		HeadlessGame.click(HeadlessGame.find(HeadlessGame.stageOf(home).getRoot(), DBTextButton.class).first());
		LevelSelectScreen levelSelect = HeadlessGame.runUntilScreen(LevelSelectScreen.class, 5);
		HeadlessGame.run(3);
		// The screen left behind has disposed of its stage
		assertEquals(0, HeadlessGame.stageOf(home).getActors().size);

		Stage stage = HeadlessGame.stage();
		SnapScrollPlane pane = levelSelect.getScrollPane();
		float middle = Gdx.graphics.getWidth() / 2f;
		assertEquals(middle, packCentre(pane, 2), 1);

		// Drag a third of the way towards pack 3, let go, and it settles back on pack 2
		float third = (packCentre(pane, 3) - packCentre(pane, 2)) / 3;
		stage.touchDown(700, 960, 0, 0);
		for (int i = 1; i <= 10; i++) {
			stage.touchDragged((int) (700 - third * i / 10), 960, 0);
			HeadlessGame.game.render();
		}
		assertTrue(packCentre(pane, 2) < middle - third + 5);
		stage.touchUp((int) (700 - third), 960, 0, 0);
		HeadlessGame.run(3);
		assertEquals(middle, packCentre(pane, 2), 1);

		// Two thirds of the way snaps on to pack 3
		stage.touchDown(700, 960, 0, 0);
		for (int i = 1; i <= 10; i++) {
			stage.touchDragged((int) (700 - 2 * third * i / 10), 960, 0);
			HeadlessGame.game.render();
		}
		stage.touchUp((int) (700 - 2 * third), 960, 0, 0);
		HeadlessGame.run(3);
		assertEquals(middle, packCentre(pane, 3), 1);

		stage.keyDown(Input.Keys.BACK);
		HeadlessGame.runUntilScreen(HomeScreen.class, 5);
		assertEquals(0, stage.getActors().size);
	}
}
