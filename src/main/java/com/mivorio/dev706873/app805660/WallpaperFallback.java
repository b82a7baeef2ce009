package com.mivorio.dev706873.app805660;

import android.app.Activity;
import android.content.Intent;

/**
 * Sets the wallpaper through the system's wallpaper picker when no app takes ACTION_ATTACH_DATA.
 */
public final class WallpaperFallback {

	/**
	 * The "Set as" chooser may be tried when the picker is there to fall back on.
	 */
	public static boolean canUseChooser() {
		return isAvailable();
	}

	public static boolean isAvailable() {
		return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
	}

	public static void open(final Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
