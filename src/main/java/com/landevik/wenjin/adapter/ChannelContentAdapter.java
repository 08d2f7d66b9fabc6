/*
 * Binds news items into a ListView with one row layout, reusing rows through a ViewHolder whose
 * views xUtils injects from the @ViewInject ids. The constructor copies the whole given list,
 * while setListData replaces the contents with every item except the first. The public list field
 * is not read by this class.
 */
package com.landevik.wenjin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevik.wenjin.entity.NewsItemShowCommonBean;
import com.landevik.wenjin.imageloader.UniversalImageLoadTool;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calbedor.taihang.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelContentAdapter extends BaseAdapter {
	
	public Context context;	
	public LayoutInflater inflater;	
	/**
	 * Private copy, so later changes to the caller's list are not seen until setListData is
	 * called.
	 */
	private List<NewsItemShowCommonBean> mList = new ArrayList<NewsItemShowCommonBean>();
	public List<NewsItemShowCommonBean> list;

	public ChannelContentAdapter(List<NewsItemShowCommonBean> list,Context context) {
		this.context=context;
		inflater = LayoutInflater.from(context);
		// The constructor list must be non-null, because addAll on null throws.
		mList.addAll(list);
	}

	@Override
	public int getCount() {
		return (null != mList && !mList.isEmpty()) ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
		
	/**
	 * 更新适配器数据的方法
	 * @param list
	 */
	public void setListData(List<NewsItemShowCommonBean> list) {
		if (null != mList && mList.size() > 0) {
			mList.clear();
		}
		// Index 0 is skipped: a 5-item list shows items 1 to 4, and a 1-item list leaves the
		// adapter empty.
		if(null != list && list.size() > 1){
			for(int i=1;i<list.size();i++){
				mList.add(list.get(i));
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// Only a new row is inflated and injected; a recycled row brings its holder back through
		// its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_listview_index_item,
					parent, false);
			viewholder = new ViewHolder();
			ViewUtils.inject(viewholder, convertView);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		NewsItemShowCommonBean newsItem = mList.get(position);
		if (null != newsItem) {
			// Only an exactly empty ic hides the image; visibility is set both ways because
			// recycled rows keep the previous item's state.
			if ("".equals(newsItem.getIc())) {
				viewholder.image.setVisibility(View.GONE);
			} else {
				viewholder.image.setVisibility(View.VISIBLE);
				UniversalImageLoadTool.disPlay(newsItem.getIc(),viewholder.image, context);
			}
			viewholder.textHeadContent.setText(newsItem.getN());
			viewholder.textCommonNum.setText(newsItem.getCommonNum());
			viewholder.textTime.setText(newsItem.getRt());
		}
		return convertView;
	}
	
	
	private static class ViewHolder {
		@ViewInject(R.id.text_layout_item_index_content)
		private TextView textHeadContent;

		@ViewInject(R.id.image_item_index_content)
		private ImageView image;
		
		@ViewInject(R.id.text_layout_item_index_content_commons)
		private TextView textCommonNum;
		
		@ViewInject(R.id.text_layout_item_index_content_time)
		private TextView textTime;
	}
}
