/*
 * Shows one news channel as a pull-to-refresh list topped by a carousel of its first rows, with
 * cached copies kept through NewsManage for the first page and for each extra page. On first
 * online display it fetches the channel's lmt.txt timestamp: a value equal to the stored one
 * reuses the cached first page, and any other value downloads documents.xml. For each downloaded
 * page, the items are parsed, a detail XML request goes out for every item to gather its
 * picture-set data, and the comma-joined ids are posted to a comment-count service. The reply to
 * that post merges counts and pictures into rows, appends them to the shared display list, caches
 * them and redraws. Load-more requests documents_N.xml pages, with countPage stepped back when a
 * page is empty or fails. Detail replies also look up or register the article on a server to
 * obtain a local id.
 */
package com.landevik.wenjin.fragment;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.landevik.wenjin.adapter.ChannelContentAdapterYW;
import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.dao.NewsManage;
import com.landevik.wenjin.entity.CommonNumBean;
import com.landevik.wenjin.entity.LunBoViewBean;
import com.landevik.wenjin.entity.MyBean;
import com.landevik.wenjin.entity.NewsDetailBean;
import com.landevik.wenjin.entity.NewsItemBean;
import com.landevik.wenjin.entity.NewsItemShowCommonBean;
import com.landevik.wenjin.entity.SignDaysBean;
import com.landevik.wenjin.entity.ZtpicBean;
import com.landevik.wenjin.ui.KanTuImagePagerActivity;
import com.landevik.wenjin.ui.NewsOutShowActivity;
import com.landevik.wenjin.util.FileUtilCache;
import com.landevik.wenjin.util.NetUtil;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.StringUtil;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.XmlParse;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.landevik.wenjin.widget.HeadlinesView;
import com.landevik.wenjin.widget.XListView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.calbedor.taihang.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentChannelContentYW extends BaseFragment implements CallBackResponseContent, XListView.IXListViewListener, AdapterView.OnItemClickListener {

    /**
     * Injected by ViewUtils.inject in onCreateView, which must happen before initView configures
     * it.
     */
    @ViewInject(R.id.xlist_channel_content)
    private XListView mListView;

    /**
     * Carousel header added above the list rows; updateCacheData feeds it from mHeadList.
     */
    private HeadlinesView mheadView;

    /**
     * Carousel entries, cleared and rebuilt from the leading display rows on every display update.
     */
    private final List<LunBoViewBean> mHeadList = new ArrayList<LunBoViewBean>();

    /**
     * Every row currently shown. The adapter is built on this same list object, pages are appended
     * to it, and the first-page paths clear it before loading.
     */
    private List<NewsItemShowCommonBean> mIndexShowDataList = new ArrayList<NewsItemShowCommonBean>();

    private ChannelContentAdapterYW mAdapter;

    private ProgressDialog mProgressBar;

    /**
     * Set by load-more and cleared by refresh; addCacheData uses it to choose between rewriting
     * the channel table and writing a single page table.
     */
    private boolean isLoadMore = false;

    /**
     * Index of the last page requested: 0 means documents.xml and n means documents_n.xml.
     * Load-more increments it before requesting, and an empty or failed page reply steps it back,
     * never below 0.
     */
    private int countPage = 0;

    /**
     * Channel base URL from the "url" argument; names such as lmt.txt and documents.xml are
     * appended with no separator added.
     */
    private String urlRequest;

    private NewsManage mNewsManage;

    /**
     * Cache key from the "cache" argument. It names the first-page table, prefixes each page table
     * as cacheType + "myCountPage_" + n, and keys the stored timestamp.
     */
    private String cacheType;

    /**
     * Set in onCreateView so that the first online getLoadingData checks the server timestamp
     * instead of reading the cache straight away.
     */
    private boolean firstFlag = false;

    /**
     * Runs the 2-second delayed refresh and load-more work on the thread that constructed the
     * fragment.
     */
    private Handler mControlHandler = new Handler();

    private Gson gson = new Gson();

    /**
     * Reread on every onResume and sent as the token field when a news item is registered with
     * addNew.action.
     */
    private  String token;

    /**
     * Body of lmt.txt. It becomes the stored channel timestamp only after a comment-count reply
     * with code "success", so a load that fails there does not mark the cache as current.
     */
    private String refreshTime;

    /**
     * Server-side id of the news item most recently resolved by getNewId.action or addNew.action;
     * each such reply overwrites it.
     */
    private String LocalNewsId;

    /**
     * Detail parsed by the latest xmlDataWork call. Each detail reply overwrites it, which is why
     * the callbacks copy it to a local first.
     */
    private NewsDetailBean newsDetailBean;

    /**
     * Picture-set data for the latest list page, indexed like that page's news list; a slot stays
     * null until that item's detail reply arrives.
     */
    MyBean[] myBeans ;

    /**
     * Injection must precede initView, and firstFlag is set before getLoadingData so the first
     * online load goes through the timestamp check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel_content, container, false);
        ViewUtils.inject(this, view);
        firstFlag = true;
        initView();
        getLoadingData();
        return view;
    }

    /**
     * Refreshes token on every resume, so later registrations send the currently stored value, or
     * "" when none is stored.
     */
    @Override
    public void onResume() {
        super.onResume();
        token = SharePreferences.getToken(activity, "token", "").toString();// 登记新闻时带上当前的授权码
    }

    //请求加载旋转等待
    private ProgressDialog getProgressBar() {
        // Built once in initView and shown at once; display updates and detail replies dismiss it.
        ProgressDialog mypDialog = new ProgressDialog(activity);
        //设置进度条风格，风格为圆形，旋转的
        mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        //设置ProgressDialog 提示信息
        mypDialog.setMessage("正在加载...");
        //设置ProgressDialog 的进度条是否不明确
        mypDialog.setIndeterminate(false);
        //设置ProgressDialog 是否可以按退回按键取消
        mypDialog.setCancelable(true);

        return mypDialog;
    }

    //加载等待数据
    private void getLoadingData() {
        // Resets to page 0 because every path here loads the first page.
        int state = NetUtil.getNetworkState(activity);
        countPage = 0;
        if (state == NetUtil.NETWORN_NONE) {
            // Offline, the cached first page replaces the display list. When nothing is cached,
            // the spinner closes and a "no cache, please connect" toast appears instead.
            List<NewsItemShowCommonBean> newsBean = mNewsManage.getNewsFromDB(cacheType);
            if (newsBean != null && newsBean.size() > 0) {
                if (mIndexShowDataList.size() > 0) {
                    mIndexShowDataList.clear();
                }
                mIndexShowDataList.addAll(newsBean);
                updateCacheData();
            } else {
                if (mProgressBar != null && mProgressBar.isShowing()) {
                    mProgressBar.dismiss();
                }
                ToastFactory.getToast(activity, "暂无缓存请联网").show();
            }
        } else {
            if (firstFlag) {
                firstFlag = false;
                requestTime();
            } else {
                haveCacheWork();
            }
        }
    }


    private void requestTime() {
        // Fetches urlRequest + "lmt.txt". A null body ends the chain here, while a request failure
        // falls back to haveCacheWork.
        XutilsRequestUtil.requestParamsData(urlRequest+"lmt.txt", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) {
                if (result != null) {
                    refreshTime = result;
                    isRefresh(result);
                }
            }

            @Override
            public void getFailContent(String result) {
                Log.e("刷新栏目时间戳----", result);
                haveCacheWork();
            }
        });
    }

    //判断是否刷新页面
    private void isRefresh(String time){
        // The stored timestamp defaults to "0" for a channel that has none, so the first fetched
        // timestamp differs from it and forces a download unless the server also sends "0".
        String _time=SharePreferences.getTimeLimit(cacheType,activity,cacheType,"0").toString();
        if(time.equals(_time)){//比较成功，直接读缓存
            haveCacheWork();
        }else{//判断缓存失败，重新请求
            // A changed timestamp empties the display list before page 0 is requested, because
            // updataShow appends to that list.
            if(mIndexShowDataList.size()>0){
                mIndexShowDataList.clear();
            }
            requsetData(urlRequest,0);
        }
    }

    private void upLoadMore(String urlRequest, int index) {
        // With a network, the page's stored table is deleted first, so that page is downloaded
        // again rather than read back. Offline, a stored page is kept and appended.
        int state = NetUtil.getNetworkState(activity);
        if (state != NetUtil.NETWORN_NONE) {//有网络
            mNewsManage.deleteTableData(cacheType + "myCountPage_" + index);
        }

        // Load-more calls this only with countPage just incremented from a non-negative value, so
        // index is at least 1 and page 0 is never loaded here.
        if (index > 0) {
            List<NewsItemShowCommonBean> newsBean = mNewsManage.getNewsFromDB(cacheType + "myCountPage_" + index);
            if (newsBean != null && newsBean.size() > 0) {
                if (mIndexShowDataList != null) {
                    mIndexShowDataList.addAll(newsBean);
                }
                updateCacheData();
            } else {
                requsetData(urlRequest, index);
            }
        }
    }

    private void haveCacheWork() {
        // Shows the cached first page when it has rows. Otherwise it empties the list and
        // downloads page 0, which is how an online load refills an empty cache.
        List<NewsItemShowCommonBean> newsBean = mNewsManage.getNewsFromDB(cacheType);
        if (newsBean != null && newsBean.size() > 0) {
            if (mIndexShowDataList.size() > 0) {
                mIndexShowDataList.clear();
            }
            mIndexShowDataList.addAll(newsBean);
            updateCacheData();
        } else {
            if (mIndexShowDataList.size() > 0) {
                mIndexShowDataList.clear();
            }
            requsetData(urlRequest, 0);
        }
    }


    private void initView() {
        // The spinner is shown before any loading starts, and the fragment's arguments must supply
        // both "url" and "cache".
        mProgressBar = getProgressBar();
        mProgressBar.show();
        Bundle bundle = this.getArguments();
        urlRequest = bundle.getString("url");
        cacheType = bundle.getString("cache");
        mNewsManage = NewsManage.getManage(activity.application.getSQLHelper());
        //头条
        mheadView = new HeadlinesView(activity);
        // Added before setAdapter, as header views on older ListView versions must be.
        mListView.addHeaderView(mheadView);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        // The adapter receives the same list object that the loading code changes, and setListData
        // is handed it again on every display update.
        mAdapter = new ChannelContentAdapterYW(mIndexShowDataList, activity);
        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(this);
    }

    //请求新闻列表，index为0时请求第一页
    private void requsetData(String urlRequest, int index) {
        String urlPath;
        // Page naming works like this: index 0 gives documents.xml and index 2 gives
        // documents_2.xml. This fragment is the callback, so the reply arrives in
        // getResponseContent or getFailContent.
        if (index == 0) {
            urlPath = "documents.xml";
        } else {
            urlPath = "documents_" + index + ".xml";
        }
        XutilsRequestUtil.requestParamsData(urlRequest + urlPath, this);
    }

    private void updataShow(List<NewsItemBean> news, List<CommonNumBean> commonNums,MyBean[] myBeans) {
        // Builds commonBeans aligned with news. Each item takes the first count whose wcmnid
        // equals its id, and gets a new count of "0" when nothing matches or no counts were
        // supplied. Example: a three-item page with a count only for the second id gives "0", that
        // count, "0".
        List<CommonNumBean> commonBeans = new ArrayList<CommonNumBean>();
        List<NewsItemShowCommonBean> myUpLoadList = new ArrayList<NewsItemShowCommonBean>();
        List<MyBean> myBeanList = new ArrayList<MyBean>();
        boolean isFlag=true;

        for (int i = 0; i < news.size(); i++) {
            String newsId = news.get(i).getId();

            if (commonNums != null&& commonNums.size() > 0) {
                for (int j = 0; j < commonNums.size(); j++) {
                    String wcmnId = commonNums.get(j).getWcmnid();
                    if (TextUtils.equals(newsId, wcmnId)) {
                        // Exactly one entry is added per outer pass, so add(i, …) always appends
                        // at the end and index i keeps matching news index i.
                        commonBeans.add(i,commonNums.get(j));
                        isFlag=true;
                        break;
                    }else{
                        isFlag=false;
                    }
                }
            }else{
                isFlag=false;
            }
            if(!isFlag){
                CommonNumBean bean=new CommonNumBean();
                bean.setCommentnum("0");
                commonBeans.add(i,bean);
            }
        }

        if (myUpLoadList.size() > 0) {
            myUpLoadList.clear();
        }

        if (news.size() > 0) {

            // myBeans was sized from the same parsed list, so get(j) lines up with news item j.
            // Null slots, whose detail has not arrived, leave that item's picture fields as
            // parsed.
            if(myBeans!=null && myBeans.length>0){
                for (int i=0;i<myBeans.length;i++){
                    myBeanList.add(myBeans[i]);
                }
                for (int j=0;j<news.size();j++){
                    MyBean bean =myBeanList.get(j);
                    if(bean!=null){
                        if(bean.urls!=null){
                            news.get(j).setIcs(bean.getUrls());
                        }
                        if(bean.getNames()!=null){
                            news.get(j).setNs(bean.getNames());
                        }
                        if(bean.getContents()!=null){
                            news.get(j).setAbs(bean.getContents());
                        }
                    }
                }
            }

            // Each merged row goes both to the display list and to myUpLoadList, which holds only
            // this page for the page cache.
            for (int i = 0; i < news.size(); i++) {
                NewsItemBean newsItemBean = news.get(i);
                NewsItemShowCommonBean bean = new NewsItemShowCommonBean(newsItemBean.getIcs(), newsItemBean.getNs(), newsItemBean.getAbs(),
                        newsItemBean.getId(), newsItemBean.getN(), newsItemBean.getAb(), newsItemBean.getAu(),
                        newsItemBean.getRt(), newsItemBean.getIc(), newsItemBean.getUrl(), newsItemBean.getTop(),commonBeans.get(i).getCommentnum());
                mIndexShowDataList.add(bean);
                myUpLoadList.add(bean);
            }
        }

        // Caching runs before the redraw, with the full list going to the channel table and only
        // this page to a page table.
        addCacheData(mIndexShowDataList, myUpLoadList);
        updateCacheData();
    }

    //添加数据到缓存
    private void addCacheData(List<NewsItemShowCommonBean> list, List<NewsItemShowCommonBean> upLoadList) {
        // Both tables are read only for a null check. An existing table has its rows deleted
        // before saving, so it is replaced rather than appended to.
        List<NewsItemShowCommonBean> beanCaches = mNewsManage.getNewsFromDB(cacheType);
        List<NewsItemShowCommonBean> upBeanCaches = mNewsManage.getNewsFromDB(cacheType + "myCountPage_" + countPage);
        // On first load or refresh, the whole display list replaces the channel table, and a
        // failed delete keeps the old rows and shows "update cache failed". On load-more, only
        // this page is saved under its page table, and a failed delete there is silent.
        if (!isLoadMore) {
            if (beanCaches != null) {
                if (mNewsManage.deleteTableData(cacheType)) {
                    mNewsManage.saveNewsToDB(list, cacheType);
                } else {
                    ToastFactory.getToast(activity, "更新缓存失败！").show();
                }
            } else {
                mNewsManage.saveNewsToDB(list, cacheType);

            }
        } else {
            if (countPage > 0) {
                if (upBeanCaches != null) {
                    if (mNewsManage.deleteTableData(cacheType + "myCountPage_" + countPage)) {
                        mNewsManage.saveNewsToDB(upLoadList, cacheType + "myCountPage_" + countPage);
                    }
                } else {
                    mNewsManage.saveNewsToDB(upLoadList, cacheType + "myCountPage_" + countPage);
                }
            }
        }
    }

    //更新显示
    private void updateCacheData() {
        // Closes the spinner because each load that succeeds, whether cached or downloaded, ends
        // here.
        if (mProgressBar != null && mProgressBar.isShowing()) {
            mProgressBar.dismiss();
        }
        mAdapter.setListData(mIndexShowDataList);
        if (mHeadList.size() > 0) {
            mHeadList.clear();
        }
        // The carousel takes at most the first three rows: 10 rows give rows 0 to 2, and 2 rows
        // give both. Auto-scroll is restarted on every update.
        if(mIndexShowDataList.size()>3){
            for (int i = 0; i < 3; i++) {
                NewsItemShowCommonBean bean = mIndexShowDataList.get(i);
                LunBoViewBean item = new LunBoViewBean(bean.getIcs(), bean.getNs(), bean.getAbs(), bean.getRt(), bean.getId(),
                        bean.getN(), bean.getUrl(), bean.getIc(), bean.getAb(),bean.getCommonNum());
                mHeadList.add(item);
            }
        }else{
            for (int i = 0; i < mIndexShowDataList.size(); i++) {
                NewsItemShowCommonBean bean = mIndexShowDataList.get(i);
                LunBoViewBean item = new LunBoViewBean(bean.getIcs(), bean.getNs(), bean.getAbs(), bean.getRt(), bean.getId(),
                        bean.getN(), bean.getUrl(), bean.getIc(), bean.getAb(),bean.getCommonNum());
                mHeadList.add(item);
            }
        }

        mheadView.initData(mHeadList);
        mheadView.startAutoScroll();
    }

    @Override
    public void getResponseContent(String result) {
        // Parses each "d" element of the page XML into a NewsItemBean. A fresh myBeans array sized
        // to this page replaces the field before any detail request starts, so each detail reply
        // writes into its own page's array.
        final List<NewsItemBean> mIndexList = new XmlParse().getXmlList(StringUtil.string2InputStream(result), NewsItemBean.class, "d");
        myBeans = new MyBean[mIndexList == null ? 0 : mIndexList.size()];
        final MyBean[] myBeans = this.myBeans;// 评论数返回时字段可能已是后来一页的数组
        if (mIndexList != null && mIndexList.size() > 0) {

            // Ids are joined with commas and empty ids are skipped. For example, ids 11, 12 and 13
            // give "11,12,13" once the trailing comma is cut.
            String strId = "";
            for (int i=0;i<mIndexList.size();i++) {
                // Detail requests run alongside the comment-count request. updataShow can run
                // before some details arrive; newsRequest then fills those rows in itself.
                newsRequest(mIndexList.get(i).getUrl(),mIndexList.get(i).getId(), mIndexList.get(i).getRt(),i);
                String str=mIndexList.get(i).getId();
                if (!TextUtils.isEmpty(str)) {
                    strId = strId + str + ",";
                }
            }

            Log.e("id-----", strId);
            if (strId.length() > 0) {// 各条都没有id时没有逗号可去
                strId = strId.substring(0, strId.length() - 1);
            }
            // Posts the ids as wcmnid to the comment-count service. updataShow runs only from this
            // reply's callbacks, so the page appears only then; an empty reply or a JSON error
            // shows nothing for this page.
            RequestParams params = new RequestParams();
            params.addBodyParameter("wcmnid", strId);
            XutilsRequestUtil.requestParamsData(params, "https://app.news.example/wenjin/news/getNewsComment.action", new CallBackResponseContent() {
                @Override
                public void getResponseContent(String result) {
                    onLoad();
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject json = new JSONObject(result);
                            String code = json.getString("code");
                            // Only a "success" code stores refreshTime as the channel timestamp
                            // and supplies counts. Any other code still shows the page, with every
                            // count set to "0".
                            if ("success".equals(code)) {
                                SharePreferences.setTimeLimit(cacheType,activity,cacheType,refreshTime);
                                Gson gson = new Gson();
                                List<CommonNumBean> commonNums = gson.fromJson(json.getString("data"), new TypeToken<List<CommonNumBean>>() {
                                }.getType());

                                updataShow(mIndexList, commonNums,myBeans);
                            } else {
                                updataShow(mIndexList, null,myBeans);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void getFailContent(String result) {
                    updataShow(mIndexList, null,myBeans);
                    Log.e("获取评论数----", result);
                }
            });
        } else {
            // A page with no items undoes the load-more increment, so the next load-more asks for
            // the same page again.
            if (countPage > 0) {
                countPage--;
            }
        }
    }

    @Override
    public void getFailContent(String result) {
        // A failed page download also steps countPage back, leaving the list and spinner as they
        // were.
        if (countPage > 0) {
            countPage--;
        }
    }


    @Override
    public void onRefresh() {
        // After a 2-second delay, returns to page 0 and leaves load-more mode, so the next save
        // rewrites the channel table, then rechecks the timestamp. The pull indicator stops right
        // after the request is sent, not when data arrives.
        mControlHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoadMore) {
                    isLoadMore = false;
                }
                countPage = 0;
                requestTime();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // After a 2-second delay, advances countPage and requests that page only when rows are
        // already shown; the pull indicator stops right after.
        mControlHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countPage++;
                isLoadMore = true;
                if (mIndexShowDataList.size() > 0) {
                    upLoadMore(urlRequest, countPage);
                }
                onLoad();
            }
        }, 2000);
    }

    //设置刷新时间
    private void onLoad() {
        // Stops both pull indicators and stamps the header with the current local time as
        // HH:mm:ss, for example 09:05:07.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String time = dateFormat.format(new Date());
        mListView.setRefreshTime(time);
    }

    //点击事件
    @OnItemClick(R.id.xlist_channel_content)
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // (position - 1) % 5 is 0 for positions 1, 6, 11 and so on, while position 0 gives -1 in
        // Java and takes the plain branch. The picture check reads the row at position + 1 and
        // needs the list to hold more than position + 1 rows.
        if((position-1)%5==0){//每五项中的第一项，有图集时显示图集
            if(mIndexShowDataList.size()>position+1){
                if(mIndexShowDataList.get(position+1).getIcs()!=null&&mIndexShowDataList.get(position+1).getIcs().length>0){
                    imageBrower(0, mIndexShowDataList.get(position+1).getIcs(),mIndexShowDataList.get(position+1).getN(),mIndexShowDataList.get(position+1).getRt(),mIndexShowDataList.get(position+1).getAbs(),mIndexShowDataList.get(position+1).getNs());
                }else {
                    NewsItemShowCommonBean bean;
                    // Without a picture set, the row is chosen by the adapter id, shifted by 3
                    // once more than three rows exist: id 2 reads row 5, while with three or fewer
                    // rows id 2 reads row 2.
                    if (mIndexShowDataList.size() > 3) {
                        bean = mIndexShowDataList.get((int)id + 3);
                    } else {
                        bean = mIndexShowDataList.get((int)id);
                    }
                    String url = bean.getUrl();
                    String newsId = bean.getId();
                    String type = "";
                    if (!TextUtils.isEmpty(url) && url.length() > 3) {
                        type = url.substring(url.length() - 3, url.length());
                    }
                    // Opens the article page with the row's URL and news id.
                    Intent intent = new Intent(getActivity(), NewsOutShowActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("id",newsId);
                    activity.startActivity(intent);
                }
            }
        }else{
            // Other positions use the same id-to-row mapping to open the article page, and do
            // nothing while the list is empty.
            if (mIndexShowDataList != null && mIndexShowDataList.size() > 0) {
                NewsItemShowCommonBean bean;
                if (mIndexShowDataList.size() > 3) {
                    bean = mIndexShowDataList.get((int)id + 3);
                } else {
                    bean = mIndexShowDataList.get((int)id);
                }
                String url = bean.getUrl();
                String newsId = bean.getId();
                String type = "";
                if (!TextUtils.isEmpty(url) && url.length() > 3) {
                    type = url.substring(url.length() - 3, url.length());
                }
                Intent intent = new Intent(getActivity(), NewsOutShowActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("id",newsId);
                activity.startActivity(intent);
            }
        }

    }


    private void imageBrower(int position, String[] urls,String title,String time,String[] contents,String[] names) {
        // Starts the picture browser at index position, passing the set's URLs, captions and names
        // as parallel arrays plus the article title and time.
        Intent intent = new Intent(activity, KanTuImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        intent.putExtra("image_title", title);
        intent.putExtra("image_time",time);
        intent.putExtra("image_msg",contents);
        intent.putExtra("image_name",names);
        activity.startActivity(intent);
    }

    //请求内容详情
    private void newsRequest(final String url,final String id,final String time,final int i) {
        final MyBean[] myBeans = this.myBeans;// 详情返回时字段可能已是后来一页的数组
        // A non-empty reply is also written to a file named "newsDetail_" + id, which noNetState
        // reads after a later failed request for the same id.
        XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) {
                if (!TextUtils.isEmpty(result)) {
                    FileUtilCache.writeNewsFile(activity, "newsDetail_" + id, result);
                    MyBean b=new MyBean();
                    // Must run before the MyBean is filled, because it sets the newsDetailBean
                    // field that the title and content come from.
                    xmlDataWork(result, url, id);
                    String urls[] =zutuDataWork(result);
                    String msgs[]=zutuDataWorkMsg(result);
                    String name[]=zutuDataWorkName(result);
                    b.setUrls(urls);
                    b.setName(newsDetailBean.getNewsTitle());
                    b.setTime(time);
                    b.setContents(msgs);
                    b.setNames(name);
                    b.setContent(newsDetailBean.getNewsContent());
                    // Filling slot i lets updataShow for this page merge the pictures if the
                    // comment-count reply has not yet arrived.
                    if(myBeans!=null){
                        myBeans[i]=b;
                    }
                    // 评论数先于这篇详情返回时，该行已按没有图集显示，这里补上图集
                    for (NewsItemShowCommonBean shown : mIndexShowDataList) {
                        // Matching by id with a null ics touches only rows shown before their
                        // detail arrived; each match redraws both the list and the carousel.
                        if (id.equals(shown.getId()) && shown.getIcs() == null) {
                            shown.setIcs(urls);
                            shown.setNs(name);
                            shown.setAbs(msgs);
                            updateCacheData();
                        }
                    }
                } else {
                    // An empty detail body only closes the spinner.
                    if (mProgressBar != null&&mProgressBar.isShowing()) {
                        mProgressBar.dismiss();
                    }
                }
            }

            @Override
            public void getFailContent(String result) {
                noNetState(id);
                Log.e("获取新闻详情----", result);
            }
        });
    }

    /**
     * Parses ZtpicBean entries with the tag names "a" and "as" and keeps, in order, the URL of
     * each entry whose type is "10"; other types, "20" included, are skipped. It returns null when
     * parsing yields null, and an empty array when no entry qualifies.
     */
    public String[] zutuDataWork(String result){
        XmlParse p = new XmlParse();
        List<ZtpicBean> list = p.getXmlList(StringUtil.string2InputStream(result), ZtpicBean.class, "a", "as");
        String[] urls = null;
        List<String> urls_list = new ArrayList<String>();
        if(list != null){
            for (int i=0;i<list.size();i++){
                if("10".equals(list.get(i).getT())){
                    urls_list.add(list.get(i).getUrl());
                }else if("20".equals(list.get(i).getT())){
                }
            }
            urls = new String[urls_list.size()];
            for(int j=0;j<urls_list.size();j++){
                urls[j]=urls_list.get(j);
            }
        }
        return urls;
    }

    /**
     * Uses the same parse and type-"10" filter as zutuDataWork but keeps each entry's msg, so for
     * one detail the two arrays line up index by index.
     */
    public String[] zutuDataWorkMsg(String result){
        XmlParse p = new XmlParse();
        List<ZtpicBean> list = p.getXmlList(StringUtil.string2InputStream(result), ZtpicBean.class, "a", "as");
        String[] msgs = null;
        List<String> msgs_list = new ArrayList<String>();
        if(list != null){
            for (int i=0;i<list.size();i++){
                if("10".equals(list.get(i).getT())){
                    msgs_list.add(list.get(i).getMsg());
                }else if("20".equals(list.get(i).getT())){
                }
            }
            msgs = new String[msgs_list.size()];
            for(int j=0;j<msgs_list.size();j++){
                msgs[j]=msgs_list.get(j);
            }
        }
        return msgs;
    }

    /**
     * Uses the same filter once more, keeping each entry's n, so the names align with the URL and
     * msg arrays.
     */
    public String[] zutuDataWorkName(String result){
        XmlParse p = new XmlParse();
        List<ZtpicBean> list = p.getXmlList(StringUtil.string2InputStream(result), ZtpicBean.class, "a", "as");
        String[] names = null;
        List<String> names_list = new ArrayList<String>();
        if(list != null){
            for (int i=0;i<list.size();i++){
                if("10".equals(list.get(i).getT())){
                    names_list.add(list.get(i).getN());
                }else if("20".equals(list.get(i).getT())){
                }
            }
            names = new String[names_list.size()];
            for(int j=0;j<names_list.size();j++){
                names[j]=names_list.get(j);
            }
        }
        return names;
    }

    private void noNetState(String id) {
        // Closes the spinner after a failed detail request and reads the detail text cached for
        // this id by an earlier successful newsRequest.
        if (mProgressBar != null&&mProgressBar.isShowing()) {
            mProgressBar.dismiss();
        }
        String strIn = FileUtilCache.readNewsFile(activity, "newsDetail_" + id);
        if (!TextUtils.isEmpty(strIn)) {
        }
    }

    /**
     * Parses the detail XML into the newsDetailBean field. A non-empty contenttype leads to the
     * server id lookup in requsetNewsLocalId; without one, only the spinner is closed.
     */
    @TargetApi(11)
    private void xmlDataWork(String result, String url, String id) {

        newsDetailBean = new XmlParse().NewsDetailsDataWork(result);

        if (newsDetailBean != null) {
            String urlId = url.substring(0, url.lastIndexOf("/"));
            String contenttype = newsDetailBean.getContenttype();
            if (!TextUtils.isEmpty(contenttype)) {
                int contentType = Integer.parseInt(contenttype);

                String columnId = newsDetailBean.getNewsShareUrl().substring(1, newsDetailBean.getNewsShareUrl().length());

                requsetNewsLocalId(id, url);

            } else {
                if (mProgressBar != null&&mProgressBar.isShowing()) {
                    mProgressBar.dismiss();
                }
            }
        }
    }

    private void requsetNewsLocalId(final String id, final String url) {
        final NewsDetailBean newsDetailBean = this.newsDetailBean;// 回调时字段可能已是另一条新闻的详情
        // First asks getNewId.action for the server's id of this wcmnid. A "success" code stores
        // the returned id; otherwise, data equal to "0" triggers registration through
        // addNew.action, whose "success" reply stores the new id.
        RequestParams params =new RequestParams();
        params.addBodyParameter("wcmnid",id);
        XutilsRequestUtil.requestParamsData(params, "https://app.news.example/wenjin/news/getNewId.action", new CallBackResponseContent() {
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
                        params.addBodyParameter("digest",newsDetailBean.getNewsDigest());
                        params.addBodyParameter("picture", newsDetailBean.getNewsImgUrl());
                        params.addBodyParameter("url", url);
                        // Sends whatever onResume last read, which is "" when no token is stored.
                        params.addBodyParameter("token", token);
                        // Sent as the epoch milliseconds returned by getStringToDate, written as a
                        // decimal string.
                        String time = getStringToDate(newsDetailBean.getNewsTime()) + "";
                        params.addBodyParameter("publishTime", time);
                        params.addBodyParameter("source", newsDetailBean.getNewsSource());
                        params.addBodyParameter("columnId", newsDetailBean.getColumnId());
                        params.addBodyParameter("shareUrl", newsDetailBean.getNewsShareUrl());

                        XutilsRequestUtil.requestParamsData(params, "https://app.news.example/wenjin/news/addNew.action", new CallBackResponseContent() {
                            @Override
                            public void getResponseContent(String result) {
                                SignDaysBean addNewsIdBean = null;
                                try {
                                    addNewsIdBean = gson.fromJson(result, SignDaysBean.class);
                                } catch (JsonSyntaxException e) {// 回复不是 JSON 时同上
                                    e.printStackTrace();
                                }
                                if (addNewsIdBean != null) {
                                    if (addNewsIdBean.getCode().equals("success")) {
                                        LocalNewsId = addNewsIdBean.getData();
                                    }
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
     * Parses the day written as yyyy-MM-dd at the start of the news time (opertime). If parsing
     * fails it returns the current time in milliseconds.
     */
    public static long getStringToDate(String time) {
        // parse reads only the leading yyyy-MM-dd text, so the result is local midnight of that
        // day in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Starts as the current time, so a ParseException leaves that time as the result.
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

}
