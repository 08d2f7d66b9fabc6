/*
 * Shows ChannelShowBean items as rows with an image and a title. The adapter keeps its own list of
 * items. setListData replaces that list, dropping the first three items when more than three
 * arrive, and then refreshes the view.
 */
package com.landevik.wenjin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevik.wenjin.entity.ChannelShowBean;
import com.landevik.wenjin.entity.NewsItemShowCommonBean;
import com.landevik.wenjin.imageloader.UniversalImageLoadTool;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calbedor.taihang.R;

import java.util.ArrayList;
import java.util.List;

public class ZhuanTiListAdapter extends BaseAdapter {

	private List<ChannelShowBean> mList = new ArrayList<ChannelShowBean>();
	public List<NewsItemShowCommonBean> list;

	public LayoutInflater inflater;
	public Context context;

	public ZhuanTiListAdapter(List<ChannelShowBean> mList, Context con) {
		context = con;
		inflater = LayoutInflater.from(con);

		// Copies the references into the adapter's own list, so later changes to the caller's list
		// don't show here until setListData is called.
		this.mList.addAll(mList);

	}

	public int getCount() {
		return (mList != null && !mList.isEmpty()) ? mList.size() : 0;
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int p) {
		return p;
	}

	public void setListData(List<ChannelShowBean> beans) {
		if (mList != null && mList.size() > 0) {
			mList.clear();
		}
		// 多于三条时跳过前三条
		if (beans != null && beans.size() > 3) {
			// Example: with 5 beans, indexes 3 and 4 are kept, giving 2 rows. With 3 or fewer
			// beans, all are kept.
			for (int i = 3; i < beans.size(); i++) {
				mList.add(beans.get(i));
			}
		} else {
			mList.addAll(beans);
		}
		notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_zhuanti_listview, parent, false);
			viewholder = new ViewHolder();
			// xUtils fills the holder's @ViewInject fields by looking up their ids in the inflated
			// row.
			ViewUtils.inject(viewholder, convertView);
			convertView.setTag(viewholder);

		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		ChannelShowBean item = mList.get(position);
		if (item != null) {
			if ("".equals(item.getIc())) { // 没有图片地址时显示占位图
				// An empty image URL shows the drawable named "placehold", looked up by name in
				// the package written here on every bind. A null URL goes to the image loader
				// instead.
				int img_id = context.getResources().getIdentifier("placehold", "drawable", "com.calbedor.taihang");
				viewholder.image.setImageResource(img_id);
			} else {
				UniversalImageLoadTool.disPlay(item.getIc(), viewholder.image,context);
				// 载入图片到ImageView
			}
			viewholder.textHeadContent.setText(item.getN());
		}

		return convertView;
	}


	private static class ViewHolder {
		@ViewInject(R.id.zhuanti_img)
		private ImageView image;
		@ViewInject(R.id.zhuanti_title)
		private TextView textHeadContent;
	}
}
