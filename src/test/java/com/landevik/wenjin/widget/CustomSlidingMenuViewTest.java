package com.landevik.wenjin.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calbedor.taihang.R;
import com.google.gson.Gson;
import com.landevik.wenjin.ServerTestBase;
import com.landevik.wenjin.entity.UsualBean;
import com.landevik.wenjin.ui.KanTuActivity;
import com.landevik.wenjin.ui.SearchNewsResultActivity;
import com.landevik.wenjin.ui.WenJinMainActivity;
import com.landevik.wenjin.ui.ZhuanTiSuDiActivity;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.widget.dianzibao.MainActivity;
import com.landevik.wenjin.widget.dianzibao.MainWanBaoActivity;
import com.slidingmenu.lib.SlidingMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

public class CustomSlidingMenuViewTest extends ServerTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	/** 带侧滑菜单的专题速递页，并像设备那样报告它在任务栈顶 */
	private ZhuanTiSuDiActivity host() {
		Intent intent = new Intent(app, ZhuanTiSuDiActivity.class).putExtra("url", "http://app.news.example/ztsd/");
		ZhuanTiSuDiActivity host = Robolectric.buildActivity(ZhuanTiSuDiActivity.class, intent).setup().get();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, ZhuanTiSuDiActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		return host;
	}

	private static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static Intent click(Activity host, String entry) {
		withText(host.getWindow().getDecorView(), entry).performClick();
		return shadowOf(host).getNextStartedActivity();
	}

	@Test
	public void menuShowsTheUserAndItsEntriesOpenTheirScreens() throws Exception {
		try (InputStream in = new URL("https://app.news.example/wenjin/userLoginAndRegister/userPhoneRegister.action"
				+ "?phone=13800000000&passwd=e10adc3949ba59abbe56e057f20f883e").openStream()) {
			String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			SharePreferences.setToken(app, "token", new Gson().fromJson(reply, UsualBean.class).getToken());
		}
		ZhuanTiSuDiActivity host = host();
		SlidingMenu menu = (SlidingMenu) withText(host.getWindow().getDecorView(), "看图").getParent().getParent().getParent();
		View menuButton = withText(host.getWindow().getDecorView(), "菜单");
		menuButton.performClick();
		assertTrue(menu.isMenuShowing());
		menuButton.performClick();
		assertFalse(menu.isMenuShowing());

		TextView name = host.findViewById(R.id.author_name);
		TextView sign = host.findViewById(R.id.sign);
		waitFor("user block", () -> "13800000000".equals(name.getText().toString())
				&& "您已连续签到1天".equals(sign.getText().toString()));
		assertEquals(View.GONE, host.findViewById(R.id.lin_login).getVisibility());

		Intent kanTu = click(host, "看图");
		assertEquals(KanTuActivity.class.getName(), kanTu.getComponent().getClassName());
		assertEquals("http://app.news.example/dt/", kanTu.getStringExtra("url"));
		assertTrue(host.isFinishing());
		assertEquals(MainActivity.class.getName(), click(host, "数字报").getComponent().getClassName());
		assertEquals(MainWanBaoActivity.class.getName(), click(host, "数字晚报").getComponent().getClassName());
		Intent zhuanTi = click(host, "专题速递");
		assertEquals(ZhuanTiSuDiActivity.class.getName(), zhuanTi.getComponent().getClassName());
		assertTrue(zhuanTi.getStringExtra("url").endsWith("/ztsd/"));
		assertEquals("http://m.weibo.cn/u/1000000001", click(host, "微博互动").getDataString());

		assertNull(click(host, "搜索"));
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		((TextView) host.findViewById(R.id.search_edt)).setText("两会");
		Intent search = click(host, "搜索");
		assertEquals(SearchNewsResultActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("两会", search.getStringExtra("search"));
	}

	@Test
	public void tabEntriesSelectTheirTabOnTheMainScreen() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(WenJinMainActivity.class).setup();
		RadioGroup tabs = WenJinMainActivity.mRadioGroupChange;
		ZhuanTiSuDiActivity host = host();

		click(host, "便民服务");
		assertEquals(tabs.getChildAt(2).getId(), tabs.getCheckedRadioButtonId());
		assertEquals("便民服务", ((TextView) tabs.getChildAt(2)).getText().toString());
		click(host, "新闻");
		assertEquals(tabs.getChildAt(0).getId(), tabs.getCheckedRadioButtonId());
		click(host, "新闻爆料");
		assertEquals(tabs.getChildAt(2).getId(), tabs.getCheckedRadioButtonId());
	}
}
