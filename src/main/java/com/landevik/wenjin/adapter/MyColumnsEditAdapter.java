/*
 * Shows each subscribed column's name in an item_my_columns_edit cell, reusing recycled cells and
 * looking up the name view on every bind.
 */
package com.landevik.wenjin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevik.wenjin.entity.MyColumn;
import com.calbedor.taihang.R;

import java.util.List;

/**
 * 订阅管理里已订阅栏目的格子，显示栏目名称（点击由界面处理）
 */
public class MyColumnsEditAdapter extends AppBaseAdapter<MyColumn> {

	public MyColumnsEditAdapter(List<MyColumn> list, Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_columns_edit, parent, false);
		}
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_item_column_name);
		// Unlike the other grid adapters there is no null check here, so every list entry must be
		// a MyColumn.
		tvName.setText(list.get(position).getColumnName());
		return convertView;
	}
}
