package com.landevik.wenjin.util;

import android.support.v4.app.Fragment;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位：取当前位置（含地址），结果交给调用方的监听
 */
public class BaiDuLocationResult {

	private LocationClient mLocationClient;
	// 最近一次请求的监听，多次请求只保留最新的
	private BDLocationListener mListener;

	public BaiDuLocationResult() {
	}

	/**
	 * 开始定位，已开始时再请求一次；结果在主线程回调 listener
	 */
	public void getPositionResult(Fragment caller, BDLocationListener listener) {
		mListener = listener;
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(caller.getActivity().getApplicationContext());
			mLocationClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					if (mListener != null) {
						mListener.onReceiveLocation(location);
					}
				}
			});
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			option.setIsNeedAddress(true);
			mLocationClient.setLocOption(option);
		}
		if (mLocationClient.isStarted()) {
			mLocationClient.requestLocation();
		} else {
			mLocationClient.start();
		}
	}

	/**
	 * 停止定位，之后不再回调
	 */
	public void stopBaiduSDK() {
		mListener = null;
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}
}
