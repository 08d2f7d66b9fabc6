package com.landevik.wenjin.widget.dianzibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.taihang.R;
import com.landevik.wenjin.ServerTestBase;
import com.landevik.wenjin.ui.NewsOutShowActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.NewsServer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** 数字报 (J15), started as the side menu starts it; also holds the taps the paper tests share. */
public class MainActivityTest extends ServerTestBase {

	@Before
	public void asTheSideMenuDoes() {
		MainActivity.BBDATA = new SimpleDateFormat("yyyyMMdd").format(new Date());
		MainActivity.PAPER = 1;
		DefinedScrollView.mDefaultScreen = 0;
	}

	@Test
	public void showsTodaysFallbackIssueAndHotspotOpensArticleWithId() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		DefinedScrollView paper = loaded(activity, 2);
		assertTrue(server.log.contains("POST /sy/db/paperapp/" + MainActivity.BBDATA + "/index.xml 404"));
		assertEquals("1 版", text(activity.findViewById(R.id.bt_bb)));
		assertEquals(2, hotspots(paper, 0).size());

		tap(hotspots(paper, 0).get(1));
		assertArticle(activity, "paperapp/t902.xml", "902");
		choose(activity.findViewById(R.id.bt_ml), "数字报一版头条");
		assertArticle(activity, "paperapp/t901.xml", "901");
		// back from the article the hotspots stay clear (onPause repaints those of the last page built)
		controller.pause().resume();
		for (Button hotspot : hotspots(paper, 1)) {
			assertEquals(0, ((ColorDrawable) hotspot.getBackground()).getColor());
		}
		// turning to page 2 and back rebuilds each page's own hotspots on that page, once
		choose(activity.findViewById(R.id.bt_bb), "2版");
		choose(activity.findViewById(R.id.bt_bb), "1版");
		assertEquals(2, hotspots(paper, 0).size());
		assertEquals(1, hotspots(paper, 1).size());
	}

	@Test
	public void pastIssueRestartsTheScreenOnThatDate() {
		String yesterday = pastIssueAsYesterday(data, "paperapp");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		loaded(activity, 2);
		choose(activity.findViewById(R.id.bt_wq), yesterday);
		Intent restart = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue(activity.isFinishing());

		MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
		tap(hotspots(loaded(again, 1), 0).get(0));
		assertArticle(again, "paperapp/t909.xml", "909");
	}

	@Test
	public void catalogueBeforeTheIssueArrivesListsNothing() {
		System.setProperty("http.proxyPort", "1");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.bt_ml).performClick();
		assertEquals(0, popupList().getCount());
	}

	@Test
	public void withNoIssueAtAllTheLatestIsAskedForOnce() throws Exception {
		assertTrue(new File(data, "sy/db/paperapp/index.xml").delete());
		Robolectric.buildActivity(MainActivity.class).setup();
		assertAskedOnce(server, "/sy/db/paperapp/index.xml");
	}

	// ---- shared by the paper tests ----

	public static DefinedScrollView loaded(Activity activity, int pages) {
		return loaded(activity.getWindow().getDecorView(), pages);
	}

	public static DefinedScrollView loaded(View screen, int pages) {
		DefinedScrollView paper = (DefinedScrollView) screen.findViewById(R.id.definedview);
		waitFor("pages", () -> paper.getChildCount() == pages);
		return paper;
	}

	public static List<Button> hotspots(DefinedScrollView paper, int page) {
		ViewGroup layout = (ViewGroup) paper.getChildAt(page).findViewById(R.id.layout1);
		List<Button> buttons = new ArrayList<Button>();
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof Button) {
				buttons.add((Button) layout.getChildAt(i));
			}
		}
		return buttons;
	}

	public static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	public static String text(View view) {
		return ((TextView) view).getText().toString().trim();
	}

	public static ListView popupList() {
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listView);
	}

	/** Clicks a bar button, then the entry of the popup list that reads item. */
	public static void choose(View button, String item) {
		button.performClick();
		ListView list = popupList();
		for (int i = 0; i < list.getCount(); i++) {
			if (item.equals(list.getItemAtPosition(i))) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		}
		throw new AssertionError(item + " not offered");
	}

	public static void assertArticle(Activity activity, String url, String id) {
		Intent article = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsOutShowActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("http://app.news.example/sy/db/" + url, article.getStringExtra("url"));
		assertEquals(id, article.getStringExtra("id"));
	}

	/** Waits for the 404 of the request, then checks a while later that it went out once only. */
	public static void assertAskedOnce(NewsServer server, String path) throws InterruptedException {
		String line = "POST " + path + " 404";
		waitFor(line, () -> server.log.contains(line));
		Thread.sleep(300);
		synchronized (server.log) {
			assertEquals(1, Collections.frequency(server.log, line));
		}
	}

	/** Moves the test data's one past issue to yesterday, which the date picker offers; returns its entry. */
	public static String pastIssueAsYesterday(File data, String root) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, -1);
		File history = new File(data, "sy/db/" + root + "/history");
		assertTrue(new File(history, "20160301").renameTo(new File(history, new SimpleDateFormat("yyyyMMdd").format(day.getTime()))));
		return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
	}
}
