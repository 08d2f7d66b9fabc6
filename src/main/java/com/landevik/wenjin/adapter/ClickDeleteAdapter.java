/*
 * Adds row-click and delete-button routing on top of AppBaseAdapter. A subclass's createView calls
 * bindActions for each row it fills. The stored listeners are read at click time, so they may be
 * set before or after the list is shown. If a listener is unset, that click does nothing.
 */
package com.landevik.wenjin.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 行可点击、带删除按钮的列表（我的收藏、我的评论、我的订阅新闻）：点行通知 OnClickListener，点删除通知 OnDeleteListener
 */
public abstract class ClickDeleteAdapter<T> extends AppBaseAdapter<T> {

	private OnClickListener onClickListener;
	private OnDeleteListener onDeleteListener;

	public ClickDeleteAdapter(List<T> list, Context context) {
		super(list, context);
	}

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
		this.onDeleteListener = onDeleteListener;
	}

	// 给第 position 行和它的删除按钮设置点击
	protected void bindActions(View row, View delete, final int position) {
		// Binding again on a recycled row replaces the previous listeners, so the captured
		// position always matches the data now shown.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClickListener != null) {
					onClickListener.onClick(position);
				}
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDeleteListener != null) {
					onDeleteListener.onDelete(position);
				}
			}
		});
	}

	public interface OnClickListener {
		void onClick(int position);
	}

	public interface OnDeleteListener {
		void onDelete(int position);
	}
}
