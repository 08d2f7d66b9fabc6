/*
 * Checks tab 0's channel strip. It must list the five channel names served by the test server,
 * with a page class chosen for each. Tapping a tab must move the pager and the selected state, and
 * the add-channels button must pass the channel list URL on.
 */
package com.landevik.wenjin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.landevik.wenjin.ui.AddChannelsActivity;
import com.calbedor.taihang.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentMainActivityCityThingTest extends NewsTabTestBase {

	@Test
	public void stripListsTheServerChannelsAndPicksThePageKindByName() {
		startMain();
		// Page classes are gathered per strip child, so the strip and the pager adapter must agree
		// in count and order.
		List<Class<?>> kinds = new ArrayList<Class<?>>();
		for (int i = 0; i < strip().getChildCount(); i++) {
			kinds.add(page(i).getClass());
		}
		assertEquals(Arrays.asList("本地", "图片", "民生", "专题", "要闻"), tabs());
		assertEquals(Arrays.asList(FragmentChannelContent.class, FragmentChannelContentTP.class,
				FragmentChannelContentMS.class, FragmentChannelContentZT.class, FragmentChannelContentYW.class), kinds);

		// Tapping index 2 has to set the pager item and also move the selected state away from tab
		// 0.
		strip().getChildAt(2).performClick();
		assertEquals(2, pager().getCurrentItem());
		assertTrue(strip().getChildAt(2).isSelected());
		assertFalse(strip().getChildAt(0).isSelected());

		main.get().findViewById(R.id.addChannels).performClick();
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(AddChannelsActivity.class.getName(), intent.getComponent().getClassName());
		// The editor receives the channel list URL as urlRequest.
		assertEquals("http://app.news.example/xw/", intent.getStringExtra("urlRequest"));
	}
}
