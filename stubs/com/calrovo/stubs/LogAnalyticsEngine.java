package com.calrovo.stubs;

import com.badlogic.gdx.Gdx;
import com.calrovo.DBHelpers.AnalyticsEngine;

/**
 * Stand-in for the outside analytics service the game reported to: it only logs each event and
 * screen name.
 */
public class LogAnalyticsEngine implements AnalyticsEngine {
	@Override
	public void sendEvent(String category, String action, String label, long value) {
		Gdx.app.log("Analytics", category + " / " + action + " / " + label + " / " + value);
	}

	@Override
	public void setTrackerScreenName(String name) {
		Gdx.app.log("Analytics", "Screen: " + name);
	}
}
