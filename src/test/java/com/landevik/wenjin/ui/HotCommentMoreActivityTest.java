/*
 * Tests the full comment list of one article. Comments posted through the server appear newest
 * first, praise and tread counts update per row, and a user may either praise or tread a comment,
 * but only once. A second test checks that writing a comment first asks for login, and that after
 * login and a resume it posts the comment and lists it. Both tests create the article on the
 * server first, then open the screen with its local id and the outside id 501.
 */
package com.landevik.wenjin.ui;

import static com.landevik.wenjin.ui.NewsOutShowActivityTest.login;
import static com.landevik.wenjin.ui.NewsOutShowActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.taihang.R;
import com.landevik.wenjin.ServerTestBase;
import com.landevik.wenjin.util.SharePreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HotCommentMoreActivityTest extends ServerTestBase {

	/** Registers article 501 on the server as the article screen does and returns its local id. */
	private static String registerArticle() throws Exception {
		// The server answers with JSON whose "data" field holds the new local id as a quoted
		// number, and the group captures those digits.
		Matcher id = Pattern.compile("\"data\":\"(\\d+)\"").matcher(ScreenSupport.post("news/addNew", "wcmnid", "501", "title", "春耕"));
		// find() is called for its side effect; if the answer had no match, group(1) throws
		// IllegalStateException and the test fails.
		id.find();
		return id.group(1);
	}

	/**
	 * Returns the controller rather than the activity, so a caller can pause and resume the same
	 * screen later.
	 */
	private static ActivityController<HotCommentMoreActivity> open(String localNewsId) {
		return Robolectric.buildActivity(HotCommentMoreActivity.class,
				new Intent().putExtra("localNewsId", localNewsId).putExtra("wcmnid", "501")).setup();
	}

	/**
	 * getChildAt counts only rows currently laid out, so positions start at the first visible row;
	 * with one or two comments, all rows are visible.
	 */
	private static View row(HotCommentMoreActivity a, int position) {
		return ((ListView) a.findViewById(R.id.lv_hot_comment)).getChildAt(position);
	}

	private static void waitForRows(HotCommentMoreActivity a, int count) {
		waitFor(count + " rows", () -> ((ListView) a.findViewById(R.id.lv_hot_comment)).getChildCount() == count);
	}

	@Test
	public void listsTheCommentsNewestFirstWithPraiseAndTread() throws Exception {
		login();
		String nid = registerArticle();
		// Reuses the token that login() stored in shared preferences, so the comments below are
		// posted as the logged-in user.
		String token = SharePreferences.getToken(RuntimeEnvironment.getApplication(), "token", "").toString();
		ScreenSupport.post("newsComment/addNewsComment", "nid", nid, "content", "第一条", "token", token);
		ScreenSupport.post("newsComment/addNewsComment", "nid", nid, "content", "第二条", "token", token);
		HotCommentMoreActivity a = open(nid).get();
		assertEquals("全部评论", text(a, R.id.tv_usual_activity_head));
		waitForRows(a, 2);
		assertEquals("第二条", text(row(a, 0), R.id.tv_title));
		assertEquals("第一条", text(row(a, 1), R.id.tv_title));

		row(a, 0).findViewById(R.id.cb_comment_zan).performClick();
		waitFor("the praise", () -> "1".equals(text(row(a, 0), R.id.tv_zan_num)));
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		// Treading a comment that was already praised is refused at once with a toast, so no wait
		// is needed before the assert.
		row(a, 0).findViewById(R.id.cb_comment_cai).performClick();
		assertEquals("您已点过赞，不能再点踩", ShadowToast.getTextOfLatestToast());
		row(a, 1).findViewById(R.id.cb_comment_cai).performClick();
		waitFor("the tread", () -> "1".equals(text(row(a, 1), R.id.tv_cai_num)));
		assertEquals("点踩成功", ShadowToast.getTextOfLatestToast());

		// 再次进入时按服务器记录显示自己的赞
		HotCommentMoreActivity again = open(nid).get();
		waitForRows(again, 2);
		assertEquals("1", text(row(again, 0), R.id.tv_zan_num));
		// Praising again on the reopened screen is refused, which shows that the earlier praise
		// was restored from the server record.
		row(again, 0).findViewById(R.id.cb_comment_zan).performClick();
		assertEquals("不能取消赞", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void writingACommentNeedsLoginThenListsIt() throws Exception {
		String nid = registerArticle();
		ActivityController<HotCommentMoreActivity> controller = open(nid);
		HotCommentMoreActivity a = controller.get();
		a.findViewById(R.id.tv_comment).performClick();
		assertEquals("请先登录", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_groupname));
		ShadowDialog.getLatestDialog().dismiss();

		login();
		// Pausing and resuming lets the same screen pick up the new login state before the comment
		// button is tried again.
		controller.pause().resume();
		a.findViewById(R.id.tv_comment).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.et_text)).setText("新评论");
		dialog.findViewById(R.id.btn_change).performClick();
		waitForRows(a, 1);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals("新评论", text(row(a, 0), R.id.tv_title));
	}
}
