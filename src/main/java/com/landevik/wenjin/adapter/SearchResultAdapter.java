/*
 * Lists search hits with their title and date. Rows come from item_listview_search_result.
 * ViewUtils.inject fills the ViewHolder's fields from their @ViewInject ids, and the holder is
 * kept as the row's tag.
 */
package com.landevik.wenjin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevik.wenjin.entity.SearchResultBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calbedor.taihang.R;

import java.util.List;

/**
 * 搜索结果列表的适配器：标题和日期
 */
public class SearchResultAdapter extends AppBaseAdapter<SearchResultBean> {

	public SearchResultAdapter(List<SearchResultBean> list, Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_listview_search_result, parent, false);
			viewholder = new ViewHolder();
			ViewUtils.inject(viewholder, convertView);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		SearchResultBean bean = list.get(position);
		// Both texts are written only for a non-null entry.
		if (bean != null) {
			viewholder.textTitle.setText(bean.getN());
			viewholder.textTime.setText(bean.getRt());
		}
		return convertView;
	}

	/**
	 * The field ids must match item_listview_search_result for injection to fill them.
	 */
	private static class ViewHolder {
		@ViewInject(R.id.text_search_title)
		private TextView textTitle;
		@ViewInject(R.id.text_search_time)
		private TextView textTime;
	}
}
