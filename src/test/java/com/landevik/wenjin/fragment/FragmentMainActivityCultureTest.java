/*
 * Exercises the my page, the fourth footer tab of the main screen. Logged out, the entries that
 * need a login only show a toast, while the head, subscriptions and settings still open. Logged
 * in, the profile name appears and the lists open. With location on, the city appears once the
 * location-city system property is set and the screen resumes. openMyPage must run first in each
 * test because it fills controller and main; open then consumes the next started activity, so each
 * click is checked on its own.
 */
package com.landevik.wenjin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.landevik.wenjin.ServerTestBase;
import com.landevik.wenjin.ui.ScreenSupport;
import com.landevik.wenjin.ui.LoginActivity;
import com.landevik.wenjin.ui.MineCollectActivity;
import com.landevik.wenjin.ui.MineCommentActivity;
import com.landevik.wenjin.ui.MyDingYueActivity;
import com.landevik.wenjin.ui.MyMessageActivity;
import com.landevik.wenjin.ui.SettingActivity;
import com.landevik.wenjin.ui.WenJinMainActivity;
import com.landevik.wenjin.util.SharePreferences;
import com.calbedor.taihang.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class FragmentMainActivityCultureTest extends ServerTestBase {

	private ActivityController<WenJinMainActivity> controller;
	private WenJinMainActivity main;

	/**
	 * The city property is process-wide, so it is cleared after every test; otherwise it would
	 * carry into later tests.
	 */
	@After
	public void clearCity() {
		System.clearProperty("baidu.location.city");
	}

	/** The main screen with its tab 3, the my page, selected. */
	private void openMyPage() {
		controller = Robolectric.buildActivity(WenJinMainActivity.class).setup();
		main = controller.get();
		waitFor("the tabs", () -> main.getSupportFragmentManager().getFragments() != null);
		((RadioGroup) main.findViewById(R.id.radiogroup_main_foot)).getChildAt(3).performClick();
		// Running the looper applies the tab switch's fragment work, so the entries are attached
		// before any click.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the entry and returns the screen it started (null if none). */
	private String open(int entry) {
		main.findViewById(entry).performClick();
		android.content.Intent started = shadowOf(main).getNextStartedActivity();
		// Null means the click started no screen, which is the case for the login-gated entries
		// when logged out.
		return started == null ? null : started.getComponent().getClassName();
	}

	@Test
	public void loggedOutTheEntriesNeedingALoginSaySo() {
		openMyPage();
		// The profile request decides which header shows, so the visibility checks wait for its
		// log line and then idle to deliver the answer.
		waitFor("the server's answer", () -> server.lastLogLine("getOwnData") != null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.lin_login_register).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.author_name).getVisibility());
		for (int entry : new int[] { R.id.rela_mine_collect, R.id.rela_mine_comment, R.id.rl_skip_to_my_msg }) {
			// The toast record is reset for each entry so that the text checked is that entry's
			// own and not one left by the previous click.
			ShadowToast.reset();
			assertNull(open(entry));
			assertEquals("您尚未登录，请登录", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(LoginActivity.class.getName(), open(R.id.author_head));
		assertEquals(MyDingYueActivity.class.getName(), open(R.id.rl_skip_to_my_columns));
		assertEquals(SettingActivity.class.getName(), open(R.id.rela_mine_setting));
	}

	@Test
	public void loggedInTheEntriesOpenTheirLists() throws Exception {
		// A registered account is stored as the login before the screen is built, so the first
		// profile load already uses it.
		ScreenSupport.keepLogin(RuntimeEnvironment.getApplication(), ScreenSupport.register("13800000001", "secret1"));
		openMyPage();
		TextView name = main.findViewById(R.id.author_name);
		// The name field is filled asynchronously, here with the account's phone number.
		waitFor("the profile", () -> "13800000001".equals(name.getText().toString()));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.lin_login_register).getVisibility());
		assertEquals(MineCollectActivity.class.getName(), open(R.id.rela_mine_collect));
		assertEquals(MineCommentActivity.class.getName(), open(R.id.rela_mine_comment));
		assertEquals(MyMessageActivity.class.getName(), open(R.id.rl_skip_to_my_msg));
	}

	@Test
	public void withLocationOnTheCityOfTheStandInShowsWithoutItsLastCharacter() {
		SharePreferences.set(RuntimeEnvironment.getApplication(), "locationState", "true");
		openMyPage();
		TextView location = main.findViewById(R.id.tv_location);
		// With location on but no city known yet, the field stays hidden.
		assertEquals(View.GONE, location.getVisibility());

		System.setProperty("baidu.location.city", "天津市");
		// Pause and resume make the screen read the city again. 天津市 then shows as 天津, with the
		// final character dropped.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, location.getVisibility());
		assertEquals("天津", location.getText().toString());
	}
}
