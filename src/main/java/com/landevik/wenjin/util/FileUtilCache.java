package com.landevik.wenjin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 文件缓存：频道等配置文件存于应用 files 目录；新闻详情与图片存于外部存储 taihang_news 目录（设置中可清除）
 */
public class FileUtilCache {

	public static final String NEWS_DIR = "taihang_news";

	public static String readSpecifyFile(Context context, String fileName) {
		return read(new File(context.getFilesDir(), fileName));
	}

	public static void writeSpecifyFile(Context context, String fileName, String content) {
		write(new File(context.getFilesDir(), fileName), content);
	}

	public static String readNewsFile(Context context, String fileName) {
		return read(new File(getNewsDir(), fileName));
	}

	public static void writeNewsFile(Context context, String fileName, String content) {
		write(new File(getNewsDir(), fileName), content);
	}

	public static void saveBitmapToFile(Bitmap bitmap, String fileName, Context context) throws IOException {
		if (bitmap == null) {
			return;
		}
		FileOutputStream out = new FileOutputStream(new File(getNewsDir(), fileName + ".png"));
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	private static File getNewsDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), NEWS_DIR);
		dir.mkdirs();
		return dir;
	}

	// 文件不存在或读取失败时返回 null
	private static String read(File file) {
		if (!file.exists()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				byte[] data = new byte[(int) file.length()];
				int off = 0;
				while (off < data.length) {
					int n = in.read(data, off, data.length - off);
					if (n < 0) {
						break;
					}
					off += n;
				}
				return new String(data, 0, off, StandardCharsets.UTF_8);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	private static void write(File file, String content) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(content.getBytes(StandardCharsets.UTF_8));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
