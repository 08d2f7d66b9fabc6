/*
 * Tests the ad screen as the splash opens it. adScreen builds SplashActivity, takes the intent it
 * starts and builds AdShowActivity from that intent, so the ads come from the test server's launch
 * config. The tests check the view and click reports in the server log and which screen follows.
 * That is the main screen after the pages or a skip, or the ad's link after a tap, with no main
 * screen even five seconds after a tap.
 */
package com.landevik.wenjin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.calbedor.taihang.R;
import com.landevik.wenjin.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class AdShowActivityTest extends ServerTestBase {

	/** The ad screen as the splash opens it, with the launch ads of the tests' server config. */
	private AdShowActivity adScreen() {
		Intent ads = nextStartedActivity(Robolectric.buildActivity(SplashActivity.class).setup().get());
		return Robolectric.buildActivity(AdShowActivity.class, ads).setup().get();
	}

	@Test
	public void pagesThroughTheAdsReportsTheViewsThenOpensTheMainScreen() {
		AdShowActivity screen = adScreen();
		ViewPager pager = screen.findViewById(R.id.start_preview);
		// The config holds two ads, which gives two pager pages. Both views are reported, and
		// showAd carries their ids as 1,2.
		assertEquals(2, pager.getAdapter().getCount());
		waitFor("the views reported", () -> server.lastLogLine("ad 2 views=1") != null);
		assertTrue(server.lastLogLine("showAd").contains("aids=1,2"));

		assertEquals(WenJinMainActivity.class.getName(), nextStartedActivity(screen).getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void tappingAnAdReportsTheClickAndOpensItsLinkInsteadOfTheMainScreen() {
		AdShowActivity screen = adScreen();
		ViewGroup pager = screen.findViewById(R.id.start_preview);
		Set<String> opened = new HashSet<String>();
		// Each page's image is tapped once, and each tap must give an ACTION_VIEW intent for that
		// ad's link.
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).findViewById(R.id.school_image).performClick();
			Intent link = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			opened.add(link.getDataString());
		}
		// an absolute link as it is, a relative one under the server's /api/
		assertEquals(Set.of("http://app.news.example/ad/1.html", "http://app.newsportal.example/api/ad/2.html"), opened);
		waitFor("the clicks reported", () -> server.lastLogLine("ad 1 views=1 clicks=1") != null
				&& server.lastLogLine("ad 2 views=1 clicks=1") != null);

		// Running five seconds of the main looper gives any delayed start a chance to happen.
		// After a tap, none may start.
		ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void skipOpensTheMainScreenAtOnce() {
		AdShowActivity screen = adScreen();
		// Clicking rl_main leads straight to the main screen without paging through the ads.
		screen.findViewById(R.id.rl_main).performClick();
		assertEquals(WenJinMainActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}
