/*
 * Builds a left-side sliding menu attached to a BaseActivity and handles its navigation, search
 * and user-header display. initSlidingMenu creates the menu, injects the menu layout's views into
 * static fields, fills the header through onResume, then registers this object as click listener.
 * That order matters because every view field is null until injection. onResume reads login state
 * from preferences, shows cached name and avatar, then requests sign-in days and profile data
 * whose callbacks overwrite the header. Navigation items close the menu, call finishMineActivity,
 * and then either switch a tab on WenJinMainActivity or start another activity.
 */
package com.landevik.wenjin.widget;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.control.MeApplication;
import com.landevik.wenjin.dao.NewsManage;
import com.landevik.wenjin.entity.SignDaysBean;
import com.landevik.wenjin.entity.UserInfoBean;
import com.landevik.wenjin.imageloader.UniversalImageLoadTool;
import com.landevik.wenjin.ui.BaseActivity;
import com.landevik.wenjin.ui.KanTuActivity;
import com.landevik.wenjin.ui.SearchNewsResultActivity;
import com.landevik.wenjin.ui.WenJinMainActivity;
import com.landevik.wenjin.ui.ZhuanTiSuDiActivity;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.Utils;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.landevik.wenjin.widget.dianzibao.DefinedScrollView;
import com.landevik.wenjin.widget.dianzibao.MainActivity;
import com.landevik.wenjin.widget.dianzibao.MainWanBaoActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.slidingmenu.lib.SlidingMenu;
import com.calbedor.taihang.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomSlidingMenuView implements View.OnClickListener {
	/**
	 * The injected view fields are static, so they hold the views of whichever instance was
	 * injected last and are shared by every instance.
	 */
	@ViewInject(R.id.kongbai)
	public static TextView mKongBai;
	@ViewInject(R.id.kongbai1)
	public static TextView mKongBai1;
	@ViewInject(R.id.kongbai2)
	public static TextView mKongBai2;
	@ViewInject(R.id.author_head)
	public static ImageView mUser;
	@ViewInject(R.id.kantu)
	public static TextView mKanTu_tv;
	@ViewInject(R.id.xinwen)
	public static TextView mXinWen_tv;
	@ViewInject(R.id.shuzibao)
	public static TextView mShuZiBao_tv;
	@ViewInject(R.id.shuziwanbao)
	public static TextView mShuZiWanBao_tv;
	@ViewInject(R.id.bianminfuwu)
	public static TextView mBianMinFuWu_tv;
	@ViewInject(R.id.logo)
	public static ImageView mLogo;
	@ViewInject(R.id.zhuantisudi)
	public static TextView mZhuanTiSuDi_tv;
	@ViewInject(R.id.xinwenbaoliao)
	public static TextView mXinWenBaoLiao_tv;
	@ViewInject(R.id.weibohudong)
	public static TextView mWeiBoHuDong_tv;
	@ViewInject(R.id.jincheng)
	public static ImageView mJinCheng;
	@ViewInject(R.id.search_edt)
	public static TextView mSearch_edt;
	@ViewInject(R.id.search_bt)
	public static TextView mSearch_bt;
	@ViewInject(R.id.author_name)
	public static TextView tvAuthorName;
	@ViewInject(R.id.sign)
	public static TextView tvSignDays;
	@ViewInject(R.id.lin_login)
	public static LinearLayout lin;

	private boolean isLocationShow = false;
	private boolean isNightShowImg = false;

	private SlidingMenu localSlidingMenu;
	private NewsManage mNewsManage;
	private int mThemes;
	private final BaseActivity activity;
	private String userName;
	private String userHeadUrl;
	private UserInfoBean userInfoBean;
	private String token;
	private String isLoginApp;
	private long expire;
	private Gson gson;
	private String phoneNum;
	private String mail;

	public CustomSlidingMenuView(BaseActivity activity) {
		this.activity = activity;
	}

	public SlidingMenu initSlidingMenu() {
		localSlidingMenu = new SlidingMenu(activity);
		localSlidingMenu.setMode(SlidingMenu.LEFT);
		localSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		localSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		localSlidingMenu.setShadowDrawable(R.drawable.shape_slidingmenu_show);
		localSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		localSlidingMenu.setFadeDegree(0.35f);
		// SLIDING_WINDOW attaches to the whole window, so the menu slides the title area along
		// with the content.
		localSlidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_WINDOW);
		// setMenu must run before initView, because injection searches this menu layout for the
		// view ids.
		localSlidingMenu.setMenu(R.layout.layout_wenjin_sideslip);
		localSlidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			@Override
			public void onOpened() {

			}
		});
		localSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
			@Override
			public void onClosed() {

			}
		});
		// initView must come before onResume, which writes to the injected views, and before the
		// setOnClickListener calls below.
		initView();
		onResume();
		mUser.setOnClickListener(this);
		mSearch_bt.setOnClickListener(this);
		mKanTu_tv.setOnClickListener(this);
		mXinWen_tv.setOnClickListener(this);
		mShuZiBao_tv.setOnClickListener(this);
		mShuZiWanBao_tv.setOnClickListener(this);
		mBianMinFuWu_tv.setOnClickListener(this);
		mZhuanTiSuDi_tv.setOnClickListener(this);
		mXinWenBaoLiao_tv.setOnClickListener(this);
		mWeiBoHuDong_tv.setOnClickListener(this);
		mKongBai.setOnClickListener(this);
		mKongBai1.setOnClickListener(this);
		mKongBai2.setOnClickListener(this);
		mLogo.setOnClickListener(this);
		mJinCheng.setOnClickListener(this);
		return localSlidingMenu;
	}

	private void initView() {
		// Fills the static @ViewInject fields by looking up their ids inside the sliding menu's
		// view tree.
		ViewUtils.inject(this, localSlidingMenu);
		mNewsManage = NewsManage.getManage(activity.application.getSQLHelper());
		Intent intent = new Intent();
		intent.setAction("night");
		intent.putExtra("type", 1);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; ids without a case fall through and do nothing.
		switch (v.getId()) {
		case R.id.xinwenbaoliao:
			xinwenbaoliao();
			break;
		case R.id.weibohudong:
			weibohudong();
			break;
		case R.id.kantu:
			kantu();
			break;
		case R.id.xinwen:
			xinwen();
			break;
		case R.id.shuzibao:
			shuzibao();
			break;
		case R.id.shuziwanbao:
			shuziwanbao();
			break;
		case R.id.bianminfuwu:
			bianminfuwu();
			break;
		case R.id.zhuantisudi:
			zhuantisudi();
			break;
		case R.id.search_bt:
			intentData();
			break;
		}

	}

	private void intentData() {

		// Trimmed text only: blank input shows a toast and keeps the menu open; otherwise the menu
		// closes and the text goes to the results screen under "search".
		String strContent = mSearch_edt.getText().toString().trim();
		if (!TextUtils.isEmpty(strContent)) {
			localSlidingMenu.showContent();
			Bundle bundle = new Bundle();
			bundle.putString("search", strContent);
			activity.jumpToActivity(activity, SearchNewsResultActivity.class, bundle);
		} else {
			ToastFactory.getToast(activity, "请输入搜索内容").show();
		}
	}

	/**
	 * 微博互动
	 */
	private void weibohudong() {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri
				.parse("http://m.weibo.cn/u/1000000001");
		intent.setData(content_url);
		activity.startActivity(intent);
	}

	/**
	 * 新闻爆料
	 */
	private void xinwenbaoliao() {
		// Switches the main screen's tab by clicking a child of the static radio group, so the
		// group's own listeners do the change; child 2 is the third button.
		localSlidingMenu.showContent();
		finishMineActivity();
		WenJinMainActivity.mRadioGroupChange.getChildAt(2).performClick();
	}

	/**
	 * 专题速递
	 */
	private void zhuantisudi() {
		finishMineActivity();
		localSlidingMenu.showContent();
		Bundle bundle = new Bundle();
		bundle.putString("url", "http://203.0.113.20/ztsd/");
		bundle.putString("cache", "zhuanti_content");
		activity.jumpToActivity(activity, ZhuanTiSuDiActivity.class, bundle);
	}

	/**
	 * 便民服务
	 */
	private void bianminfuwu() {
		localSlidingMenu.showContent();
		finishMineActivity();
		WenJinMainActivity.mRadioGroupChange.getChildAt(2).performClick();
	}

	/**
	 * 数字晚报
	 */
	private void shuziwanbao() {
		// Today's date as eight digits (year, month, day) is set on static fields together with
		// PAPER = 1 and mDefaultScreen = 0 before the activity starts.
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		MainWanBaoActivity.BBDATA = sdf.format(now);
		MainWanBaoActivity.PAPER = 1;
		DefinedScrollView.mDefaultScreen = 0;
		finishMineActivity();
		localSlidingMenu.showContent();
		Intent intent = new Intent(activity, MainWanBaoActivity.class);
		intent.putExtra("url", "http://app.news.example/sy/db/thwbapp/");
		activity.startActivity(intent);
	}

	/**
	 * 数字报
	 */
	private void shuzibao() {
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		MainActivity.BBDATA = sdf.format(now);

		MainActivity.PAPER = 1;
		DefinedScrollView.mDefaultScreen = 0;
		finishMineActivity();
		localSlidingMenu.showContent();
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("url", "http://app.news.example/sy/db/thrbapp/");
		activity.startActivity(intent);
	}

	/**
	 * 新闻
	 */
	private void xinwen() {
		localSlidingMenu.showContent();
		finishMineActivity();
		WenJinMainActivity.mRadioGroupChange.getChildAt(0).performClick();
	}

	/**
	 * 看图
	 */
	public void kantu() {
		finishMineActivity();
		Bundle bundle = new Bundle();
		bundle.putString("url", "http://app.news.example/dt/");
		bundle.putString("cache", "kantu_content");
		localSlidingMenu.showContent();
		activity.jumpToActivity(activity, KanTuActivity.class, bundle);
	}

	/**
	 * 关闭或返回到主页
	 */
	public void finishMineActivity() {
		// Looks at the top activity of the most recent running task; unless it is
		// WenJinMainActivity, the activity owning this menu is finished so navigation returns
		// toward the main screen.
		ActivityManager manager = (ActivityManager) MeApplication.getMeApplication()
				.getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
		if (!cn.getClassName().equals("com.landevik.wenjin.ui.WenJinMainActivity")) {

			activity.finish();

		}
	}

	public void onResume() {
		// Missing preferences fall back to "0", "false" and "0"; a stored expire that is not a
		// number makes Long.parseLong throw NumberFormatException.
		token = SharePreferences.getToken(activity, "token", "0").toString();
		isLoginApp = SharePreferences.getIsLoginApp(activity, "isLoginApp", "false").toString();
		expire = Long.parseLong(SharePreferences.getExpire(activity, "expire", "0").toString());
		// Runs before the requests because initData creates the Gson instance that both response
		// callbacks use.
		initData();
		RequestParams paramsSign = new RequestParams();
		paramsSign.addBodyParameter("token", token);
		XutilsRequestUtil.requestParamsData(paramsSign,
				"https://app.news.example/wenjin/ownInformation/getOwnSignNum.action", getSignData());

		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		XutilsRequestUtil.requestParamsData(params,
				"https://app.news.example/wenjin/ownInformation/getOwnData.action", getData());
	}

	// 获取个人信息的回调
	private CallBackResponseContent getData() {
		// On a "success" code, the name and avatar replace the cached header and are saved back to
		// preferences for the next initData.
		return new CallBackResponseContent() {
			@Override
			public void getResponseContent(String responseContent) {
				userInfoBean = gson.fromJson(responseContent, UserInfoBean.class);
				if (userInfoBean.getCode() != null && userInfoBean.getCode().equals("success")) {
					// 获取到用户名
					userName = userInfoBean.getData().getNickName();
					// 获取到用户头像，相对路径时补全地址；未设头像（null）时照原样交给图片加载，显示默认图
					userHeadUrl = userInfoBean.getData().getHeadPortrait();
					Log.e("userHeadUrl", String.valueOf(userHeadUrl));
					String headUrl = null;
					if (userHeadUrl == null || userHeadUrl.contains("http")) {
						headUrl = userHeadUrl;
					} else {
						headUrl = "http://app.news.example/wenjin/".substring(0,
								"http://app.news.example/wenjin/".length() - 1) + userHeadUrl;
					}
					phoneNum = userInfoBean.getData().getContactsPhone();
					mail = userInfoBean.getData().getContactsMail();
					tvAuthorName.setVisibility(View.VISIBLE);
					lin.setVisibility(View.GONE);
					tvAuthorName.setText(userName);
					mUser.setClickable(true);
					Log.e("headUrl", String.valueOf(headUrl));
					UniversalImageLoadTool.disCirclePlay(headUrl, mUser, R.drawable.transparent_img, activity);
					// 记录登录信息
					SharePreferences.setUserName(activity, "userName", userName);
					SharePreferences.setUserHeadUrl(activity, "userHead", headUrl);
					SharePreferences.setMail(activity, "mail", mail);
					SharePreferences.setPhone(activity, "phone", phoneNum);
				} else {
					// Any other code resets the header to the logged-out state and also hides the
					// sign-in days, even if the sign callback already showed them.
					tvAuthorName.setVisibility(View.GONE);
					lin.setVisibility(View.VISIBLE);
					mUser.setClickable(true);
					mUser.setImageResource(R.drawable.minehead);
					tvSignDays.setVisibility(View.GONE);
					tvSignDays.setText("");
				}
			}

			@Override
			public void getFailContent(String failContent) {
				// Only toggles name and login views; the avatar and sign-in text keep whatever
				// they showed before.
				tvAuthorName.setVisibility(View.GONE);
				lin.setVisibility(View.VISIBLE);
				Log.e("获取用户信息----", failContent);
			}
		};
	}

	private CallBackResponseContent getSignData() {
		return new CallBackResponseContent() {
			@Override
			public void getResponseContent(String responseContent) {
				SignDaysBean signDaysBean = gson.fromJson(responseContent, SignDaysBean.class);
				Log.e("signDaysBean", signDaysBean.getCode() + "  " + signDaysBean.getData());
				// On success the day count is shown as text, e.g. data "5" displays "您已连续签到5天";
				// otherwise the line is hidden.
				if (signDaysBean.getCode() != null && signDaysBean.getCode().equals("success")) {
					String days = signDaysBean.getData();
					tvSignDays.setVisibility(View.VISIBLE);
					tvSignDays.setText("您已连续签到" + days + "天");
				} else {
					tvSignDays.setVisibility(View.GONE);
					Log.e("连续登录else", responseContent);
				}
			}

			@Override
			public void getFailContent(String failContent) {
				tvSignDays.setVisibility(View.GONE);
				Log.e("连续登录fail", failContent);
			}
		};
	}

	private void initData() {
		// 指定日期格式
		gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();
		String name = SharePreferences.getUserName(activity, "userName", "0").toString();
		String headUrl = SharePreferences.getUserHeadUrl(activity, "userHead", "0").toString();
		// Treated as logged out on first run, once expire (compared with currentTimeMillis, so
		// milliseconds) has passed, or when isLoginApp is "false"; with no saved expire the
		// default 0 is always in the past.
		if (Utils.isFirstRun(activity) || (expire - System.currentTimeMillis()) < 0 || isLoginApp.equals("false")) {
			tvAuthorName.setVisibility(View.INVISIBLE);
			lin.setVisibility(View.VISIBLE);
			mUser.setImageResource(R.drawable.minehead);
			mUser.setClickable(false);
			tvSignDays.setText("");
		} else {
			tvAuthorName.setVisibility(View.VISIBLE);
			lin.setVisibility(View.INVISIBLE);
			// Uses the cached name and avatar URL, which default to "0" when nothing has been
			// saved.
			tvAuthorName.setText(name);
			mUser.setClickable(true);
			UniversalImageLoadTool.disCirclePlay(headUrl, mUser, R.drawable.transparent_img, activity);
		}
	}

}
