/*
 * Runs the menus from a fresh start in each test. Each test writes the shared
 * AssetLoader.saveFile, then walks home, "Rebuild", level select and on into the game screen by
 * tapping actors. Helpers find actors under the current screen's stage root by type, by label text
 * or by level number. Simulated time advances with run, and private fields such as buttonState,
 * buttonColor, pulsing and exploding are read by reflection. Some results are read back through a
 * newly built SaveFile. Gdx.audio, Gdx.net and Gdx.app are swapped for Mockito mocks around one
 * step and restored in finally blocks.
 */
package com.calrovo;

import static com.calrovo.HeadlessGame.field;
import static com.calrovo.HeadlessGame.find;
import static com.calrovo.HeadlessGame.run;
import static com.calrovo.HeadlessGame.runUntilScreen;
import static com.calrovo.HeadlessGame.stageOf;
import static com.calrovo.HeadlessGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine.GameEngine;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackGameEngine.LevelMaps;
import com.calrovo.Actors.GameScreenActors.FirstPackActors.FirstPackStoryActors.StoryEngine;
import com.calrovo.Actors.GameScreenActors.SecondPackActors.SecondPackGameEngine.LevelMaps2;
import com.calrovo.Actors.GameScreenActors.ThirdPackActors.ThirdPackGameEngine.LevelMaps3;
import com.calrovo.Actors.GameScreenActors.UniversalScreenActors.OptionsButtons.SoundFXButton;
import com.calrovo.Actors.LevelSelectActors.LevelTableActors.LevelSelectButton;
import com.calrovo.Actors.LevelSelectActors.LevelTableActors.LevelSelectButton.ButtonState;
import com.calrovo.Actors.LevelSelectActors.LockWidget.PadLock;
import com.calrovo.Actors.LevelSelectActors.LockWidget.ReachedEnd;
import com.calrovo.Actors.LevelSelectActors.NameInputDialogue.NameInputDialogue;
import com.calrovo.Actors.LevelSelectActors.PastLevelDialogue.GoldStar;
import com.calrovo.Actors.LevelSelectActors.PastLevelDialogue.PlayLastLevel;
import com.calrovo.Actors.MainScreenActors.BackgroundAnimations.BackGroundBridge;
import com.calrovo.Actors.MainScreenActors.BackgroundAnimations.FourthBackgroundEngine.FourthBackgroundEngine;
import com.calrovo.Actors.MainScreenActors.BackgroundAnimations.ThirdBackgroundEngine.ThirdBackgroundEngine;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DBHelpers.SaveFile;
import com.calrovo.Screens.GameScreen;
import com.calrovo.Screens.HomeScreen;
import com.calrovo.Screens.LevelSelectScreen;
import com.calrovo.UIHelpers.DBTextButton;

/** Level select and the menus, each run from the start of the program. */
public class MenusTest {

	/**
	 * No name is set here, so tapping the current level opens the name dialog. Confirm stays grey
	 * and untouchable with two characters and turns green at three. Cancel must restore touch on
	 * the scroll pane and options menu.
	 */
	@Test
	public void nameEntryOpensOnTheCurrentLevelAndStartsItWithItsStory() {
		HeadlessGame.start();
		toLevelSelect();
		tap(level(1));
		run(0.6f);
		// The dialog is kept so the test can later check that Cancel took it off the stage, which
		// makes getStage null.
		NameInputDialogue dialog = find(root(), NameInputDialogue.class).first();
		type("ab");
		assertEquals(DBTextButton.ButtonColor.GREY, field(button("Confirm"), "buttonColor"));
		tap(button("Cancel"));
		run(0.6f);
		assertNull(dialog.getStage());
		assertTrue(root().findActor("scrollPane").isTouchable() && root().findActor("optionsMenu").isTouchable());

		// Typing "ab" then "c" must save exactly "abc". That holds only if the reopened dialog's
		// field starts empty; leftover text would give "ababc".
		tap(level(1));
		run(0.6f);
		type("ab");
		assertFalse(button("Confirm").isTouchable());
		type("c");
		assertEquals(DBTextButton.ButtonColor.GREEN, field(button("Confirm"), "buttonColor"));
		tap(button("Confirm"));
		GameScreen game = runUntilScreen(GameScreen.class, 1);
		assertEquals("abc", new SaveFile().getName());
		assertEquals(1, game.getLevelSelected());
		assertEquals(1, find(root(), StoryEngine.class).size);
	}

	@Test
	public void pastLevelDialogShowsItsStarsAndReplaysWithOrWithoutStory() {
		// Each choice gets its own fresh start. Only the "Play" pass also opens and cancels level
		// 2's dialog.
		for (String choice : new String[] {"Replay with story", "Play"}) {
			HeadlessGame.start();
			played(7, "Tester");
			// The first argument is the star count and the second is the level. Level 2 gets 4
			// stars and level 6 gets 3, matching the gold star counts asserted below.
			AssetLoader.saveFile.setStarsForLevel(4, 2);
			AssetLoader.saveFile.setStarsForLevel(3, 6);
			toLevelSelect();
			boolean story = choice.startsWith("Replay");
			if (!story) {
				tap(level(2));
				run(0.6f);
				assertEquals(4, find(root(), GoldStar.class).size);
				assertNull(button("Replay with story"));
				tap(button("Cancel"));
				run(0.6f);
				assertEquals(0, find(root(), PlayLastLevel.class).size);
				assertTrue(root().findActor("scrollPane").isTouchable());
			}
			tap(level(6));
			run(0.6f);
			assertEquals(3, find(root(), GoldStar.class).size);
			tap(button(choice));
			GameScreen game = runUntilScreen(GameScreen.class, 1);
			assertEquals(6, game.getLevelSelected());
			assertEquals(story, game.isStoryOn());
			assertEquals(story ? 1 : 0, find(root(), StoryEngine.class).size);
			// With the story on, no "game-engine" actor is under the root yet. Without it, the
			// engine is there at once.
			assertEquals(story, root().findActor("game-engine") == null);
		}
	}

	@Test
	public void lockedPackShowsItsRequirementsAndUnlocksItsFirstLevel() {
		HeadlessGame.start();
		// A current level of 20 shows 19 levels of pack 1 completed. Medallions on levels 1–12
		// give "12/20 earned", and pack 2 shows 0/25, so Unlock stays grey.
		played(20, "Tester");
		medallions(1, 12);
		toLevelSelect();
		assertTrue(hasLabel("19/25 completed") && hasLabel("12/20 earned") && hasLabel("0/25 completed"));
		assertEquals(DBTextButton.ButtonColor.GREY, field(buttons("Unlock").get(0), "buttonColor"));

		HeadlessGame.start();
		// A current level of 26 and medallions on 1–20 meet both shown targets, so Unlock turns
		// green. Level 26 stays GREY until the padlock has exploded.
		played(26, "Tester");
		medallions(1, 20);
		toLevelSelect();
		assertTrue(hasLabel("25/25 completed") && hasLabel("20/20 earned"));
		DBTextButton unlock = buttons("Unlock").get(0);
		assertEquals(DBTextButton.ButtonColor.GREEN, field(unlock, "buttonColor"));
		assertEquals(ButtonState.GREY, field(level(26), "buttonState"));
		tap(unlock);
		run(0.6f);
		assertTrue((Boolean) field(find(root(), PadLock.class).first(), "exploding"));
		assertFalse(root().findActor("scrollPane").isTouchable());
		// After 3.8 s in all, the stored save has pack 2 open, level 26 is CURRENT and pulsing,
		// and the scroll pane takes touches again.
		run(3.2f);
		assertFalse(new SaveFile().isLevelPackLocked(2));
		assertEquals(ButtonState.CURRENT, field(level(26), "buttonState"));
		assertTrue((Boolean) field(level(26), "pulsing"));
		assertTrue(root().findActor("scrollPane").isTouchable());
		tap(level(26));
		assertEquals(26, runUntilScreen(GameScreen.class, 1).getLevelSelected());
	}

	@Test
	public void lastPackShowsReachedEndWhoseRateButtonOpensTheStorePage() {
		HeadlessGame.start();
		played(76, "Tester");
		AssetLoader.saveFile.unlockLevelPack(2);
		AssetLoader.saveFile.unlockLevelPack(3);
		// With packs 2 and 3 open and medallions on 51–70, tapping Unlock on the last pack still
		// leaves pack 4 locked and shows the ReachedEnd panel.
		medallions(51, 70);
		toLevelSelect();
		tap(buttons("Unlock").get(0));
		run(3.5f);
		assertTrue(new SaveFile().isLevelPackLocked(4));
		assertEquals(1, find(root(), ReachedEnd.class).size);
		assertTrue(hasLabel("More levels coming soon!"));
		Net net = Gdx.net;
		// While the mock is in place, the Rate Game tap only records its openURI call. The real
		// Net is put back even if verify fails.
		Gdx.net = mock(Net.class);
		try {
			tap(button("Rate Game"));
			verify(Gdx.net).openURI("https://play.google.com/store/apps/details?id=com.calrovo.android");
		} finally {
			Gdx.net = net;
		}
	}

	@Test
	public void completedLevelTurnsCompleteAndTheNextOneBecomesCurrent() {
		// A first clear of level 2, then a replay that first earns its five stars.
		for (int previous : new int[] {0, 2}) {
			HeadlessGame.start();
			played(previous == 0 ? 2 : 3, "Tester");
			// The star count equals previous. With 0, level 2 is the current level and opens
			// straight into play. With 2, it is a past level, so its dialog opens and "Play" is
			// chosen.
			AssetLoader.saveFile.setStarsForLevel(previous, 2);
			toLevelSelect();
			tap(level(2));
			if (previous > 0) {
				run(0.6f);
				tap(button("Play"));
			}
			runUntilScreen(GameScreen.class, 1);
			solve();
			run(6);
			// Six seconds after solving, the options menu's level-select button leads back.
			tap(((GameScreen) HeadlessGame.game.getScreen()).getOptionsButtons().getLevelSelectButton());
			runUntilScreen(LevelSelectScreen.class, 1);
			assertEquals(3, AssetLoader.saveFile.getCurrentLevel());
			run(0.5f);
			// Half a second after arriving, touch is off while the completed level animates.
			assertFalse(root().findActor("scrollPane").isTouchable());
			// A first clear still shows level 2 as CURRENT until it explodes. A replay shows it as
			// COMPLETED.
			assertEquals(previous == 0 ? ButtonState.CURRENT : ButtonState.COMPLETED, field(level(2), "buttonState"));
			run(3.2f);
			assertTrue((Boolean) field(level(2), "exploding"));
			// After the explosion the button becomes MEDALLION if the level now has five or more
			// stars, otherwise COMPLETED.
			assertEquals(AssetLoader.saveFile.getStarsForLevel(2) >= 5 ? ButtonState.MEDALLION : ButtonState.COMPLETED,
					field(level(2), "buttonState"));
			run(0.5f);
			assertEquals(ButtonState.CURRENT, field(level(3), "buttonState"));
			assertTrue((Boolean) field(level(3), "pulsing"));
			assertTrue(root().findActor("scrollPane").isTouchable() && root().findActor("optionsMenu").isTouchable());
		}
	}

	@Test
	public void soundButtonCyclesOnEveryScreenSavesAndSilencesSounds() {
		HeadlessGame.start();
		Audio audio = Gdx.audio;
		Sound sound = mock(Sound.class);
		// Every newSound call now returns the same mock, so plays() counts play calls across all
		// sounds.
		Gdx.audio = mock(Audio.class);
		when(Gdx.audio.newSound(any(FileHandle.class))).thenReturn(sound);
		try {
			played(2, "Tester");
			runUntilScreen(HomeScreen.class, 15);
			run(3);
			// Each tap moves through the saved states in this order: music off and sound on, music
			// on and sound off, both off, then both on. The state carries over from screen to
			// screen.
			tapSound(false, true);
			assertTrue(plays(sound) > 0);
			tapSound(true, false);
			// before is taken with sound off. No play call may happen through level select and the
			// start of a level until sound is on again.
			int before = plays(sound);
			toLevelSelect();
			tapSound(false, false);
			tap(level(2));
			runUntilScreen(GameScreen.class, 1);
			run(3);
			assertEquals(before, plays(sound));
			tapSound(true, true);
			assertTrue(plays(sound) > before);
		} finally {
			Gdx.audio = audio;
		}
	}

	@Test
	public void backKeyLeavesGameForLevelSelectIgnoresItUnderADialogAndExitsFromHome() {
		HeadlessGame.start();
		// Level 1 lies behind a current level of 3, so tapping it opens a dialog, and BACK under
		// that dialog must leave level select in place.
		played(3, "Tester");
		toLevelSelect();
		tap(level(1));
		run(0.6f);
		back();
		run(0.5f);
		assertTrue(HeadlessGame.game.getScreen() instanceof LevelSelectScreen);
		tap(button("Cancel"));
		run(0.6f);

		tap(level(3));
		runUntilScreen(GameScreen.class, 1);
		// BACK 0.3 s into the level is ignored. After three more seconds it leaves for level
		// select, and the game stage ends with no actors.
		run(0.3f);
		back();
		run(0.5f);
		assertTrue(HeadlessGame.game.getScreen() instanceof GameScreen);
		run(3);
		Stage game = stageOf(HeadlessGame.game.getScreen());
		back();
		runUntilScreen(LevelSelectScreen.class, 1);
		assertEquals(0, game.getActors().size);
		run(0.5f);
		back();
		runUntilScreen(HomeScreen.class, 1);
		run(0.5f);
		Application app = Gdx.app;
		// On the home screen BACK must call exit on the mocked Application.
		Gdx.app = mock(Application.class);
		try {
			back();
			verify(Gdx.app).exit();
		} finally {
			Gdx.app = app;
		}
	}

	@Test
	public void endOfAPackPlaysItsStoryShakesTheBoardAndGoesHome() {
		// Indexed by pack − 1: pack 1 expects BackGroundBridge, pack 2 ThirdBackgroundEngine and
		// pack 3 FourthBackgroundEngine on the home screen afterwards.
		Class<?>[] backgrounds = {BackGroundBridge.class, ThirdBackgroundEngine.class, FourthBackgroundEngine.class};
		for (int pack = 1; pack <= 3; pack++) {
			HeadlessGame.start();
			// The current level is the last of the pack: 25, 50 or 75.
			played(pack * 25, "Tester");
			AssetLoader.saveFile.unlockLevelPack(2);
			AssetLoader.saveFile.unlockLevelPack(3);
			toLevelSelect();
			tap(level(pack * 25));
			runUntilScreen(GameScreen.class, 1);
			GameEngine engine = solve();
			float anchor = engine.getX(), shake = 0;
			boolean story = false;
			// Steps 0.25 s at a time for up to 90 s until home appears. It clicks any StoryEngine
			// to move the story on and keeps the largest x offset of the board from its starting x
			// as the shake.
			for (float t = 0; t < 90 && !(HeadlessGame.game.getScreen() instanceof HomeScreen); t += 0.25f) {
				if (find(root(), StoryEngine.class).size > 0) {
					story = true;
					HeadlessGame.click(find(root(), StoryEngine.class).first());
				}
				run(0.25f);
				shake = Math.max(shake, Math.abs(engine.getX() - anchor));
			}
			HomeScreen home = runUntilScreen(HomeScreen.class, 1);
			assertTrue(story && shake > 0);
			// Winning the last level moves the current level into the next pack. For example, 50
			// becomes 51.
			assertEquals(pack * 25 + 1, AssetLoader.saveFile.getCurrentLevel());
			assertEquals(1, find(stageOf(home).getRoot(), backgrounds[pack - 1].asSubclass(Actor.class)).size);
		}
	}

	/** A save at the given current level, with a name so no name dialog opens. */
	private static void played(int currentLevel, String name) {
		AssetLoader.saveFile.setCurrentLevel(currentLevel);
		AssetLoader.saveFile.setName(name);
	}

	/**
	 * Puts five stars on every level from `from` to `to`, both included, so (1, 12) covers 12
	 * levels.
	 */
	private static void medallions(int from, int to) {
		for (int level = from; level <= to; level++) {
			AssetLoader.saveFile.setStarsForLevel(5, level);
		}
	}

	/** From the start: home screen, "Rebuild", and the level select screen once its buttons are in. */
	private static LevelSelectScreen toLevelSelect() {
		runUntilScreen(HomeScreen.class, 15);
		run(2.5f);
		// Home runs 2.5 s before "Rebuild" is tapped. Level select then gets 3 s before the screen
		// is returned.
		tap(button("Rebuild"));
		LevelSelectScreen screen = runUntilScreen(LevelSelectScreen.class, 1);
		run(3);
		return screen;
	}

	/** Plays the level's stored solution by tapping its touch areas, one move a second. */
	private static GameEngine solve() {
		// Level numbers choose the maps class: up to 25 use LevelMaps, up to 50 use LevelMaps2,
		// and anything above uses LevelMaps3. So level 50 reads LevelMaps2 and level 75 reads
		// LevelMaps3.
		run(2.5f);
		GameEngine engine = root().findActor("game-engine");
		int level = engine.getWhichLevel();
		List<Vector2> moves = level <= 25 ? new LevelMaps().getSolution(level)
				: level <= 50 ? new LevelMaps2().getSolution(level) : new LevelMaps3().getSolution(level);
		for (Vector2 move : moves) {
			// HeadlessGame.square gives the actor for the square named by the move, and clicking
			// it turns that square.
			HeadlessGame.click(HeadlessGame.square(engine, move));
			run(1);
		}
		return engine;
	}

	/** Taps the sound button of the current screen and checks the state it saved. */
	private static void tapSound(boolean music, boolean sound) {
		tap(find(root(), SoundFXButton.class).first());
		// Reads the flags through a new SaveFile right after the tap and compares both with the
		// expected pair.
		SaveFile saved = new SaveFile();
		assertEquals(music, saved.isMusicEnabled());
		assertEquals(sound, saved.isSoundEnabled());
	}

	private static int plays(Sound sound) {
		int plays = 0;
		// Counts every invocation named "play" on the mock, whatever its arguments.
		for (org.mockito.invocation.Invocation invocation : mockingDetails(sound).getInvocations()) {
			plays += invocation.getMethod().getName().equals("play") ? 1 : 0;
		}
		return plays;
	}

	private static void back() {
		HeadlessGame.stage().keyDown(Input.Keys.BACK);
	}

	private static void type(String text) {
		Stage stage = HeadlessGame.stage();
		TextField field = find(root(), TextField.class).first();
		// Taps the field only when it lacks keyboard focus, so later calls type straight into the
		// same field.
		if (stage.getKeyboardFocus() != field) {
			tap(field);
		}
		for (char c : text.toCharArray()) {
			stage.keyTyped(c);
		}
		run(0.1f);
	}

	/**
	 * Follows the game's current screen, so the same helper searches the new stage after every
	 * screen change.
	 */
	private static Group root() {
		return stageOf(HeadlessGame.game.getScreen()).getRoot();
	}

	private static LevelSelectButton level(int number) {
		for (LevelSelectButton button : find(root(), LevelSelectButton.class)) {
			if (button.getLevelNumber() == number) {
				return button;
			}
		}
		// Fails with the missing level number instead of returning null.
		throw new AssertionError("no button for level " + number);
	}

	private static boolean hasLabel(String text) {
		for (Label label : find(root(), Label.class)) {
			if (label.getText().toString().equals(text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Collects each DBTextButton that has a descendant Label with exactly this text, once each, in
	 * the order find returns them.
	 */
	private static List<DBTextButton> buttons(String text) {
		List<DBTextButton> found = new java.util.ArrayList<DBTextButton>();
		for (DBTextButton button : find(root(), DBTextButton.class)) {
			for (Label label : find(button, Label.class)) {
				if (label.getText().toString().equals(text) && !found.contains(button)) {
					found.add(button);
				}
			}
		}
		return found;
	}

	private static DBTextButton button(String text) {
		List<DBTextButton> found = buttons(text);
		// Returns the last match, or null when none exists. The past-level test relies on the null
		// to show that a button is absent.
		return found.isEmpty() ? null : found.get(found.size() - 1);
	}
}
