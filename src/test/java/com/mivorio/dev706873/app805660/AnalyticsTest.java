/*
 * Checks what the app hands to Flurry, read from the log that FlurryAgentShadow keeps in order.
 * The launch event must come right after the package_name session property, each screen must log a
 * page_view with its own activity type, and a page view with no type must carry only the package
 * name.
 */
package com.mivorio.dev706873.app805660;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.flurry.android", shadows = FlurryAgentShadow.class)
public class AnalyticsTest {

	private static final String PACKAGE = "com.mivorio.dev706873.app805660";

	private static final List<String> sent = FlurryAgentShadow.sent;

	@Test
	public void sessionStartSetsThePackageAndLogsTheLaunch() throws InterruptedException {
		Robolectric.buildActivity(Gallery153886.class).setup();
		String launchEvent = "event app_launch {package_name=" + PACKAGE + "}";
		// The launch event may arrive after setup returns, so the test idles until it appears in
		// the log.
		TestSupport.idleUntil(() -> sent.contains(launchEvent));
		int launch = sent.indexOf(launchEvent);
		// Above 0 so that there is an entry before the event, and that entry must be the property
		// set just ahead of it.
		assertTrue(launch > 0);
		assertEquals("property package_name=" + PACKAGE, sent.get(launch - 1));
	}

	@Test
	public void eachScreenLogsItsPageView() {
		Robolectric.buildActivity(Gallery153886.class).setup();
		assertTrue(sent.stream().anyMatch(m -> m.matches("event page_view \\{.*activity_type=Photo Index\\b.*")));
		Robolectric.buildActivity(Gallery153886_Content.class).setup();
		// Photo[,}] requires the value to end right after Photo, so Photo Index, logged by the
		// first screen, cannot satisfy this check.
		assertTrue(sent.stream().anyMatch(m -> m.matches("event page_view \\{.*activity_type=Photo[,}].*")));
	}

	@Test
	public void pageViewWithoutTypeSendsThePackageAlone() {
		int before = sent.size();
		// Both calls give no type and must each produce the same event with only the package name.
		PageTracker.trackPageView(null);
		PageTracker.trackPageView("");
		String packageOnly = "event page_view {package_name=" + PACKAGE + "}";
		assertEquals(List.of(packageOnly, packageOnly), sent.subList(before, sent.size()));
	}
}
