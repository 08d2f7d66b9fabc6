/*
 * Lets the user move news channels between a selected grid and an available grid, persisting each
 * move. initShowColumns loads both lists from the mychannels and showchannels tables through
 * MyChannelsImpl. On first use it instead seeds the selected list with every cached channel and
 * leaves the available list empty. Each tap moves one item across, updates both tables, refreshes
 * both grids and sets the static isChange flag. Static fields expose the current lists, the URL
 * from the intent and this instance beyond the class, and the response callback stores downloaded
 * channel XML in preferences and a cache file.
 */
package com.landevik.wenjin.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.landevik.wenjin.adapter.MyColumnsAllAdapter;
import com.landevik.wenjin.adapter.MyColumnsAllAdapter2;
import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.control.ChannelManager;
import com.landevik.wenjin.entity.ChannelShowBean;
import com.landevik.wenjin.util.FileUtilCache;
import com.landevik.wenjin.util.MyChannelsImpl;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.StringUtil;
import com.landevik.wenjin.util.XmlParse;
import com.calbedor.taihang.R;

import java.util.ArrayList;
import java.util.List;

public class AddChannelsActivity extends BaseActivity implements CallBackResponseContent {
	public static BaseActivity activity;
	private GridView gvMyColumns, gvAllColumns;
	/**
	 * Channels not selected; kept in step with the showchannels table.
	 */
	private List<ChannelShowBean> showColumns;		//可添加的栏目
	public static List<ChannelShowBean> allColumns;		//全部栏目
	private BaseAdapter myColumnsAdapter;
	private BaseAdapter allColumnsAdapter;
	private BaseAdapter allColumnsAdapter2;
	public static List<ChannelShowBean> myColumns;// 已选择的栏目
	private String token;
	private ProgressDialog dialog;
	public static String urlRequest;//配置路径
	public static String refreshTiem;//存贮到本地xml的最新时间
	public static boolean isChange = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_columns_edit);
		AddChannelsActivity.activity = this;
		Intent intent = getIntent();
		// The launching intent must carry extras with a "urlRequest" string; it is only stored in
		// the static field here.
		urlRequest = intent.getExtras().getString("urlRequest");
		initView();
		initData();
		initEvent();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		initTitle("栏目管理", null, null);
		gvMyColumns = (GridView) findViewById(R.id.gv_my_columns);
		gvAllColumns = (GridView) findViewById(R.id.gv_my_columns_edit_all);
	}

	/**
	 * 获取全部栏目
	 */
	private void initData() {
		token = SharePreferences.getToken(AddChannelsActivity.this, "token", "0").toString();
		initShowColumns();
	}

	
	
	/**
	 * 初始化显示的Columns数组和展示Columns数组
	 */
	public void initShowColumns(){
		allColumns = ChannelManager.getAllChannelsInCache(AddChannelsActivity.this);
		showColumns = new ArrayList<ChannelShowBean>();
		myColumns = new ArrayList<ChannelShowBean>();
		List<ChannelShowBean> dbmychannels = MyChannelsImpl.findAll(this, "mychannels");
		List<ChannelShowBean> dbshowchannels = MyChannelsImpl.findAll(this, "showchannels");
		// A non-empty mychannels table is treated as the saved state and wins over the cache. An
		// empty one, as on first run, triggers the seeding branch, and if the cache returns null
		// both lists stay empty.
		if(dbmychannels.size()!=0){
			for (int j = 0; j < dbmychannels.size(); j++) {
				myColumns.add(dbmychannels.get(j));
			}			
			for (int i = 0; i < dbshowchannels.size(); i++) {
				showColumns.add(dbshowchannels.get(i));
			}			
		}else if(allColumns != null){
			for (int i = 0; i < allColumns.size();i++){
				myColumns.add(allColumns.get(i));
			}
			// Persisting the seeded lists makes the next visit take the first branch.
			MyChannelsImpl.addChannels(this, "mychannels", myColumns);
			MyChannelsImpl.addChannels(this, "showchannels", showColumns);
		}
		
		myColumns2View(myColumns, gvMyColumns);
		allColumns2View(showColumns, gvAllColumns);
	}

	/**
	 * The list argument is used only when the adapter is first created; later calls just notify
	 * that adapter, so the same list objects must be changed in place.
	 */
	private void allColumns2View(List<ChannelShowBean> columnShowId, GridView gv) {
		if (allColumnsAdapter == null) {
			allColumnsAdapter = new MyColumnsAllAdapter(columnShowId, AddChannelsActivity.this);
			gv.setAdapter(allColumnsAdapter);
		} else {
			allColumnsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Drives the selected grid through allColumnsAdapter2; myColumnsAdapter is not involved.
	 */
	private void myColumns2View(List<ChannelShowBean> columnShowId, GridView gv) {
		if (allColumnsAdapter2 == null) {
			allColumnsAdapter2 = new MyColumnsAllAdapter2(columnShowId, AddChannelsActivity.this);
			gv.setAdapter(allColumnsAdapter2);
		} else {
			allColumnsAdapter2.notifyDataSetChanged();
		}
	}

	/**
	 * 设置编辑切换栏目的事件监听
	 */
	private void initEvent() {
		//点击已选择栏目删除事件
		gvMyColumns.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				//加入表showchannels
				isChange = true;
				// The item is read by position for all three calls before it is removed, so the
				// database and both lists see the same channel.
				showColumns.add(myColumns.get(position));
				MyChannelsImpl.addChannel(AddChannelsActivity.this, "showchannels", myColumns.get(position));
				MyChannelsImpl.removeChannel(AddChannelsActivity.this, "mychannels", myColumns.get(position));
				//移除表mychannels
				myColumns.remove(position);
				allColumns2View(showColumns, gvAllColumns);
				myColumns2View(myColumns, gvMyColumns);
			}
		});
		// 点击新增栏目的事件
		gvAllColumns.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				isChange = true;
				// Mirror of the handler above: moves the tapped channel from the available list to
				// the end of the selected list.
				myColumns.add(showColumns.get(position));
				MyChannelsImpl.addChannel(AddChannelsActivity.this, "mychannels", showColumns.get(position));
				MyChannelsImpl.removeChannel(AddChannelsActivity.this, "showchannels", showColumns.get(position));
				showColumns.remove(position);
				allColumns2View(showColumns, gvAllColumns);
				myColumns2View(myColumns, gvMyColumns);
			}
		});
	}
	@Override
	protected void onDestroy(){
	    super.onDestroy();
	    dialog = null; 
	}
	@Override
	public void getResponseContent(String result) {
		if (!TextUtils.isEmpty(result)) {
			// Parses elements tagged "c" into ChannelShowBean. Only a non-empty parse updates the
			// stored time and overwrites news.xml with the raw response, so an unparseable reply
			// leaves the old cache untouched.
			List<ChannelShowBean> channelList = new XmlParse().getXmlList(
					StringUtil.string2InputStream(result), ChannelShowBean.class, "c");
			if(channelList != null && channelList.size()>0){
				// Stores whatever the static refreshTiem holds at this moment alongside the new
				// cache file.
				SharePreferences.setTimeLimit("news_limit", AddChannelsActivity.activity, "newsChannal", refreshTiem);
				FileUtilCache.writeSpecifyFile(activity, "news.xml", result);
			}
		}
	}

	@Override
	public void getFailContent(String result) {
		Log.e("获取城事数据----", result);
	}
}
