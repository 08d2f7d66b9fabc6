package com.landevik.wenjin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
		assertTrue(ScreenSupport.texts(list), ScreenSupport.texts(list).startsWith("说得好|被评论的新闻|"));

		ScreenSupport.row(list, 0).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsOutShowActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("1001", opened.getStringExtra("id"));

		ScreenSupport.row(list, 0).findViewById(R.id.btn_delete).performClick();
		waitFor("deleted", () -> list.getAdapter().getCount() == 0);
		assertEquals("删除评论成功", ShadowToast.getTextOfLatestToast());
		assertFalse(ScreenSupport.post("ownNewsCol/getOwnComments", "token", token).contains("说得好"));
	}
}
