/*
 * Tests the user's comment list. A posted comment is shown with its article title, tapping it
 * opens that article, and delete removes it on screen and on the server. A second test makes two
 * quick deletes, the second after awaitQueuedAnswer returns for the first, and checks that the
 * untapped third comment is the one left. The screen's list uses the id lv_mine_collect.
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
import org.robolectric.shadows.ShadowToast;

public class MineCommentActivityTest extends ServerTestBase {

	@Test
	public void listsOpensAndDeletes() throws Exception {
		String token = ScreenSupport.login(RuntimeEnvironment.getApplication());
		String nid = ScreenSupport.addNews(token, "1001", "被评论的新闻");
		ScreenSupport.post("newsComment/addNewsComment", "nid", nid, "content", "说得好", "token", token);
		MineCommentActivity activity = Robolectric.buildActivity(MineCommentActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.lv_mine_collect);
		waitFor("comments", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// Row texts are joined with "|", with the comment before the article title.
		assertTrue(ScreenSupport.texts(list), ScreenSupport.texts(list).startsWith("说得好|被评论的新闻|"));

		ScreenSupport.row(list, 0).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsOutShowActivity.class.getName(), opened.getComponent().getClassName());
		// The opened article is identified by its outside id 1001, not the local nid.
		assertEquals("1001", opened.getStringExtra("id"));

		ScreenSupport.row(list, 0).findViewById(R.id.btn_delete).performClick();
		waitFor("deleted", () -> list.getAdapter().getCount() == 0);
		assertEquals("删除评论成功", ShadowToast.getTextOfLatestToast());
		assertFalse(ScreenSupport.post("ownNewsCol/getOwnComments", "token", token).contains("说得好"));
	}

	@Test
	public void twoQuickDeletionsDeleteTheTappedOnes() throws Exception {
		String token = ScreenSupport.login(RuntimeEnvironment.getApplication());
		String nid = ScreenSupport.addNews(token, "1001", "被评论的新闻");
		for (String content : new String[] { "评论一", "评论二", "评论三" }) {
			ScreenSupport.post("newsComment/addNewsComment", "nid", nid, "content", content, "token", token);
		}
		MineCommentActivity activity = Robolectric.buildActivity(MineCommentActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.lv_mine_collect);
		waitFor("comments", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// Keeps the text of the row that is never tapped, to compare with the one row left after
		// both deletes.
		String kept = ScreenSupport.texts(ScreenSupport.row(list, 2));
		// Both button views are taken before any click, so the second click hits the row that was
		// second at the start even if the list redraws.
		View first = ScreenSupport.row(list, 0).findViewById(R.id.btn_delete), second = ScreenSupport.row(list, 1).findViewById(R.id.btn_delete);
		first.performClick();
		ScreenSupport.awaitQueuedAnswer(server, "delOwnComment");
		second.performClick();
		waitFor("deleted", () -> list.getAdapter().getCount() == 1);
		assertEquals(kept, ScreenSupport.texts(list));
	}
}
