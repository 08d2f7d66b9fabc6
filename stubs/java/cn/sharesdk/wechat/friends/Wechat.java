// Stand-in for ShareSDK 2.x platform cn.sharesdk.wechat.friends.Wechat; see cn.sharesdk.framework.Platform.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class Wechat extends Platform {

	public static final String NAME = "Wechat";

	public Wechat() {
		super(NAME);
	}

	@Override
	protected Throwable clientNotInstalled() {
		return new WechatClientNotExistException();
	}
}
