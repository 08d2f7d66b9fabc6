/*
 * Robolectric tests for the article screen NewsOutShowActivity, plus two for the older
 * NewsDetailActivity, run against the test server. They cover text and web-page articles, the kept
 * copy shown when the article can't be fetched or there is no network, the font slider, and asking
 * for login before like, comment and collect. They also check that like and collect hold only
 * once, that comments are posted and counted, and that sharing works. open() builds the screen
 * with the url and id extras the lists use, then waits for two asynchronous results: the private
 * LocalNewsId field, read by reflection, and the like state. login() registers through the
 * server's actions and keeps the token, and the remaining helpers read view text, click by label
 * and fetch the latest popup or dialog from Robolectric's shadows.
 */
package com.landevik.wenjin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbedor.taihang.R;
import com.landevik.wenjin.ServerTestBase;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsOutShowActivityTest extends ServerTestBase {

	static final String TEXT_ARTICLE = "http://app.news.example/art/t501.xml";

	/** Registers a user and logs in through the server's actions, keeping the token as LoginActivity does. */
	static void login() throws Exception {
		// The login action receives the MD5 of the password; the token is taken from the JSON
		// reply with a regex, and assertTrue makes sure a match exists before group(1) is read.
		ScreenSupport.register("13800000000", "123456");
		Matcher token = Pattern.compile("\"token\":\"(\\w+)\"").matcher(ScreenSupport.post("userLoginAndRegister/dologin",
				"loginname", "13800000000", "passwd", Utils.md5("123456")));
		assertTrue(token.find());
		ScreenSupport.keepLogin(RuntimeEnvironment.getApplication(), token.group(1));
	}

	/** Opens the article as the lists do and waits until its local id and like state have arrived. */
	private NewsOutShowActivity open(String url, String id) {
		NewsOutShowActivity a = Robolectric.buildActivity(NewsOutShowActivity.class,
				new Intent().putExtra("url", url).putExtra("id", id)).setup().get();
		// LocalNewsId stays null until the reply that gives the article its local id has been
		// handled.
		waitFor("the local news id", () -> ReflectionHelpers.getField(a, "LocalNewsId") != null);
		// When nobody is logged in, cb_zan gets no tag, so the server's log of an ifPraiseNew
		// request with an empty token is used as the sign that the like-state request has
		// finished.
		waitFor("the like state", () -> a.findViewById(R.id.cb_zan).getTag() != null
				|| server.lastLogLine("ifPraiseNew.action 200 {wcmnid=" + id + ", token=}") != null);
		return a;
	}

	static String text(android.app.Activity a, int id) {
		// Searching from the decor view finds views anywhere in the window.
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void click(NewsOutShowActivity a, String label) {
		ScreenSupport.clickText(a.getWindow().getDecorView(), label);
	}

	private static void waitForToast(String text) {
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static PopupWindow latestPopup() {
		// Popup windows are tracked on the application's shadow, not on the activity's.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static String latestDialogText() {
		// The dialogs show their message in tv_groupname, which is how the login prompt is read.
		return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_groupname);
	}

	/** Opens 更多 and taps 收藏. */
	private static void collect(NewsOutShowActivity a) {
		click(a, "更多");
		latestPopup().getContentView().findViewById(R.id.tv_collect_text).performClick();
	}

	/** Writes a comment in the dialog and sends it. */
	private static void comment(NewsOutShowActivity a, String content) {
		click(a, "写评论...");
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.et_text)).setText(content);
		dialog.findViewById(R.id.btn_change).performClick();
	}

	@Test
	public void articleOpensWithTitleSourceTimeAndTextAndKeepsACopy() throws Exception {
		NewsOutShowActivity a = open(TEXT_ARTICLE, "501");
		assertEquals("春耕备耕全面展开", text(a, R.id.news_detail_title));
		assertEquals("本报", text(a, R.id.news_detail_source));
		assertEquals("2016-03-01", text(a, R.id.news_detail_time));
		assertEquals("各地春耕备耕全面展开。", text(a, R.id.tv_news_detail_content));
		// 登记时的发布时间是文章的日子
		assertTrue(server.lastLogLine("wcmnid=501, title=").contains("publishTime=" + new SimpleDateFormat("yyyy-MM-dd").parse("2016-03-01").getTime() + ","));

		// 文章取不到时显示上次保存的副本
		assertTrue(new File(data, "art/t501.xml").delete());
		NewsOutShowActivity again = Robolectric.buildActivity(NewsOutShowActivity.class,
				new Intent().putExtra("url", TEXT_ARTICLE).putExtra("id", "501")).setup().get();
		waitFor("the kept copy", () -> "春耕备耕全面展开".equals(text(again, R.id.news_detail_title)));
		assertEquals("各地春耕备耕全面展开。", text(again, R.id.tv_news_detail_content));

		// 断网时显示保存的副本，分享、相关新闻和评论隐藏
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		NewsOutShowActivity offline = Robolectric.buildActivity(NewsOutShowActivity.class,
				new Intent().putExtra("url", TEXT_ARTICLE).putExtra("id", "501")).setup().get();
		assertTrue(offline.findViewById(R.id.tv_news_detail_content).isShown());
		assertEquals("各地春耕备耕全面展开。", text(offline, R.id.tv_news_detail_content));
		assertFalse(offline.findViewById(R.id.lv_hot_comment).isShown());
	}

	@Test
	public void fontSliderSizesTheTextAndTheNextArticleKeepsIt() {
		NewsOutShowActivity a = open(TEXT_ARTICLE, "501");
		TextView content = a.findViewById(R.id.tv_news_detail_content);
		// The assertions pin three points of the font mapping: 20 by default, 24 at progress 47
		// and 28 at progress 100.
		assertEquals(20f, content.getTextSize(), 0.01f);
		click(a, "更多");
		SeekBar slider = latestPopup().getContentView().findViewById(R.id.sk_font);
		slider.setProgress(47);
		assertEquals(24f, content.getTextSize(), 0.01f);
		slider.setProgress(100);
		assertEquals(28f, content.getTextSize(), 0.01f);
		// A new activity starts at 28, so the size is kept beyond the activity that set it.
		NewsOutShowActivity next = open(TEXT_ARTICLE, "501");
		assertEquals(28f, ((TextView) next.findViewById(R.id.tv_news_detail_content)).getTextSize(), 0.01f);
	}

	@Test
	public void webPageArticleLoadsItsPageIntoTheWebView() {
		NewsOutShowActivity a = open("http://app.news.example/art/t502.xml", "502");
		// A web-page article swaps the two layouts and loads the .html page that sits next to its
		// .xml.
		assertEquals(View.VISIBLE, a.findViewById(R.id.linear_hide_web_show).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.linear_hide_usual_show).getVisibility());
		WebView web = a.findViewById(R.id.webview_news_content);
		assertEquals("http://app.news.example/art/t502.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void notLoggedInLikeCommentAndCollectAskForLogin() {
		NewsOutShowActivity a = open(TEXT_ARTICLE, "501");
		a.findViewById(R.id.cb_zan).performClick();
		assertEquals("请先登录", latestDialogText());
		// Each prompt is dismissed so that the next getLatestDialog returns the dialog opened by
		// the next action.
		ShadowDialog.getLatestDialog().dismiss();
		click(a, "写评论...");
		assertEquals("请先登录", latestDialogText());
		ShadowDialog.getLatestDialog().dismiss();
		collect(a);
		assertEquals("请先登录", latestDialogText());
		// Neither request may have reached the server while logged out.
		assertNull(server.lastLogLine("praiseNew.action"));
		assertNull(server.lastLogLine("addNewsCollect.action"));
	}

	@Test
	public void likeAndMoreWorkWithoutTheLikeStateAndTheArticle() {
		// The t599 article is not served, and the expired token makes the like state unobtainable,
		// yet a like tap must still answer with a failure toast and 更多 must still open.
		ScreenSupport.keepLogin(RuntimeEnvironment.getApplication(), "expired");// 是否点过赞取不到
		NewsOutShowActivity a = Robolectric.buildActivity(NewsOutShowActivity.class,
				new Intent().putExtra("url", "http://app.news.example/art/t599.xml").putExtra("id", "599")).setup().get();
		a.findViewById(R.id.cb_zan).performClick();
		waitForToast("点赞失败");
		click(a, "更多");
		assertTrue(latestPopup().isShowing());
	}

	@Test
	@Config(qualifiers = "w24dp")
	public void olderArticleScreenFitsItsPictureAndRegistersTheArticleDay() throws Exception {
		NewsDetailActivity d = Robolectric.buildActivity(NewsDetailActivity.class,
				new Intent().putExtra("url", TEXT_ARTICLE).putExtra("id", "501")).setup().get();
		View picture = d.findViewById(R.id.iv_news_detail_image);
		// The picture's height follows from the width it is given.
		waitFor("the picture", () -> picture.getLayoutParams().height == 4);// 8x8 的图放进 24-20 像素宽
		String day = "publishTime=" + new SimpleDateFormat("yyyy-MM-dd").parse("2016-03-01").getTime() + ",";
		waitFor("the registration", () -> server.lastLogLine(day) != null);
	}

	@Test
	public void olderArticleScreenLikesAndSharesWithoutTheArticle() {
		ScreenSupport.keepLogin(RuntimeEnvironment.getApplication(), "expired");// 是否点过赞取不到
		// Offline and holding an expired token, the older screen must still run share and like
		// without having the article.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		NewsDetailActivity d = Robolectric.buildActivity(NewsDetailActivity.class,
				new Intent().putExtra("url", TEXT_ARTICLE).putExtra("id", "501")).setup().get();
		ScreenSupport.clickText(d.getWindow().getDecorView(), "分享");
		ScreenSupport.clickText(d.getWindow().getDecorView(), "微博");
		d.findViewById(R.id.cb_zan).performClick();
		// The like request is still sent and shows up in the server log.
		waitFor("the like", () -> server.lastLogLine("praiseNew.action") != null);
	}

	@Test
	public void likeAndCollectHoldOnceAcrossVisits() throws Exception {
		login();
		NewsOutShowActivity a = open(TEXT_ARTICLE, "501");
		a.findViewById(R.id.cb_zan).performClick();
		waitForToast("点赞成功");
		// The second tap is refused locally once the like has succeeded.
		a.findViewById(R.id.cb_zan).performClick();
		assertEquals("不能取消赞", ShadowToast.getTextOfLatestToast());
		collect(a);
		waitForToast("收藏成功");

		NewsOutShowActivity again = open(TEXT_ARTICLE, "501");
		// isCollect is loaded asynchronously on reopening, and the collect tap below is only
		// meaningful after it turns true.
		waitFor("the collect state", () -> ReflectionHelpers.<Boolean>getField(again, "isCollect"));
		// The toasts are reset so the next assertion sees only the toast from this tap.
		ShadowToast.reset();
		again.findViewById(R.id.cb_zan).performClick();
		assertEquals("不能取消赞", ShadowToast.getTextOfLatestToast());
		collect(again);
		assertEquals("该新闻已收藏", ShadowToast.getTextOfLatestToast());
		String nid = (String) ReflectionHelpers.getField(again, "LocalNewsId");
		// The server itself also refuses a second like for the same nid and token.
		assertTrue(ScreenSupport.post("news/praiseNew", "nid", nid, "token", SharePreferences.getToken(again, "token", "").toString())
				.contains("\"fail\""));
	}

	@Test
	public void emptyCommentIsRefusedAndAPostedOneIsCountedAndListed() throws Exception {
		login();
		NewsOutShowActivity a = open(TEXT_ARTICLE, "501");
		// Whitespace-only content is refused on the device, and no addNewsComment request is sent.
		comment(a, "   ");
		assertEquals("提交评论不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(server.lastLogLine("addNewsComment.action"));

		comment(a, "好新闻");
		waitForToast("评论成功");
		// The count becomes 1 right after the success toast, before any reload.
		assertEquals("1", text(a, R.id.tv_comment_num));
		waitFor("the hot comment", () -> a.findViewById(R.id.tv_hotcomment).getVisibility() == View.VISIBLE);
		View row = ((ViewGroup) a.findViewById(R.id.lv_hot_comment)).getChildAt(0);
		assertEquals("好新闻", text(row, R.id.tv_title));
		assertEquals("13800000000", text(row, R.id.tv_author_name));

		NewsOutShowActivity again = open(TEXT_ARTICLE, "501");
		// A freshly opened screen must get the same count from the server.
		waitFor("the server's count", () -> "1".equals(text(again, R.id.tv_comment_num)));

		a.findViewById(R.id.tv_comment_num).performClick();
		Intent all = shadowOf(a).getNextStartedActivity();
		assertEquals(HotCommentMoreActivity.class.getName(), all.getComponent().getClassName());
		assertEquals("501", all.getStringExtra("wcmnid"));
		// The full comment list receives both the article's wcmnid and its LocalNewsId.
		assertEquals(ReflectionHelpers.getField(a, "LocalNewsId"), all.getStringExtra("localNewsId"));
	}

	@Test
	public void shareCompletesOnlyWithAConfiguredAccount() {
		NewsOutShowActivity a = open(TEXT_ARTICLE, "501");
		click(a, "分享");
		PopupWindow share = latestPopup();
		assertTrue(share.isShowing());
		GridView platforms = share.getContentView().findViewById(R.id.share_gridview);
		// With no account configured for the first platform, the share ends in the not-installed
		// toast.
		platforms.performItemClick(null, 0, 0);
		waitForToast("版本过低或未安装客户端");

		// The system property supplies an account id for that platform; it is cleared in finally
		// so other tests run without one.
		System.setProperty("sharesdk.Wechat.userId", "wx-test");
		try {
			ShadowToast.reset();
			click(a, "分享");
			platforms = latestPopup().getContentView().findViewById(R.id.share_gridview);
			platforms.performItemClick(null, 0, 0);
			waitFor("the share", () -> !latestPopup().isShowing());
			// Running the main looper to idle lets any pending toast post before the count is
			// checked.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertEquals(0, ShadowToast.shownToastCount());
		} finally {
			System.clearProperty("sharesdk.Wechat.userId");
		}
	}
}
