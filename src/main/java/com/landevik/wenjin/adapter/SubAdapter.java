/*
 * Binds one category's channels from a two-dimensional ChannelShowBean array to list rows, each
 * with a name, an optional image and a subscribe toggle. categoryPosition picks the inner array
 * that getCount, getItem and getView all read. Each toggle's label comes from matching the
 * channel's name against the saved "mydingyue" list in MyChannelsImpl, and a click adds the
 * channel to that list or removes it.
 */
package com.landevik.wenjin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevik.wenjin.entity.ChannelShowBean;
import com.landevik.wenjin.imageloader.UniversalImageLoadTool;
import com.landevik.wenjin.util.MyChannelsImpl;
import com.calbedor.taihang.R;

import java.util.List;

public class SubAdapter extends BaseAdapter{
	
	Context context;	
	ChannelShowBean[][] channels;
	LayoutInflater layoutInflater;
	public int categoryPosition;
	
	public SubAdapter(Context context,ChannelShowBean[][] channels,int position) {
		this.context=context;
		this.channels=channels;
		layoutInflater=(LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.categoryPosition=position;
	}

	@Override
	public int getCount() {
		// Returns 0 when channels is null; otherwise the length of the chosen category's array.
		return channels!=null&&channels[categoryPosition].length!=0?channels[categoryPosition].length:0;
	}

	@Override
	public Object getItem(int position) {
		return channels[categoryPosition][position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// The holder is stored as the view's tag, so recycled rows skip the findViewById
			// lookups.
			convertView = layoutInflater.inflate(R.layout.sublist_item, null);
   		    viewHolder = new ViewHolder();
			viewHolder.textView = (TextView) convertView.findViewById(R.id.moreChannels_tv);
			viewHolder.imageView=(ImageView) convertView.findViewById(R.id.moreChannels_image);
			viewHolder.textView_add = (TextView) convertView.findViewById(R.id.moreChannels_add);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}	

		//设置频道标题
		if (channels[categoryPosition][position]!=null) {
			viewHolder.textView.setText(channels[categoryPosition][position].getN());
		}
		
		//设置频道标题字体颜色为黑色
		viewHolder.textView.setTextColor(Color.BLACK);
		
		//设置频道图片
		if(channels[categoryPosition][position]!=null&&channels[categoryPosition][position].getIc()!=null&&!"".equals(channels[categoryPosition][position].getIc())){
			viewHolder.imageView.setVisibility(View.VISIBLE);
			UniversalImageLoadTool.disPlay(channels[categoryPosition][position].getIc(), viewHolder.imageView, context);
		}else{
			// Hiding the image when the bean has no image URL keeps a recycled row from showing
			// the previous channel's picture.
			viewHolder.imageView.setVisibility(View.GONE);
		}
		//设置频道按钮状态
		if (channels[categoryPosition][position]!=null) {
			// The saved list is reloaded on every bind and compared by getN. For saved names [A,
			// B] and row name B: i=0 sets 订阅 (subscribe), then i=1 matches, sets 取消订阅
			// (unsubscribe) and breaks. With an empty saved list the loop never runs and the label
			// keeps its current text.
			List<ChannelShowBean> myList = MyChannelsImpl.findAll(context,"mydingyue");
			for (int i = 0; i < myList.size(); i++) {
				if (myList.get(i).getN().equals(channels[categoryPosition][position].getN())) {
					viewHolder.textView_add.setText("取消订阅");
					break;
				} else {
					viewHolder.textView_add.setText("订阅");
				}
			} 
		}

		// Each bind sets a new listener that captures this row's position. The button's own label
		// holds the state: 订阅 adds the channel and flips the label, 取消订阅 removes it, and any other
		// text does nothing.
		viewHolder.textView_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 频道添加/取消
				String text = ((TextView) v).getText().toString();
				if ("订阅".equals(text)) {
					((TextView) v).setText("取消订阅");				
					MyChannelsImpl.addChannel(context, "mydingyue",
							channels[categoryPosition][position]);
				} else if ("取消订阅".equals(text)) {
					((TextView) v).setText("订阅");					
					MyChannelsImpl.removeChannel(context,"mydingyue",
							channels[categoryPosition][position]);
				}
			}
		});

		return convertView;
	}
	
	public static class ViewHolder {
		public TextView textView;
		public TextView textView_add;
		public ImageView imageView;
	}

}
