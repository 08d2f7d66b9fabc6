/*
 * Tests the news channel at index 2, whose data lives under "ms". It checks the row texts, that
 * each item is registered with the server under its own title and publish time, and which screen a
 * tap opens. It also checks that the headline carousel turns pages by itself once started.
 */
package com.landevik.wenjin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.landevik.wenjin.ui.KanTuImagePagerActivity;
import com.landevik.wenjin.ui.NewsOutShowActivity;
import com.landevik.wenjin.viewpager.InfiniteViewPager;
import com.landevik.wenjin.widget.HeadlinesView3;
import com.calbedor.taihang.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class FragmentChannelContentMSTest extends NewsTabTestBase {

	@Test
	public void aTappedRowOpensItsOwnArticleOrPictureSet() throws Exception {
		pointAtSecondArticle("ms", "2302");
		startMain();
		ListView list = openChannel(2);
		// Waiting for the picture row's first image to be visible means the list has its final
		// rows before they are read.
		waitFor("the picture row's pictures", () -> list.findViewById(R.id.image_item_index_content2_1).getVisibility() == View.VISIBLE);
		// Five rows appear, four articles and the picture set last, each with a comment count of
		// 0.
		assertEquals(Arrays.asList("医保新政||2016-03-01|评论|0|", "供暖延期||2016-03-01|评论|0|", "菜价平稳||2016-03-01|评论|0|",
				"公交新线||2016-03-01|评论|0|", "菜市场图集|2016-03-01|评论|0|"), rows(list));
		// 每篇新闻按自己的标题登记到服务端
		assertRegisteredAs("2306", "雪后古城");
		assertRegisteredAs("2302", "网页新闻");
		// 按这篇 opertime 的日期（2016-03-02 09:00:00）登记发布时间
		assertTrue(server.lastLogLine("wcmnid=2302, title=").contains("publishTime=" + new SimpleDateFormat("yyyy-MM-dd").parse("2016-03-02").getTime() + ","));

		// Position 6 is the picture set, the last of the five rows. Position 3 below opens the
		// article 2303.
		tap(list, 6);
		Intent viewer = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(KanTuImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals("菜市场图集", viewer.getStringExtra("image_title"));

		tap(list, 3);
		Intent article = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(NewsOutShowActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("2303", article.getStringExtra("id"));
	}

	@Test
	public void aNewerListBeforeTheDetailsLeavesEachDetailToItsOwnList() throws Exception {
		newerListBeforeDetails(2, "ms", "2306");
	}

	@Test
	public void newsIsRegisteredWithTheReadersToken() throws Exception {
		assertRegisteredWithTheLogin(2, "2306");
	}

	@Test
	public void startedHeadlineCarouselKeepsTurning() {
		startMain();
		openChannel(2);
		HeadlinesView3 head = ReflectionHelpers.getField(page(2), "mheadView");
		InfiniteViewPager pager = head.findViewById(R.id.headlines_view_vp);
		int first = pager.getSuperCurrentItem();
		head.startAutoScroll();
		// Nine seconds of looper time move the carousel exactly two pages from where it stood.
		ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
		assertEquals(first + 2, pager.getSuperCurrentItem());
	}
}
