/*
 * Exercises three rows of SettingActivity: clearing the cache, picking the article font size, and
 * checking for a new app version on the stub server. The font-size test opens a
 * NewsOutShowActivity afterwards, so the chosen size must outlive the settings screen. The two
 * version tests depend on how the installed versionName compares with the version the server
 * offers; one of them raises it to "2.1" through the shadow package manager.
 */
package com.landevik.wenjin.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.landevik.wenjin.ServerTestBase;
import com.landevik.wenjin.control.MeApplication;
import com.landevik.wenjin.dao.NewsManage;
import com.landevik.wenjin.entity.NewsItemShowCommonBean;
import com.landevik.wenjin.util.FileUtilCache;
import com.calbedor.taihang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class SettingActivityTest extends ServerTestBase {

	@Test
	public void clearCacheRemovesLoadedPagesAndArticles() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		NewsManage manage = NewsManage.getManage(MeApplication.getMeApplication().getSQLHelper());
		// The same item is saved under the plain channel key and under the key with the
		// "myCountPage_1" suffix, so the test can tell which cached pages the clear action
		// removes.
		NewsItemShowCommonBean item = new NewsItemShowCommonBean(null, null, null, "5001", "政务要闻一", "", "", "", "", "", "0", "0");
		manage.saveNewsToDB(Collections.singletonList(item), "政务发布");
		manage.saveNewsToDB(Collections.singletonList(item), "政务发布myCountPage_1");
		FileUtilCache.writeNewsFile(activity, "newsDetail_5001", "<document/>");

		activity.findViewById(R.id.rl_skip_to_my_clear).performClick();
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
		// Clearing drops the key with the page suffix and the saved article file but keeps the
		// plain channel list.
		assertNull(manage.getNewsFromDB("政务发布myCountPage_1"));
		assertNotNull(manage.getNewsFromDB("政务发布"));
		assertNull(FileUtilCache.readNewsFile(activity, "newsDetail_5001"));
	}

	@Test
	public void fontSizeChosenInSettingsShowsInTheNextArticle() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		activity.findViewById(R.id.rl_skip_to_my_zihao).performClick();
		ShadowAlertDialog sizes = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
		assertArrayEquals(new CharSequence[] { "小", "中", "大" }, sizes.getItems());
		// Item 2 is "大", the last of the three sizes; the next article must then show its body
		// text at 28.
		sizes.clickOnItem(2);
		NewsOutShowActivity article = Robolectric.buildActivity(NewsOutShowActivity.class,
				new Intent().putExtra("url", NewsOutShowActivityTest.TEXT_ARTICLE).putExtra("id", "501")).setup().get();
		assertEquals(28f, ((TextView) article.findViewById(R.id.tv_news_detail_content)).getTextSize(), 0.01f);
	}

	@Test
	public void versionRowOpensUpdatePageWhenServerHasNewer() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		activity.findViewById(R.id.rl_skip_to_my_version).performClick();
		// The version check answers from the server, so the test waits until a started activity is
		// queued before taking it.
		waitFor("update page", () -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent update = shadowOf(activity).getNextStartedActivity();
		assertEquals(CheckVersionActivity.class.getName(), update.getComponent().getClassName());

		CheckVersionActivity page = Robolectric.buildActivity(CheckVersionActivity.class, update).setup().get();
		// The update page shows the version, size and notes the stub server reports for the newer
		// release.
		assertEquals("版本号：2.1      大小：4.7MB", ((TextView) page.findViewById(R.id.text_update_version)).getText().toString());
		assertEquals("修复若干问题", ((TextView) page.findViewById(R.id.text_update_content)).getText().toString());
		// "立即更新" passes the download URL on as an ACTION_VIEW intent rather than downloading in
		// the app.
		ScreenSupport.withText(page.getWindow().getDecorView(), "立即更新").performClick();
		Intent download = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://app.newsapp.example/wenjin/download/app.apk", download.getDataString());
	}

	@Test
	public void versionRowSaysUpToDateWhenServerHasNoNewer() {
		// Setting versionName to "2.1", the version the server offers, makes the installed app
		// count as current.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "2.1";
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		activity.findViewById(R.id.rl_skip_to_my_version).performClick();
		waitFor("answer", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已是最新版本", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
		// When the versions match, only the toast and the row text change; no update page is
		// started.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
