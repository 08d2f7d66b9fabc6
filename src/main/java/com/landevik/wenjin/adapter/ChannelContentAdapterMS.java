/*
 * Binds news items into a ListView with two row layouts chosen by position alone: every fifth row
 * uses a three-image layout fed by the item's ics array, and the rest use the single-image layout.
 * Each layout has its own holder, injected by xUtils from its @ViewInject ids and stored in the
 * row's tag. As in ChannelContentAdapter, the constructor copies the whole list and setListData
 * keeps every item except the first.
 */
package com.landevik.wenjin.adapter;

import android.content.Context;
import android.util.Log;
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

public class ChannelContentAdapterMS extends BaseAdapter {
	
	public Context context;	
	public LayoutInflater inflater;	
	private List<NewsItemShowCommonBean> mList = new ArrayList<NewsItemShowCommonBean>();
	public List<NewsItemShowCommonBean> list;

	/**
	 * ListView uses these values as indices into its recycled-view pools, so they must run from 0
	 * to TYPE_COUNT - 1.
	 */
	private final int TYPE_1 = 0;
	private final int TYPE_2 = 1;	
	private final int TYPE_COUNT = 2;
	
	public ChannelContentAdapterMS(List<NewsItemShowCommonBean> list,Context context) {
		this.context=context;
		inflater = LayoutInflater.from(context);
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
		// A refresh drops index 0: a 6-item list shows items 1 to 5.
		if (null != mList && mList.size() > 0) {
			mList.clear();
		}
		if(null != list && list.size() > 1){
			for(int i=1;i<list.size();i++){
				mList.add(list.get(i));
			}
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getItemViewType(int position) {
		// Positions are zero-based, so positions 4, 9, 14 and so on get the three-image layout,
		// whatever their data.
		if ((position + 1) % 5 == 0 ) {
			return TYPE_2;
		}else{
			return TYPE_1;
		}
	}
	
	@Override
	public int getViewTypeCount() {		
		return TYPE_COUNT;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ListView only hands back a convertView built for the same type, so the tag cast in each
		// branch matches its holder class.
		int mItemViewType = getItemViewType(position);
		if (mItemViewType == TYPE_1) {
			ViewHolder viewholder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_listview_index_item,
						parent, false);
				viewholder = new ViewHolder();
				ViewUtils.inject(viewholder, convertView);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			// The single-image row hides its image only when ic is exactly empty, resetting
			// visibility in both cases for recycled rows.
			NewsItemShowCommonBean newsItem = mList.get(position);
			if (null != newsItem) {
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
		}else if(mItemViewType == TYPE_2){
			ViewHolder2 viewholder2;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_listview_index_item2,
						parent, false);
				viewholder2 = new ViewHolder2();
				ViewUtils.inject(viewholder2, convertView);
				convertView.setTag(viewholder2);
			} else {
				viewholder2 = (ViewHolder2) convertView.getTag();
			}
			
			NewsItemShowCommonBean newsItem = mList.get(position);
			viewholder2.textHeadContent.setText(newsItem.getN());
			viewholder2.textCommonNum.setText(newsItem.getCommonNum());
			viewholder2.textTime.setText(newsItem.getRt());
			// The ics length decides how many of the three images show: 3 or more fills all three
			// from the first three entries, 2 shows image1 and image2, 1 shows only image1, and 0
			// hides all of them.
			if (newsItem.getIcs() != null) {
				if (newsItem.getIcs().length >= 3) {
					viewholder2.image1.setVisibility(View.VISIBLE);
					viewholder2.image2.setVisibility(View.VISIBLE);
					viewholder2.image3.setVisibility(View.VISIBLE);
					UniversalImageLoadTool.disPlay(newsItem.getIcs()[0], viewholder2.image1, context);
					UniversalImageLoadTool.disPlay(newsItem.getIcs()[1], viewholder2.image2, context);
					UniversalImageLoadTool.disPlay(newsItem.getIcs()[2], viewholder2.image3, context);
				}else if(newsItem.getIcs().length == 2){
					viewholder2.image1.setVisibility(View.VISIBLE);
					viewholder2.image2.setVisibility(View.VISIBLE);
					viewholder2.image3.setVisibility(View.GONE);
					UniversalImageLoadTool.disPlay(newsItem.getIcs()[0], viewholder2.image1, context);
					UniversalImageLoadTool.disPlay(newsItem.getIcs()[1], viewholder2.image2, context);					
				}else if(newsItem.getIcs().length == 1){
					viewholder2.image1.setVisibility(View.VISIBLE);
					viewholder2.image2.setVisibility(View.GONE);
					viewholder2.image3.setVisibility(View.GONE);
					UniversalImageLoadTool.disPlay(newsItem.getIcs()[0], viewholder2.image1, context);
				}else if(newsItem.getIcs().length == 0){
					viewholder2.image1.setVisibility(View.GONE);
					viewholder2.image2.setVisibility(View.GONE);
					viewholder2.image3.setVisibility(View.GONE);
				}
			}else{
				// With no ics array, all three images are hidden and the position and title are
				// logged.
				viewholder2.image1.setVisibility(View.GONE);
				viewholder2.image2.setVisibility(View.GONE);
				viewholder2.image3.setVisibility(View.GONE);
				Log.e("空啦", "kongla"+position+newsItem.getN());
			}
		}
		
		return convertView;
	}

	/**
	 * Holder for the single-image layout item_listview_index_item.
	 */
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
	
	/**
	 * Holder for the three-image layout item_listview_index_item2, whose view ids carry the suffix
	 * 2.
	 */
	private static class ViewHolder2 {
		@ViewInject(R.id.text_layout_item_index_content2)
		private TextView textHeadContent;
		
		@ViewInject(R.id.image_item_index_content2_1)
		private ImageView image1;
		
		@ViewInject(R.id.image_item_index_content2_2)
		private ImageView image2;
		
		@ViewInject(R.id.image_item_index_content2_3)
		private ImageView image3;
		
		@ViewInject(R.id.text_layout_item_index_content_commons2)
		private TextView textCommonNum;
		
		@ViewInject(R.id.text_layout_item_index_content_time2)
		private TextView textTime;
	}
	
}
