/*
 * Flurry listener that, when a session starts, tags the session with the package name and logs an
 * app_launch event carrying the same name.
 */
package com.mivorio.dev706873.app805660;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchListener implements FlurryAgentListener {

	@Override
	public final void onSessionStarted() {		
		
		FlurryAgent.addSessionProperty("package_name", "com.mivorio.dev706873.app805660");	

		// report the app launch event
		final Map<String, String> flurryData = new HashMap<String, String>();
		flurryData.put("package_name", "com.mivorio.dev706873.app805660");
		FlurryAgent.logEvent("app_launch", flurryData);
        
	}

}
