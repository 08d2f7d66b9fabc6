/*
 * Lets the user replace their phone number. The typed number is checked locally, then sent to the
 * server along with the stored token. The result goes back to the calling screen as a "phone"
 * extra, and the screen closes. The token and the Gson instance are loaded in onResume, so both
 * are set before any click can send a request. On success the new number is also saved to shared
 * preferences. On a rejected response the extra is an empty string, while a failed request only
 * logs and leaves the screen open.
 */
package com.landevik.wenjin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.entity.CheckPhoneMailBean;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.Utils;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.landevik.wenjin.widget.ClearEditText;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.http.RequestParams;
import com.calbedor.taihang.R;

/**
 * 修改手机号
 */
public class ChangeUserPhoneActivity extends BaseActivity {

	/**
	 * Read both when the request is built and again inside the response callback.
	 */
	private ClearEditText userPhone;
	private String token;
	private Gson gson;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_phone);
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}
	// 初始化参数
	private void initView() {
		((TextView) findViewById(R.id.tv_usual_activity_head)).setText("修改手机号");
		userPhone = (ClearEditText) findViewById(R.id.et_username);
	}

	// 加载数据
	private void initData() {
		// Re-read on every resume; the string "0" is used when no token is stored.
		token = SharePreferences.getToken(ChangeUserPhoneActivity.this, "token", "0").toString();
		// The date pattern only matters for date fields in the parsed response bean.
		gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();
	}
	public void onChangePhoneFinishClick(View v) {
		// The launching intent is reused as the result, so any extras the caller put in come back
		// together with "phone".
		final Intent intent = getIntent();
		// An empty field makes the click do nothing, with no toast.
		if (!TextUtils.isEmpty(userPhone.getText().toString())) {
			if (Utils.isMobileNO(userPhone.getText().toString())) {
				RequestParams paramsNickName = new RequestParams();
				paramsNickName.addBodyParameter("token", token);
				paramsNickName.addBodyParameter("phone", userPhone.getText().toString());
				XutilsRequestUtil.requestParamsData(paramsNickName,
						"https://app.newsapp.example/wenjin/ownInformation/upOwnPhone.action",
						new CallBackResponseContent() {
							@Override
							public void getResponseContent(String result) {
								// Only a non-null code equal to "success" counts as success;
								// anything else takes the failure branch.
								CheckPhoneMailBean nickNameBean = gson.fromJson(result, CheckPhoneMailBean.class);
								if (nickNameBean.getCode() != null && nickNameBean.getCode().equals("success")) {
									ToastFactory.getToast(ChangeUserPhoneActivity.this, "手机号修改成功").show();
									SharePreferences.setPhone(ChangeUserPhoneActivity.this, "phone", userPhone.getText().toString());
									// The number is read from the field when the response arrives,
									// not when the request was sent.
									intent.putExtra("phone", userPhone.getText().toString());
								} else {
									ToastFactory.getToast(ChangeUserPhoneActivity.this, "手机号修改不成功").show();
									intent.putExtra("phone", "");
								}
								// RESULT_OK is returned on both branches, so the caller tells
								// success from failure by whether "phone" is empty.
								setResult(RESULT_OK, intent);
								finish();
							}

							@Override
							public void getFailContent(String result) {
								// No result is set and the screen stays open, so the user can try
								// again.
								Log.e("修改手机号----", result);
							}
						});
			} else {
				ToastFactory.getToast(ChangeUserPhoneActivity.this, "手机号格式不正确").show();
			}
		} 
	}
}
