/*
 * Tests the list of news from the user's subscribed columns, as stored on the server as take-news
 * records. A row shows title, source, date and delete; tapping it opens the article, and delete
 * removes it on the server. The edit button opens the column editor, and two quick deletes remove
 * the tapped rows. Default entries from a local cache file come first and cannot be deleted. Row
 * counts subtract header and footer views, because the adapter count includes them.
 */
package com.landevik.wenjin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.landevik.wenjin.ServerTestBase;
import com.landevik.wenjin.util.FileUtilCache;
import com.calbedor.taihang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MyColumnsActivityTest extends ServerTestBase {

	private String token;
	private MyColumnsActivity activity;
	private ListView list;

	private void openWithTakeNews(int rows) throws Exception {
		token = ScreenSupport.login(RuntimeEnvironment.getApplication());
		ScreenSupport.post("ownColumn/addOwnTakeNews", "token", token, "take",
				"[{\"title\":\"订阅新闻\",\"wcmnid\":\"5001\",\"url\":\"http://app.news.example/dy/zw/fb/t5001.xml\",\"source\":\"本报\",\"publishTime\":\"1456833600000\"}]");
		activity = Robolectric.buildActivity(MyColumnsActivity.class).setup().get();
		list = activity.findViewById(R.id.lv_mine_columns);
		// With one take-news record and no defaults the visible rows number 1; the default test
		// adds one cached entry for 2.
		waitFor("news", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows);
	}

	@Test
	public void listsColumnNewsOpensAndDeletes() throws Exception {
		openWithTakeNews(1);
		// Row texts are title, source, date and the delete button's label, each followed by "|".
		assertEquals("订阅新闻|本报|2016-03-01|删除|", ScreenSupport.texts(ScreenSupport.row(list, 0)));
		ScreenSupport.row(list, 0).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsOutShowActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("5001", opened.getStringExtra("id"));

		ScreenSupport.row(list, 0).findViewById(R.id.btn_delete).performClick();
		waitFor("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ScreenSupport.post("ownColumn/getOwnTakeNews", "token", token).contains("5001"));

		// The edit button is found by its label rather than by id.
		ScreenSupport.withText(activity.getWindow().getDecorView(), "编辑").performClick();
		assertEquals(MyColumnsEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void twoQuickDeletionsDeleteTheTappedOnes() throws Exception {
		String token = ScreenSupport.login(RuntimeEnvironment.getApplication());
		for (String id : new String[] { "5001", "5002", "5003" }) {
			// These records carry only a title and wcmnid, which is enough to list and delete
			// them.
			ScreenSupport.post("ownColumn/addOwnTakeNews", "token", token, "take", "[{\"title\":\"订阅新闻" + id + "\",\"wcmnid\":\"" + id + "\"}]");
		}
		activity = Robolectric.buildActivity(MyColumnsActivity.class).setup().get();
		list = activity.findViewById(R.id.lv_mine_columns);
		waitFor("news", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);
		String kept = ScreenSupport.texts(ScreenSupport.row(list, 2));
		View first = ScreenSupport.row(list, 0).findViewById(R.id.btn_delete), second = ScreenSupport.row(list, 1).findViewById(R.id.btn_delete);
		first.performClick();
		ScreenSupport.awaitQueuedAnswer(server, "delOwnTakeNew");
		second.performClick();
		waitFor("deleted", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
		// After both deletes the only row left must be the one that was third, which is checked by
		// text.
		assertEquals(kept, ScreenSupport.texts(ScreenSupport.row(list, 0)));
	}

	@Test
	public void defaultNewsComeFirstAndCannotBeDeleted() throws Exception {
		// Written before the screen opens so the default entry is read on start, making the list
		// two rows with it first.
		FileUtilCache.writeSpecifyFile(RuntimeEnvironment.getApplication(), "wcm_default_data.xml",
				"<ds><d id=\"6001\" n=\"今日推送\" ab=\"\" au=\"\" rt=\"\" ic=\"\" url=\"http://app.news.example/push/t6001.xml\" top=\"0\"/></ds>");
		openWithTakeNews(2);
		assertTrue(ScreenSupport.texts(ScreenSupport.row(list, 0)).startsWith("今日推送|"));
		ScreenSupport.row(list, 0).findViewById(R.id.btn_delete).performClick();
		waitFor("refused", () -> "默认数据无法删除".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the default row is still first, so nothing was removed locally.
		assertTrue(ScreenSupport.texts(ScreenSupport.row(list, 0)).startsWith("今日推送|"));
	}
}
