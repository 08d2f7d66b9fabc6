/*
 * Shows ad pages in an auto-scrolling pager: bindViewData, which must be called after
 * construction, loads each page's image from the API base plus the ad's picture path and makes a
 * tap send a VIEW intent for the ad's link. mAdBeanList is read by the same index as mViewList, so
 * it needs at least as many entries. Binding also posts one delayed message; if no ad was tapped
 * by then, the handler starts WenJinMainActivity and backs out of the host activity. A tap sets
 * the static flags, records the tapped index, stops auto scroll and reports the click to the
 * server.
 */
package com.landevik.wenjin.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.entity.AdBean;
import com.landevik.wenjin.imageloader.UniversalImageLoadTool;
import com.landevik.wenjin.ui.WenJinMainActivity;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.landevik.wenjin.widget.auto_scroll_viewpager.AutoScrollViewPager;
import com.lidroid.xutils.http.RequestParams;
import com.calbedor.taihang.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdShowPagerAdapter extends PagerAdapter {

	private static final int GO_AdDetail = 1;
	/**
	 * Static, so shared by every instance; set by a tap to cancel the pending jump, and not reset
	 * by the constructor, unlike isListener.
	 */
	public static boolean isGoAdDetail = false;
	public static boolean isListener = false;
	private AutoScrollViewPager mViewPager;
	/**
	 * Index of the most recently tapped ad, kept static so other classes can read it.
	 */
	public static int adClickNum = 0;

	/**
	 * A no-arg Handler runs on the looper of the thread that builds the adapter; the cast below
	 * requires mContext to be a FragmentActivity.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GO_AdDetail:
				if (!isGoAdDetail) {
					mContext.startActivity(new Intent(mContext,
							WenJinMainActivity.class));
					((FragmentActivity)mContext).onBackPressed();
				}
				break;
			}
		};
	};

	private Context mContext;
	private List<View> mViewList;
	private List<AdBean> mAdBeanList;

	public AdShowPagerAdapter(Context mContext, List<AdBean> mAdBeanList,
			List<View> mViewList, AutoScrollViewPager mViewPager) {
		super();
		this.mContext = mContext;
		this.mAdBeanList = mAdBeanList;
		this.mViewList = mViewList;
		this.mViewPager = mViewPager;
		isListener = false;
	}

	/**
	 * Schedules only when currentItem is the last index, so a loop over all indexes posts one
	 * message; with 4 views only i = 3 posts it, and the delay in ms counts from binding, not from
	 * reaching that page.
	 */
	public void setViewGOActivity(int currentItem, int time) {

		if (currentItem == mViewList.size() - 1) {
			Message msg = handler.obtainMessage(GO_AdDetail);
			handler.sendMessageDelayed(msg, time);
		}
	}

	public void bindViewData(int time) {
		for (int i = 0; i < mViewList.size(); i++) {
			ImageView imageView = (ImageView) mViewList.get(i).findViewById(
					R.id.school_image);

			String imgUrl = "http://app.newsportal.example/api/"
					+ mAdBeanList.get(i).getPictureurl();
			final String url = mAdBeanList.get(i).getUrl();
			final String clickId = mAdBeanList.get(i).getAid();

			if (!TextUtils.isEmpty(imgUrl)) {
				UniversalImageLoadTool.disPlay(imgUrl, imageView, mContext,R.drawable.activity_start);
			}
			// Final copy of i so the click listener records the index of its own page.
			final int count = i;
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					String headUrl = "";
					
					// Any link containing "http" is used as given; otherwise it is appended to the
					// API base, e.g. "ad/1.html" becomes the base followed by "ad/1.html".
					if(url.contains("http")){
						headUrl=url;
					}else{
						headUrl="http://app.newsportal.example/api/"+url;						
					}
					Uri content_url = Uri.parse(headUrl);
					
					intent.setData(content_url);
					mContext.startActivity(intent);
					adClickNum = count;

					// Setting isGoAdDetail makes the pending handler message skip its jump to the
					// main activity.
					isGoAdDetail = true;
					isListener = true;

					mViewPager.stopAutoScroll();
					getAdClickCount(clickId);
				}
			});
			setViewGOActivity(i, time);
		}
	}

	/**
	 * 广告点击记录
	 * @param adId
	 */
	private void getAdClickCount(String adId) {
		// Sends the ad id as body parameter "aid" to the click endpoint; the outcome only affects
		// logging.
		RequestParams params = new RequestParams();

		params.addBodyParameter("aid", adId);
		XutilsRequestUtil.requestParamsData(params, "https://app.newsportal.example/api/ad/clickAd.action",
				new CallBackResponseContent() {

					@Override
					public void getResponseContent(String result) {
						// Only a JSON body whose "code" is "success" is logged; other codes are
						// ignored and parse errors are printed.
						if (!TextUtils.isEmpty(result)) {
							JSONObject json;
							try {
								json = new JSONObject(result);
								String code = json.getString("code");
								if ("success".equals(code)) {
									Log.i("广告点击成功----", "已点击该广告");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void getFailContent(String result) {
						Log.e("广告点击失败----", result);
					}
		});		
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity works because instantiateItem returns the page view itself as its key.
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		return null == mViewList ? 0 : mViewList.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The position is wrapped by the list size, so position 5 with 3 views maps to view 2, the
		// same mapping instantiateItem uses.
		container.removeView(mViewList.get(position % mViewList.size()));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(mViewList.get(position % mViewList.size()), 0);
		return mViewList.get(position % mViewList.size());
	}

}
