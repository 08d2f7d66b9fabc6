/*
 * Tests the list of the user's collected news. Tapping a row starts the article screen with that
 * item's id and URL, and delete removes the item on screen and on the server. Two quick deletes
 * remove exactly the two tapped items, and clearing after the confirm dialog empties both the list
 * and the server record. An empty list shows a toast. Each test calls openWithCollections first,
 * which logs in, collects one article per title and opens the screen.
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
import com.calbedor.taihang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MineCollectActivityTest extends ServerTestBase {

	/**
	 * Set by openWithCollections; every test calls it before using these fields.
	 */
	private String token;
	private MineCollectActivity activity;
	private ListView list;

	private void openWithCollections(String... titles) throws Exception {
		token = ScreenSupport.login(RuntimeEnvironment.getApplication());
		for (int i = 0; i < titles.length; i++) {
			// Title i gets wcmnid "100" + i, so with two titles the first is 1000 and the second
			// 1001.
			ScreenSupport.post("newsCollect/addNewsCollect", "nid", ScreenSupport.addNews(token, "100" + i, titles[i]), "token", token);
		}
		activity = Robolectric.buildActivity(MineCollectActivity.class).setup().get();
		list = activity.findViewById(R.id.lv_mine_collect);
	}

	@Test
	public void listsOpensAndRemovesOne() throws Exception {
		openWithCollections("收藏一", "收藏二");
		waitFor("collections", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// The newest collection comes first; the message argument prints every row text if the
		// check fails.
		assertTrue(ScreenSupport.texts(list), ScreenSupport.texts(list).startsWith("收藏二|"));

		ScreenSupport.row(list, 1).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsOutShowActivity.class.getName(), opened.getComponent().getClassName());
		// Row 1 is the first title, collected with wcmnid 1000, and its URL is built from that id.
		assertEquals("1000", opened.getStringExtra("id"));
		assertEquals("http://app.news.example/xw/t1000.xml", opened.getStringExtra("url"));

		ScreenSupport.row(list, 0).findViewById(R.id.btn_delete).performClick();
		waitFor("removed", () -> list.getAdapter().getCount() == 1);
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(ScreenSupport.texts(list).startsWith("收藏一|"));
		String left = ScreenSupport.post("ownNewsCol/getOwnCollectNews", "token", token);
		assertTrue(left.contains("收藏一"));
		assertFalse(left.contains("收藏二"));
	}

	@Test
	public void twoQuickRemovalsRemoveTheTappedOnes() throws Exception {
		openWithCollections("收藏一", "收藏二", "收藏三");
		waitFor("collections", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// Both button views are taken before any click, so the second click still hits the row
		// that was second at the start.
		View first = ScreenSupport.row(list, 0).findViewById(R.id.btn_delete), second = ScreenSupport.row(list, 1).findViewById(R.id.btn_delete);
		first.performClick();
		// The second tap is made only after awaitQueuedAnswer returns for the first delete
		// request, and the remaining row must then be the untapped one.
		ScreenSupport.awaitQueuedAnswer(server, "delOwnCollectNews");
		second.performClick();
		waitFor("removed", () -> list.getAdapter().getCount() == 1);
		assertTrue(ScreenSupport.texts(list).startsWith("收藏一|"));
	}

	@Test
	public void clearAllAfterConfirming() throws Exception {
		openWithCollections("收藏一", "收藏二");
		waitFor("collections", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		activity.findViewById(R.id.btn_clear).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positiveButton).performClick();
		waitFor("cleared", () -> list.getAdapter().getCount() == 0);
		// The answer holding no "nid" means no collection is left on the server.
		assertFalse(ScreenSupport.post("ownNewsCol/getOwnCollectNews", "token", token).contains("nid"));
	}

	@Test
	public void noCollectionsSaysSo() throws Exception {
		openWithCollections();
		waitFor("toast", () -> "暂无收藏".equals(ShadowToast.getTextOfLatestToast()));
	}
}
