/*
 * Runs the startup chain before the main screen. With no network it waits 3 s and opens
 * WenJinMainActivity. Otherwise it fetches the base configuration XML, stores it in the database,
 * and saves the notify and refresh addresses to preferences. Next it fetches the default push feed
 * from the notify address and caches it to a file, then fetches ads. Homepage ads are stored in
 * the database. If start-screen ads exist, AdShowActivity opens after 1 s; otherwise the main
 * screen does. Every failure along the chain goes to the main screen through the same handler,
 * which also finishes this activity.
 */
package com.landevik.wenjin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.control.MeApplication;
import com.landevik.wenjin.dao.NewsManage;
import com.landevik.wenjin.entity.AdBean;
import com.landevik.wenjin.entity.AdBeanArray;
import com.landevik.wenjin.entity.NewsItemBean;
import com.landevik.wenjin.entity.WcmBasicData;
import com.landevik.wenjin.util.FileUtilCache;
import com.landevik.wenjin.util.NetUtil;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.StringUtil;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.XmlParse;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.calbedor.taihang.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * splashActivity ,主要用来加载配置文件和广告读取
 * 
 */
// 加载基础配置文件并存入数据库（推送地址和刷新地址）
@ContentView(R.layout.activity_splash)
public class SplashActivity extends FragmentActivity implements
		CallBackResponseContent {

	/**
	 * These strings are keys passed to NewsManage and SharePreferences; BASE_DATA is also read
	 * back by SearchNewsResultActivity.
	 */
	public static final String BASE_DATA = "wcmBaseData";// 基础数据
	public static final String AD_INDEX = "indexAd";// 首页广告
	public static final String DEFAULT_URL = "defaultWcmUrl";// 默认推送地址
	public static final String DEFAULT_REFRESH_TIME_TIME = "defaultRefreshTimeTime";// 默认刷新时间
	public static final String DEFAULT_REFRESH_TIME_URL = "defaultRefreshTimeUrl";// 默认刷新地址

	/**
	 * The file name under which FileUtilCache writes the raw default push XML.
	 */
	public static final String DEFAULT_DATA = "wcm_default_data.xml";// 默认推送数据缓存文件

	/**
	 * Message codes for the handler: GO_MAIN opens the main screen, and GO_AD opens the ad screen
	 * with a bundle in msg.obj.
	 */
	private static final int GO_MAIN = 0;
	private static final int GO_AD = 1;

	private NewsManage mNewsManage;

	// Handler:跳转到不同界面
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GO_MAIN:
				jumpToActivity(SplashActivity.this,
						WenJinMainActivity.class, null);
				finish();
				break;
			case GO_AD:
				Bundle bundle = (Bundle) msg.obj;
				// GO_AD without a bundle does nothing, which would leave the splash on screen.
				// getResponseContent always attaches one.
				if (bundle != null) {
					jumpToActivity(SplashActivity.this, AdShowActivity.class,
							bundle);
					finish();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mNewsManage = NewsManage.getManage(MeApplication.getMeApplication().getSQLHelper());
		workData();
	}

	// 去获取数据，首先去判断网络状态不通跳转到main
	private void workData() {
		int state = NetUtil.getNetworkState(this);
		if (state == NetUtil.NETWORN_NONE) {
			// With no connection no request is made, and the main screen opens after 3000 ms.
			handler.sendEmptyMessageDelayed(GO_MAIN, 3000);
		} else {
			getSearchPushData();
		}
	}

	// 获取广告数据
	private void getAdData() {
		XutilsRequestUtil.requestParamsData("https://app.news.example/wenjin/ad/getAds.action", this);
	}

	// 获取推送地址等基础配置信息
	private void getSearchPushData() {
			XutilsRequestUtil.requestParamsData("http://app.news.example/cs.xml",
					new CallBackResponseContent() {
						@Override
						public void getResponseContent(String result) {
							if (!TextUtils.isEmpty(result)) {
								WcmBasicData wcmBasicData = (WcmBasicData) new XmlParse()
										.getXmlObject(StringUtil
												.string2InputStream(result),
												WcmBasicData.class);

								if (wcmBasicData != null) {
									// 查看数据库是否有数据
									WcmBasicData myData = mNewsManage
											.getBaseDataFromDB(BASE_DATA);
									if (myData != null) {
										if (mNewsManage
												.deleteTableData(BASE_DATA)) {
											mNewsManage.saveBaseDataToDB(
													wcmBasicData, BASE_DATA);
										} else {
											mNewsManage.saveBaseDataToDB(
													wcmBasicData, BASE_DATA);
										}
									} else {
										mNewsManage.saveBaseDataToDB(
												wcmBasicData, BASE_DATA);
									}
									// 保存推送地址和刷新地址到Xml
									getDefaultPushData(wcmBasicData.getNotifyurl());
									SharePreferences.setTimeLimit(DEFAULT_URL,
											SplashActivity.this, DEFAULT_URL,
											wcmBasicData.getNotifyurl());
									SharePreferences.setTimeLimit(
											DEFAULT_REFRESH_TIME_URL,
											SplashActivity.this,
											DEFAULT_REFRESH_TIME_URL,
											wcmBasicData.getNotifylpturl());
								} else {
									// If the configuration cannot be parsed, the rest of the chain
									// is skipped and the main screen opens at once.
									handler.sendEmptyMessage(GO_MAIN);
								}
							} else {
								handler.sendEmptyMessage(GO_MAIN);
							}
						}

						@Override
						public void getFailContent(String result) {
							handler.sendEmptyMessage(GO_MAIN);
						}
					});
	}

	// 获取默认的推送数据
	private void getDefaultPushData(String requestUrl) {
		XutilsRequestUtil.requestParamsData(requestUrl,
				new CallBackResponseContent() {

					@Override
					public void getResponseContent(String result) {
						if (!TextUtils.isEmpty(result)) {
							// 采用xml 转换
							List<NewsItemBean> channelList = new XmlParse()
									.getXmlList(
											StringUtil
													.string2InputStream(result),
											NewsItemBean.class, "d");
							// The feed is cached only when it parses into at least one "d" item,
							// but the ad request follows either way. Only an empty body or a
							// failed request ends the chain here.
							if (channelList != null && channelList.size() > 0) {
								// 保存XML
								FileUtilCache.writeSpecifyFile(
										SplashActivity.this, DEFAULT_DATA,
										result);
								getAdData();
							} else {
								getAdData();
							}
						} else {
							handler.sendEmptyMessage(GO_MAIN);
						}
					}

					@Override
					public void getFailContent(String result) {
						handler.sendEmptyMessage(GO_MAIN);
					}
				});
	}

	// 获取广告信息
	@Override
	public void getResponseContent(String result) {
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String code = jsonObject.getString("code");
				if ("success".equals(code)) {
					JSONObject data = jsonObject.getJSONObject("data");
					// homepage首页广告 logincourse启动页广告
					Gson gson = new Gson();
					// Inside "data", "logincourse" holds the start-screen ads and "homepage" the
					// main-page ads; both are parsed as AdBean lists with Gson.
					List<AdBean> adBeans = gson.fromJson(
							data.getString("logincourse"),
							new TypeToken<List<AdBean>>() {
							}.getType());
					List<AdBean> adBeanIndex = gson.fromJson(
							data.getString("homepage"),
							new TypeToken<List<AdBean>>() {
							}.getType());
					if (adBeanIndex != null && adBeanIndex.size() > 0) {
						// 首页广告弄到数据库
						List<AdBean> adBeansCache = mNewsManage
								.getAdFromDB(AD_INDEX);
						// Cached homepage ads are replaced only if the delete succeeds. If it
						// fails, the old ads stay and a toast reports the failure. With no cache,
						// the new ads are saved directly.
						if (adBeansCache != null) {
							if (mNewsManage.deleteTableData(AD_INDEX)) {
								mNewsManage.saveAdToDB(adBeanIndex, AD_INDEX);
							} else {
								ToastFactory.getToast(this, "更新广告失败")
										.show();
							}
						} else {
							mNewsManage.saveAdToDB(adBeanIndex, AD_INDEX);
						}
					}
					// 启动页广告弄到activity
					if (adBeans != null && adBeans.size() > 0) {
						// AdBeanArray wraps the list so it travels in the bundle as one
						// Serializable under "adbeans".
						AdBeanArray adBeanArray = new AdBeanArray(adBeans);
						Bundle bundle = new Bundle();
						bundle.putSerializable("adbeans", adBeanArray);
						Message message = handler.obtainMessage(GO_AD);
						message.obj = bundle;
						// Jumps after a parsed response wait 1000 ms. A JSON error or a failed
						// request jumps immediately.
						handler.sendMessageDelayed(message, 1000);
					} else {
						// 没有启动页广告，去首页
						handler.sendEmptyMessageDelayed(GO_MAIN, 1000);
					}
				} else {
					// 请求未成功，去首页
					handler.sendEmptyMessageDelayed(GO_MAIN, 1000);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// 数据解析失败，去首页
				handler.sendEmptyMessage(GO_MAIN);
			}
		} else {
			// 没有返回内容，去首页
			handler.sendEmptyMessageDelayed(GO_MAIN, 1000);
		}
	}

	@Override
	public void getFailContent(String result) {
		handler.sendEmptyMessage(GO_MAIN);
	}

	/**
	 * Extras are added only when a bundle is given; GO_MAIN passes null.
	 */
	public void jumpToActivity(Context context, Class<?> targetActivity,
			Bundle bundle) {
		Intent intent = new Intent(context, targetActivity);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	// 返回键事件处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so the splash stays until the handler moves
			// on.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
