package com.mivorio.dev706873.app805660;

import android.view.View;

public final class AdViewFinder {

	/**
	 * The view in the container tagged with the priority, or null when there is none.
	 */
	public static View findAdView(final View container, final int priority) {
		return container.findViewWithTag(priority);
	}
}
