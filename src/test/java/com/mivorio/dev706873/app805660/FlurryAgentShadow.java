package com.mivorio.dev706873.app805660;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps what the app hands to Flurry, each session property and event in the order sent; the rest
 * of the agent runs as it is.
 */
@Implements(FlurryAgent.class)
public class FlurryAgentShadow {

	static final List<String> sent = new ArrayList<String>();

	@Implementation
	protected static void addSessionProperty(String name, String value) {
		sent.add("property " + name + "=" + value);
	}

	@Implementation
	protected static FlurryEventRecordStatus logEvent(String event, Map<String, String> values) {
		sent.add("event " + event + " " + values);
		return FlurryEventRecordStatus.kFlurryEventRecorded;
	}
}
