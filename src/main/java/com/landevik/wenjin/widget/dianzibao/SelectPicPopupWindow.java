/*
 * A bottom popup for the daily paper lists strings, and a tap dismisses it and then acts in one of
 * three ways. When article urls were given, it opens NewsOutShowActivity with that row's url and
 * id. Otherwise it follows the flag taken from PPFLAG when the popup is built. "BB" snaps the
 * host's DefinedScrollView to the tapped page. "BT" switches to the tapped date's first page and
 * reloads. The host may be the full-screen paper activity or any FragmentActivity holding the
 * paper fragment at some nesting depth. The screenClass, paperClass and setIssue hooks let a
 * subclass aim the same logic at another paper.
 */
package com.landevik.wenjin.widget.dianzibao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.landevik.wenjin.control.AppManager;
import com.landevik.wenjin.fragment.RiBaoFragment;
import com.landevik.wenjin.ui.NewsOutShowActivity;
import com.calbedor.taihang.R;

import java.util.List;

/**
 * @ClassName: SelectPicPopupWindow
 * @Description: 日报（MainActivity、RiBaoFragment）底部弹出的选择框：版面、往期日期或本版目录；
 *               晚报见 SelectPicPopupWindowWanBao
 */
public class SelectPicPopupWindow extends PopupWindow {

	/** 两参构造时的列表类型："BB" 版面，"BT" 往期日期（yyyy-MM-dd） */
	public static String PPFLAG = "BB";

	protected Activity context;
	private List<String> list;
	// 目录各条的文章地址，为 null 时不是目录
	private List<String> urls;
	// 目录各条文章的 docid，与 urls 同序
	private List<String> ids;
	/**
	 * Copied from the static PPFLAG in the constructor, so a caller must set PPFLAG before
	 * building the popup; later changes to PPFLAG do not affect a popup already built.
	 */
	private String flag;

	public SelectPicPopupWindow(Activity context, List<String> list) {
		// Null urls and ids make onChoose skip the article branch and use the flag instead.
		this(context, list, null, null);
	}

	/**
	 * 目录：titles、urls 与 ids 同序，点击打开文章
	 */
	public SelectPicPopupWindow(Activity context, List<String> titles, List<String> urls, List<String> ids) {
		super(context);
		this.context = context;
		this.list = titles;
		this.urls = urls;
		this.ids = ids;
		this.flag = PPFLAG;
		View view = LayoutInflater.from(context).inflate(R.layout.select_pic_dialog, null);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		// List positions are indexes into titles, and in the table-of-contents case into urls and
		// ids as well, so the three lists must be the same length.
		listView.setAdapter(new ArrayAdapter<String>(context, R.layout.popup_menuitem, titles));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Dismissing first matters because the date branch can finish the host activity.
				dismiss();
				onChoose(position);
			}
		});
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable and having a background drawable let a touch outside the popup or the
		// back key close it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
	}

	private void onChoose(int position) {
		// The urls check wins over any flag, so a table-of-contents popup never jumps pages even
		// if PPFLAG is "BB".
		if (urls != null) {
			// 目录：打开文章
			Intent intent = new Intent(context, NewsOutShowActivity.class);
			intent.putExtra("url", urls.get(position));
			intent.putExtra("id", ids.get(position));
			context.startActivity(intent);
		} else if ("BB".equals(flag)) {
			// 版面：当前这期翻到所选版，PAPER 与按钮由调用方的翻页监听更新
			DefinedScrollView scrollView = findScrollView();
			// The result is null when the host is not the paper screen and holds no added paper
			// fragment with a view; the tap then does nothing.
			if (scrollView != null) {
				scrollView.snapToScreen(position);
			}
		} else if ("BT".equals(flag)) {
			// 往期：换成所选日期的第1版并重新加载
			String date = list.get(position).replace("-", "");
			// The static default screen is reset to 0 so the reloaded issue starts on its first
			// screen rather than the one last shown.
			DefinedScrollView.mDefaultScreen = 0;
			setIssue(date);
			// The full-screen activity is replaced by a new instance of itself, which reads the
			// new static date. A hosted fragment is instead detached and attached to rebuild its
			// view.
			if (screenClass().isInstance(context)) {
				context.startActivity(new Intent(context, screenClass()));
				AppManager.getAppManager().finishActivity(context);
			} else {
				// When no paper fragment is found, only the static date and page change, and
				// nothing reloads.
				Fragment fragment = findPaper();
				if (fragment != null) {
					// 重建视图，onCreateView 按新的日期请求
					fragment.getFragmentManager().beginTransaction().detach(fragment).attach(fragment).commit();
				}
			}
		}
	}

	/**
	 * The paper screen holds the view directly. Otherwise it is looked up inside the paper
	 * fragment, and only once that fragment has a view.
	 */
	private DefinedScrollView findScrollView() {
		if (screenClass().isInstance(context)) {
			return (DefinedScrollView) context.findViewById(R.id.definedview);
		}
		Fragment fragment = findPaper();
		if (fragment == null || fragment.getView() == null) {
			return null;
		}
		return (DefinedScrollView) fragment.getView().findViewById(R.id.definedview);
	}

	// 全屏报纸界面
	protected Class<? extends Activity> screenClass() {
		return MainActivity.class;
	}

	// 报纸 Fragment
	protected Class<? extends Fragment> paperClass() {
		return RiBaoFragment.class;
	}

	// 所选往期日期、第1版
	protected void setIssue(String date) {
		// The host type decides which class's static date and page are set, matching the class
		// that onChoose will reload.
		if (screenClass().isInstance(context)) {
			MainActivity.BBDATA = date;
			MainActivity.PAPER = 1;
		} else {
			RiBaoFragment.BBDATA = date;
			RiBaoFragment.PAPER = 1;
		}
	}

	// 报纸 Fragment 嵌在宿主 Activity 的某一级 Fragment 里
	private Fragment findPaper() {
		// Only support-library FragmentActivity hosts are searched. Any other activity gets null.
		if (!(context instanceof FragmentActivity)) {
			return null;
		}
		return findPaper(((FragmentActivity) context).getSupportFragmentManager().getFragments());
	}

	/**
	 * The search is depth-first over added fragments in list order. A fragment is matched before
	 * its children are searched, and the first match wins.
	 */
	private Fragment findPaper(List<Fragment> fragments) {
		if (fragments == null) {
			return null;
		}
		for (Fragment fragment : fragments) {
			if (fragment == null || !fragment.isAdded()) {
				continue;
			}
			if (paperClass().isInstance(fragment)) {
				return fragment;
			}
			Fragment child = findPaper(fragment.getChildFragmentManager().getFragments());
			if (child != null) {
				return child;
			}
		}
		return null;
	}
}
