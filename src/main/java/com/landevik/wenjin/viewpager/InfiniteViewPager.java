/*
 * Hides the large position space of InfinitePagerAdapter from callers. setCurrentItem shifts a
 * real page index by an offset of 100 rounds, and getCurrentItem folds the internal position back
 * with a modulo. With any other adapter the offset is 0 and positions pass through unchanged.
 */
package com.landevik.wenjin.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 配合 InfinitePagerAdapter 的ViewPager：getCurrentItem/setCurrentItem 用真实页码，
 * getSuperCurrentItem/setSuperCurrentItem 用内部的大页码。
 */
public class InfiniteViewPager extends ViewPager {

	public InfiniteViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 设置adapter后停在中间某一轮的第0页，左右都能滑动 */
	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		setCurrentItem(0);
	}

	@Override
	public void setCurrentItem(int item) {
		// Example: with 4 real pages, item 2 becomes internal position 402, and the pager jumps
		// there without animation.
		super.setCurrentItem(getOffsetAmount() + item, false);
	}

	@Override
	public int getCurrentItem() {
		int realCount = getRealCount();
		// With no adapter or an empty one the count is 0, so the raw position is returned rather
		// than dividing by zero.
		return realCount > 0 ? super.getCurrentItem() % realCount : super.getCurrentItem();
	}

	public int getSuperCurrentItem() {
		return super.getCurrentItem();
	}

	public void setSuperCurrentItem(int item) {
		super.setCurrentItem(item, true);
	}

	private int getRealCount() {
		PagerAdapter adapter = getAdapter();
		if (adapter instanceof InfinitePagerAdapter) {
			return ((InfinitePagerAdapter) adapter).getRealCount();
		}
		return adapter == null ? 0 : adapter.getCount();
	}

	/** 真实页数的100倍，取模后仍是第0页 */
	private int getOffsetAmount() {
		return getAdapter() instanceof InfinitePagerAdapter ? getRealCount() * 100 : 0;
	}
}
