/*
 * Binds news items into a ListView with two row layouts chosen by the data: an item whose ics
 * array has at least three entries uses a three-image layout, and every other item uses the
 * single-image layout. Unlike the other channel adapters, setListData keeps every item including
 * the first. Each layout has its own holder, injected by xUtils and stored in the row's tag.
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

public class ChannelContentAdapterTP extends BaseAdapter {
	
	public Context context;	
	public LayoutInflater inflater;	
	private List<NewsItemShowCommonBean> mList = new ArrayList<NewsItemShowCommonBean>();
	public List<NewsItemShowCommonBean> list;

	private final int TYPE_1 = 0; //默认（没有图片或正常）
	private final int TYPE_2 = 1;	//有图集新闻
	
	/**
	 * Must equal the number of distinct values getItemViewType can return, here 0 and 1.
	 */
	private final int TYPE_COUNT = 2;
	
	public ChannelContentAdapterTP(List<NewsItemShowCommonBean> list,Context context) {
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
		if (null != mList && mList.size() > 0) {
			mList.clear();
		}
		// The whole list replaces the contents; a null or empty list leaves the adapter empty, and
		// a 3-item list shows all 3.
		if (null != list && list.size() > 0) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 根据数据源的position返回需要显示的的layout的type
	 * type的值必须从0开始
	 */
	@Override
	public int getItemViewType(int position) {
		if (mList != null) {
			if (mList.get(position).getIcs() != null) {
				// An item with 3 or more ics entries gets TYPE_2; one with 2 entries, or with no
				// array, gets TYPE_1 and shows its single ic image instead.
				if (mList.get(position).getIcs().length >= 3) {
					return TYPE_2;
				}else{
					return TYPE_1;
				}
			}else{
				return TYPE_1;
			}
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
		// ListView only recycles a row into a position of the same type, so the tag cast in each
		// branch matches.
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
			NewsItemShowCommonBean newsItem = mList.get(position);
			if (null != newsItem) {
				// An exactly empty ic hides the image; visibility is set both ways because
				// recycled rows keep earlier state.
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
				// This layout is item_listview_index_item3 but uses the same view ids as the
				// three-image layout in ChannelContentAdapterMS.
				convertView = inflater.inflate(R.layout.item_listview_index_item3,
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
			
			// This branch is reached only when ics has at least three entries, so the first three
			// are always shown; any extra entries are ignored.
			if (newsItem.getIcs() != null) {
				if (newsItem.getIcs().length >= 3) {
					viewholder2.image1.setVisibility(View.VISIBLE);
					viewholder2.image2.setVisibility(View.VISIBLE);
					viewholder2.image3.setVisibility(View.VISIBLE);
					
					UniversalImageLoadTool.disPlay(newsItem.getIcs()[0], viewholder2.image1, context);
					UniversalImageLoadTool.disPlay(newsItem.getIcs()[1], viewholder2.image2, context);
					UniversalImageLoadTool.disPlay(newsItem.getIcs()[2], viewholder2.image3, context);
				}
			}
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
	
	/**
	 * Holder for the three-image layout, filled from ids with the suffix 2.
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
