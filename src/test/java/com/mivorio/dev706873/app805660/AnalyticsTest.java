package com.mivorio.dev706873.app805660;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	private static final String PACKAGE = "com.mivorio.dev706873.app805660";

	private static List<String> logged() {
		return ShadowLog.getLogsForTag("Flurry").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void appStartSetsThePackageAndLogsTheLaunch() {
		assertTrue(logged().contains("property package_name=" + PACKAGE));
		assertTrue(logged().contains("event app_launch {package_name=" + PACKAGE + "}"));
	}

	@Test
	public void eachScreenLogsItsPageView() {
		Robolectric.buildActivity(Gallery153886.class).setup();
		assertTrue(logged().stream().anyMatch(m -> m.matches("event page_view \\{.*activity_type=Photo Index\\b.*")));
		Robolectric.buildActivity(Gallery153886_Content.class).setup();
		assertTrue(logged().stream().anyMatch(m -> m.matches("event page_view \\{.*activity_type=Photo[,}].*")));
	}

	@Test
	public void pageViewWithoutTypeSendsThePackageAlone() {
		PageTracker.trackPageView(null);
		PageTracker.trackPageView("");
		assertEquals(2, logged().stream().filter(("event page_view {package_name=" + PACKAGE + "}")::equals).count());
	}

	@Test
	public void nothingIsLoggedAfterTheSessionEnds() {
		PageTracker.trackBannerAd();
		assertTrue(logged().contains("event banner_ad {package_name=" + PACKAGE + "}"));

		PageTracker.endSession();
		assertFalse(PageTracker.isFlurryEnabled());
		int count = logged().size();
		PageTracker.trackBannerAd();
		PageTracker.trackPageView("Photo");
		PageTracker.endSession();
		assertEquals(count, logged().size());
	}
}
