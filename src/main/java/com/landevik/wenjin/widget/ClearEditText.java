/*
 * An EditText that shows a clear icon in its right compound-drawable slot only while it is focused
 * and not empty. Releasing a touch over that icon empties the text. The focus callback and the
 * text-change callback both call updateClearIcon, which swaps only the right drawable and keeps
 * the other three slots as they are.
 */
package com.landevik.wenjin.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.calbedor.taihang.R;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点击图标清空内容。
 */
public class ClearEditText extends EditText {

	private Drawable mClearDrawable;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// 布局里给了右侧图标就用它，否则用默认的清除图标
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(R.drawable.edit_clear);
		}
		// setCompoundDrawables draws each drawable with the bounds it already has, so the bounds
		// must be set here or the icon would have no size.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		updateClearIcon(isFocused());
	}

	private void updateClearIcon(boolean focused) {
		// 构造过程中 TextView 会先回调 onTextChanged，此时图标还没准备好
		if (mClearDrawable == null) {
			return;
		}
		boolean visible = focused && length() > 0;
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClearIcon(focused);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		updateClearIcon(isFocused());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Checking the right slot means a tap can clear the text only while the icon is actually
		// showing.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// 点在右侧图标范围内即清空
			boolean onIcon = event.getX() > getWidth() - getTotalPaddingRight()
					&& event.getX() < getWidth() - getPaddingRight();
			// The icon area is the strip between the text area's right edge (width minus total
			// right padding, which includes the drawable) and the plain right padding.
			if (onIcon) {
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}
}
