/*
 * Backs an expandable list in which each group is a string key and each child is a title from a
 * key-to-list map. Counts and getChild use the parent list passed in, while both view methods read
 * their keys from ZTSDItemActivity.parent, so the two must hold the same keys in the same order.
 * Each child title is matched by name against the beans to get its abstract and image. Tapping the
 * row opens NewsOutShowActivity with the url and id of the matching bean.
 */
package com.landevik.wenjin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landevik.wenjin.entity.NewsItemShowCommonBean;
import com.landevik.wenjin.imageloader.UniversalImageLoadTool;
import com.landevik.wenjin.ui.NewsOutShowActivity;
import com.landevik.wenjin.ui.ZTSDItemActivity;
import com.calbedor.taihang.R;

import java.util.List;
import java.util.Map;

public class ExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * Overwritten on every getGroupView call with the height of the most recently bound group text
	 * view.
	 */
	public static int parent_height;
	private List<String> parent;
	private Map<String, List<String>> map;
	private Context context;
	private List<NewsItemShowCommonBean> beans ; 
	
	 public  ExpandableAdapter(List<NewsItemShowCommonBean> beans,
				List<String> parent, Map<String, List<String>> map,
				Context context) {
		 this.parent = parent;
		 this.map = map;
		 this.context = context;
		 this.beans = beans;
	}
	

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		//说明：ParentPositon，孩子ID
		String key = parent.get(groupPosition);
		// If a key has no entry in the map, map.get returns null and this call throws
		// NullPointerException, whereas getChildrenCount reports 0 for that key.
		return map.get(key).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		//取父标识，取出该父标识下的子标识
			String key = ZTSDItemActivity.parent.get(groupPosition);
			final String info = map.get(key).get(childPosition);
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater)
						context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
				convertView = inflater.inflate(R.layout.layout_child, null);
			}
			LinearLayout lin = (LinearLayout)convertView.findViewById(R.id.lin);

			final TextView tv = (TextView) convertView.findViewById(R.id.second_textview);
			
			tv.setText(info);
			
			NewsItemShowCommonBean bean = null ;
			
			// The loop keeps scanning after a match, so when titles repeat, the last matching bean
			// supplies the abstract and image.
			if (beans != null && beans.size()> 0) {
				for (NewsItemShowCommonBean b : beans) {
					if (tv.getText().toString().equals(b.getN())) {
						 bean = new NewsItemShowCommonBean() ;
						bean.setId(b.getId());
						bean.setIc(b.getIc());
						bean.setN(b.getN());
						bean.setRt(b.getRt());
						bean.setTop(b.getTop());
						bean.setUrl(b.getUrl());
						bean.setAu(b.getAu());
						bean.setAb(b.getAb());
						bean.setCommonNum(b.getCommonNum());
					}
				}
			}
			
			final TextView tv2 = (TextView)convertView.findViewById(R.id.text_layout_item_index_content_detail) ;
			tv2.setText(bean != null ? bean.getAb() : "");
			ImageView image = (ImageView)convertView.findViewById(R.id.image_item_index_content);
			// When there is no bean, or its image is null or empty, this falls back to the
			// drawable named placehold, which is resolved by name at run time.
			if (bean != null && bean.getIc() != null && bean.getIc().equals("") == false) {
				UniversalImageLoadTool.disPlay(bean.getIc(),image,context);
			}else{
				int img_id = context.getResources().getIdentifier("placehold", "drawable", "com.calbedor.taihang");
				image.setImageResource(img_id);
			}
			// The click scans beans again by the displayed title, so every bean with that title
			// starts its own NewsOutShowActivity. The url and id go as extras named url and id.
			lin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (beans != null && beans.size()> 0) {
						for (NewsItemShowCommonBean b : beans) {
							if (tv.getText().toString().equals(b.getN())) {
								Intent intent = new Intent(context, NewsOutShowActivity.class);
								String url = b.getUrl();
								String newsId = b.getId();
								intent.putExtra("url", url);
								intent.putExtra("id", newsId);
								context.startActivity(intent);
							}
						}
					}
				}
			});
            
		return lin;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A key with no map entry counts as having zero children.
		String key = parent.get(groupPosition);//父标识
		List<String> childs = map.get(key);
		 
		int size=0;  
		      if(childs!=null)  
		          size=childs.size();//返回子标识的长度  
		return size;
	}

	@Override
	public Object getGroup(int groupPosition) {
		 return parent.get(groupPosition);
	}

	
	@Override
	public int getGroupCount() {
		return parent.size();//返回父标识
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		//取控件textview当父控件
		if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater)
					context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
					convertView = inflater.inflate(R.layout.layout_parent, null);
		}
		//控件tv中设置显示内容
		TextView tv = (TextView)convertView.findViewById(R.id.parent_textview);
		tv.setText(ZTSDItemActivity.parent.get(groupPosition));
		// A view that has not been laid out yet reports a height of 0.
		parent_height = tv.getHeight();
		return tv;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
