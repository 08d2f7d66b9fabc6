/*
 * Builds a two-tab strip of text labels over a ViewPager and keeps the highlighted label and the
 * visible page in step. onCreateView injects the views, sets the two titles and passes them to
 * workChannelData, which computes a channel width, builds the labels, then builds the page
 * fragments and their adapter. A label click restyles all labels and moves the pager. A page
 * change reported through the adapter's listener goes to selectTab, which restyles the labels and
 * scrolls the strip. channelSelectIndex decides which label is drawn selected when the labels are
 * built, and selectTab updates it.
 */
package com.landevik.wenjin.fragment;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landevik.wenjin.adapter.FragmentTabChangeAdapter;
import com.landevik.wenjin.util.Utils;
import com.landevik.wenjin.widget.CustomHorizontalScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calbedor.taihang.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentMainActivityHappyLife extends BaseFragment {
	@ViewInject(R.id.image_shade_left)
	private ImageView image_left;
	@ViewInject(R.id.image_shade_right)
	private ImageView image_right;
	@ViewInject(R.id.viewpager_channl_showdata)
	private ViewPager mViewPagerData;
	@ViewInject(R.id.scroll_channl_show)
	private CustomHorizontalScrollView mScrollview;
	@ViewInject(R.id.addChannels)
	private static ImageView addChannels;
	@ViewInject(R.id.relative_channl_layout)
	private RelativeLayout mRelativeScroll;
	private ProgressDialog mProgressBar;
	private boolean isFrist;
	@ViewInject(R.id.liner_channel_content)
	private LinearLayout mLinearContent;
	private String urlRequest;
	private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
	private int mScreenWidth = 0;
	private int mChannlWidth = 0;
	/**
	 * Read only when labels are built; selectTab changes it, so a rebuild starts with the last
	 * page chosen by paging rather than by clicking.
	 */
	private int channelSelectIndex = 0; // 设置默认选择的栏目
	private List<String> tabList = new ArrayList<String>();
	private String refreshTiem;
	/**
	 * Pager height in pixels, set by the posted Runnable once the pager has been laid out; it is 0
	 * until that has run at least once.
	 */
	public static int h;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_activity_happylife,
				container, false);
		ViewUtils.inject(this, view);

		mScreenWidth = Utils.getWindowsWidth(activity);
		// The list is a field that outlives the view, so it is cleared before the titles are
		// inserted at positions 0 and 1; otherwise a recreated view would get four titles.
		tabList.clear();
		tabList.add(0, "日报");
		tabList.add(1, "晚报");
		workChannelData(tabList);
		// The height is read inside post() because getHeight() is still 0 while onCreateView runs,
		// before the first layout pass.
		mViewPagerData.post(new Runnable() {
			
			@Override
			public void run() {
				h = mViewPagerData.getHeight();
			}
		});
		return view;
	}

	private void workChannelData(List<String> list) {
		if (mProgressBar != null && mProgressBar.isShowing()) {
			mProgressBar.dismiss();
		}
		int size = list.size();

		// Width is the screen split across the tabs plus 20 px: a 1080 px screen with two tabs
		// gives 1080 / 2 + 20 = 560. Integer division means an empty list throws
		// ArithmeticException here.
		mChannlWidth = (mScreenWidth / size) + 20;
		initTabChannel(list);
		initFragment(list);
	}

	private void initTabChannel(List<String> list) {
		// Earlier labels are removed so a rebuild does not append to them. Child index must equal
		// tab position, because the click handler and selectTab both map a position to a child by
		// index.
		mLinearContent.removeAllViews();
		int count = list.size();
		mScrollview.setParam(activity, mScreenWidth, mLinearContent,
				image_left, image_right, mRelativeScroll);
		for (int i = 0; i < count; i++) {
			String strText = list.get(i);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			
			params.leftMargin = 20;
			params.rightMargin = 0;
			TextView columnTextView = new TextView(activity);
			columnTextView.setGravity(Gravity.CENTER);
			columnTextView.setSingleLine(true);
			// Horizontal padding is a sixth of the screen on each side, for example 180 px on a
			// 1080 px screen.
			columnTextView.setPadding(mScreenWidth/6, 20, mScreenWidth/6, 2);
			// The id equals the tab position, which is also the child index the label is added at
			// below.
			columnTextView.setId(i);
			columnTextView.setText(strText);
			columnTextView.setTextSize(20);
			columnTextView.setTextColor(activity.getResources().getColor(
					R.color.night_text_content));
			// The starting selection gets the selected colour, the selected state and the
			// underline drawable. setBounds is needed because setCompoundDrawables draws nothing
			// for a drawable with empty bounds.
			if (channelSelectIndex == i) {
				columnTextView.setSelected(true);
				columnTextView.setTextSize(20);
				columnTextView.setTextColor(activity.getResources().getColor(
						R.color.wenjin_textview_select));
				Drawable drawable = getResources().getDrawable(
						R.drawable.usual_item_selected);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				columnTextView
						.setCompoundDrawables(null, null, null, drawable);
			}
			columnTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Every label but the clicked one is reset to the plain colour with no
					// drawable. The loop index of the match is passed to the pager as the page
					// number, which holds only while labels sit at their tab positions.
					for (int i = 0; i < mLinearContent.getChildCount(); i++) {
						TextView localView = (TextView) mLinearContent
								.getChildAt(i);
						if (localView != v) {
							localView.setSelected(false);
							localView.setTextSize(20);
							localView.setTextColor(activity.getResources()
									.getColor(R.color.night_text_content));
							localView.setCompoundDrawables(null, null, null,
									null);
						} else {
							localView.setSelected(true);
							localView.setTextSize(20);
							localView
									.setTextColor(activity
											.getResources()
											.getColor(
													R.color.wenjin_textview_select));
							Drawable drawable = getResources().getDrawable(
									R.drawable.usual_item_selected);
							drawable.setBounds(0, 0,
									drawable.getMinimumWidth(),
									drawable.getMinimumHeight());
							localView.setCompoundDrawables(null, null, null,
									drawable);
							mViewPagerData.setCurrentItem(i);
						}
					}

				}
			});
			mLinearContent.addView(columnTextView, i, params);
		}
	}

	private void initFragment(List<String> list) {
		mFragmentList.clear();
		int count = list.size();
	
		// Page order must match the titles set in onCreateView: page 0 belongs to the first label
		// and page 1 to the second.
		RiBaoFragment newsFragment1 = new RiBaoFragment();
		mFragmentList.add(newsFragment1);
		WanBaoFragment newsFragment2 = new WanBaoFragment();
		mFragmentList.add(newsFragment2);
		FragmentTabChangeAdapter changeAdapter = new FragmentTabChangeAdapter(
				getChildFragmentManager(), mViewPagerData, mFragmentList);
		// Page changes reported through this listener come back here, so the highlighted label and
		// the strip's scroll follow the pager.
		changeAdapter.setOnExtraPageChangeListener(new FragmentTabChangeAdapter.OnExtraPageChangeListener() {

			@Override
			public void onExtraPageSelected(int position) {
				mViewPagerData.setCurrentItem(position);
				selectTab(position);
			}
		});
	}

	/**
	 * 遍历当前tab的布局，确定选中的修改状态和大小
	 */
	private void selectTab(int tab_postion) {
		channelSelectIndex = tab_postion;
		for (int i = 0; i < mLinearContent.getChildCount(); i++) {
			View checkView = mLinearContent.getChildAt(tab_postion);
			int width = checkView.getMeasuredWidth();
			int left = checkView.getLeft();
			// This centres the chosen label on screen. For example, a label at left 800 with width
			// 400 on a 1080 px screen gives 800 + 200 - 540 = 460. Before layout, width and left
			// are 0.
			int scrollX = left + (width / 2) - (mScreenWidth / 2);
			mScrollview.smoothScrollTo(scrollX, 0);
		}
		// Only the label at tab_postion keeps the selected colour, underline drawable and selected
		// state. All others are cleared, the same styling the click handler applies.
		for (int j = 0; j < mLinearContent.getChildCount(); j++) {
			TextView checkView = (TextView) mLinearContent.getChildAt(j);
			boolean ischeck;
			if (j == tab_postion) {
				ischeck = true;
				checkView.setTextSize(20);
				checkView.setTextColor(activity.getResources().getColor(
						R.color.wenjin_textview_select));
				Drawable drawable = getResources().getDrawable(
						R.drawable.usual_item_selected);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				checkView.setCompoundDrawables(null, null, null, drawable);
			} else {
				ischeck = false;
				checkView.setTextSize(20);
				checkView.setTextColor(activity.getResources().getColor(
						R.color.night_text_content));
				checkView.setCompoundDrawables(null, null, null, null);
			}
			checkView.setSelected(ischeck);
		}
	}

	
}
