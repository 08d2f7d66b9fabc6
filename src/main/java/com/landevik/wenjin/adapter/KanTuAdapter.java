/*
 * Shows one row per picture set from an array and opens the image pager on click. getView inflates
 * kantu_list_item only when there is no recycled view, binds its widgets with the xUtils injector
 * and caches them in the view's tag. A null entry keeps its slot but hides every widget and drops
 * the click, so positions stay aligned with the array. Clicking a filled row passes its URLs and
 * texts to KanTuImagePagerActivity.
 */
package com.landevik.wenjin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevik.wenjin.entity.MyBean;
import com.landevik.wenjin.imageloader.UniversalImageLoadTool;
import com.landevik.wenjin.ui.KanTuImagePagerActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calbedor.taihang.R;

/**
 * 看图列表的适配器：每行一个图集（第一张图、标题、时间），点击进入图片浏览。
 * 数组及其中的元素都可能为 null（详情尚未返回），为 null 的行什么也不显示。
 */
public class KanTuAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private MyBean[] myBeans;

	public KanTuAdapter(Context context, MyBean[] myBeans) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.myBeans = myBeans;
	}

	@Override
	public int getCount() {
		// A null array gives no rows.
		return myBeans == null ? 0 : myBeans.length;
	}

	@Override
	public Object getItem(int position) {
		return myBeans[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.kantu_list_item, parent, false);
			viewholder = new ViewHolder();
			ViewUtils.inject(viewholder, convertView);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		final MyBean bean = myBeans[position];
		// 空位：隐藏整行内容
		int visibility = bean == null ? View.GONE : View.VISIBLE;
		// All three widgets have their visibility set on every call, because a recycled view may
		// have been hidden or shown by an earlier row.
		viewholder.image.setVisibility(visibility);
		viewholder.name.setVisibility(visibility);
		viewholder.time.setVisibility(visibility);
		if (bean == null) {
			// The click is cleared as well, since a recycled view may still carry the listener of
			// a filled row.
			convertView.setOnClickListener(null);
			convertView.setClickable(false);
			return convertView;
		}
		// Only the first URL is shown as the cover. With no URLs the default square image is set,
		// so a recycled view does not keep an old picture.
		if (bean.urls != null && bean.urls.length > 0) {
			UniversalImageLoadTool.disPlay(bean.urls[0], viewholder.image, context, R.drawable.image_moren_fang);
		} else {
			viewholder.image.setImageResource(R.drawable.image_moren_fang);
		}
		viewholder.name.setText(bean.getName());
		viewholder.time.setText(bean.getTime());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imageBrower(bean);
			}
		});
		return convertView;
	}

	// 查看图片，从第一张开始
	private void imageBrower(MyBean bean) {
		// A set without URLs opens nothing, so such a row is clickable but has no effect.
		if (bean.urls == null || bean.urls.length == 0) {
			return;
		}
		Intent intent = new Intent(context, KanTuImagePagerActivity.class);
		intent.putExtra(KanTuImagePagerActivity.EXTRA_IMAGE_URLS, bean.urls);
		// The pager starts at index 0, which is the same image the row uses as its cover.
		intent.putExtra(KanTuImagePagerActivity.EXTRA_IMAGE_INDEX, 0);
		intent.putExtra(KanTuImagePagerActivity.EXTRA_IMAGE_TITLE, bean.getName());
		intent.putExtra(KanTuImagePagerActivity.EXTRA_IMAGE_TIME, bean.getTime());
		intent.putExtra(KanTuImagePagerActivity.EXTRA_IMAGE_MSG, bean.getContents());
		intent.putExtra(KanTuImagePagerActivity.EXTRA_IMAGE_NAME, bean.getNames());
		context.startActivity(intent);
	}

	private static class ViewHolder {
		@ViewInject(R.id.image)
		private ImageView image;
		@ViewInject(R.id.name)
		private TextView name;
		@ViewInject(R.id.time)
		private TextView time;
	}
}
