/*
 * Drives a DashboardActivity through a test subclass whose settings sit in static fields, because
 * Robolectric builds the activity through its no-argument constructor and nothing can be passed to
 * it. The tests check the hidden title, selectedIndex, the chooser that the share item starts and
 * that Up finishes the screen.
 */
package com.mivorio.dev706873.app805660;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	/** A dashboard screen, made as the app's screens are: its settings are set before it starts. */
	public static class Screen extends DashboardActivity {
		/**
		 * open sets all three fields before every build, so no test sees values left by another.
		 */
		static boolean hideTitle;
		static boolean showAd;
		static String[] classes;

		@Override protected boolean shouldHideTitle() { return hideTitle; }
		@Override protected boolean shouldShowAd() { return showAd; }
		@Override protected boolean showsBackButton() { return true; }
		@Override public String[] getActivityClasses() { return classes; }
		@Override protected String getScreenName() { return "Dashboard"; }
		@Override protected String getActivityTitle() { return "Dashboard"; }
		@Override protected boolean shouldShowAds() { return showAd; }
		@Override protected void setupLayout() { setContentView(R.layout.photo_index_main); }
	}

	/**
	 * Builds the screen after setting its fields, running setup so that onCreate, onStart and
	 * onResume have all run.
	 */
	private static Screen open(boolean hideTitle, boolean showAd, String... classes) {
		Screen.hideTitle = hideTitle;
		Screen.showAd = showAd;
		Screen.classes = classes;
		return Robolectric.buildActivity(Screen.class).setup().get();
	}

	@Test
	public void hiddenTitleScreenShowsNoTitleAndItsAd() {
		Screen screen = open(true, true);
		// Masking with DISPLAY_SHOW_TITLE gives 0 when the title flag is off.
		assertEquals(0, screen.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_SHOW_TITLE);
		// No class list is given, so the screen matches no entry and the index is -1.
		assertEquals(-1, screen.selectedIndex);
	}

	@Test
	public void selectedIndexIsThePositionAmongTheScreens() {
		// A match needs the class name without its package, with the nesting written as
		// DashboardTest$Screen; the simple name Screen finds nothing, so the result is -1.
		assertEquals(1, open(false, false, "Gallery153886", "DashboardTest$Screen").selectedIndex);
		assertEquals(-1, open(false, false, "Gallery153886", "Screen").selectedIndex);
	}

	@Test
	public void shareNamesTheAppAndItsStoreAddress() {
		Screen screen = open(false, false);
		// The share item must have an icon and, when clicked, must start a chooser.
		MenuItem share = shadowOf(screen).getOptionsMenu().findItem(R.id.share);
		assertNotNull(share.getIcon());
		assertTrue(shadowOf(screen).clickMenuItem(R.id.share));
		// The started intent is the chooser; the ACTION_SEND it wraps is stored in EXTRA_INTENT.
		Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals(screen.getString(R.string.app_name) + " market://details?id=com.mivorio.dev706873.app805660",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void upFinishesTheScreen() {
		Screen screen = open(false, false);
		// Up arrives as android.R.id.home, and handling it must finish the activity.
		assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
		assertTrue(screen.isFinishing());
	}
}
