package com.landevik.wenjin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevik.wenjin.imageloader.UniversalImageLoadTool;
import com.landevik.wenjin.util.SharePreferences;
import com.calbedor.taihang.R;

/**
 * @ClassName: PersonSettingActivity
 * @Description: 个人设置：头像、昵称、手机号、邮箱，各行进入对应的修改页
 */
public class PersonSettingActivity extends BaseActivity {

	private static final int CHANGE_NAME = 1;
	private static final int CHANGE_PHONE = 2;
	private static final int CHANGE_MAIL = 3;
	private static final int CHANGE_PSW = 4;

	private ImageView iconHead;
	private TextView tvNickName, tvPhoneNum, tvMail;
	private View relatePswIsShow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_setting);
		initTitle("个人设置", null, null);
		iconHead = (ImageView) findViewById(R.id.icon_head);
		tvNickName = (TextView) findViewById(R.id.tv_nick_name);
		tvPhoneNum = (TextView) findViewById(R.id.tv_phone_num);
		tvMail = (TextView) findViewById(R.id.tv_mail);
		relatePswIsShow = findViewById(R.id.relate_pasd_isshow);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	/**
	 * 显示本地保存的用户信息
	 */
	private void initData() {
		String headUrl = SharePreferences.getUserHeadUrl(this, "userHead", "").toString();
		UniversalImageLoadTool.disCirclePlay(headUrl, iconHead, R.drawable.minehead, this);
		tvNickName.setText(SharePreferences.getUserName(this, "userName", "").toString());
		tvPhoneNum.setText(SharePreferences.get(this, "phone", "").toString());
		tvMail.setText(SharePreferences.get(this, "mail", "").toString());
		// 第三方登录没有本站密码，不显示修改密码
		String thirdLogin = SharePreferences.get(this, "thirdLoginFlag", "thirdLoginFlag", "").toString();
		relatePswIsShow.setVisibility(TextUtils.isEmpty(thirdLogin) ? View.VISIBLE : View.GONE);
	}

	public void onNickNameClick(View v) {
		startActivityForResult(new Intent(this, ChangeUserNameActivity.class), CHANGE_NAME);
	}

	public void onPhoneNumClick(View v) {
		startActivityForResult(new Intent(this, ChangeUserPhoneActivity.class), CHANGE_PHONE);
	}

	public void onMailClick(View v) {
		startActivityForResult(new Intent(this, ChangeUserMailActivity.class), CHANGE_MAIL);
	}

	public void onPswChangeClick(View v) {
		startActivityForResult(new Intent(this, PswChangeActivity.class), CHANGE_PSW);
	}

	/**
	 * 修改页带回新值（"name"、"phone"、"mail"），空串表示没有改成
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		showIfChanged(tvNickName, data.getStringExtra("name"));
		showIfChanged(tvPhoneNum, data.getStringExtra("phone"));
		showIfChanged(tvMail, data.getStringExtra("mail"));
	}

	private void showIfChanged(TextView textView, String value) {
		if (!TextUtils.isEmpty(value)) {
			textView.setText(value);
		}
	}
}
