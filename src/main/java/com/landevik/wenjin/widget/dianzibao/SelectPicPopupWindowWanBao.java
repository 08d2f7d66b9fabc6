/*
 * Reuses the whole daily-paper popup for the evening paper. Its constructors pass straight
 * through, and only the three hooks are overridden, so page jumps, date switches and article
 * opening act on MainWanBaoActivity and WanBaoFragment and their own static date and page.
 */
package com.landevik.wenjin.widget.dianzibao;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.landevik.wenjin.fragment.WanBaoFragment;

import java.util.List;

/**
 * @ClassName: SelectPicPopupWindowWanBao
 * @Description: 晚报（MainWanBaoActivity、WanBaoFragment）底部弹出的选择框：版面、往期日期或本版目录
 */
public class SelectPicPopupWindowWanBao extends SelectPicPopupWindow {

	public SelectPicPopupWindowWanBao(Activity context, List<String> list) {
		super(context, list);
	}

	public SelectPicPopupWindowWanBao(Activity context, List<String> titles, List<String> urls, List<String> ids) {
		super(context, titles, urls, ids);
	}

	@Override
	protected Class<? extends Activity> screenClass() {
		return MainWanBaoActivity.class;
	}

	@Override
	protected Class<? extends Fragment> paperClass() {
		return WanBaoFragment.class;
	}

	@Override
	protected void setIssue(String date) {
		// The host check must use screenClass, the same test onChoose uses, so the class whose
		// statics are set is the one that gets reloaded.
		if (screenClass().isInstance(context)) {
			MainWanBaoActivity.BBDATA = date;
			MainWanBaoActivity.PAPER = 1;
		} else {
			WanBaoFragment.BBDATA = date;
			WanBaoFragment.PAPER = 1;
		}
	}
}
