package com.mivorio.dev706873.app805660;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad networks' loader: the ad services are not part of this build, so no ad is
 * loaded and the containers stay empty.
 */
public final class AdLoader {

	public static void load(final Activity activity, final LinearLayout container) {
	}

	public static void loadBanner(final Activity activity, final LinearLayout container, final AdConfig.AdPlacement placement) {
	}

	public static void loadContentAd(final Activity activity, final LinearLayout container) {
	}

	public static void onActivityCreated() {
	}

	public static void reset() {
	}
}
