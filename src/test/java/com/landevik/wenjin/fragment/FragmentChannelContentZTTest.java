/*
 * Opens the channel at strip index 3 and checks its two topic rows, and that the page has no
 * side-menu button. Tapping a row must start ZTSDItemActivity with that topic's url, id, image url
 * and cache key, for example zhuanti_302 for id 302.
 */
package com.landevik.wenjin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.landevik.wenjin.ui.ScreenSupport;
import com.landevik.wenjin.ui.ZTSDItemActivity;

import org.junit.Test;

import java.util.Arrays;

public class FragmentChannelContentZTTest extends NewsTabTestBase {

	@Test
	public void topicRowsOpenTheTopicDetailWithItsExtras() {
		startMain();
		ListView list = openChannel(3);
		assertEquals(Arrays.asList("春季专题|", "两会专题|"), rows(list));
		assertNull("the side menu button only works on the 专题速递 screen", ScreenSupport.withText(page(3).getView(), "菜单"));

		// The ListView position counts header views, and the extras asserted below belong to topic
		// 302.
		tap(list, 2);
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(ZTSDItemActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://app.news.example/xw/zt/302/", intent.getStringExtra("url"));
		assertEquals("302", intent.getStringExtra("id"));
		assertEquals("http://app.news.example/zt.png", intent.getStringExtra("imgurl"));
		assertEquals("zhuanti_302", intent.getStringExtra("cacheType"));
	}
}
