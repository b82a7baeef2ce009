package com.mivorio.dev706873.app805660;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchListener implements com.flurry.android.b {

	/**
	 * Sets package_name first, then logs app_launch with the same value.
	 */
	@Override
	public final void a() {		
		
		com.flurry.android.a.a("package_name", "com.mivorio.dev706873.app805660");	

		// report the app launch event
		final Map<String, String> flurryData = new HashMap<String, String>();
		flurryData.put("package_name", "com.mivorio.dev706873.app805660");
		com.flurry.android.a.a("app_launch", flurryData);
        
	}

}
