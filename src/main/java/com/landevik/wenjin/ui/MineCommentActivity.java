/*
 * Lists the signed-in user's own comments and lets the user open the commented news or delete a
 * single comment. Each onResume posts the stored token to the comments endpoint. A "success" reply
 * replaces dataCommentList, and a fresh MineCommentAdapter is built with click and delete
 * callbacks. Clicks open NewsOutShowActivity with the item's url and wcmnid. A delete posts the
 * comment's nid and newsId, then removes the item and refreshes the adapter once the server
 * answers "success". The screen reuses the activity_mine_collect layout and its list view.
 */
package com.landevik.wenjin.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landevik.wenjin.adapter.MineCommentAdapter;
import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.entity.CheckPhoneMailBean;
import com.landevik.wenjin.entity.MineCommentBean;
import com.landevik.wenjin.entity.MineCommentDataBean;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.http.RequestParams;
import com.calbedor.taihang.R;

import java.util.ArrayList;
import java.util.List;

public class MineCommentActivity extends BaseActivity {
    private ListView lvComment;
    private MineCommentAdapter mineCommentAdapter;
    /**
     * Empty until the first successful reply. After that it holds the list from getData, which the
     * adapter and the callbacks read.
     */
    private List<MineCommentDataBean> dataCommentList = new ArrayList<>();
    private Gson gson;
    /**
     * Set on every initData call and reused by the delete request.
     */
    private String token;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the collect screen's layout. initView does not touch the clear button, so it keeps
        // whatever state the layout gives it.
        setContentView(R.layout.activity_mine_collect);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the foreground, so the list reflects the
        // server's current state.
        initData();
    }

    private void initView() {
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();
        TextView tvTitle = (TextView) findViewById(R.id.tv_usual_activity_head);
        tvTitle.setText("我的评论");
        lvComment = (ListView) findViewById(R.id.lv_mine_collect);
    }

    @Override
    public void backClick(View view) {
        super.onBackPressed();
    }

    private void initData() {
        // Looks up the key "token" with "0" as the third argument, the same way the collect screen
        // does.
        token = SharePreferences.getToken(this,"token","0").toString();

        RequestParams params=new RequestParams();
        // 提交token
        params.addBodyParameter("token",token);

        XutilsRequestUtil.requestParamsData(params,
                "https://app.news-host.example/wenjin/ownNewsCol/getOwnComments.action", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String responseContent) {
                MineCommentBean mineCommentBean = gson.fromJson(responseContent, MineCommentBean.class);
                // A null parse or a code other than "success" leaves the list and screen untouched
                // and shows no toast.
                if (mineCommentBean != null && mineCommentBean.getCode().equals("success")) {
                    dataCommentList = mineCommentBean.getData();
                    // An empty list shows the 'no comments' toast, and no adapter is attached.
                    if (dataCommentList.size() != 0) {
                        mineCommentAdapter = new MineCommentAdapter(dataCommentList, MineCommentActivity.this);
                        mineCommentAdapter.setOnClickListener(new MineCommentAdapter.OnClickListener() {
                            @Override
                            public void onClick(int position) {
                                String url =dataCommentList.get(position).getUrl();
                                String wId = dataCommentList.get(position).getWcmnid();
                                String str = "";
                                // Only a url longer than three characters yields a suffix, so
                                // "x.xml" gives "xml".
                                if(!TextUtils.isEmpty(url)&&url.length()>3)
                                    str = url.substring(url.length()-3,url.length());
                                Intent intent;
                                if("xml".equals(str))
                                    intent = new Intent(MineCommentActivity.this,NewsOutShowActivity.class);
                                else
                                    intent = new Intent(MineCommentActivity.this,NewsOutShowActivity.class);

                                // The opened screen receives the url under "url" and the wcmnid
                                // under "id".
                                intent.putExtra("url",url);
                                intent.putExtra("id",wId);
                                startActivity(intent);
                            }
                        });

                        mineCommentAdapter.setOnDeleteListener(new MineCommentAdapter.OnDeleteListener() {
                            @Override
                            public void onDelete(final int position) {

                                // Captured as final for use inside the reply callback, which runs
                                // after onDelete returns.
                                final MineCommentDataBean comment = dataCommentList.get(position);
                                String nid = dataCommentList.get(position).getNid();
                                String newsId = dataCommentList.get(position).getNewsId();

                                RequestParams params=new RequestParams();
                                // 提交token
                                params.addBodyParameter("token",token);
                                // Unlike the collect delete, this endpoint takes both the
                                // comment's nid and the newsId of its article.
                                params.addBodyParameter("nid",nid);
                                params.addBodyParameter("newsId",newsId);

                                XutilsRequestUtil.requestParamsData(params,
                                        "https://app.news-host.example/wenjin/ownNewsCol/delOwnComment.action", new CallBackResponseContent() {
                                    @Override
                                    public void getResponseContent(String responseContent) {

                                        CheckPhoneMailBean deleteCollect = gson.fromJson(responseContent,
                                                CheckPhoneMailBean.class);
                                        // When the reply is not "success", the comment is kept and
                                        // a 'delete failed' toast is shown.
                                        if(deleteCollect != null && deleteCollect.getCode().equals("success")) {
                                            ToastFactory.getToast(MineCommentActivity.this,"删除评论成功").show();
                                            dataCommentList.remove(comment);// 按点击的条目删除，其间列表可能已变
                                            mineCommentAdapter.notifyDataSetChanged();
                                        }else {
                                            ToastFactory.getToast(MineCommentActivity.this,"删除失败").show();
                                        }
                                    }

                                    @Override
                                    public void getFailContent(String errorContent) {
                                        Log.e("评论----",errorContent);
                                    }
                                });
                            }
                        });
                        lvComment.setAdapter(mineCommentAdapter);
                    } else {
                        ToastFactory.getToast(MineCommentActivity.this,"暂无评论").show();
                    }

                }
            }

            @Override
            public void getFailContent(String errorContent) {
                // Network failures are only logged, and the list stays as it was.
                Log.e("评论----",errorContent);
            }
        });
    }



}
