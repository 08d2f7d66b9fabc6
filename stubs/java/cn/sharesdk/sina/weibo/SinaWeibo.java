// Stand-in for ShareSDK 2.x platform cn.sharesdk.sina.weibo.SinaWeibo; see cn.sharesdk.framework.Platform.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

	public static final String NAME = "SinaWeibo";

	public SinaWeibo() {
		super(NAME);
	}

	@Override
	protected Throwable clientNotInstalled() {
		return new Throwable("SinaWeibo client is not installed");
	}
}
