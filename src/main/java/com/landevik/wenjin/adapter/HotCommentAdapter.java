/*
 * Shows hot comments with author, avatar, time and like and dislike counts, and sends a like or
 * dislike for a comment to the server. Each row's two icons carry an Integer tag: 0 marks the vote
 * the user already cast, and 1 marks a vote still open. These tags are set from the bean's praise
 * type when the row binds. A click checks both tags, then posts nid, type, token and newsId
 * through XutilsRequestUtil. On a success code it raises the count, updates the bean and turns the
 * icon on; any other parsed reply opens the login prompt from showStartDialog. The rows, context
 * and inflater come from AppBaseAdapter.
 */
package com.landevik.wenjin.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.entity.CheckPhoneMailBean;
import com.landevik.wenjin.entity.HotCommentDataBean;
import com.landevik.wenjin.imageloader.UniversalImageLoadTool;
import com.landevik.wenjin.ui.LoginActivity;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.http.RequestParams;
import com.calbedor.taihang.R;

import java.util.List;

/*实现点赞和踩的功能*/
public class HotCommentAdapter extends AppBaseAdapter<HotCommentDataBean> {
    /**
     * Login prompt dialog, built on first use and reused after that. The three views below belong
     * to it.
     */
    private AlertDialog deleteDialog;
    private Button btn_finish;
    private Button btn_cancel2;
    private TextView tv_tltle;
    /**
     * Every row shares this field, and each bind overwrites it, so a request sends the token read
     * at the most recent bind.
     */
    private String token;
    /**
     * Parses server replies into CheckPhoneMailBean.
     */
    private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();

    public HotCommentAdapter(List<HotCommentDataBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewholder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_listview_hot_comment, parent, false);
            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);

        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        token = SharePreferences.getToken(context, "token", "0").toString();
        final HotCommentDataBean newsBean = list.get(position);
        // 在这里进行一下数据的判断避免出现空指针
        if (newsBean != null){
            viewholder.tvTitle.setText(newsBean.getContent());//评论内容
            viewholder.tvTime.setText(newsBean.getHowLong());//发表时间
            viewholder.tvAuthorName.setText(newsBean.getNickName());//昵称
            viewholder.tvZanNum.setText(newsBean.getPraiseNum());//赞的人数
            viewholder.tvCaiNum.setText(newsBean.getTreadNum());//踩的人数
            // 头像地址不含http时，拼接站点地址；未设头像（null）时照原样交给图片加载，显示默认图
            String userHeadUrl = newsBean.getHeadPortrait();// 网站存储的head位置
            String headUrl;
            if (userHeadUrl == null || userHeadUrl.contains("http")){
                headUrl = userHeadUrl;
            }else {
                headUrl = "http://app.news.example/wenjin/"+userHeadUrl;
            }
            UniversalImageLoadTool.disCirclePlay(headUrl,viewholder.ivHead,R.drawable.logo_login,context);//照片
            // Sets the tags the click handlers test. Praise type "0" tags like 0 and dislike 1,
            // and "1" does the reverse. Any other value tags both 1, so either vote can still be
            // cast.
            if (newsBean.getPraiseType().equals("0")){  // 点赞的情况
                viewholder.ivCommentZan.setImageResource(R.drawable.icon_news_detail_zan_on);
                viewholder.ivCommentCai.setImageResource(R.drawable.icon_news_detail_cai_off);
                viewholder.ivCommentZan.setTag(0);
                viewholder.ivCommentCai.setTag(1);
            }else if (newsBean.getPraiseType().equals("1")){        // 踩的情况
                viewholder.ivCommentCai.setImageResource(R.drawable.icon_news_detail_cai_on);
                viewholder.ivCommentZan.setImageResource(R.drawable.icon_news_detail_zan_off);
                viewholder.ivCommentCai.setTag(0);
                viewholder.ivCommentZan.setTag(1);
            }else {
                viewholder.ivCommentCai.setImageResource(R.drawable.icon_news_detail_cai_off);
                viewholder.ivCommentZan.setImageResource(R.drawable.icon_news_detail_zan_off);
                viewholder.ivCommentCai.setTag(1);
                viewholder.ivCommentZan.setTag(1);// 这里不是赞就踩 就是都不是
            }

            // A final copy so the anonymous listeners can reach the holder. Each click reads the
            // tags at that moment, not the praise type captured at bind time.
            final ViewHolder holder = viewholder;
            viewholder.ivCommentZan.setOnClickListener(new View.OnClickListener() {//点赞
                @Override
                public void onClick(View v) {
                    // Tag 0 on the like icon means the like is already cast, and it cannot be
                    // withdrawn. Tag 0 on the dislike icon blocks a like.
                    if ((int)v.getTag() == 0){
                        ToastFactory.getToast(context, "不能取消赞").show();
                    }else {
                        if ((int)holder.ivCommentCai.getTag() == 0){
                            ToastFactory.getToast(context, "您已点过踩，不能再点赞").show();
                        }else {
                            if ((int)holder.ivCommentCai.getTag() == 0){
                                ToastFactory.getToast(context, "您已点过踩，不能再点赞").show();
                            }else {
                                // Type "0" sends a like, and nid and newsId come from the bean.
                                RequestParams params = new RequestParams();
                                params.addBodyParameter("nid",newsBean.getNid());
                                params.addBodyParameter("type","0");
                                params.addBodyParameter("token",token);
                                params.addBodyParameter("newsId",newsBean.getNewsId());
                                XutilsRequestUtil.requestParamsData(params, "https://app.news.example/wenjin/newsComment/addNewsCommentPraise.action", new CallBackResponseContent() {
                                    @Override
                                    public void getResponseContent(String result) {
                                        CheckPhoneMailBean zanResultBean = gson.fromJson(result,CheckPhoneMailBean.class);
                                        if (zanResultBean != null && zanResultBean.getCode().equals("success")){
                                            // Counts are stored as strings, so the count is
                                            // parsed, raised by one and written back. For example,
                                            // "12" shows as 13 and is stored as "13". The bean
                                            // also keeps the new praise type, so a later rebind
                                            // shows the cast vote.
                                            int num = Integer.parseInt(newsBean.getPraiseNum())+1;
                                            newsBean.setPraiseNum( num + "");
                                            newsBean.setPraiseType("0");
                                            holder.tvZanNum.setText(String.valueOf(num));
                                            ToastFactory.getToast(context, "点赞成功").show();
                                            holder.ivCommentZan.setTag(0);
                                            holder.ivCommentZan.setImageResource(R.drawable.icon_news_detail_zan_on);
                                        }else {
                                            // A null or non-success reply opens the login prompt,
                                            // and the icon stays open for another try.
                                            showStartDialog();
                                            holder.ivCommentZan.setTag(1);
                                        }
                                    }
                                    // Request failures do nothing here, so the icons and counts
                                    // stay as they were.
                                    @Override
                                    public void getFailContent(String result) {
                                    }
                                });
                            }
                        }
                    }
                }
            });
            viewholder.ivCommentCai.setOnClickListener(new View.OnClickListener() {     //踩
                @Override
                public void onClick(View v) {
                    // Mirrors the like handler: a cast dislike cannot be withdrawn, and a cast
                    // like blocks a dislike.
                    if ((int)v.getTag() == 0){
                        ToastFactory.getToast(context, "不能取消踩").show();
                    }else {
                        if ((int)holder.ivCommentZan.getTag() == 0){// 点过赞
                            ToastFactory.getToast(context, "您已点过赞，不能再点踩").show();
                        }else {
                            // Type "1" sends a dislike.
                            RequestParams params = new RequestParams();
                            params.addBodyParameter("nid",newsBean.getNid());
                            params.addBodyParameter("type","1");
                            params.addBodyParameter("token",token);
                            params.addBodyParameter("newsId",newsBean.getNewsId());
                            XutilsRequestUtil.requestParamsData(params, "https://app.news.example/wenjin/newsComment/addNewsCommentPraise.action", new CallBackResponseContent() {
                                @Override
                                public void getResponseContent(String result) {
                                    CheckPhoneMailBean caiResultBean = gson.fromJson(result,CheckPhoneMailBean.class);
                                    if (caiResultBean != null && caiResultBean.getCode().equals("success")) {
                                        // The same string round trip as the like count, applied to
                                        // the dislike count.
                                        int num = Integer.parseInt(newsBean.getTreadNum())+1;
                                        holder.tvCaiNum.setText(String.valueOf(num));
                                        newsBean.setTreadNum(num + "");
                                        newsBean.setPraiseType("1");
                                        ToastFactory.getToast(context, "点踩成功").show();
                                        holder.ivCommentCai.setTag(0);
                                        holder.ivCommentCai.setImageResource(R.drawable.icon_news_detail_cai_on);
                                    }else {
                                        showStartDialog();
                                        holder.ivCommentCai.setTag(1);
                                    }
                                }
                                @Override
                                public void getFailContent(String result) {
                                }
                            });
                        }
                    }
                }
            });
        }
        return convertView;
    }
    /**
     * Looks up each row view once, and the holder is then stored as the view's tag.
     */
    private static class ViewHolder{
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvAuthorName;
        private TextView tvZanNum;
        private TextView tvCaiNum;
        private ImageView ivHead;
        private ImageView ivCommentZan;
        private ImageView ivCommentCai;
        ViewHolder(View v){
            tvTitle = (TextView) v.findViewById(R.id.tv_title);
            tvTime = (TextView) v.findViewById(R.id.tv_time);
            tvAuthorName = (TextView) v.findViewById(R.id.tv_author_name);
            tvZanNum = (TextView) v.findViewById(R.id.tv_zan_num);
            tvCaiNum = (TextView) v.findViewById(R.id.tv_cai_num);
            ivHead = (ImageView) v.findViewById(R.id.iv_author_head);
            ivCommentZan = (ImageView) v.findViewById(R.id.cb_comment_zan);
            ivCommentCai = (ImageView) v.findViewById(R.id.cb_comment_cai);
        }
    }
    /*验证是否已登录提示框*/
    private void showStartDialog() {
        // The dialog and its views are built only once. show() runs before the window's content is
        // set, so the custom layout replaces what the dialog lays out when it is first shown.
        if (deleteDialog == null) {
            deleteDialog = new AlertDialog.Builder(context).create();
            deleteDialog.show();
            Window view = deleteDialog.getWindow();
            view.setContentView(R.layout.dialog_delete);
            btn_finish = (Button) view.findViewById(R.id.btn_delete);
            btn_cancel2 = (Button) view.findViewById(R.id.btn_cancel);
            tv_tltle = (TextView) view.findViewById(R.id.tv_groupname);
        }
        tv_tltle.setText("请先登录");
        // Listeners are attached again on every call. The confirm button opens LoginActivity and
        // closes the dialog.
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, LoginActivity.class));
                deleteDialog.dismiss();
            }
        });
        btn_cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        // On later calls, this reopens the reused dialog after an earlier dismiss.
        deleteDialog.show();
    }
}
