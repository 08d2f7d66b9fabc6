/*
 * A ViewPager that advances one page every interval milliseconds through a main-thread Handler
 * once startAutoScroll is called. scrollTask reschedules itself while isAutoScroll is set, and
 * start and stop both remove any pending task first, so at most one is queued. A touch can pause
 * auto-scrolling for the length of a gesture, and slideBorderMode decides what a drag past the
 * first or last page does.
 */
package com.landevik.wenjin.widget.auto_scroll_viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 自动轮播的ViewPager：startAutoScroll 后每隔 interval 毫秒翻到下一页，开启 cycle 时最后一页之后回到第0页。
 */
public class AutoScrollViewPager extends ViewPager {

	/** 滑到两端时不做处理 */
	public static final int SLIDE_BORDER_MODE_NONE = 0;
	/** 在两端继续滑动时跳到另一端 */
	public static final int SLIDE_BORDER_MODE_CYCLE = 1;
	/** 在两端继续滑动时把手势交给父控件 */
	public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

	private long interval = 1500;
	private boolean isCycle = true;
	private boolean stopScrollWhenTouch = true;
	private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
	/**
	 * scrollTask checks this flag before rescheduling, so stopAutoScroll between runs ends the
	 * loop.
	 */
	private boolean isAutoScroll = false;
	/**
	 * Records that a touch, not the caller, paused scrolling, so release resumes scrolling only in
	 * that case.
	 */
	private boolean isStopByTouch = false;
	private float downX;
	private final int touchSlop;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			scrollOnce();
			if (isAutoScroll) {
				handler.postDelayed(this, interval);
			}
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void startAutoScroll() {
		isAutoScroll = true;
		// Removing first keeps repeated calls from queueing parallel tasks that would page faster
		// than interval.
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}

	public void stopAutoScroll() {
		isAutoScroll = false;
		handler.removeCallbacks(scrollTask);
	}

	/** 轮播中修改间隔时按新的间隔重新计时 */
	public void setInterval(long interval) {
		this.interval = interval;
		if (isAutoScroll) {
			startAutoScroll();
		}
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public void setSlideBorderMode(int slideBorderMode) {
		this.slideBorderMode = slideBorderMode;
	}

	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		// With zero or one page there is nothing to advance to.
		if (adapter == null || adapter.getCount() <= 1) {
			return;
		}
		// Example: with 5 pages on page 4, next is 5, so cycle mode jumps to 0 without animation;
		// otherwise the pager stays put while the task keeps firing.
		int next = getCurrentItem() + 1;
		if (next < adapter.getCount()) {
			setCurrentItem(next, true);
		} else if (isCycle) {
			setCurrentItem(0, false);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (stopScrollWhenTouch) {
			// Pauses only if auto-scroll was running, so a pager the caller stopped stays stopped
			// after release.
			if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
				isStopByTouch = true;
				stopAutoScroll();
			} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStopByTouch) {
				isStopByTouch = false;
				startAutoScroll();
			}
		}
		// The superclass still receives every event; the border handling below only adds to it.
		boolean handled = super.dispatchTouchEvent(ev);
		PagerAdapter adapter = getAdapter();
		if (slideBorderMode == SLIDE_BORDER_MODE_NONE || adapter == null || adapter.getCount() <= 1) {
			return handled;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		} else if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
			int count = adapter.getCount();
			int current = getCurrentItem();
			float dx = ev.getX() - downX;
			// 第一页继续右滑，或最后一页继续左滑
			boolean pastBorder = (current == 0 && dx > touchSlop) || (current == count - 1 && dx < -touchSlop);
			// Example: touchSlop 16 on page 0 with the finger 30 pixels to the right of the press
			// gives dx 30 > 16, which counts as a drag past the left border.
			if (pastBorder) {
				if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) {
					// Lets the parent intercept the rest of the gesture.
					getParent().requestDisallowInterceptTouchEvent(false);
				} else if (action == MotionEvent.ACTION_UP) {
					// Cycle mode jumps only on release: from the first page to the last, or from
					// the last page to the first.
					setCurrentItem(current == 0 ? count - 1 : 0, false);
				}
			}
		}
		return handled;
	}
}
