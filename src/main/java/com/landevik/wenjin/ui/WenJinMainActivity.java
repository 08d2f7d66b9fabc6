/*
 * Shows a bottom-tab home screen whose four fragments load their content from URLs in a channel
 * list. Loading starts in onCreate with a timestamp request. If the timestamp matches the stored
 * one and the cached foot.xml parses, the cache is used; otherwise channels.xml is downloaded,
 * cached and its timestamp stored. The channel URLs become fragment arguments for the tab adapter,
 * which calls back on tab changes to recolour tabs and toggle the header. Broadcasts registered in
 * onStart switch tabs or reapply the skin, and a new intent triggers a token refresh on the next
 * resume.
 */
package com.landevik.wenjin.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.landevik.wenjin.adapter.MainActivityTabChangeAdapter;
import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.control.AppManager;
import com.landevik.wenjin.entity.FootChannelBean;
import com.landevik.wenjin.entity.RefreshTokenBean;
import com.landevik.wenjin.fragment.FragmentIndexContent;
import com.landevik.wenjin.fragment.FragmentMainActivityCityThing;
import com.landevik.wenjin.fragment.FragmentMainActivityCulture;
import com.landevik.wenjin.fragment.FragmentMainActivityHappyLife;
import com.landevik.wenjin.service.MyColumnsService;
import com.landevik.wenjin.util.FileUtilCache;
import com.landevik.wenjin.util.GetDrawableImage;
import com.landevik.wenjin.util.NetUtil;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.SkinSettingManager;
import com.landevik.wenjin.util.StringUtil;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.Utils;
import com.landevik.wenjin.util.XmlParse;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calbedor.taihang.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_wen_jin_main)
public class WenJinMainActivity extends BaseActivity implements
		MainActivityTabChangeAdapter.OnRgsExtraCheckedChangedListener, CallBackResponseContent {

	/**
	 * Static, so the receivers and listeners below reach the same group the last injection
	 * assigned.
	 */
	@ViewInject(R.id.radiogroup_main_foot)
	public static RadioGroup mRadioGroupChange;
	
	private MainActivityTabChangeAdapter mChangeAdapter;
	
	/**
	 * Time of the last back press that showed the exit toast; it starts at 0, so the first press
	 * always counts as outside the 2000 ms window.
	 */
	private long mExitTime;
	private ProgressDialog mProgressBar;
	
	/**
	 * Holds the intent from onNewIntent until onResume consumes and clears it, so each new intent
	 * causes one token refresh.
	 */
	private Intent onHomeIntent;
	@ViewInject(R.id.head_title)
	private TextView mTitle;
	/**
	 * Skin type read from SkinSettingManager by radioColor; the tab colouring code branches on it.
	 */
	private int style;
	
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	/**
	 * Channel URLs in channel order; addFragmentData reads indices 0 to 3 from this list.
	 */
	private List<String> mListUrl = new ArrayList<String>();
	/**
	 * Timestamp from lmt.txt, written to preferences only after a downloaded channel list parses.
	 */
	private String refreshTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    ViewUtils.inject(this);
	    // Child 2 is the tab that OnRgsExtraCheckedChanged treats as position 2, so the header
	    // shows the same title here as after a tap on that tab.
	    RadioButton myRadioButton = (RadioButton) mRadioGroupChange.getChildAt(2);
	    RadioButton button2 = (RadioButton) mRadioGroupChange.getChildAt(0);
        if (myRadioButton.isChecked()) {
        	findViewById(R.id.main_head_title).setVisibility(View.VISIBLE);
        	mTitle.setText("便民服务");
        } else {
        	findViewById(R.id.main_head_title).setVisibility(View.GONE);
        }
        startService(new Intent(this, MyColumnsService.class));// 订阅栏目的后台刷新，此后由它自己的闹钟再启动
        // Starts the chain that ends in initView once a channel list is obtained from the network
        // or the cache.
        requestTime();
	}
	
	/**
	 * Builds a new cancelable spinner dialog on each call; showing it and keeping a reference is
	 * left to the caller.
	 */
	private ProgressDialog getProgressBar() {
		ProgressDialog mypDialog = new ProgressDialog(activity);

		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		mypDialog.setMessage("正在加载频道中。。。");// 设置ProgressDialog 提示信息
		mypDialog.setIndeterminate(false);
		mypDialog.setCancelable(true);// 设置ProgressDialog 是否可以按退回按键取消
        return mypDialog;
	}
	
    /**
     * Highlights child 0 and gives every other tab the content colour, after reading the current
     * skin type into style.
     */
    private void radioColor() {
    	SkinSettingManager settingManager1=new SkinSettingManager(WenJinMainActivity.this);
    	style=settingManager1.getSkinType();
    	for(int i=0;i<mRadioGroupChange.getChildCount();i++){
    		RadioButton  item =(RadioButton) mRadioGroupChange.getChildAt(i);
    		if (i == 0) {
    			item.setTextColor(getResources().getColor(R.color.wenjin_usual_head_bg));
             }else {
            	if (style == 0) {
            		item.setTextColor(getResources().getColor(R.color.night_text_content));
                }else if(style ==1){
                	item.setTextColor(getResources().getColor(R.color.night_text_content));
                }
             }
    	}
    }  

	private BroadcastReceiver myTabReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra defaults to tab 0; an index outside the group is ignored. With four
			// tabs, tab=3 clicks the fourth button and tab=4 does nothing.
			int extra = intent.getIntExtra("tab", 0);
			if (extra < 0 || extra >= mRadioGroupChange.getChildCount()) {
				return;
			}
			View tab = mRadioGroupChange.getChildAt(extra);
			if (tab != null) {
				// performClick checks the button through the radio group, so the adapter's
				// listener runs exactly as for a user tap.
				tab.performClick();
			}
		}
	};
    @Override
    protected void onStart() {
    	super.onStart();
    	// Both receivers are registered each time the activity starts; onDestroy unregisters them.
    	IntentFilter filter = new IntentFilter();  
        filter.addAction("showtab");  
        //注册广播  
        registerReceiver(myTabReceiver, filter); 
    	IntentFilter filter1 = new IntentFilter();  
        filter1.addAction("night");  
        //注册广播  
        registerReceiver(myChangeReceiver, filter1); 
    }
    
    private BroadcastReceiver myChangeReceiver = new MyChangeReceiver();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	//no-op
    }

	@Override
	protected void onResume() {
		// Sends the stored token (default "0") to the refresh endpoint; the reply arrives
		// asynchronously and replaces the stored token only when its code is "success".
		if (onHomeIntent != null) {
			String token = SharePreferences.getToken(this, "token", "0").toString();
			RequestParams params = new RequestParams();
			params.addBodyParameter("token", token);
			XutilsRequestUtil.requestParamsData(params,
				"https://app.news.example/wenjin/userLoginAndRegister/refresh.action", new CallBackResponseContent() {
					
					@Override
					public void getResponseContent(String result) {
						// The date format must match how the server writes dates, or Gson fails on
						// any date field of RefreshTokenBean.
						Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();
						RefreshTokenBean refreshTokenBean = gson.fromJson(result, RefreshTokenBean.class);
						if (refreshTokenBean.getCode().equals("success")) {
							String token = refreshTokenBean.getToken();
							SharePreferences.setToken(WenJinMainActivity.this, "token", token);
						}
					}
					
					@Override
					public void getFailContent(String result) {
						Log.e("刷新token----", result);
					}
				});
			// Cleared right after the request is queued, so later resumes do not refresh again
			// until another new intent arrives.
			onHomeIntent = null;
		}
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// onResume runs after onNewIntent, so storing the intent here is enough for the refresh
		// there to see it.
		onHomeIntent = intent;
	}

	private void requestTime() {
		// Without a network no request is made and the cached channel list is used directly.
		int state = NetUtil.getNetworkState(this);
		if (state==NetUtil.NETWORN_NONE) {
			noNetState();
			return;
		}
		XutilsRequestUtil.requestParamsData(
			"http://app.news.example/lmt.txt", new CallBackResponseContent() {
				
				@Override
				public void getResponseContent(String result) {
					if (result != null) {
						// Stored before requsetData so getResponseContent can save this timestamp
						// together with the downloaded channels.
						refreshTime = result;
						requsetData(result);
					}
				}
				
				@Override
				public void getFailContent(String result) {
					Log.e("首页时间戳----", result);
					noNetState();
				}
			});
	}

	private void noNetState() {
		// Parses the cached foot.xml, reading elements named "c" as FootChannelBean. If the file
		// is missing or yields no channels, any dialog is dismissed and a toast asks the user to
		// connect.
		String strIn = FileUtilCache.readSpecifyFile(this, "foot.xml");
		if (strIn != null) {
			List<FootChannelBean> footList = new XmlParse().getXmlList(
					StringUtil.string2InputStream(strIn), FootChannelBean.class, "c");
			if (footList != null && footList.size() > 0) {
				wordRequsetData(footList);
			} else {
				if (mProgressBar != null && mProgressBar.isShowing()) {
					mProgressBar.dismiss();
				}
				ToastFactory.getToast(this, "暂无缓存请联网").show();
				return;
			}
		} else {
			if (mProgressBar != null && mProgressBar.isShowing()) {
				mProgressBar.dismiss();
			}
			ToastFactory.getToast(this, "暂无缓存请联网").show();
			return;
		}
	}
	
	// 获取频道
	private void requsetData(String time) {
		// Compares the server timestamp with the value saved under "footChannal" in "foot_limit"
		// (default "0"). For example, server "42" and stored "42" with a parsable cache use the
		// cache; on a first run the stored "0" differs, so channels.xml is downloaded with this
		// activity as callback.
		String _time =SharePreferences.getTimeLimit("foot_limit", this, "footChannal", "0").toString();
	    if (time.equals(_time)) {
	    	String strIn = FileUtilCache.readSpecifyFile(this, "foot.xml");
	    	if (strIn != null) {
				List<FootChannelBean> footList = new XmlParse().getXmlList(
						StringUtil.string2InputStream(strIn), FootChannelBean.class, "c");
				if (footList != null && footList.size() > 0) {
					wordRequsetData(footList);
				} else {
					XutilsRequestUtil.requestParamsData("http://app.news.example/channels.xml", this);
				}
			} else {
				// 请求频道数据
				 XutilsRequestUtil.requestParamsData("http://app.news.example/channels.xml", this);
			}
		} else {
			// 请求频道数据
			XutilsRequestUtil.requestParamsData("http://app.news.example/channels.xml", this);
		}
	}

	private void wordRequsetData(List<FootChannelBean> footList) {
		// Dismisses any loading dialog before the tabs are built.
		if (mProgressBar != null && mProgressBar.isShowing()) {
			mProgressBar.dismiss();
		}
		List<FootChannelBean> list = new ArrayList<FootChannelBean>();
		if (footList != null && footList.size() > 0) {
			for (int i = 0; i < footList.size(); i++) {
				list.add(footList.get(i));
				// URLs are appended to mListUrl in channel order, which fixes which fragment gets
				// which URL.
				mListUrl.add(footList.get(i).getUrl());
			}
			initView(mListUrl);
		}
	}

	/**
	 * Downloads the checked (index 0) and unchecked (index 1) icons on a background thread and
	 * saves both under names built from reIndex. The decoded drawables are then returned to the UI
	 * thread.
	 */
	private void asynTaskImage(RadioButton myRadioButton,String[] strs, final int reIndex) {
		new AsyncTask<String[], Void, Drawable[]>() {
	        @Override
	        protected Drawable[] doInBackground(String[]... params) {
	        	Drawable drawable1,drawable2;
	        	Drawable[] rawableFoots = new Drawable[2];
	        	drawable1 = GetDrawableImage.getInstance().loadImageFromNetwork(
	        			params[0][0]);
	            drawable2 = GetDrawableImage.getInstance().loadImageFromNetwork(
	            		params[0][1]);
	            Bitmap bitmap1 = Utils.drawable2Bitmap(drawable1);
	            Bitmap bitmap2 = Utils.drawable2Bitmap(drawable2);
	            rawableFoots[0] = drawable1;
	            rawableFoots[1] = drawable2;
	            // For reIndex 2 the files are "footLogo_2_0" and "footLogo_2_1".
	            String fileName = "footLogo_" + reIndex + "_";
	            try {
	            	FileUtilCache.saveBitmapToFile(bitmap1, fileName + 0, WenJinMainActivity.this);
					FileUtilCache.saveBitmapToFile(bitmap2, fileName + 1, WenJinMainActivity.this);
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Bitmaps are recycled in finally, so this happens whether or not saving
					// threw.
					if (bitmap1 != null && !bitmap1.isRecycled()) {
		            	bitmap1.recycle();
					}
					if (bitmap2 != null && !bitmap2.isRecycled()) {
		            	bitmap2.recycle();
					}
				}
	            return rawableFoots;
	        }

	        @Override
	        protected void onPostExecute(Drawable[] result) {
	            super.onPostExecute(result);
	            if (result != null) {
	            	StateListDrawable drawable = new StateListDrawable();  
	                // The first matching state wins: the negated state_checked entry matches
	                // unchecked buttons, and a checked button falls through to result[0].
	                drawable.addState(new int[]{-android.R.attr.state_checked }, result[1]); 
	                drawable.addState(new int[]{android.R.attr.state_checked }, result[0]);
	                // Only the top drawable is set, using its intrinsic size.
	                myRadioButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
				}
	         }  
	    }.execute(new String[][]{strs});
	}

	// 初始化切换控件
	private void initView(List<String> list) {
		// The fragment list must be filled before the adapter is built, because the adapter
		// receives it.
		addFragmentData(list);
		mChangeAdapter = new MainActivityTabChangeAdapter(
				getSupportFragmentManager(), mFragmentList,
				R.id.frame_main_activity_content, mRadioGroupChange, 0);
		mChangeAdapter.setOnRgsExtraCheckedChangedListener(this);
	}
	
	private void addFragmentData(List<String> list) {
		// Clearing first keeps the list at exactly four fragments when this runs again.
		if(mFragmentList.size() > 0) {
			mFragmentList.clear();
		}
		FragmentMainActivityCityThing fragmentMainActivityCityThing = new FragmentMainActivityCityThing();
		Bundle bundleCityThing = new Bundle();
		// Requires at least four URLs; list.get throws IndexOutOfBoundsException with fewer. URL i
		// goes to fragment i: city affairs, happy life, index content, culture.
		bundleCityThing.putString("url", list.get(0));
		fragmentMainActivityCityThing.setArguments(bundleCityThing);
		mFragmentList.add(fragmentMainActivityCityThing);
		FragmentMainActivityHappyLife fragmentMainActivityHappyLife = new FragmentMainActivityHappyLife();
		Bundle bundleHappyLife = new Bundle();
		bundleHappyLife.putString("url", list.get(1));
		fragmentMainActivityHappyLife.setArguments(bundleHappyLife);
		mFragmentList.add(fragmentMainActivityHappyLife);
		FragmentIndexContent fragmentIndexContent = new FragmentIndexContent();
		Bundle bundleIndex = new Bundle();
		bundleIndex.putString("url", list.get(2));
		// Only the index fragment gets a cache key.
		bundleIndex.putString("cache", "index_content");
		fragmentIndexContent.setArguments(bundleIndex);
		mFragmentList.add(fragmentIndexContent);
		FragmentMainActivityCulture fragmentMainActivityCulture = new FragmentMainActivityCulture();
		Bundle bundleCulture = new Bundle();
		bundleCulture.putString("url", list.get(3));
		fragmentMainActivityCulture.setArguments(bundleCulture);
		mFragmentList.add(fragmentMainActivityCulture);
	}

	// 搜索的逻辑
	public void clickSearch(View view) {
		jumpToActivity(this, SearchNewsActivity.class,  null);
	}

	@Override
	public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId,
			int postion) {
		// Position 2 is the index-content tab, the only one that shows the header title.
		if (postion == 2) {
        	findViewById(R.id.main_head_title).setVisibility(View.VISIBLE);
        	mTitle.setText("便民服务");
        } else {
        	findViewById(R.id.main_head_title).setVisibility(View.GONE);
        }
		
        // The selected position gets the header colour and every other tab gets the content
        // colour.
        for(int i=0;i<mRadioGroupChange.getChildCount();i++){
    		RadioButton  item =(RadioButton) mRadioGroupChange.getChildAt(i);
    		if(postion == i){
    			item.setTextColor(getResources().getColor(R.color.wenjin_usual_head_bg));
    			
             }else {
            	 if (style == 0) {
            		 item.setTextColor(getResources().getColor(R.color.night_text_content));
            	 }else if(style ==1){
            		 item.setTextColor(getResources().getColor(R.color.night_text_content));
            	 }
             }
    	}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Two back presses within 2000 ms close every activity through AppManager. For
			// example, a press shows the toast, a second press 1500 ms later exits, and a press
			// 2500 ms later only shows the toast again.
			if (System.currentTimeMillis() - mExitTime > 2000) {
				ToastFactory.getToast(this, "再按一次退出").show();
				mExitTime = System.currentTimeMillis();
			} else {
				AppManager.getAppManager().finishAllActivity();
			}
			break;

		// Returning true consumes the menu key so it is not passed to the superclass.
		case KeyEvent.KEYCODE_MENU:
			// menu key is consumed without action
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;

	}
	 
	@Override
	public void getResponseContent(String result) {
		// An empty body or a list with no channels changes nothing, so the stored timestamp stays
		// old and the next launch downloads again.
		if (!TextUtils.isEmpty(result)) {
			List<FootChannelBean> footList = new XmlParse().getXmlList(
					StringUtil.string2InputStream(result), FootChannelBean.class, "c");
			if (footList != null && footList.size() > 0) {
				// The timestamp is saved only with a channel list that parsed, keeping it
				// consistent with the cached file.
				SharePreferences.setTimeLimit("foot_limit", this, "footChannal", refreshTime);
				FileUtilCache.writeSpecifyFile(this, "foot.xml", result);
				wordRequsetData(footList);
			}
		}
	}

	@Override
	public void getFailContent(String result) {
		Log.e("获取频道----", result);
		// A failed channel download falls back to the cached list.
		noNetState();
	}
	
	private void rgsIsClick() {
		// Colours tabs by comparing each child's view id with the checked id instead of by
		// position.
		mRadioGroupChange.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	           @Override
	           public void onCheckedChanged(RadioGroup group, int checkedId) {
	        	   for(int i=0;i<mRadioGroupChange.getChildCount();i++){
	        		   RadioButton  item =(RadioButton) mRadioGroupChange.getChildAt(i);
		    		   if (checkedId == mRadioGroupChange.getChildAt(i).getId()) {
		    			   item.setTextColor(getResources().getColor(R.color.wenjin_usual_head_bg));
		               }else {
		            	   if (style == 0) {
		            		   item.setTextColor(getResources().getColor(R.color.night_text_content));
		                   }else if(style ==1){
		                	   item.setTextColor(getResources().getColor(R.color.night_text_content));
		                   }
		               }
	        	   }
           }
		});

	}
	
	/**
	 * Handles the "night" broadcast: type 1 applies the current skin theme, re-injects the views
	 * and rebuilds the tabs from the cached channel list. Any other type, including a missing
	 * extra, is ignored.
	 */
	class MyChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent!=null) {
				int type = intent.getIntExtra("type", 0);
				if (type == 1) {// 重新应用皮肤并重新加载频道
					int mCurrentSkinRes=new SkinSettingManager(activity).getCurrentSkinRes();
					WenJinMainActivity.this.setTheme(mCurrentSkinRes);
					ViewUtils.inject(activity);
					noNetState();
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters both receivers that onStart registered.
		super.onDestroy();
		unregisterReceiver(myTabReceiver);
		unregisterReceiver(myChangeReceiver);
	}
	
}
