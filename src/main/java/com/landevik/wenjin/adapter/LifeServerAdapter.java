/*
 * Fills a grid of life-service entries, each showing a name and an icon loaded by URL. Views are
 * inflated from item_life_server only when none is recycled, and their two widgets are cached in a
 * ViewHolder tag. On reuse, only the text and the image are set again.
 */
package com.landevik.wenjin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevik.wenjin.entity.LifeServer;
import com.landevik.wenjin.imageloader.UniversalImageLoadTool;
import com.calbedor.taihang.R;

import java.util.List;

/**
 * 生活服务九宫格：图标和名称
 */
public class LifeServerAdapter extends AppBaseAdapter<LifeServer> {

	public LifeServerAdapter(List<LifeServer> list, Context context) {
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_life_server, parent, false);
			holder = new ViewHolder();
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_item_life_server_img);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_life_server_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LifeServer lifeServer = list.get(position);
		holder.tvName.setText(lifeServer.getName());
		// The icon is reloaded on every bind, because a recycled cell still holds the previous
		// entry's image.
		UniversalImageLoadTool.disPlay(lifeServer.getIcon(), holder.ivIcon, context, R.drawable.placehold);
		return convertView;
	}

	private static class ViewHolder {
		private ImageView ivIcon;
		private TextView tvName;
	}
}
