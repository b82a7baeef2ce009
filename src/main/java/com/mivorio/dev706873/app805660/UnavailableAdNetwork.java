package com.mivorio.dev706873.app805660;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * An ad network that never shows anything: it is always unavailable, refuses every show request
 * and reports priority 0.
 */
public abstract class UnavailableAdNetwork extends AdSlot {

	@Override
	public final boolean showInContainer(final Activity activity, final ViewGroup viewGroup, final int i) {
		return false;
	}

	@Override
	protected final boolean showInSlot(final Activity activity,
			View adView) {
		return false;
	}

	@Override
	protected final boolean isAvailable() {
		return false;
	}

	@Override
	protected final int getPriority() {
		return 0;
	}
}
