/*
 * Binds a news list that may carry ads, using two row layouts: position 0 uses one layout and
 * every other position uses a second one. Because getViewTypeCount and getItemViewType report
 * these two types, the ListView hands each row only a recycled view of its own type, so the layout
 * chosen on creation stays right. Each row shows a thumbnail and headline from its
 * NewsItemShowCommonBean, plus the AdBean banner when isShowAd is true. A banner tap reports the
 * click to the server and opens the ad link externally.
 */
package com.landevik.wenjin.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.entity.AdBean;
import com.landevik.wenjin.entity.NewsItemIndexAdBean;
import com.landevik.wenjin.entity.NewsItemShowCommonBean;
import com.landevik.wenjin.imageloader.UniversalImageLoadTool;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calbedor.taihang.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页滚动广告适配器,表示前面有一个广告，下面有一个正常的列表数据
 * 通过baseadapter写的一个适配器
 *
 */
public class IndexAdContentShowAdapter2 extends BaseAdapter {
	public Context context;
	public LayoutInflater inflater;
	public List<NewsItemIndexAdBean> list;
	/**
	 * View type ids must lie in 0..VIEW_TYPE-1, as BaseAdapter requires, and VIEW_TYPE must equal
	 * the number of distinct layouts.
	 */
	private final int TYPE_1=0;
	private final int TYPE_2=1;
	private final int VIEW_TYPE=2;
	
	/**
	 * 传入参数:列表，上下文
	 * @param list
	 * @param context
	 */
	public IndexAdContentShowAdapter2(List<NewsItemIndexAdBean> list, Context context)
	{
		super();
		this.context = context;
		inflater=LayoutInflater.from(context);
		this.list=list;
	}
	@Override
	public int getCount() {
		return list!=null&&!list.isEmpty()? list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;
	}

	/**
	 * Only the first row gets its own type, for example a larger header layout.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position==0) {
			return TYPE_1;
		}
		return TYPE_2;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder=null;
		// The layout is chosen only when a view is first created; a reused convertView already has
		// the right layout because recycling is done per type.
		if (convertView==null) {
			int type=getItemViewType(position);
			if (type==TYPE_1) {
				convertView=inflater.inflate(R.layout.item_listview_index_ad_item2, parent,false);
				
			}else {
				convertView=inflater.inflate(R.layout.item_listview_index_ad_item3, parent,false);
			}
			viewholder=new ViewHolder();
			// ViewUtils.inject fills image, textHeadContent and image_adv by their ids; both
			// layouts must contain these ids for the binding below to find them.
			ViewUtils.inject(viewholder, convertView);
			convertView.setTag(viewholder);
		}else {
			viewholder=(ViewHolder) convertView.getTag();
		}
		final NewsItemIndexAdBean newsItem=list.get(position);
		if (newsItem!=null) {
			boolean isShow=newsItem.isShowAd();
			final NewsItemShowCommonBean newsItemShowCommonBean=newsItem.getNewsItemShowCommonBean();
			
			// The banner is made visible again on ad rows because a recycled view may have had it
			// hidden as a non-ad row.
			if (isShow) {
				final AdBean adBean=newsItem.getAdBean();
				viewholder.image_adv.setVisibility(View.VISIBLE);
				UniversalImageLoadTool.disPlay(newsItemShowCommonBean.getIc(), viewholder.image,context);
				viewholder.textHeadContent.setText(newsItemShowCommonBean.getN());
				// The ad picture path is relative and is prefixed with the portal base address.
				UniversalImageLoadTool.disPlay("http://app.news.example/portal/"+adBean.getPictureurl(), viewholder.image_adv,context);
				viewholder.image_adv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						getAdClickCount(adBean.getAid());//发送广告点击事件给服务器
						//打开广告的外部链接
						Intent intent = new Intent();        
						intent.setAction("android.intent.action.VIEW");
						String myUrl=adBean.getUrl();
						// Links with no "http" in them get the portal base address in front; for
						// example "a.html" becomes the base address plus "a.html".
						if (!myUrl.contains("http")) {
							myUrl="http://app.news.example/portal/"+myUrl;
						}
						Uri content_url = Uri.parse(myUrl);   
						intent.setData(content_url);  
						IndexAdContentShowAdapter2.this.context.startActivity(intent);
					}
				});
				
			}else {
				// Non-ad rows hide the banner but still always load the thumbnail, even when its
				// URL is empty.
				viewholder.image_adv.setVisibility(View.GONE);
				UniversalImageLoadTool.disPlay(newsItemShowCommonBean.getIc(), viewholder.image,context);
				viewholder.textHeadContent.setText(newsItemShowCommonBean.getN());
			}
			
		}
		
		return convertView;
	}
	
	private static class ViewHolder
	{
		@ViewInject(R.id.image_item_index_content_ad)
		private ImageView image;
		@ViewInject(R.id.text_layout_item_index_content_ad)
		private TextView textHeadContent;
		@ViewInject(R.id.image_index_ad_show)
		private ImageView image_adv;
	}
	
	/**
	 * Sends the ad id as "aid" to the click-count endpoint; the callback only logs and does not
	 * delay the link, which the caller opens straight away.
	 */
	private void getAdClickCount(String id) {
		RequestParams params=new RequestParams();
		params.addBodyParameter("aid", id);
		XutilsRequestUtil.requestParamsData(params, "https://app.news.example/portal/ad/clickAd.action", new CallBackResponseContent() {
			
			@Override
			public void getResponseContent(String data) {
				// A success reply is recognised only by code equal to "success"; a missing code
				// throws JSONException, which is caught and printed.
				if (!TextUtils.isEmpty(data)) {
					try {
						JSONObject json=new JSONObject(data);
						String code=json.getString("code");
						if("success".equals(code)){
							Log.i("广告点击成功----", "已点击该广告");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void getFailContent(String data) {
				Log.e("广告点击失败----", data);
			}
		});
	}
}
