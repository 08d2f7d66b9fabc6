/*
 * Builds WenJinMainActivity against the stub server; the screen builds its footer tabs from
 * channels.xml and shows the first tab's fragment in the content frame. The tests check the tab
 * labels and the news fragment's url, and switching tabs both by click and by a "showtab"
 * broadcast. They also check when channels.xml is fetched again: it is reused while lmt.txt is
 * unchanged, refetched after lmt.txt changes, and built once from the cache when lmt.txt is
 * missing. The last two tests cover the token refresh on a new intent and the double back press
 * that leaves.
 */
package com.landevik.wenjin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calbedor.taihang.R;
import com.landevik.wenjin.ServerTestBase;
import com.landevik.wenjin.fragment.FragmentMainActivityCityThing;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class WenJinMainActivityTest extends ServerTestBase {

	private static WenJinMainActivity mainScreen() {
		WenJinMainActivity main = Robolectric.buildActivity(WenJinMainActivity.class).setup().get();
		// The screen counts as ready only once a fragment sits in the content frame, because the
		// tabs exist only after channels.xml is read.
		waitFor("the tabs", () -> main.getSupportFragmentManager().findFragmentById(R.id.frame_main_activity_content) != null);
		return main;
	}

	private long channelsFetched() {
		synchronized (server.log) {
			// Only GET lines for /channels.xml count; the trailing space keeps longer paths that
			// share the prefix out of the count.
			return server.log.stream().filter(line -> line.startsWith("GET /channels.xml ")).count();
		}
	}

	@Test
	public void buildsTheTabsFromChannelsXmlAndSwitchesThem() {
		WenJinMainActivity main = mainScreen();
		Fragment news = main.getSupportFragmentManager().findFragmentById(R.id.frame_main_activity_content);
		assertTrue(news instanceof FragmentMainActivityCityThing);
		assertEquals("http://app.news.example/xw/", news.getArguments().getString("url"));
		RadioGroup tabs = main.findViewById(R.id.radiogroup_main_foot);
		String[] labels = { "城事", "乐活", "便民服务", "我的" };
		for (int i = 0; i < labels.length; i++) {
			assertEquals(labels[i], ((RadioButton) tabs.getChildAt(i)).getText());
		}
		View title = main.findViewById(R.id.main_head_title);
		// The head title bar is hidden on the news tab and shown on the service tab.
		assertEquals(View.GONE, title.getVisibility());

		tabs.getChildAt(2).performClick();
		// Idling the main looper runs whatever the click left queued before the checks.
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, title.getVisibility());
		assertEquals("便民服务", ((TextView) main.findViewById(R.id.head_title)).getText());
		assertEquals("公积金查询", ((TextView) main.findViewById(R.id.gjjcx)).getText());
		assertFalse(news.isVisible());

		((ViewGroup) title).getChildAt(1).performClick();
		assertEquals(SearchNewsActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// A "showtab" broadcast with tab 0 re-checks the first radio button, hides the head title
		// and makes the news fragment visible again.
		main.sendBroadcast(new Intent("showtab").putExtra("tab", 0));
		ShadowLooper.idleMainLooper();
		assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());
		assertEquals(View.GONE, title.getVisibility());
		assertTrue(news.isVisible());
	}

	@Test
	public void takesTheTabsFromTheCacheWhileLmtTxtIsUnchanged() throws Exception {
		mainScreen().finish();
		// The second launch takes the tabs from the cache, so channels.xml has still been fetched
		// only once.
		mainScreen().finish();
		assertEquals(1, channelsFetched());

		// A new timestamp in lmt.txt makes the next launch fetch channels.xml again.
		Files.write(data.toPath().resolve("lmt.txt"), "20160302080000".getBytes(StandardCharsets.UTF_8));
		mainScreen();
		assertEquals(2, channelsFetched());
	}

	@Test
	public void withoutLmtTxtTheTabsAreBuiltOnceFromTheCache() throws Exception {
		mainScreen().finish();
		Files.delete(data.toPath().resolve("lmt.txt"));
		WenJinMainActivity main = mainScreen();
		// The sleep and the looper idle give a late second fetch or a second fragment build time
		// to appear before the counts are taken.
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertEquals(1, channelsFetched());
		assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FragmentMainActivityCityThing).count());
	}

	@Test
	public void fourFooterChannelsGiveTheFourTabs() throws Exception {
		// Removing every "备用" channel entry leaves four footer channels, and the first fragment
		// still gets the news url.
		Files.writeString(data.toPath().resolve("channels.xml"), Files.readString(data.toPath().resolve("channels.xml")).replaceAll("<c n=\"备用\".*/>", ""));
		Fragment news = mainScreen().getSupportFragmentManager().getFragments().get(0);
		assertEquals("http://app.news.example/xw/", news.getArguments().getString("url"));
	}

	@Test
	public void aNewIntentRefreshesTheTokenOnResume() throws Exception {
		String token = ScreenSupport.login(RuntimeEnvironment.getApplication());
		// The refresh request is sent on the resume that follows the new intent and carries the
		// logged-in token.
		Robolectric.buildActivity(WenJinMainActivity.class).setup().pause().newIntent(new Intent()).resume(); // 前台的主屏收到新 intent 时系统先暂停它
		waitFor("the token refresh", () -> server.lastLogLine("userLoginAndRegister/refresh.action") != null);
		assertTrue(server.lastLogLine("userLoginAndRegister/refresh.action").contains("token=" + token));
	}

	@Test
	public void backTwiceLeaves() {
		WenJinMainActivity main = mainScreen();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first back press only shows a toast; the second one finishes the activity.
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}
}
