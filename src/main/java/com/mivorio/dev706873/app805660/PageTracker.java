/*
 * Static helpers that log Flurry events tagged with the package name and that end the Flurry
 * session; each one acts only while a session is active.
 */
package com.mivorio.dev706873.app805660;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public final class PageTracker {

	public static void trackPageView(final String activityType) {				
		// Without an active session no map is built and nothing is sent.
		if(FlurryAgent.isSessionActive()) {
			final Map<String, String> flurryData = new HashMap<String, String>();
			flurryData.put("package_name", "com.mivorio.dev706873.app805660");
			// A null or empty activity type is left out of the event rather than sent as a blank
			// value.
			if (activityType != null && !activityType.equals("")) {
				flurryData.put("activity_type", activityType);
			}
		    FlurryAgent.logEvent("page_view", flurryData);
		}	
	}
	
	public static void trackBannerAd() {				
		if(FlurryAgent.isSessionActive()) {
			final Map<String, String> flurryData = new HashMap<String, String>();
			flurryData.put("package_name", "com.mivorio.dev706873.app805660");			
		    FlurryAgent.logEvent("banner_ad", flurryData);
		}	
	}
	
	public static boolean isFlurryEnabled() {		
		return FlurryAgent.isSessionActive();
	}
	
	public static void endSession() {
		if(FlurryAgent.isSessionActive()) {
			// Ends the session against the application instance rather than an activity.
			FlurryAgent.onEndSession(MivorioApplication.getInstance());
		}
	}
	
}
