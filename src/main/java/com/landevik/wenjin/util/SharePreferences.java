package com.landevik.wenjin.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取：值按默认值的类型存取，不指定文件名时存于 FILE_NAME
 */
public class SharePreferences {

	public static final String FILE_NAME = "share_data";

	public static void set(Context context, String key, Object object) {
		set(context, FILE_NAME, key, object);
	}

	public static void set(Context context, String fileName, String key, Object object) {
		SharedPreferences.Editor editor = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE).edit();
		if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else {
			editor.putString(key, object == null ? null : object.toString());
		}
		editor.commit();
	}

	public static Object get(Context context, String key, Object defaultObject) {
		return get(context, FILE_NAME, key, defaultObject);
	}

	public static Object get(Context context, String fileName, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		}
		return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
	}

	// 缓存时间戳，fileName 为缓存类别
	public static Object getTimeLimit(String fileName, Context context, String key, String defaultObject) {
		return get(context, fileName, key, defaultObject);
	}

	public static void setTimeLimit(String fileName, Context context, String key, String value) {
		set(context, fileName, key, value);
	}

	public static Object getToken(Context context, String key, Object defaultObject) {
		return get(context, key, defaultObject);
	}

	public static Object getToken(Context context, Object defaultObject) {
		return getToken(context, "token", defaultObject);
	}

	public static void setToken(Context context, String key, Object value) {
		set(context, key, value);
	}

	public static Object getExpire(Context context, String key, Object defaultObject) {
		return get(context, key, defaultObject);
	}

	public static void setExpire(Context context, String key, Object value) {
		set(context, key, value);
	}

	public static Object getIsLoginApp(Context context, String key, Object defaultObject) {
		return get(context, key, defaultObject);
	}

	public static void setIsLoginApp(Context context, String key, Object value) {
		set(context, key, value);
	}

	public static Object getUserName(Context context, String key, Object defaultObject) {
		return get(context, key, defaultObject);
	}

	public static void setUserName(Context context, String key, Object value) {
		set(context, key, value);
	}

	public static Object getUserHeadUrl(Context context, String key, Object defaultObject) {
		return get(context, key, defaultObject);
	}

	public static void setUserHeadUrl(Context context, String key, Object value) {
		set(context, key, value);
	}

	public static void setMail(Context context, String key, Object value) {
		set(context, key, value);
	}

	public static void setPhone(Context context, String key, Object value) {
		set(context, key, value);
	}

	public static Object getLocationState(Context context, String key, Object defaultObject) {
		return get(context, key, defaultObject);
	}

	public static Object getFontSize(Context context, String key, Object defaultObject) {
		return get(context, key, defaultObject);
	}

	public static void setFontSize(Context context, String key, Object value) {
		set(context, key, value);
	}

	public static Object getProgress(Context context, String key, int defaultObject) {
		return get(context, key, defaultObject);
	}

	public static void setProgress(Context context, String key, int value) {
		set(context, key, value);
	}
}
