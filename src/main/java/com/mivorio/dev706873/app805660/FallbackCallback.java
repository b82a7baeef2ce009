package com.mivorio.dev706873.app805660;

import android.app.Activity;
import android.view.View;

/**
 * What a network calls back when its banner fails, so the next fallback network is tried.
 */
public interface FallbackCallback {

	void resetFallbackIndex();

	void loadNextFallback(Activity activity, View container);
}
