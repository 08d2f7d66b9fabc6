package com.landevik.wenjin.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Universal Image Loader 图片显示
 */
public class UniversalImageLoadTool {

	public static void disPlay(String url, ImageView imageView, Context context) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}

	// defaultRes 为加载中、地址为空和加载失败时显示的图片
	public static void disPlay(String url, ImageView imageView, Context context, int defaultRes) {
		ImageLoader.getInstance().displayImage(url, imageView, options(defaultRes).build());
	}

	// 圆形显示（头像）
	public static void disCirclePlay(String url, ImageView imageView, int defaultRes, Context context) {
		ImageLoader.getInstance().displayImage(url, imageView,
				options(defaultRes).displayer(new CircleBitmapDisplayer()).build());
	}

	private static DisplayImageOptions.Builder options(int defaultRes) {
		return new DisplayImageOptions.Builder().showImageOnLoading(defaultRes)
				.showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes)
				.cacheInMemory(true).cacheOnDisk(true);
	}
}
