/*
 * Base for interstitial ad helpers. Subclasses report readiness, loading and an AdState, and
 * showAd uses these to decide when a caller's action runs relative to the ad. The action is stored
 * as pendingAction and run from showAd in the IMMEDIATE or NO_WAIT states or when no ad is ready.
 * Otherwise it runs later from onAdShown or onAdFailed when the state is AFTER_SHOWN or
 * AFTER_CLOSED. AdLoader.reset follows each of these points. Static fields hold audio state that
 * the nested receiver updates.
 */
package com.mivorio.dev706873.app805660;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase
{
	abstract protected boolean isReady();
	abstract protected void loadAd();
	abstract protected boolean isLoading();
	abstract protected boolean tryShowAd(Activity activity);
	abstract protected int getAdState();

	private Runnable pendingAction = null;

	/**
	 * Clears the action after running it, so a later call from another callback does not run it
	 * again.
	 */
	private void runPendingAction()
	{
		if (pendingAction != null)
		{
			pendingAction.run();
			pendingAction = null;
		}
	}

	/**
	 * The ad will not be shown, so an action waiting for it (AFTER_SHOWN or AFTER_CLOSED) runs here.
	 */
	protected final void onAdFailed()
	{
		if (getAdState() == AdState.AFTER_SHOWN || getAdState() == AdState.AFTER_CLOSED)
		{
			runPendingAction();
		}

		AdLoader.reset();
	}

	protected final void onAdShown()
	{
		if (getAdState() == AdState.AFTER_SHOWN || getAdState() == AdState.AFTER_CLOSED)
		{
			runPendingAction();
		}

		AdLoader.reset();
	}

	protected void onAdClosed()
	{
	}

	boolean enabled = true;
	/**
	 * Returns whether an ad was ready. false means the action has already run, so the caller
	 * should not wait for an ad.
	 */
	public final boolean showAd(Runnable action)
	{
		boolean handled;

		pendingAction = action;

		if (getAdState() == AdState.IMMEDIATE)
		{
			runPendingAction();
			AdLoader.reset();
		}

		handled = isReady();

		if (!handled || getAdState() == AdState.NO_WAIT)
		{
			runPendingAction();
			AdLoader.reset();
		}

		return handled;
	}

	static Context appContext;
	static boolean awaitingAudioItem;
	static AudioItem currentAudioItem;
	static AudioServiceReceiver audioReceiver;

	public static class AudioServiceReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// On the expected action, reads the event name. For a Paused event while an item is
			// awaited, the receiver stores the parcelable extra as currentAudioItem and stops
			// awaiting.
			if (intent != null && "".equals(intent.getAction()))
			{
				final String eventName = intent.getStringExtra("");
				final AudioEvents.AudioEvent eventValue = AudioEvents.AudioEvent.valueOf(eventName);

				switch (eventValue)
				{
					case Paused:
						if (awaitingAudioItem)
						{
							currentAudioItem = intent.getParcelableExtra("");
							awaitingAudioItem = false;
						}
						break;
				}
			}
		}
	}
}
