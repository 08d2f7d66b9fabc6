/*
 * Shows each channel name in an item_grid_view cell, inflating only when no recycled cell is
 * given.
 */
package com.landevik.wenjin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevik.wenjin.entity.ChannelShowBean;
import com.calbedor.taihang.R;

import java.util.List;

/**
 * 栏目网格的适配器：每格显示一个栏目名称（可添加的栏目）
 */
public class MyColumnsAllAdapter extends AppBaseAdapter<ChannelShowBean> {

	public MyColumnsAllAdapter(List<ChannelShowBean> list, Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_grid_view, parent, false);
		}
		// The TextView is looked up on every call because no holder is cached. A null entry shows
		// an empty name.
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_item_column_name);
		ChannelShowBean bean = list.get(position);
		tvName.setText(bean == null ? "" : bean.getN());
		return convertView;
	}
}
