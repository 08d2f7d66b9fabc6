/*
 * A headline carousel like HeadlinesView, but it inflates headlines_view3, builds pages with
 * ImagePagerAdapter2, and shows only the current title with no counter. The view starts GONE, and
 * initData fills the endless image pager, shows the view and creates the Handler that
 * stopAutoScroll checks. initTextLunBoData separately fills the text ticker pager and its row
 * views. Touch events go unchanged to super, and the search button opens SearchNewsActivity.
 */
package com.landevik.wenjin.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landevik.wenjin.adapter.ImagePagerAdapter2;
import com.landevik.wenjin.adapter.IndexTextShowPagerAdapter;
import com.landevik.wenjin.entity.LunBoViewBean;
import com.landevik.wenjin.ui.SearchNewsActivity;
import com.landevik.wenjin.viewpager.InfinitePagerAdapter;
import com.landevik.wenjin.viewpager.InfiniteViewPager;
import com.landevik.wenjin.widget.auto_scroll_viewpager.AutoScrollViewPager;
import com.calbedor.taihang.R;

import java.util.ArrayList;
import java.util.List;

/** @Description:头条view */
public class HeadlinesView2 extends FrameLayout {
	private InfiniteViewPager mViewPager;
	private TextView titleTv;
	private Context mContext;
	private Handler mHandler;
	private PagerAdapter wrappedAdapter;
	/**
	 * Image items from initData. onPageSelected reads titles from this list by modulo.
	 */
	private List<LunBoViewBean> list;
	private int autoScrollDelay = 4000;
	private boolean isAutoScroll = true;
	/**
	 * Set false by stopAutoScroll and by autoScrollTask after each page move.
	 */
	private boolean isScrolling = false;
	private Button search_edt;
	private AutoScrollViewPager mIndexTextViewPager;
	private LayoutInflater inflater;
	/**
	 * Rows for the text ticker. The list is created in init, so initTextLunBoData can always add
	 * to it.
	 */
	private List<View> viewList;
	// 文字轮播适配器
	private IndexTextShowPagerAdapter textAdapter;
	private LinearLayout mLinearLayout;

	public HeadlinesView2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public HeadlinesView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HeadlinesView2(Context context) {
		super(context);
		init(context);
	}

	/**
	 * A null or empty list does nothing: the view stays GONE and mHandler stays null.
	 */
	public void initData(List<LunBoViewBean> date) {
		if (date != null && !date.isEmpty()) {
			list = date;
			// ImagePagerAdapter2 is wrapped in InfinitePagerAdapter, so pager positions must be
			// taken modulo list.size() before indexing list.
			wrappedAdapter = new InfinitePagerAdapter(new ImagePagerAdapter2(
					getContext(), date, true));
			mViewPager.setAdapter(wrappedAdapter);
			mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
			// 0 % size is 0, so the first item's title shows before any page is selected.
			titleTv.setText(list.get(0 % list.size()).getTitle());
			setVisibility(View.VISIBLE);
			mHandler = new Handler();
		}
	}

	// 首页轮播文字
	public void initTextLunBoData(List<LunBoViewBean> list) {
		if (list != null && !list.isEmpty()) {
			mLinearLayout.setVisibility(View.VISIBLE);
			// Clearing first keeps repeated calls from adding rows on top of the old ones.
			if (viewList != null && viewList.size() > 0) {
				viewList.clear();
			}
			for (int i = 0; i < list.size(); i++) {
				// This makes one row per item. The rows are inflated with no parent so the pager
				// adapter can attach them.
				View view = inflater.inflate(R.layout.item_index_text_viewpager,
						null);
				viewList.add(view);
			}
			mIndexTextViewPager.setCurrentItem(0);
			// Interval, cycle and border modes are set on the text pager here. In this class,
			// unlike HeadlinesView, startAutoScroll is not called on that pager.
			mIndexTextViewPager.setInterval(4000);
			mIndexTextViewPager.setStopScrollWhenTouch(true);
			mIndexTextViewPager.setCycle(true);
			mIndexTextViewPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_CYCLE);
			// 首页轮播文字
			textAdapter = new IndexTextShowPagerAdapter(mContext, list,
					viewList);
			textAdapter.bindViewData();
			mIndexTextViewPager.setAdapter(textAdapter);
		}
	}

	/**
	 * This does nothing before initData has made the Handler.
	 */
	public void stopAutoScroll() {
		if (mHandler != null) {
			isScrolling = false;
			mHandler.removeCallbacks(autoScrollTask);
		}
	}

	/**
	 * The task reads this only when it runs.
	 */
	public void setAutoScroll(boolean isAutoScroll) {
		this.isAutoScroll = isAutoScroll;
	}

	public void setAutoScrollDelay(int autoScrollDelay) {
		this.autoScrollDelay = autoScrollDelay;
	}

	private void init(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		// This inflates the same layout as HeadlinesView3, whose IDs findViews looks up.
		inflater.inflate(R.layout.headlines_view3, this);
		viewList = new ArrayList<View>();
		findViews();
		// The view stays hidden until initData gets a non-empty list.
		setVisibility(View.GONE);
	}

	private void findViews() {
		mViewPager = (InfiniteViewPager) findViewById(R.id.headlines_view_vp);
		titleTv = (TextView) findViewById(R.id.headlines_view_title_tv);
		mLinearLayout = (LinearLayout) findViewById(R.id.linear_index_text_show_hide);
		mIndexTextViewPager = (AutoScrollViewPager)findViewById(R.id.preview_text_index_show);
		search_edt = (Button) findViewById(R.id.search_edt);
		search_edt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,SearchNewsActivity.class);
				mContext.startActivity(intent);
			}
		});
	}

	private Runnable autoScrollTask = new Runnable() {
		@Override
		public void run() {
			if (isAutoScroll && mViewPager != null) {
				// This moves one page past the raw endless-pager position, and it restarts at 0 if
				// the sum would be Integer.MAX_VALUE.
				int current = mViewPager.getSuperCurrentItem() + 1;
				if (Integer.MAX_VALUE == current)
					current = 0;
				mViewPager.setSuperCurrentItem(current);
				// This run moves one page and does not post itself again.
				isScrolling = false;
			}
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every action goes to the default branch, so all touches pass straight to super.
		switch (ev.getAction()) {
		default:
			return super.dispatchTouchEvent(ev);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// For example, position 12 with 5 items shows the title of item 2.
			titleTv.setText(list.get(position % list.size()).getTitle());
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

}
