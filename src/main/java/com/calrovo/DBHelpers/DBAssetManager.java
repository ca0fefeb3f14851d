/*
 * Queues fourteen sound effects from data/Sound as Sound assets as soon as it is constructed, for
 * the inherited AssetManager to load.
 */
package com.calrovo.DBHelpers;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

public class DBAssetManager extends AssetManager {
	public DBAssetManager(){
		// load only adds the path to the queue. A sound can be fetched with get only after update
		// or finishLoading has loaded it.
		load("data/Sound/chapterunlock.wav", Sound.class);
		load("data/Sound/cheer.wav", Sound.class);
		load("data/Sound/click.wav", Sound.class);
		load("data/Sound/complete.wav", Sound.class);
		load("data/Sound/connect.wav", Sound.class);
		load("data/Sound/ding.wav", Sound.class);
		load("data/Sound/medallion.wav", Sound.class);
		load("data/Sound/outofturns.wav", Sound.class);
		load("data/Sound/placement.wav", Sound.class);
		load("data/Sound/pop.wav", Sound.class);
		load("data/Sound/shake.wav", Sound.class);
		load("data/Sound/spawn.wav", Sound.class);
		load("data/Sound/start.wav", Sound.class);
		load("data/Sound/storycontinue.wav", Sound.class);
		
	}
}
