/*
 * Opens ZTSDItemActivity for topic 501 with cache type "zhuanti_501" and reads its expandable
 * list. Each group header is numbered as "n/total" and is followed by its news titles, taken from
 * the group's documents.xml on the stub server. Each group's news is cached under the cache type
 * joined to the group header, and a second launch shows the same groups from that cache. Clicking
 * a news row opens NewsOutShowActivity. The second test writes news without ids into both group
 * files and checks that they are still listed and cached.
 */
package com.landevik.wenjin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.taihang.R;
import com.landevik.wenjin.ServerTestBase;
import com.landevik.wenjin.dao.NewsManage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ZTSDItemActivityTest extends ServerTestBase {

	/** 排好版后列表上显示的组名和新闻标题 */
	private static List<String> shown(ExpandableListView list) {
		// A raw height spec of 0 means UNSPECIFIED, so the list measures to the height of all its
		// rows and every group and child gets a view.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
		list.layout(0, 0, 480, list.getMeasuredHeight());
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Group header rows are plain TextViews, while news rows hold their title in
			// second_textview.
			TextView text = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.second_textview);
			texts.add(text.getText().toString());
		}
		return texts;
	}

	private static ZTSDItemActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZTSDItemActivity.class)
				.putExtra("url", "http://app.news.example/ztsd/501/").putExtra("id", "501").putExtra("imgurl", "")
				.putExtra("cacheType", "zhuanti_501");
		return Robolectric.buildActivity(ZTSDItemActivity.class, intent).setup().get();
	}

	@Test
	public void topicGroupsListTheirNewsAndOpenAnArticle() {
		ZTSDItemActivity first = open();
		List<String> expected = List.of("1/2  会议动态", "两会开幕", "议程公布", "2/2  代表声音", "代表谈民生");
		waitFor("both groups", () -> shown(first.findViewById(R.id.liner_channel_content)).equals(expected));
		// 评论数回来后各组的新闻存进本专题该组的缓存
		NewsManage cache = NewsManage.getManage(first.application.getSQLHelper());
		// The cache key is the cache type followed directly by the group header, for example
		// "zhuanti_501" plus "2/2  代表声音".
		waitFor("cache", () -> cache.getNewsFromDB("zhuanti_5012/2  代表声音") != null);
		assertEquals(2, cache.getNewsFromDB("zhuanti_5011/2  会议动态").size());

		// 再次打开时从缓存显示同样的分组
		ZTSDItemActivity activity = open();
		ExpandableListView list = activity.findViewById(R.id.liner_channel_content);
		waitFor("the cached groups", () -> shown(list).equals(expected));

		// Child 4 is the fifth shown row, "代表谈民生", the only news in the second group.
		View row = list.getChildAt(4);
		assertEquals("民生摘要", ((TextView) row.findViewById(R.id.text_layout_item_index_content_detail)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.image_item_index_content)).getDrawable());
		row.performClick();
		Intent article = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsOutShowActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("http://app.news.example/ztsd/501/b/t5201.xml", article.getStringExtra("url"));
		assertEquals("5201", article.getStringExtra("id"));
	}

	@Test
	public void newsWithoutIdsAreListedAndKept() throws Exception {
		String noId = "<d n=\"无编号\" ab=\"\" au=\"\" rt=\"\" ic=\"\" url=\"\" top=\"0\"/>";
		// Group a's file is replaced by one item with an empty id attribute, while group b gets an
		// item with no id attribute at all, placed before its existing news.
		Files.writeString(new File(data, "ztsd/501/a/documents.xml").toPath(), "<ds>" + noId.replace("<d ", "<d id=\"\" ") + "</ds>");
		File b = new File(data, "ztsd/501/b/documents.xml");
		Files.writeString(b.toPath(), Files.readString(b.toPath()).replace("<ds>", "<ds>" + noId));
		ZTSDItemActivity activity = open();
		NewsManage cache = NewsManage.getManage(activity.application.getSQLHelper());
		waitFor("both groups kept", () -> cache.getNewsFromDB("zhuanti_5011/2  会议动态") != null
				&& cache.getNewsFromDB("zhuanti_5012/2  代表声音") != null);
		assertEquals(List.of("1/2  会议动态", "无编号", "2/2  代表声音", "无编号", "代表谈民生"), shown(activity.findViewById(R.id.liner_channel_content)));
	}
}
