package com.landevik.wenjin.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.taihang.R;
import com.landevik.wenjin.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class KanTuActivityTest extends ServerTestBase {

	/** 列表上各行显示的图集名（详情未到的行为空） */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
		}
		return names;
	}

	@Test
	public void pictureSetsListAndOpenTheViewer() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KanTuActivity.class)
				.putExtra("url", "http://app.news.example/dt/").putExtra("cache", "kantu_content");
		KanTuActivity activity = Robolectric.buildActivity(KanTuActivity.class, intent).setup().get();
		assertEquals("看图", ((TextView) activity.findViewById(R.id.head_title)).getText().toString());
		ListView list = activity.findViewById(R.id.list);
		waitFor("picture sets", () -> names(list).equals(List.of("城市天际线", "湖畔晨光")));
		// 每个图集按自己的标题登记到服务端
		assertRegisteredAs("6102", "湖畔晨光");

		View second = list.getChildAt(1);
		assertEquals("2016-03-02 08:00", ((TextView) second.findViewById(R.id.time)).getText().toString());
		second.performClick();
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(KanTuImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
		assertArrayEquals(new String[] { "http://app.news.example/img/2-1.png", "http://app.news.example/img/2-2.png" },
				viewer.getStringArrayExtra(KanTuImagePagerActivity.EXTRA_IMAGE_URLS));
		assertArrayEquals(new String[] { "图1说明", "图2说明" }, viewer.getStringArrayExtra(KanTuImagePagerActivity.EXTRA_IMAGE_MSG));
		assertEquals("湖畔晨光", viewer.getStringExtra(KanTuImagePagerActivity.EXTRA_IMAGE_TITLE));
	}
}
