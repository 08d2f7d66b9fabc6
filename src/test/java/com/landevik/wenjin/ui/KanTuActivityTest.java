/*
 * Tests the picture-set list served from the test server's data directory. Each set is registered
 * with the server under its title and publish day, and tapping a row opens the image pager with
 * that set's URLs, captions and title. Other checks: details arriving late for a replaced list do
 * not bring its rows back, a next page is appended below, and cached sets show when offline.
 * open() always uses the same list URL and cache key, so the offline open reads what the first
 * open saved.
 */
package com.landevik.wenjin.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.taihang.R;
import com.landevik.wenjin.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class KanTuActivityTest extends ServerTestBase {

	/** 列表上各行显示的图集名（详情未到的行为空） */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
		}
		return names;
	}

	private static KanTuActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KanTuActivity.class)
				.putExtra("url", "http://app.news.example/dt/").putExtra("cache", "kantu_content");
		return Robolectric.buildActivity(KanTuActivity.class, intent).setup().get();
	}

	@Test
	public void pictureSetsListAndOpenTheViewer() throws Exception {
		KanTuActivity activity = open();
		assertEquals("看图", ((TextView) activity.findViewById(R.id.head_title)).getText().toString());
		ListView list = activity.findViewById(R.id.list);
		waitFor("picture sets", () -> names(list).equals(List.of("城市天际线", "湖畔晨光")));
		// 每个图集按自己的标题和发布日登记到服务端
		assertRegisteredAs("6102", "湖畔晨光");
		// The expected publishTime is the epoch millis of 2016-03-02 at midnight in the JVM's
		// default time zone, as SimpleDateFormat parses it. The trailing comma stops a longer
		// number from matching.
		String day = "publishTime=" + new SimpleDateFormat("yyyy-MM-dd").parse("2016-03-02").getTime() + ",";
		assertTrue(server.lastLogLine("wcmnid=6102, title=").contains(day));

		View second = list.getChildAt(1);
		assertEquals("2016-03-02 08:00", ((TextView) second.findViewById(R.id.time)).getText().toString());
		second.performClick();
		// Read without waiting, because the row click starts the pager before performClick
		// returns.
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(KanTuImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
		assertArrayEquals(new String[] { "http://app.news.example/img/2-1.png", "http://app.news.example/img/2-2.png" },
				viewer.getStringArrayExtra(KanTuImagePagerActivity.EXTRA_IMAGE_URLS));
		assertArrayEquals(new String[] { "图1说明", "图2说明" }, viewer.getStringArrayExtra(KanTuImagePagerActivity.EXTRA_IMAGE_MSG));
		assertEquals("湖畔晨光", viewer.getStringExtra(KanTuImagePagerActivity.EXTRA_IMAGE_TITLE));
	}

	@Test
	public void aLaterListDropsLateDetailsAndTheNextPageIsAddedBelow() throws Exception {
		String both = Files.readString(new File(data, "dt/documents.xml").toPath());
		// Builds the next-page file as the full list minus set 6101. (?s) lets .*? cross line
		// breaks, and the lazy match ends at the first "/>", so only that element goes.
		String second = both.replaceAll("(?s)<d id=\"6101\".*?/>", "");
		Files.writeString(new File(data, "dt/documents_1.xml").toPath(), second);
		KanTuActivity activity = open();
		ListView list = activity.findViewById(R.id.list);
		assertRegisteredAs("6101", "城市天际线");
		assertRegisteredAs("6102", "湖畔晨光");
		// Clearing the log means the wait below sees only the detail request made for the list
		// that gets replaced.
		server.log.clear();
		activity.getResponseContent(both);// 这份列表的详情还在路上时换成只有一个图集的列表
		// Holds only set 6101; the test waits until 6102's detail answer for the replaced list
		// arrives, then checks that no row for it reappears.
		activity.getResponseContent(both.replaceAll("(?s)<d id=\"6102\".*?/>", ""));
		waitFor("the late detail", () -> server.lastLogLine("getNewId.action 200 {wcmnid=6102}") != null);
		waitFor("one set", () -> names(list).equals(List.of("城市天际线")));

		activity.onLoadMore();
		// Runs main-looper work posted up to two seconds ahead, so delayed load-more steps happen
		// before the wait.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		waitFor("the next page below", () -> names(list).equals(List.of("城市天际线", "湖畔晨光")));
	}

	@Test
	public void offlineTheCachedSetsShow() {
		ListView list = open().findViewById(R.id.list);
		waitFor("picture sets", () -> names(list).size() == 2);
		// Clearing the active network info makes the screen see no connection, so the second open
		// must fall back to its cache.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		new File(data, "dt/t6101.xml").delete();// 详情也取不到，用保存的
		new File(data, "dt/t6102.xml").delete();
		ListView offline = open().findViewById(R.id.list);
		waitFor("cached sets", () -> names(offline).equals(List.of("城市天际线", "湖畔晨光")));
	}
}
