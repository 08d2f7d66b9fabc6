/*
 * Shows the user agreement and returns the choice to the caller. Both buttons finish with
 * RESULT_OK and the boolean extra "isAgree": true for agree, false for refuse.
 */
package com.landevik.wenjin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calbedor.taihang.R;

/**
 *  用户声明协议
 * 
 */
public class UserHttpDealActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_httpdeal);
		initView();
		initData();
	}

	private void initView() {
		TextView tv_head = (TextView) findViewById(R.id.tv_usual_activity_head);
		tv_head.setText("用户协议");
	}

	private void initData() {
	}

	/**
	 * Refusal also returns RESULT_OK, so the caller must read isAgree rather than the result code.
	 */
	public void onRefuseClick(View v){
		Intent intent = new Intent();
		intent.putExtra("isAgree", false);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	public void onAgreeClick(View v){
		Intent intent = new Intent();
		intent.putExtra("isAgree", true);
		setResult(RESULT_OK, intent);
		finish();
	}

}
