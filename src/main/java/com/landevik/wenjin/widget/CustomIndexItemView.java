/*
 * Displays one home-page section as a header (logo and title) above a list of news items, refilled
 * each time new section data is set. setViewData copies the bean's flag, title, logo and items
 * into the view, and the list field doubles as the adapter's backing list. A header tap broadcasts
 * a "showtab" intent chosen from the flag, and an item tap opens NewsOutShowActivity for that
 * item.
 */
package com.landevik.wenjin.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landevik.wenjin.adapter.IndexContentAdapter;
import com.landevik.wenjin.entity.IndexDataBean;
import com.landevik.wenjin.entity.NewsItemShowCommonBean;
import com.landevik.wenjin.ui.NewsOutShowActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.calbedor.taihang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制index自定义view
 */
public class CustomIndexItemView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.image_layout_item_index)
	private ImageView mItemHeadImage;
	@ViewInject(R.id.text_layout_item_index_head_content)
	private TextView mItemHeadText;
	@ViewInject(R.id.list_custom_index_item)
	private CustomDisplayListView mContentListView;
	
	private IndexDataBean dataBean;
	/**
	 * Backing list handed to the adapter in init, so it is cleared and refilled in place rather
	 * than replaced; a new list object would leave the adapter showing stale items.
	 */
	private List<NewsItemShowCommonBean> mListData = new ArrayList<NewsItemShowCommonBean>();
	private IndexContentAdapter mAdapter;
	
	/**
	 * Section flag taken from the bean; onClick maps it to a tab number.
	 */
	private int flag;
	
	public CustomIndexItemView(Context context) {
		super(context);
		init();
	}

	public CustomIndexItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public CustomIndexItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Inflates with this as parent, so the layout's views become children of this LinearLayout
		// before injection looks them up.
		View rootView = inflate(getContext(), R.layout.layout_item_list_index, this);
		ViewUtils.inject(this,rootView);
		mAdapter = new IndexContentAdapter(mListData, getContext());
		mContentListView.setAdapter(mAdapter);
	}

	@OnClick(R.id.layout_item_index_head)
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction("showtab");
		// Tab is flag + 1 for flags 0–2, e.g. flag 1 sends tab 2; any other flag broadcasts
		// "showtab" with no "tab" extra.
		switch (flag) {
		case 0:
			intent.putExtra("tab", 1);
			break;
		case 1:
			intent.putExtra("tab", 2);
			break;
		case 2:
			intent.putExtra("tab", 3);
			break;
		default:
			break;
		}
		getContext().sendBroadcast(intent);
	}
	
	public void setViewData(IndexDataBean bean){
		this.dataBean = bean;
		upData();
	}
	private void upData(){
		if(dataBean != null){
			// Clears before addAll so repeated setViewData calls replace the items instead of
			// appending duplicates.
			if(mListData.size() > 0){
				mListData.clear();
			}
			flag = dataBean.getFlag();
			mItemHeadText.setText(dataBean.getTitle());
			mItemHeadImage.setImageResource(dataBean.getLogo());
			mListData.addAll(dataBean.getNewsItemShowCommonBeans());
			mAdapter.notifyDataSetChanged();
		}
	}

	@OnItemClick(R.id.list_custom_index_item)
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes mListData directly, which matches the adapter because both share the
		// same list.
		String url = mListData.get(position).getUrl();
		String mId = mListData.get(position).getId();
		String lastModifiedUrl = "";
		// Takes the last three characters only for URLs longer than 3, e.g. ".../list.xml" gives
		// "xml"; null, empty or short URLs leave the suffix empty.
		if (!TextUtils.isEmpty(url) && url.length() > 3) {
			lastModifiedUrl = url.substring(url.length() - 3, url.length());
		}
		if ("xml".equals(lastModifiedUrl)) {
			Intent intent = new Intent(getContext(),NewsOutShowActivity.class );
			intent.putExtra("url", url);
			intent.putExtra("id", mId);
			getContext().startActivity(intent);
		}else{
			Intent intent = new Intent(getContext(),NewsOutShowActivity.class );
			intent.putExtra("url", url);
			intent.putExtra("id", mId);
			getContext().startActivity(intent);
		}
	}
}
