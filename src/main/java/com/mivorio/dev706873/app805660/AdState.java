package com.mivorio.dev706873.app805660;

/**
 * When an interstitial's pending action runs: at once, without waiting for the ad, once the ad is
 * shown, or once it is closed.
 */
public final class AdState {

	public static final int IMMEDIATE = 0;
	public static final int NO_WAIT = 1;
	public static final int AFTER_SHOWN = 2;
	public static final int AFTER_CLOSED = 3;
}
