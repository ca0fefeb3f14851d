/*
 * Starts the game in a 540 by 960 desktop window at 60 frames per second, handing DotBridge a
 * LogAnalyticsEngine as its analytics engine.
 */
package com.calrovo.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.calrovo.DotBridge;
import com.calrovo.stubs.LogAnalyticsEngine;

/**
 * Starts the game in a portrait desktop window.
 */
public class DesktopLauncher {
	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Dot Bridge");
		// Width to height is 9:16, the screen shape the layouts are sized for.
		config.setWindowedMode(540, 960);
		config.setForegroundFPS(60);
		new Lwjgl3Application(new DotBridge(new LogAnalyticsEngine()), config);
	}
}
