package com.landevik.wenjin.netstate;

import android.content.Context;

import com.landevik.wenjin.util.NetUtil;

public class NetWorkUtil {

	public enum NetType {
		wifi, mobile, noneNet
	}

	public static NetType getNetType(Context context) {
		switch (NetUtil.getNetworkState(context)) {
		case NetUtil.NETWORN_WIFI:
			return NetType.wifi;
		case NetUtil.NETWORN_MOBILE:
			return NetType.mobile;
		default:
			return NetType.noneNet;
		}
	}
}
