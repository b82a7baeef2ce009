package com.mivorio.dev706873.app805660;

import android.app.Application;

import com.flurry.android.FlurryAgent;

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
		new FlurryAgent.Builder().withListener(new AppLaunchListener()).build(this, getString(R.string.flurry_api_key));
	}
}
