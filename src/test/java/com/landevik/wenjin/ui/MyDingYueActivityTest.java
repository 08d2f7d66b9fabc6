/*
 * Robolectric tests that follow a channel subscription from the empty 我的订阅 screen, through the 更多
 * picker (MoreChannelsActivity), back to the list and on into the channel's news list and one
 * article. Robolectric only records activity starts, so each step takes the recorded intent from
 * the shadow and builds the next activity from it. Asynchronous loads are awaited with the base
 * class's waitFor, and screen text is compared as the "|"-joined strings that ScreenSupport.texts
 * returns. Subscriptions persist outside the activities, so the tests pause and resume the 我的订阅
 * controller before reading its list again.
 */
package com.landevik.wenjin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.landevik.wenjin.ServerTestBase;
import com.landevik.wenjin.control.MeApplication;
import com.landevik.wenjin.dao.NewsManage;
import com.landevik.wenjin.entity.ChannelShowBean;
import com.landevik.wenjin.util.MyChannelsImpl;
import com.calbedor.taihang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ProxySelector;
import java.nio.file.Files;

public class MyDingYueActivityTest extends ServerTestBase {

	/**
	 * performItemClick takes an adapter position, and that position counts header views, so data
	 * row i is shifted by getHeaderViewsCount(); with one header, row 0 is clicked as position 1,
	 * and its id is read from the adapter at that same position.
	 */
	private static void clickRow(ListView list, int i) {
		View row = ScreenSupport.row(list, i);
		int position = list.getHeaderViewsCount() + i;
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
	}

	/** Opens 更多 from 我的订阅 and waits for the first category's channels. */
	private MoreChannelsActivity openMore(MyDingYueActivity mine) {
		// The add button only records an intent, so a real MoreChannelsActivity is built from that
		// intent, which keeps any extras the 我的订阅 screen put on it.
		mine.findViewById(R.id.addChannels).performClick();
		Intent more = shadowOf(mine).getNextStartedActivity();
		assertEquals(MoreChannelsActivity.class.getName(), more.getComponent().getClassName());
		MoreChannelsActivity activity = Robolectric.buildActivity(MoreChannelsActivity.class, more).setup().get();
		ListView channels = activity.findViewById(R.id.subListView);
		// The channel list fills asynchronously; a count of exactly one means the first category's
		// single channel has arrived, so callers can read row 0 straight away.
		waitFor("channels", () -> channels.getAdapter() != null && channels.getAdapter().getCount() == 1);
		return activity;
	}

	@Test
	public void subscribedChannelShowsInMineAndOpensItsNews() {
		ActivityController<MyDingYueActivity> controller = Robolectric.buildActivity(MyDingYueActivity.class).setup();
		MyDingYueActivity mine = controller.get();
		// With nothing subscribed, the screen shows only the title, the empty hint and the add
		// button.
		assertEquals("我的订阅|您还没有订阅任何频道|+ 添加订阅|", ScreenSupport.texts(mine.findViewById(android.R.id.content)));

		MoreChannelsActivity more = openMore(mine);
		assertEquals("政务|", ScreenSupport.texts(ScreenSupport.row(more.findViewById(R.id.listView), 0)));
		View channel = ScreenSupport.row(more.findViewById(R.id.subListView), 0);
		assertEquals("政务发布|订阅|", ScreenSupport.texts(channel));
		// The row's button text switches to 取消订阅 in place, without the list being reloaded.
		channel.findViewById(R.id.moreChannels_add).performClick();
		assertEquals("政务发布|取消订阅|", ScreenSupport.texts(channel));

		// Pausing and resuming imitates coming back from 更多, and the list is expected to show the
		// new subscription only after that.
		controller.pause().resume();
		ListView list = mine.findViewById(R.id.listChannels);
		assertEquals("政务发布|", ScreenSupport.texts(ScreenSupport.row(list, 0)));
		clickRow(list, 0);
		Intent news = shadowOf(mine).getNextStartedActivity();
		// cacheType carries the channel name, which is also the key the fetched news is later read
		// back under from the database.
		assertEquals("政务发布", news.getStringExtra("cacheType"));

		DingYueActivity dingYue = Robolectric.buildActivity(DingYueActivity.class, news).setup().get();
		ListView items = dingYue.findViewById(R.id.xlist_dingyue_content);
		// Header and footer views are subtracted, so the condition holds only when exactly 3 news
		// rows are shown.
		waitFor("news", () -> items.getAdapter().getCount() - items.getHeaderViewsCount() - items.getFooterViewsCount() == 3);
		assertTrue(ScreenSupport.texts(ScreenSupport.row(items, 0)).startsWith("政务要闻一|"));
		assertEquals(3, NewsManage.getManage(MeApplication.getMeApplication().getSQLHelper()).getNewsFromDB("政务发布").size());
		// Data row 1 is the second news item, which must open NewsOutShowActivity with id 5002.
		clickRow(items, 1);
		Intent article = shadowOf(dingYue).getNextStartedActivity();
		assertEquals(NewsOutShowActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("5002", article.getStringExtra("id"));
	}

	@Test
	public void channelNewsShowWithoutTheirCommentCounts() {
		// The intent is built by hand with the same extras a channel click passes, so no
		// subscription steps are needed.
		Intent news = new Intent().putExtra("urlRequest", "http://app.news.example/dy/zw/fb/").putExtra("cacheType", "政务发布");
		// Requests matching getNewsComment fail while this is in place; the returned selector is
		// set back as the default in finally so later tests reach the server again.
		ProxySelector all = ScreenSupport.failRequests("getNewsComment");
		try {
			DingYueActivity dingYue = Robolectric.buildActivity(DingYueActivity.class, news).setup().get();
			ListView items = dingYue.findViewById(R.id.xlist_dingyue_content);
			// Reaching 3 rows shows that the news items still appear when their comment counts
			// cannot be fetched.
			waitFor("news", () -> items.getAdapter().getCount() - items.getHeaderViewsCount() - items.getFooterViewsCount() == 3);
		} finally {
			ProxySelector.setDefault(all);
		}
	}

	@Test
	public void aChannelTappedBeforeTheNextCategoryArrivesOpensTheShownChannel() throws Exception {
		// The categories file in the test data directory is rewritten with two categories that
		// share one URL, so both list the same single channel.
		Files.writeString(data.toPath().resolve("dy/more/channels.xml"), "<cs><c id=\"\" n=\"政务\" t=\"\" lmt=\"\" ic=\"\" url=\"http://app.news.example/dy/zw/\"/>"
				+ "<c id=\"\" n=\"民生\" t=\"\" lmt=\"\" ic=\"\" url=\"http://app.news.example/dy/zw/\"/></cs>");
		MoreChannelsActivity more = openMore(Robolectric.buildActivity(MyDingYueActivity.class).setup().get());
		ListView categories = more.findViewById(R.id.listView);
		// Tapping the second category starts loading its channels, and the channel row is clicked
		// at once, before that load finishes; the started intent must still name the channel that
		// is on screen.
		categories.performItemClick(ScreenSupport.row(categories, 1), 1, 1);
		clickRow(more.findViewById(R.id.subListView), 0);
		assertEquals("政务发布", shadowOf(more).getNextStartedActivity().getStringExtra("cacheType"));
	}

	@Test
	public void unsubscribingInMoreEmptiesMine() {
		// The subscription is stored under "mydingyue" before any screen is built, so 更多 shows the
		// channel already subscribed.
		MyChannelsImpl.addChannel(RuntimeEnvironment.getApplication(), "mydingyue",
				new ChannelShowBean("", "政务发布", "", "", "", "http://app.news.example/dy/zw/fb/"));
		ActivityController<MyDingYueActivity> controller = Robolectric.buildActivity(MyDingYueActivity.class).setup();
		MyDingYueActivity mine = controller.get();
		MoreChannelsActivity more = openMore(mine);
		View channel = ScreenSupport.row(more.findViewById(R.id.subListView), 0);
		assertEquals("政务发布|取消订阅|", ScreenSupport.texts(channel));
		channel.findViewById(R.id.moreChannels_add).performClick();

		controller.pause().resume();
		assertEquals("我的订阅|您还没有订阅任何频道|+ 添加订阅|", ScreenSupport.texts(mine.findViewById(android.R.id.content)));
		// Once no subscription is left, the list is given no adapter at all rather than an empty
		// one.
		assertNull(((ListView) mine.findViewById(R.id.listChannels)).getAdapter());
	}
}
