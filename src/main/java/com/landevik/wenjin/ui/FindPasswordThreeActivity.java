/*
 * Last input step of password recovery. It takes the account name passed on by
 * FindPasswordTwoActivity and requires two non-empty passwords of at least six characters that
 * match. It then posts an MD5 hash of the password, with that name, to the reset endpoint.
 * submitClick drives the checks in workInputData, and getResponseContent opens
 * FindPasswordFourActivity when the server reports success. Both password fields use this activity
 * as their TextWatcher, which only toggles the submit button.
 */
package com.landevik.wenjin.ui;

import android.content.Intent;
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
 * 找回密码---------》重新设置密码
 * 
 */
@ContentView(R.layout.activity_findpassword_three)
public class FindPasswordThreeActivity extends BaseActivity implements CallBackResponseContent, TextWatcher{
	@ViewInject(R.id.tv_usual_activity_head) private TextView mTextHead;
	@ViewInject(R.id.edit_input_password) private EditText mEditPsd;
	@ViewInject(R.id.edit_input_psdconfirm) private EditText mEditConfirmPsd;
	@ViewInject(R.id.btn_commit_password) private Button mBtnCommit;
	/**
	 * Account name from the "loginname" extra that FindPasswordTwoActivity puts in its bundle,
	 * sent unchanged as the reset request's loginname.
	 */
	private String strNumber;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		ViewUtils.inject(this);
		mTextHead.setText("找回密码");
		getIntentData();
	}
	private void getIntentData() {
		// Both fields feed the same watcher, so an edit in either one re-enables submit.
		mEditPsd.addTextChangedListener(this);
		mEditConfirmPsd.addTextChangedListener(this);
		Intent intent = getIntent();
		if(intent != null){
			strNumber = intent.getExtras().getString("loginname");
		}
	}
	@Override
	public void backClick(View view){
		onBackPressed();
	}
	public void submitClick(View view){
		workInputData();
	}
	private void workInputData() {
		String inputPsd = mEditPsd.getText().toString().trim();
		String inputConfirmPsd = mEditConfirmPsd.getText().toString().trim();
		if(!TextUtils.isEmpty(inputPsd) && !TextUtils.isEmpty(inputConfirmPsd)){
			// The length checks run only after both fields are known to be non-empty, and each
			// field needs at least six characters before the two are compared.
			if(mEditPsd.length()<6){
				ToastFactory.getToast(this, "密码最少为6位").show();
			}else if(mEditConfirmPsd.length()<6){
				ToastFactory.getToast(this, "密码最少为6位").show();
			}else if(inputPsd.equals(inputConfirmPsd)){
				//MD5加密
				String mdString = Utils.md5(inputPsd);
				//请求设置密码
				RequestParams params = new RequestParams();
				params.addBodyParameter("loginname", strNumber);
				params.addBodyParameter("passwd", mdString);
				// The reply is handled by this activity's getResponseContent.
				XutilsRequestUtil.requestParamsData(params, "https://app.news.example/wenjin/userLoginAndRegister/fPwdUpPassword.action", this);
			}
			else{
				ToastFactory.getToast(this, "输入密码不一致，请重输").show();
			}
		}else{
			ToastFactory.getToast(this, "请输入密码信息").show();
		}
	}
	@Override
	public void getResponseContent(String result) {
		if(!TextUtils.isEmpty(result)){
			try {
				JSONObject j0 = new JSONObject(result);
				String code = j0.getString("code");
				// Any code other than "success" counts as failure. FindPasswordFourActivity is
				// opened with no bundle.
				if("success".equals(code)){
					jumpToActivity(this, FindPasswordFourActivity.class, null);
				}
				else{
					ToastFactory.getToast(this, "密码修改失败！").show();
				}
			} catch (JSONException e) {
				// Unparseable replies are only logged, and an empty reply is skipped without a
				// toast, so the user gets no feedback in either case.
				e.printStackTrace();
			}
		}
	}
	@Override
	public void getFailContent(String result) {
		Log.e("找回密码----", result);
	}
	@Override
	public void afterTextChanged(Editable arg0) {
		
	}
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		// Paired with onTextChanged on every edit, this leaves submit clickable after any change,
		// including deleting all the text. workInputData's empty check covers that case.
		mBtnCommit.setClickable(false);
		mBtnCommit.setBackgroundResource(R.drawable.shape_findpassword_unpress);
	}
	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		mBtnCommit.setClickable(true);
		mBtnCommit.setBackgroundResource(R.drawable.shape_findpassword_press);
		
	}
}
