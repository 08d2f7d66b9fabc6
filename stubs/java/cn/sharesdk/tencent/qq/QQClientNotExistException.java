// Stand-in for ShareSDK 2.x (cn.sharesdk.tencent.qq.QQClientNotExistException): QQ is not installed.
package cn.sharesdk.tencent.qq;

public class QQClientNotExistException extends Exception {

	public QQClientNotExistException() {
		super("QQ client is not installed");
	}
}
