/*
 * Shows a strip of channel tabs above a ViewPager of channel pages. The channel list comes from
 * the saved "mychannels" store, the cached news.xml, or a fresh channels.xml fetched from the base
 * URL in the "url" argument. On create it shows a loading dialog. With no network it uses cached
 * data; otherwise it fetches lmt.txt and compares that text with the stored timestamp to decide
 * whether channels.xml must be reloaded. workChannelData rebuilds tabs and pages together, so tab
 * i and page i stay paired. The static AddChannelsActivity.isChange flag links this screen to the
 * channel editor: onResume rebuilds from "mychannels" when it is set.
 */
package com.landevik.wenjin.fragment;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landevik.wenjin.adapter.FragmentTabChangeAdapter;
import com.landevik.wenjin.adapter.FragmentTabChangeAdapter.OnExtraPageChangeListener;
import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.control.ChannelManager;
import com.landevik.wenjin.entity.ChannelShowBean;
import com.landevik.wenjin.ui.AddChannelsActivity;
import com.landevik.wenjin.util.FileUtilCache;
import com.landevik.wenjin.util.MyChannelsImpl;
import com.landevik.wenjin.util.NetUtil;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.StringUtil;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.Utils;
import com.landevik.wenjin.util.XmlParse;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.landevik.wenjin.widget.CustomHorizontalScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calbedor.taihang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own CallBackResponseContent so that the channels.xml response arrives in
 * getResponseContent and getFailContent below.
 */
public class FragmentMainActivityCityThing extends BaseFragment implements CallBackResponseContent, OnClickListener {
	@ViewInject(R.id.liner_channel_content)
	private LinearLayout mLinearContent;
	
	@ViewInject(R.id.scroll_channl_show)
	private CustomHorizontalScrollView mScrollview;
	@ViewInject(R.id.relative_channl_layout)
	private RelativeLayout mRelativeScroll;

    @ViewInject(R.id.image_shade_left)
	private ImageView image_left;
	
    @ViewInject(R.id.image_shade_right)
	private ImageView image_right;
	
	@ViewInject(R.id.viewpager_channl_showdata)
	private ViewPager mViewPagerData;
	
	@ViewInject(R.id.addChannels)
	private static ImageView addChannels;
	
	
	/**
	 * Text returned by lmt.txt. It is written to the "news_limit" preference only after
	 * channels.xml parses to at least one channel, so a failed reload keeps the old stored
	 * timestamp.
	 */
	private String refreshTiem;
	
	private ProgressDialog mProgressBar;
	
	/**
	 * Holds the pages in the same order as the channel list and the tabs; initFragment clears and
	 * refills it on every rebuild.
	 */
	private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
	
	private int mScreenWidth = 0;
	/**
	 * Estimated tab width set in workChannelData; a quarter of it becomes each side margin of a
	 * tab.
	 */
	private int mChannlWidth = 0;
	/**
	 * Index of the highlighted tab, kept across rebuilds; selectTab updates it when the pager
	 * reports a page change.
	 */
	private int channelSelectIndex = 0;
	
	private boolean isFrist;
	private String urlRequest;
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_activity_citything, container, false);
        // Injection must run before initView, which sets a listener on the injected addChannels
        // view.
        ViewUtils.inject(this, view);
       
        isFrist = true;
        initView();
		getBubdleData();
		return view;
	}
	/**
	 * Builds a cancelable spinner dialog; every dismiss elsewhere first checks isShowing, so
	 * repeated dismissals do nothing.
	 */
	private ProgressDialog getProgressBar() {
        ProgressDialog mypDialog =new ProgressDialog(activity);
        mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mypDialog.setMessage("正在加载...");
        mypDialog.setIndeterminate(false);
        mypDialog.setCancelable(true);
        return mypDialog;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// When the flag is set, tabs and pages are rebuilt from the saved "mychannels" list, and
		// an empty list leaves the current tabs in place. The flag is reset either way, so the
		// rebuild runs once.
		if(AddChannelsActivity.isChange){
			List<ChannelShowBean> list = MyChannelsImpl.findAll(activity, "mychannels");
			if(list != null && list.size() != 0){
				workChannelData(list);
			}
			AddChannelsActivity.isChange = false;
		}
		if(mProgressBar != null && mProgressBar.isShowing()){
        	mProgressBar.dismiss();
        }
	}
	
	@Override
	public void onPause() {
		super.onPause();
		isFrist = false;
	}
	private void initView(){
		mProgressBar = getProgressBar();
		mProgressBar.show();
		mScreenWidth = Utils.getWindowsWidth(activity);
		// Clicks on this view reach onClick, which dispatches by view id.
		addChannels.setOnClickListener(this);
	}
	
	private void getBubdleData(){
		// The fragment must be created with an arguments Bundle holding "url". "lmt.txt" and
		// "channels.xml" are appended to it directly, so it has to end with its own separator.
		urlRequest = getArguments().getString("url");
		int state = NetUtil.getNetworkState(activity);
		// Without a network, no request is made and only stored channels are used.
		if(state == NetUtil.NETWORN_NONE){
			haveCacheData();
		}else{
			requestTime(urlRequest);
		}
	}
	/**
	 * Uses "mychannels", or the cached news.xml when the user never edited the channels; with
	 * neither the user gets a toast and no tabs.
	 */
	private void haveCacheData() {
		List<ChannelShowBean> cached = MyChannelsImpl.findAll(activity, "mychannels");
		if(cached.size() == 0){
			cached = ChannelManager.getAllChannelsInCache(activity);
		}
		// cached is either the user's list or the fallback list here.
		if(cached.size() != 0){
			workChannelData(cached);
			if(mProgressBar != null && mProgressBar.isShowing()){
				mProgressBar.dismiss();
			}
		}else{
			if(mProgressBar != null && mProgressBar.isShowing()){
				mProgressBar.dismiss();
			}
			ToastFactory.getToast(activity, "暂无缓存请联网").show();
		}
	}
	
	private void requestTime(final String urlRequest) {
		// lmt.txt is fetched first; its text acts as a version stamp for the channel list. On
		// failure the code falls back to stored channels, the same as when there is no network.
		XutilsRequestUtil.requestParamsData(urlRequest + "lmt.txt", new CallBackResponseContent() {
			@Override
			public void getResponseContent(String msg) {
				if(msg != null){
					// Stored before requsetData, because getResponseContent saves this value once
					// channels.xml arrives.
					refreshTiem = msg;
					requsetData(urlRequest, msg);
					if(mProgressBar != null && mProgressBar.isShowing()){
						mProgressBar.dismiss();
					}
				}
			}
			@Override
			public void getFailContent(String msg) {
				Log.e("获取文化时间戳----", msg);
				haveCacheData();
				if(mProgressBar != null && mProgressBar.isShowing()){
					mProgressBar.dismiss();
				}
			}
		});
	}
	// Uses the cached channel list when the server timestamp is unchanged, otherwise reloads channels.xml
	private void requsetData(final String urlRequest,final String timeCheck) {
		// Returns "0" when no timestamp is saved yet, so on a first run a server stamp other than
		// "0" forces a reload.
		String _time = SharePreferences.getTimeLimit("news_limit", activity, "newsChannal", "0").toString();
		if(timeCheck.equals(_time)){
			String str = FileUtilCache.readSpecifyFile(activity, "news.xml");
			if(str != null){
				XmlParse xmlParse = new XmlParse();
				// The cached list is parsed only to check that it holds channels; the tabs
				// themselves come from "mychannels".
				List<ChannelShowBean> list = xmlParse.getXmlList(StringUtil.string2InputStream(str), ChannelShowBean.class, "c");
				if(list != null && list.size() > 0){
					List<ChannelShowBean> showChannels = MyChannelsImpl.findAll(activity, "mychannels");
					if(showChannels != null && showChannels.size() != 0){
						workChannelData(showChannels);
						AddChannelsActivity.isChange = false;
					}else{
						// With no saved user channels, channels.xml is fetched and
						// getResponseContent builds the tabs from it.
						XutilsRequestUtil.requestParamsData(urlRequest + "channels.xml", this);
					}
				}else{
					XutilsRequestUtil.requestParamsData(urlRequest + "channels.xml", this);
				}
			}else{
				XutilsRequestUtil.requestParamsData(urlRequest + "channels.xml", this);
			}
		}else{
			// A changed stamp always reloads channels.xml.
			XutilsRequestUtil.requestParamsData(urlRequest + "channels.xml", this);
		}
	}
	@SuppressWarnings("deprecation")
	private void workChannelData(List<ChannelShowBean> showChannels){
		if(mProgressBar != null && mProgressBar.isShowing()){
        	mProgressBar.dismiss();
        }
		int size = showChannels.size();
		// Example: a 1080-pixel screen and 6 channels give 1080 / 6 + 20 = 200, so each tab gets
		// 50-pixel side margins. The list must be non-empty; an empty one throws
		// ArithmeticException on the division.
		mChannlWidth = mScreenWidth / size + 20;	
		// Tabs are built before pages, and both walk the same list in the same order.
		initTabChannel(showChannels);
		initFragment(showChannels);
	}
	@SuppressWarnings("deprecation")
	private void initTabChannel(List<ChannelShowBean> list){
		// Clearing first stops a rebuild from appending a second set of tabs.
		mLinearContent.removeAllViews();
		int count =  list.size();
		mScrollview.setParam(activity, mScreenWidth, mLinearContent, image_left, image_right, mRelativeScroll);
		for (int i = 0; i < count; i++) {
			String strText = list.get(i).getN();
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			
			params.leftMargin = mChannlWidth / 4;
			params.rightMargin = mChannlWidth / 4;
			TextView columnTextView = new TextView(activity);
			columnTextView.setGravity(Gravity.CENTER);
			columnTextView.setSingleLine(true);
			columnTextView.setPadding(0, 2, 0, 2);
			columnTextView.setId(i);
			columnTextView.setText(strText);
			columnTextView.setTextSize(20.0f);
			columnTextView.setTextColor(activity.getResources().getColor(R.color.channel_text_content));
			// If channelSelectIndex is past the end of a shorter new list, no tab is drawn as
			// selected.
			if (channelSelectIndex == i) {
				columnTextView.setSelected(true);
				columnTextView.setTextSize(20.0f);
				columnTextView.setTextColor(activity.getResources().getColor(R.color.wenjin_textview_select));
				Drawable drawable =  getResources().getDrawable(R.drawable.usual_item_selected);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				columnTextView.setCompoundDrawables(null, null, null, drawable);
			}
			columnTextView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// This inner i shadows the outer one and walks every tab. When it reaches the
					// clicked view it equals that view's position, which is passed to
					// setCurrentItem so the page matches the tab.
					for (int i = 0; i < mLinearContent.getChildCount(); i++) {
						TextView localView = (TextView) mLinearContent.getChildAt(i);
						if (localView != v){
							localView.setSelected(false);
							localView.setTextSize(20.0f);
							localView.setTextColor(activity.getResources().getColor(R.color.channel_text_content));
							localView.setCompoundDrawables(null, null, null, null);
						}else{
							localView.setSelected(true);
							localView.setTextSize(20.0f);
							localView.setTextColor(activity.getResources().getColor(R.color.wenjin_textview_select));
							Drawable drawable = getResources().getDrawable(R.drawable.usual_item_selected);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
							localView.setCompoundDrawables(null, null, null, drawable);
							mViewPagerData.setCurrentItem(i);
						}
					}
				}
			});
			// Inserting at index i keeps each child's position equal to its channel index; the
			// click handler and selectTab rely on this.
			mLinearContent.addView(columnTextView, i ,params);
		}
	}
	@SuppressWarnings("deprecation")
	private void selectTab(int tab_postion) {
		channelSelectIndex = tab_postion;
		for (int i = 0; i < mLinearContent.getChildCount(); i++) {
			View checkView = mLinearContent.getChildAt(tab_postion);
			int measuredWidth = checkView.getMeasuredWidth();
			int left = checkView.getLeft();
			// Centres the tab on screen. Example: left 600, width 200 and a screen of 1080 give
			// 600 + 100 - 540 = 160.
			int scrollX = left + measuredWidth / 2 - mScreenWidth / 2;
			mScrollview.smoothScrollTo(scrollX, 0);
		}
		// Applies the same selected and unselected styling as the tab click handler, keeping the
		// strip in step with the pager.
		for (int j = 0; j < mLinearContent.getChildCount(); j++) {
			TextView checkView = (TextView) mLinearContent.getChildAt(j);
			boolean ischeck;
			if (j == tab_postion) {
					ischeck = true;
					checkView.setTextSize(20.0f);
					checkView.setTextColor(activity.getResources().getColor(R.color.wenjin_textview_select));
					Drawable drawable = getResources().getDrawable(R.drawable.usual_item_selected);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
					checkView.setCompoundDrawables(null, null, null, drawable);
			} else {
					ischeck = false;
					checkView.setTextSize(20.0f);
					checkView.setTextColor(activity.getResources().getColor(R.color.channel_text_content));
					checkView.setCompoundDrawables(null, null, null, null);
			}
			checkView.setSelected(ischeck);
		}
	}
	private void initFragment(List<ChannelShowBean> list) {
		mFragmentList.clear();
		int count = list.size();
		for (int i = 0; i < count; i++) {
			// Channels named 专题, 图片, 民生 or 社会, and 要闻 get their own page classes; any other name
			// gets FragmentChannelContent. Every page receives the channel url and a cache key.
			if("专题".equals(list.get(i).getN())){
				Bundle data = new Bundle();
				data.putString("url", list.get(i).getUrl());
				// The cache key comes from the channel id, so each page keeps its own cache when
				// the channels are reordered.
				data.putString("cache", "news_" + list.get(i).getId());
				FragmentChannelContentZT newfragment = new FragmentChannelContentZT();
				newfragment.setArguments(data);
				mFragmentList.add(newfragment);
			}else if("图片".equals(list.get(i).getN())){
				Bundle data = new Bundle();
				data.putString("url", list.get(i).getUrl());
				data.putString("cache", "news_" + list.get(i).getId());
				FragmentChannelContentTP newfragment = new FragmentChannelContentTP();
				newfragment.setArguments(data);
				mFragmentList.add(newfragment);
			}else if("民生".equals(list.get(i).getN()) || "社会".equals(list.get(i).getN())){
				Bundle data = new Bundle();
				data.putString("url", list.get(i).getUrl());
				data.putString("cache", "news_" + list.get(i).getId());
				FragmentChannelContentMS newfragment = new FragmentChannelContentMS();
				newfragment.setArguments(data);
				mFragmentList.add(newfragment);
			}else if("要闻".equals(list.get(i).getN())){
				Bundle data = new Bundle();
				data.putString("url", list.get(i).getUrl());
				data.putString("cache", "news_" + list.get(i).getId());
				FragmentChannelContentYW newfragment = new FragmentChannelContentYW();
				newfragment.setArguments(data);
				mFragmentList.add(newfragment);
			}else{
				Bundle data = new Bundle();
				data.putString("url", list.get(i).getUrl());
				data.putString("cache", "news_" + list.get(i).getId());
				FragmentChannelContent newfragment = new FragmentChannelContent();
				newfragment.setArguments(data);
				mFragmentList.add(newfragment);
			}
		}
		// Uses the child fragment manager because the pages are nested inside this fragment.
		FragmentTabChangeAdapter adapter = new FragmentTabChangeAdapter(getChildFragmentManager(), mViewPagerData, mFragmentList);
		adapter.setOnExtraPageChangeListener(new OnExtraPageChangeListener() {
			@Override
			public void onExtraPageSelected(int position) {
				// Keeps the tab highlight, the strip's scroll position and channelSelectIndex on
				// whichever page is shown.
				mViewPagerData.setCurrentItem(position);
				selectTab(position);
			}
		});
		// 重建后的标签条仍标出 channelSelectIndex，页面也要回到这一页（setAdapter 会回到第 0 页）
		mViewPagerData.setCurrentItem(channelSelectIndex);
	}
	@Override
	public void getResponseContent(String msg) {
		// A null or empty body is ignored and the current tabs stay.
		if(!TextUtils.isEmpty(msg)){
			XmlParse xmlParse = new XmlParse();
			List<ChannelShowBean> list = xmlParse.getXmlList(StringUtil.string2InputStream(msg), ChannelShowBean.class, "c");
			if(list != null && list.size() > 0){
				// The stamp and the news.xml cache are saved only once the reply parses to
				// channels, so the next launch compares against a list that was actually stored.
				SharePreferences.setTimeLimit("news_limit", activity, "newsChannal", refreshTiem);
				FileUtilCache.writeSpecifyFile(activity, "news.xml", msg);
					// If the user has not edited channels, the server list is shown as is.
					// Otherwise both stores are emptied and refilled from the server list:
					// channels found in the old "mychannels" go back there in server order, and
					// the rest go to "showchannels". contains relies on ChannelShowBean.equals,
					// and the UI is rebuilt after each re-added channel. If the old user list was
					// empty, nothing is re-added.
					if(!AddChannelsActivity.isChange){
						workChannelData(list);
					}else{
						List<ChannelShowBean> showChannels = MyChannelsImpl.findAll(activity, "mychannels");
						MyChannelsImpl.removeChannels(activity, "mychannels", showChannels);
						
						List<ChannelShowBean> unChannels = MyChannelsImpl.findAll(activity, "showchannels");
						MyChannelsImpl.removeChannels(activity, "showchannels", unChannels);
						for(ChannelShowBean csb : list){
							if(showChannels == null || showChannels.size() == 0){
								
							}else{
								if(showChannels.contains(csb)){
									MyChannelsImpl.addChannel(activity, "mychannels", csb);
									List<ChannelShowBean> newlist = MyChannelsImpl.findAll(activity, "mychannels");
									workChannelData(newlist);
								}else{
									MyChannelsImpl.addChannel(activity, "showchannels", csb);
								}
							}
						}
					}
			}else{
				// A reply that parses to no channels only closes the dialog; the old tabs remain.
				if(mProgressBar != null && mProgressBar.isShowing()){
		        	mProgressBar.dismiss();
		        }
			}
		}
	}
	@Override
	public void getFailContent(String msg) {
		// Unlike a failed lmt.txt request, a failed channels.xml request does not fall back to
		// cached channels.
		if(mProgressBar != null && mProgressBar.isShowing()){
			mProgressBar.dismiss();
		}
		Log.e("获取城事数据----", msg);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.addChannels:
			Bundle bundle = new Bundle();
			// Passes the base URL on so that the channel editor can make its own requests.
			bundle.putString("urlRequest", urlRequest);
			activity.jumpToActivity(activity, AddChannelsActivity.class, bundle);
			break;
		}
	}
}
