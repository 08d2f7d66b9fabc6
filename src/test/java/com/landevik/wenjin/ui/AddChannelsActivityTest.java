/*
 * Opens the channel editor from the main screen and moves the 图片 channel from the shown grid to
 * the hidden grid and back. It then checks that the strip, the page classes and the selected tab
 * follow the new order. The main activity is paused while the editor runs and resumed after the
 * editor finishes, so the change is checked as it appears on resume.
 */
package com.landevik.wenjin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.landevik.wenjin.fragment.FragmentChannelContentTP;
import com.landevik.wenjin.fragment.NewsTabTestBase;
import com.calbedor.taihang.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddChannelsActivityTest extends NewsTabTestBase {

	@Test
	public void movingAChannelBetweenShownAndHiddenChangesTheStrip() {
		startMain();
		// A tab other than the first is selected beforehand, so the final check covers the
		// selected state after the reorder.
		strip().getChildAt(2).performClick();
		main.get().findViewById(R.id.addChannels).performClick();
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		main.pause();
		AddChannelsActivity channels = Robolectric.buildActivity(AddChannelsActivity.class, intent).setup().get();
		GridView shown = channels.findViewById(R.id.gv_my_columns);
		GridView hidden = channels.findViewById(R.id.gv_my_columns_edit_all);
		assertEquals(Arrays.asList("本地", "图片", "民生", "专题", "要闻"), names(shown));
		assertEquals(Arrays.asList(), names(hidden));

		// A click on shown position 1 moves 图片 to the hidden grid. A click on hidden position 0
		// then puts it back, at the end of the shown list.
		shown.performItemClick(null, 1, 1);
		assertEquals(Arrays.asList("本地", "民生", "专题", "要闻"), names(shown));
		assertEquals(Arrays.asList("图片"), names(hidden));
		hidden.performItemClick(null, 0, 0);
		assertEquals(Arrays.asList("本地", "民生", "专题", "要闻", "图片"), names(shown));
		assertEquals(Arrays.asList(), names(hidden));

		channels.finish();
		main.resume();
		assertEquals(Arrays.asList("本地", "民生", "专题", "要闻", "图片"), tabs());
		assertEquals(FragmentChannelContentTP.class, page(4).getClass());
		assertTrue(strip().getChildAt(pager().getCurrentItem()).isSelected());
		// Strip index 1 now opens 民生, and its first row is checked.
		assertEquals("医保新政||2016-03-01|评论|0|", rows(openChannel(1)).get(0));
	}

	private static List<String> names(GridView grid) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Names are read by asking the adapter for each item's view rather than from the
			// grid's children, so items not laid out on screen are counted too.
			names.add(((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString());
		}
		return names;
	}
}
