/*
 * Tests the login screen. Each local input check gives its own toast and sends nothing. A
 * registered user logs in from the fourth main tab, which then shows the name and sign days. A
 * wrong password keeps the screen open with the server's message, and third-party login succeeds
 * only when the QQ account system properties are set. Results are checked through shared
 * preferences, read with kept().
 */
package com.landevik.wenjin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.landevik.wenjin.ServerTestBase;
import com.landevik.wenjin.util.SharePreferences;
import com.calbedor.taihang.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ServerTestBase {

	/**
	 * The QQ account is supplied through system properties, which last for the whole JVM, so they
	 * are cleared after each test to keep later tests from logging in with it.
	 */
	@After
	public void clearAccounts() {
		System.clearProperty("sharesdk.QQ.userId");
		System.clearProperty("sharesdk.QQ.userName");
		System.clearProperty("sharesdk.QQ.userIcon");
	}

	private static LoginActivity logIn(LoginActivity login, String name, String password) {
		((TextView) login.findViewById(R.id.et_username)).setText(name);
		((TextView) login.findViewById(R.id.et_psw)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	private static String kept(Context context, String key) {
		// Returns null when the key was never stored, which the failure tests assert.
		return (String) SharePreferences.get(context, key, null);
	}

	@Test
	public void eachFieldCheckGivesItsToast() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		logIn(login, "", "secret1");
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		logIn(login, "abc", "secret1");
		assertEquals("输入号码格式不正确", ShadowToast.getTextOfLatestToast());
		logIn(login, "13800000001", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// A value with @ passes the name check, so the five-character password is the first check
		// that fails.
		logIn(login, "a@b.cn", "12345");
		assertEquals("密码最少为6位", ShadowToast.getTextOfLatestToast());
		// With no active network the login stops before any request, which the null dologin lookup
		// below confirms.
		shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		logIn(login, "13800000001", "secret1");
		assertEquals("无网络连接，请检查网络状态", ShadowToast.getTextOfLatestToast());
		assertNull(server.lastLogLine("dologin"));
	}

	@Test
	public void registeredUserLogsInAndTheMyPageShowsNameAndSignDays() throws Exception {
		String token = ScreenSupport.register("13800000001", "secret1");
		ScreenSupport.post("ownColumn/addOwnColumns", "token", token, "column", "11,要闻");
		ActivityController<WenJinMainActivity> mainController = Robolectric.buildActivity(WenJinMainActivity.class).setup();
		WenJinMainActivity main = mainController.get();
		waitFor("the tabs", () -> main.getSupportFragmentManager().getFragments() != null);
		((RadioGroup) main.findViewById(R.id.radiogroup_main_foot)).getChildAt(3).performClick();
		// Idling lets the tab switch finish so tv_login is on screen before it is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.tv_login).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

		LoginActivity login = logIn(Robolectric.buildActivity(LoginActivity.class, next).setup().get(), "13800000001", "secret1");
		waitFor("the login", login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("true", kept(main, "isLoginApp"));
		// The stored expiry is in epoch millis and must lie in the future right after login.
		assertTrue(Long.parseLong(kept(main, "expire")) > System.currentTimeMillis());
		// The column 11 saved on the server before login is fetched afterwards and kept as "11,"
		// with a trailing comma.
		waitFor("my columns", () -> "11,".equals(kept(main, "myColumns")));

		// Pausing and resuming the main screen lets the tab reread the login state before the name
		// is checked.
		mainController.pause().resume();
		TextView name = main.findViewById(R.id.author_name);
		waitFor("the name", () -> "13800000001".equals(name.getText().toString()));
		assertEquals("您已连续签到1天", ((TextView) main.findViewById(R.id.sign)).getText().toString());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		ScreenSupport.register("13800000001", "secret1");
		LoginActivity login = logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800000001", "secret2");
		waitFor("the answer", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertNull(kept(login, "token"));
	}

	@Test
	public void thirdPartyLoginWorksOnlyWithAConfiguredAccount() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		ScreenSupport.clickText(login.getWindow().getDecorView(), "微博");
		// Weibo has no configured account, so the dialog closes on the error path and no
		// dothirdlogin request reaches the server.
		waitFor("the error path", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(server.lastLogLine("dothirdlogin"));
		assertNull(kept(login, "token"));

		System.setProperty("sharesdk.QQ.userId", "qq-7");
		System.setProperty("sharesdk.QQ.userName", "扣扣");
		System.setProperty("sharesdk.QQ.userIcon", "http://app.news.example/wenjin/head/default.png");
		ScreenSupport.clickText(login.getWindow().getDecorView(), "QQ");
		waitFor("the login", () -> kept(login, "token") != null);
		assertTrue(server.lastLogLine("dothirdlogin").contains("thirduid=qq-7"));
		// The request for a QQ account carries pidtype=1 next to the QQ user id.
		assertTrue(server.lastLogLine("dothirdlogin").contains("pidtype=1"));
		assertEquals("thirdLoginFlag", SharePreferences.get(login, "thirdLoginFlag", "thirdLoginFlag", ""));
		waitFor("my columns", () -> kept(login, "myColumns") != null);
	}
}
