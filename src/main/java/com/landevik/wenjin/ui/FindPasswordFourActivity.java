/*
 * Final step of password reset. It sets the header text, and its login button closes the
 * activities tracked by AppManager before opening the login screen. onCreate also builds a list of
 * the reset-step screens and the login screen.
 */
package com.landevik.wenjin.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.landevik.wenjin.control.AppManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calbedor.taihang.R;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_findpassword_four)
public class FindPasswordFourActivity extends BaseActivity{
	
	@ViewInject(R.id.tv_usual_activity_head)
	private TextView mTextHead;
	private List<Class<?>> clsList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mTextHead.setText("重置密码");
		addFinish();
	}
	private void addFinish() {
		clsList = new ArrayList<Class<?>>();
		clsList.add(FindPasswordFourActivity.class);
		clsList.add(FindPasswordThreeActivity.class);
		clsList.add(FindPasswordTwoActivity.class);
		clsList.add(FindPasswordOneActivity.class);
		clsList.add(LoginActivity.class);
	}
	@Override
	public void backClick(View view) {
		onBackPressed();
	}
	public void loginClick(View view){
		// Tracked activities are finished first, then LoginActivity is started with null as the
		// third argument.
		AppManager.getAppManager().finishActivityList();
		jumpToActivity(this, LoginActivity.class, null);
	}
}
