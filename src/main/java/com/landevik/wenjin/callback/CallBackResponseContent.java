/*
 * Callback pair for a network call: one method receives the returned text, the other a failure
 * message.
 */
package com.landevik.wenjin.callback;

/**
 * 网络请求结果回调：成功时得到返回内容，失败时得到错误信息（不为 null）
 */
public interface CallBackResponseContent {

	public void getResponseContent(String result);

	public void getFailContent(String result);
}
