package com.mivorio.dev706873.app805660;

import android.app.WallpaperManager;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes the place of Robolectric's own WallpaperManager shadow, which names an Android class that
 * the SDK 35 jar lacks and so can't load: the device takes wallpapers, and the last stream set is
 * kept.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {

	static boolean setAllowed = true;
	static byte[] lastWallpaper;

	@Implementation
	protected boolean isWallpaperSupported() {
		return true;
	}

	@Implementation
	protected boolean isSetWallpaperAllowed() {
		return setAllowed;
	}

	@Implementation
	protected int setStream(InputStream stream, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		stream.transferTo(bytes);
		lastWallpaper = bytes.toByteArray();
		return 1;
	}
}
