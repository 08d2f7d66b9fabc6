/*
 * Supplies the pages of a recycling image pager from a list of LunBoViewBean items. getView builds
 * or reuses one center-cropped ImageView per page, loads the item's picture into it and attaches a
 * click handler. The handler acts only when the mode flag given to the constructor is true. For a
 * link ending in "xml" whose item carries images, it opens the picture browser through
 * imageBrower; in every other case it opens NewsOutShowActivity with the link and id. The list is
 * kept by reference, so getCount follows later changes to it.
 */
package com.landevik.wenjin.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landevik.wenjin.control.MeApplication;
import com.landevik.wenjin.entity.LunBoViewBean;
import com.landevik.wenjin.imageadapter.RecyclingPagerAdapter;
import com.landevik.wenjin.imageloader.UniversalImageLoadTool;
import com.landevik.wenjin.ui.KanTuImagePagerActivity;
import com.landevik.wenjin.ui.NewsOutShowActivity;

import java.util.List;

/**
 * 首页轮播图的adapter
 *
 */
public class ImagePagerAdapter extends RecyclingPagerAdapter {
	private Context context;
	private MeApplication application;
	private List<LunBoViewBean> list;
	/**
	 * When false, taps on a page do nothing; it is set only in the constructor.
	 */
	private boolean imageMode;
	
	public ImagePagerAdapter(Context context,List<LunBoViewBean> list,boolean mode) {
		super();
		this.context = context;
		this.list = list;
		application=MeApplication.getMeApplication();
		this.imageMode = mode;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		final ViewHolder viewHolder;
		// On first use of a page slot the ImageView is created and its holder is stored in the
		// tag, so a recycled view skips this setup.
		if (convertView == null) {
			viewHolder=new ViewHolder();
			convertView=new ImageView(context);
			((ImageView) convertView).setScaleType(ImageView.ScaleType.CENTER_CROP);
			viewHolder.imageView=(ImageView) convertView;
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		final LunBoViewBean item = list.get(position);
		if (item!=null) {
			// An empty image URL shows the drawable named "placehold", looked up by name in a
			// fixed package; a null URL does not match here and goes to the loader.
			if ("".equals(item.getImgUrl())) {
				int img_id = context.getResources().getIdentifier("placehold", "drawable", "com.calbedor.taihang");
				viewHolder.imageView.setImageResource(img_id);
			}else{
				UniversalImageLoadTool.disPlay(item.getImgUrl(),viewHolder.imageView,context);
			}
			// A new listener replaces the old one on every bind, so a recycled view always acts on
			// the item at its current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (imageMode) {
						String url = item.getUrl();
						String newsId=item.getId();
						String show="";
						// show holds the last three characters only when the link is longer than
						// three; "a/b.xml" gives "xml", while "xml" alone (length 3) leaves show
						// empty.
						if(!TextUtils.isEmpty(url)){
							if(url.length()>3){
								show=url.substring(url.length()-3, url.length());
							}
						}
						if("xml".equals(show)){
							/**
							 * 判断列表中第一篇新闻中所选中的图集新闻是否有图片文件
							 * */
							if(item.getImages()!=null&&item.getImages().length>0){
								// The browser starts at the first image and is given the item's
								// title, time and the per-image text and name arrays.
								imageBrower(0, item.getImages(), item.getTitle(),item.getTime(),item.getContents(),item.getNames());
							}else{
								/**
								 * 图片为空的xml文件
								 * */
								Intent intent=new Intent(context,NewsOutShowActivity.class);
								intent.putExtra("url", url);
								intent.putExtra("id", newsId);
								context.startActivity(intent);
							}
						}else{
							Intent intent=new Intent(context,NewsOutShowActivity.class);
							intent.putExtra("url", url);
							intent.putExtra("id", newsId);
							context.startActivity(intent);
						}
					}
				}
			});
			
		}
		return convertView;
	}
	 /**
    *图集的图片轮播动画
    */
   private void imageBrower(int position, String[] urls,String title,String time,String[] msgs,String[] names) {
       // Packs the image URLs, the start index and the parallel caption and name arrays under
       // fixed extra keys, then starts KanTuImagePagerActivity from the adapter's context.
       Intent intent = new Intent(context, KanTuImagePagerActivity.class);
       intent.putExtra("image_urls", urls);
       intent.putExtra("image_index", position);
       intent.putExtra("image_title", title);
       intent.putExtra("image_time", time);
       intent.putExtra("image_msg", msgs);
       intent.putExtra("image_name", names);
       context.startActivity(intent);
   }
	/**
	 * Holds the page's ImageView so that a recycled view can be rebound through its tag.
	 */
	private static class ViewHolder{
		ImageView imageView;
	}
	
}
