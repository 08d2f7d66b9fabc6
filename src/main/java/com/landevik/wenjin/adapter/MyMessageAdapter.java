/*
 * Lists messages with title, content and time from item_my_message, caching the widgets in a
 * ViewHolder. Each bind attaches a delete click that reports the row's position to the
 * MsgDeleteListener held at click time. There is no click on the row itself.
 */
package com.landevik.wenjin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevik.wenjin.entity.Message;
import com.calbedor.taihang.R;

import java.util.List;

/**
 * 我的消息列表：标题、内容、时间，点删除删掉这条消息
 */
public class MyMessageAdapter extends AppBaseAdapter<Message> {

	private MsgDeleteListener deleteListener;

	public MyMessageAdapter(List<Message> list, Context context) {
		super(list, context);
	}

	public void setDeleteListener(MsgDeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	@Override
	public View createView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_message, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Message message = list.get(position);
		holder.tvTitle.setText(message.getTitle());
		holder.tvContent.setText(message.getContent());
		holder.tvTime.setText(message.getCreateTime());
		// A fresh listener replaces the recycled one on every bind, so the reported position is
		// always the row's current one. With no listener set, the tap does nothing.
		holder.tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (deleteListener != null) {
					deleteListener.delete(position);
				}
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		private TextView tvTitle;
		private TextView tvContent;
		private TextView tvTime;
		private TextView tvDelete;

		ViewHolder(View v) {
			tvTitle = (TextView) v.findViewById(R.id.tv_my_msg_title);
			tvContent = (TextView) v.findViewById(R.id.tv_my_msg_content);
			tvTime = (TextView) v.findViewById(R.id.tv_my_msg_time);
			tvDelete = (TextView) v.findViewById(R.id.tv_my_msg_delete);
		}
	}

	/**
	 * Receives only the adapter position. Removing the item from the list and refreshing are up to
	 * the implementer.
	 */
	public interface MsgDeleteListener {
		void delete(int position);
	}
}
