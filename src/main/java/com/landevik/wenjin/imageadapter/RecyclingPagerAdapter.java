/*
 * Subclasses implement only getView. instantiateItem and destroyItem add, remove and reuse the
 * page views, and each page's view is its own key.
 */
package com.landevik.wenjin.imageadapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 复用页面View的PagerAdapter：移出的页面放入回收列表，下一次 getView 作为 convertView 传回。
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	/**
	 * Grows by one each time a page is destroyed and shrinks when one is reused. Views from any
	 * position mix here, so getView must rebind every part of a convertView.
	 */
	private final List<View> scrapViews = new ArrayList<View>();

	public RecyclingPagerAdapter() {
	}

	public abstract View getView(int position, View convertView, ViewGroup container);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Takes the most recently destroyed view, or null when none is waiting.
		View convertView = scrapViews.isEmpty() ? null : scrapViews.remove(scrapViews.size() - 1);
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		scrapViews.add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the page view itself as the key.
		return view == object;
	}
}
