package com.mivorio.dev706873.app805660;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: lays the style override over the theme, sets up the layout and the
 * action bar, reports each screen and hands the lifecycle on to the ad networks.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	protected abstract boolean showsBackButton();

	public abstract String[] getActivityClasses();

	protected abstract String getScreenName();

	protected abstract String getActivityTitle();

	protected abstract boolean shouldShowAds();

	protected abstract void setupLayout();

	protected int getStyleOverride() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getTheme().applyStyle(getStyleOverride(), true);
		super.onCreate(savedInstanceState);
		setupLayout();
	}

	protected void initActionBar() {
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(getActivityTitle());
			actionBar.setDisplayHomeAsUpEnabled(showsBackButton());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		PageTracker.trackPageView(getScreenName());
		FallbackAdManager.notifyStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		FallbackAdManager.notifyResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		FallbackAdManager.notifyPause(this);
	}

	public static class AdHelper {

		/**
		 * Ads of the type "none" are never shown.
		 */
		public boolean shouldShow(final Activity activity, final String adType) {
			return !"none".equals(adType);
		}
	}
}
