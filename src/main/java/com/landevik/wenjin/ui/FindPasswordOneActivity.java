/*
 * First step of password recovery. It checks that the typed text is a phone number or an email
 * address, asks the server whether that account is registered, and opens FindPasswordTwoActivity
 * for a registered one. nextClick runs initData, which validates the text and posts it. The reply
 * arrives in getResponseContent, which forwards the inputData and isNumber values set by the
 * latest initData call.
 */
package com.landevik.wenjin.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.Utils;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calbedor.taihang.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码------>输入给手机号或邮箱
 * 
 */
@ContentView(R.layout.activity_findpassword_one)
public class FindPasswordOneActivity extends BaseActivity implements CallBackResponseContent, TextWatcher{
	@ViewInject(R.id.edit_findpassword_one) private EditText mEditNumber;
	@ViewInject(R.id.tv_usual_activity_head) private TextView mTextHead;
	@ViewInject(R.id.btn_phone_mail) private Button mButton;
	private boolean isPhone = false;
	private boolean isEmail = false;
	/**
	 * Holds "phone" or "email" for the last posted input, so step two can label where the code
	 * goes.
	 */
	private String isNumber;
	private String inputData;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		ViewUtils.inject(this);
		mTextHead.setText("找回密码");
		mEditNumber.addTextChangedListener(this);
	}
	@Override
	public void backClick(View view){
		onBackPressed();
	}
	public void nextClick(View view){
		initData();
	}
	public void clearEditClick(View view){
		mEditNumber.setText(null);
	}
	/*校验输入的手机号或邮箱是否已注册*/
	private void initData() {
		inputData = mEditNumber.getText().toString().trim();
		if(!TextUtils.isEmpty(inputData)){
			isPhone = Utils.isMobileNO(inputData);
			isEmail = Utils.isEmail(inputData);
			RequestParams params = new RequestParams();
			// Text that passes both format checks sends both parameters, and isNumber ends as
			// "email" because that branch runs last.
			if(isPhone){
				params.addBodyParameter("phone", inputData);
				isNumber = "phone";
			}
			if(isEmail){
				params.addBodyParameter("mail", inputData);
				isNumber = "email";
			}
			if(isPhone || isEmail){
				XutilsRequestUtil.requestParamsData(params, "https://app.news.example/wenjin/userLoginAndRegister/checkPhoneMail.action", this);
			}else{
				ToastFactory.getToast(this, "输入号码格式不正确").show();
			}
		}else{
			ToastFactory.getToast(this, "请输入注册号码").show();
		}
	}
	@Override
	public void getResponseContent(String result) {
		if(!TextUtils.isEmpty(result)){
			try {
				JSONObject j0 = new JSONObject(result);
				String code = j0.getString("code");
				if(code != null){
					// The toasts show that "success" is read as the account not being registered,
					// and "fail" as registered, which is the case that moves on to step two.
					if("success".equals(code)){
						ToastFactory.getToast(this, "该账号未注册").show();
					}else if("fail".equals(code)){
						Bundle bundle = new Bundle();
						bundle.putString("inputData", inputData);
						bundle.putString("isNumber", isNumber);
						jumpToActivity(this, FindPasswordTwoActivity.class, bundle);
					}
				}
			} catch (JSONException e) {
				// Malformed JSON or a missing "code" key lands here and is only logged, so the
				// screen stays as it is.
				e.printStackTrace();
			}
		}else{
			// An empty reply is taken as a failed request.
			ToastFactory.getToast(this, "网络请求失败").show();
		}
	}

	@Override
	public void getFailContent(String result) {
		Log.e("找回密码----", result);
	}
	@Override
	public void afterTextChanged(Editable arg0) {}
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		// beforeTextChanged and onTextChanged fire as a pair on every edit, so the button always
		// ends up clickable, even after the field is cleared. initData's empty check then shows a
		// toast instead of sending.
		mButton.setClickable(false);
		mButton.setBackgroundResource(R.drawable.shape_findpassword_unpress);
	}
	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		mButton.setClickable(true);
		mButton.setBackgroundResource(R.drawable.shape_findpassword_press);
	}



}
