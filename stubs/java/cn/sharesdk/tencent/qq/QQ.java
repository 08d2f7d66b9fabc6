// Stand-in for ShareSDK 2.x platform cn.sharesdk.tencent.qq.QQ; see cn.sharesdk.framework.Platform.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

	public static final String NAME = "QQ";

	public QQ() {
		super(NAME);
	}

	@Override
	protected Throwable clientNotInstalled() {
		return new QQClientNotExistException();
	}
}
