/*
 * Robolectric tests for the channel page at strip index 4, driven through NewsTabTestBase against
 * the test server. Each test changes the server's data first, then builds the main screen with
 * startMain, taps the channel and reads the rows, the carousel and the server's request log. The
 * order matters because the page fetches its document list only when the channel opens.
 */
package com.landevik.wenjin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.landevik.wenjin.ui.KanTuImagePagerActivity;
import com.landevik.wenjin.ui.NewsOutShowActivity;
import com.landevik.wenjin.ui.ScreenSupport;
import com.calbedor.taihang.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;

public class FragmentChannelContentYWTest extends NewsTabTestBase {

	@Test
	public void carouselShowsTheFirstThreeAndTapsOpenPictureSetOrArticle() throws Exception {
		// This must run before startMain so that item 2502 in the channel's documents.xml already
		// points at art/t502.xml when the page fetches the list.
		pointAtSecondArticle("yw", "2502");
		startMain();
		ListView list = openChannel(4);
		// The picture set is fetched by wcmnid 2501, so the title check waits for that 200 log
		// line instead of racing the fetch.
		waitFor("the first item's picture set", () -> server.lastLogLine("getNewId.action 200 {wcmnid=2501}") != null);
		// The headline header shows the first item's title and its place, 1 of 3, taken from the
		// carousel's parent view. The list body holds only the fourth item.
		assertEquals("要闻一|1|/3|", ScreenSupport.texts((View) list.findViewById(R.id.headlines_view_title_tv).getParent()));
		assertEquals(Arrays.asList("要闻四||2016-03-01|评论|0|"), rows(list));
		// 每篇新闻按自己的标题登记到服务端
		assertRegisteredAs("2501", "雪后古城");
		assertRegisteredAs("2502", "网页新闻");
		// 按这篇 opertime 的日期（2016-03-02 09:00:00）登记发布时间
		assertTrue(server.lastLogLine("wcmnid=2502, title=").contains("publishTime=" + new SimpleDateFormat("yyyy-MM-dd").parse("2016-03-02").getTime() + ","));

		ViewGroup carousel = list.findViewById(R.id.headlines_view_vp);
		carousel.getChildAt(0).performClick();
		Intent viewer = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(KanTuImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals("要闻一", viewer.getStringExtra("image_title"));

		// The ListView position counts header views, so position 2 lands on the 要闻四 row, whose
		// article id is 2504.
		tap(list, 2);
		Intent article = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(NewsOutShowActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("2504", article.getStringExtra("id"));
	}

	@Test
	public void aNewerListBeforeTheDetailsLeavesEachDetailToItsOwnList() throws Exception {
		pointAtSecondArticle("yw", "2502");
		// This is the same check of two lists arriving before their details that the other channel
		// tests run, here on index 4 with 2502 redirected first.
		newerListBeforeDetails(4, "yw", "2502");
	}

	@Test
	public void newsIsRegisteredWithTheReadersToken() throws Exception {
		assertRegisteredWithTheLogin(4, "2501");
	}
}
