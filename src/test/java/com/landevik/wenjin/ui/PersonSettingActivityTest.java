/*
 * Tests PersonSettingActivity, reached the way a user reaches it: register, keep the token, open
 * WenJinMainActivity, switch to the fourth tab and tap the head picture once the profile has been
 * saved. The @Before method keeps the activity's controller so tests can pause, stop and resume
 * it. change() clicks a settings row, builds the edit screen from the started-for-result intent,
 * types the value, taps 完成, waits for the screen to finish and delivers its result back. The tests
 * cover nickname and phone changes, a mail change confirmed with a server-issued code, and a
 * password change, plus hiding the password row after a third-party login.
 */
package com.landevik.wenjin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.landevik.wenjin.ServerTestBase;
import com.landevik.wenjin.util.SharePreferences;
import com.calbedor.taihang.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class PersonSettingActivityTest extends ServerTestBase {

	private String token;
	private ActivityController<PersonSettingActivity> controller;
	private PersonSettingActivity setting;

	/** Logged in, the my page fetches the profile; its head picture opens the personal settings. */
	@Before
	public void openFromTheMyPage() throws Exception {
		// register returns the new user's token, which is also used later to query the profile
		// from the server.
		token = ScreenSupport.register("13800000001", "secret1");
		ScreenSupport.keepLogin(RuntimeEnvironment.getApplication(), token);
		WenJinMainActivity main = Robolectric.buildActivity(WenJinMainActivity.class).setup().get();
		// The tab fragments appear asynchronously, so the fourth radio button is clicked only once
		// they exist.
		waitFor("the tabs", () -> main.getSupportFragmentManager().getFragments() != null);
		((RadioGroup) main.findViewById(R.id.radiogroup_main_foot)).getChildAt(3).performClick();
		// A phone number saved in preferences shows that the profile fetch has finished, and only
		// then is the head picture clicked.
		waitFor("the profile", () -> "13800000001".equals(SharePreferences.get(main, "phone", "")));
		main.findViewById(R.id.author_head).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(PersonSettingActivity.class.getName(), intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(PersonSettingActivity.class, intent).setup();
		setting = controller.get();
	}

	private String shown(int id) {
		return ((TextView) setting.findViewById(id)).getText().toString();
	}

	/** Clicks the row holding the view, runs the change screen it opens and hands its result back. */
	private Activity change(int rowChild, Class<? extends Activity> screen, String value) {
		((View) setting.findViewById(rowChild).getParent()).performClick();
		ShadowActivity.IntentForResult started = shadowOf(setting).getNextStartedActivityForResult();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		Activity change = Robolectric.buildActivity(screen, started.intent).setup().get();
		((TextView) change.findViewById(R.id.et_username)).setText(value);
		ScreenSupport.clickText(change.getWindow().getDecorView(), "完成");
		// The edit screen finishes only after the server has answered the change.
		waitFor(screen.getSimpleName(), change::isFinishing);
		// Robolectric does not deliver activity results by itself, so the edit screen's code and
		// intent are handed back to the settings screen here.
		shadowOf(setting).receiveResult(started.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
		return change;
	}

	@Test
	public void nicknameAndPhoneChangeOnTheServerAndOnScreen() throws Exception {
		assertEquals("13800000001", shown(R.id.tv_nick_name));
		assertEquals("13800000001", shown(R.id.tv_phone_num));
		assertEquals("", shown(R.id.tv_mail));

		change(R.id.tv_nick_name, ChangeUserNameActivity.class, "新昵称");
		assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("新昵称", shown(R.id.tv_nick_name));
		change(R.id.tv_phone_num, ChangeUserPhoneActivity.class, "13900000002");
		assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("13900000002", shown(R.id.tv_phone_num));

		String profile = ScreenSupport.post("ownInformation/getOwnData", "token", token);
		// The profile text is passed as the assertion message so that a failure shows the whole
		// reply.
		assertTrue(profile, profile.contains("\"nickName\":\"新昵称\"") && profile.contains("\"contactsPhone\":\"13900000002\""));
	}

	@Test
	public void mailChangeNeedsTheCodeAndShowsTheKeptMail() throws Exception {
		((View) setting.findViewById(R.id.tv_mail).getParent()).performClick();
		Activity mail = Robolectric.buildActivity(ChangeUserMailActivity.class,
				shadowOf(setting).getNextStartedActivityForResult().intent).setup().get();
		((TextView) mail.findViewById(R.id.et_username)).setText("new@b.cn");
		ScreenSupport.clickText(mail.getWindow().getDecorView(), "完成");
		waitFor("the code screen", mail::isFinishing);
		// Unlike the other edit screens, the mail screen finishes by starting the code screen
		// rather than returning a result.
		Intent codeScreen = shadowOf(mail).getNextStartedActivity();
		assertEquals(GetIdentifyNumActivity.class.getName(), codeScreen.getComponent().getClassName());

		// The settings screen is paused and stopped while the code screen is in front; restarting
		// it later must show the mail kept after the change.
		controller.pause().stop();
		GetIdentifyNumActivity identify = Robolectric.buildActivity(GetIdentifyNumActivity.class, codeScreen).setup().get();
		waitFor("the code", () -> server.lastLogLine("verification code for new@b.cn") != null);
		TextView code = identify.findViewById(R.id.et_phone_number_identity);
		identify.findViewById(R.id.btn_submit).performClick();
		// An empty code is refused before any request is sent.
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		// The code is whatever follows the last ": " in the server's log line.
		code.setText(server.lastLogLine("verification code for new@b.cn").replaceAll(".*: ", ""));
		identify.findViewById(R.id.btn_submit).performClick();
		waitFor("the change", identify::isFinishing);
		assertEquals("邮箱修改成功", ShadowToast.getTextOfLatestToast());

		controller.restart().resume();
		assertEquals("new@b.cn", shown(R.id.tv_mail));
		assertTrue(ScreenSupport.post("ownInformation/getOwnData", "token", token).contains("\"contactsMail\":\"new@b.cn\""));
		endCountdown(identify, R.id.btn_send_identity_number);
	}

	@Test
	public void passwordChangesOnTheServerAndIsHiddenAfterAThirdPartyLogin() throws Exception {
		setting.findViewById(R.id.relate_pasd_isshow).performClick();
		PswChangeActivity psw = Robolectric.buildActivity(PswChangeActivity.class,
				shadowOf(setting).getNextStartedActivityForResult().intent).setup().get();
		((TextView) psw.findViewById(R.id.change_password_before_editText)).setText("wrong12");
		((TextView) psw.findViewById(R.id.change_password_new_first_editText)).setText("secret2");
		((TextView) psw.findViewById(R.id.change_password_new_second_editText)).setText("secret2");
		ScreenSupport.clickText(psw.getWindow().getDecorView(), "提交");
		// A wrong current password is refused and the screen stays open.
		waitFor("the refusal", () -> "密码修改不成功".equals(ShadowToast.getTextOfLatestToast()));
		((TextView) psw.findViewById(R.id.change_password_before_editText)).setText("secret1");
		ScreenSupport.clickText(psw.getWindow().getDecorView(), "提交");
		waitFor("the change", psw::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(ScreenSupport.canLogIn("13800000001", "secret2"));

		// Setting this flag marks the session as a third-party login; after pause and resume the
		// password row must be hidden.
		SharePreferences.set(setting, "thirdLoginFlag", "thirdLoginFlag", "thirdLoginFlag");
		controller.pause().resume();
		assertEquals(View.GONE, setting.findViewById(R.id.relate_pasd_isshow).getVisibility());
	}
}
