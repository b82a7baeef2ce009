package com.mivorio.dev706873.app805660;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.util.function.BooleanSupplier;

final class TestSupport {

	/**
	 * Waits for work on other threads (Glide's loads, Flurry's session): idles the main looper until
	 * done holds, or the time runs out; returns whether it holds.
	 */
	static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		return false;
	}

	/**
	 * Waits until every image view under the root has its picture.
	 */
	static void waitForImages(View root) throws InterruptedException {
		if (!idleUntil(() -> missingImages(root) == 0)) {
			throw new AssertionError(missingImages(root) + " images still loading");
		}
	}

	private static int missingImages(View view) {
		if (view instanceof ImageView) {
			return ((ImageView) view).getDrawable() == null ? 1 : 0;
		}
		int missing = 0;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				missing += missingImages(((ViewGroup) view).getChildAt(i));
			}
		}
		return missing;
	}

	/**
	 * The long-press menu item of that group, as the view's context menu builds it.
	 */
	static MenuItem contextMenuItem(View view, int groupId) {
		ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
		view.createContextMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getGroupId() == groupId) {
				return menu.getItem(i);
			}
		}
		throw new AssertionError("no menu item of group " + groupId);
	}

	static byte[] assetBytes(String path) throws java.io.IOException {
		try (java.io.InputStream in = org.robolectric.RuntimeEnvironment.getApplication().getAssets().open(path)) {
			return in.readAllBytes();
		}
	}
}
