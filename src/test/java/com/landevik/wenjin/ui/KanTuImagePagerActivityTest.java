/*
 * Checks that the image pager shows the caption of the page in view in the indicator, and
 * "position/total name" in the title. This holds both when the start index comes from the Intent
 * and after paging with setCurrentItem. All three pages share one image URL, so only the texts
 * tell them apart.
 */
package com.landevik.wenjin.ui;

import static com.landevik.wenjin.ui.NewsOutShowActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.calbedor.taihang.R;
import com.landevik.wenjin.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class KanTuImagePagerActivityTest extends ServerTestBase {

	/** Opens the picture set at the given page with the extras the lists pass. */
	private static KanTuImagePagerActivity open(int index) {
		String image = "http://app.news.example/art/p1.png";
		Intent intent = new Intent().putExtra("image_urls", new String[] { image, image, image })
				.putExtra("image_index", index).putExtra("image_title", "田园风光").putExtra("image_time", "2016-03-01")
				.putExtra("image_msg", new String[] { "说明一", "说明二", "说明三" })
				.putExtra("image_name", new String[] { "图1", "图2", "图3" });
		KanTuImagePagerActivity a = Robolectric.buildActivity(KanTuImagePagerActivity.class, intent).setup().get();
		// Idling the main looper runs the work posted during setup, so the texts for the starting
		// page are set before they are read.
		ShadowLooper.idleMainLooper();
		return a;
	}

	@Test
	public void showsTheCaptionAndIndexOfThePageShown() {
		KanTuImagePagerActivity a = open(0);
		assertEquals("说明一", text(a, R.id.indicator));
		// Index 0 is shown as 1 of 3 and paired with the first name, so the displayed position is
		// one-based.
		assertEquals("1/3 图1", text(a, R.id.kantu_title));
		assertEquals("2016-03-01", text(a, R.id.kantu_time));

		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(2);
		// Idled again so the page change has updated the texts before they are read.
		ShadowLooper.idleMainLooper();
		assertEquals("说明三", text(a, R.id.indicator));
		assertEquals("3/3 图3", text(a, R.id.kantu_title));

		KanTuImagePagerActivity second = open(1);
		assertEquals("说明二", text(second, R.id.indicator));
		assertEquals("2/3 图2", text(second, R.id.kantu_title));
	}
}
