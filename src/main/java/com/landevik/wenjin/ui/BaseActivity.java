/*
 * Shared base for the app's screens: it applies the chosen skin theme, registers each instance
 * with AppManager and offers helpers for navigation, the common title bar and a reusable login
 * prompt. Subclasses call super.onCreate first and then set their layout, after which initTitle
 * can find the shared header views. Both the back key and the header back button end the screen
 * through AppManager. onDestroy dismisses the login dialog if it is still showing.
 */
package com.landevik.wenjin.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.landevik.wenjin.control.AppManager;
import com.landevik.wenjin.control.MeApplication;
import com.landevik.wenjin.util.SkinSettingManager;
import com.calbedor.taihang.R;

/**
 * 基类Activity 所有的Activity从它继承
 * 
 */
public class BaseActivity extends FragmentActivity {

	public BaseActivity activity;// 当前activity
	public MeApplication application;// 当前activity的application对象
	private int mThemes;// 主题
	private AlertDialog toLoginDialog;// toLogn登录对话框

	@Override
	protected void onCreate(Bundle arg0) {
		// The theme is applied before super.onCreate so that views inflated by the subclass pick
		// it up.
		mThemes = new SkinSettingManager(this).getCurrentSkinRes();
		setTheme(mThemes);
		super.onCreate(arg0);
		this.activity = this;
		application = MeApplication.getMeApplication();
		// Each screen is registered here, which lets AppManager finish it later from onBackPressed
		// or backClick.
		AppManager.getAppManager().addActivity(this);
	}
	
	
	/**
	 * 通用Activity跳转 附带或不附带Bundle
	 * 
	 * @param context
	 * @param targetActivity
	 * @param bundle
	 */
	public void jumpToActivity(Context context, Class<?> targetActivity,
			Bundle bundle) {
		Intent intent = new Intent(context, targetActivity);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);

	}

	/**
	 * 设置公用标题 BaseActivity 中所有的title 调用此方法<br>
	 * 只填充需要填充的部分<br>
	 * null 为不填充<br>
	 * <p>
	 * 注意！！ 布局文件中标题的id 必须是tv_usual_activity_head
	 * 
	 * @param content
	 *            标题内容
	 * @param rightSpaceText
	 *            右间隔内容
	 * @param rightSpaceListener
	 *            右间隔按钮监听
	 */
	public void initTitle(String content, String rightSpaceText,
			View.OnClickListener rightSpaceListener) {
		TextView v = (TextView) findViewById(R.id.tv_usual_activity_head);
		// A missing view or a null argument leaves that part of the title bar untouched, so
		// layouts without tv_right and callers passing null are both handled.
		if (v != null && content != null) {
			v.setText(content);
		}
		TextView rightSpace = (TextView) findViewById(R.id.tv_right);
		if (rightSpace !=null){
			if (rightSpaceText !=null) {
				rightSpace.setText(rightSpaceText);
			}
			if(rightSpaceListener!=null){
				rightSpace.setOnClickListener(rightSpaceListener);
			}
		
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}



	@Override
	protected void onDestroy() {
		// Dismissing a showing dialog before destruction avoids a leaked-window error.
		if (toLoginDialog != null) {
			if (toLoginDialog.isShowing()) {
				toLoginDialog.dismiss();
			}
			toLoginDialog = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		AppManager.getAppManager().finishActivity(activity);
	}
	/**
	 * 公用的回退时间 配合 title 使用
	 * @param v
	 */
	public void backClick(View v) {
		AppManager.getAppManager().finishActivity(activity);
	}
	
	/**
	 * 弹出登录窗口
	 */
	public void showStartDialog() {
		// The dialog is built once and reused; later calls only show it again.
		if (toLoginDialog == null) {
			toLoginDialog = new AlertDialog.Builder(this).create();
			// The dialog is shown before its window content is replaced, so the dialog_delete
			// layout takes the place of the default alert content.
			toLoginDialog.show();
			Window view = toLoginDialog.getWindow();
			view.setContentView(R.layout.dialog_delete);
			TextView tv = (TextView) view.findViewById(R.id.tv_groupname);
			tv.setText("请先登录");
			view.findViewById(R.id.btn_delete).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The confirm button opens LoginActivity and closes the prompt without
							// finishing the current screen.
							BaseActivity.this.startActivity(new Intent(BaseActivity.this.activity, LoginActivity.class));
							toLoginDialog.dismiss();
						}
					});
			view.findViewById(R.id.btn_cancel).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							toLoginDialog.dismiss();
						}
					});
		}
		toLoginDialog.show();
	}

}
