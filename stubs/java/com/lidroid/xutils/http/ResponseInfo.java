// Stand-in for xUtils 2 (com.lidroid.xutils.http.ResponseInfo): a successful response handed to RequestCallBack.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public final int statusCode;
	public final T result;

	public ResponseInfo(int statusCode, T result) {
		this.statusCode = statusCode;
		this.result = result;
	}
}
