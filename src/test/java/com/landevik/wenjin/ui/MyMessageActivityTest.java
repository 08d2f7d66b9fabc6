/*
 * Tests MyMessageActivity for a logged-in user: openWithWelcomeMessage logs in, opens the screen,
 * waits for the single welcome message and fills the shared fields, and every test calls it first.
 * The message is then removed either with its row's delete button or through 清除 and the confirm
 * dialog. Each test checks afterwards that the server's getOwnMessages reply no longer contains
 * "mid".
 */
package com.landevik.wenjin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.landevik.wenjin.ServerTestBase;
import com.calbedor.taihang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyMessageActivityTest extends ServerTestBase {

	/**
	 * Token from the login, kept so the server's message list can be queried directly afterwards.
	 */
	private String token;
	private MyMessageActivity activity;
	private ListView list;

	private void openWithWelcomeMessage() throws Exception {
		token = ScreenSupport.login(RuntimeEnvironment.getApplication());
		activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
		list = activity.findViewById(R.id.lv_my_message);
		// Header and footer views are excluded, so the wait ends at exactly one message row.
		waitFor("messages", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
		assertTrue(ScreenSupport.texts(ScreenSupport.row(list, 0)).startsWith("欢迎使用|删除|欢迎注册|"));
	}

	@Test
	public void deletesOne() throws Exception {
		openWithWelcomeMessage();
		ScreenSupport.row(list, 0).findViewById(R.id.tv_my_msg_delete).performClick();
		// Deletion finishes asynchronously, and the 清除成功 toast marks the point at which the row
		// count can be checked.
		waitFor("deleted", () -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertFalse(ScreenSupport.post("ownMessagesCol/getOwnMessages", "token", token).contains("mid"));
	}

	@Test
	public void clearsAllAfterConfirming() throws Exception {
		openWithWelcomeMessage();
		TextView clear = activity.findViewById(R.id.tv_right);
		assertEquals("清除", clear.getText().toString());
		clear.performClick();
		// The clear is triggered from the dialog's positive button, not from the 清除 tap itself.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positiveButton).performClick();
		waitFor("cleared", () -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ScreenSupport.post("ownMessagesCol/getOwnMessages", "token", token).contains("mid"));
	}
}
