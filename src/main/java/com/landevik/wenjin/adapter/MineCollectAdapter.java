/*
 * Lists saved articles with their title, source and time, plus a delete button on each row. Rows
 * come from item_mine_collect with their widgets cached in a ViewHolder. bindActions from
 * ClickDeleteAdapter wires the row and delete clicks to the stored listeners using the current
 * position.
 */
package com.landevik.wenjin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevik.wenjin.entity.MineCollectDataBean;
import com.calbedor.taihang.R;

import java.util.List;

/**
 * 我的收藏列表：标题、来源和时间，点行打开，点删除取消收藏
 */
public class MineCollectAdapter extends ClickDeleteAdapter<MineCollectDataBean> {

	public MineCollectAdapter(List<MineCollectDataBean> list, Context context) {
		super(list, context);
	}

	@Override
	public View createView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_mine_collect, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MineCollectDataBean bean = list.get(position);
		holder.tvTitle.setText(bean.getTitle());
		holder.tvSource.setText(bean.getSource());
		// 收藏时间（publishTime 是毫秒数）
		holder.tvTime.setText(bean.getCreateTime());
		// Bound on every call, so a recycled row reports its new position.
		bindActions(convertView, holder.btnDelete, position);
		return convertView;
	}

	// item_mine_collect 的各控件，MineColumensShowNewsAdapter 也用这一行样式
	static class ViewHolder {
		TextView tvTitle;
		TextView tvSource;
		TextView tvTime;
		View btnDelete;

		/**
		 * The delete button is held as a plain View, so btn_delete in the layout can be any
		 * clickable view.
		 */
		ViewHolder(View v) {
			tvTitle = (TextView) v.findViewById(R.id.tv_collect_title);
			tvSource = (TextView) v.findViewById(R.id.tv_source);
			tvTime = (TextView) v.findViewById(R.id.tv_time);
			btnDelete = v.findViewById(R.id.btn_delete);
		}
	}
}
