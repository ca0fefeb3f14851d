/*
 * Contract for sending categorised analytics events and naming the tracked screen.
 */
package com.calrovo.DBHelpers;

public interface AnalyticsEngine {
	public void sendEvent(String category, String action,
						  String label, long value);
	public void setTrackerScreenName(String name);
}
