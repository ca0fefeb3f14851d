package com.calrovo;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.calrovo.DBHelpers.AnalyticsEngine;
import com.calrovo.DBHelpers.AssetLoader;
import com.calrovo.DBHelpers.DBAssetManager;
import com.calrovo.Screens.SplashScreen;

/**
 * The game every screen is handed. The analytics engine is platform code and is handed in by the
 * launcher.
 */
public class DotBridge extends Game {
	private AnalyticsEngine analyticsEngine;
	private DBAssetManager manager;

	public DotBridge(AnalyticsEngine analyticsEngine){
		this.analyticsEngine = analyticsEngine;
	}

	@Override
	public void create() {
		// The screens' back-key listeners only receive BACK once it is caught.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);

		AssetLoader.loadAssets();
		manager = new DBAssetManager();
		setScreen(new SplashScreen(this, manager));
	}

	@Override
	public void dispose() {
		super.dispose();
		manager.dispose();
		// Only at exit: the splash atlas's empty bar is the texture of every screen transition.
		AssetLoader.dispose();
	}

	public DBAssetManager getManager() {
		return manager;
	}

	public AnalyticsEngine getAnalyticsEngine() {
		return analyticsEngine;
	}
}
