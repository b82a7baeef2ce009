package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics agent (the remote analytics service is not part of this build): it
 * keeps the session here and writes each session property and event to the Android log, tag
 * "Flurry"; nothing leaves the machine.
 */
public final class a {

	private static final String TAG = "Flurry";

	private static boolean sessionActive = false;

	/**
	 * Starts a session and calls its listener at once.
	 */
	public static void a(final Context context, final b listener) {
		sessionActive = true;
		Log.i(TAG, "session started: " + context.getPackageName());
		listener.a();
	}

	/**
	 * Sets a session property.
	 */
	public static void a(final String name, final String value) {
		if (sessionActive) {
			Log.i(TAG, "property " + name + "=" + value);
		}
	}

	/**
	 * Logs an event with its values.
	 */
	public static void a(final String event, final Map<String, String> values) {
		if (sessionActive) {
			Log.i(TAG, "event " + event + " " + values);
		}
	}

	/**
	 * Whether a session is active.
	 */
	public static boolean a() {
		return sessionActive;
	}

	/**
	 * Ends the session.
	 */
	public static void b() {
		sessionActive = false;
		Log.i(TAG, "session ended");
	}
}
