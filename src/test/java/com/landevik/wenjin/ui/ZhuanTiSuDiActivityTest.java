/*
 * Opens ZhuanTiSuDiActivity on the topic index and checks that the first topic row opens
 * ZTSDItemActivity. The started activity gets the topic's url, its id, and a cache type made from
 * "zhuanti_" and that id. Loading the topic list must leave the news channel cache file and its
 * time limit as they were, and must write the list to zhuanti.xml. A later offline launch then
 * shows the topics from that file without any request under /ztsd/.
 */
package com.landevik.wenjin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.taihang.R;
import com.landevik.wenjin.ServerTestBase;
import com.landevik.wenjin.util.FileUtilCache;
import com.landevik.wenjin.util.SharePreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ZhuanTiSuDiActivityTest extends ServerTestBase {

	private static ZhuanTiSuDiActivity start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhuanTiSuDiActivity.class);
		intent.putExtra("url", "http://app.news.example/ztsd/");
		intent.putExtra("cache", "zhuanti_content");
		return Robolectric.buildActivity(ZhuanTiSuDiActivity.class, intent).setup().get();
	}

	/** 第一行（列表头之后）的专题名，列表排好后才有 */
	private static String firstTopic(ListView list) {
		// The raw values 480 and 800 carry no mode bits, so they act as UNSPECIFIED specs with
		// those sizes.
		list.measure(480, 800);
		list.layout(0, 0, 480, 800);
		// Child 0 is the pull-to-refresh header, so the first topic is child 1; null is returned
		// until that row exists.
		TextView title = list.getChildCount() > 1 ? (TextView) list.getChildAt(1).findViewById(R.id.zhuanti_title) : null;
		return title == null ? null : title.getText().toString();
	}

	@Test
	public void topicListOpensATopicAndKeepsItsOwnCache() {
		Application app = RuntimeEnvironment.getApplication();
		// news.xml and the "news_limit" time are seeded first so that the test can show afterwards
		// that loading the topic list did not overwrite them.
		FileUtilCache.writeSpecifyFile(app, "news.xml", "<cs><c id=\"11\" n=\"要闻\"/></cs>");
		SharePreferences.setTimeLimit("news_limit", app, "newsChannal", "20150101");

		ZhuanTiSuDiActivity activity = start();
		assertEquals("专题速递", ((TextView) activity.findViewById(R.id.head_title)).getText().toString());
		ListView list = activity.findViewById(R.id.xlist_channel_content);
		waitFor("topics", () -> "两会专题".equals(firstTopic(list)));
		assertEquals(0, list.getChildAt(0).getHeight());// 下拉刷新头未拉开时不占高度
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(ZTSDItemActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("http://app.news.example/ztsd/501/", opened.getStringExtra("url"));
		assertEquals("501", opened.getStringExtra("id"));
		assertEquals("zhuanti_501", opened.getStringExtra("cacheType"));

		// 新闻频道的缓存不动，专题列表存进自己的缓存，断网时从那里读
		assertEquals("<cs><c id=\"11\" n=\"要闻\"/></cs>", FileUtilCache.readSpecifyFile(app, "news.xml"));
		assertEquals("20150101", SharePreferences.getTimeLimit("news_limit", app, "newsChannal", "0").toString());
		assertTrue(FileUtilCache.readSpecifyFile(app, "zhuanti.xml").contains("文化专题"));
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Clearing the log means any /ztsd/ line found afterwards can only come from the offline
		// launch.
		server.log.clear();
		ListView offline = start().findViewById(R.id.xlist_channel_content);
		waitFor("cached topics", () -> "两会专题".equals(firstTopic(offline)));
		assertNull(server.lastLogLine("/ztsd/"));
	}
}
