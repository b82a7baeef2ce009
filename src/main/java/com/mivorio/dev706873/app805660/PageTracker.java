package com.mivorio.dev706873.app805660;

import java.util.HashMap;
import java.util.Map;

public final class PageTracker {

	public static void trackPageView(final String activityType) {				
		// When a() returns false no map is built and nothing is sent.
		if(com.flurry.android.a.a()) {
			final Map<String, String> flurryData = new HashMap<String, String>();
			flurryData.put("package_name", "com.mivorio.dev706873.app805660");
			// A null or empty type is left out, so the event then carries only package_name.
			if (activityType != null && !activityType.equals("")) {
				flurryData.put("activity_type", activityType);
			}
		    com.flurry.android.a.a("page_view", flurryData);
		}	
	}
	
	public static void trackBannerAd() {				
		if(com.flurry.android.a.a()) {
			final Map<String, String> flurryData = new HashMap<String, String>();
			flurryData.put("package_name", "com.mivorio.dev706873.app805660");			
		    com.flurry.android.a.a("banner_ad", flurryData);
		}	
	}
	
	public static boolean isFlurryEnabled() {		
		return com.flurry.android.a.a();
	}
	
	public static void endSession() {
		if(com.flurry.android.a.a()) {
			com.flurry.android.a.b();
		}
	}
	
}
