package com.landevik.wenjin.netstate;

/**
 * 网络状态观察者，连上或断开网络时由 NetworkStateReceiver 通知
 */
public class NetChangeObserver {

	public void onConnect(NetWorkUtil.NetType type) {
	}

	public void onDisConnect() {
	}
}
