/*
 * Shows details of an available update, passed in as the serializable "updateBean" extra, and
 * opens its download link in a browser on request. onCreate injects the views before the bean is
 * read. wordData stores the relative download path, which onBtnUpdate later appends to the server
 * base address.
 */
package com.landevik.wenjin.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.landevik.wenjin.entity.UpdateVersionBean;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calbedor.taihang.R;

/**
 * 更新版本
 */
@ContentView(R.layout.activity_check_version)
public class CheckVersionActivity extends BaseActivity {

	@ViewInject(R.id.text_update_version)
	private TextView mTextShowVersion;
	@ViewInject(R.id.text_update_content)
	private TextView mTextVersionContent;
	@ViewInject(R.id.tv_usual_activity_head)
	private TextView mHeadText;
	
	private String downUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before mHeadText or the other annotated views are used, otherwise
		// they are still null.
		ViewUtils.inject(this);
		mHeadText.setText("版本更新");
		getUpdateBundle();
	}
	// 更新
	public void onBtnUpdate(View view){
		// downUrl stays null when no bean was passed, in which case the button only shows a toast.
		if (!TextUtils.isEmpty(downUrl)) {
			Intent intent = new Intent();        
			intent.setAction("android.intent.action.VIEW");  
			// The stored path is relative and is simply concatenated after the base address.
			Uri content_url = Uri.parse("http://app.newsapp.example/wenjin/" + downUrl);   
			intent.setData(content_url);  
			startActivity(intent);
		}else{
			ToastFactory.getToast(activity,"请检查下载地址").show();
		}
	}
	// 获取序列化对象
	private void getUpdateBundle() {
		Intent intent = getIntent();
		// Extracted by the same key the launching screen must use when putting the bean.
		UpdateVersionBean updateBean = (UpdateVersionBean) intent.getExtras().getSerializable("updateBean");
		if(updateBean!=null){
			wordData(updateBean);
		}
	}
	@Override
	public void backClick(View v) {
		super.onBackPressed();
	}
	// 填充数据
	private void wordData(UpdateVersionBean updateBean) {
		String newVerion = updateBean.getAppkey();
		String size = updateBean.getSize();
		// A missing version falls back to the installed version name, and a missing size to "4.7".
		// The line therefore reads like "版本号：<version>      大小：4.7MB" even with partial data.
		if(TextUtils.isEmpty(newVerion)){
			newVerion = Utils.getAppVersionName(activity);
		}
		if(TextUtils.isEmpty(size)){
			size = "4.7";
		}
		String version = "版本号："+newVerion+"      大小："+size+"MB";
		mTextShowVersion.setText(version);
		mTextVersionContent.setText(updateBean.getAppvalue());
		this.downUrl = updateBean.getUrl();
	}
}
