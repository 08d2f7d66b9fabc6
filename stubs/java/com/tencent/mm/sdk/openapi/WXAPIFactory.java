// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory). No WeChat app is rebuilt: the link
// counts as present only when a WeChat account is configured (system property sharesdk.Wechat.userId, as for the
// ShareSDK stand-in); then requests are accepted and dropped, otherwise registerApp and sendReq answer false.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return weChatPresent();
			}

			@Override
			public boolean sendReq(BaseReq req) {
				return weChatPresent() && req != null;
			}
		};
	}

	private static boolean weChatPresent() {
		String userId = System.getProperty("sharesdk.Wechat.userId");
		return userId != null && !userId.isEmpty();
	}
}
