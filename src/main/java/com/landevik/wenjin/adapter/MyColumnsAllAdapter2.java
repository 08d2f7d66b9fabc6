/*
 * Reuses the parent's cell and name binding, then colours the name with wenjin_textview_select.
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
 * 已选栏目网格的适配器：格子与 MyColumnsAllAdapter 相同，名称用主题红色标出已选
 */
public class MyColumnsAllAdapter2 extends MyColumnsAllAdapter {

	public MyColumnsAllAdapter2(List<ChannelShowBean> list, Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		View view = super.createView(position, convertView, parent);
		TextView tvName = (TextView) view.findViewById(R.id.tv_item_column_name);
		// The colour is applied after the parent fills in the text, on every bind, so recycled
		// cells always carry the selected colour.
		tvName.setTextColor(context.getResources().getColor(R.color.wenjin_textview_select));
		return view;
	}
}
