/*
 * Drives the four-screen password recovery flow against the test server, building each screen from
 * the Intent the previous screen started. It registers an account and checks that an unregistered
 * number is refused. It then reads the issued verification code from the server log and tries a
 * wrong code and mismatched passwords before the right ones. Finally it confirms that the new
 * password logs in and the old one no longer does.
 */
package com.landevik.wenjin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.landevik.wenjin.ServerTestBase;
import com.calbedor.taihang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FindPasswordOneActivityTest extends ServerTestBase {

	/**
	 * Waits until the activity has queued a started Intent, then pops it and asserts its target
	 * class. getNextStartedActivity removes the Intent, unlike peek, so each call consumes exactly
	 * one launch.
	 */
	private static Intent next(Activity activity, Class<?> expected) {
		waitFor(expected.getSimpleName(), () -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void recoveryWithTheIssuedCodeChangesThePassword() throws Exception {
		ScreenSupport.register("13800000001", "secret1");
		FindPasswordOneActivity one = Robolectric.buildActivity(FindPasswordOneActivity.class).setup().get();
		TextView number = one.findViewById(R.id.edit_findpassword_one);
		number.setText("13900000009");
		one.findViewById(R.id.btn_phone_mail).performClick();
		// Waiting for the refusal toast makes sure the first request is answered, without screen
		// two being started, before the registered number is submitted.
		waitFor("the answer", () -> "该账号未注册".equals(ShadowToast.getTextOfLatestToast()));
		number.setText("13800000001");
		one.findViewById(R.id.btn_phone_mail).performClick();

		FindPasswordTwoActivity two = Robolectric.buildActivity(FindPasswordTwoActivity.class,
				next(one, FindPasswordTwoActivity.class)).setup().get();
		assertEquals("手机", ((TextView) two.findViewById(R.id.text_get_authcode_to)).getText().toString());
		waitFor("the code", () -> server.lastLogLine("verification code for 13800000001") != null);
		// The code is whatever follows the last ": " in the log line, because the greedy ".*: "
		// strips everything up to it.
		String code = server.lastLogLine("verification code for 13800000001").replaceAll(".*: ", "");
		TextView codeField = two.findViewById(R.id.edit_input_authcode);
		// Picks a wrong code that can never equal the issued one: when the code is 000000 the
		// field gets 111111, otherwise it gets 000000.
		codeField.setText(code.equals("000000") ? "111111" : "000000");
		two.findViewById(R.id.btn_commit_adutor).performClick();
		waitFor("the refusal", () -> "验证码错误！".equals(ShadowToast.getTextOfLatestToast()));
		codeField.setText(code);
		two.findViewById(R.id.btn_commit_adutor).performClick();

		FindPasswordThreeActivity three = Robolectric.buildActivity(FindPasswordThreeActivity.class,
				next(two, FindPasswordThreeActivity.class)).setup().get();
		((TextView) three.findViewById(R.id.edit_input_password)).setText("secret2");
		((TextView) three.findViewById(R.id.edit_input_psdconfirm)).setText("secret3");
		three.findViewById(R.id.btn_commit_password).performClick();
		// The mismatch check needs no server answer, so the toast is asserted at once without a
		// wait.
		assertEquals("输入密码不一致，请重输", ShadowToast.getTextOfLatestToast());
		((TextView) three.findViewById(R.id.edit_input_psdconfirm)).setText("secret2");
		three.findViewById(R.id.btn_commit_password).performClick();

		Activity four = Robolectric.buildActivity(FindPasswordFourActivity.class,
				next(three, FindPasswordFourActivity.class)).setup().get();
		assertTrue(ScreenSupport.canLogIn("13800000001", "secret2"));
		assertFalse(ScreenSupport.canLogIn("13800000001", "secret1"));
		ScreenSupport.clickText(four.getWindow().getDecorView(), "去登录");
		// The login link on the last screen finishes every screen of the flow, not just the last
		// one.
		assertTrue(one.isFinishing() && two.isFinishing() && three.isFinishing() && four.isFinishing());
		next(four, LoginActivity.class);
		endCountdown(two, R.id.btn_again_sendauthcode);
	}
}
