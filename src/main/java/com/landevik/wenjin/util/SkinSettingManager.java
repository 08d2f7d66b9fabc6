package com.landevik.wenjin.util;

import android.content.Context;

import com.calbedor.taihang.R;

/**
 * 皮肤（日间/夜间）设置，夜间模式保存在 isNightShowing
 */
public class SkinSettingManager {

	private Context context;

	public SkinSettingManager(Context context) {
		this.context = context;
	}

	// 0 日间，1 夜间
	public int getSkinType() {
		return (Boolean) SharePreferences.get(context, "isNightShowing", false) ? 1 : 0;
	}

	public int getCurrentSkinRes() {
		return getSkinType() == 1 ? R.style.nightTheme : R.style.normalTheme;
	}
}
