/*
 * Shows each related article's title in an item_listview_related_news row, inflating only when no
 * recycled row is given.
 */
package com.landevik.wenjin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevik.wenjin.entity.RelatedNewsBean;
import com.calbedor.taihang.R;

import java.util.List;

/**
 * 相关新闻列表的适配器，每行显示新闻标题
 */
public class RelatedNewsAdapter extends AppBaseAdapter<RelatedNewsBean> {

	public RelatedNewsAdapter(List<RelatedNewsBean> list, Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_listview_related_news, parent, false);
		}
		TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
		RelatedNewsBean bean = list.get(position);
		// A null entry gets an empty title, so a recycled row does not show the previous article's
		// text.
		tvTitle.setText(bean == null ? "" : bean.getN());
		return convertView;
	}
}
