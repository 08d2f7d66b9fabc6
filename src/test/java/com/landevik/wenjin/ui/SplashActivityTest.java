/*
 * Launches SplashActivity against the stub server and checks where it goes next. With launch ads
 * configured, it fetches cs.xml, stores its base data, caches the push list that cs.xml names,
 * then fetches the ads and hands the launch ads to AdShowActivity. When the config sets ads 1 and
 * 2 to status 0, it goes to the main screen but keeps the home ad in the database. With no active
 * network, it makes no request, ignores the back key, and moves on after three seconds.
 */
package com.landevik.wenjin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import com.landevik.wenjin.ServerTestBase;
import com.landevik.wenjin.control.MeApplication;
import com.landevik.wenjin.dao.NewsManage;
import com.landevik.wenjin.entity.AdBean;
import com.landevik.wenjin.entity.AdBeanArray;
import com.landevik.wenjin.util.FileUtilCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashActivityTest extends ServerTestBase {

	/**
	 * Looks up the NewsManage for the application's SQL helper, so the tests read the same
	 * database SplashActivity wrote.
	 */
	private static NewsManage manage() {
		return NewsManage.getManage(MeApplication.getMeApplication().getSQLHelper());
	}

	/** Also shows that the server-config.properties the tests ship gives launch ads. */
	@Test
	public void startUpWithLaunchAdsOpensAdShowWithThem() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = nextStartedActivity(splash);

		assertEquals(AdShowActivity.class.getName(), next.getComponent().getClassName());
		List<AdBean> ads = ((AdBeanArray) next.getSerializableExtra("adbeans")).getAdBeans();
		assertEquals(2, ads.size());
		assertEquals("launch1", ads.get(0).getAdname());
		assertEquals("launch2", ads.get(1).getAdname());
		assertTrue(splash.isFinishing());
		// cs.xml kept, the default push list it names cached, then the ads fetched
		assertEquals("http://app.news.example/push/documents.xml",
				manage().getBaseDataFromDB(SplashActivity.BASE_DATA).getNotifyurl());
		assertTrue(FileUtilCache.readSpecifyFile(splash, SplashActivity.DEFAULT_DATA).contains("今日推送"));
		// Comparing positions in the server log shows the push list was requested before the ads,
		// not merely that both were.
		assertTrue(server.log.indexOf(server.lastLogLine("/push/documents.xml")) < server.log
				.indexOf(server.lastLogLine("getAds")));
	}

	@Test
	public void withoutLaunchAdsOpensTheMainScreenAndKeepsTheHomeAds() throws Exception {
		// The appended lines set ads 1 and 2 to status 0, and the server is restarted so that it
		// answers with that config before the splash starts.
		Files.write(data.toPath().resolve("server-config.properties"),
				"ad.1.status=0\nad.2.status=0\n".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
		restartServer();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		assertEquals(WenJinMainActivity.class.getName(), nextStartedActivity(splash).getComponent().getClassName());
		List<AdBean> home = manage().getAdFromDB(SplashActivity.AD_INDEX);
		// Exactly one ad is kept under AD_INDEX, the one named "home".
		assertEquals(1, home.size());
		assertEquals("home", home.get(0).getAdname());
	}

	@Test
	public void offlineOpensTheMainScreenAfterThreeSecondsAndBackIsIgnored() {
		shadowOf((ConnectivityManager) MeApplication.getMeApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(splash.isFinishing());

		// Idling 2900 ms and then another 100 ms brackets the three-second delay: nothing has
		// started at 2.9 seconds, and the main screen has started at 3.0.
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(WenJinMainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// Offline, the splash never asks for cs.xml.
		assertNull(server.lastLogLine("cs.xml"));
	}
}
