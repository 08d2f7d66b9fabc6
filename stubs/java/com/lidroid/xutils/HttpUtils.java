// Stand-in for xUtils 2 (com.lidroid.xutils.HttpUtils): GET / form POST over HttpURLConnection on a background
// thread (the JVM proxy settings apply), the body read as UTF-8 text, the callback run on the main thread.
package com.lidroid.xutils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpUtils {

	private static final int DEFAULT_TIMEOUT = 15 * 1000;

	private final int timeoutMs;

	public HttpUtils() {
		this(DEFAULT_TIMEOUT);
	}

	/** The timeout applies to connecting and to each read. */
	public HttpUtils(int connTimeoutMs) {
		this.timeoutMs = connTimeoutMs;
	}

	/**
	 * Sends the request; params (may be null) go as the form body of a POST and are ignored for GET.
	 * 2xx gives onSuccess with the body as String, anything else onFailure(error, msg), where msg is the status
	 * code as text or the exception's message.
	 */
	public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		Thread thread = new Thread(() -> {
			Runnable delivery;
			try {
				final int status;
				final String body;
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				try {
					conn.setConnectTimeout(timeoutMs);
					conn.setReadTimeout(timeoutMs);
					conn.setRequestMethod(method.name());
					if (method == HttpRequest.HttpMethod.POST) {
						byte[] form = (params == null ? "" : params.toFormBody()).getBytes("UTF-8");
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						conn.setFixedLengthStreamingMode(form.length);
						try (OutputStream out = conn.getOutputStream()) {
							out.write(form);
						}
					}
					status = conn.getResponseCode();
					body = status >= 200 && status < 300 ? readText(conn.getInputStream()) : null;
				} finally {
					conn.disconnect();
				}
				if (body != null) {
					@SuppressWarnings("unchecked")
					final ResponseInfo<T> info = new ResponseInfo<T>(status, (T) body);
					delivery = () -> callBack.onSuccess(info);
				} else {
					final String msg = String.valueOf(status);
					delivery = () -> callBack.onFailure(new HttpException(status, msg), msg);
				}
			} catch (IOException | RuntimeException e) {
				final String msg = e.getMessage() != null ? e.getMessage() : e.toString();
				delivery = () -> callBack.onFailure(new HttpException(e), msg);
			}
			mainHandler.post(delivery);
		}, "HttpUtils " + method);
		thread.setDaemon(true);
		thread.start();
		return new HttpHandler<T>();
	}

	private static String readText(InputStream in) throws IOException {
		try (InputStream input = in) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = input.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
			return bytes.toString("UTF-8");
		}
	}
}
