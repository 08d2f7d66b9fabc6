/*
 * Sends GET or POST form requests through the shared HttpUtils from MeApplication.getHttpUtils()
 * and passes the outcome to a CallBackResponseContent. On success the callback gets the response
 * body string; on failure it gets a message. Both public overloads go through send, and they
 * differ only in the HTTP method and whether form params are passed.
 */
package com.landevik.wenjin.util;

import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.control.MeApplication;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * xUtils 网络请求：GET 或 POST 表单，结果在主线程回调
 */
public class XutilsRequestUtil {

	// GET 请求
	public static void requestParamsData(String url, CallBackResponseContent callBack) {
		send(HttpMethod.GET, url, null, callBack);
	}

	// POST 表单请求
	public static void requestParamsData(RequestParams params, String url, CallBackResponseContent callBack) {
		send(HttpMethod.POST, url, params, callBack);
	}

	private static void send(HttpMethod method, String url, RequestParams params,
			final CallBackResponseContent callBack) {
		MeApplication.getHttpUtils().send(method, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				callBack.getResponseContent(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// When xUtils supplies no message, the exception's string form is passed instead,
				// so the callback never receives a null text.
				callBack.getFailContent(msg != null ? msg : String.valueOf(error));
			}
		});
	}
}
