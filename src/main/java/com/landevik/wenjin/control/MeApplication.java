/*
 * Sets up process-wide services when the app starts. onCreate stores the instance statically,
 * registers the network-state receiver and an observer, creates an xUtils HttpUtils and a Volley
 * queue, and configures the shared Universal Image Loader. The static getters return null if read
 * before onCreate has run.
 */
package com.landevik.wenjin.control;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.landevik.wenjin.db.SQLHelper;
import com.landevik.wenjin.netstate.NetChangeObserver;
import com.landevik.wenjin.netstate.NetWorkUtil;
import com.landevik.wenjin.netstate.NetworkStateReceiver;
import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.calbedor.taihang.R;

public class MeApplication extends Application{

	private SQLHelper sqlHelper;
	
	private static MeApplication application;
	public static RequestQueue vQueue;//Volley Queue
	public MeNetChngeOberver observer=new MeNetChngeOberver();
	private static HttpUtils httpUtils;//xUtils网络请求实例
 
	@Override
	public void onCreate() {
		super.onCreate();
		application=this;
		
		
		//网络状态监控广播注册
		NetworkStateReceiver.registerNetworkStateReceiver(MeApplication.this);

		//广播监听器，广播接收放通知给观察者，
		// 观察者再根据网络状态来判读是否去更新界面或者做相应的思操作
		// 如果不需要监听可以注释掉下面的语句
		//或者解绑
		NetworkStateReceiver.registerObserver(observer);//网络状态监控广播在界面上的接收实现
		
		//xUtils网络请求HttpUtils实例
		httpUtils=new HttpUtils(10*1000);
		//Volley 网络请求队列
		vQueue= Volley.newRequestQueue(getApplicationContext());

		// initImageLoader for NewsListView
		DisplayImageOptions options =new DisplayImageOptions.Builder()		 
			.showImageForEmptyUri(R.drawable.ssdk_recomm_def_ad_image)
			.showImageOnFail(R.drawable.ssdk_recomm_def_ad_image)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
		
		// Images in memory are decoded no larger than 480 by 5000 pixels and kept once per URI in
		// a 2*1024*1024 = 2 097 152-byte LRU cache. The disk cache holds up to 50 MB or 100 files.
		ImageLoaderConfiguration config =new ImageLoaderConfiguration.Builder(
				getApplicationContext())
			.defaultDisplayImageOptions(options)
			.memoryCacheExtraOptions(480, 5000)
			.denyCacheImageMultipleSizesInMemory()
			.memoryCache(new LruMemoryCache(2*1024*1024))
			.memoryCacheSize(2*1024*1024)
			.discCacheSize(50*1024*1024)
			.discCacheFileCount(100)
			.writeDebugLogs()
			.build();
		
		// This must run before any image display call; doing it in Application.onCreate puts it
		// ahead of every activity.
		ImageLoader.getInstance().init(config);

	}

	public static MeApplication getMeApplication() {
		return application;
	}

	public static HttpUtils getHttpUtils() {
		return httpUtils;
	}

	public SQLHelper getSQLHelper(){
		// Created on the first request and then reused; onTerminate closes it if it exists.
		if(sqlHelper==null)sqlHelper=new SQLHelper(application);
		return sqlHelper;
	}
	
	public void unRegisterNetworkStateReceiver()
	{
		//两个动作，一个是移除观察者注册，一个是注销网络状态接收广播
		NetworkStateReceiver.removeRegisterObserver(observer);
		// The observer is removed before the receiver is unregistered, the reverse of the order
		// used in onCreate.
		NetworkStateReceiver.unRegisterNetworkStateReceiver(application);

	}
	
	@Override
	public void onTerminate() {
		if(sqlHelper!=null)
			sqlHelper.close();
		super.onTerminate();
	}
	
	

	/**
	 * 网络状态监控类
	 */
	public class MeNetChngeOberver extends NetChangeObserver{

		@Override
		public void onConnect(NetWorkUtil.NetType type) {
			super.onConnect(type);
			// There is only a default branch, so every network type is handled by the superclass
			// call alone.
			switch (type) {
			default:
				break;
			}
		}
		@Override
		public void onDisConnect() {			
			super.onDisConnect();
		}
	}
}
