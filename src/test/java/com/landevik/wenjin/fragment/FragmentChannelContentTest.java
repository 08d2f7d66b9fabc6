/*
 * Tests the channel at index 0, whose data lives under "bd", against the served data copy, which
 * some tests edit first. It covers the headline title, rows with comment counts taken from the
 * server, and a tap opening the article with its id and xml url. It also covers documents without
 * ids, pull-down reload and the "查看更多" paging footer. Further tests check that a cached page
 * appears offline without new fetches and that both headline views' titles follow the pager.
 */
package com.landevik.wenjin.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.landevik.wenjin.entity.LunBoViewBean;
import com.landevik.wenjin.ui.NewsOutShowActivity;
import com.landevik.wenjin.ui.ScreenSupport;
import com.landevik.wenjin.ui.WenJinMainActivity;
import com.landevik.wenjin.viewpager.InfiniteViewPager;
import com.landevik.wenjin.widget.HeadlinesView2;
import com.landevik.wenjin.widget.HeadlinesView3;
import com.calbedor.taihang.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FragmentChannelContentTest extends NewsTabTestBase {

	@Test
	public void listsDocumentsWithCommentCountsAndOpensTheTappedArticle() throws Exception {
		// A registered reader adds news 2102 and posts one comment on it, so the first row shows a
		// count of 1.
		String token = ScreenSupport.register("13800000001", "123456");
		ScreenSupport.post("newsComment/addNewsComment", "nid", ScreenSupport.addNews(token, "2102", "老街改造"), "content", "好", "token", token);

		startMain();
		ListView list = openChannel(0);
		assertEquals("本地头条", ((TextView) list.findViewById(R.id.headlines_view_title_tv)).getText().toString());
		assertEquals(Arrays.asList("老街改造||2016-03-01|评论|1|", "图书馆开放||2016-03-01|评论|0|"), rows(list));

		tap(list, 3);
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(NewsOutShowActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2103", intent.getStringExtra("id"));
		assertEquals("http://app.news.example/xw/bd/2103.xml", intent.getStringExtra("url"));
	}

	@Test
	public void documentsWithoutIdsAreListedWithoutCounts() throws Exception {
		Path documents = new File(data, "xw/bd/documents.xml").toPath();
		// Each id="digits" attribute is removed together with its trailing space, so no document
		// has an id and every count shows 0.
		Files.writeString(documents, Files.readString(documents).replaceAll("id=\"\\d+\" ", ""));
		startMain();
		assertEquals(Arrays.asList("老街改造||2016-03-01|评论|0|", "图书馆开放||2016-03-01|评论|0|"), rows(openChannel(0)));
	}

	@Test
	public void pullDownReloadsAChangedListAndPullUpAddsTheNextPages() throws Exception {
		startMain();
		ListView list = openChannel(0);
		Path documents = new File(data, "xw/bd/documents.xml").toPath();
		// The edit happens after the first load, and lmt.txt gets a new value along with the
		// changed title.
		Files.write(documents, new String(Files.readAllBytes(documents), StandardCharsets.UTF_8).replace("图书馆开放", "图书馆延时开放")
				.getBytes(StandardCharsets.UTF_8));
		Files.write(new File(data, "xw/bd/lmt.txt").toPath(), "2".getBytes(StandardCharsets.UTF_8));
		long now = SystemClock.uptimeMillis();
		// The pull-down gesture starts at y 100 and moves in 30-pixel steps from 130 to 400, ten
		// moves in all, before the release. All events share one timestamp.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 130; y <= 400; y += 30) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 400, 0));
		// Two seconds of looper time pass before the wait for the reloaded list.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		waitFor("the changed list", () -> rows(list).contains("图书馆延时开放||2016-03-01|评论|0|"));

		for (String added : new String[] { "公园扩建||2016-03-02|评论|0|", "地铁试运行||2016-03-03|评论|0|" }) {
			// Each footer click adds one page, so the two clicks take the list from 2 rows to 4.
			list.getChildAt(list.getChildCount() - 1).performClick(); // the footer "查看更多"
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			waitFor(added, () -> rows(list).contains(added));
		}
		assertEquals(4, rows(list).size());
	}

	@Test
	public void offlineThePageComesFromTheCache() {
		startMain();
		List<String> online = rows(openChannel(0));
		// The first screen is destroyed before the network goes away, so the next start reads with
		// no connection.
		main.pause().stop().destroy();
		// A null active network makes the device offline.
		shadowOf((ConnectivityManager) main.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		long fetches = fetches();

		startMain();
		assertEquals(online, rows(openChannel(0)));
		// An unchanged fetch count shows the offline rows came from the cache and not the server.
		assertEquals(fetches, fetches());
	}

	@Test
	public void headlineTitlesFollowThePages() {
		WenJinMainActivity activity = startMain();
		List<LunBoViewBean> items = Arrays.asList(new LunBoViewBean(null, null, null, "", "1", "第一条", "", "", "", "0"),
				new LunBoViewBean(null, null, null, "", "2", "第二条", "", "", "", "0"));
		HeadlinesView2 headlines2 = new HeadlinesView2(activity);
		HeadlinesView3 headlines3 = new HeadlinesView3(activity);
		headlines2.initData(items);
		headlines3.initData(items);
		for (ViewGroup headlines : new ViewGroup[] { headlines2, headlines3 }) {
			InfiniteViewPager pictures = headlines.findViewById(R.id.headlines_view_vp);
			// Moving each pager on by one page must change its title to the second item's, for
			// both headline view kinds.
			pictures.setSuperCurrentItem(pictures.getSuperCurrentItem() + 1);
			assertEquals("第二条", ((TextView) headlines.findViewById(R.id.headlines_view_title_tv)).getText().toString());
		}
	}

	/** Requests of the channel tree (stamps, channel lists, news lists). */
	private long fetches() {
		// The log is locked while it is streamed, as ServerTestBase does, because the server
		// appends to it from its own threads.
		synchronized (server.log) {
			return server.log.stream().filter(line -> line.contains("lmt.txt") || line.contains("channels.xml") || line.contains("documents")).count();
		}
	}
}
