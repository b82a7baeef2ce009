/*
 * Robolectric tests of the ad code. They check that both gallery screens leave their ad container
 * empty, that FallbackAdManager adds nothing while its networks are unset, that
 * InterstitialHelperBase.showAd runs its pending action at the moment AdState selects, and that
 * the audio receiver replaces its item only while it is waiting for one. Interstitial fixes the ad
 * state and readiness, so each test drives showAd and the onAd callbacks by hand.
 */
package com.mivorio.dev706873.app805660;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void bothScreensOpenWithAnEmptyAdContainer() {
		for (Class<? extends Activity> screen : List.of(Gallery153886.class, Gallery153886_Content.class)) {
			// Pausing after setup also runs onPause, which passes the pause on to
			// FallbackAdManager; the container must still be empty afterwards.
			Activity activity = Robolectric.buildActivity(screen).setup().pause().get();
			assertEquals(0, ((ViewGroup) activity.findViewById(R.id.contentAdLayout)).getChildCount());
		}
	}

	@Test
	public void fallbackFindsNoNetworkWhileDisabled() throws Exception {
		Activity activity = Robolectric.buildActivity(Gallery153886.class).setup().get();
		FrameLayout container = new FrameLayout(activity);
		FrameLayout slot = new FrameLayout(activity);
		// Tagged 0 so that a lookup by priority 0, as AdViewFinder.findAdView does, would find
		// this slot.
		slot.setTag(0);
		container.addView(slot);
		FallbackAdManager manager = new FallbackAdManager();
		manager.resetFallbackIndex();
		manager.loadNextFallback(activity, container);
		// A second call checks that moving on again still adds nothing.
		manager.loadNextFallback(activity, container);
		// Read by reflection with a null receiver, since the field is static; it must still be
		// unset after both calls.
		Field network = FallbackAdManager.class.getDeclaredField("fourthFallbackNetwork");
		network.setAccessible(true);
		assertNull(network.get(null));
		assertEquals(0, slot.getChildCount());
	}

	/**
	 * Stub with a fixed ad state and readiness: tryShowAd succeeds exactly when the stub is ready,
	 * and nothing is ever loading.
	 */
	private static final class Interstitial extends InterstitialHelperBase {
		int state;
		boolean ready;

		Interstitial(int state, boolean ready) {
			this.state = state;
			this.ready = ready;
		}

		@Override protected boolean isReady() { return ready; }
		@Override protected void loadAd() { }
		@Override protected boolean isLoading() { return false; }
		@Override protected boolean tryShowAd(Activity activity) { return ready; }
		@Override protected int getAdState() { return state; }
	}

	@Test
	public void actionRunsAtOnceWhenNotWaitingOrNoAdIsReady() {
		int[] runs = {0};
		Interstitial immediate = new Interstitial(AdState.IMMEDIATE, true);
		// IMMEDIATE runs the action inside showAd, so the onAdShown that follows must not run it
		// again, and the count stays at 1.
		assertTrue(immediate.showAd(() -> runs[0]++));
		immediate.onAdShown();
		assertEquals(1, runs[0]);

		// NO_WAIT with an ad ready also runs the action at once.
		assertTrue(new Interstitial(AdState.NO_WAIT, true).showAd(() -> runs[0]++));
		assertEquals(2, runs[0]);

		// With no ad ready, showAd returns false but still runs the action, even for a waiting
		// state.
		assertFalse(new Interstitial(AdState.AFTER_SHOWN, false).showAd(() -> runs[0]++));
		assertEquals(3, runs[0]);
	}

	@Test
	public void actionWaitsForTheAdByItsState() {
		int[] runs = {0};
		Interstitial afterShown = new Interstitial(AdState.AFTER_SHOWN, true);
		afterShown.showAd(() -> runs[0]++);
		assertEquals(0, runs[0]);
		// AFTER_SHOWN holds the action until the first onAdShown; a second onAdShown must not run
		// it again.
		afterShown.onAdShown();
		afterShown.onAdShown();
		assertEquals(1, runs[0]);

		Interstitial afterClosed = new Interstitial(AdState.AFTER_CLOSED, true);
		afterClosed.showAd(() -> runs[0]++);
		assertEquals(1, runs[0]);
		// A failure releases an action held for AFTER_CLOSED.
		afterClosed.onAdFailed();
		assertEquals(2, runs[0]);

		Interstitial failedAfterShown = new Interstitial(AdState.AFTER_SHOWN, true);
		failedAfterShown.showAd(() -> runs[0]++);
		// A failure also releases an action held for AFTER_SHOWN before the ad was shown.
		failedAfterShown.onAdFailed();
		assertEquals(3, runs[0]);
	}

	@Test
	public void audioReceiverTakesThePausedItemOnlyWhileAwaitingIt() {
		// A paused event, carried as the enum constant's name in an extra.
		Intent paused = new Intent("").putExtra("", AudioEvents.AudioEvent.Paused.name());
		AudioItem item = new AudioItem();
		InterstitialHelperBase.currentAudioItem = item;
		// While the receiver is not waiting for an item, it must leave the current one as it is.
		InterstitialHelperBase.awaitingAudioItem = false;
		new InterstitialHelperBase.AudioServiceReceiver().onReceive(RuntimeEnvironment.getApplication(), paused);
		assertSame(item, InterstitialHelperBase.currentAudioItem);

		// While it is waiting, the same event clears the flag and replaces the item with a
		// different instance.
		InterstitialHelperBase.awaitingAudioItem = true;
		new InterstitialHelperBase.AudioServiceReceiver().onReceive(RuntimeEnvironment.getApplication(), paused);
		assertFalse(InterstitialHelperBase.awaitingAudioItem);
		assertNotSame(item, InterstitialHelperBase.currentAudioItem);
	}
}
