/*
 * Builds each homepage section row as a CustomIndexItemView. It reuses the recycled view when the
 * list supplies one and refills it from the IndexDataBean at that position.
 */
package com.landevik.wenjin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.landevik.wenjin.entity.IndexDataBean;
import com.landevik.wenjin.widget.CustomIndexItemView;

import java.util.List;

/**
 * 首页分区列表的适配器，每一行是一个 CustomIndexItemView（分区标题、图标和该区的新闻）
 */
public class IndexFragmentAdapter extends AppBaseAdapter<IndexDataBean> {

	public IndexFragmentAdapter(List<IndexDataBean> list, Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		CustomIndexItemView itemView;
		if (convertView == null) {
			itemView = new CustomIndexItemView(context);
		} else {
			// The cast holds because this adapter only ever creates CustomIndexItemView rows.
			itemView = (CustomIndexItemView) convertView;
		}
		itemView.setViewData(list.get(position));
		return itemView;
	}
}
