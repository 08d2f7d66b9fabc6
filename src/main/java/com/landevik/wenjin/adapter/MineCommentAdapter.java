/*
 * Lists the user's comments, showing the comment text, the title of the commented article and the
 * time, each row with a delete button. Rows come from item_mine_comment with widgets cached in a
 * ViewHolder. ClickDeleteAdapter.bindActions routes row and delete clicks to the stored listeners
 * by position.
 */
package com.landevik.wenjin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevik.wenjin.entity.MineCommentDataBean;
import com.calbedor.taihang.R;

import java.util.List;

/**
 * 我的评论列表：评论内容、所评文章标题和时间，点行打开文章，点删除删掉评论
 */
public class MineCommentAdapter extends ClickDeleteAdapter<MineCommentDataBean> {

	public MineCommentAdapter(List<MineCommentDataBean> list, Context context) {
		super(list, context);
	}

	@Override
	public View createView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_mine_comment, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MineCommentDataBean bean = list.get(position);
		holder.tvContent.setText(bean.getContent());
		holder.tvTitle.setText(bean.getTitle());
		holder.tvTime.setText(bean.getCreateTime());
		// Rebinding on every call keeps the captured position in step with the row's current data
		// after recycling.
		bindActions(convertView, holder.btnDelete, position);
		return convertView;
	}

	private static class ViewHolder {
		private TextView tvContent;
		private TextView tvTitle;
		private TextView tvTime;
		private View btnDelete;

		ViewHolder(View v) {
			tvContent = (TextView) v.findViewById(R.id.tv_comment_content);
			tvTitle = (TextView) v.findViewById(R.id.tv_comment_title);
			tvTime = (TextView) v.findViewById(R.id.tv_comment_time);
			btnDelete = v.findViewById(R.id.btn_delete);
		}
	}
}
