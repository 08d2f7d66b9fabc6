/*
 * Shows a full-screen, auto-scrolling carousel of the ads passed in the launching intent, then
 * hands over to WenJinMainActivity. onCreate injects the views and reads the ads. It builds one
 * inflated page per ad and reports the shown ad ids to the server. The static flags isGoAdDetail
 * and isListener on AdShowPagerAdapter are shared with the adapter: isGoAdDetail blocks the
 * delayed hand-over while an ad detail is open, and isListener lets the last-page timer start only
 * once. The screen is left through the delayed message 1, a tap on rl_main, or the adapter's
 * timers, and the back key is swallowed.
 */
package com.landevik.wenjin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.landevik.wenjin.adapter.AdShowPagerAdapter;
import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.entity.AdBean;
import com.landevik.wenjin.entity.AdBeanArray;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.landevik.wenjin.widget.auto_scroll_viewpager.AutoScrollViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.calbedor.taihang.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告页面的显示activity
 *
 */
@ContentView(R.layout.activity_start)
public class AdShowActivity extends FragmentActivity implements View.OnClickListener ,ViewPager.OnPageChangeListener {
	private List<View> viewList;
	/**
	 * Number of ads read from the intent; onResume uses it to decide whether a single-ad screen
	 * needs its own delayed exit.
	 */
	private int size;
	private int listSize;
	private AdShowPagerAdapter mAdapter;
	@ViewInject(R.id.start_preview)
	private AutoScrollViewPager startPreview;
	
	/**
	 * Message 1 is the timed exit to the main screen. It is skipped while isGoAdDetail is true, so
	 * a user who opened an ad's detail page is not pulled away; onBackPressed here just finishes
	 * this screen.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if(!AdShowPagerAdapter.isGoAdDetail){
					Intent subActivity = new Intent(AdShowActivity.this, WenJinMainActivity.class);  
					startActivity(subActivity); 
					onBackPressed();
				}
				break;
			}
			super.handleMessage(msg);
		}
		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		getAdBuddleData();
	}
	
	@Override
	protected void onResume() {
		// On return from an ad detail page the flag is cleared and scrolling restarts. With
		// exactly one ad, no page change reaches the last-page timer in onPageSelected, so the
		// exit is scheduled here after 3000 ms.
		if(AdShowPagerAdapter.isGoAdDetail){
			if(startPreview != null && mAdapter != null){
				AdShowPagerAdapter.isGoAdDetail = false;
				startPreview.startAutoScroll();
				if(size > 0){
					if(size ==1)
						handler.sendEmptyMessageDelayed(1, 3000);
				}
			}
		}
		super.onResume();
	}
	private void getAdScanCount(List<AdBean> adBeanList){
		String aId = "";
		for(int i =0;i<adBeanList.size();i++){
			aId += adBeanList.get(i).getAid()+",";
		}
		// The only caller passes a non-empty list, so the trailing comma always exists; ids 3 and
		// 7 give "3,7," and then "3,7".
		aId = aId.substring(0, aId.length()-1);
		RequestParams params = new RequestParams();
		params.addBodyParameter("aids", aId);
		XutilsRequestUtil.requestParamsData(params, "https://app.newsportal.example/wenjin/ad/showAd.action", new CallBackResponseContent(){
			@Override
			public void getResponseContent(String result) {
				JSONObject jsonObj;
				if(!TextUtils.isEmpty(result)){
					try {
						jsonObj = new JSONObject(result);
						String code = jsonObj.getString("code");
						// Only a "success" code is logged; other codes and unparseable bodies have
						// no further effect.
						if("success".equals(code)){
							Log.i("广告浏览成功----","已浏览该广告");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
			}

			@Override
			public void getFailContent(String result) {
				Log.e("广告浏览失败----", result);
				
			}
		});
	}
	/**
	 * 获取广告的集合
	 */
	private void getAdBuddleData() {
		Intent intent = getIntent();
		// Expects a Serializable AdBeanArray under "adbeans"; with a null or empty list no pages
		// are built and nothing is reported.
		AdBeanArray beanArray = (AdBeanArray)intent.getExtras().getSerializable("adbeans");
		List<AdBean> adBeanList = beanArray.getAdBeans();
		if(adBeanList!=null && adBeanList.size() > 0){
			size = adBeanList.size();
			wordAdData(adBeanList);
			getAdScanCount(adBeanList);
		}
	}
	
	/**
	 * 使用轮播器轮播广告
	 * @param list
	 */
	private void wordAdData(List<AdBean> list){
		listSize = list.size();
		viewList = new ArrayList<View>();
		// Integer division runs before ceil, so 3 ads give 5000 / 3 = 1666 ms per page, keeping
		// one full cycle near 5 seconds.
		int time = (int) Math.ceil(5000 / listSize); 
		startPreview.setCurrentItem(0);
		startPreview.startAutoScroll();
		startPreview.setInterval(time);
		startPreview.setStopScrollWhenTouch(true);
		startPreview.setCycle(true);		
		startPreview.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_TO_PARENT);	
		for(int i = 0; i < listSize; ++i){
			View mView = LayoutInflater.from(AdShowActivity.this).inflate(R.layout.activity_start_image, null);			
			viewList.add(mView);
		}
		mAdapter = new AdShowPagerAdapter(AdShowActivity.this, list, viewList, startPreview);
		mAdapter.bindViewData(3000);
		//设置适配器
		startPreview.setAdapter(mAdapter);
		startPreview.setOnPageChangeListener(this);
	}
	
	    @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back is consumed, so the ad screen cannot be skipped with the back key.
			if(keyCode == KeyEvent.KEYCODE_BACK){
				return true;
			}else{
				return super.onKeyDown(keyCode, event);
			}
		}
	@Override
	@OnClick(value = R.id.rl_main)
	public void onClick(View v) {
		startActivity(new Intent(this, WenJinMainActivity.class));
		// Setting the flag stops a pending message 1 from starting the main screen a second time
		// after this tap has already done so.
		AdShowPagerAdapter.isGoAdDetail = true;
		finish();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The first time the carousel reaches the last page, the adapter gets a 3000 ms timer for
		// leaving, and isListener is cleared so later laps do not start another.
		if(position == (viewList.size()-1) && AdShowPagerAdapter.isListener){
			mAdapter.setViewGOActivity(position,3000);
			AdShowPagerAdapter.isListener = false;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
