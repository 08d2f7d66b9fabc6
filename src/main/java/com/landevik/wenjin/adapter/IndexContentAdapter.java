/*
 * Binds plain news rows through the createView hook of AppBaseAdapter, using the inflater, list
 * and context fields that the superclass provides. Each row shows a thumbnail, headline, abstract
 * and comment count from one NewsItemShowCommonBean, held in a tag-cached holder filled by
 * ViewUtils.inject.
 */
package com.landevik.wenjin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevik.wenjin.entity.NewsItemShowCommonBean;
import com.landevik.wenjin.imageloader.UniversalImageLoadTool;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calbedor.taihang.R;

import java.util.List;

/**
 * 首页数据的适配器
 * 通过baseadapter写的一个适配器
 * @关键字 com.landevik.wenjin.adapter.AppBaseAdapter
 *
 */
public class IndexContentAdapter extends AppBaseAdapter<NewsItemShowCommonBean> {
	
	/**
	 * 传入参数:列表，上下文
	 * @param list
	 * @param context
	 */
	public IndexContentAdapter(List<NewsItemShowCommonBean> list,
			Context context) {
		// The list and context are handed to AppBaseAdapter, which holds the fields this class
		// reads in createView.
		super(list, context);
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder=null;
		// A fresh row is inflated without attaching it to parent, and its views are injected once;
		// reused rows take the holder back from their tag.
		if (convertView==null) {
			convertView=inflater.inflate(R.layout.item_listview_index_item, parent,false);
			viewholder=new ViewHolder();
			ViewUtils.inject(viewholder, convertView);
			convertView.setTag(viewholder);
		}else {
			viewholder=(ViewHolder) convertView.getTag();
		}
		final NewsItemShowCommonBean newsItem=list.get(position);
		// A null item leaves the recycled row showing its previous content, because nothing is
		// reset here.
		if (newsItem!=null) {
			
				// The thumbnail is always passed to the loader, whatever its value, unlike the ad
				// adapter, which hides an empty one.
				UniversalImageLoadTool.disPlay(newsItem.getIc(), viewholder.image,context);
			    viewholder.textHeadContent.setText(newsItem.getN());
			    viewholder.textContent.setText(newsItem.getAb());
			    viewholder.textCommonNum.setText(newsItem.getCommonNum());
			
		}
		
		return convertView;
	}
	
	private static class ViewHolder
	{
		@ViewInject(R.id.image_item_index_content)
		private ImageView image;
		@ViewInject(R.id.text_layout_item_index_content)
		private TextView textHeadContent;
		@ViewInject(R.id.text_layout_item_index_content_detail)
		private TextView textContent;
		@ViewInject(R.id.text_layout_item_index_content_commons)
		private TextView textCommonNum;
	}
}
