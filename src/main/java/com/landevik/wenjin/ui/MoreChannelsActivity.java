/*
 * Shows a two-level channel picker: a list of categories and, beside it, the channels of the
 * selected category, and tapping a channel opens DingYueActivity with that channel's URL and name.
 * At creation it reads a timestamp file from the server and compares it with the one saved in
 * shared preferences. If they match, the category list is parsed from the cached newsmorepar.xml;
 * otherwise it is fetched from channels.xml, and the timestamp and cache file are then saved.
 * Picking a category fetches that category's own channels.xml into the channels grid and rebuilds
 * the sub-list adapter. Without a network it falls back to locally stored channels.
 */
package com.landevik.wenjin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.landevik.wenjin.adapter.MultiAdapter;
import com.landevik.wenjin.adapter.SubAdapter;
import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.entity.ChannelShowBean;
import com.landevik.wenjin.util.FileUtilCache;
import com.landevik.wenjin.util.MyChannelsImpl;
import com.landevik.wenjin.util.NetUtil;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.StringUtil;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.Utils;
import com.landevik.wenjin.util.XmlParse;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.landevik.wenjin.widget.MyListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.slidingmenu.lib.SlidingMenu;
import com.calbedor.taihang.R;

import java.util.List;

public class MoreChannelsActivity extends BaseActivity {
	private MyListView listView;
	private MultiAdapter multiAdapter;
	private MyListView subListView;
	private SubAdapter subAdapter;
	/**
	 * Rows are indexed by category position and columns by channel; each sub-channel fetch
	 * replaces the whole array, so only the row of the last fetched category holds beans.
	 */
	private ChannelShowBean[][] channels;
	@ViewInject(R.id.back_moredingyue)
	private ImageView m_back;
	
	private int mScreenWidth = 0;
	/**
	 * Filled from the parsed category XML; images holds each category's icon at the same index.
	 */
	private ChannelShowBean[] categories;
	private String[] images;
	private String urlRequestmore;
	private String refreshTiemmore;
	protected SlidingMenu mSlidingMenu;
	/**
	 * Server timestamp from the last lmt.txt response, saved to preferences once the category list
	 * downloads.
	 */
	private String refreshTiemmorepar;
	/**
	 * Lets the cached-category path auto-select and load the first category only once per activity
	 * instance.
	 */
	private boolean isFirst;
	/**
	 * Number of categories from the cached list, passed on as the row count of the channels grid.
	 */
	int footcount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_channels);
		ViewUtils.inject(this);
		isFirst = true;
		getBubdleData();
		initView();
		init();
		multiAdapter = new MultiAdapter(getApplicationContext(), categories, images,
				0);
		listView.setAdapter(multiAdapter);
		selectDefult();
		// Selecting a category highlights it, fetches its channels, and replaces the sub-list
		// click handler.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				multiAdapter.setSelectedPosition(position);
				multiAdapter.notifyDataSetInvalidated();
				getMoreChannels(categories[position].getUrl() + "channels.xml",
						position, categories.length);
				subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The row comes from subAdapter.categoryPosition, the category the current
						// adapter was built for, so the click resolves against the channels
						// actually displayed.
						Intent intent = new Intent(activity, DingYueActivity.class);
						intent.putExtra("urlRequest",
								channels[subAdapter.categoryPosition][position].getUrl());
						intent.putExtra("cacheType",
								channels[subAdapter.categoryPosition][position].getN());
						activity.startActivity(intent);
					}
				});
			}

		});
		m_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void init() {
		listView = (MyListView) findViewById(R.id.listView);

		subListView = (MyListView) findViewById(R.id.subListView);
	}

	private void selectDefult() {
		// Starts the sub-list on category 0; the handler below always reads row 0 of channels.
		subAdapter = new SubAdapter(this.getApplicationContext(), channels, 0);
		subListView.setAdapter(subAdapter);
		subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(activity, DingYueActivity.class);
				intent.putExtra("urlRequest", channels[0][position].getUrl());
				intent.putExtra("cacheType", channels[0][position].getN());
				activity.startActivity(intent);
			}
		});
	}

	private void initView() {
		mScreenWidth = Utils.getWindowsWidth(activity);

	}

	private void getBubdleData() {
		// Base URL; lmt.txt and channels.xml are resolved relative to it.
		urlRequestmore = "http://app.news.example/dy/more/";
		int state = NetUtil.getNetworkState(activity);
		// With no connection, local channels are tried instead of the timestamp request.
		if (state == NetUtil.NETWORN_NONE) {
			Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
			haveCacheData();
		} else {
			requestTime(urlRequestmore);
		}
	}

	private void haveCacheData() {
		if (MyChannelsImpl.findAll(activity, "mychannels")
				.size() != 0) {
			workChannelData(MyChannelsImpl.findAll(activity,
					"mychannels"));
		} else {
			ToastFactory.getToast(activity, "暂无缓存请联网").show();
		}
	}

	private void workChannelData(List<ChannelShowBean> result) {
		int leni = result.size();

	}

	/**
	 * 请求时间戳
	 */
	private void requestTime(final String urlRequest) {
		// The timestamp is fetched first so requsetData can decide between the cache and a fresh
		// download.
		XutilsRequestUtil.requestParamsData(urlRequest + "lmt.txt",
				new CallBackResponseContent() {

					@Override
					public void getResponseContent(String result) {
						if (result != null) {
							// Kept so getMoreChannels(String) can store this timestamp after a
							// successful download.
							refreshTiemmorepar = result;
							requsetData(urlRequest, result);
						}
					}

					@Override
					public void getFailContent(String result) {
						Log.e("获取文化时间戳----", result);
						Toast.makeText(MoreChannelsActivity.this, "网络异常，请稍后重试",
								Toast.LENGTH_LONG).show();
						haveCacheData();
					}
				});
	}

	/**
	 * 根据时间戳请求或者读取资讯左边汇总频道列表
	 */
	private void requsetData(String urlRequest, String time) {
		// When no timestamp is stored yet the default "0" is returned, so a first run downloads
		// unless the server also reports "0".
		String _time = SharePreferences
				.getTimeLimit("morepar_limit", activity, "moreparChannal", "0")
				.toString();
		// A matching timestamp means the cached category XML is still current; every other branch
		// falls back to downloading channels.xml.
		if (time.equals(_time)) {
			String strIn = FileUtilCache.readSpecifyFile(activity,
					"newsmorepar.xml");
			if (strIn != null) {
				List<ChannelShowBean> channelList = new XmlParse().getXmlList(
						StringUtil.string2InputStream(strIn),
						ChannelShowBean.class, "c");
				if (channelList != null && channelList.size() > 0) {
					categories = new ChannelShowBean[channelList.size()];
					footcount = channelList.size();
					images = new String[channelList.size()];
					for (int i = 0; i < channelList.size(); i++) {
						categories[i] = channelList.get(i);
						images[i] = channelList.get(i).getIc();
						// isFirst is cleared on the first pass, so this block runs only for i ==
						// 0: it selects row 0 and requests category 0's channels with footcount as
						// the row count.
						if (isFirst) {
							isFirst = false;
							multiAdapter.setSelectedPosition(0);
							multiAdapter.notifyDataSetInvalidated();
							getMoreChannels(categories[0].getUrl() + "channels.xml",
									0, footcount);
							subAdapter = new SubAdapter(
									MoreChannelsActivity.this
											.getApplicationContext(), channels, 0);
							subListView.setAdapter(subAdapter);
						}
					}

					// The adapter is rebuilt here because categories and images were just replaced
					// with new arrays.
					multiAdapter = new MultiAdapter(this.getApplicationContext(), categories,
							images, 0);
					listView.setAdapter(multiAdapter);

				} else {
					getMoreChannels(urlRequest + "channels.xml");
				}
			} else {
				getMoreChannels(urlRequest + "channels.xml");
			}
		} else {
			getMoreChannels(urlRequest + "channels.xml");
		}
	}

	/**
	 * 根据URL获取更多城事下面的列表
	 */
	public void getMoreChannels(String url) {
		XutilsRequestUtil.requestParamsData(url,
				new CallBackResponseContent() {

					@Override
					public void getResponseContent(String result) {
						if (!TextUtils.isEmpty(result)) {
							List<ChannelShowBean> channelList = new XmlParse()
									.getXmlList(StringUtil
											.string2InputStream(result),
											ChannelShowBean.class, "c");
							if (channelList != null && channelList.size() > 0) {
								categories = new ChannelShowBean[channelList.size()];
								images = new String[channelList.size()];
								for (int i = 0; i < channelList.size(); i++) {
									categories[i] = channelList.get(i);
									images[i] = channelList.get(i).getIc();
								}
								multiAdapter = new MultiAdapter(
										MoreChannelsActivity.this
												.getApplicationContext(), categories,
										images, 0);
								listView.setAdapter(multiAdapter);
								// Loads the first category's channels at once, sizing the grid to
								// the number of categories just parsed.
								getMoreChannels(categories[0].getUrl() + "channels.xml", 0, categories.length);

							} 
							// Runs for any non-empty response, even one that parsed to no
							// categories, so the timestamp and cache are saved together.
							SharePreferences.setTimeLimit("morepar_limit",
									activity, "moreparChannal",
									refreshTiemmorepar);
							FileUtilCache.writeSpecifyFile(activity,
									"newsmorepar.xml", result);
							workChannelData(channelList);
						}
					}

					@Override
					public void getFailContent(String result) {
						Toast.makeText(MoreChannelsActivity.this, "网络异常，请稍后重试",
								Toast.LENGTH_LONG).show();
						Log.e("获取城事数据----", result);
					}
				});
	}

	/**
	 * 根据URL获取更多城事下面的列表
	 */
	public void getMoreChannels(String url, final int i, final int footcount) {
		XutilsRequestUtil.requestParamsData(url,
				new CallBackResponseContent() {

					@Override
					public void getResponseContent(String result) {
						if (!TextUtils.isEmpty(result)) {
							List<ChannelShowBean> channelList = new XmlParse()
									.getXmlList(StringUtil
											.string2InputStream(result),
											ChannelShowBean.class, "c");
							if (channelList != null && channelList.size() > 0) {
								channels = new ChannelShowBean[footcount][channelList
										.size()];
								for (int j = 0; j < channelList.size(); j++) {
									channels[i][j] = channelList.get(j);
								}
								subAdapter = new SubAdapter(
										MoreChannelsActivity.this
												.getApplicationContext(), channels,
										i);
								// A new SubAdapter carrying i is set so the sub-list shows row i
								// and click handlers read categoryPosition i.
								subListView.setAdapter(subAdapter);

							} 
						}
					}

					@Override
					public void getFailContent(String result) {
						Toast.makeText(MoreChannelsActivity.this, "网络异常，请稍后重试",
								Toast.LENGTH_LONG).show();
						Log.e("获取城事数据----", result);
					}
				});
	}
}
