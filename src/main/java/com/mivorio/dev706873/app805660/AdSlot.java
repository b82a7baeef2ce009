package com.mivorio.dev706873.app805660;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the banner networks: each shows its ad in a container or in a given slot view, and
 * hears the activity's lifecycle from FallbackAdManager.
 */
public abstract class AdSlot {

	/**
	 * Set by FallbackAdManager when this network is used as a fallback.
	 */
	FallbackCallback fallbackCallback;
	boolean isFallback;

	public abstract boolean showInContainer(Activity activity, ViewGroup viewGroup, int i);

	protected abstract boolean showInSlot(Activity activity, View adView);

	protected abstract boolean isAvailable();

	protected abstract int getPriority();

	protected void onActivityStart(final Activity activity) {
	}

	protected void onActivityResume(final Activity activity) {
	}

	protected void onActivityPause(final Activity activity) {
	}
}
