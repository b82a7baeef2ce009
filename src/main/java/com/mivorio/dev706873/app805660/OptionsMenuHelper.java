package com.mivorio.dev706873.app805660;

import android.app.Activity;
import android.view.MenuItem;

public final class OptionsMenuHelper {

	/**
	 * Up finishes the screen; other items are left to the caller.
	 */
	public static boolean handleItemSelected(final Activity activity, final MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			activity.finish();
			return true;
		}
		return false;
	}
}
