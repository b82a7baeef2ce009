package com.mivorio.dev706873.app805660;

import android.app.Application;

/**
 * The app's Application: keeps the running instance and starts the analytics session.
 */
public class MivorioApplication extends Application {

	private static MivorioApplication instance;

	public static MivorioApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		com.flurry.android.a.a(this, new AppLaunchListener());
	}
}
