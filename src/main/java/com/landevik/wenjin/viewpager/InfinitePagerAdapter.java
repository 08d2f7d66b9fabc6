/*
 * Wraps another PagerAdapter so that a ViewPager sees an almost endless page range. Creation,
 * destruction and view matching are delegated to the wrapped adapter, and each position is first
 * reduced modulo the wrapped adapter's real count.
 */
package com.landevik.wenjin.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 无限循环的PagerAdapter：页数很大，每个位置按真实页数取模后交给被包装的adapter。
 */
public class InfinitePagerAdapter extends PagerAdapter {

	private PagerAdapter adapter;

	public InfinitePagerAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int getCount() {
		// An empty wrapped adapter reports 0 pages, so no item is instantiated and the modulo
		// below never divides by zero.
		return getRealCount() > 0 ? Integer.MAX_VALUE : 0;
	}

	public int getRealCount() {
		return adapter.getCount();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Example: with 3 real pages, position 301 maps to wrapped page 1.
		return adapter.instantiateItem(container, position % getRealCount());
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		adapter.destroyItem(container, position % getRealCount(), object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return adapter.isViewFromObject(view, object);
	}
}
