/*
 * Starts the given intent from the given activity and adds nothing to either.
 */
package com.mivorio.dev706873.app805660;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {

	public static void start(final Activity activity, final Intent intent) {
		activity.startActivity(intent);
	}
}
