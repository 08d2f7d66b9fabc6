// Stand-in for ShareSDK 2.x platform cn.sharesdk.wechat.moments.WechatMoments; see cn.sharesdk.framework.Platform.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class WechatMoments extends Platform {

	public static final String NAME = "WechatMoments";

	public WechatMoments() {
		super(NAME);
	}

	@Override
	protected Throwable clientNotInstalled() {
		return new WechatClientNotExistException();
	}
}
