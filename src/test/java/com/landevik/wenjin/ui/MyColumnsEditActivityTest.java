/*
 * Tests the column editor's two grids: subscribed columns and the remaining columns from the
 * cached news.xml. Subscriptions missing from that list are deleted on the server. Tapping a cell
 * moves the column to the other grid and adds or deletes it on the server. A column can still be
 * added when loading subscriptions fails, and two quick taps move exactly the tapped columns.
 * cells() joins the texts of every cell so a grid is compared as one string.
 */
package com.landevik.wenjin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.landevik.wenjin.ServerTestBase;
import com.landevik.wenjin.util.FileUtilCache;
import com.landevik.wenjin.util.SharePreferences;
import com.calbedor.taihang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.ProxySelector;

public class MyColumnsEditActivityTest extends ServerTestBase {

	private static String cells(GridView grid) {
		StringBuilder texts = new StringBuilder();
		// The adapter is rechecked on each pass, so a grid without one yields "".
		for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
			texts.append(ScreenSupport.texts(ScreenSupport.row(grid, i)));
		}
		return texts.toString();
	}

	@Test
	public void subscribesAndUnsubscribesColumnsOnServer() throws Exception {
		String token = ScreenSupport.login(RuntimeEnvironment.getApplication());
		FileUtilCache.writeSpecifyFile(RuntimeEnvironment.getApplication(), "news.xml",
				"<cs><c id=\"11\" n=\"要闻\" t=\"\" lmt=\"\" ic=\"\" url=\"\"/><c id=\"12\" n=\"民生\" t=\"\" lmt=\"\" ic=\"\" url=\"\"/></cs>");
		ScreenSupport.post("ownColumn/addOwnColumns", "token", token, "column", "12,民生");
		// Column 99 is not in news.xml, so the editor must delete this subscription from the
		// server.
		ScreenSupport.post("ownColumn/addOwnColumns", "token", token, "column", "99,已下线");
		MyColumnsEditActivity activity = Robolectric.buildActivity(MyColumnsEditActivity.class).setup().get();
		GridView mine = activity.findViewById(R.id.gv_my_columns);
		GridView all = activity.findViewById(R.id.gv_my_columns_edit_all);
		// 服务器上已不在栏目列表中的订阅被删掉
		waitFor("columns", () -> cells(mine).equals("民生|") && server.lastLogLine("delColumns") != null);
		assertEquals("要闻|", cells(all));
		assertFalse(ScreenSupport.post("ownColumn/getOwnColumns", "token", token).contains("99"));

		all.performItemClick(ScreenSupport.row(all, 0), 0, 0);
		waitFor("added", () -> cells(mine).equals("民生|要闻|"));
		assertEquals("", cells(all));
		// myColumns keeps ids in grid order, each followed by a comma: existing 12, then the added
		// 11.
		assertEquals("12,11,", SharePreferences.get(activity, "myColumns", ""));
		assertTrue(ScreenSupport.post("ownColumn/getOwnColumns", "token", token).contains("\"columnId\":11"));

		mine.performItemClick(ScreenSupport.row(mine, 0), 0, 0);
		waitFor("removed", () -> cells(mine).equals("要闻|"));
		assertEquals("民生|", cells(all));
		assertFalse(ScreenSupport.post("ownColumn/getOwnColumns", "token", token).contains("\"columnId\":12"));
	}

	@Test
	public void addsAColumnWhenTheSubscribedListCouldNotBeLoaded() throws Exception {
		String token = ScreenSupport.login(RuntimeEnvironment.getApplication());
		FileUtilCache.writeSpecifyFile(RuntimeEnvironment.getApplication(), "news.xml", "<cs><c id=\"11\" n=\"要闻\" t=\"\" lmt=\"\" ic=\"\" url=\"\"/></cs>");
		// failRequests returns the previous ProxySelector; the finally restores it, so only the
		// opening load fails and later requests go through.
		ProxySelector all = ScreenSupport.failRequests("getOwnColumns");
		MyColumnsEditActivity activity;
		try {
			activity = Robolectric.buildActivity(MyColumnsEditActivity.class).setup().get();
			waitFor("all columns", () -> cells(activity.findViewById(R.id.gv_my_columns_edit_all)).equals("要闻|"));
		} finally {
			ProxySelector.setDefault(all);
		}
		GridView allColumns = activity.findViewById(R.id.gv_my_columns_edit_all);
		// The subscribed grid could not be loaded, yet the tap still adds column 11 on the server.
		allColumns.performItemClick(ScreenSupport.row(allColumns, 0), 0, 0);
		waitFor("added", () -> cells(activity.findViewById(R.id.gv_my_columns)).equals("要闻|"));
		assertTrue(ScreenSupport.post("ownColumn/getOwnColumns", "token", token).contains("\"columnId\":11"));
	}

	@Test
	public void twoQuickTapsMoveTheTappedColumns() throws Exception {
		ScreenSupport.login(RuntimeEnvironment.getApplication());
		FileUtilCache.writeSpecifyFile(RuntimeEnvironment.getApplication(), "news.xml", "<cs><c id=\"11\" n=\"要闻\" t=\"\" lmt=\"\" ic=\"\" url=\"\"/>"
				+ "<c id=\"12\" n=\"民生\" t=\"\" lmt=\"\" ic=\"\" url=\"\"/><c id=\"13\" n=\"社会\" t=\"\" lmt=\"\" ic=\"\" url=\"\"/></cs>");
		MyColumnsEditActivity activity = Robolectric.buildActivity(MyColumnsEditActivity.class).setup().get();
		GridView mine = activity.findViewById(R.id.gv_my_columns);
		GridView all = activity.findViewById(R.id.gv_my_columns_edit_all);
		waitFor("columns", () -> cells(all).equals("要闻|民生|社会|"));
		View first = ScreenSupport.row(all, 0), second = ScreenSupport.row(all, 1);
		all.performItemClick(first, 0, 0);
		ScreenSupport.awaitQueuedAnswer(server, "addOwnColumns");
		all.performItemClick(second, 1, 1);
		// Each name is two characters plus "|", so length 6 means two cells in mine, and 9 below
		// means three cells back in all.
		waitFor("added", () -> cells(all).equals("社会|") && cells(mine).length() == 6);

		// Rows are fetched again from mine because the moved columns now live in that grid.
		first = ScreenSupport.row(mine, 0);
		second = ScreenSupport.row(mine, 1);
		mine.performItemClick(first, 0, 0);
		ScreenSupport.awaitQueuedAnswer(server, "delOwnColumns");
		mine.performItemClick(second, 1, 1);
		waitFor("removed", () -> cells(mine).isEmpty() && cells(all).length() == 9);
	}
}
