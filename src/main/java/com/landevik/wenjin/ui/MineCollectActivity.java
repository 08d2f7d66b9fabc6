/*
 * Shows the signed-in user's saved news items in a list and lets the user open one, unsave one, or
 * unsave all of them. Each onResume posts the stored token to the collect-list endpoint. A reply
 * parsed by Gson replaces dataCollectList, and a new MineCollectAdapter is built over it with
 * click and delete callbacks. Clicks open NewsOutShowActivity with the item's url and wcmnid.
 * Single deletes and the clear-all dialog post nid values to the delete endpoint, and on a
 * "success" code they shrink the shared list and refresh the adapter. token and dataCollectList
 * are set in initData and read later by the callbacks, so those callbacks rely on initData having
 * run.
 */
package com.landevik.wenjin.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.landevik.wenjin.adapter.MineCollectAdapter;
import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.entity.CheckPhoneMailBean;
import com.landevik.wenjin.entity.MineCollectBean;
import com.landevik.wenjin.entity.MineCollectDataBean;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.landevik.wenjin.widget.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.http.RequestParams;
import com.calbedor.taihang.R;

import java.util.ArrayList;
import java.util.List;

public class MineCollectActivity extends BaseActivity {
    private Button btnClear;
    private ListView lvCollect;
    private MineCollectAdapter mineCollectAdapter;
    /**
     * Starts empty, so clearDialog and clearRequest see size 0 before the first reply. A
     * successful fetch replaces it with the list from getData, which the adapter and the click,
     * delete and clear code then share.
     */
    private List<MineCollectDataBean> dataCollectList = new ArrayList<>();
    /**
     * Built in initView. The reply callbacks use it to parse, and onCreate running before onResume
     * ensures it exists before initData sends anything.
     */
    private Gson gson;
    /**
     * Read from preferences on each initData call and reused by the later delete and clear
     * requests.
     */
    private String token;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_collect);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the list every time the screen returns
        // to the foreground, for example after an opened article is closed.
        initData();
    }

    private void initView() {
        // Pattern Gson uses when mapping date fields of the reply beans.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();
        TextView tvTitle = (TextView) findViewById(R.id.tv_usual_activity_head);
        tvTitle.setText("我的收藏");
        lvCollect = (ListView) findViewById(R.id.lv_mine_collect);

        btnClear = (Button) findViewById(R.id.btn_clear);
        // The clear button is made visible here; its click handler is attached later in initData.
        btnClear.setVisibility(View.VISIBLE);
    }

    @Override
    public void backClick(View view) {
        // Treats backClick as a normal back press.
        super.onBackPressed();
    }

    private void initData() {
        // Reads the value saved under the key "token", with "0" given as the third argument, and
        // applies toString() to what getToken returns.
        token = SharePreferences.getToken(this,"token","0").toString();

        RequestParams params=new RequestParams();
        params.addBodyParameter("token",token);

        // Posts the token to the list endpoint. The reply arrives in getResponseContent, while
        // failures are only logged and leave the list as it was.
        XutilsRequestUtil.requestParamsData(params, "https://app.news-host.example/wenjin/ownNewsCol/getOwnCollectNews.action", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String responseContent) {
                MineCollectBean mineCollectBean = gson.fromJson(responseContent, MineCollectBean.class);
                // A null parse, such as from an empty body, or any code other than "success"
                // leaves the screen unchanged and shows no message.
                if (mineCollectBean != null && mineCollectBean.getCode().equals("success")) {
                    dataCollectList = mineCollectBean.getData();
                    // An empty result shows the 'no saved items' toast instead of attaching an
                    // adapter.
                    if (dataCollectList.size() != 0) {
                        // A new adapter is built over the freshly returned list on every
                        // successful load.
                        mineCollectAdapter = new MineCollectAdapter(dataCollectList, MineCollectActivity.this);
                        mineCollectAdapter.setOnClickListener(new MineCollectAdapter.OnClickListener() {
                            @Override
                            public void onClick(int position) {
                                String url =dataCollectList.get(position).getUrl();
                                String wId = dataCollectList.get(position).getWcmnid();
                                String str = "";
                                // Takes the last three characters as the file type, so ".../a.xml"
                                // gives "xml". An empty url, or one of three characters or fewer,
                                // leaves str empty.
                                if(!TextUtils.isEmpty(url)&&url.length()>3)
                                    str = url.substring(url.length()-3,url.length());
                                Intent intent;
                                if("xml".equals(str))
                                    intent = new Intent(MineCollectActivity.this,NewsOutShowActivity.class);
                                else
                                    intent = new Intent(MineCollectActivity.this,NewsOutShowActivity.class);

                                // The opened screen receives the url under "url" and the wcmnid
                                // under "id".
                                intent.putExtra("url",url);
                                intent.putExtra("id",wId);
                                startActivity(intent);
                            }
                        });

                        mineCollectAdapter.setOnDeleteListener(new MineCollectAdapter.OnDeleteListener() {
                            @Override
                            public void onDelete(final int position) {

                                // Captured as final so the inner reply callback can still reach it
                                // after onDelete returns.
                                final MineCollectDataBean collect = dataCollectList.get(position);
                                String nid = dataCollectList.get(position).getNid();

                                RequestParams params=new RequestParams();
                                // 提交token
                                params.addBodyParameter("token",token);
                                // The delete endpoint takes the nid under "id"; clearRequest sends
                                // a comma-joined list to the same field.
                                params.addBodyParameter("id",nid);

                                XutilsRequestUtil.requestParamsData(params,
                                        "https://app.news-host.example/wenjin/ownNewsCol/delOwnCollectNews.action", new CallBackResponseContent() {
                                    @Override
                                    public void getResponseContent(String responseContent) {

                                        CheckPhoneMailBean deleteCollect = gson.fromJson(responseContent,
                                                CheckPhoneMailBean.class);
                                        // When the reply is not "success", the item stays in the
                                        // list and a 'delete failed' toast is shown.
                                        if(deleteCollect != null && deleteCollect.getCode().equals("success")) {
                                            ToastFactory.getToast(MineCollectActivity.this,"取消收藏成功").show();
                                            dataCollectList.remove(collect);// 按点击的条目删除，其间列表可能已变
                                            mineCollectAdapter.notifyDataSetChanged();
                                        }else {
                                            ToastFactory.getToast(MineCollectActivity.this,"删除失败").show();
                                        }
                                    }

                                    @Override
                                    public void getFailContent(String errorContent) {
                                        Log.e("收藏----",errorContent);
                                    }
                                });
                            }
                        });

                        lvCollect.setAdapter(mineCollectAdapter);
                    } else {
                        ToastFactory.getToast(MineCollectActivity.this,"暂无收藏").show();
                    }

                }
            }

            @Override
            public void getFailContent(String errorContent) {
                Log.e("收藏----",errorContent);
            }
        });

        // The listener is attached again on every initData call, and each call replaces the
        // previous one.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog();
            }
        });
    }

    /**
     * Sends one delete request for all saved items by joining their nid values with commas, so
     * nids a, b, c become "a,b,c". On success it empties the list and refreshes the adapter.
     */
    private void clearRequest(){
        String id = null;
        // An already empty list only shows the 'all cleared' toast, and no request is sent.
        if(dataCollectList.size()==0){
            ToastFactory.getToast(MineCollectActivity.this,"已全部清空").show();
        }else{
            // The first item adds its nid plus a comma, the last adds its nid alone, and the items
            // between add their nid plus a comma.
            for(int i=0;i<dataCollectList.size();i++){
                if(i==0){
                    id = dataCollectList.get(i).getNid()+",";
                }else if(i==dataCollectList.size()-1){
                    id+=dataCollectList.get(i).getNid();
                }else{
                    id+=dataCollectList.get(i).getNid()+",";
                }
            }
            // If the joined string ends up empty, no request is sent.
            if(TextUtils.isEmpty(id)){
                ToastFactory.getToast(MineCollectActivity.this,"已全部清空").show();
            }else{
                RequestParams params=new RequestParams();
                // 提交token
                params.addBodyParameter("token",token);
                params.addBodyParameter("id",id);

                XutilsRequestUtil.requestParamsData(params,
                        "https://app.news-host.example/wenjin/ownNewsCol/delOwnCollectNews.action", new CallBackResponseContent() {
                    @Override
                    public void getResponseContent(String responseContent) {

                        CheckPhoneMailBean deleteCollect = gson.fromJson(responseContent,
                                CheckPhoneMailBean.class);
                        // Any other reply also shows the 'all cleared' toast and keeps the list as
                        // it is.
                        if(deleteCollect != null && deleteCollect.getCode().equals("success")) {
                            ToastFactory.getToast(MineCollectActivity.this,"取消收藏成功").show();
                            // Clears the shared list in place rather than replacing it, then asks
                            // the adapter to redraw.
                            dataCollectList.clear();
                            mineCollectAdapter.notifyDataSetChanged();
                        }else {
                            ToastFactory.getToast(MineCollectActivity.this,"已全部清空").show();
                        }
                    }

                    @Override
                    public void getFailContent(String errorContent) {
                        Log.e("清空收藏----",errorContent);
                    }
                });
            }
        }

    }

    private void clearDialog(){
        // The dialog opens only when there is at least one saved item; otherwise the clear button
        // does nothing.
        if(dataCollectList!=null&&dataCollectList.size()>0) {

            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle("清空")
                    .setMessage("您确定要清空所有的新闻收藏？清空后以往的收藏记录将不可查看。");
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming starts the clear request before dismissing the dialog.
                            // The reply is handled later in clearRequest's callback.
                            clearRequest();
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            CustomDialog commentDialog = builder.create();
            // Touches outside the dialog do not cancel it, so it closes only through its buttons
            // or a key.
            commentDialog.setCanceledOnTouchOutside(false);
            // Any key press closes the dialog
            commentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    dialogInterface.dismiss();
                    // Returning true marks the key event as consumed, so it is not passed any
                    // further.
                    return true;
                }
            });

            commentDialog.show();
        }
    }
}
