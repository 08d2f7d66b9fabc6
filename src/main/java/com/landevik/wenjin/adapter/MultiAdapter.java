/*
 * Renders channel rows from parallel arrays of ChannelShowBean and icon URLs, in one of two looks.
 * Mode 0 highlights the row at selectedPosition, and any other mode draws every row on white.
 * Every call sets the text, icon, background, text colour and side bar, so a recycled view never
 * keeps another row's look. A null bean shows an empty name.
 */
package com.landevik.wenjin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevik.wenjin.entity.ChannelShowBean;
import com.landevik.wenjin.imageloader.UniversalImageLoadTool;
import com.calbedor.taihang.R;

/**
 * 频道列表：mode 0 为更多订阅左边的分类列表（选中行高亮），mode 1 为我的订阅列表
 */
public class MultiAdapter extends BaseAdapter {

	Context context;
	ChannelShowBean[] beans;
	String[] images;
	int mode;
	LayoutInflater layoutInflater;
	/**
	 * Starts at 0, so the first row is highlighted until another position is set.
	 */
	private int selectedPosition = 0;

	public MultiAdapter(Context context, ChannelShowBean[] beans, String[] images, int mode) {
		this.context = context;
		this.beans = beans;
		this.images = images;
		this.mode = mode;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setSelectedPosition(int position) {
		// This does not refresh the list; the caller must call notifyDataSetChanged for the
		// highlight to move.
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		// 数组为空时列表为空
		return beans == null ? 0 : beans.length;
	}

	@Override
	public Object getItem(int position) {
		return beans[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.mylist_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.line = convertView.findViewById(R.id.category_line);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		//频道名称
		viewHolder.textView.setText(beans[position] != null ? beans[position].getN() : "");

		//频道图标，没有地址时隐藏
		String image = images != null && position < images.length ? images[position] : null;
		// images is matched to beans by index. A null array, an array too short to reach this
		// position, or an empty entry hides the icon instead of leaving an old one.
		if (!TextUtils.isEmpty(image)) {
			viewHolder.imageView.setVisibility(View.VISIBLE);
			UniversalImageLoadTool.disPlay(image, viewHolder.imageView, context);
		} else {
			viewHolder.imageView.setVisibility(View.GONE);
		}

		//分类列表选中行：白底红字加左边红条，其余灰底黑字
		if (mode == 0 && position == selectedPosition) {
			convertView.setBackgroundColor(Color.WHITE);
			viewHolder.textView.setTextColor(Color.parseColor("#C62F2F"));
			viewHolder.line.setVisibility(View.VISIBLE);
		} else {
			// Unselected rows in mode 0 get the grey background, while other modes stay white. The
			// bar is made INVISIBLE rather than GONE, so the text does not shift when the
			// highlight moves.
			convertView.setBackgroundColor(mode == 0 ? Color.parseColor("#EEEEEE") : Color.WHITE);
			viewHolder.textView.setTextColor(Color.BLACK);
			viewHolder.line.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	public static class ViewHolder {
		public View line;
		public ImageView imageView;
		public TextView textView;
	}

}
