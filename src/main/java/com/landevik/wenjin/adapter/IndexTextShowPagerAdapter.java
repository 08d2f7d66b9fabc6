/*
 * Drives a text ticker pager whose pages are a fixed list of views supplied by the caller.
 * bindViewData must be called to put each LunBoViewBean title and click handler onto the TextView
 * of the view at the same index. A tap opens NewsOutShowActivity with the item's link and id.
 * instantiateItem and destroyItem add and remove those same view objects from the container, so
 * every page object is the view itself.
 */
package com.landevik.wenjin.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevik.wenjin.entity.LunBoViewBean;
import com.landevik.wenjin.ui.NewsOutShowActivity;
import com.calbedor.taihang.R;

import java.util.List;

public class IndexTextShowPagerAdapter extends PagerAdapter{

	private List<LunBoViewBean> mNewsBean;
	private List<View> mViewList;
	private Context mContext;

	public IndexTextShowPagerAdapter(Context context,List<LunBoViewBean> newsBean,List<View> viewList){
		super();
		this.mContext = context;
		this.mNewsBean = newsBean;
		this.mViewList = viewList;
	}
	
	/**
	 * Pairs view i with bean i, so the bean list must be at least as long as the view list, or get
	 * throws IndexOutOfBoundsException.
	 */
	public void bindViewData() {
		for(int i=0;i<mViewList.size();i++){
			View view = mViewList.get(i);
			// Every page view must contain a TextView with this id, or setText fails on null.
			TextView text = (TextView) view.findViewById(R.id.text_indxe_show_viewpager);
			final LunBoViewBean newsItemShowCommonBean=mNewsBean.get(i);
			String ctitle=newsItemShowCommonBean.getTitle();
			text.setText(ctitle);
			text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = newsItemShowCommonBean.getUrl();
					String newsId=newsItemShowCommonBean.getId();
					String show="";
					// The suffix check works as in the image pagers ("x/y.xml" gives "xml"), and
					// both branches open the same screen with the same url and id.
					if(!TextUtils.isEmpty(url)){
						if(url.length()>3){
							show=url.substring(url.length()-3, url.length());
						}
					}
					if("xml".equals(show)){
						Intent intent=new Intent(mContext,NewsOutShowActivity.class);
						intent.putExtra("url", url);
						intent.putExtra("id", newsId);
						mContext.startActivity(intent);
					}else{
						Intent intent=new Intent(mContext,NewsOutShowActivity.class);
						intent.putExtra("url", url);
						intent.putExtra("id", newsId);
						mContext.startActivity(intent);
					}
					
				}
			});
			
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page is matched by identity because instantiateItem returns the view itself as the
		// key.
		return view == object;
	}
	@Override
	public int getCount() {
		return mViewList == null ? 0 : mViewList.size();
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// The modulo keeps the index inside the list; with 5 views, position 7 maps to index 2.
		// Since getCount returns the list size, positions normally map to themselves.
		int index = position % mViewList.size();
		View view = mViewList.get(index);
		container.removeView(view);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		int index = position % mViewList.size();
		View view = mViewList.get(index);
		// The shared view is added at index 0 and must have been removed by destroyItem first,
		// since a view cannot have two parents.
		container.addView(view, 0);
		return view;
	}

}
