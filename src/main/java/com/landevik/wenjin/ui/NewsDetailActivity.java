/*
 * Shows one news article and its comments. initData reads the "url" and "id" intent extras, then
 * newsRequest downloads the article XML from url, falling back to a cached copy when offline or
 * when the request fails. xmlDataWork parses that XML into the text views and a NewsDetailBean,
 * and then asks the server for its own id for the article, registering the article first if the
 * server has none. Each time the screen comes to the front, onResume refreshes the praise state,
 * the first page of comments and the comment count, all keyed by the "wcmnid" id. Praise, comment
 * and collect requests send LocalNewsId, which stays null until that id lookup answers. Share
 * results come back through UIHandler to handleMessage, and a popup offers collecting and a font
 * seek bar whose position is saved to preferences.
 */
package com.landevik.wenjin.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.landevik.wenjin.util.StringUtil;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.Utils;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.landevik.wenjin.widget.CustomDisplayListView;
import com.landevik.wenjin.widget.SharePopupWindow;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.http.RequestParams;
import com.mob.tools.utils.UIHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.calbedor.taihang.R;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 新闻详情
 */
public class NewsDetailActivity extends BaseActivity implements PlatformActionListener,
        Handler.Callback,SeekBar.OnSeekBarChangeListener{

    /**
     * Both adapters keep these list objects, so the code refills the same lists and notifies the
     * adapter instead of replacing them.
     */
    private RelatedNewsAdapter relatedNewsAdapter;
    private List<RelatedNewsBean> relatedNewsBeanList = new ArrayList<RelatedNewsBean>();
    private HotCommentAdapter hotCommentAdapter;
    /**
     * Cleared and refilled from each successful comment reply in requsetData.
     */
    private List<HotCommentDataBean> dataList = new ArrayList<HotCommentDataBean>();

    private TextView tvNewsTitle, tvNewsTime, tvNewsSource, tvNewsContent,   //新闻标题，时间，来源，内容
            tvHotCommentTip, tvCommentNum,tvSource; //评论数
    private LinearLayout linBottom;  //屏幕底部
    /**
     * id comes from the "id" intent extra and is sent as "wcmnid". LocalNewsId stays null until
     * the getNewId or addNew reply sets it; praise, comment and collect requests send it as "nid".
     */
    private String url, id, LocalNewsId;     //新闻内容路径，新闻id，服务器对应新闻ID

    private ImageView ivNewsImage, ivWX, ivWXCircle, ivZan;          //图片,微信,朋友圈
    private LinearLayout mRelatlayout;    //分享页面
    /**
     * Built in onCreate with a date pattern. It maps every JSON reply except the collect-status
     * check, which reads a JSONObject.
     */
    private Gson gson;
    /**
     * Set from preferences in onResume. The comment post and requestCollect send this field, while
     * the praise click, the collect click and isCollectNews read preferences again themselves.
     */
    private String token;
    /**
     * The parser and its current event are kept in fields but only read inside xmlDataWork, which
     * resets both on each call.
     */
    private int eventType;        //解析xml标志
    private XmlPullParser parser;    //解析xml

    private Button btnMore;                     //更多
    private CustomDisplayListView lvRelatedNews, lvHotComment;    //相关新闻、评论列表
    /**
     * Null until xmlDataWork reaches START_DOCUMENT. The share handlers return early while it is
     * null, and requsetNewsLocalId reads its fields to register the article.
     */
    private NewsDetailBean newsDetailBean;         //新闻数据实体类
    private HotCommentItemBean hotCommentItemBean;  //评论实体类
    private ProgressDialog mProgressBar;           //加载进度框
    private AlertDialog writeDialog, deleteDialog;        //写评论的对话框
    private TextView tv_title, tv_tltle;   //写评论标题，登录提示对话框标题
    private EditText et_text;           //写评论编辑框
    private Button  btn_cancel, btn_change, //取消, 提交评论
            btn_finish, btn_cancel2;    //去登录, 取消
    private SharePopupWindow mShare;
    private String shareImag;
    private String shareTitle;
    private String shareContent;
    private String htlUrl;
    /**
     * Count read by requestCommentNum; it is 0 whenever the reply has no usable count.
     */
    private int commentNum = 0;
    private NewsManage mNewsManage;
    private PopupWindow collectAndFontPop;          //收藏和字体框
    private SeekBar skFont;//字体
    private TextView tvCollectText;//收藏
    /**
     * Becomes true when the server reports the article as collected or a collect request succeeds;
     * after that the collect button only shows a toast.
     */
    private boolean isCollect=false;   //是否收藏
    private int width;
    /**
     * Starts as the server count and goes up by one after each successful comment post, so the
     * shown number changes without a refetch.
     */
    private int common=0;      //返回评论列表最新评论数
    /**
     * A fontSize of "0", also the default, means the stored seek-bar progress decides the text
     * size; "1", "2" and "3" are the other values the code tests.
     */
    private String fontSize;
    private int progress;
    /**
     * Sets up sharing, the layout and the JSON mapper, then finds the views before reading the
     * intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ShareSDK is started before initView builds the SharePopupWindow, and it is stopped again
        // in onDestroy.
        ShareSDK.initSDK(activity);
        setContentView(R.layout.activity_news_detail);
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();
        // initView must run first, because initData attaches a listener to tvCommentNum and sets
        // the text size on tvNewsContent, and both views are found in initView.
        initView();
        initData();

    }

    /**
     * Reloads the parts that can change while the user is on another screen: praise state,
     * comments and the comment count.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so requests made afterwards use whatever token preferences hold
        // now, for example after coming back from LoginActivity.
        token = SharePreferences.getToken(this, "token", "").toString();
        // The three requests run independently and their callbacks can arrive in any order. id is
        // already set here because initData ran in onCreate.
        requsetPraiseData();
        requsetData();
        requestCommentNum();
        // Closes a share popup that was left open when the user went to another screen.
        if(mShare !=null){
            mShare.dismiss();
        }
    }

    /**
     * Takes the total from the commentnum field of the first item in the comment listing. For
     * example, a success reply whose first item has commentnum "5" sets commentNum and common to
     * 5, stores "5" for this id through NewsManage and shows 5. A non-success code, null or empty
     * data, or an empty commentnum all give 0.
     */
    public void requestCommentNum() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("wcmnid", id);

        XutilsRequestUtil.requestParamsData(params, "https://app.newsapp.example/wenjin/news/getNewsComment.action",
                new CallBackResponseContent() {

                    @Override
                    public void getResponseContent(String result) {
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
                        // Brings the local counter back in line, so a later successful post adds
                        // one to the server's figure.
                        common = commentNum;
                        mNewsManage.updateCommonNum(commentNum + "", id);
                        tvCommentNum.setText(commentNum + "");

                    }

                    @Override
                    public void getFailContent(String result) {
                        Log.e("点赞----", result);
                    }
                });
    }

    /**
     * Builds the login prompt once and reuses it; the two click listeners are attached again on
     * every call, replacing the earlier ones.
     */
    @Override
    public void showStartDialog() {
        if (deleteDialog == null) {
            deleteDialog = new AlertDialog.Builder(this).create(); //创建对话框
            // The dialog is shown before its window content is replaced, because an AlertDialog
            // installs its own layout when it is first shown and would overwrite an earlier
            // setContentView.
            deleteDialog.show();
            Window view = deleteDialog.getWindow();
            view.setContentView(R.layout.dialog_delete);

            btn_finish = (Button) view.findViewById(R.id.btn_delete);
            btn_cancel2 = (Button) view.findViewById(R.id.btn_cancel);
            tv_tltle = (TextView) view.findViewById(R.id.tv_groupname);
        }

        tv_tltle.setText("请先登录");

        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the login screen; onResume reads the token again when this screen returns.
                startActivity(new Intent(NewsDetailActivity.this, LoginActivity.class));
                deleteDialog.dismiss();
            }
        });

        btn_cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        // On the first call the dialog is already showing; on later calls this brings the reused
        // dialog back.
        deleteDialog.show();

    }

    /**
     * Uses the ivZan tag as the praise state: 0 means already praised, 1 means a praise may be
     * sent, and null means the state is not known yet.
     */
    private void requsetPraiseData() {

        RequestParams params = new RequestParams();
        params.addBodyParameter("wcmnid", id);
        params.addBodyParameter("token", token);
        XutilsRequestUtil.requestParamsData(params, "https://app.newsapp.example/wenjin/news/ifPraiseNew.action",
                new CallBackResponseContent() {

                    @Override
                    public void getResponseContent(String result) {
                        CheckPhoneMailBean ifPraiseBean = gson.fromJson(result, CheckPhoneMailBean.class);
                        if (ifPraiseBean != null && ifPraiseBean.getCode().equals("success")) {
                            ivZan.setImageResource(R.drawable.news_detail_zan_on);
                            // Tag 0 makes the click handler answer with a toast instead of sending
                            // another praise.
                            ivZan.setTag(0);
                        } else if (ifPraiseBean != null && ifPraiseBean.getCode().equals("fail")) {
                            // A login-required reply leaves the tag as it was, which is null on
                            // first load, so a tap still sends the praise and lets the server
                            // decide.
                            if (ifPraiseBean.getMsg().equals("请登录")) {

                            } else if (ifPraiseBean.getMsg().equals("未点过赞")) {
                                ivZan.setTag(1);
                            }
                            ivZan.setImageResource(R.drawable.news_detail_zan_off);
                        } else {
                            // Any other reply, or a reply that parsed to null, falls back to the
                            // not-praised icon and allows a praise.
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

    /**
     * Loads page 1 with up to 10 comments for this article. On success with items, the list
     * replaces dataList and the header and the more button appear; on success with no items both
     * are hidden; a non-success code leaves the screen as it was.
     */
    private void requsetData() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("wcmnid", id);
        params.addBodyParameter("type", "2");
        params.addBodyParameter("page", "1");
        params.addBodyParameter("rows", "10");
        params.addBodyParameter("token", token);

        XutilsRequestUtil.requestParamsData(params, "https://app.newsapp.example/wenjin/newsComment/getNewsComments.action",
                new CallBackResponseContent() {

                    @Override
                    public void getResponseContent(String result) {

                        hotCommentItemBean = gson.fromJson(result, HotCommentItemBean.class);
                        if (hotCommentItemBean != null) {
                            if (hotCommentItemBean.getCode().equals("success")) {
                                if (hotCommentItemBean.getData() != null && hotCommentItemBean.getData().size() != 0) {
                                    btnMore.setVisibility(View.VISIBLE);
                                    tvHotCommentTip.setVisibility(View.VISIBLE);
                                    // Clearing before adding stops repeated loads, such as the
                                    // reload after a post, from adding the same comments twice.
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


                    }

                    @Override
                    public void getFailContent(String result) {
                        Log.e("评论----", result);
                    }
                });
    }

    /**
     * Finds the views, wires up the adapters and the praise click, and shows the spinner. The
     * spinner is closed by newsRequest on a non-empty reply, or by noNetState.
     */
    private void initView() {
        mProgressBar = getProgressBar();
        mProgressBar.show();
        // NewsManage works on the application's SQL helper; this class uses it to store the
        // comment count for each article.
        mNewsManage = NewsManage.getManage(application.getSQLHelper());
        mShare = new SharePopupWindow(activity);
        // The activity receives the ShareSDK results itself and passes them on to handleMessage
        // through UIHandler.
        mShare.setPlatformActionListener(this);

        mRelatlayout = (LinearLayout) findViewById(R.id.relate_news_detail_layout);
        ivZan = (ImageView) findViewById(R.id.cb_zan);

        ivWX = (ImageView) findViewById(R.id.image_news_share_wx);
        ivWXCircle = (ImageView) findViewById(R.id.image_news_share_wxcircle);

        // If the package com.tencent.mm is not installed, the two WeChat share icons get greyed
        // images and stop taking clicks.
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

        btnMore = (Button) findViewById(R.id.btn_hotcomment_more);           //评论更多
        tvNewsTitle = (TextView) findViewById(R.id.news_detail_title);         //新闻标题
        tvCommentNum = (TextView) findViewById(R.id.tv_comment_num);           //评论数
        tvHotCommentTip = (TextView) findViewById(R.id.tv_hotcomment);         //热门评论
        tvNewsTime = (TextView) findViewById(R.id.news_detail_time);         //新闻时间
        tvNewsSource = (TextView) findViewById(R.id.news_detail_source);         //新闻来源
        tvSource = (TextView) findViewById(R.id.tv_source);
        tvNewsContent = (TextView) findViewById(R.id.tv_news_detail_content);  //新闻内容

        ivNewsImage = (ImageView) findViewById(R.id.iv_news_detail_image);    //新闻图片
        lvRelatedNews = (CustomDisplayListView) findViewById(R.id.lv_related_news); //相关新闻
        lvHotComment = (CustomDisplayListView) findViewById(R.id.lv_hot_comment);   //热门评论
        linBottom = (LinearLayout) findViewById(R.id.lin_bottom);//底部

        relatedNewsAdapter = new RelatedNewsAdapter(relatedNewsBeanList, this);   //相关新闻
        lvRelatedNews.setAdapter(relatedNewsAdapter);
        hotCommentAdapter = new HotCommentAdapter(dataList, this);
        lvHotComment.setAdapter(hotCommentAdapter);//热门评论


        // Reads the token from preferences at tap time instead of using the field; with no token
        // it opens the login prompt.
        ivZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String token = SharePreferences.getToken(NewsDetailActivity.this, "token", "").toString();
                if (!TextUtils.isEmpty(token)) {
                    // A null tag means the status check has not set it yet, so the praise is sent
                    // anyway and the server decides.
                    if (v.getTag() == null || (Integer) v.getTag() == 1) {// 点赞状态未取到时交给服务端
                        RequestParams params = new RequestParams();
                        params.addBodyParameter("nid", LocalNewsId);
                        params.addBodyParameter("token", token);
                        Log.e("点赞url", "https://app.newsapp.example/wenjin/news/praiseNew.action");
                        XutilsRequestUtil.requestParamsData(params, "https://app.newsapp.example/wenjin/news/praiseNew.action",
                                new CallBackResponseContent() {

                                    @Override
                                    public void getResponseContent(String result) {

                                        CheckPhoneMailBean newsPraiseBean = gson.fromJson(result, CheckPhoneMailBean.class);
                                        if (newsPraiseBean != null) {
                                            Log.e("newsPraiseBean.getMsg()", "" + newsPraiseBean.getMsg());
                                            // Only a success code changes state: the icon turns on
                                            // and tag 0 blocks further praise requests. Other
                                            // codes are only logged.
                                            if (newsPraiseBean.getCode().equals("success")) {
                                                ToastFactory.getToast(NewsDetailActivity.this, "点赞成功").show();
                                                ivZan.setImageResource(R.drawable.news_detail_zan_on);
                                                ivZan.setTag(0);
                                            }
                                        }

                                        Log.e("点赞----", result);
                                    }

                                    @Override
                                    public void getFailContent(String result) {
                                        ToastFactory.getToast(NewsDetailActivity.this, "点赞失败").show();
                                        Log.e("点赞----", result);
                                    }
                                });
                    } else {
                        ToastFactory.getToast(NewsDetailActivity.this, "不能取消赞").show();
                    }
                } else {
                    showStartDialog();
                }
            }
        });

    }

    /**
     * Reads the article address and id from the launching intent, hooks up the comment count,
     * picks live or cached loading, and applies the saved text size.
     */
    private void initData() {

        Intent intent = getIntent();
        url = intent.getStringExtra("url");    //获得intent传过来的数据
        id = intent.getStringExtra("id");


        // Opens the full comment list with the same extras as onMoreHotCommentClick; LocalNewsId
        // is still null if the id lookup has not answered yet.
        tvCommentNum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewsDetailActivity.this, HotCommentMoreActivity.class);
                intent.putExtra("localNewsId", LocalNewsId);
                intent.putExtra("wcmnid", id);
                startActivity(intent);

            }
        });


        // With no network, only the cached copy is parsed. That parse still calls
        // requsetNewsLocalId from xmlDataWork, but the collect-status check is skipped.
        int state = NetUtil.getNetworkState(activity);    //获取网络状态

        if (state == NetUtil.NETWORN_NONE) {
            noNetState();
        } else {
            isCollectNews();
            newsRequest();
        }
        // With fontSize "0", the stored progress is sorted into the bands 0–33, 34–66 and 67–100,
        // the same bands the seek bar uses. A progress outside 0–100, or a fontSize other than "0"
        // to "3", leaves the text size from the layout unchanged.
        fontSize = SharePreferences.getFontSize(this,"fontSize","0" ).toString();
        if(fontSize.equals("0")){
            progress = (Integer) SharePreferences.getProgress(this,"progress",0);
            if(progress >= 0&&progress <=33){
                tvNewsContent.setTextSize(20.0F);
            }
            if(33<progress&&progress <=66){
                tvNewsContent.setTextSize(20.0F);
            }
            if(66<progress&&progress<=100){
                tvNewsContent.setTextSize(20.0F);
            }
        }else{
            if(fontSize.equals("1")){
                tvNewsContent.setTextSize(20.0F);
            }
            if(fontSize.equals("2")){
                tvNewsContent.setTextSize(20.0F);
            }
            if(fontSize.equals("3")){
                tvNewsContent.setTextSize(20.0F);
            }
        }


    }

    /**
     * Asks the server whether the current token has collected this article. "success" sets
     * isCollect and "fail" clears it; any other code keeps the current value. A missing code or a
     * malformed reply raises a JSONException, which is caught and logged.
     */
    private void isCollectNews() {
        String token = SharePreferences.getToken(this, "token", "").toString();
        RequestParams params = new RequestParams();
        params.addBodyParameter("wcmnid", id);
        params.addBodyParameter("token", token);
        XutilsRequestUtil.requestParamsData(params, "https://app.newsapp.example/wenjin/news/ifCollect.action",
                new CallBackResponseContent() {

                    @Override
                    public void getResponseContent(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject json = new JSONObject(result);
                                String code = json.getString("code");
                                if (!TextUtils.isEmpty(code)) {
                                    if ("success".equals(code)) {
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
     * Spinner dialog; because it is cancelable, the user can close it with back if loading stalls.
     */
    private ProgressDialog getProgressBar() {         //加载中提示框
        ProgressDialog mypDialog = new ProgressDialog(activity);
        mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        mypDialog.setMessage("正在加载...");
        mypDialog.setIndeterminate(false);
        mypDialog.setCancelable(true);
        return mypDialog;
    }

    /**
     * Fetches the article XML from the intent url. A non-empty reply is cached under "newsDetail_"
     * plus id before it is parsed, so a later offline open or failed request can show it again
     * through noNetState.
     */
    private void newsRequest() {
        XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) {

                if (!TextUtils.isEmpty(result)) {
                    FileUtilCache.writeNewsFile(activity, "newsDetail_" + id, result);
                    xmlDataWork(result);
                    if (mProgressBar != null && mProgressBar.isShowing()) {
                        mProgressBar.dismiss();
                    }
                }

            }

            @Override
            public void getFailContent(String result) {
                // A failed request falls back to the cached copy; on this path that call is also
                // what closes the spinner.
                noNetState();
                Log.e("获取新闻详情----", result);
            }
        });
    }

    /**
     * Closes the spinner and parses the cached copy written by newsRequest; if there is no cached
     * file, nothing is shown.
     */
    private void noNetState() {
        if (mProgressBar != null && mProgressBar.isShowing()) {
            mProgressBar.dismiss();
        }
        String strIn = FileUtilCache.readNewsFile(this, "newsDetail_" + id);
        if (strIn != null) {
            xmlDataWork(strIn);
        }
    }

    /**
     * Walks the XML with a pull parser, copying the known tags into the views and a new
     * NewsDetailBean, then requests the server id and fills the share fields. Any exception, such
     * as an opertime shorter than ten characters, stops parsing at that point and skips both of
     * those later steps.
     */
    private void xmlDataWork(String result) {
        try {

            InputStream inputStream = StringUtil.string2InputStream(result);
            parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");//将返回内容转换为inputstream流，并设置编码
            eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {

                    case XmlPullParser.START_DOCUMENT:
                        // A new bean is made for each parse, so every call starts from empty
                        // values.
                        newsDetailBean = new NewsDetailBean();
                        break;

                    case XmlPullParser.START_TAG:
                        // nextText reads the element's text and leaves the parser on its end tag,
                        // so the next() at the bottom of the loop moves past that element.
                        String tagName = parser.getName();
                        if ("docchannel".equals(tagName)) {
                            newsDetailBean.setColumnId(parser.nextText());
                        } else if ("doctitle".equals(tagName)) {
                            tvNewsTitle.setText(parser.nextText());
                            newsDetailBean.setNewsTitle(tvNewsTitle.getText().toString());
                        } else if ("docsourcename".equals(tagName)) {
                            tvNewsSource.setText(parser.nextText());
                            if(TextUtils.isEmpty(tvNewsSource.getText())){
                                tvSource.setVisibility(View.GONE);
                            }else{
                                tvSource.setVisibility(View.GONE);
                            }
                            newsDetailBean.setNewsSource(tvNewsSource.getText().toString());
                        } else if ("opertime".equals(tagName)) {
                            // Keeps only the date part: a value shaped "yyyy-MM-dd hh:mm:ss"
                            // becomes its first ten characters, "yyyy-MM-dd", which is the form
                            // getStringToDate parses later.
                            String time = parser.nextText().substring(0, 10);
                            tvNewsTime.setText(time);
                            newsDetailBean.setNewsTime(tvNewsTime.getText().toString());
                        } else if ("dochtmlcon".equals(tagName)) {
                            tvNewsContent.setText(parser.nextText());
                            newsDetailBean.setNewsContent(tvNewsContent.getText().toString());
                        } else if ("docabstract".equals(tagName)) {
                            newsDetailBean.setNewsDigest(parser.nextText());
                        } else if ("pcurl".equals(tagName)) {
                            newsDetailBean.setNewsShareUrl(parser.nextText());
                        } else if ("a".equals(tagName)) {
                            // The image address is the attribute at index 1, the a tag's second
                            // attribute. If there are several a tags, each one is displayed in
                            // turn and the bean keeps the last.
                            displayImage(parser.getAttributeValue(1), ivNewsImage);
                            newsDetailBean.setNewsImgUrl(parser.getAttributeValue(1));
                        }
                        break;
                }
                eventType = parser.next();
            }
            // Runs after the loop because the registration path sends the parsed title, digest,
            // image, time, source, column and share url.
            requsetNewsLocalId();
            url.substring(0, url.lastIndexOf("/"));
            String shareUrl = newsDetailBean.getNewsShareUrl();
            htlUrl = shareUrl;
            shareImag = newsDetailBean.getNewsImgUrl();
            shareTitle = newsDetailBean.getNewsTitle();
            shareContent = newsDetailBean.getNewsContent();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a "yyyy-MM-dd" string in the default time zone into epoch milliseconds. If parsing
     * fails, the Date made just before is kept, so the current time is returned.
     */
    public static long getStringToDate(String time) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 新闻时间是 opertime 的前十个字符
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Looks up the server's id for this wcmnid, and a success code stores the reply's data as
     * LocalNewsId. Otherwise, if data is "0", the article is registered through addNew with the
     * parsed fields, and the id from that reply is stored. Any other reply leaves LocalNewsId
     * unchanged.
     */
    private void requsetNewsLocalId() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("wcmnid", id);
        XutilsRequestUtil.requestParamsData(params, "https://app.newsapp.example/wenjin/news/getNewId.action",
                new CallBackResponseContent() {

                    @Override
                    public void getResponseContent(String result) {

                        SignDaysBean getNewsIdBean = null;
                        try {
                            getNewsIdBean = gson.fromJson(result, SignDaysBean.class);
                        } catch (JsonSyntaxException e) {// 回复不是 JSON（如出错页）时不往下走
                            e.printStackTrace();
                        }
                        if (getNewsIdBean != null) {
                            if ("success".equalsIgnoreCase(getNewsIdBean.getCode())) {
                                LocalNewsId = getNewsIdBean.getData();
                            } else if ("0".equals(getNewsIdBean.getData())) {

                                RequestParams params = new RequestParams();
                                params.addBodyParameter("wcmnid", id);

                                params.addBodyParameter("title", newsDetailBean.getNewsTitle());
                                params.addBodyParameter("digest", newsDetailBean.getNewsDigest());
                                params.addBodyParameter("picture", newsDetailBean.getNewsImgUrl());
                                params.addBodyParameter("url", url);
                                params.addBodyParameter("token", token);
                                // publishTime is sent as a decimal count of milliseconds, worked
                                // out from the ten-character date kept during parsing.
                                String time=getStringToDate(newsDetailBean.getNewsTime())+"";
                                params.addBodyParameter("publishTime",time);
                                params.addBodyParameter("source", newsDetailBean.getNewsSource());
                                params.addBodyParameter("columnId", newsDetailBean.getColumnId());
                                params.addBodyParameter("shareUrl", newsDetailBean.getNewsShareUrl());

                                XutilsRequestUtil.requestParamsData(params, "https://app.newsapp.example/wenjin/news/addNew.action", new CallBackResponseContent() {
                                    @Override
                                    public void getResponseContent(String result) {

                                        SignDaysBean addNewsIdBean = null;
                                        try {
                                            addNewsIdBean = gson.fromJson(result, SignDaysBean.class);
                                        } catch (JsonSyntaxException e) {// 回复不是 JSON 时同上
                                            e.printStackTrace();
                                        }
                                        // Only a success code sets the id; a non-JSON or failed
                                        // reply leaves LocalNewsId as it was.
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

                    @Override
                    public void getFailContent(String result) {
                        Log.e("获取本地新闻id----", result);
                    }
                });
    }

    /**
     * Opens the full comment screen with both ids, the same as tapping the comment count.
     */
    public void onMoreHotCommentClick(View v) {          //查看更多评论
        Intent intent = new Intent(NewsDetailActivity.this, HotCommentMoreActivity.class);
        intent.putExtra("localNewsId", LocalNewsId);
        intent.putExtra("wcmnid", id);
        startActivity(intent);

    }

    /**
     * Sizes the popup to the bottom bar's current width. A new popup is built on every tap, and
     * building it dims the window until the popup is dismissed.
     */
    public void onPopMoreClick(View v) {
        width = linBottom.getWidth();
        initCollectAndFontPopupWindow(width);
        collectAndFontPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Inflates the comment dialog once and reuses it afterwards; the dialog is only shown by
     * onTvWriteCommentClick.
     */
    private void showChangeDialog() {

        if (writeDialog == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.dialog_contact_changegroup, null);

            btn_change = (Button) view.findViewById(R.id.btn_change);
            btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            et_text = (EditText) view.findViewById(R.id.et_text);
            tv_title = (TextView) view.findViewById(R.id.title);
            et_text.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Caps the input at 8 lines and 250 characters by removing one
                            // character per pass. setText fires this watcher again, so it repeats
                            // until both limits hold.
                            final int MAX_LAYOUT = 8;
                            final int lines = et_text.getLineCount();
                            final int size = et_text.length();
                            if ((lines > MAX_LAYOUT) || (size > 250)) {
                                String str = s.toString();
                                int cursorStart = et_text.getSelectionStart();
                                int cursorEnd = et_text.getSelectionEnd();
                                // With a collapsed cursor inside the text, the character just
                                // before the cursor is removed: a character inserted at index 100
                                // leaves the cursor at 101, so index 100 goes. With the cursor at
                                // the end, or a selection, the last character is dropped instead,
                                // so 251 characters typed at the end become 250.
                                if (cursorStart == cursorEnd &&
                                        cursorStart < str.length() && cursorStart >= 1) {
                                    str = str.substring(0, cursorStart - 1) +
                                            str.substring(cursorStart);
                                } else {
                                    str = str.substring(0, s.length() - 1);
                                }
                                et_text.setText(str);
                                // After every trim the cursor moves to the end, even when the cut
                                // was in the middle.
                                et_text.setSelection(et_text.getText().length());
                            }
                        }
                    }
            );

            writeDialog = new AlertDialog.Builder(this).create();
            // Zero spacing lets the inflated layout fill the dialog edge to edge.
            writeDialog.setView(view, 0, 0, 0, 0);
        }
    }

    /**
     * Shares the title and content as they are currently displayed, not the bean's copies. An
     * empty share url becomes null, and the popup opens anchored at the bottom of mRelatlayout.
     */
    public void onNewsShareClick(View view) {
        if (newsDetailBean == null) {// 没有新闻详情时无可分享
            return;
        }
        url.substring(0, url.lastIndexOf("/"));
        String shareUrl = null;
        if (newsDetailBean.getNewsShareUrl() != null && !"".equals(newsDetailBean.getNewsShareUrl())) {
            shareUrl = newsDetailBean.getNewsShareUrl();
        }
        htlUrl = shareUrl;
        shareImag = newsDetailBean.getNewsImgUrl();
        shareTitle = tvNewsTitle.getText().toString();
        shareContent = tvNewsContent.getText().toString();
        mShare.initShareParams(shareTitle, shareContent, shareImag, htlUrl);
        mShare.showShareWindow();

        mShare.showAtLocation(mRelatlayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Uses the token field set in onResume to choose between the login prompt and the comment
     * dialog.
     */
    public void onTvWriteCommentClick(View v) {   //如果未登录弹出对话框
        if (TextUtils.isEmpty(token)) {
            showStartDialog();
        } else {
            showChangeDialog();
            // Because the dialog views are reused, these listeners are attached again on each
            // open, replacing the ones from the previous open.
            btn_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the check, so a blank comment only produces a
                    // toast.
                    writeDialog.dismiss();

                    final String strComment = et_text.getText().toString().trim();
                    if (TextUtils.isEmpty(strComment)) {
                        ToastFactory.getToast(NewsDetailActivity.this, "提交评论不能为空").show();
                    } else {

                        RequestParams params = new RequestParams();
                        params.addBodyParameter("nid", LocalNewsId);
                        params.addBodyParameter("content", strComment);
                        params.addBodyParameter("token", token);
                        Log.e("评论url", "https://app.newsapp.example/wenjin/newsComment/addNewsComment.action");
                        XutilsRequestUtil.requestParamsData(params, "https://app.newsapp.example/wenjin/newsComment/addNewsComment.action",
                                new CallBackResponseContent() {
                                    @Override
                                    public void getResponseContent(String result) {
                                        CheckPhoneMailBean publishCommentBean = gson.fromJson(result, CheckPhoneMailBean.class);
                                        if (publishCommentBean != null && publishCommentBean.getCode().equals("success")) {
                                            ToastFactory.getToast(NewsDetailActivity.this, "评论成功").show();
                                            // Adds one locally instead of refetching the count,
                                            // stores the new count for this id, and then reloads
                                            // the first page of comments.
                                            common = common+1;
                                            et_text.setText("");
                                            tvCommentNum.setText(common + "");
                                            mNewsManage.updateCommonNum(common + "", id);
                                            requsetData();
                                        } else {

                                            ToastFactory.getToast(NewsDetailActivity.this, "评论失败").show();
                                        }

                                    }

                                    // A network failure is only logged; the user sees no toast.
                                    @Override
                                    public void getFailContent(String result) {
                                        Log.e("提交评论----", result);
                                    }
                                });
                    }
                }
            });

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel clears the text so the reused dialog opens empty next time.
                    et_text.setText("");
                    writeDialog.dismiss();
                }
            });
            writeDialog.show();
        }
    }

    /**
     * Prepares the share like onNewsShareClick, but takes the title and content from the parsed
     * bean and shares straight away with channel code 2 instead of opening the popup.
     */
    public void onWechatFriends(View v) {
        if (newsDetailBean == null) {// 没有新闻详情时无可分享
            return;
        }
        url.substring(0, url.lastIndexOf("/"));
        String shareUrl = null;
        if (newsDetailBean.getNewsShareUrl() != null && !"".equals(newsDetailBean.getNewsShareUrl())) {
            shareUrl = newsDetailBean.getNewsShareUrl();


        }
        htlUrl = shareUrl;
        shareImag = newsDetailBean.getNewsImgUrl();
        shareTitle = newsDetailBean.getNewsTitle();
        shareContent = newsDetailBean.getNewsContent();

        mShare.initShareParams(shareTitle, shareContent, shareImag, htlUrl);
        mShare.share(2);
    }

    public void onFriendsCircle(View v) {
        if (newsDetailBean == null) {// 没有新闻详情时无可分享
            return;
        }
        url.substring(0, url.lastIndexOf("/"));
        // Unlike the other share handlers, a missing share url becomes an empty string here rather
        // than null.
        String shareUrl = "";
        if (newsDetailBean.getNewsShareUrl() != null && !"".equals(newsDetailBean.getNewsShareUrl())) {
            shareUrl = newsDetailBean.getNewsShareUrl();
        }
        htlUrl = shareUrl;
        shareImag = newsDetailBean.getNewsImgUrl();
        shareTitle = newsDetailBean.getNewsTitle();
        shareContent = newsDetailBean.getNewsContent();
        System.out.println("shareTitle=" + shareTitle + "  shareContent=" + shareContent + "  shareImage=" + shareImag + "  htlUrl=" + htlUrl);
        mShare.initShareParams(shareTitle, shareContent, shareImag, htlUrl);
        mShare.share(3);     //微信朋友圈分享
    }

    /**
     * Same steps as onWechatFriends, using channel code 4.
     */
    public void onSinaWeibo(View v) {
        if (newsDetailBean == null) {// 没有新闻详情时无可分享
            return;
        }
        url.substring(0, url.lastIndexOf("/"));
        String shareUrl = null;
        if (newsDetailBean.getNewsShareUrl() != null && !"".equals(newsDetailBean.getNewsShareUrl())) {
            shareUrl = newsDetailBean.getNewsShareUrl();
        }
        htlUrl = shareUrl;
        shareImag = newsDetailBean.getNewsImgUrl();
        shareTitle = newsDetailBean.getNewsTitle();
        shareContent = newsDetailBean.getNewsContent();

        mShare.initShareParams(shareTitle, shareContent, shareImag, htlUrl);
        mShare.share(4);
    }

    /**
     * Sends a web page message through the WeChat SDK directly: the page is htlUrl, with
     * shareTitle and shareContent, and the thumbnail is a drawable scaled to 150 by 150. The
     * source bitmap is recycled once it has been scaled; if decoding or scaling throws, the
     * message is sent without a thumbnail.
     */
    private void weiXinShare(int flag) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");

        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = htlUrl;  //网站分享

        WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);

        msg.title = shareTitle;

        msg.description = shareContent;

        try {

            android.graphics.Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.update_version);
            android.graphics.Bitmap thumbBmp = android.graphics.Bitmap.createScaledBitmap(bmp, 150, 150, true);
            bmp.recycle();
            msg.setThumbImage(thumbBmp);

        } catch (Exception e) {

            e.printStackTrace();

        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();

        // The current time in milliseconds serves as the request's transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());

        req.message = msg;

        req.scene = flag;   //分享类型，flag值为0 发送到朋友会话 为1 发送到朋友圈

        iwxapi.sendReq(req);

    }


    /**
     * Goes back through the normal back-press path.
     */
    @Override
    public void backClick(View view) {
        super.onBackPressed();
    }

    //分享结果处理
    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the UI thread for messages posted by onError (what 1), onComplete (what 2) and
        // onCancel (what 0). Only errors show a toast, every message closes the share popup, and
        // returning false reports the message as not consumed.
        int what = msg.what;
        switch (what) {
            case 1: { //failture
                // A missing-client exception gets its own text. A Throwable whose text mentions
                // "prevent duplicate publication" asks the user to try later, and anything else
                // gets the general failure text.
                String failtext;
                if (msg.obj instanceof WechatClientNotExistException
                        || msg.obj instanceof QQClientNotExistException
                        || msg.obj instanceof WechatClientNotExistException) {


                    failtext = "版本过低或未安装客户端";

                } else if (msg.obj instanceof Throwable
                        && msg.obj.toString() != null && msg.obj.toString().contains("prevent duplicate publication")) {
                    failtext = "请稍后发送";
                } else if (msg.obj.toString().contains("error")) {
                    failtext = "分享失败";
                } else {
                    failtext = "分享失败";
                }

                ToastFactory.getToast(this, failtext).show();
            }
            break;
            default:
                break;
        }
        if (mShare != null)
            mShare.dismiss();

        return false;
    }

    /**
     * Hands the result to handleMessage, whose default branch only closes the popup.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);

    }

    @Override
    public void onError(Platform platform, final int action, final Throwable throwable) {
        // The throwable travels in obj, so handleMessage can choose the toast text from its type
        // and message.
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = action;
        msg.obj = throwable;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Posts what 0, which handleMessage treats like completion: no toast, and the popup is closed.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 0;
        UIHandler.sendMessage(msg, this);
    }


    /**
     * Builds the collect and font popup. The seek bar starts at the stored progress when fontSize
     * is "0", or at 0, 47 or 100 for "1", "2" or "3", which are the same snap points used while
     * dragging.
     */
    public void initCollectAndFontPopupWindow(int width) {
        View root = getLayoutInflater().inflate(R.layout.pop_collect_and_font, null);
        collectAndFontPop = new PopupWindow(root,width, WindowManager.LayoutParams.WRAP_CONTENT);
        tvCollectText = (TextView) root.findViewById(R.id.tv_collect_text);
        skFont = (SeekBar) root.findViewById(R.id.sk_font);
        progress = (Integer) SharePreferences.getProgress(this,"progress",0);
        fontSize = SharePreferences.getFontSize(this,"fontSize","0" ).toString();
        if(fontSize.equals("0")){
            skFont.setProgress(progress);
        }else{
            if(fontSize.equals("1")){
                skFont.setProgress(0);
            }
            if(fontSize.equals("2")){
                skFont.setProgress(47);
            }
            if(fontSize.equals("3")){
                skFont.setProgress(100);
            }
        }

        skFont.setOnSeekBarChangeListener(this);

        tvCollectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

           // Reads the token again at tap time. When logged out it opens the login prompt; when
           // already collected it shows a toast; otherwise requestCollect runs. The popup closes
           // in every case.
           String token = SharePreferences.getToken(NewsDetailActivity.this, "token", "").toString();
           if(TextUtils.isEmpty(token)){
               showStartDialog();
           }else{
               if(isCollect){
                   ToastFactory.getToast(NewsDetailActivity.this,"该新闻已收藏" ).show();
               }else{
                   requestCollect();
               }
           }
             collectAndFontPop.dismiss();
            }
        });

        // Making the popup focusable and outside-touchable, with a background drawable set, lets a
        // tap outside it or the back key dismiss it, which fires the listener that restores full
        // opacity.
        collectAndFontPop.setFocusable(true);
        collectAndFontPop.setOutsideTouchable(true);
        collectAndFontPop.setBackgroundDrawable(new BitmapDrawable(getResources()));
        // Dims the activity window as soon as the popup is built, before onPopMoreClick shows it.
        backgroundAlpha(0.7f);
        collectAndFontPop.setOnDismissListener(new poponDismissListener());// 关闭时恢复背景透明度
    }

    /**
     * Adds the article to the user's collection using LocalNewsId and the token field. Success
     * sets isCollect, so a second try is refused locally; any other reply shows a failure toast,
     * and a network failure is ignored.
     */
    private void requestCollect() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("nid", LocalNewsId);
        params.addBodyParameter("token", token);
        XutilsRequestUtil.requestParamsData(params, "https://app.newsapp.example/wenjin/newsCollect/addNewsCollect.action",
                new CallBackResponseContent() {

                    @Override
                    public void getResponseContent(String result) {
                        CheckPhoneMailBean collectBean = gson.fromJson(result, CheckPhoneMailBean.class);
                        if (collectBean != null && collectBean.getCode().equals("success")) {
                            isCollect = true;
                            ToastFactory.getToast(NewsDetailActivity.this, "收藏成功").show();
                        } else {

                            ToastFactory.getToast(NewsDetailActivity.this, "收藏失败").show();
                        }

                    }

                    @Override
                    public void getFailContent(String result) {

                    }
                });
    }

    /**
     * Reads the bar directly instead of using the progress argument. The value is sorted into the
     * bands 0–33, 34–66 and 67–100 and saved on every change, including changes made by
     * setProgress.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        int seekProgress=skFont.getProgress();
        if(seekProgress >= 0&&seekProgress <=33){
            tvNewsContent.setTextSize(20.0F);
        }
        if(33<seekProgress&&seekProgress <=66){
            tvNewsContent.setTextSize(20.0F);
        }
        if(66<seekProgress&&seekProgress<=100){
            tvNewsContent.setTextSize(18.0F);
        }
        SharePreferences.setProgress(this,"progress",seekProgress);

    }

    /**
     * Snaps the bar to one of three points by band: a touch at 40 lies in 34–66 and becomes 47.
     * setProgress triggers onProgressChanged, which saves the snapped value, and then this method
     * saves the position it read before the snap.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        int seekProgress=skFont.getProgress();
        if(seekProgress >= 0&&seekProgress <=33){
            skFont.setProgress(0);
        }
        if(33<seekProgress&&seekProgress <=66){
            skFont.setProgress(47);
        }
        if(66<seekProgress&&seekProgress<=100){
            skFont.setProgress(100);
        }
        SharePreferences.setProgress(this,"progress",seekProgress);
    }

    /**
     * The same snapping on release: a release at 80 moves the bar to 100.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int seekProgress=skFont.getProgress();
        if(seekProgress >= 0&&seekProgress <=33){
            skFont.setProgress(0);
        }
        if(33<seekProgress&&seekProgress <=66){
            skFont.setProgress(47);
        }
        if(66<seekProgress&&seekProgress<=100){
            skFont.setProgress(100);
        }
        SharePreferences.setProgress(this,"progress",seekProgress);
    }



    /**
     * Set on each collect and font popup, so dismissing the popup undoes the dimming.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener{

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    /**
     * Changes the alpha of the whole activity window; 1 is fully opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Loads the image with Universal Image Loader, using one placeholder for loading, empty and
     * failed addresses and caching in memory and on disk, then resizes the view once the bitmap
     * arrives.
     */
    private void displayImage(String uri,final ImageView imageview){
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_moren_fang) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.image_moren_fang)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.image_moren_fang)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//是否緩存都内存中
                .cacheOnDisk(true)//是否緩存到sd卡上
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        ImageLoader.getInstance().displayImage(uri, imageview,options,new SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                int imgWidth=loadedImage.getWidth();
                int imgHeight=loadedImage.getHeight();
                // The view width is the screen width minus 20dp, and the height keeps the image's
                // aspect ratio using integer division. For example, a 400 by 300 image on a
                // 1060-pixel width gets 300 × 1060 / 400 = 795; when the widths match, the height
                // stays as loaded.
                int displayWidth=Utils.getWindowsWidth(activity)- Utils.dp2px(20, activity);
                int displayHeight=imgHeight;

                if(displayWidth > imgWidth){
                    displayHeight=(imgHeight*displayWidth)/imgWidth;
                }else if(displayWidth < imgWidth){
                    displayHeight=(imgHeight*displayWidth)/imgWidth;
                }
                ViewGroup.LayoutParams params = imageview.getLayoutParams();
                params.width = displayWidth;
                params.height = displayHeight;
                imageview.setLayoutParams(params);
                imageview.setImageBitmap(loadedImage);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the ShareSDK start in onCreate.
        ShareSDK.stopSDK(activity);
    }
}
