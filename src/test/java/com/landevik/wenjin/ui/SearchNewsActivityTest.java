/*
 * Drives SearchNewsActivity against the stub news server that ServerTestBase runs. In each search
 * the keyword is typed and the button beside the input is clicked, and the test then waits for the
 * server's answer to reach the result list. One test follows the single hit into
 * NewsOutShowActivity and checks the url and id extras it carries. The other checks three things:
 * a blank keyword is refused before any request, a keyword with no match is reported by toast and
 * leaves the list empty, and a tap near the bottom of the window finishes the screen.
 */
package com.landevik.wenjin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.taihang.R;
import com.landevik.wenjin.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchNewsActivityTest extends ServerTestBase {

	/** 输入关键词后点输入框旁的“搜索” */
	private static void search(SearchNewsActivity activity, String keyword) {
		EditText input = activity.findViewById(R.id.edit_input_search);
		input.setText(keyword);
		((ViewGroup) input.getParent()).getChildAt(1).performClick();
	}

	private static String firstTitle(ListView list) {
		// Returns null until the adapter has produced a row, so waitFor keeps polling instead of
		// failing on an empty list.
		return list.getChildCount() == 0 ? null
				: ((TextView) list.getChildAt(0).findViewById(R.id.text_search_title)).getText().toString();
	}

	@Test
	public void keywordListsResultsThatOpenTheArticle() {
		SearchNewsActivity activity = Robolectric.buildActivity(SearchNewsActivity.class).setup().get();
		search(activity, "两会");
		ListView list = activity.findViewById(R.id.list_search_content);
		waitFor("results", () -> "两会开幕".equals(firstTitle(list)));
		assertEquals(1, list.getCount());
		assertEquals("2016-03-03", ((TextView) list.getChildAt(0).findViewById(R.id.text_search_time)).getText().toString());

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent article = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsOutShowActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("http://app.news.example/ztsd/501/a/t5101.xml", article.getStringExtra("url"));
		assertEquals("5101", article.getStringExtra("id"));
	}

	@Test
	public void emptyKeywordAndNoMatchAreToldAndATapBelowCloses() {
		SearchNewsActivity activity = Robolectric.buildActivity(SearchNewsActivity.class).setup().get();
		search(activity, "  ");
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		// Whitespace-only input counts as empty: no line for the server's search action is logged.
		assertNull(server.lastLogLine("thrbsearch"));

		search(activity, "100%不存在");
		waitFor("no results", () -> "暂无搜索结果".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((ListView) activity.findViewById(R.id.list_search_content)).getCount());

		// The touch lands 10 pixels above the bottom edge of the decor view, below the search
		// area.
		int bottom = activity.getWindow().getDecorView().getHeight() - 10;
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, bottom, 0));
		assertTrue(activity.isFinishing());
	}
}
