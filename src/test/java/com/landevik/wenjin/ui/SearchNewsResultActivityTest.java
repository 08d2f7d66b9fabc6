/*
 * Opens SearchNewsResultActivity with the keyword in its "search" extra and waits for the single
 * result from the stub server. It then checks that clicking the result starts NewsOutShowActivity
 * with the article's url and id. A second launch uses a keyword that holds a percent sign and
 * checks, through the server log, that the keyword reaches the search request unchanged.
 */
package com.landevik.wenjin.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.taihang.R;
import com.landevik.wenjin.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SearchNewsResultActivityTest extends ServerTestBase {

	@Test
	public void menuSearchListsResultsThatOpenTheArticle() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchNewsResultActivity.class)
				.putExtra("search", "代表");
		SearchNewsResultActivity activity = Robolectric.buildActivity(SearchNewsResultActivity.class, intent).setup().get();
		assertEquals("搜索结果", ((TextView) activity.findViewById(R.id.tv_usual_activity_head)).getText().toString());
		ListView list = activity.findViewById(R.id.list_search_content);
		// Waiting on the child count rather than the adapter count ensures the row view exists, so
		// findViewById on it can succeed.
		waitFor("results", () -> list.getChildCount() == 1);
		assertEquals("代表谈民生", ((TextView) list.getChildAt(0).findViewById(R.id.text_search_title)).getText().toString());

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent article = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsOutShowActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("http://app.news.example/ztsd/501/b/t5201.xml", article.getStringExtra("url"));
		assertEquals("5201", article.getStringExtra("id"));

		// 带百分号的搜索词原样送到搜索页
		Robolectric.buildActivity(SearchNewsResultActivity.class, new Intent(intent).putExtra("search", "100%代表")).setup();
		// The log line must contain the raw text "100%代表", with the percent sign not turned into
		// an escape.
		waitFor("the search", () -> server.lastLogLine("sword=100%代表") != null);
	}
}
