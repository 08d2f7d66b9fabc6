/*
 * Tests the picture channel at index 1, whose data lives under "tp". A picture-set row must hand
 * its picture urls, captions, names, title, time and start index to KanTuImagePagerActivity, and
 * the other row must open its article. Another test holds back the picture set's detail request
 * until the list is showing and checks that the pictures still appear.
 */
package com.landevik.wenjin.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.landevik.wenjin.ui.KanTuImagePagerActivity;
import com.landevik.wenjin.ui.NewsOutShowActivity;
import com.calbedor.taihang.R;

import org.junit.Test;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FragmentChannelContentTPTest extends NewsTabTestBase {

	@Test
	public void pictureSetRowsOpenThePictureViewerAndOtherRowsTheArticle() throws Exception {
		pointAtSecondArticle("tp", "2202");
		startMain();
		ListView list = openChannel(1);
		// The picture-set row is recognised by its third picture view being present.
		waitFor("the picture-set row", () -> list.findViewById(R.id.image_item_index_content2_3) != null);
		assertEquals(Arrays.asList("雪后古城|2016-03-01|评论|0|", "春耕||2016-03-01|评论|0|"), rows(list));
		// 每篇新闻按自己的标题登记到服务端
		assertRegisteredAs("2201", "雪后古城");
		assertRegisteredAs("2202", "网页新闻");
		// 按这篇 opertime 的日期（2016-03-02 09:00:00）登记发布时间
		assertTrue(server.lastLogLine("wcmnid=2202, title=").contains("publishTime=" + new SimpleDateFormat("yyyy-MM-dd").parse("2016-03-02").getTime() + ","));

		// Position 1 is the picture-set row and position 2 the article 2202.
		tap(list, 1);
		Intent viewer = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(KanTuImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
		assertArrayEquals(new String[] { "http://app.news.example/p1.png", "http://app.news.example/p2.png", "http://app.news.example/p3.png" },
				viewer.getStringArrayExtra("image_urls"));
		assertArrayEquals(new String[] { "说明1", "说明2", "说明3" }, viewer.getStringArrayExtra("image_msg"));
		assertArrayEquals(new String[] { "图1", "图2", "图3" }, viewer.getStringArrayExtra("image_name"));
		assertEquals("雪后古城", viewer.getStringExtra("image_title"));
		assertEquals("2016-03-01", viewer.getStringExtra("image_time"));
		// The default of -1 would show if the extra were missing; the viewer must open at the
		// first picture.
		assertEquals(0, viewer.getIntExtra("image_index", -1));

		tap(list, 2);
		Intent article = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(NewsOutShowActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("2202", article.getStringExtra("id"));
	}

	@Test
	public void aPictureSetWhoseDetailComesAfterTheCountsStillShowsItsPictures() throws Exception {
		CountDownLatch shown = new CountDownLatch(1);
		ProxySelector all = ProxySelector.getDefault();
		// The wrapper selector holds the request for 2201's detail until the latch opens, then
		// hands the choice to the previous selector. Every other URL passes through straight away.
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				try {
					if (uri.getPath().endsWith("/xw/tp/2201.xml")) {
						// If the latch is never released, the wait still ends after 5 s.
						shown.await(5, TimeUnit.SECONDS);// 图集的详情等行已显示（评论数已到）才去取
					}
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
				return all.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			startMain();
			ListView list = openChannel(1);
			// The latch is released only after the channel's list has been opened, so the detail
			// arrives after the rows and counts are already shown.
			shown.countDown();
			waitFor("the late picture set", () -> list.findViewById(R.id.image_item_index_content2_3) != null);
		} finally {
			// Restoring the previous selector in finally keeps later tests out of this wrapper,
			// even when the wait fails.
			ProxySelector.setDefault(all);
		}
	}

	@Test
	public void aNewerListBeforeTheDetailsLeavesEachDetailToItsOwnList() throws Exception {
		pointAtSecondArticle("tp", "2202");
		newerListBeforeDetails(1, "tp", "2202");
	}

	@Test
	public void newsIsRegisteredWithTheReadersToken() throws Exception {
		assertRegisteredWithTheLogin(1, "2201");
	}
}
