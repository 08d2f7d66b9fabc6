/*
 * Middle step of password recovery. It shows whether the code goes to a phone or an email,
 * requests a verification code for the account name from step one, and validates the code the user
 * types. On entry it fires the resend button's click. onGetAuthonum posts the send request and
 * starts a worker thread that lowers the shared time field once per second. That thread sends
 * messages to handler, which updates the resend button on the UI thread and re-enables it when the
 * count ends. A code the server accepts passes loginname on to FindPasswordThreeActivity, while
 * wrong codes only raise a toast.
 */
package com.landevik.wenjin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calbedor.taihang.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码------>输入验证码
 * 
 */
@ContentView(R.layout.activity_findpassword_two)
public class FindPasswordTwoActivity extends BaseActivity implements CallBackResponseContent, TextWatcher{
	@ViewInject(R.id.tv_usual_activity_head) private TextView mTextHead;
	@ViewInject(R.id.edit_input_authcode) private EditText mEditAuthCode;
	@ViewInject(R.id.btn_again_sendauthcode) private Button mBtnAgain;
	@ViewInject(R.id.btn_commit_adutor) private Button mBtnCommit;
	@ViewInject(R.id.text_get_authcode_to) private TextView mTextShow;
	/**
	 * Phone number or email from step one. It is sent as loginname in both the send and the
	 * validate requests and is forwarded to step three.
	 */
	private String strNumber;
	/**
	 * Seconds left in the resend countdown. The worker thread decrements it, and handler sets it
	 * back to 120 after the count ends, so the next send starts a full countdown.
	 */
	private int time=120;
	  @Override
	  protected void onCreate(Bundle arg0) {
		  super.onCreate(arg0);
		  ViewUtils.inject(this);
		  mTextHead.setText("找回密码");
		  getIntentData();
		 
	  }

		private void getIntentData() {
			mEditAuthCode.addTextChangedListener(this);
			Intent intent = getIntent();
			if(intent != null){
				Bundle bundle = intent.getExtras();
				strNumber = bundle.getString("inputData");
				String isShow = bundle.getString("isNumber");
				// isNumber is "phone" or "email" as set by FindPasswordOneActivity. Any other
				// value leaves the label with its layout text.
				if("phone".equals(isShow))mTextShow.setText("手机");
				else if("email".equals(isShow))mTextShow.setText("邮箱");

				// Fires the resend button's click handler at once, so the first code request needs
				// no tap from the user.
				mBtnAgain.performClick();
			}
		}
		@Override
		public void backClick(View view){
			onBackPressed();
		}
		/*获取验证码*/
		public void onGetAuthonum(View view){
			RequestParams params = new RequestParams();
			params.addBodyParameter("loginname", strNumber);
			// This activity's getResponseContent handles the reply and only reports whether
			// sending worked. Validation uses its own callback further down.
			XutilsRequestUtil.requestParamsData(params, "https://app.news.example/wenjin/userLoginAndRegister/fPwdSendCoad.action", this);
			mBtnAgain.setBackgroundResource(R.drawable.shape_sendauthcode_press);
			// The button stays unclickable until handler gets -8, so a user tap cannot start a
			// second countdown thread while one is running.
			mBtnAgain.setClickable(false);
			mBtnAgain.setText("再次发送(" + time + ")");
			new Thread(new Runnable() {
				@Override
				public void run() {
					// With time at 120, the messages show 120, 119 and so on down to 1, one per
					// second. The decrement after the label reads 1 brings time to 0 and ends the
					// loop, and -8 then restores the button, about two minutes in all.
					while(time>0){
						// The worker only sends messages. All button changes happen in handler on
						// the UI thread.
						handler.sendEmptyMessage(-9);
						if(time <= 0)break;
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						time--;
					}
					handler.sendEmptyMessage(-8);
				}
			}).start();
		}
		public void submitClick(View view){
			workInputData();
		}
		private void workInputData() {
			String inputAuthCode = mEditAuthCode.getText().toString().trim();
			if(!TextUtils.isEmpty(inputAuthCode)){
				RequestParams params = new RequestParams();
				params.addBodyParameter("loginname", strNumber);
				params.addBodyParameter("identify", inputAuthCode);
				// An anonymous callback keeps the validation reply apart from the send-code reply
				// handled by the activity itself. Inside it, FindPasswordTwoActivity.this refers
				// to the activity.
				XutilsRequestUtil.requestParamsData(params, "https://app.news.example/wenjin/userLoginAndRegister/fPwdValiCoad.action", new CallBackResponseContent() {
					@Override
					public void getResponseContent(String result) {
						if(!TextUtils.isEmpty(result)){
							try {
								JSONObject j0 = new JSONObject(result);
								String code = j0.getString("code");
								if("success".equals(code)){
									Bundle bundle = new Bundle();
									// This key matches the extra that FindPasswordThreeActivity
									// reads in its getIntentData.
									bundle.putString("loginname", strNumber);
									jumpToActivity(FindPasswordTwoActivity.this, FindPasswordThreeActivity.class, bundle);
								}
								else{
									ToastFactory.getToast(FindPasswordTwoActivity.this, "验证码错误！").show();
								}
							} catch (JSONException e) {
								// Bad JSON or a missing "code" key is only logged, and an empty
								// reply does nothing.
								e.printStackTrace();
							}
						}
					}
					@Override
					public void getFailContent(String result) {
						Log.e("验证码----", result);
						
					}
				});
			}else{
				ToastFactory.getToast(this, "请输入验证码").show();
			}
		
	}
		
		@Override
		public void getResponseContent(String result) {
			if(!TextUtils.isEmpty(result)){
				try {
					JSONObject j0 = new JSONObject(result);
					String code = j0.getString("code");
					// Any code other than "success", including unexpected values, gets the failure
					// toast that asks the user to send again.
					if("success".equals(code)){
						ToastFactory.getToast(this, "验证码发送成功，请查看").show();
					}
					else{
						ToastFactory.getToast(this, "验证码发送失败，请再次发送").show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		@Override
		public void getFailContent(String result) {
			Log.e("验证码----", result);
		}
		@Override
		public void afterTextChanged(Editable arg0) {
			
		}
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			// Paired with onTextChanged on every edit, this leaves submit clickable after any
			// change. workInputData's empty check catches a cleared field.
			mBtnCommit.setClickable(false);
			mBtnCommit.setBackgroundResource(R.drawable.shape_findpassword_unpress);
		}
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			mBtnCommit.setClickable(true);
			mBtnCommit.setBackgroundResource(R.drawable.shape_findpassword_press);
			
		}

	
		/**
		 * Built with the no-argument constructor while the activity is created on the main thread,
		 * so handleMessage runs on the UI thread and may change mBtnAgain. -9 refreshes the
		 * countdown label from time, and -8 ends the countdown by restoring the button and
		 * resetting time to 120.
		 */
		Handler handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					if(msg.what == -9){
						mBtnAgain.setText("再次发送("+time+")");
					}
					else if(msg.what == -8){
						mBtnAgain.setText("发送验证码");
						mBtnAgain.setClickable(true);
						mBtnAgain.setBackgroundResource(R.drawable.shape_sendauthcode_unpress);
						time = 120;
					}
				};
		};
	}
