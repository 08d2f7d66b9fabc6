package com.landevik.wenjin.util;

import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

/**
 * 同步下载网络图片（在后台线程调用）
 */
public class GetDrawableImage {

	private static GetDrawableImage instance;

	public static synchronized GetDrawableImage getInstance() {
		if (instance == null) {
			instance = new GetDrawableImage();
		}
		return instance;
	}

	public Drawable loadImageFromNetwork(String imageUrl) {
		try {
			InputStream in = new URL(imageUrl).openStream();
			try {
				return Drawable.createFromStream(in, "src");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e("GetDrawableImage", String.valueOf(e));
			return null;
		}
	}
}
