/*
 * Lists pushed news items in the same item_mine_collect row used for saved articles, reusing
 * MineCollectAdapter.ViewHolder. Title and source are copied as given, and the publish time is
 * shown as a date when it is all digits. Clicks go through ClickDeleteAdapter.bindActions.
 */
package com.landevik.wenjin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.landevik.wenjin.entity.NewsItemBeanNReturn;
import com.calbedor.taihang.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的订阅里推送的新闻：行样式同我的收藏（标题、来源和时间、删除），点行打开，点删除删掉这条推送
 */
public class MineColumensShowNewsAdapter extends ClickDeleteAdapter<NewsItemBeanNReturn> {

	public MineColumensShowNewsAdapter(List<NewsItemBeanNReturn> list, Context context) {
		super(list, context);
	}

	@Override
	public View createView(final int position, View convertView, ViewGroup parent) {
		MineCollectAdapter.ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_mine_collect, parent, false);
			holder = new MineCollectAdapter.ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MineCollectAdapter.ViewHolder) convertView.getTag();
		}
		NewsItemBeanNReturn bean = list.get(position);
		holder.tvTitle.setText(bean.getTitle());
		// 本地默认数据没有来源和时间，留空
		holder.tvSource.setText(bean.getSource());
		// 服务上传的发布时间是毫秒数，显示为日期
		String time = bean.getPublishTime();
		// Only an all-digit string is read as epoch milliseconds and formatted in the device's
		// time zone. For example, "86400000" is one day after the epoch, which is 1970-01-02 in
		// UTC. Any other text, or null, is shown unchanged.
		holder.tvTime.setText(time != null && time.matches("\\d+") ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(time))) : time);
		bindActions(convertView, holder.btnDelete, position);
		return convertView;
	}
}
