/*
 * Supplies a fixed list of Fragments to a ViewPager and forwards page selections. The constructor
 * installs the adapter as both the pager's adapter and its page-change listener, so creating it is
 * enough to wire the pager. Callers then only need to set an OnExtraPageChangeListener.
 */
package com.landevik.wenjin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * ViewPager 中各 Fragment 的适配器，创建时即设置到 ViewPager 上，页面切换时通知 OnExtraPageChangeListener
 */
public class FragmentTabChangeAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

	private ArrayList<Fragment> fragments;
	private OnExtraPageChangeListener onExtraPageChangeListener;

	public FragmentTabChangeAdapter(FragmentManager fragmentManager, ViewPager viewPager,
			ArrayList<Fragment> fragments) {
		super(fragmentManager);
		this.fragments = fragments;
		viewPager.setAdapter(this);
		// setOnPageChangeListener replaces any listener already set on the pager.
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the prebuilt instance. The state adapter calls this again whenever a page is
		// recreated, and it gets the same Fragment back each time.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// With no listener set, page selections are ignored.
		if (onExtraPageChangeListener != null) {
			onExtraPageChangeListener.onExtraPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public void setOnExtraPageChangeListener(OnExtraPageChangeListener onExtraPageChangeListener) {
		this.onExtraPageChangeListener = onExtraPageChangeListener;
	}

	public interface OnExtraPageChangeListener {
		public void onExtraPageSelected(int position);
	}
}
