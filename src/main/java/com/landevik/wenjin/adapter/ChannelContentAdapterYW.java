/*
 * Feeds a news channel list from a list of beans and mixes two row layouts. Every fifth row uses a
 * layout with up to three images, and the other rows use a single-image layout. Rows come from the
 * private copy mList: the constructor fills it with every bean, and setListData refills it without
 * the first three. getView asks getItemViewType which layout to use, reuses the holder stored as
 * the recycled view's tag, and binds the title, comment count and time. It passes each image URL
 * to UniversalImageLoadTool.
 */
package com.landevik.wenjin.adapter;

import android.content.Context;
import android.util.Log;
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

public class ChannelContentAdapterYW extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<NewsItemShowCommonBean> list;
    /**
     * Every count and lookup reads this private copy. It starts empty and is not reassigned, so it
     * is never null.
     */
    private List<NewsItemShowCommonBean> mList = new ArrayList<>();
    /**
     * View type ids must run from 0 to TYPE_COUNT-1, because the list uses them to choose which
     * recycled views to reuse.
     */
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private final int TYPE_COUNT = 2;

    /**
     * Copies every given bean, whereas setListData skips the first three. A null list makes addAll
     * throw NullPointerException.
     */
    public ChannelContentAdapterYW(List<NewsItemShowCommonBean> list, Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        mList.addAll(list);
    }

    @Override
    public int getCount() {
        return mList != null && !mList.isEmpty() ? mList.size() : 0;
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
     * Replaces the rows with the beans from index 3 onward: for example, 10 beans give 7 rows,
     * which show beans 3 to 9. A null list, or one with at most three beans, leaves the adapter
     * empty. notifyDataSetChanged then redraws the list.
     */
    public void setListData(List<NewsItemShowCommonBean> beans) {
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (beans != null && beans.size() > 3){
            for (int i = 3; i < beans.size(); i++){
                mList.add(beans.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every fifth row is TYPE_2: position 4 gives (4+1)%5 = 0, and position 3 gives 4. So
        // positions 4, 9, 14 and so on use the multi-image layout.
        return (position+1) % 5 == 0 ? TYPE_2 : TYPE_1;
    }

    @Override
    public int getViewTypeCount() {
        // Reporting two types makes the list reuse a view only for a row of the same type, so the
        // holder casts in getView match.
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_1) {
            ViewHolder viewholder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_listview_index_item, parent, false);
                viewholder = new ViewHolder();
                // xUtils fills the holder's @ViewInject fields by finding their ids in the new
                // view. The holder is then stored as the tag, so recycled views skip those
                // lookups.
                ViewUtils.inject(viewholder,convertView);
                convertView.setTag(viewholder);
            }else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            NewsItemShowCommonBean newsItem = mList.get(position);
            if (newsItem != null){

                // Only an empty string hides the image, and a null value still goes to the loader.
                // VISIBLE is set again because a recycled view may still be GONE from an earlier
                // row.
                if ("".equals(newsItem.getIc())){
                    viewholder.image.setVisibility(View.GONE);
                }else{
                    viewholder.image.setVisibility(View.VISIBLE);
                    UniversalImageLoadTool.disPlay(newsItem.getIc(), viewholder.image, context);
                }

                viewholder.textHeadContent.setText(newsItem.getN());
                viewholder.textCommonNum.setText(newsItem.getCommonNum());
                viewholder.textTime.setText(newsItem.getRt());
            }
        }else if (type == TYPE_2){
            ViewHolder2 viewholder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_listview_index_item2, parent, false);
                viewholder = new ViewHolder2();
                ViewUtils.inject(viewholder,convertView);
                convertView.setTag(viewholder);
            }else {
                viewholder = (ViewHolder2) convertView.getTag();
            }
            NewsItemShowCommonBean newsItem = mList.get(position);
                viewholder.textHeadContent.setText(newsItem.getN());
                viewholder.textCommonNum.setText(newsItem.getCommonNum());
                viewholder.textTime.setText(newsItem.getRt());
                // At most three images show, and a longer array uses its first three. Unused slots
                // are set GONE so a recycled row does not keep images from an earlier row.
                if (newsItem.getIcs() != null){
                    if (newsItem.getIcs().length >= 3) {
                        viewholder.image1.setVisibility(View.VISIBLE);
                        viewholder.image2.setVisibility(View.VISIBLE);
                        viewholder.image3.setVisibility(View.VISIBLE);
                        UniversalImageLoadTool.disPlay(newsItem.getIcs()[0], viewholder.image1, context);
                        UniversalImageLoadTool.disPlay(newsItem.getIcs()[1], viewholder.image2, context);
                        UniversalImageLoadTool.disPlay(newsItem.getIcs()[2], viewholder.image3, context);
                    } else if (newsItem.getIcs().length == 2) {
                        viewholder.image1.setVisibility(View.VISIBLE);
                        viewholder.image2.setVisibility(View.VISIBLE);
                        viewholder.image3.setVisibility(View.GONE);
                        UniversalImageLoadTool.disPlay(newsItem.getIcs()[0], viewholder.image1, context);
                        UniversalImageLoadTool.disPlay(newsItem.getIcs()[1], viewholder.image2, context);
                    } else if (newsItem.getIcs().length == 1) {
                        viewholder.image1.setVisibility(View.VISIBLE);
                        viewholder.image2.setVisibility(View.GONE);
                        viewholder.image3.setVisibility(View.GONE);
                        UniversalImageLoadTool.disPlay(newsItem.getIcs()[0], viewholder.image1, context);
                    }else if (newsItem.getIcs().length == 0) {
                        viewholder.image1.setVisibility(View.GONE);
                        viewholder.image2.setVisibility(View.GONE);
                        viewholder.image3.setVisibility(View.GONE);
                    }
                }else {
                    // With no image array, all three slots are hidden, and the position and title
                    // are logged.
                    viewholder.image1.setVisibility(View.GONE);
                    viewholder.image2.setVisibility(View.GONE);
                    viewholder.image3.setVisibility(View.GONE);

                    Log.e("空啦","kongla" +position + newsItem.getN());
                }
            }
        return convertView;
    }

    /**
     * Holder for the single-image layout. Injection fills its fields; there is no constructor.
     */
    private static class ViewHolder {
        @ViewInject(R.id.image_item_index_content)
        private ImageView image;
        @ViewInject(R.id.text_layout_item_index_content)
        private TextView textHeadContent;
        @ViewInject(R.id.text_layout_item_index_content_commons)
        private TextView textCommonNum;
        @ViewInject(R.id.text_layout_item_index_content_time)
        private TextView textTime;
    }

    /**
     * Holder for the multi-image layout used by TYPE_2 rows.
     */
    private static class ViewHolder2{
        @ViewInject(R.id.text_layout_item_index_content2)
        private TextView textHeadContent;
        @ViewInject(R.id.text_layout_item_index_content_commons2)
        private TextView textCommonNum;
        @ViewInject(R.id.text_layout_item_index_content_time2)
        private TextView textTime;
        @ViewInject(R.id.image_item_index_content2_1)
        private ImageView image1;
        @ViewInject(R.id.image_item_index_content2_2)
        private ImageView image2;
        @ViewInject(R.id.image_item_index_content2_3)
        private ImageView image3;
    }

}
