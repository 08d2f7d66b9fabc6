/*
 * A ListView with a pull-down refresh header and an optional load-more footer, driven from
 * onTouchEvent. Dragging down at the top grows the header by deltaY/1.8. Releasing past
 * mHeaderContentHeight sets the refreshing state, holds the header open and calls onRefresh.
 * Pulling up at the last row arms mLoadReady, and either release or a footer tap calls onLoadMore.
 * The caller must answer each callback with stopRefresh or stopLoadMore, because a new refresh or
 * load is refused while one is in progress.
 */
package com.landevik.wenjin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.taihang.R;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 刷新头总在列表第0项（调用方计算点击位置时要算上它），加载更多的底部视图在 setPullLoadEnable(true) 时加入。
 */
public class XListView extends ListView {

	/**
	 * Both callbacks run on the UI thread from touch or click handling.
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 下拉距离与头部增高的比例 */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListViewListener;
	/**
	 * -1 means no position is tracked. It is reset on release, so a move without a preceding down
	 * starts fresh instead of jumping.
	 */
	private float mLastY = -1;

	private LinearLayout mHeaderView;
	private View mHeaderContent;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgressBar;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	/** 头部内容的高度，下拉超过它松手即刷新 */
	private int mHeaderContentHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private View mFooterView;
	private ProgressBar mFooterProgressBar;
	private TextView mFooterHint;
	private boolean mEnablePullLoad = false;
	private boolean mFooterAdded = false;
	private boolean mPullLoading = false;
	/** 滑到底部继续上拉，松手后加载更多 */
	private boolean mLoadReady = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeaderView = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = (ImageView) mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		// Read from the layout params, so the header content must declare a fixed pixel height. A
		// wrap_content value of -2 would make any pull count as past the threshold.
		mHeaderContentHeight = mHeaderContent.getLayoutParams().height;
		// 列表按 UNSPECIFIED 量头部，高度 0 不生效，所以放进一层外壳，由外壳按头部的 LinearLayout 高度量它
		LinearLayout headerItem = new LinearLayout(context);
		// mHeaderView starts at height 0, which is collapsed. setHeaderHeight and the touch code
		// read and write these same layout params.
		headerItem.addView(mHeaderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// Not selectable, so tapping the header never fires an item click.
		addHeaderView(headerItem, null, false);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// The touch code also checks mEnablePullRefresh, so a disabled header never grows.
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable && !mFooterAdded) {
			// mFooterAdded keeps the footer from being added twice or removed when it is absent.
			addFooterView(mFooterView, null, false);
			mFooterAdded = true;
		} else if (!enable && mFooterAdded) {
			removeFooterView(mFooterView);
			mFooterAdded = false;
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			// A call with no refresh in progress does nothing.
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterProgressBar.setVisibility(View.GONE);
			mFooterHint.setText("查看更多");
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	private void setHeaderHeight(int height) {
		// Negative heights come from an upward drag shrinking the header; clamping keeps it
		// collapsed.
		if (height < 0) {
			height = 0;
		}
		mHeaderView.getLayoutParams().height = height;
		mHeaderView.requestLayout();
		if (mPullRefreshing) {
			mHeaderArrow.setVisibility(View.INVISIBLE);
			mHeaderProgressBar.setVisibility(View.VISIBLE);
			mHeaderHint.setText("正在加载...");
		} else {
			// Example: with a content height of 60, a header at 61 flips the arrow and shows the
			// release hint, while at exactly 60 it still shows the pull hint.
			boolean ready = height > mHeaderContentHeight;
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderArrow.setRotation(ready ? 180 : 0);
			mHeaderProgressBar.setVisibility(View.GONE);
			mHeaderHint.setText(ready ? "松开刷新数据" : "下拉刷新");
		}
	}

	private void startLoadMore() {
		// Cleared first, so an armed pull-up is used up even when the load is refused below.
		mLoadReady = false;
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterProgressBar.setVisibility(View.VISIBLE);
		mFooterHint.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int headerHeight = mHeaderView.getLayoutParams().height;
			// Header pulling starts only when row 0 is visible and the move is downward. It
			// continues while the header is open, so an upward move can shrink it back.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (headerHeight > 0 || deltaY > 0)) {
				// 顶部下拉：增高刷新头
				setHeaderHeight(headerHeight + (int) (deltaY / OFFSET_RADIO));
				// Example: a 90-pixel downward move adds 50 pixels (90 / 1.8). Selecting row 0
				// pins the list to the top, and the break skips the load-more check for this move.
				setSelection(0);
				break;
			}
			// Re-evaluated on every move. mLoadReady is true only for an upward move while the
			// last item is visible; getCount includes the header and any footer.
			if (mEnablePullLoad && !mPullLoading && deltaY != 0) {
				// 底部上拉：松手后加载更多
				mLoadReady = deltaY < 0 && getLastVisiblePosition() == getCount() - 1;
				mFooterHint.setText(mLoadReady ? "松开载入更多" : "查看更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// Releasing past the threshold starts a refresh, and releasing short of it collapses
			// the header.
			if (mEnablePullRefresh && !mPullRefreshing
					&& mHeaderView.getLayoutParams().height > mHeaderContentHeight) {
				mPullRefreshing = true;
				// While refreshing, the header stays open at its content height and shows progress
				// until stopRefresh.
				setHeaderHeight(mHeaderContentHeight);
				if (mListViewListener != null) {
					mListViewListener.onRefresh();
				}
			} else if (!mPullRefreshing && mHeaderView.getLayoutParams().height > 0) {
				setHeaderHeight(0);
			}
			// A pull-up armed on the last move triggers loading even if a refresh started just
			// above.
			if (mLoadReady) {
				startLoadMore();
			}
			break;
		}
		// Every event still reaches ListView, so normal scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}
}
