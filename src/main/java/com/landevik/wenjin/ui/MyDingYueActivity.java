/*
 * Lists the channels stored locally under "mydingyue", or shows an empty-state text when there are
 * none. onResume reloads them from storage and rebuilds the adapter, so channels added in
 * MoreChannelsActivity appear on return. Tapping a row opens DingYueActivity with that channel's
 * url and getN value.
 */
package com.landevik.wenjin.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landevik.wenjin.adapter.MultiAdapter;
import com.landevik.wenjin.entity.ChannelShowBean;
import com.landevik.wenjin.util.MyChannelsImpl;
import com.landevik.wenjin.widget.MyListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calbedor.taihang.R;

import java.util.List;

/**
 * 我的订阅 显示用户所有的订阅内容
 */
public class MyDingYueActivity extends Activity{

	@ViewInject(R.id.listChannels)
	private MyListView		listView;
	private ChannelShowBean[]	beans;
	private String[]			images;
	private MultiAdapter		multiAdapter;

	@ViewInject(value = R.id.head_title)
	private TextView			head_title;
	@ViewInject(value = R.id.addChannels)
	private LinearLayout		addChannels;

	@ViewInject(R.id.no_dingyue)
	private TextView	no_dingyue;	//空数据显示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_ding_yue);
		ViewUtils.inject(this);
		head_title.setText("我的订阅");

		addChannels.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent addChannels = new Intent(MyDingYueActivity.this, MoreChannelsActivity.class);
				startActivity(addChannels);
			}
		});

		// Here beans is still null, so this call shows the empty-state text; onResume fills the
		// data right after.
		initView();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyDingYueActivity.this, DingYueActivity.class);
				// The position indexes beans directly, which holds because the adapter is built
				// from the same array in the same order.
				intent.putExtra("urlRequest", beans[position].getUrl());
				intent.putExtra("cacheType", beans[position].getN());
				startActivity(intent);
			}
		});
	}

	private void initData(){
		List<ChannelShowBean> beanlist = MyChannelsImpl.findAll(this, "mydingyue");
		// beans and images are parallel arrays: index i in both refers to the same channel, with
		// images holding its getIc value.
		beans = new ChannelShowBean[beanlist.size()];
		images = new String[beanlist.size()];
		for(int i=0; i<beanlist.size();i++){
			beans[i] = beanlist.get(i);
			images[i] = beanlist.get(i).getIc();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
		initView();
	}

	private void initView() {
		if (beans == null || beans.length == 0){
			no_dingyue.setVisibility(View.VISIBLE);
			// The adapter is cleared so channels from an earlier resume no longer show once
			// storage is empty.
			listView.setAdapter(null);
		} else{
			no_dingyue.setVisibility(View.GONE);
			// A new adapter is built on every resume instead of notifying the old one, because
			// initData replaces both arrays each time.
			multiAdapter = new MultiAdapter(MyDingYueActivity.this, beans, images, 1);
			listView.setAdapter(multiAdapter);
		}
	}

}
