package com.landevik.wenjin.fragment;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landevik.wenjin.ServerTestBase;
import com.landevik.wenjin.adapter.FragmentTabChangeAdapter;
import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.ui.ScreenSupport;
import com.landevik.wenjin.ui.WenJinMainActivity;
import com.calbedor.taihang.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Opens the main screen on tab 0 (城事) against the server and reaches its channel pages as a user does. */
@Config(qualifiers = "w480dp-h1200dp")
public abstract class NewsTabTestBase extends ServerTestBase {

	protected ActivityController<WenJinMainActivity> main;

	protected WenJinMainActivity startMain() {
		main = Robolectric.buildActivity(WenJinMainActivity.class).setup();
		waitFor("the channel strip", () -> strip() != null && strip().getChildCount() > 0);
		return main.get();
	}

	/** Points the item at the web-page article in this test's data, so that two articles' details arrive at once. */
	protected void pointAtSecondArticle(String channel, String id) throws IOException {
		Path list = new File(data, "xw/" + channel + "/documents.xml").toPath();
		Files.writeString(list, Files.readString(list).replace("xw/" + channel + "/" + id + ".xml", "art/t502.xml"));
	}

	/**
	 * Opens the channel and hands its page its own list and, before that list's counts and details return, a newer one-item list
	 * (as a refresh and a pull-up answered together); waits until both are shown and wcmnid's detail is in again.
	 */
	protected void newerListBeforeDetails(int index, String channel, String wcmnid) throws IOException {
		startMain();
		ListView list = openChannel(index);
		String lookup = "getNewId.action 200 {wcmnid=" + wcmnid + "}";
		waitFor("the first detail", () -> logLines(lookup) == 1);
		int shown = list.getAdapter().getCount();
		String documents = Files.readString(new File(data, "xw/" + channel + "/documents.xml").toPath());
		CallBackResponseContent page = (CallBackResponseContent) page(index);
		page.getResponseContent(documents);
		page.getResponseContent(Files.readString(new File(data, "xw/bd/documents_1.xml").toPath()));
		int added = documents.split("<d ").length;
		waitFor("both lists and the detail", () -> list.getAdapter().getCount() == shown + added && logLines(lookup) == 2);
	}

	/** Logs the app in, opens the channel and checks that wcmnid is registered with the server under the login's token. */
	protected void assertRegisteredWithTheLogin(int index, String wcmnid) throws IOException {
		String token = ScreenSupport.login(RuntimeEnvironment.getApplication());
		startMain();
		openChannel(index);
		String line = "wcmnid=" + wcmnid + ", title=";
		waitFor("registration of " + wcmnid, () -> server.lastLogLine(line) != null);
		assertTrue(server.lastLogLine(line).contains("token=" + token));
	}

	private long logLines(String containing) {
		synchronized (server.log) {
			return server.log.stream().filter(line -> line.contains(containing)).count();
		}
	}

	protected LinearLayout strip() {
		return main.get().findViewById(R.id.liner_channel_content);
	}

	protected ViewPager pager() {
		return main.get().findViewById(R.id.viewpager_channl_showdata);
	}

	protected Fragment page(int index) {
		return ((FragmentTabChangeAdapter) pager().getAdapter()).getItem(index);
	}

	/** The channel names on the strip. */
	protected List<String> tabs() {
		List<String> tabs = new ArrayList<String>();
		for (int i = 0; i < strip().getChildCount(); i++) {
			tabs.add(((TextView) strip().getChildAt(i)).getText().toString());
		}
		return tabs;
	}

	/** Taps the channel's tab and returns its page's list once it shows rows. */
	protected ListView openChannel(int index) {
		strip().getChildAt(index).performClick();
		waitFor("rows of channel " + index, () -> page(index).getView() != null && !rows(list(index)).isEmpty());
		return list(index);
	}

	protected ListView list(int index) {
		return page(index).getView().findViewById(R.id.xlist_channel_content);
	}

	/** The texts of each row on screen (headers and footer left out), as ScreenSupport.texts gives them. */
	protected static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			int position = list.getFirstVisiblePosition() + i;
			if (position >= list.getHeaderViewsCount() && position < list.getCount() - list.getFooterViewsCount()) {
				rows.add(ScreenSupport.texts(list.getChildAt(i)));
			}
		}
		return rows;
	}

	/** A tap on the row at this list position, as the ListView reports it. */
	protected static void tap(ListView list, int position) {
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
	}
}
