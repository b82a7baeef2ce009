/*
 * Keeps one static instance per ad network and forwards activity start, resume and pause to each
 * instance that exists. When a slot needs a fallback, loadNextFallback advances a shared index,
 * picks the next enabled network, sets this manager as its callback, and shows it in the view that
 * the container holds for that network's priority. resetFallbackIndex sets the index back to zero
 * so the search starts over. All state is static, so every manager instance shares it.
 */
package com.mivorio.dev706873.app805660;

import android.app.Activity;
import android.view.View;

/**
 * Instantiates and manages the fallback banner networks.
 */
public final class FallbackAdManager implements FallbackCallback {
	
	// the fallback banner networks
	private static PrimaryAdNetwork primaryNetwork;
	private static NullAdSlotA nullSlotA;	
	private static FirstFallbackNetwork firstFallbackNetwork;	
	private static SecondFallbackNetwork secondFallbackNetwork;	
	private static ThirdFallbackNetwork thirdFallbackNetwork;	
	private static FourthFallbackNetwork fourthFallbackNetwork;	
	private static FifthFallbackNetwork fifthFallbackNetwork;
	private static SixthFallbackNetwork sixthFallbackNetwork;
	private static NullAdSlotB nullSlotB;
	private static NullAdSlotC nullSlotC;
	private static NullAdSlotD nullSlotD;
	
	// the index of the fallback networks
	private static int fallbackSlot0 = -1;
	private static int fallbackSlot1 = -1;
	private static int fallbackSlot2 = -1;
	private static int fallbackSlot3 = -1;
	private static int fallbackSlot4 = -1;
	private static int fallbackSlot5 = 0;
	private static int fallbackSlot6 = -1;
	private static int fallbackSlot7 = -1;
	private static int fallbackSlot8 = -1;
	private static int fallbackSlot9 = -1;
	private static int fallbackSlot10 = -1;
	private static int fallbackSlot11 = -1;
	private static int fallbackSlot12 = -1;
	private static int fallbackSlot13 = -1;
	private static int fallbackSlot14 = -1;
	private static int fallbackSlot15 = -1;
	private static int fallbackSlot16 = -1;
	private static int fallbackSlot17 = -1;
	private static int fallbackSlot18 = -1;
	private static int fallbackSlot19 = -1;
	private static int fallbackSlot20 = -1;
	private static int fallbackSlot21 = -1;
	
	// the index of the current network
	private static int fallbackIndex;
	
	/**
	 * While this is false, the slot test in getNextFallbackNetwork never matches, so no fallback
	 * network is chosen.
	 */
	private static final boolean fallbackEnabled = false;
	    private static final boolean debugMode = false;
	    // the last fallback network index
			    private static final int maxFallbackIndex = Math.max(fallbackEnabled?1:0, 9);
	private static boolean slotActive = false;
	
	/**
	 * Forwards the start event to each network created so far, in a fixed order; networks that
	 * were never created are still null and are skipped.
	 */
	static void notifyStart(final Activity activity) {		
		if(null != primaryNetwork) {
			primaryNetwork.onActivityStart(activity);
		}
		if(null != nullSlotA) {
			nullSlotA.onActivityStart(activity);
		}
		if(null != firstFallbackNetwork) {
			firstFallbackNetwork.onActivityStart(activity);
		}
		if(null != secondFallbackNetwork) {
			secondFallbackNetwork.onActivityStart(activity);
		}
		if(null != thirdFallbackNetwork) {
			thirdFallbackNetwork.onActivityStart(activity);
		}
		if(null != fourthFallbackNetwork) {
			fourthFallbackNetwork.onActivityStart(activity);
		}
		if(null != nullSlotD) {
			nullSlotD.onActivityStart(activity);
		}
		if(null != fifthFallbackNetwork) {
			fifthFallbackNetwork.onActivityStart(activity);
		}
		if(null != nullSlotC) {
			nullSlotC.onActivityStart(activity);
		}
		if(null != nullSlotB) {
			nullSlotB.onActivityStart(activity);
		}
		if(null != sixthFallbackNetwork) {
			sixthFallbackNetwork.onActivityStart(activity);
		}
	}
	
	static void noOpResume() {		
	}
	
	/**
	 * Same fixed order and null skipping as notifyStart, for resume.
	 */
	static void notifyResume(final Activity activity) {
		if(null != primaryNetwork) {
			primaryNetwork.onActivityResume(activity);
		}
		if(null != nullSlotA) {
			nullSlotA.onActivityResume(activity);
		}
		if(null != firstFallbackNetwork) {
			firstFallbackNetwork.onActivityResume(activity);
		}
		if(null != secondFallbackNetwork) {
			secondFallbackNetwork.onActivityResume(activity);
		}
		if(null != thirdFallbackNetwork) {
			thirdFallbackNetwork.onActivityResume(activity);
		}
		if(null != fourthFallbackNetwork) {
			fourthFallbackNetwork.onActivityResume(activity);
		}
		if(null != nullSlotD) {
			nullSlotD.onActivityResume(activity);
		}
		if(null != fifthFallbackNetwork) {
			fifthFallbackNetwork.onActivityResume(activity);
		}
		if(null != nullSlotC) {
			nullSlotC.onActivityResume(activity);
		}
		if(null != nullSlotB) {
			nullSlotB.onActivityResume(activity);
		}
		if(null != sixthFallbackNetwork) {
			sixthFallbackNetwork.onActivityResume(activity);
		}
	}
	
	static void noOpPause() {		
	}
	
	/**
	 * Same fixed order and null skipping as notifyStart, for pause.
	 */
	static void notifyPause(final Activity activity) {
		if(null != primaryNetwork) {
			primaryNetwork.onActivityPause(activity);
		}
		if(null != nullSlotA) {
			nullSlotA.onActivityPause(activity);
		}
		if(null != firstFallbackNetwork) {
			firstFallbackNetwork.onActivityPause(activity);
		}
		if(null != secondFallbackNetwork) {
			secondFallbackNetwork.onActivityPause(activity);
		}
		if(null != thirdFallbackNetwork) {
			thirdFallbackNetwork.onActivityPause(activity);
		}
		if(null != fourthFallbackNetwork) {
			fourthFallbackNetwork.onActivityPause(activity);
		}	
		if(null != nullSlotD) {
			nullSlotD.onActivityPause(activity);
		}
		if(null != fifthFallbackNetwork) {
			fifthFallbackNetwork.onActivityPause(activity);
		}
		if(null != nullSlotC) {
			nullSlotC.onActivityPause(activity);
		}
		if(null != nullSlotB) {
			nullSlotB.onActivityPause(activity);
		}
		if(null != sixthFallbackNetwork) {
			sixthFallbackNetwork.onActivityPause(activity);
		}
	}
	
	static void noOpDestroy() {
	}

	@Override
	public final void resetFallbackIndex() {
		// The next loadNextFallback increments the index before it searches, so after a reset the
		// search begins at index 1.
		fallbackIndex = 0;					
	}
	
	@Override
	public final void loadNextFallback(final Activity activity, final View container) {
		
		// if the container is null, exit
		if(null == container) {
			// With no container there is nowhere to look up a view, so no network is chosen and
			// the index does not advance.
			return;
		}
		
		final AdSlot fallbackNetwork = this.getNextFallbackNetwork();
		if(null != fallbackNetwork) {
			// The view is looked up by the network's priority; if none is found, nothing is shown,
			// although the index has already moved on.
			final View fallbackView =  AdViewFinder.findAdView(container, fallbackNetwork.getPriority());						
			if(null != fallbackView) {						
				fallbackNetwork.showInSlot(activity, fallbackView);
			}
		}		
	}
	
	/**
	 * Increments fallbackIndex, then scans upward to maxFallbackIndex for an enabled slot,
	 * creating that network on first use and reusing it afterwards. Returns null if nothing
	 * matches; for example, from index 9 the increment gives 10, which is past the bound of max(0,
	 * 9) = 9, so the loop does not run.
	 */
	private AdSlot getNextFallbackNetwork() {	
		
		AdSlot fallbackNetwork = null; 
		
		// the index moves on even when no network is found
		fallbackIndex = fallbackIndex + 1;
		for(int i = fallbackIndex; i <= maxFallbackIndex; i++) {
			if(fallbackEnabled && i == fallbackSlot0) {
				// Records the matched index so the next call resumes just past it.
				fallbackIndex = i;
				if(null == fourthFallbackNetwork) {
					fourthFallbackNetwork = new FourthFallbackNetwork();
				}
				fallbackNetwork = fourthFallbackNetwork;
				break;
			}
		}

		// set the hand off to the next network
		if(null != fallbackNetwork) {
			// Gives the chosen network this manager as its FallbackCallback and flags it as
			// running in a fallback role.
			fallbackNetwork.fallbackCallback = this;
			fallbackNetwork.isFallback = true;
		}
		
		return fallbackNetwork;
	}

}
