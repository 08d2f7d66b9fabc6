/*
 * Shows one news item whose XML detail lives at the intent's "url" extra. The item is drawn either
 * natively, as title, image, time and text, or by loading a page into a WebView. Each network
 * response is cached on disk under "newsDetail_" plus the intent's "id", so a later offline open
 * can redraw it. After the detail is parsed, the server is asked for a local news id, and the item
 * is registered first if the server reports none. Praise, commenting and collecting all post that
 * id, so they depend on this lookup having finished. Praise state, hot comments and the comment
 * count are reloaded on every resume. Share results arrive through ShareSDK callbacks and are
 * handled by handleMessage.
 */
package com.landevik.wenjin.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQClientNotExistException;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.landevik.wenjin.adapter.HotCommentAdapter;
import com.landevik.wenjin.adapter.RelatedNewsAdapter;
import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.dao.NewsManage;
import com.landevik.wenjin.entity.CheckPhoneMailBean;
import com.landevik.wenjin.entity.HotCommentDataBean;
import com.landevik.wenjin.entity.HotCommentItemBean;
import com.landevik.wenjin.entity.NewsDetailBean;
import com.landevik.wenjin.entity.RelatedNewsBean;
import com.landevik.wenjin.entity.SignDaysBean;
import com.landevik.wenjin.util.FileUtilCache;
import com.landevik.wenjin.util.NetUtil;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.Utils;
import com.landevik.wenjin.util.XmlParse;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.landevik.wenjin.widget.CustomDisplayListView;
import com.landevik.wenjin.widget.SharePopupWindow;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mob.tools.utils.UIHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.calbedor.taihang.R;

import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout is injected by xUtils from the ContentView annotation, and every ViewInject field
 * stays null until ViewUtils.inject runs in onCreate. The class is its own ShareSDK listener, its
 * own Handler.Callback for share results and its own font seek-bar listener.
 */
@ContentView(R.layout.activity_news_out_show)
@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class NewsOutShowActivity extends BaseActivity implements
        PlatformActionListener, Handler.Callback, SeekBar.OnSeekBarChangeListener {
    public static boolean isInjectJS = false;
    @ViewInject(R.id.tv_hotcomment)
    private TextView tvHotCommentTip;
    @ViewInject(R.id.lv_related_news)
    private CustomDisplayListView lvRelatedNews;
    @ViewInject(R.id.tv_news_detail_content)
    private TextView tvNewsContent;
    @ViewInject(R.id.cb_zan)
    private ImageView ivZan;
    @ViewInject(R.id.tv_comment_num)
    private TextView tvCommentNum;
    @ViewInject(R.id.tv_source)
    private TextView tvSource;
    @ViewInject(R.id.iv_news_detail_image)
    private ImageView ivNewsImage;
    @ViewInject(R.id.news_detail_source)
    private TextView tvNewsSource;
    @ViewInject(R.id.news_detail_time)
    private TextView tvNewsTime;
    @ViewInject(R.id.news_detail_title)
    private TextView tvNewsTitle;
    /**
     * Only used when the detail's contenttype is 1, meaning a web page. Its onResume and onPause
     * are forwarded only in that case.
     */
    @ViewInject(R.id.webview_news_content)
    private WebView newsWebView;
    @ViewInject(R.id.lv_hot_comment)
    private CustomDisplayListView lvHotComment;
    /**
     * htlUrl is the share link built in xmlDataWork. token is re-read from preferences on every
     * onResume, so a login finished in LoginActivity is seen when the user comes back.
     */
    private String htlUrl, token;
    //屏幕宽度
    private int width;
    /**
     * This container and linearWebShow are toggled against each other in xmlDataWork, so at most
     * one of the native and web layouts is visible.
     */
    @ViewInject(R.id.linear_hide_usual_show)
    private LinearLayout linearUsualShow;
    @ViewInject(R.id.linear_hide_web_show)
    private LinearLayout linearWebShow;

    private Gson gson;
    /**
     * Remote news id taken from the intent. It is the cache file suffix and the "wcmnid" parameter
     * of most requests.
     */
    private String id;
    private RelatedNewsAdapter relatedNewsAdapter;
    private List<RelatedNewsBean> relatedNewsBeanList = new ArrayList<>();
    private List<HotCommentDataBean> dataList = new ArrayList<>();
    private HotCommentAdapter hotCommentAdapter;
    // 热评数量
    private int commentNum = 0;
    // 单独记录数量
    private int common = 0;
    /**
     * Besides being hidden offline, this bar's measured width sizes the collect-and-font popup.
     */
    @ViewInject(R.id.lin_bottom)
    private LinearLayout linBottom;
    // 查看更多
    @ViewInject(R.id.btn_hotcomment_more)
    private Button btnMore;
    // 分享
    @ViewInject(R.id.image_news_share_wx)
    private ImageView ivWX;
    @ViewInject(R.id.image_news_share_wxcircle)
    private ImageView ivWXCircle;

    /**
     * url is the XML detail address. Its folder prefix is also the base of the share link.
     */
    private String url, news;
    // 本地id
    private String LocalNewsId;
    //dialog
    private ProgressDialog mProgressBar;
    // 断网
    @ViewInject(R.id.iv_out_of_net)
    private ImageView noNet;
    //分享类
    private SharePopupWindow mShare;
    /**
     * Filled from the parsed detail in xmlDataWork and handed to SharePopupWindow on every share
     * click. Until a detail is parsed they are null.
     */
    private String shareImag, shareContent, shareTitle;
    // 字体大小全局声明
    private String fontSize;
    /**
     * Raw seek-bar position from 0 to 100. It is mapped to 20, 24 or 28 sp in three buckets split
     * at 33 and 66.
     */
    private int progress;
    //新闻详情数据类
    private NewsDetailBean newsDetailBean;

    //判断是否收藏过
    private boolean isCollect = false;

    /**
     * Local database manager used here only to store the latest comment count for this id.
     */
    private NewsManage mNewsManage;

    /**
     * Main-thread handler, used only to defer the soft-keyboard toggle.
     */
    private Handler mControlHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ShareSDK is initialised before views are built because SharePopupWindow is created in
        // initView. Injection must precede initView, which touches the injected fields.
        super.onCreate(savedInstanceState);
        ShareSDK.initSDK(activity);
        ViewUtils.inject(this);

        initView();

    }

    @Override
    protected void onResume() {
        // All three requests below read token and id, so token is refreshed first.
        token = SharePreferences.getToken(this, "token", "").toString();
        //当前用户是否点过赞
        requsetPraiseData();
        // 获取评论列表
        requsetCommonData();
        requestCommentNum();
        // Closes a share window left open when the user switched to a sharing app and came back.
        if (mShare != null) {
            mShare.dismiss();
        }

        // Only a web-type detail, contenttype 1, has a live WebView to resume. On the first resume
        // newsDetailBean is usually still null because the detail request is asynchronous, so
        // nothing happens then.
        if (newsDetailBean != null) {
            String contenttype = newsDetailBean.getContenttype();
            if (!TextUtils.isEmpty(contenttype)) {
                int contentType = Integer.parseInt(contenttype);
                if (contentType == 1) {
                    try {
                        // WebView.onResume is looked up and called by reflection. Any reflection
                        // failure is printed and the resume continues.
                        Class.forName("android.webkit.WebView")
                                .getMethod("onResume", (Class[]) null)
                                .invoke(newsWebView, (Object[]) null);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        super.onResume();
    }

    private void initView() {

        // Both extras are read once. id keys the cache and the requests, and url is the XML detail
        // to fetch.
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        id = intent.getStringExtra("id");

        // The spinner is created once and shown until content is ready. It is dismissed in
        // xmlDataWork, noNetState, newsRequest or the WebView client, depending on which path ends
        // the load.
        if (mProgressBar == null)
            mProgressBar = getProgressBar();
        mProgressBar.show();
        mNewsManage = NewsManage.getManage(application.getSQLHelper());

        mShare = new SharePopupWindow(activity);
        mShare.setPlatformActionListener(this);

        // Gson is given a date pattern for any date fields in the beans it parses.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss")
                .create();

        // 检验是否安装微信
        if (Utils.isApkInstalled(this, "com.tencent.mm")) {
            ivWX.setClickable(true);
            ivWXCircle.setClickable(true);
            ivWX.setImageResource(R.drawable.third_weixin);
            ivWXCircle.setImageResource(R.drawable.third_wxfriend);
        } else {
            ivWX.setClickable(false);
            ivWXCircle.setClickable(false);
            ivWX.setImageResource(R.drawable.third_weixin_no);
            ivWXCircle.setImageResource(R.drawable.third_wxfriend_no);
        }


        // Both adapters keep these list objects. Later updates refill the lists in place and
        // notify the adapter, and do not replace the lists.
        relatedNewsAdapter = new RelatedNewsAdapter(relatedNewsBeanList, this);
        lvRelatedNews.setAdapter(relatedNewsAdapter);


        hotCommentAdapter = new HotCommentAdapter(dataList, this);
        lvHotComment.setAdapter(hotCommentAdapter);

        initData();
    }

    private void initData() {
        // 获取网络状态
        int state = NetUtil.getNetworkState(activity);
        if (state == NetUtil.NETWORN_NONE) {
            Log.e("断网执行请求网络", state + "");

            //延时关闭dialog
            SystemClock.sleep(3000);
            // Offline layout: the scroll content and bottom bar are hidden and only the retry
            // image is shown.
            findViewById(R.id.sc).setVisibility(View.GONE);
            linBottom.setVisibility(View.GONE);
            noNet.setVisibility(View.VISIBLE);
            //断网点击
            noNet
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mProgressBar.show();
                            initData();

                        }
                    });
            // 读取缓存的新闻详情
            noNetState();
        } else {
            findViewById(R.id.sc).setVisibility(View.VISIBLE);
            linBottom.setVisibility(View.VISIBLE);
            noNet.setVisibility(View.GONE);
            //获取网络新闻
            isCollectNews();
            newsRequest();
        }


        //返回字体大小
        fontSize = SharePreferences.getFontSize(this, "fontSize", "0").toString();
        if (fontSize.equals("0")) {
            progress = (Integer) SharePreferences.getProgress(this, "progress", 0);
            if (progress >= 0 && progress <= 33) {
                tvNewsContent.setTextSize(20);
            }
            if (33 < progress && progress <= 66) {
                tvNewsContent.setTextSize(24);
            }
            if (66 < progress && progress <= 100) {
                tvNewsContent.setTextSize(28);
            }

        } else {
            if (fontSize.equals("1")) {
                tvNewsContent.setTextSize(20);
            }
            if (fontSize.equals("2")) {
                tvNewsContent.setTextSize(24);
            }
            if (fontSize.equals("3")) {
                tvNewsContent.setTextSize(28);
            }
        }


        // 评论
        tvCommentNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewsOutShowActivity.this,
                        HotCommentMoreActivity.class);
                // 获取本地新闻的Id
                intent.putExtra("localNewsId", LocalNewsId);
                // wemedianewsId
                intent.putExtra("wcmnid", id);
                startActivity(intent);
            }
        });
        // 点赞
        ivZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is read fresh at click time and not taken from the field, so a login
                // made in the meantime counts.
                String token = SharePreferences.getToken(NewsOutShowActivity.this, "token", "").toString();
                if (!TextUtils.isEmpty(token)) {
                    // 点赞状态尚未返回或未能取到时，同未点过赞一样交给服务端
                    int mPraiseTag = v.getTag() == null ? 1 : (int) v.getTag();
                    if (mPraiseTag == 1) {
                        // 尚未点赞
                        getDianZanData(token);
                    } else {
                        ToastFactory.getToast(NewsOutShowActivity.this, "不能取消赞").show();
                    }
                } else {
                    showStartDialog();
                }
            }
        });


    }

    /**
     * Posts a praise for the local news id. On success the icon switches on and the tag becomes 0,
     * so further taps only show the "cannot cancel" toast.
     */
    private void getDianZanData(String token) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("nid", LocalNewsId);
        params.addBodyParameter("token", token);
        XutilsRequestUtil.requestParamsData(params, "https://app.news-service.example/wenjin/news/praiseNew.action", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) {
                // A null parse result and a non-success code both end in the failure toast. The
                // icon and tag are left as they were.
                CheckPhoneMailBean newsPraiseBean = gson.fromJson(result, CheckPhoneMailBean.class);
                if (newsPraiseBean != null && newsPraiseBean.getCode().equals("success")) {
                    ToastFactory.getToast(NewsOutShowActivity.this, "点赞成功").show();
                    ivZan.setImageResource(R.drawable.news_detail_zan_on);
                    ivZan.setTag(0);
                } else {
                    ToastFactory.getToast(NewsOutShowActivity.this, "点赞失败").show();
                }
            }

            @Override
            public void getFailContent(String result) {
                ToastFactory.getToast(NewsOutShowActivity.this, "点赞失败").show();
                Log.e("点赞----", result);
            }
        });
    }

    //评论数量

    public void requestCommentNum() {
        // Reads the count from the first element's commentnum. For "12" the count becomes 12. An
        // empty string, missing data or a non-success code all give 0.
        RequestParams params = new RequestParams();
        params.addBodyParameter("wcmnid", id);
        XutilsRequestUtil.requestParamsData(params, "https://app.news-service.example/wenjin/news/getNewsComment.action", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) {
                // 获取热评
                HotCommentItemBean getCommentNumBean = gson.fromJson(result, HotCommentItemBean.class);
                if (getCommentNumBean.getData() != null && getCommentNumBean.getCode().equals("success") && getCommentNumBean.getData().size() > 0) {
                    String strCommon = getCommentNumBean.getData().get(0).getCommentnum();
                    if (!TextUtils.isEmpty(strCommon)) {
                        commentNum = Integer.parseInt(strCommon);
                    } else {
                        commentNum = 0;
                    }
                } else {
                    commentNum = 0;
                }
                // Keeps the local counter in step with the server value before it is shown and
                // stored.
                common = commentNum;
                // 更新本地评论
                mNewsManage.updateCommonNum("" + commentNum, id);
                tvCommentNum.setText("" + commentNum);
            }

            @Override
            public void getFailContent(String result) {
                Log.e("点赞----", result);
            }
        });
    }

    @Override
    public void showStartDialog() {
        // The dialog is shown before its window content is replaced, so the AlertDialog's own
        // layout is already installed when dialog_delete overwrites it.
        final AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
        Window view = deleteDialog.getWindow();
        deleteDialog.show();
        view.setContentView(R.layout.dialog_delete);
        Button btn_finish = (Button) view.findViewById(R.id.btn_delete);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

        TextView tv_groupname = (TextView) view
                .findViewById(R.id.tv_groupname);
        // Reuses the delete-confirmation layout as a login prompt. Confirm opens LoginActivity,
        // and both buttons close the dialog.
        tv_groupname.setText("请先登录");
        btn_finish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewsOutShowActivity.this, LoginActivity.class));
                deleteDialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });

    }

    // 当前用户是否点过赞

    private void requsetPraiseData() {
        // Maps the answer onto the praise icon and tag. "success" gives icon on and tag 0. "fail"
        // with the not-praised message gives tag 1. Any other "fail" message, such as the login
        // one, only turns the icon off and leaves the tag unchanged. Any other code turns it off
        // and sets tag 1.
        RequestParams params = new RequestParams();
        params.addBodyParameter("wcmnid", id);
        params.addBodyParameter("token", token);

        XutilsRequestUtil.requestParamsData(params, "https://app.news-service.example/wenjin/news/ifPraiseNew.action", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) {
                CheckPhoneMailBean ifPraiseBean = gson.fromJson(result, CheckPhoneMailBean.class);
                if (ifPraiseBean != null && ifPraiseBean.getCode().equals("success")) {
                    ivZan.setImageResource(R.drawable.news_detail_zan_on);
                    ivZan.setTag(0);
                } else if (ifPraiseBean != null && ifPraiseBean.getCode().equals("fail")) {
                    if (!ifPraiseBean.getMsg().equals("请登录")) {
                        if (ifPraiseBean.getMsg().equals("未点过赞")) {
                            ivZan.setTag(1);
                        }
                    }
                    ivZan.setImageResource(R.drawable.news_detail_zan_off);
                } else {
                    ivZan.setImageResource(R.drawable.news_detail_zan_off);
                    ivZan.setTag(1);
                }

            }

            @Override
            public void getFailContent(String result) {
                Log.e("点赞----", result);
            }
        });

    }

    //评论数据

    private void requsetCommonData() {
        // Asks for page 1 with 10 rows of type 2 comments, so at most the first ten hot comments
        // are listed here. The rest are reached through the "more" button.
        RequestParams params = new RequestParams();
        params.addBodyParameter("wcmnid", id);
        params.addBodyParameter("type", "2");// 默认就是热评
        params.addBodyParameter("page", "1");
        params.addBodyParameter("rows", "10");
        params.addBodyParameter("token", token);
        XutilsRequestUtil.requestParamsData(params, "https://app.news-service.example/wenjin/newsComment/getNewsComments.action", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) {
                HotCommentItemBean hotCommentItemBean = gson.fromJson(result, HotCommentItemBean.class);

                if (hotCommentItemBean != null && hotCommentItemBean.getCode().equals("success")) {
                    if (hotCommentItemBean.getData() != null && hotCommentItemBean.getData().size() != 0) {
                        btnMore.setVisibility(View.VISIBLE);
                        tvHotCommentTip.setVisibility(View.VISIBLE);
                        // Cleared and refilled in place because hotCommentAdapter holds this same
                        // list. An empty answer hides the "more" button and tip. A non-success
                        // code leaves the views as they were.
                        dataList.clear();
                        for (int i = 0; i < hotCommentItemBean.getData().size(); i++) {
                            dataList.add(hotCommentItemBean.getData().get(i));
                        }
                        hotCommentAdapter.notifyDataSetChanged();

                    } else {
                        btnMore.setVisibility(View.GONE);
                        tvHotCommentTip.setVisibility(View.GONE);

                    }

                }

            }

            @Override
            public void getFailContent(String result) {
                Log.e("评论----", result);
            }
        });

    }

    /**
     * Only "success" and "fail" change isCollect. An empty body, another code or unparseable JSON
     * leaves the previous value.
     */
    private void isCollectNews() {
        String token = SharePreferences.getToken(this, "token", "").toString();

        RequestParams params = new RequestParams();
        params.addBodyParameter("wcmnid", id);
        params.addBodyParameter("token", token);
        XutilsRequestUtil.requestParamsData(params, "https://app.news-service.example/wenjin/news/ifCollect.action", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) {
                //code:成功：success,失败：fail;
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        if (!TextUtils.isEmpty(code)) {
                            if ("success".equals(code)) {//是否已经收藏："是", "否"
                                isCollect = true;
                            } else if ("fail".equals(code)) {
                                isCollect = false;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void getFailContent(String result) {
                Log.e("是否收藏----", result);
            }
        });

    }

    /**
     * Cancelable, so the back key can close the spinner while a load is still running.
     */
    private ProgressDialog getProgressBar() {
        ProgressDialog mypDialog = new ProgressDialog(activity);
        // 设置进度条风格，风格为圆形，旋转的
        mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // 设置ProgressDialog 提示信息
        mypDialog.setMessage("正在加载。。。");
        // 设置ProgressDialog 的进度条是否不明确
        mypDialog.setIndeterminate(false);
        // 设置ProgressDialog 是否可以按退回按键取消
        mypDialog.setCancelable(true);

        return mypDialog;
    }

    private void newsRequest() {
        // A non-empty response is parsed first and then written to the cache that noNetState
        // reads. An empty response only closes the spinner, and the cache is not touched.
        XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) {
                if (!TextUtils.isEmpty(result)) {
                    xmlDataWork(result);
                    FileUtilCache.writeNewsFile(activity, "newsDetail_" + id, result);
                } else {
                    if (mProgressBar != null && mProgressBar.isShowing()) {
                        mProgressBar.dismiss();
                    }
                }
            }

            @Override
            public void getFailContent(String result) {
                // A failed request falls back to the cached copy, the same as starting offline.
                noNetState();
                Log.e("获取新闻详情----", result);
            }
        });
    }

    private void noNetState() {
        // The spinner is closed first. If no cached copy exists, the layout is left as it is.
        if (mProgressBar != null && mProgressBar.isShowing()) {
            mProgressBar.dismiss();
        }
        String strIn = FileUtilCache.readNewsFile(this, "newsDetail_" + id);
        if (!TextUtils.isEmpty(strIn)) {
            xmlDataWork(strIn);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void xmlDataWork(String result) {
        // Shared by the network and cache paths. Nothing is drawn if XmlParse returns null.
        newsDetailBean = new XmlParse().NewsDetailsDataWork(result);
        if (newsDetailBean != null) {
            Log.e("newsDetailBean", newsDetailBean.toString());
            // Keeps everything before the last slash of the detail URL. For a/b/c.xml this gives
            // a/b. It becomes the base of the share link.
            String xmlUrl = url.substring(0, url.lastIndexOf("/"));
            String contenttype = newsDetailBean.getContenttype();
            if (!TextUtils.isEmpty(contenttype)) {
                // Type 0 closes the spinner at once because the native views are filled
                // synchronously. Type 1 leaves it to onPageFinished. Other numbers change neither
                // layout.
                int type = Integer.parseInt(contenttype);//0:图文,1:网页
                if (type == 0) {
                    if (mProgressBar != null && mProgressBar.isShowing()) {
                        mProgressBar.dismiss();
                    }
                    linearWebShow.setVisibility(View.GONE);
                    linearUsualShow.setVisibility(View.VISIBLE);

                    String contentUrlShow = newsDetailBean.getNewsSource();//获取来源
                    contentUrlShow = newsDetailBean.getNewsImgUrl();
                    // Loads the header image only when an image URL is present. displayImage
                    // resizes the view to the screen width.
                    if (!TextUtils.isEmpty(contentUrlShow)) {
                        displayImage(contentUrlShow, ivNewsImage);
                    }

                    tvNewsTitle.setText(newsDetailBean.getNewsTitle());
                    tvNewsSource.setText(newsDetailBean.getNewsSource());
                    // Keeps the first ten characters, the yyyy-MM-dd part, so the time must be at
                    // least that long.
                    String time = newsDetailBean.getNewsTime().substring(0, 10);
                    tvNewsTime.setText(time);
                    tvNewsContent.setText(newsDetailBean.getNewsContent());
                } else if (type == 1) {
                    linearUsualShow.setVisibility(View.GONE);
                    linearWebShow.setVisibility(View.VISIBLE);

                    String webUrl = newsDetailBean.getContenturl();
                    Log.e("type=1", webUrl + "  **********88");
                    if (!TextUtils.isEmpty(webUrl)) {
                        // JavaScript is on, local file access is off, zoom is allowed, and the
                        // wide-viewport and overview settings scale the page to fit the screen
                        // width.
                        WebSettings webSettings = newsWebView.getSettings();
                        webSettings.setJavaScriptEnabled(true); // 可用JS
                        webSettings.setAllowFileAccess(false); // 不允许访问本地文件
                        webSettings.setBuiltInZoomControls(true); // 设置支持缩放
                        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
                        webSettings.setLoadWithOverviewMode(true);
                        newsWebView.loadUrl(webUrl);
                        // The client keeps link clicks inside this WebView and closes the spinner
                        // when a page finishes.
                        newsWebView.setWebViewClient(new webViewClient());

                    } else {
                        // A web-type detail without a URL has nothing to load, so the spinner is
                        // closed here.
                        if (mProgressBar != null && mProgressBar.isShowing()) {
                            mProgressBar.dismiss();
                        }
                    }
                }
            } else {
                if (mProgressBar != null && mProgressBar.isShowing()) {
                    mProgressBar.dismiss();
                }
            }

            // Drops the share path's first character before appending it to the folder. With base
            // a/b and share path ./s.html the link becomes a/b/s.html.
            String shareUrl = "";
            if (newsDetailBean.getNewsShareUrl() != null && newsDetailBean.getNewsShareUrl().length() > 0) {
                shareUrl = newsDetailBean.getNewsShareUrl().substring(1, newsDetailBean.getNewsShareUrl().length());
            }
            htlUrl = xmlUrl + shareUrl;
            shareImag = newsDetailBean.getNewsImgUrl();
            shareTitle = newsDetailBean.getNewsTitle();
            shareContent = newsDetailBean.getNewsContent();

            // 本地新闻id
            requsetNewsLocalId();
        } else {
            // An unparseable document still closes the spinner, so the screen is not left blocked.
            if (mProgressBar != null && mProgressBar.isShowing()) {
                mProgressBar.dismiss();
            }
        }
    }

    /**
     * Counts matches of the literal "img src=" and stops at the index-th, returning that match's
     * start offset. With index 2 and three tags it returns the start of the second. If there are
     * fewer than index matches, the last find fails and start() throws IllegalStateException.
     */
    public int getCharacterPosition(StringBuffer string, int index) {

        Pattern slashPattern = Pattern.compile("img src=");
        Matcher slashMatcher = slashPattern.matcher(string);
        int mIdx = 0;
        while (slashMatcher.find()) {
            mIdx++;
            if (mIdx == index) {
                break;
            }
        }
        return slashMatcher.start();

    }

    /**
     * 处理图片的点击事件
     */
    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，点击时把图片的src替换为其id
        newsWebView
                .loadUrl("javascript:(function(){"
                        + "var objs = document.getElementsByTagName(\"img\"); "
                        + "for(var i=0;i<objs.length;i++)  " + "{"
                        + "    objs[i].onclick=function()  " + "    {  "
                        + "javascript:this.src=this.id"
                        + "    }  " + "}" + "})()");
    }

    public static long getStringToDate(String time) {
        // parse reads only the leading yyyy-MM-dd, so trailing time text is ignored. Unparseable
        // input falls back to the current moment. The result is epoch milliseconds in the default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 新闻时间 opertime 以日期开头
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return date.getTime();
    }

    /*****
     * 请求本地新闻id
     */
    private void requsetNewsLocalId() {
        // Looks up the server-side id for the remote id. "success" stores it. A non-success answer
        // whose data is "0" instead registers the news item with its details and stores the id
        // returned by that call. Both ids end up in LocalNewsId, which praise, comment and collect
        // requests post.
        RequestParams params = new RequestParams();
        params.addBodyParameter("wcmnid", id);
        XutilsRequestUtil.requestParamsData(params, "https://app.news-service.example/wenjin/news/getNewId.action", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) {
                SignDaysBean getNewsIdBean = null;
                try {
                    getNewsIdBean = gson.fromJson(result, SignDaysBean.class);
                } catch (JsonSyntaxException e) {// 回复不是 JSON（如出错页）时不往下走
                    e.printStackTrace();
                }
                if (getNewsIdBean != null) {
                    // equalsIgnoreCase on the literal also tolerates a null code, unlike the
                    // equals calls elsewhere.
                    if ("success".equalsIgnoreCase(getNewsIdBean.getCode())) {
                        LocalNewsId = getNewsIdBean.getData();
                    } else {
                        if ("0".equals(getNewsIdBean.getData())) {
                            // This params shadows the outer one. It carries everything the server
                            // needs to create the item.
                            RequestParams params = new RequestParams();
                            params.addBodyParameter("wcmnid", id);
                            params.addBodyParameter("title", newsDetailBean.getNewsTitle());
                            params.addBodyParameter("digest", newsDetailBean.getNewsDigest());
                            params.addBodyParameter("picture", newsDetailBean.getNewsImgUrl());
                            params.addBodyParameter("url", url);
                            params.addBodyParameter("token", token);
                            // Sent as epoch milliseconds in string form, computed from the date
                            // part of the news time.
                            String time = "" + getStringToDate(newsDetailBean.getNewsTime());
                            params.addBodyParameter("publishTime", time);
                            params.addBodyParameter("source", newsDetailBean.getNewsSource());
                            params.addBodyParameter("columnId", newsDetailBean.getColumnId());
                            params.addBodyParameter("shareUrl", newsDetailBean.getNewsShareUrl());

                            XutilsRequestUtil.requestParamsData(params, "https://app.news-service.example/wenjin/news/addNew.action", new CallBackResponseContent() {
                                @Override
                                public void getResponseContent(String result) {
                                    SignDaysBean addNewsIdBean = null;
                                    try {
                                        addNewsIdBean = gson.fromJson(result, SignDaysBean.class);
                                    } catch (JsonSyntaxException e) {// 回复不是 JSON 时同上
                                        e.printStackTrace();
                                    }
                                    // Only a successful add fills LocalNewsId. On failure it stays
                                    // unset.
                                    if (addNewsIdBean != null && addNewsIdBean.getCode().equals("success")) {
                                        LocalNewsId = addNewsIdBean.getData();
                                    }
                                }

                                @Override
                                public void getFailContent(String result) {
                                    Log.e("添加新闻----", result);
                                }
                            });

                        }
                    }
                }


            }

            @Override
            public void getFailContent(String result) {
                Log.e("获取本地新闻id----", result);
            }
        });
    }

    /**
     * 跳转到热评
     *
     * @param v
     */
    public void onMoreHotCommentClick(View v) {
        // Called from the layout. It passes the same pair of ids as the comment-count click.
        Intent intent = new Intent(this, HotCommentMoreActivity.class);
        intent.putExtra("localNewsId", LocalNewsId);
        // wemedianewsId
        intent.putExtra("wcmnid", id);
        startActivity(intent);
    }

    /**
     * 显示更多
     *
     * @param v
     */
    public void onPopMoreClick(View v) {
        // Measured at click time, after layout, so the popup matches the bottom bar's real width.
        width = linBottom.getWidth();
        initCollectAndFontPopupWindow(width);
    }

    /**
     * 写评论对话框
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private void showChangeDialog() {
        // A fresh dialog and EditText are built on every call, so text typed in an earlier dialog
        // is not carried over.
        final AlertDialog writeDialog = new AlertDialog.Builder(this).create();

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_contact_changegroup, null);
        Button btn_change = (Button) view.findViewById(R.id.btn_change);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

        final EditText et_text = (EditText) view.findViewById(R.id.et_text);
        et_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enforces at most 8 lines and 250 characters by removing one character per pass.
                // With a collapsed caret inside the text, the character just before it is removed.
                // Otherwise, such as a caret at the end or a selection, the last character is
                // removed. setText fires this watcher again, so an overlong paste is trimmed one
                // character per nested call until both limits hold.
                int lines = et_text.getLineCount();// 得到文本行数
                int size = et_text.length();
                if (lines > 8 || size > 250) {
                    String str = s.toString();
                    int cursorStart = et_text.getSelectionStart();
                    int cursorEnd = et_text.getSelectionEnd();
                    if (cursorStart == cursorEnd && cursorStart < str.length() && cursorStart >= 1) {
                        str = str.substring(0, cursorStart - 1)
                                + str.substring(cursorStart);
                    } else {
                        str = str.substring(0, s.length() - 1);
                    }
                    // 设置新的光标所在位置
                    et_text.setText(str);
                    // Puts the caret at the end because setText resets it.
                    et_text.setSelection(et_text.getText().length());
                }

            }
        });

        btn_change.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes before validation. A blank comment is reported by toast and
                // nothing is sent.
                writeDialog.dismiss();
                String strComment = et_text.getText().toString().trim();
                if (TextUtils.isEmpty(strComment)) {
                    ToastFactory.getToast(NewsOutShowActivity.this, "提交评论不能为空").show();
                } else {
                    commitComment(strComment, et_text);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                et_text.setText("");
                writeDialog.dismiss();
            }
        });

        // Zero spacing so the custom layout fills the dialog frame.
        writeDialog.setView(view, 0, 0, 0, 0);
        writeDialog.show();
    }

    /**
     * 分享
     *
     * @param v
     */
    public void onNewsShareClick(View v) {
        // Share parameters are pushed again on every click because xmlDataWork may have refreshed
        // them since the window was created.
        mShare.initShareParams(shareTitle,
                shareContent, shareImag, htlUrl);
        mShare.showShareWindow();
        mShare.showAtLocation(
                getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 写评论对话框显示
     *
     * @param v
     */
    public void onTvWriteCommentClick(View v) {
        // Uses the token field refreshed in onResume, not a fresh preference read.
        if (TextUtils.isEmpty(token)) {
            showStartDialog();
        } else {
            showChangeDialog();
            // Runs after the dialog is shown, so the keyboard opens for its EditText.
            popupInputMethodWindow();
        }

    }

    /*****
     * 提交评论
     */
    private void commitComment(String content, final EditText editText) {
        // Posts the comment against the local news id. On success the count is bumped locally,
        // stored, and the hot list reloaded. On a non-success answer the text stays in the box.
        RequestParams params = new RequestParams();
        params.addBodyParameter("nid", LocalNewsId);
        params.addBodyParameter("content", content);
        params.addBodyParameter("token", token);
        XutilsRequestUtil.requestParamsData(params, "https://app.news-service.example/wenjin/newsComment/addNewsComment.action", new CallBackResponseContent() {

            @Override
            public void getResponseContent(String result) {
                CheckPhoneMailBean publishCommentBean = gson.fromJson(result, CheckPhoneMailBean.class);
                if (publishCommentBean != null && publishCommentBean.getCode().equals("success")) {
                    ToastFactory.getToast(NewsOutShowActivity.this, "评论成功").show();
                    // Local increment without re-asking the server. A count of 12 becomes 13 and
                    // is shown and stored at once.
                    common++;

                    editText.setText("");
                    tvCommentNum.setText("" + common);
                    // 更新本地评论
                    mNewsManage.updateCommonNum("" + common, id);
                    requsetCommonData();
                } else {
                    ToastFactory.getToast(NewsOutShowActivity.this, "评论失败").show();
                }
            }

            @Override
            public void getFailContent(String result) {
                Log.e("提交评论----", result);
            }
        });

    }

    /**
     * 微信好友分享
     *
     * @param v
     */
    public void onWechatFriends(View v) {
        mShare.initShareParams(shareTitle,
                shareContent, shareImag, htlUrl);
        // Pushes the current share fields, then passes platform code 2 to SharePopupWindow, which
        // interprets it.
        mShare.share(2);
    }

    /**
     * 微信朋友分享
     *
     * @param v
     */
    public void onFriendsCircle(View v) {
        mShare.initShareParams(shareTitle,
                shareContent, shareImag, htlUrl);
        // Same pattern as above with platform code 3.
        mShare.share(3);
    }

    /**
     * 微博分享
     *
     * @param v
     */
    public void onSinaWeibo(View v) {
        mShare.initShareParams(shareTitle,
                shareContent, shareImag, htlUrl);
        // Same pattern as above with platform code 4.
        mShare.share(4);
    }

    /********************************* 分享的三个接口 ***************************************/
    @Override
    public boolean handleMessage(Message msg) {
        // Only what == 1, set by onError, shows a toast. Completion (2) and cancel (0) fall
        // through to closing the share window.
        switch (msg.what) {
            case 1: {
                // 失败
                String text = "";
                // A missing client app produces the "version too old or not installed" message.
                if (msg.obj instanceof WechatClientNotExistException
                        || msg.obj instanceof QQClientNotExistException
                        || msg.obj instanceof WechatClientNotExistException) {

                    text = "版本过低或未安装客户端";
                } else if (msg.obj instanceof Throwable
                        && msg.obj.toString() != null
                        && msg.obj.toString().contains(
                        "prevent duplicate publication")) {
                    // 重复发布
                    text = "请稍后发送";
                } else {
                    if (msg.obj.toString().contains("error")) {
                        text = "分享失败";
                    } else {
                        text = "分享失败";
                    }
                }

                // Shown for every error branch above, including the fallback "share failed" text.
                ToastFactory.getToast(this, text).show();

            }

            break;

        }
        if (mShare != null) {
            mShare.dismiss();
        }

        // Returning false tells the caller the message was not consumed here.
        return false;
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        // Every listener callback is wrapped in a Message and sent through UIHandler, so
        // handleMessage, which shows toasts and closes the share window, is reached only through
        // that handler.
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 1;// 成功
        msg.arg2 = action;
        // The platform is carried along, but handleMessage does not read it for success.
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        Message msg = new Message();
        // The Throwable travels in obj so handleMessage can pick the error text from its type and
        // message.
        msg.what = 1;
        msg.arg1 = action;
        msg.obj = t;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        // Only what is set. handleMessage just closes the share window for it.
        msg.what = 0;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * 显示收藏和字体
     **/
    @TargetApi(Build.VERSION_CODES.DONUT)
    public void initCollectAndFontPopupWindow(int width) {
        // 获取自定义布局文件的视图
        View root = getLayoutInflater().inflate(
                R.layout.pop_collect_and_font, null);
        // 创建PopupWindow实例,宽度为传入宽度,高度自适应
        final PopupWindow collectAndFontPop = new PopupWindow(root, width,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 字体
        String type = newsDetailBean == null ? null : newsDetailBean.getContenttype();// 详情未到时没有类型
        // The font section is shown only for native detail, type 0. When the detail has not
        // arrived, its visibility is left as defined in the layout.
        LinearLayout linearHide = (LinearLayout) root.findViewById(R.id.linear_font_change_hide);
        if (!TextUtils.isEmpty(type)) {
            int showType = Integer.parseInt(type);//0:图文,1:网页
            if (showType == 0) {
                linearHide.setVisibility(View.VISIBLE);
                SeekBar skFont = (SeekBar) root.findViewById(R.id.sk_font);
                // Starts the bar where the current size sits. With fontSize "0" it uses the saved
                // progress. Presets 1, 2 and 3 map to 0, 47 and 100, the same snap points the
                // tracking callbacks use.
                progress = (Integer) SharePreferences.getProgress(this, "progress", 0);
                fontSize = SharePreferences.getFontSize(this, "fontSize", "0").toString();
                if (fontSize.equals("0")) {
                    skFont.setProgress(progress);
                } else {
                    if (fontSize.equals("1")) {
                        skFont.setProgress(0);
                    }
                    if (fontSize.equals("2")) {
                        skFont.setProgress(47);
                    }
                    if (fontSize.equals("3")) {
                        skFont.setProgress(100);
                    }

                }
                // Attached after the initial setProgress, so placing the bar does not itself
                // resize text or save progress.
                skFont.setOnSeekBarChangeListener(this);
            } else if (showType == 1) {
                linearHide.setVisibility(View.GONE);
            }
        }
        // 收藏
        TextView tvCollectText = (TextView) root.findViewById(R.id.tv_collect_text);
        // Token is read fresh. An already collected item only gets a toast. The popup closes in
        // every case.
        tvCollectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = SharePreferences.getToken(NewsOutShowActivity.this, "token", "").toString();
                if (TextUtils.isEmpty(token)) {
                    showStartDialog();
                } else {
                    if (isCollect) {
                        ToastFactory.getToast(NewsOutShowActivity.this, "该新闻已收藏").show();
                    } else {
                        requestCollect();
                    }
                }
                collectAndFontPop.dismiss();
            }
        });
        // 需要设置一下此参数，点击外边可消失
        collectAndFontPop.setFocusable(true);
        collectAndFontPop.setOutsideTouchable(true);
        // A non-null background drawable, together with focus and outside touch, lets a tap
        // outside or the back key close the popup.
        collectAndFontPop.setBackgroundDrawable(new BitmapDrawable(getResources()));
        // 弹窗显示时调暗背景
        backgroundAlpha(0.7f);
        // 监听弹窗消失事件
        collectAndFontPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Undoes the 0.7 dimming applied when the popup opened, whichever way it is closed.
            @Override
            public void onDismiss() {
                // 弹窗消失时的事件
                backgroundAlpha(1f);
            }
        });
        // 设置菜单显示的位置
        collectAndFontPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Posts the collect for the local news id and sets isCollect only on success. A transport
     * failure is ignored silently.
     */
    private void requestCollect() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("nid", LocalNewsId);
        params.addBodyParameter("token", token);
        XutilsRequestUtil.requestParamsData(params, "https://app.news-service.example/wenjin/newsCollect/addNewsCollect.action", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) {
                CheckPhoneMailBean collectBean = gson.fromJson(result, CheckPhoneMailBean.class);
                if (collectBean != null && collectBean.getCode().equals("success")) {
                    isCollect = true;
                    ToastFactory.getToast(NewsOutShowActivity.this, "收藏成功").show();
                } else {
                    ToastFactory.getToast(NewsOutShowActivity.this, "收藏失败").show();
                }
            }

            @Override
            public void getFailContent(String result) {

            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps the bar into the three text sizes and saves the raw position. Only "progress" is
        // written and fontSize is left as it is, so initData uses this value on a later open only
        // while fontSize is "0".
        int seekProgress = seekBar.getProgress();
        if (seekProgress >= 0 && seekProgress <= 33) {
            tvNewsContent.setTextSize(20);
        }
        if (33 < seekProgress && seekProgress <= 66) {
            tvNewsContent.setTextSize(24);

        }
        if (66 < seekProgress && seekProgress <= 100) {
            tvNewsContent.setTextSize(28);
        }
        //保存数据
        SharePreferences.setProgress(this, "progress", seekProgress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Snaps to 0, 47 or 100. setProgress fires onProgressChanged, which saves the snapped
        // value, and then the next line saves the pre-snap reading. Touching at 52 shows 47 but
        // stores 52, which still falls in the 24 sp bucket.
        int seekProgress = seekBar.getProgress();
        if (seekProgress >= 0 && seekProgress <= 33) {
            seekBar.setProgress(0);
        }
        if (33 < seekProgress && seekProgress <= 66) {
            seekBar.setProgress(47);

        }
        if (66 < seekProgress && seekProgress <= 100) {
            seekBar.setProgress(100);
        }
        //保存数据
        SharePreferences.setProgress(this, "progress", seekProgress);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Same snapping as onStartTrackingTouch, applied where the finger is lifted.
        int seekProgress = seekBar.getProgress();
        if (seekProgress >= 0 && seekProgress <= 33) {
            seekBar.setProgress(0);
        }
        if (33 < seekProgress && seekProgress <= 66) {
            seekBar.setProgress(47);

        }
        if (66 < seekProgress && seekProgress <= 100) {
            seekBar.setProgress(100);
        }
        //保存数据
        SharePreferences.setProgress(this, "progress", seekProgress);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window. It dims everything behind the popup, and
        // 1 restores full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Keeps navigation inside the news WebView and closes the loading spinner when a page
     * finishes.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 在当前WebView中打开链接，不使用系统浏览器
            view.loadUrl(url);
            // true tells the WebView the load was already handled by the loadUrl call above.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) { // 页面加载完成之后的操作
            super.onPageFinished(view, url);
            // The web-type path relies on this to close the spinner that xmlDataWork leaves open.
            if (mProgressBar != null && mProgressBar.isShowing()) {
                mProgressBar.dismiss();
            }
        }

    }

    private void displayImage(String uri, final ImageView imageview) {


        // The same placeholder appears while loading, for an empty URI and on failure. Images are
        // cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_moren_fang)
                //在空URI时显示的图片
                .showImageForEmptyUri(R.drawable.image_moren_fang)
                //不是图片文件时显示图片
                .showImageOnFail(R.drawable.image_moren_fang)
                // 加载图片时会在内存、磁盘中缓存
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new SimpleBitmapDisplayer()).build();//构建完成

        ImageLoader.getInstance().displayImage(uri, imageview, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                int imgWidth = loadedImage.getWidth();
                int imgHeight = loadedImage.getHeight();
                //上下左右设置有间距
                int displayWidth = Utils.getWindowsWidth(activity) - Utils.dp2px(20, activity);
                int displayHeight = imgHeight;
                // Scales height to keep the aspect ratio, multiplying before dividing to keep
                // integer precision. A 400x300 image on a 680-px width gives 300*680/400 = 510.
                // Equal widths keep the original height.
                if (displayWidth > imgWidth) {
                    displayHeight = imgHeight * displayWidth / imgWidth;
                } else if (displayWidth < imgWidth) {
                    displayHeight = imgHeight * displayWidth / imgWidth;
                }
                //设置显示图片的大小
                ViewGroup.LayoutParams params = imageview
                        .getLayoutParams();
                params.width = displayWidth;
                params.height = displayHeight;
                imageview.setLayoutParams(params);
                imageview.setImageBitmap(loadedImage);
            }
        });

    }

    @Override
    protected void onPause() {
        // Mirrors onResume: WebView.onPause is forwarded by reflection only for web-type detail.
        if (newsDetailBean != null) {
            String contenttype = newsDetailBean.getContenttype();
            if (!TextUtils.isEmpty(contenttype)) {
                int contentType = Integer.parseInt(contenttype);
                if (contentType == 1) {
                    try {
                        Class.forName("android.webkit.WebView")
                                .getMethod("onPause", (Class[]) null)
                                .invoke(newsWebView, (Object[]) null);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        super.onPause();

    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    public void initWebView() {

        // Images are loaded automatically from API 19 on, and left off on older versions.
        if (Build.VERSION.SDK_INT >= 19) {
            newsWebView.getSettings().setLoadsImagesAutomatically(true);

        } else {
            newsWebView.getSettings().setLoadsImagesAutomatically(false);
        }

    }

    @Override
    protected void onDestroy() {
        // Stops ShareSDK, then clears the WebView's history and cache and deletes its database
        // files. A failure while deleting is printed and the rest of destruction continues.
        ShareSDK.stopSDK(activity);
        newsWebView.clearHistory();
        newsWebView.clearCache(true);
        try {
            // 删除webview内部数据库，释放资源
            this.deleteDatabase("webview.db");
            this.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Runs the same cleanup as onDestroy before the default back handling. When the activity
        // is then destroyed, the cleanup runs a second time.
        ShareSDK.stopSDK(activity);
        newsWebView.clearHistory();
        newsWebView.clearCache(true);
        try {
            // 删除webview内部数据库，释放资源
            this.deleteDatabase("webview.db");
            this.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    // 让输入法框立即弹起
    private void popupInputMethodWindow() {
        // Posting with zero delay runs the toggle after the current message, which lets the write
        // dialog finish showing first. SHOW_FORCED opens the keyboard even without an explicit
        // focus request.
        mControlHandler.postDelayed(new Runnable() {
            @Override
            @TargetApi(Build.VERSION_CODES.CUPCAKE)
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            }
        }, 0);
    }

    @Override
    public void backClick(View v) {
        // Calls the parent's back handling directly and bypasses this class's onBackPressed. When
        // the activity is destroyed, onDestroy still runs the same cleanup.
        super.onBackPressed();
    }
}
