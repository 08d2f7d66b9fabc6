/*
 * Shows the signed-in user's subscribed news columns in a pull-to-refresh list, with default
 * channels from the local cache placed ahead of them. Each time the activity resumes or gets a new
 * intent, the token from preferences is posted to the server, and a successful reply replaces the
 * list. workDefaultData then puts the defaults back at the front. Taps open NewsOutShowActivity,
 * and deletes post the item's uid to the server, removing it locally only on success. The back
 * action either finishes through AppManager's activity stack or returns to the main screen.
 */
package com.landevik.wenjin.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.landevik.wenjin.adapter.MineColumensShowNewsAdapter;
import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.control.AppManager;
import com.landevik.wenjin.control.ChannelManager;
import com.landevik.wenjin.entity.CheckPhoneMailBean;
import com.landevik.wenjin.entity.NewsItemBean;
import com.landevik.wenjin.entity.NewsItemBeanNReturn;
import com.landevik.wenjin.util.FileUtilCache;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.StringUtil;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.XmlParse;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.landevik.wenjin.widget.XListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.calbedor.taihang.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订阅
 *
 */
public class MyColumnsActivity extends BaseActivity implements XListView.IXListViewListener {
	private String token;
	private XListView lvCollect;
	private Button btnClear;
	private MineColumensShowNewsAdapter mAdapter;
	/**
	 * Backing list shared with mAdapter; every change to it must be followed by
	 * notifyDataSetChanged.
	 */
	private List<NewsItemBeanNReturn> newsList=new ArrayList<NewsItemBeanNReturn>();
	/**
	 * Default channels converted from cache, rebuilt on each workDefaultData call before being
	 * prepended.
	 */
	private List<NewsItemBeanNReturn> defaultNews=new ArrayList<NewsItemBeanNReturn>();
	private Gson gson;
	/**
	 * Runs the delayed refresh and load-more requests on the main thread.
	 */
	private Handler mControlHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_columns);
		initView();
	}
	 @Override
	    protected void onNewIntent(Intent intent) {
	    	super.onNewIntent(intent);
	    	// Reloads when the activity is brought back with a new intent instead of being
	    	// recreated.
	    	initData();
	    }
	 @Override
		protected void onResume() {
			super.onResume();
		
				// Fetches on every resume so the list reflects changes made in the edit screen.
				initData();
		}

	private void initView() {
		gson = new GsonBuilder().setDateFormat(
		"yyyy-MM-dd hh:mm:ss").create();
		TextView tv_title=(TextView) findViewById(R.id.tv_usual_activity_head);
		tv_title.setText("我的订阅");
		lvCollect=(XListView) findViewById(R.id.lv_mine_columns);
		btnClear=(Button) findViewById(R.id.btn_clear);
		btnClear.setText("编辑");
		btnClear.setVisibility(View.VISIBLE);
		lvCollect.setPullRefreshEnable(true);
		// Only pull-to-refresh is offered; load more stays off.
		lvCollect.setPullLoadEnable(false);
		lvCollect.setXListViewListener(this);
		mAdapter = new MineColumensShowNewsAdapter(newsList, this);
		lvCollect.setAdapter(mAdapter);
		addAdapterListner();
		// Shows the cached defaults before the first server reply arrives.
		workDefaultData();
	}

	private void initData() {
		// "0" is the stored default when no token exists and is treated as signed out by the edit
		// button.
		token=SharePreferences.getToken(this, "token", "0").toString();
		RequestParams params=new RequestParams();
		params.addBodyParameter("token", token);
		XutilsRequestUtil.requestParamsData(params,"https://app.news.example/wenjin/ownColumn/getOwnTakeNews.action", new CallBackResponseContent() {
			
			@Override
			public void getResponseContent(final String result) {
                try {
					JSONObject jsonObject=new JSONObject(result);
					String code=jsonObject.getString("code");
					// Only a "success" code, in any letter case, changes the list; other codes and
					// a JSONException leave it and the refresh header as they were.
					if("success".equalsIgnoreCase(code)){
						Type tp = new TypeToken<List<NewsItemBeanNReturn>>() {
						}.getType();
						List<NewsItemBeanNReturn> pros = gson.fromJson(jsonObject.getString("data"), tp);
						if(pros!=null&&pros.size()>0){
							// Cleared before adding so the list holds only this reply plus the
							// defaults that workDefaultData prepends.
							newsList.clear();
							newsList.addAll(pros);
							workDefaultData();
						}else{
							newsList.clear();
							workDefaultData();
						}
						onLoad();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}
			
			@Override
			public void getFailContent(String result) {
				Log.e("新闻操作----", result);
				onLoad();
			}
		});
		
		// Editing needs a real token; otherwise the sign-in dialog from the base activity is
		// shown.
		btnClear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(token)&&!"0".equals(token)) {
					startActivity(new Intent(MyColumnsActivity.this,MyColumnsEditActivity.class));
				}else {
					activity.showStartDialog();
				}
			}
		});
	}

	
	@Override
	public void backClick(View view) {
		back();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	private void back() {
		Stack<Activity> stack = AppManager.getAppManager().getStack();
		// 栈中只剩当前一个Activity时回到主界面
		if (stack.size() == 1) {
			startActivity(new Intent(this,WenJinMainActivity.class));
			
		} else if (stack.size() > 1) {
			AppManager.getAppManager().finishActivity();
		} else {
			AppManager.getAppManager().finishActivity();
		}
	}
	/**
	 * 清除全部订阅
	 */
	private void allClear() {
		// Joins uids with commas: for uids a, b and c the loop gives "a," then "a,b," then
		// "a,b,c". A single item yields "a,", and an empty list leaves localId null.
		String localId=null;
		for (int i = 0; i < newsList.size(); i++) {
			if(i==0){
				localId=newsList.get(i).getUid()+",";
			}else if(i==newsList.size()-1){
				localId=localId+newsList.get(i).getUid();
			}else{
				localId=localId+newsList.get(i).getUid()+",";
			}
		}
		RequestParams params=new RequestParams();
		params.addBodyParameter("uid", localId);
		XutilsRequestUtil.requestParamsData(params, "https://app.news.example/wenjin/ownColumn/delOwnTakeNew.action", new CallBackResponseContent() {
			
			@Override
			public void getResponseContent(String result) {
				CheckPhoneMailBean checkPhoneMailBean=gson.fromJson(result, CheckPhoneMailBean.class);
				if(checkPhoneMailBean!=null&&checkPhoneMailBean.getCode().equals("success")){
					ToastFactory.getToast(MyColumnsActivity.this, "清除成功").show();
					// The server removed all of the user's subscriptions, so the local list is
					// emptied to match.
					newsList.clear();
					mAdapter.notifyDataSetChanged();
				}else{
					ToastFactory.getToast(MyColumnsActivity.this, "操作无效").show();
				}
			}
			
			@Override
			public void getFailContent(String result) {
				Log.e("清除----", result);
			}
		});
	}

	@Override
	public void onRefresh() {
		// The 2-second delay lets the pull animation show before initData runs; onLoad runs again
		// when the reply arrives.
		mControlHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				initData();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mControlHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				initData();
				onLoad();
			}
		}, 2000);
	}

	private void onLoad() {
		lvCollect.stopRefresh();
		lvCollect.stopLoadMore();
		// Shown as the last refresh time in the list header, for example 14:05:09.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		String time = dateFormat.format(new Date());
		lvCollect.setRefreshTime(time);
	}
	
	private void addAdapterListner() {
		mAdapter.setOnClickListener(new MineColumensShowNewsAdapter.OnClickListener() {
			
			@Override
			public void onClick(final int position) {
				// Both branches open NewsOutShowActivity; the suffix check only compares the last
				// three characters of the URL, so "a/b.xml" gives "xml".
				final Intent intent;
				String url = newsList.get(position).getUrl();
				String nId = newsList.get(position).getWcmnid();
				String keyword = "";
				// URLs of three characters or fewer keep an empty keyword.
				if (!TextUtils.isEmpty(url) && url.length() > 3) {
					keyword = url.substring(url.length()
							- 3, url.length());
				}
				if ("xml".equals(keyword)) {
					intent = new Intent(MyColumnsActivity.this,
							NewsOutShowActivity.class);

				} else {
					intent = new Intent(MyColumnsActivity.this,
							NewsOutShowActivity.class);
				}
				intent.putExtra("url", url);
				intent.putExtra("id", nId);
				startActivity(intent);
			}
		});
		mAdapter.setOnDeleteListener(new MineColumensShowNewsAdapter.OnDeleteListener() {
			
			@Override
			public void onDelete(final int position) {
				// The item is captured now because the request is answered later, after the list
				// may have changed.
				final NewsItemBeanNReturn news=newsList.get(position);
				String localId=newsList.get(position).getUid();
				RequestParams params=new RequestParams();
				params.addBodyParameter("uid", localId);
				XutilsRequestUtil.requestParamsData(params, "https://app.news.example/wenjin/ownColumn/delOwnTakeNew.action", new CallBackResponseContent() {
					
					@Override
					public void getResponseContent(String result) {
						CheckPhoneMailBean checkPhoneMailBean=gson.fromJson(result, CheckPhoneMailBean.class);
						if(checkPhoneMailBean!=null&&checkPhoneMailBean.getCode().equals("success")){
							ToastFactory.getToast(MyColumnsActivity.this, "删除成功").show();
							newsList.remove(news);// 按点击的条目删除，其间列表可能已变
							mAdapter.notifyDataSetChanged();
						}else{
							// Any reply without a success code is reported as a default item that
							// cannot be deleted.
							ToastFactory.getToast(MyColumnsActivity.this, "默认数据无法删除").show();
						}
					}
					
					@Override
					public void getFailContent(String result) {
						Log.e("删除订阅----", result);
					}
				});
			}
		});
	}
	/**
	 * 获取缓存数据
	 */
	private void workDefaultData() {
		// Fields are mapped as id to wcmnid, n to title, ab to digest and ic to picture.
		List<NewsItemBean> myDefaultNew=ChannelManager.getDefaultChannelsInCache(this);
		if(myDefaultNew!=null&&myDefaultNew.size()>0){
			defaultNews.clear();
			for (int i = 0; i < myDefaultNew.size(); i++) {
				NewsItemBean newsItemBean=myDefaultNew.get(i);
				NewsItemBeanNReturn newsDetailBean=new NewsItemBeanNReturn();
				newsDetailBean.setWcmnid(newsItemBean.getId());
				newsDetailBean.setUrl(newsItemBean.getUrl());
				newsDetailBean.setTitle(newsItemBean.getN());
				newsDetailBean.setDigest(newsItemBean.getAb());
				newsDetailBean.setPicture(newsItemBean.getIc());
				defaultNews.add(newsDetailBean);
			}
			// Inserted at index 0 in cache order; newsList is not cleared here, so callers clear
			// it first or the defaults appear twice.
			newsList.addAll(0, defaultNews);
			mAdapter.notifyDataSetChanged();
		}
	}
	private void getDefaultPushData() {
		// The URL comes from preferences; an empty value means no request is sent.
		String urlRequest=SharePreferences.getTimeLimit("defaultWcmUrl", this, "defaultWcmUrl", "").toString();
		if(!TextUtils.isEmpty(urlRequest)){
			XutilsRequestUtil.requestParamsData(urlRequest, new CallBackResponseContent() {
				
				@Override
				public void getResponseContent(String result) {
					if (!TextUtils.isEmpty(result)) {
						List<NewsItemBean> channelList = new XmlParse()
								.getXmlList(
										StringUtil
												.string2InputStream(result),
										NewsItemBean.class, "d");
						if (channelList != null && channelList.size() > 0) {	
							defaultNews.clear();
							// The raw XML is written to wcm_default_data.xml only after it parses
							// to at least one "d" item.
							FileUtilCache.writeSpecifyFile(MyColumnsActivity.this, "wcm_default_data.xml", result);
							for (int i = 0; i < channelList.size(); i++) {
								NewsItemBean newsItemBean=channelList.get(i);
								NewsItemBeanNReturn newsDetailBean=new NewsItemBeanNReturn();
								newsDetailBean.setWcmnid(newsItemBean.getId());
								newsDetailBean.setUrl(newsItemBean.getUrl());
								newsDetailBean.setTitle(newsItemBean.getN());
								newsDetailBean.setDigest(newsItemBean.getAb());
								newsDetailBean.setPicture(newsItemBean.getIc());
								defaultNews.add(newsDetailBean);
							}
							newsList.addAll(0, defaultNews);
							mAdapter.notifyDataSetChanged();
						}
					}
				}
				
				@Override
				public void getFailContent(String result) {
					Log.e("获取默认栏目数据----", result);
				}
			});
			
		}
		
	}

}
