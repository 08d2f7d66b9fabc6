/*
 * Binds a news list in which each row may also carry an advertisement banner. For every
 * NewsItemIndexAdBean, getView fills a recycled row from its NewsItemShowCommonBean (thumbnail,
 * headline, abstract, comment count). When isShowAd is true it also shows the AdBean picture from
 * the portal base address. A banner tap first reports the click through getAdClickCount and then,
 * without waiting for the reply, opens the ad link in an external viewer. Rows without an ad hide
 * the banner, and they hide the thumbnail when its URL is empty.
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
public class IndexAdContentShowAdapter extends BaseAdapter {
	public Context context;
	public LayoutInflater inflater;
	public List<NewsItemIndexAdBean> list;
	
	/**
	 * 传入参数:列表，上下文
	 * @param list
	 * @param context
	 */
	public IndexAdContentShowAdapter(List<NewsItemIndexAdBean> list, Context context)
	{
		super();
		this.context = context;
		inflater=LayoutInflater.from(context);
		this.list=list;
	}
	@Override
	public int getCount() {
		// A null or empty list yields zero rows, so the list may be unset before data arrives.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder=null;
		if (convertView==null) {
			// The row is inflated against parent for its layout params but is not attached, which
			// is left to the ListView.
			convertView=inflater.inflate(R.layout.item_listview_index_ad_item, parent,false);
			viewholder=new ViewHolder();
			// Fills the holder's @ViewInject fields with the matching views found in the row by
			// their ids.
			ViewUtils.inject(viewholder, convertView);
			convertView.setTag(viewholder);
		}else {
			viewholder=(ViewHolder) convertView.getTag();
		}
		final NewsItemIndexAdBean newsItem=list.get(position);
		if (newsItem!=null) {
			boolean isShow=newsItem.isShowAd();
			final NewsItemShowCommonBean newsItemShowCommonBean=newsItem.getNewsItemShowCommonBean();
			
				// Ad rows force both images visible, because a recycled row may have had them
				// hidden by the non-ad branch.
				if (isShow) {
					final AdBean adBean=newsItem.getAdBean();
				    viewholder.image_adv.setVisibility(View.VISIBLE);
				    viewholder.image.setVisibility(View.VISIBLE);
				    UniversalImageLoadTool.disPlay(newsItemShowCommonBean.getIc(), viewholder.image,context);
				    viewholder.textHeadContent.setText(newsItemShowCommonBean.getN());
				    viewholder.textContent.setText(newsItemShowCommonBean.getAb());
				    viewholder.textCommonNum.setText(newsItemShowCommonBean.getCommonNum());
				    // The ad picture path is treated as relative and prefixed with the portal base
				    // address.
				    UniversalImageLoadTool.disPlay("http://app.news.example/portal/"+adBean.getPictureurl(), viewholder.image_adv,context);
				    viewholder.image_adv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							getAdClickCount(adBean.getAid());//发送广告点击事件给服务器
							//打开广告的外部链接
							Intent intent = new Intent();        
							intent.setAction("android.intent.action.VIEW");
							String myUrl=adBean.getUrl();
							// A link that contains "http" anywhere is used as it is; any other
							// link is treated as a portal path, so "ad/7.html" becomes the base
							// address plus "ad/7.html".
							if (!myUrl.contains("http")) {
								myUrl="http://app.news.example/portal/"+myUrl;
							}
							Uri content_url = Uri.parse(myUrl);   
							intent.setData(content_url);  
							IndexAdContentShowAdapter.this.context.startActivity(intent);
						}
					});
					
				}else {
					// Both branches set visibility explicitly; otherwise a recycled row would keep
					// the banner or thumbnail state left by the item bound to it before.
					viewholder.image_adv.setVisibility(View.GONE);
					// Only an exactly empty thumbnail URL hides the image; a null URL still
					// reaches the loader.
					if("".equals(newsItemShowCommonBean.getIc())) {
						viewholder.image.setVisibility(View.GONE);
					}else {
						viewholder.image.setVisibility(View.VISIBLE);
						UniversalImageLoadTool.disPlay(newsItemShowCommonBean.getIc(), viewholder.image,context);
					}
					
				    viewholder.textHeadContent.setText(newsItemShowCommonBean.getN());
				    viewholder.textContent.setText(newsItemShowCommonBean.getAb());
				    viewholder.textCommonNum.setText(newsItemShowCommonBean.getCommonNum());
				}
			
		}
		
		return convertView;
	}
	
	/**
	 * Views found once by id through ViewUtils.inject and reused through the row's tag.
	 */
	private static class ViewHolder
	{
		@ViewInject(R.id.image_item_index_content_ad)
		private ImageView image;
		@ViewInject(R.id.text_layout_item_index_content_ad)
		private TextView textHeadContent;
		@ViewInject(R.id.text_layout_item_index_content_ad_detail)
		private TextView textContent;
		@ViewInject(R.id.text_layout_item_index_content_ad_commons)
		private TextView textCommonNum;
		@ViewInject(R.id.image_index_ad_show)
		private ImageView image_adv;
	}
	/**
	 * Posts the ad id as the body field "aid" to the click-count endpoint; the reply is only
	 * logged and never affects the row or the opened link.
	 */
	private void getAdClickCount(String id) {
		RequestParams params=new RequestParams();
		params.addBodyParameter("aid", id);
			XutilsRequestUtil.requestParamsData(params, "https://app.news.example/portal/ad/clickAd.action", new CallBackResponseContent() {
				
				@Override
				public void getResponseContent(String data) {
					// An empty reply is ignored; a reply without a "code" field makes getString
					// throw, and that JSONException is caught and printed.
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
					// Failures are logged with the text the request helper passes back.
					Log.e("广告点击失败----", data);
				}
			});
	}
}
