/*
 * A horizontal pager view group that sizes every child to the full view, lays the children side by
 * side, and scrolls by whole child widths. A drag scrolls directly, clamped to the first and last
 * page. On release, a fast fling moves one page; otherwise the view settles on the nearest page
 * through snapToScreen, whose Scroller animation is advanced in computeScroll. Page changes update
 * the static mDefaultScreen, which new instances start from, and are reported to PageListener.
 */
package com.landevik.wenjin.widget.dianzibao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * @ClassName: DefinedScrollView
 * @Description: 电子报版面左右翻页控件，每个子View为一版，铺满控件，横向排列；滑动或快速滑动后停在相邻一版
 */
public class DefinedScrollView extends ViewGroup {

	/** 当前版（从0起）；新建的控件从这一版开始显示，翻页后随之更新 */
	public static int mDefaultScreen = 0;

	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	// 快速滑动翻页的速度阈值（像素/秒）
	private static final int SNAP_VELOCITY = 600;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	/**
	 * The page being shown; onLayout clamps it when there are fewer children.
	 */
	private int mCurScreen;
	/**
	 * While this is SCROLLING, onLayout leaves the scroll position alone instead of realigning it.
	 */
	private int mTouchState = TOUCH_STATE_REST;
	private int mTouchSlop;
	private float mLastMotionX;
	private PageListener pageListener;

	public DefinedScrollView(Context context) {
		this(context, null);
	}

	public DefinedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mCurScreen = mDefaultScreen;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Exact specs make each page fill the view whatever its own layout params say.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Example: with a width of 1080, child 2 spans 2160 to 3240, and scrollX 2160 shows
			// it.
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Example: a remembered page 5 with only 3 children becomes page 2.
		if (count > 0 && mCurScreen > count - 1) {
			mCurScreen = count - 1;
		}
		// 不在滑动中时对齐到当前版
		if (mScroller.isFinished() && mTouchState == TOUCH_STATE_REST) {
			scrollTo(mCurScreen * width, 0);
		}
	}

	/** 可横向滚动的总宽度，外层 ViewPager 据此把版面内的横滑留给本控件 */
	@Override
	protected int computeHorizontalScrollRange() {
		return Math.max(getChildCount(), 1) * getWidth();
	}

	/**
	 * 滑到第 whichScreen 版（越界时取首版或末版），版号变化时更新 mDefaultScreen 并通知监听
	 */
	public void snapToScreen(int whichScreen) {
		if (getChildCount() == 0) {
			return;
		}
		// Example: with 4 children, -1 becomes 0 and 7 becomes 3.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		if (delta != 0) {
			// The duration is twice the pixel distance, capped at 600 ms: 200 pixels take 400 ms,
			// and a full 1080-pixel page takes 600 ms.
			mScroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta) * 2, 600));
			// invalidate triggers the draw pass in which computeScroll steps the animation.
			invalidate();
		}
		// The listener and mDefaultScreen change only when the index changes, not on every
		// animation.
		if (whichScreen != mCurScreen) {
			mCurScreen = whichScreen;
			mDefaultScreen = whichScreen;
			if (pageListener != null) {
				pageListener.page(whichScreen);
			}
		}
	}

	// 松手时停在离得最近的一版
	private void snapToDestination() {
		int width = getWidth();
		if (width > 0) {
			// Adding half a width rounds to the nearest page. With a width of 1000, scrollX 1400
			// gives 1900 / 1000 = 1, and scrollX 1600 gives 2.
			snapToScreen((getScrollX() + width / 2) / width);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			// Keeps requesting frames until the Scroller reports that it has finished.
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			// A press during a running animation is intercepted at once, so the page can be caught
			// mid-flight.
			mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_MOVE:
			// 横向移动超过阈值才截获，热区按钮仍可点击
			if (Math.abs(x - mLastMotionX) > mTouchSlop) {
				mTouchState = TOUCH_STATE_SCROLLING;
				mLastMotionX = x;
				// Stops ancestors, such as an outer pager, from taking the rest of this horizontal
				// drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTouchState = TOUCH_STATE_REST;
			break;
		}
		// Returning true sends the rest of the gesture to onTouchEvent instead of the child.
		return mTouchState != TOUCH_STATE_REST;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no pages, touches are not consumed.
		if (getChildCount() == 0) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				// Halts the animation where it stands, so the new drag continues from the current
				// offset.
				mScroller.abortAnimation();
			}
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			mTouchState = TOUCH_STATE_SCROLLING;
			// A finger moving left gives a positive deltaX, which scrolls toward later pages.
			int deltaX = (int) (mLastMotionX - x);
			mLastMotionX = x;
			// 不越过首版和末版
			int maxX = (getChildCount() - 1) * getWidth();
			int toX = Math.max(0, Math.min(getScrollX() + deltaX, maxX));
			scrollTo(toX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A unit of 1000 gives pixels per second, the same unit as SNAP_VELOCITY.
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) mVelocityTracker.getXVelocity();
			mTouchState = TOUCH_STATE_REST;
			// A positive velocity is a rightward fling and goes back one page. The step is counted
			// from mCurScreen, not from the scrolled position.
			if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
				snapToScreen(mCurScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
				snapToScreen(mCurScreen + 1);
			} else {
				snapToDestination();
			}
			// The tracker is recycled after each gesture, and the next touch obtains a new one.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			break;
		}
		return true;
	}

	/**
	 * 翻页监听，page 为新的当前版（从0起）
	 */
	public interface PageListener {
		void page(int page);
	}
}
