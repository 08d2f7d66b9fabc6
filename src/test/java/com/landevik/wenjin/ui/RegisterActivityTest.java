/*
 * Tests RegisterActivity for both phone and mail sign-up. Phone sign-up first needs the agreement:
 * UserHttpDealActivity is opened for a result, and its result ticks the agree box. The phone test
 * then checks that the new user can log in and that a second sign-up with the same number is
 * refused. In mail mode, registering starts GetIdentifyNumActivity, which accepts only the code
 * the server logged for that address and finishes into LoginActivity. fill writes into the two
 * fields that both modes share.
 */
package com.landevik.wenjin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.landevik.wenjin.ServerTestBase;
import com.calbedor.taihang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends ServerTestBase {

	private static void fill(RegisterActivity register, String name, String password) {
		((TextView) register.findViewById(R.id.et_phone_number)).setText(name);
		((TextView) register.findViewById(R.id.et_psw)).setText(password);
	}

	@Test
	public void phoneRegistrationAfterAgreeingMakesAUserWhoCanLogIn() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		fill(register, "13800000001", "secret1");
		register.findViewById(R.id.btn_register).performClick();
		// Without the agreement ticked, registration is refused before any request.
		assertEquals("请阅读并同意用户协议", ShadowToast.getTextOfLatestToast());

		register.findViewById(R.id.tv_read_http_deal).performClick();
		ShadowActivity.IntentForResult deal = shadowOf(register).getNextStartedActivityForResult();
		Activity agreement = Robolectric.buildActivity(UserHttpDealActivity.class, deal.intent).setup().get();
		ScreenSupport.clickText(agreement.getWindow().getDecorView(), "同意");
		assertTrue(agreement.isFinishing());
		// Robolectric does not deliver the result by itself; handing it back is what ticks
		// cb_agree.
		shadowOf(register).receiveResult(deal.intent, shadowOf(agreement).getResultCode(), shadowOf(agreement).getResultIntent());
		assertTrue(((CheckBox) register.findViewById(R.id.cb_agree)).isChecked());

		register.findViewById(R.id.btn_register).performClick();
		waitFor("the registration", register::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertTrue(ScreenSupport.canLogIn("13800000001", "secret1"));

		RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Ticking the box directly skips the agreement screen on the second attempt.
		again.findViewById(R.id.cb_agree).performClick();
		fill(again, "13800000001", "secret1");
		again.findViewById(R.id.btn_register).performClick();
		waitFor("the answer", () -> "该账号已注册".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void mailRegistrationNeedsTheCodeTheServerIssued() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Switching to mail mode keeps the same name and password fields.
		register.findViewById(R.id.tv_mail_register).performClick();
		register.findViewById(R.id.cb_agree).performClick();
		fill(register, "a@b.cn", "secret1");
		register.findViewById(R.id.btn_register).performClick();
		// The code screen starts only after the server replies; peek waits for the intent without
		// consuming it, and get then takes it.
		waitFor("the code screen", () -> shadowOf(register).peekNextStartedActivity() != null);
		Intent next = shadowOf(register).getNextStartedActivity();
		assertEquals(GetIdentifyNumActivity.class.getName(), next.getComponent().getClassName());

		ActivityController<GetIdentifyNumActivity> screen = Robolectric.buildActivity(GetIdentifyNumActivity.class, next).setup();
		GetIdentifyNumActivity identify = screen.get();
		waitFor("the code", () -> server.lastLogLine("verification code for a@b.cn") != null);
		String code = server.lastLogLine("verification code for a@b.cn").replaceAll(".*: ", "");
		screen.pause().stop().restart().start().resume(); // 去邮箱看验证码再回来：不再发新码
		TextView codeField = identify.findViewById(R.id.et_phone_number_identity);
		// The wrong code is chosen so it always differs from the real one: 111111 if the real code
		// is 000000, and 000000 otherwise.
		codeField.setText(code.equals("000000") ? "111111" : "000000");
		identify.findViewById(R.id.btn_submit).performClick();
		waitFor("the refusal", () -> "注册失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ScreenSupport.canLogIn("a@b.cn", "secret1"));

		codeField.setText(code);
		identify.findViewById(R.id.btn_submit).performClick();
		waitFor("the registration", () -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful code opens LoginActivity and finishes both the code screen and the
		// registration screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(identify).getNextStartedActivity().getComponent().getClassName());
		assertTrue(identify.isFinishing());
		assertTrue(register.isFinishing());
		assertTrue(ScreenSupport.canLogIn("a@b.cn", "secret1"));
		endCountdown(identify, R.id.btn_send_identity_number);
	}
}
