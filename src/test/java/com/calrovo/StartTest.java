/*
 * Starts the game, checks that the splash screen comes first and, once the home screen is up, that
 * the asset manager has finished and holds the story-continue sound.
 */
package com.calrovo;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.calrovo.Screens.HomeScreen;
import com.calrovo.Screens.SplashScreen;

public class StartTest {

	@Test
	public void splashLoadsEverySoundThenShowsTheHomeScreen() {
		DotBridge game = HeadlessGame.start();
		assertTrue(game.getScreen() instanceof SplashScreen);

		HeadlessGame.runUntilScreen(HomeScreen.class, 10);
		assertTrue(game.getManager().update());
		assertTrue(game.getManager().isLoaded("data/Sound/storycontinue.wav"));
	}
}
