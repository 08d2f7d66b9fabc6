/*
 * Robolectric tests that start MainWanBaoActivity with the test server and data folder of
 * ServerTestBase and reuse the static helpers of MainActivityTest to get the paper view, pick
 * entries and tap hotspots. Each test first sets the static issue date, paper number and start
 * screen. It then builds the activity and checks which article file and id a hotspot or catalogue
 * entry opens, or, when the cached index is gone, how often the server is asked for it.
 */
package com.landevik.wenjin.widget.dianzibao;

import static com.landevik.wenjin.widget.dianzibao.MainActivityTest.assertArticle;
import static com.landevik.wenjin.widget.dianzibao.MainActivityTest.assertAskedOnce;
import static com.landevik.wenjin.widget.dianzibao.MainActivityTest.choose;
import static com.landevik.wenjin.widget.dianzibao.MainActivityTest.hotspots;
import static com.landevik.wenjin.widget.dianzibao.MainActivityTest.loaded;
import static com.landevik.wenjin.widget.dianzibao.MainActivityTest.tap;
import static com.landevik.wenjin.widget.dianzibao.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.Button;

import com.calbedor.taihang.R;
import com.landevik.wenjin.ServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 数字晚报 (J15), started as the side menu starts it. */
public class MainWanBaoActivityTest extends ServerTestBase {

	@Before
	public void asTheSideMenuDoes() {
		// These are static fields, so values set by one test would carry into the next; setting
		// them before each test gives every test today's issue, as an eight-digit yyyyMMdd string,
		// and the first screen.
		MainWanBaoActivity.BBDATA = new SimpleDateFormat("yyyyMMdd").format(new Date());
		MainWanBaoActivity.PAPER = 1;
		DefinedScrollView.mDefaultScreen = 0;
	}

	@Test
	public void hotspotOpensArticleWithId() {
		ActivityController<MainWanBaoActivity> controller = Robolectric.buildActivity(MainWanBaoActivity.class).setup();
		MainWanBaoActivity activity = controller.get();
		DefinedScrollView paper = loaded(activity, 2);
		// The page button label has a space between number and 版, unlike the picker entries chosen
		// below.
		assertEquals("1 版", text(activity.findViewById(R.id.bt_bb)));
		tap(hotspots(paper, 0).get(0));
		assertArticle(activity, "thwbapp/t801.xml", "801");
		// back from the article the hotspots stay clear over the page image
		controller.pause().resume();
		for (Button hotspot : hotspots(paper, 1)) {
			// A ColorDrawable colour of 0 is fully transparent ARGB, so no highlight is left after
			// the pause and resume.
			assertEquals(0, ((ColorDrawable) hotspot.getBackground()).getColor());
		}
	}

	@Test
	public void withNoIssueAtAllTheLatestIsAskedForOnce() throws Exception {
		// assertTrue makes the test fail if there was no cached index to delete, so the activity
		// really starts without one.
		assertTrue(new File(data, "sy/db/thwbapp/index.xml").delete());
		Robolectric.buildActivity(MainWanBaoActivity.class).setup();
		assertAskedOnce(server, "/sy/db/thwbapp/index.xml");
	}

	@Test
	public void pagePickerAndCatalogueFollowTheChosenPage() {
		MainWanBaoActivity activity = Robolectric.buildActivity(MainWanBaoActivity.class).setup().get();
		DefinedScrollView paper = loaded(activity, 2);
		// The picker entry is "2版" without a space, while the label checked next reads "2 版".
		choose(activity.findViewById(R.id.bt_bb), "2版");
		assertEquals("2 版", text(activity.findViewById(R.id.bt_bb)));
		choose(activity.findViewById(R.id.bt_bb), "1版");
		assertEquals(1, hotspots(paper, 1).size()); // page 1 rebuilt on page 1, page 2 keeps its own
		choose(activity.findViewById(R.id.bt_bb), "2版");
		// every hotspot on page 2 belongs to page 2, none left over from page 1 or an earlier visit
		assertEquals(1, hotspots(paper, 1).size());
		// Tapping each hotspot in turn checks every one of them, not just the first, so a stale
		// hotspot from page 1 would open a different article and fail.
		for (Button hotspot : hotspots(paper, 1)) {
			tap(hotspot);
			assertArticle(activity, "thwbapp/t803.xml", "803");
		}
		// The catalogue entry must lead to the same article as the page 2 hotspot.
		choose(activity.findViewById(R.id.bt_ml), "晚报二版头条");
		assertArticle(activity, "thwbapp/t803.xml", "803");
	}
}
