/*
 * Lets the user enter a new email address and, if the server reports it usable, moves on to
 * GetIdentifyNumActivity to verify it. onResume reads the stored token and builds the Gson used to
 * parse replies, so the click handler depends on onResume having run. An address in an invalid
 * format is rejected locally with a toast before any request is sent.
 */
package com.landevik.wenjin.ui;

import android.content.Intent;
import android.os.Bundle;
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
 * @ClassName: ChangeUserMail
 * @Description: 修改用户邮箱
 */
public class ChangeUserMailActivity extends BaseActivity {
	private ClearEditText userMail;
	private Gson gson;
	private String token;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_change_mail);
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}
	
	/**
	 * 初始化界面
	 */
	private void initView() {
		TextView textView = (TextView) findViewById(R.id.tv_usual_activity_head);
		textView.setText("修改邮箱");
		userMail = (ClearEditText) findViewById(R.id.et_username);
	}
	
	private void initData() {
		token = SharePreferences.getToken(ChangeUserMailActivity.this,
				"token", "0").toString();
		// Recreated on every resume; the callback below parses with whichever instance is current.
		gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss")
				.create();
	}

	/**
	 * 点击完成按钮
	 */
	@SuppressWarnings("deprecation")
	public void onChangeMailFinishClick(View v) {
		final String mail = userMail.getText().toString();
		// This is a format check only; whether the address is available is decided by the server's
		// code.
		if(Utils.isEmail(mail)){
			RequestParams paramsNickName = new RequestParams();
			paramsNickName.addBodyParameter("mail", mail);
			XutilsRequestUtil.requestParamsData(paramsNickName,"https://app.newsportal.example/wenjin/userLoginAndRegister/checkPhoneMail.action", new CallBackResponseContent() {
				@Override
				public void getResponseContent(String result) {
					CheckPhoneMailBean nickNameBean = gson.fromJson(result, CheckPhoneMailBean.class);
					// "success" means the address is not yet registered. The flow continues in
					// GetIdentifyNumActivity in CHANGE mode with the address as registerNum, and
					// this screen closes.
					if (nickNameBean.getCode() != null && nickNameBean.getCode().equals("success")) {
						Intent intent = new Intent(activity, GetIdentifyNumActivity.class);
						intent.putExtra("regOrChange", GetIdentifyNumActivity.CHANGE);
						intent.putExtra("registerNum", mail);
						startActivity(intent);
						finish();
					} else {
						ToastFactory.getToast(activity, "该邮箱已经注册过").show();
					}
				}
				@Override
				public void getFailContent(String result) {
					// A failed request is only logged; the user stays on this screen and can tap
					// again.
					Log.e("用户信息----", result);
				}
			});
		}else{
			ToastFactory.getToast(ChangeUserMailActivity.this, "邮箱格式不正确").show();
		}
	}
}
