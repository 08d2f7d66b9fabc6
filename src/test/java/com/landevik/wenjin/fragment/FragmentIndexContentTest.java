/*
 * Builds the main screen, waits for its content fragment and switches the footer to its third tab.
 * It then checks that the gjjcx entry there hands its page URL to an ACTION_VIEW intent rather
 * than to an in-app screen.
 */
package com.landevik.wenjin.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioGroup;

import com.calbedor.taihang.R;
import com.landevik.wenjin.ServerTestBase;
import com.landevik.wenjin.ui.WenJinMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class FragmentIndexContentTest extends ServerTestBase {

	@Test
	public void aServicesEntryOpensItsPage() {
		WenJinMainActivity main = Robolectric.buildActivity(WenJinMainActivity.class).setup().get();
		waitFor("the tabs", () -> main.getSupportFragmentManager().findFragmentById(R.id.frame_main_activity_content) != null);
		((RadioGroup) main.findViewById(R.id.radiogroup_main_foot)).getChildAt(2).performClick();
		// The tab switch posts fragment work to the main looper. Idling runs that work so the
		// entry view exists before it is clicked.
		ShadowLooper.idleMainLooper();

		main.findViewById(R.id.gjjcx).performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://app.citynews.example/bmfw/gjjcx1/list_316.html", page.getDataString());
	}
}
