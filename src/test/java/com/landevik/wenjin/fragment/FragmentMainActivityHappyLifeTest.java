/*
 * Robolectric tests for the main screen's second footer tab. That tab holds the daily and evening
 * paper fragments, RiBaoFragment and WanBaoFragment, as children of FragmentMainActivityHappyLife.
 * Helpers imported from MainActivityTest wait for pages to load, list a page's hotspot buttons,
 * choose entries in the page, catalogue and past-issue pickers, and check which article opened.
 * openTab resets the fragments' static fields before the activity is built, because statics
 * outlive a single test. paper and find locate a fragment among the top-level fragments or that
 * tab's children.
 */
package com.landevik.wenjin.fragment;

import static com.landevik.wenjin.widget.dianzibao.MainActivityTest.assertArticle;
import static com.landevik.wenjin.widget.dianzibao.MainActivityTest.assertAskedOnce;
import static com.landevik.wenjin.widget.dianzibao.MainActivityTest.choose;
import static com.landevik.wenjin.widget.dianzibao.MainActivityTest.hotspots;
import static com.landevik.wenjin.widget.dianzibao.MainActivityTest.loaded;
import static com.landevik.wenjin.widget.dianzibao.MainActivityTest.pastIssueAsYesterday;
import static com.landevik.wenjin.widget.dianzibao.MainActivityTest.tap;
import static com.landevik.wenjin.widget.dianzibao.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.calbedor.taihang.R;
import com.landevik.wenjin.ServerTestBase;
import com.landevik.wenjin.ui.WenJinMainActivity;
import com.landevik.wenjin.widget.dianzibao.DefinedScrollView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The 乐活 tab (J14): 日报 and 晚报 pages on the main screen. */
public class FragmentMainActivityHappyLifeTest extends ServerTestBase {

	private ActivityController<WenJinMainActivity> controller;
	private WenJinMainActivity main;

	@Before
	public void openTab() {
		// The paper fragments and DefinedScrollView keep their state in static fields. Resetting
		// them to empty data, paper 1 and screen 0 lets every test start from the first page.
		RiBaoFragment.BBDATA = WanBaoFragment.BBDATA = "";
		RiBaoFragment.PAPER = WanBaoFragment.PAPER = 1;
		DefinedScrollView.mDefaultScreen = 0;
		controller = Robolectric.buildActivity(WenJinMainActivity.class).setup();
		main = controller.get();
		waitFor("tabs", () -> main.getSupportFragmentManager().getFragments() != null);
		// The tab is selected through the activity's static radio group, so this click must come
		// after setup.
		WenJinMainActivity.mRadioGroupChange.getChildAt(1).performClick();
	}

	@Test
	public void dailyShowsFirstPageAndHotspotOpensArticle() {
		View daily = paper(RiBaoFragment.class);
		DefinedScrollView paper = loaded(daily, 2);
		// Only the order of these two server log lines is checked: the history request, answered
		// 404, comes before the current issue's index, answered 200.
		assertTrue(server.log.indexOf("POST /sy/db/thrbapp/history//index.xml 404")
				< server.log.indexOf("POST /sy/db/thrbapp/index.xml 200"));
		assertEquals("1 版", text(daily.findViewById(R.id.bt_bb)));
		assertEquals(2, hotspots(paper, 0).size());
		tap(hotspots(paper, 0).get(1));
		assertArticle(main, "thrbapp/t702.xml", "702");
		// back from the article the hotspots stay clear (onPause repaints those of the last page built)
		controller.pause().resume();
		for (Button hotspot : hotspots(paper, 1)) {
			// A color of 0 is fully transparent, so none of page 2's hotspots keeps a highlight.
			assertEquals(0, ((ColorDrawable) hotspot.getBackground()).getColor());
		}
	}

	@Test
	public void pagePickerMovesToThePageAndCatalogueListsIt() {
		View daily = paper(RiBaoFragment.class);
		DefinedScrollView paper = loaded(daily, 2);
		choose(daily.findViewById(R.id.bt_bb), "2版");
		assertEquals("2 版", text(daily.findViewById(R.id.bt_bb)));
		choose(daily.findViewById(R.id.bt_bb), "1版");
		// The round trip through page 1 builds page 2 a second time before its hotspots are
		// counted.
		choose(daily.findViewById(R.id.bt_bb), "2版");
		// every hotspot on page 2 is page 2's, none left over from page 1 or an earlier visit
		assertEquals(1, hotspots(paper, 1).size());
		for (Button hotspot : hotspots(paper, 1)) {
			tap(hotspot);
			assertArticle(main, "thrbapp/t703.xml", "703");
		}
		// The catalogue entry for page 2's lead article opens the same article, 703, as its
		// hotspot does.
		choose(daily.findViewById(R.id.bt_ml), "日报二版头条");
		assertArticle(main, "thrbapp/t703.xml", "703");
	}

	@Test
	public void eveningTabShowsItsIssueAndPastIssues() {
		// The returned label is the entry chosen later in the evening paper's past-issue picker.
		String yesterday = pastIssueAsYesterday(data, "thwbapp");
		ViewGroup labels = (ViewGroup) paper(FragmentMainActivityHappyLife.class).findViewById(R.id.liner_channel_content);
		assertEquals("晚报", text(labels.getChildAt(1)));
		// The evening paper is the second label, and tapping it brings up WanBaoFragment's view.
		labels.getChildAt(1).performClick();
		tap(hotspots(loaded(paper(WanBaoFragment.class), 2), 0).get(0));
		assertArticle(main, "thwbapp/t801.xml", "801");
		choose(paper(WanBaoFragment.class).findViewById(R.id.bt_ml), "晚报一版二条");
		assertArticle(main, "thwbapp/t802.xml", "802");

		choose(paper(WanBaoFragment.class).findViewById(R.id.bt_wq), yesterday);
		// The past issue is awaited with a count of 1, where the current issue uses 2.
		tap(hotspots(loaded(paper(WanBaoFragment.class), 1), 0).get(0));
		assertArticle(main, "thwbapp/t809.xml", "809");
	}

	@Test
	public void eveningIssueMissingWithNoLatestAsksForTheLatestOnce() throws Exception {
		View evening = paper(WanBaoFragment.class);
		loaded(evening, 2);
		// With the current index deleted from the server's data, choosing today's date finds no
		// issue and no latest one. assertAskedOnce then checks that the index was requested only
		// once.
		assertTrue(new File(data, "sy/db/thwbapp/index.xml").delete());
		choose(evening.findViewById(R.id.bt_wq), new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		assertAskedOnce(server, "/sy/db/thwbapp/index.xml");
	}

	@Test
	public void viewBuiltAgainKeepsTwoLabelsAndHotspotsOpenTheirOwnPage() {
		View evening = paper(WanBaoFragment.class);
		DefinedScrollView pages = loaded(evening, 2);
		choose(evening.findViewById(R.id.bt_bb), "2版");
		assertEquals(1, hotspots(pages, 1).size());// 晚报翻到第2版：只有这一版自己的热区
		Fragment happy = find(FragmentMainActivityHappyLife.class);
		// Detaching and attaching the tab fragment rebuilds its view. executePendingTransactions
		// applies this at once, so the label count is read from the new view.
		happy.getFragmentManager().beginTransaction().detach(happy).attach(happy).commit();
		happy.getFragmentManager().executePendingTransactions();
		assertEquals(2, ((ViewGroup) happy.getView().findViewById(R.id.liner_channel_content)).getChildCount());
		// the daily paper comes back on the page the evening one was left at, its page index still on the first
		tap(hotspots(loaded(paper(RiBaoFragment.class), 2), 1).get(0));
		assertArticle(main, "thrbapp/t703.xml", "703");
	}

	private View paper(Class<? extends Fragment> type) {
		// A paper fragment can be present before its view is created, so the wait covers both.
		waitFor("paper fragment", () -> find(type) != null && find(type).getView() != null);
		return find(type).getView();
	}

	/**
	 * Searches the top-level fragments first, then only the children of
	 * FragmentMainActivityHappyLife. The null check covers a child manager that has no list yet,
	 * and the result is null when no match is found.
	 */
	private Fragment find(Class<? extends Fragment> type) {
		for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(tab)) {
				return tab;
			}
			if (tab instanceof FragmentMainActivityHappyLife && tab.getChildFragmentManager().getFragments() != null) {
				for (Fragment child : tab.getChildFragmentManager().getFragments()) {
					if (type.isInstance(child)) {
						return child;
					}
				}
			}
		}
		return null;
	}
}
