package com.mivorio.dev706873.app805660;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

public final class WallpaperSupport {

	/**
	 * True when this device can't take a wallpaper from an app.
	 */
	public static boolean isUnavailable() {
		final WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !manager.isWallpaperSupported())
				|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !manager.isSetWallpaperAllowed());
	}

	/**
	 * A chooser that shares the app's name and its store address.
	 */
	public static Intent createShareIntent(final Activity activity) {
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, activity.getApplicationInfo().loadLabel(activity.getPackageManager())
				+ " market://details?id=" + activity.getPackageName());
		return Intent.createChooser(intent, activity.getString(R.string.share_using));
	}
}
