/*
 * A settings screen with three rows, font size, cache clearing and version check, each dispatched
 * by view id in onClick. Font size is stored in preferences as "1" to "3". Clearing wipes the
 * database's like data and deletes files in the external taihang_news folder. The version check
 * posts the app version to the update service; on "success" it opens CheckVersionActivity with the
 * parsed UpdateVersionBean.
 */
package com.landevik.wenjin.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.dao.NewsManage;
import com.landevik.wenjin.entity.UpdateVersionBean;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.Utils;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calbedor.taihang.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面，包括清除缓存和版本信息
 * 
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private NewsManage mNewsManage;

	@ViewInject(R.id.rl_skip_to_my_zihao)
	private RelativeLayout m_rl_zihao;

	@ViewInject(R.id.rl_skip_to_my_clear)
	private RelativeLayout m_rl_clear;

	@ViewInject(R.id.rl_skip_to_my_version)
	private RelativeLayout m_rl_version;

	@ViewInject(R.id.tv_version)
	private TextView m_tv_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set here, and ViewUtils.inject must come after it so the @ViewInject
		// fields resolve against this layout.
		setContentView(R.layout.activity_setting);
		ViewUtils.inject(this);

		initView();
	}

	private void initView() {
		// clear() relies on mNewsManage, which is set only here from the application's SQL helper.
		mNewsManage = NewsManage.getManage(application.getSQLHelper());
		m_rl_clear.setOnClickListener(this);
		m_rl_version.setOnClickListener(this);
		m_rl_zihao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_skip_to_my_clear:
			clear();
			break;
		case R.id.rl_skip_to_my_zihao:
			zihao();
			break;
		case R.id.rl_skip_to_my_version:
			checkVersion();
			break;
		}
	}

	private void checkVersion2() {
		Toast.makeText(SettingActivity.this, "已经是最新版本", Toast.LENGTH_LONG).show();
		m_tv_version.setText("已经是最新版本");
	}

	// 字号：小、中、大依次保存为"1"、"2"、"3"，下一篇打开的新闻按此显示
	private void zihao() {
		new AlertDialog.Builder(this).setTitle("字号设置")
				.setItems(new String[] { "小", "中", "大" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the zero-based index of the tapped item, so adding one stores 小
						// as "1" and 大 as "3".
						SharePreferences.setFontSize(activity, "fontSize", String.valueOf(which + 1));
					}
				}).show();
	}

	private void checkVersion() {
		String version = Utils.getAppVersionName(activity);
		if (version != "0") {
			RequestParams requestParams = new RequestParams();
			// The version name goes as appkey, with type fixed to "0".
			requestParams.addBodyParameter("appkey", version);
			requestParams.addBodyParameter("type", "0");
			XutilsRequestUtil.requestParamsData(requestParams,
					"https://app.news.example/wenjin/upEditionCol/upEdition.action",
					new CallBackResponseContent() {

						@Override
						public void getResponseContent(String result) {
							if (!TextUtils.isEmpty(result)) {
								try {
									JSONObject obj = new JSONObject(result);
									String code = obj.getString("code");
									// The JSON "code" decides the outcome: "success" carries the
									// new version in "data", "fail" means no update, and "error"
									// means the server is busy. Any other code, or a JSON error,
									// shows nothing.
									if ("success".equals(code)) {
										Gson gson = new Gson();
										UpdateVersionBean updateVersionBean = gson
												.fromJson(obj.getString("data"),
														UpdateVersionBean.class);
										if (updateVersionBean != null) {
											Bundle bundle = new Bundle();
											// The bean is passed as a Serializable under
											// "updateBean" for CheckVersionActivity to read.
											bundle.putSerializable(
													"updateBean",
													updateVersionBean);
											activity.jumpToActivity(activity,
													CheckVersionActivity.class,
													bundle);
										}
									} else if ("fail".equals(code)) {
										m_tv_version.setText("已是最新版本");
										ToastFactory.getToast(activity,
												"已是最新版本").show();
									} else if ("error".equals(code)) {
										ToastFactory.getToast(activity,
												"服务器忙，请稍后再试").show();
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}

						// A failed request gives the user no feedback.
						@Override
						public void getFailContent(String result) {
						}
					});
		} else {
			ToastFactory.getToast(activity, "已是最新版本").show();
		}
	}

	// 清除所有缓存
	private void clear() {
		// 数据库
		mNewsManage.clearLikeData();
		// 相应文件
		File mFile = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "taihang_news");
		// Only files directly inside the folder are deleted. mFile.delete removes the folder only
		// if it is then empty, so a subfolder keeps it in place.
		if (mFile != null && mFile.exists() && mFile.isDirectory()) {
			for (File file : mFile.listFiles()) {
				file.delete();// 删除目录下所有文件
			}
			mFile.delete();
		}

		// The success toast appears whether or not the folder existed.
		ToastFactory.getToast(this, "清除成功").show();
	}
}
