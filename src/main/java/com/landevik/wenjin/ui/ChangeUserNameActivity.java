/*
 * Edits the user's nickname, limited to 10 characters, and sends it to the server with the stored
 * token. A text watcher trims input over the limit, and onResume loads the token and the Gson
 * parser. The finish button posts the name and returns the outcome to the caller. On a successful
 * reply the new name is also saved in preferences, and either reply closes the screen with
 * RESULT_OK.
 */
package com.landevik.wenjin.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.entity.CheckPhoneMailBean;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.landevik.wenjin.widget.ClearEditText;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.http.RequestParams;
import com.calbedor.taihang.R;

/**
 * @ClassName: ChangeUserNameActivity
 * @Description: 修改用户昵称
 */
public class ChangeUserNameActivity extends BaseActivity {

	private ClearEditText userName;
	private Gson gson;
	private String token;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_change_username);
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
		textView.setText("修改昵称");
		userName = (ClearEditText) findViewById(R.id.et_username);
		
		/**
		 * 对编辑框的内容长度进行监听
		 */
		userName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// 如果字数超过10个
				if (userName.length() > 10) {
					String str = s.toString();
					// 获取光标当前位置  
					int selectionStart = userName.getSelectionStart();
					int selectionEnd = userName.getSelectionEnd();
					if (selectionStart==selectionEnd && selectionStart<str.length() && selectionStart>=1){
						// 删除光标前的一个字符       
						str = str.substring(0, selectionStart-1) + str.substring(selectionStart);
					} else {
						str = str.substring(0, s.length() - 1);
					}
					// 去除掉多余的部分   
					userName.setText(str);
					// 设置光标在确定值的最后一位   
					userName.setSelection(userName.getText().length());
				}
			}
		});
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		token = SharePreferences.getToken(ChangeUserNameActivity.this,
				"token", "0").toString();
		gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss")
				.create();
	}

	/**
	 * 对昵称进行修改
	 */
	@SuppressWarnings("deprecation")
	public void onchangeNameFinishClick(View view) {
		final Intent intent  = getIntent();
		// Empty names are rejected locally; names made only of whitespace are not.
		if (!TextUtils.isEmpty(userName.getText().toString())) {
			RequestParams paramsNickName = new RequestParams();
			paramsNickName.addBodyParameter("token", token);
			paramsNickName.addBodyParameter("nickName", userName.getText().toString());
			XutilsRequestUtil.requestParamsData(paramsNickName,"https://app.newsportal.example/wenjin/ownInformation/upOwnNickName.action", new CallBackResponseContent() {

				@Override
				public void getResponseContent(String result) {
					CheckPhoneMailBean nickNameBean = gson.fromJson(result,
							CheckPhoneMailBean.class);
					if (nickNameBean.getCode() != null && nickNameBean.getCode().equals("success")) {
						ToastFactory.getToast(ChangeUserNameActivity.this, "昵称修改成功").show();
						SharePreferences.setUserName(ChangeUserNameActivity.this, "userName", userName.getText().toString());
						// The name is written into the launching intent, which is returned as the
						// result, so the caller reads "name"; an empty string signals failure.
						intent.putExtra("name", userName.getText().toString());
					} else {
						intent.putExtra("name", "");
						ToastFactory.getToast(ChangeUserNameActivity.this, "昵称修改不成功").show();
					}
					// RESULT_OK is set on both outcomes, so callers must check the "name" extra
					// rather than the result code.
					ChangeUserNameActivity.this.setResult(Activity.RESULT_OK, intent);
					finish();
				}

				@Override
				public void getFailContent(String result) {
					// A failed request only logs; the screen stays open and no result is set.
					Log.e("修改昵称----", result);
				}
			});
		} else {
			ToastFactory.getToast(this, "昵称不能为空").show();
		}
	}
	
}
