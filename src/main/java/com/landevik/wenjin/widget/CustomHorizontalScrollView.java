/*
 * A horizontal scroll view that shows or hides a left and a right shade image. The choice depends
 * on whether its content is wider than the given screen width and where it is scrolled. setParam
 * stores the views, and updateShade runs again after every layout and scroll change, so the shades
 * follow content added later. Before setParam, updateShade does nothing.
 */
package com.landevik.wenjin.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 频道栏的横向滚动条：内容比屏幕宽时，按滚动位置显示左右两侧的阴影图。
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

	private int mScreenWidth;
	private LinearLayout mContent;
	private ImageView mShadeLeft;
	private ImageView mShadeRight;

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 调用时频道可能还没加入 content，阴影在布局完成和滚动时再判断。
	 */
	public void setParam(Activity activity, int screenWidth, LinearLayout content, ImageView shadeLeft,
			ImageView shadeRight, RelativeLayout container) {
		mScreenWidth = screenWidth;
		mContent = content;
		mShadeLeft = shadeLeft;
		mShadeRight = shadeRight;
		updateShade();
	}

	private void updateShade() {
		if (mContent == null || mShadeLeft == null || mShadeRight == null) {
			return;
		}
		int contentWidth = mContent.getWidth();
		int scrollX = getScrollX();
		boolean wider = contentWidth > mScreenWidth;
		mShadeLeft.setVisibility(wider && scrollX > 0 ? View.VISIBLE : View.GONE);
		// Example: content 1200, screen 720, scrollX 480. Since 480 + 720 is not below 1200, the
		// right shade hides at the far end while the left one shows.
		mShadeRight.setVisibility(wider && scrollX + mScreenWidth < contentWidth ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		updateShade();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateShade();
	}
}
