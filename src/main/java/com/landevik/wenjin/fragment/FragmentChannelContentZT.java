/*
 * Shows the list of topic channels for one tab. On creation it reads a base URL and a cache key
 * from the fragment arguments. When offline it loads the channel list saved in zhuanti.xml; when
 * online it fetches lmt.txt and compares it with the stamp stored in shared preferences, then
 * either reuses that file or downloads channels.xml. A good download is parsed by its "c" tags,
 * saved with its stamp, and bound to a new ZhuanTiListAdapter whose rows open ZTSDItemActivity.
 * Other helpers keep per-page channel lists, carousel lists and ads in the NewsManage database and
 * place ads on every third row. Refresh and load-more run after a two-second delay on the
 * fragment's Handler.
 */
package com.landevik.wenjin.fragment;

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

import com.landevik.wenjin.adapter.ZhuanTiListAdapter;
import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.dao.NewsManage;
import com.landevik.wenjin.entity.AdBean;
import com.landevik.wenjin.entity.ChannelShowBean;
import com.landevik.wenjin.entity.CommonNumBean;
import com.landevik.wenjin.entity.LunBoViewBean;
import com.landevik.wenjin.entity.NewsItemBean;
import com.landevik.wenjin.entity.NewsItemIndexAdBean;
import com.landevik.wenjin.entity.NewsItemShowCommonBean;
import com.landevik.wenjin.ui.ZTSDItemActivity;
import com.landevik.wenjin.util.FileUtilCache;
import com.landevik.wenjin.util.NetUtil;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.StringUtil;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.XmlParse;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.landevik.wenjin.widget.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.calbedor.taihang.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个是专题、图说的Fragment类
 */
public class FragmentChannelContentZT extends BaseFragment implements CallBackResponseContent, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    //加载两种头部轮播图的数据
    private final List<LunBoViewBean> mHeadImageList = new ArrayList<LunBoViewBean>();
    /**
     * Text-carousel rows; workHead fills it when its type argument is 1, and mHeadImageList above
     * is filled when the type is 0.
     */
    private final List<LunBoViewBean> mHeadTextList = new ArrayList<LunBoViewBean>();
    /**
     * Injected by ViewUtils.inject in onCreateView, so it is null until that call has run.
     */
    @ViewInject(R.id.xlist_channel_content)
    private XListView mListView;
    /**
     * Created only in initTabChannel; updateCacheData calls notifyDataSetChanged on it, so that
     * method needs initTabChannel to have run first.
     */
    private ZhuanTiListAdapter mAdapter;
    /**
     * Base URL from the "url" argument; every request appends a relative path to it, such as
     * "lmt.txt", "channels.xml" or "sylbt/documents.xml".
     */
    private String urlRequest;
    /**
     * Channel rows used by the paged and database-cache paths; addAdBeanShow builds
     * mNewsAdDataList from it one entry per row.
     */
    private List<ChannelShowBean> mIndexShowDataList = new ArrayList<>();
    /**
     * Ads to interleave, refilled from the "indexAd" database table before each rebuild;
     * addAdBeanShow takes them in order.
     */
    private List<AdBean> newsAdlist = new ArrayList<>();
    /**
     * Parallel to mIndexShowDataList: entry i says whether row i shows an ad, and which ad.
     */
    private List<NewsItemIndexAdBean> mNewsAdDataList = new ArrayList<>();
    /**
     * refreshTiem holds the last lmt.txt stamp. getResponseContent stores it in preferences only
     * after channels.xml parses to a non-empty list, so a failed download keeps the old stamp and
     * the next start fetches again.
     */
    private String refreshTiem, refreshTime;
    private NewsManage mNewsManage;
    /**
     * True while a load-more is under way. addCacheData uses it to choose between replacing the
     * first-page table and replacing the table of page countPage.
     */
    private boolean isLoadMore = false;
    //请求更多的页码
    private int countPage = 0;
    /**
     * Key from the "cache" argument. It names the first-page table, and with "myCountPage_" plus a
     * page number it names the tables for later pages.
     */
    private String cacheType;
    private boolean firstFlag = false;
    /**
     * Delays refresh and load-more work by two seconds through postDelayed.
     */
    private Handler mControlHandler = new Handler();
    /**
     * Every path that ends a load checks this for null and isShowing before calling dismiss.
     */
    private ProgressDialog mProgressBar;
    // 轮播图的类型
    public static final String HEAD_IMAG_CACHE = "headImage";
    /**
     * Database keys under which the image and text carousels are saved and read back.
     */
    public static final String HEAD_TEXT_CACHE = "headText";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //首页的主要容器listview view

        View view = inflater.inflate(R.layout.activity_zhuan_ti_su_di, container, false);

        // Must run before initView, because initView calls methods on mListView, which this call
        // injects.
        ViewUtils.inject(this, view);
        // 标题栏的“菜单”（clickShowSlidingMenu）只有专题速递页面能响应，在频道页里点它会崩溃，故隐藏
        ((View) view.findViewById(R.id.head_title).getParent()).setVisibility(View.GONE);

        firstFlag = true;

        //初始化

        initView();

        // Runs after initView because it needs urlRequest; getAdScanCount below needs mNewsManage,
        // which initView also sets.
        getBubdleData();

        //上报广告浏览
        getAdScanCount();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     *  获取缓存数据和服务器数据
     */
    private void getBubdleData() {
        // Only NETWORN_NONE counts as offline; any other state goes to the stamp check.
        int state = NetUtil.getNetworkState(activity);
        // 如果网络断开连接 加载本地缓存
        if(state == NetUtil.NETWORN_NONE){
            haveCacheData();
        }else {
            // 请求时间戳用于计算缓存是否更新
            requestTime(urlRequest);
        }
    }

    /**
     * 获取进度条
     * @return
     */
    private ProgressDialog getProgressBar(){
        // Builds a cancelable spinner dialog each call and returns it without storing it in
        // mProgressBar, so the caller has to assign and show it.
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage("正在加载专题中。。。");
        progress.setIndeterminate(false);
        progress.setCancelable(true);
        return progress;
    }

    /**
     * 有缓存有网络的时候判断两个时间戳
     * @param urlRequest
     */
    private void requestTime(final String urlRequest) {
        // 请求时间戳用于计算缓存是否更新
        XutilsRequestUtil.requestParamsData(urlRequest + "lmt.txt", new CallBackResponseContent() {

            @Override
            public void getResponseContent(String result) {

                // A null body is ignored, so neither a cache load nor a download follows. A
                // non-null body is kept in refreshTiem to be saved once the download succeeds.
                if (result != null) {
                    refreshTiem = result;
                    requsetData(urlRequest, result);
                }
            }



            @Override
            public void getFailContent(String result) {
                // When the stamp cannot be fetched, the saved channel file is shown instead, the
                // same as when offline.
                Log.e("获取文化时间戳----", result);
                haveCacheData();
            }
        });
    }

    /**
     * 获取缓存数据
     *
     */
    private void haveCacheData() {
        // 获取专题缓存
        String strIn = FileUtilCache.readSpecifyFile(activity, "zhuanti.xml");
        // zhuanti.xml holds the raw channels.xml body written by getResponseContent, so it is
        // parsed here with the same "c" tag.
        if (strIn != null) {

            List<ChannelShowBean> channelList = new XmlParse().getXmlList(StringUtil.string2InputStream(strIn), ChannelShowBean.class, "c");
            if (channelList != null && channelList.size()>0) {
                workChannelData(channelList);
            } else {
                // When the cache is missing or parses to nothing, the spinner is closed and a
                // toast asks the user to go online.
                if (mProgressBar!=null&&mProgressBar.isShowing()){
                    mProgressBar.dismiss();
                }
                ToastFactory.getToast(activity,"暂无缓存请联网").show();
            }

        } else {
            if (mProgressBar!=null&&mProgressBar.isShowing()){
                mProgressBar.dismiss();
            }
            ToastFactory.getToast(activity,"暂无缓存请联网").show();
        }
    }

    /**
     * 判断时间戳  走不同的分支
     * @param urlRequest     地址路径
     * @param time               服务器返回的是时间戳
     */
    private void requsetData(String urlRequest, String time) {

        //如果是将时间戳存入xml中的化 先取xml再比较时间戳

        String _time = SharePreferences.getTimeLimit("news_limit", activity, "zhuantiChannal", "0").toString();

        //如果服务器返回的时间戳和本地不相符就走网络更新

        if (time.equals(_time)) {
            //先读取本地的缓存
            String strIn = FileUtilCache.readSpecifyFile(activity, "zhuanti.xml");
            // Equal stamps mean the saved file is current, but a missing or empty file still falls
            // back to a download through this fragment's getResponseContent.
            if (strIn != null) {

                List<ChannelShowBean> channelList = new XmlParse().getXmlList(StringUtil.string2InputStream(strIn), ChannelShowBean.class, "c");
                if (channelList != null && channelList.size()>0) {
                    workChannelData(channelList);
                } else {
                    XutilsRequestUtil.requestParamsData(urlRequest + "channels.xml", this);
                }
            } else {
                XutilsRequestUtil.requestParamsData(urlRequest + "channels.xml", this);
            }

        } else {
            // A stamp that differs from the saved one means the server list has changed, so it is
            // downloaded again.
            XutilsRequestUtil.requestParamsData(urlRequest + "channels.xml", this);
        }
    }

    /**
     * 判断请求更新的时间戳  走不同的网络请求数据
     *
     * @param time
     */
    private void isRefresh(String time) {
        //获取存在xml文件里面的时间戳
        String _time = SharePreferences.getTimeLimit(cacheType, activity, cacheType, "0").toString();
        // Uses the cacheType preference key, not the "zhuantiChannal" key that requsetData(String,
        // String) checks.
        List<AdBean> adBeansCache = mNewsManage.getAdFromDB("indexAd");

        // Same stamp: both carousels are requested again, and haveNetCacheWork tries the stored
        // channel table before going to the network.
        if (time.equals(_time)) {
            getHeadImageData();
            getHeadTextData();

            haveNetCacheWork(adBeansCache);
        } else {
            // Different stamp: the rows are emptied and the ads reloaded before the first page is
            // requested again.
            if (mIndexShowDataList.size() > 0) {
                mIndexShowDataList.clear();
            }
            newsAdlist.clear();
            if (adBeansCache!=null&&adBeansCache.size()>0) {
                newsAdlist.addAll(adBeansCache);
            }
            //重载轮播图的数据
            getHeadImageData();
            getHeadTextData();
            //请求新的首页数据
            requsetData(urlRequest, 0);
        }
    }

    /**
     * 请求上拉更多数据
     *
     * @param urlRequest 请求url
     * @param index      请求数据的页码
     */
    private void upLoadMore(final String urlRequest, int index) {
        // Example: with cacheType "zt" and index 2, the page table key is "ztmyCountPage_2".
        List<AdBean> adBeansCache = mNewsManage.getAdFromDB("indexAd");
        int state = NetUtil.getNetworkState(activity);
        newsAdlist.clear();
        // Online, the stored ads are reloaded and the stored copy of this page is deleted, so the
        // lookup below falls through to a request. Offline, newsAdlist stays empty and a stored
        // page can still be shown.
        if (state != NetUtil.NETWORN_NONE) {
            if (adBeansCache!=null&&adBeansCache.size()>0) {
                newsAdlist.addAll(adBeansCache);
            }
            mNewsManage.deleteTableData(cacheType + "myCountPage_" + index);
        }

        // Page 0 is the first page, which refresh handles, so only later pages are looked up here.
        if (index > 0) {

            List<ChannelShowBean> newsBean = mNewsManage.getChannelsFromDB(cacheType + "myCountPage_" + index);
            if (newsBean!=null&&newsBean.size()>0) {

                // A stored page is appended only when some rows are already present; otherwise
                // nothing is shown and no request is made.
                if (mIndexShowDataList!=null&&mIndexShowDataList.size()>0) {
                    mIndexShowDataList.addAll(newsBean);
                    addAdBeanShow();
                    updateCacheData();
                }
            } else {
                requsetData(urlRequest, index);

            }

        }
    }

    /**
     * 加载新闻缓存数据轮播图显示缓存
     */
    private void haveNoCacheWork() {
        // Shows the stored first page with stored carousels. newsAdlist is cleared first, so
        // addAdBeanShow marks every row as plain with no ad.
        List<ChannelShowBean> newsBean = mNewsManage.getChannelsFromDB(cacheType);
        if (newsBean!=null && newsBean.size()>0){
            workHeadCache();
            if (mIndexShowDataList.size() > 0) {
                mIndexShowDataList.clear();
            }
            mIndexShowDataList.addAll(newsBean);
            newsAdlist.clear();
            addAdBeanShow();
            updateCacheData();
        }else{
            if (mProgressBar!=null&&mProgressBar.isShowing()){
                mProgressBar.dismiss();
            }
            ToastFactory.getToast(activity,"暂无缓存请联网").show();
        }
    }

    /**
     * 判断是否加载缓存中的数据
     *
     * @param adBeans
     */
    private void haveNetCacheWork(List<AdBean> adBeans) {
        /*
        从本地数据库读取缓存  文件名是cacheType
         */
        List<ChannelShowBean> newsBean = mNewsManage.getChannelsFromDB(cacheType);
        // The ads are set before addAdBeanShow runs, so the rebuilt rows can take them.
        newsAdlist.clear();
        if (adBeans!=null && adBeans.size()>0){
            newsAdlist.addAll(adBeans);
        }


        if (newsBean!=null && newsBean.size()>0) {
            if (mIndexShowDataList.size() > 0) {
                mIndexShowDataList.clear();
            }
            mIndexShowDataList.addAll(newsBean);
            addAdBeanShow();
            updateCacheData();
        } else {
            if (mIndexShowDataList.size() > 0) {
                mIndexShowDataList.clear();
            }
            // With no stored first page, the rows are emptied and the first page is requested.
            requsetData(urlRequest, 0);

        }

    }

    /**
     * 加载头部缓存数据
     */
    private void workHeadCache() {
        // Each stored carousel that has rows is shown; an empty one is requested again through
        // getHeadImageData or getHeadTextData.
        List<NewsItemShowCommonBean> headNewsImag = mNewsManage.getNewsFromDB(HEAD_IMAG_CACHE);
        List<NewsItemShowCommonBean> headNewsText = mNewsManage.getNewsFromDB(HEAD_TEXT_CACHE);
        if (headNewsImag!=null&&headNewsImag.size()>0) {
            if (mHeadImageList.size() > 0) {
                mHeadImageList.clear();
            }
            workHead(headNewsImag,0);
        }else{
            getHeadImageData();
        }
        if (headNewsText!=null&&headNewsText.size()>0) {
            if (mHeadTextList.size() > 0) {
                mHeadTextList.clear();
            }
            workHead(headNewsText,1);
        }else{
            getHeadTextData();
        }
    }

    /**
     * 初始化主要视图
     */
    private void initView() {
        // The fragment must be created with a bundle that has "url" and "cache", because this code
        // reads both without a null check on the bundle.
        Bundle bundle = getArguments();
        urlRequest = bundle.getString("url");
        cacheType = bundle.getString("cache");

        mNewsManage = NewsManage.getManage(activity.application.getSQLHelper());
        //注册刷新和下拉监听
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        // The fragment handles pull-down refresh and pull-up load-more through onRefresh and
        // onLoadMore.
        mListView.setXListViewListener(this);

        // This listener is replaced when initTabChannel sets its own on the same list view, since
        // an AdapterView keeps only one item-click listener.
        mListView.setOnItemClickListener(this);

    }


    /**
     * 判断是那种类型请求数据
     *
     * @param urlRequest  url
     * @param index      类型
     */
    private void requsetData(String urlRequest, int index) {
        String urlPath = "";
        // Both branches pick "channels.xml", so the page index does not change the URL; the answer
        // goes to this fragment's getResponseContent.
        if (index == 0) {
            urlPath = "channels.xml";
        } else {
            urlPath = "channels.xml";
        }
        XutilsRequestUtil.requestParamsData(urlRequest + urlPath, this);
    }



    /**
     * 改变数据
     *
     * @param news        新闻集合
     * @param commonNums  评论集合
     */
    private List<NewsItemShowCommonBean> updataHeadShow(List<NewsItemBean> news, List<CommonNumBean> commonNums) {
        //新建实例变量
        List<CommonNumBean> commonBeans = new ArrayList<CommonNumBean>();
        // Converts parsed news into display rows, each with a comment count matched by id.
        // Example: news ids [a, b] with comments [b:5] give counts "0" and "5". The carousel
        // callers pass null, so all their counts are "0".
        List<NewsItemShowCommonBean> myUpLoadList = new ArrayList<NewsItemShowCommonBean>();
        //循环该页数据
        for (int i = 0; i < news.size(); i++) {
            String newsId = news.get(i).getId();
            boolean isFlag = true;
            //如果有评论
            if (commonNums != null && commonNums.size() > 0) {
                //取出所有评论
                for (int j = 0; j < commonNums.size(); j++) {
                    String wcmnId = commonNums.get(j).getWcmnid();
                    //如果有相等ID的评论来圈聚评论集合
                    if (TextUtils.equals(newsId, wcmnId)) {//并把遍历开关置为true
                        // Each outer pass adds exactly one entry, either the match here or the
                        // zero bean below, so index i is always the end of the list and
                        // commonBeans.get(i) later lines up with news.get(i).
                        commonBeans.add(i, commonNums.get(j));
                        isFlag = true;
                        break;
                    } else {
                        // Stays false only if no later comment matches, because a match sets it
                        // back to true and breaks.
                        isFlag = false;
                    }
                }
            } else {
                isFlag = false;
            }
            //如果遍历后没有对应评论ID
            if (!isFlag) {
                CommonNumBean bean = new CommonNumBean();
                bean.setCommentnum("0");
                commonBeans.add(i, bean);
            }
        }
        if (myUpLoadList.size() > 0) {
            myUpLoadList.clear();
        }
        if (news.size() > 0) {
            for (int i = 0; i < news.size(); i++) {
                NewsItemBean newsItemBean = news.get(i);

                // The count taken from commonBeans is the only value that does not come from the
                // parsed news item.
                NewsItemShowCommonBean bean = new NewsItemShowCommonBean(newsItemBean.getId(), newsItemBean.getN(), newsItemBean.getAb(), newsItemBean.getAu(),
                        newsItemBean.getRt(), newsItemBean.getIc(), newsItemBean.getUrl(), newsItemBean.getTop(),
                        commonBeans.get(i).getCommentnum());
                myUpLoadList.add(bean);
            }
        }

        return myUpLoadList;
    }

    /**
     * 专题数据处理的方法
     *
     * @param news        新闻集合
     * @param commonNums  评论集合
     */
    private void upAdNewsdataShow(List<ChannelShowBean> news, List<CommonNumBean> commonNums) {
        //新建实例变量
        List<CommonNumBean> commonBeans = new ArrayList<CommonNumBean>();
        // Appends a copy of each row to mIndexShowDataList and collects the same copies as the new
        // page, then saves, rebuilds the ad layout and refreshes the view, in that order.
        List<ChannelShowBean> myUpLoadList = new ArrayList<ChannelShowBean>();
        //循环该页数据
        for (int i = 0; i < news.size(); i++) {
            String newsId = news.get(i).getId();
            boolean isFlag = true;
            //如果有评论
            if (commonNums != null && commonNums.size() > 0) {
                //取出所有评论
                for (int j = 0; j < commonNums.size(); j++) {
                    String wcmnId = commonNums.get(j).getWcmnid();
                    //如果有相等ID的评论来圈聚评论集合
                    if (TextUtils.equals(newsId, wcmnId)) {//并把遍历开关置为true
                        commonBeans.add(i, commonNums.get(j));
                        isFlag = true;
                        break;
                    } else {
                        isFlag = false;
                    }
                }
            } else {
                isFlag = false;
            }
            //如果遍历后没有对应评论ID
            if (!isFlag) {
                CommonNumBean bean = new CommonNumBean();
                bean.setCommentnum("0");
                commonBeans.add(i, bean);
            }
        }
        if (myUpLoadList.size() > 0) {
            myUpLoadList.clear();
        }
        if (news.size() > 0) {
            for (int i = 0; i < news.size(); i++) {
                ChannelShowBean newsItemBean = news.get(i);

                // Copies only id, name, type, stamp, icon and url into the new row.
                ChannelShowBean bean = new ChannelShowBean(newsItemBean.getId(), newsItemBean.getN(), newsItemBean.getT(),
                        newsItemBean.getLmt(), newsItemBean.getIc(), newsItemBean.getUrl());
                mIndexShowDataList.add(bean);
                myUpLoadList.add(bean);
            }
        }

        // The full list replaces the first-page table, and the new page alone replaces its page
        // table when isLoadMore is set.
        addCacheData(mIndexShowDataList, myUpLoadList);
        addAdBeanShow();

        updateCacheData();
    }

    /*
    根据下拉加载更多的时候
    初始化广告显示数据结构 将其广告数据和新闻数据合并
     */
    private void addAdBeanShow() {
        // Rebuilt from scratch on each call, so its length always equals the number of channel
        // rows.
        if (mNewsAdDataList.size() > 0) {
            mNewsAdDataList.clear();
        }
        if (mIndexShowDataList.size() > 0 && newsAdlist.size() > 0) {
            // 广告数据的索引
            int count = 0;
            for (int i = 0; i < mIndexShowDataList.size(); i++) {
                // Selects rows 2, 5, 8 and so on, one row in every three. Example: with seven rows
                // and one ad, row 2 gets the ad, row 5 finds no ad left, and all other rows are
                // plain.
                if (i > 1 && (i + 1) % 3 == 0) {
                    //3的整数倍的                         提取新闻实体类                           实体类中有图片（可点击连接）
                    ChannelShowBean bean = mIndexShowDataList.get(i);
                    NewsItemIndexAdBean newsItemIndexAdBean = new NewsItemIndexAdBean();
                    //如果广告把还有 扩展实体类  将true和广告实体类放参数
                    try {
                        // The ad index runs past the list once the ads are used up; the exception
                        // is caught and the row is marked as plain.
                        AdBean adBean = newsAdlist.get(count);
                        newsItemIndexAdBean.setIsShowAd(true);
                        newsItemIndexAdBean.setAdBean(adBean);
                        count++;
                    } catch (IndexOutOfBoundsException e) {
                        //如果广告不够            显但给false 说明是新闻  因为广告摆在新闻中间是有间隔的
                        newsItemIndexAdBean.setIsShowAd(false);
                    } finally {
                        // Runs whether or not an ad was found, so every selected row still gets
                        // one entry.
                        mNewsAdDataList.add(newsItemIndexAdBean);
                    }
                } else {
                    //不是整数倍的不将显示广告
                    //                         提取新闻实体类                         实体类中有图片（可点击连接）
                    ChannelShowBean bean = mIndexShowDataList.get(i);
                    NewsItemIndexAdBean newsItemIndexAdBean = new NewsItemIndexAdBean();
                    newsItemIndexAdBean.setIsShowAd(false);
                    mNewsAdDataList.add(newsItemIndexAdBean);
                }
            }
        } else if (mIndexShowDataList.size() > 0) {
            //如果有新闻没广告的话
            for (int i = 0; i < mIndexShowDataList.size(); i++) {
                //                         提取新闻实体类                         实体类中有图片（可点击连接）
                ChannelShowBean bean = mIndexShowDataList.get(i);
                NewsItemIndexAdBean newsItemIndexAdBean = new NewsItemIndexAdBean();
                newsItemIndexAdBean.setIsShowAd(false);
                mNewsAdDataList.add(newsItemIndexAdBean);
            }
        }
    }

    /**
     * 将数据添加到数据库中和集合中显示
     *
     * @param list
     */
    private void addCacheData(List<ChannelShowBean> list, List<ChannelShowBean> upLoadList) {
        // Both tables are read up front; a non-null result is treated as a cache that must be
        // deleted before saving.
        List<ChannelShowBean> beanCaches = mNewsManage.getChannelsFromDB(cacheType);
        List<ChannelShowBean> upBeanCaches = mNewsManage.getChannelsFromDB(cacheType + "myCountPage_" + countPage);
        //如果不是上拉加载更多画对数据库进行相应的更新，,,否则划直接加在上面
        if (!isLoadMore) {
            //有缓存删掉缓存
            if (beanCaches != null) {
                //删除表数据
                boolean s = mNewsManage.deleteTableData(cacheType);
                // A failed delete skips the save and shows a toast, so the old first page stays in
                // the database.
                if (s) {
                    mNewsManage.saveChannelToDB(list,cacheType);

                } else {
                    ToastFactory.getToast(activity, "更新缓存失败！").show();
                }
            } else {
                mNewsManage.saveChannelToDB(list,cacheType);
            }
        } else {
            //不是第一次肯定是存在缓存中哪一个页码的实体类
            if (countPage > 0) {
                // For later pages a failed delete skips the save with no toast, and the old page
                // stays.
                if (upBeanCaches != null) {
                    boolean isDelete = mNewsManage.deleteTableData(cacheType + "myCountPage_" + countPage);
                    if (isDelete) {
                        mNewsManage.saveChannelToDB(upLoadList, cacheType + "myCountPage_" + countPage);
                    }
                } else {
                    //如果没有就直接存加入数据库
                    mNewsManage.saveChannelToDB(upLoadList, cacheType + "myCountPage_" + countPage);
                }
            }
        }
    }

    /**
     * Closes the spinner and tells the adapter to redraw. mAdapter must already exist, which only
     * initTabChannel ensures.
     */
    private void updateCacheData() {
        //更新完成后界面提示动画消失！
        if (mProgressBar!=null&&mProgressBar.isShowing()){
            mProgressBar.dismiss();
        }

        //通知数据更新
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 头部数据请求专用 轮播图
     */

    /**
     * 获取轮播的数据
     */
    private void getHeadImageData() {
        //头部图片
        XutilsRequestUtil.requestParamsData(urlRequest + "sylbt/documents.xml", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) {
                // An empty body changes nothing, but the spinner is still closed below.
                if (!TextUtils.isEmpty(result)) {
                    // 解析xml
                    List<NewsItemBean> mIndexImageList = new XmlParse().getXmlList(StringUtil.string2InputStream(result),
                            NewsItemBean.class, "d");
                    if (mIndexImageList!=null&&mIndexImageList.size()>0) {
                        // Passes null comments, so every carousel entry gets the count "0".
                        List<NewsItemShowCommonBean> list = updataHeadShow(mIndexImageList, null);
                        if (list!=null&&list.size()>0) {
                            // 添加缓存和显示头部图片
                            addHeadCacheData(list, HEAD_IMAG_CACHE);
                            if (mHeadImageList.size() > 0) {
                                mHeadImageList.clear();
                            }
                            workHead(list,0);
                        }
                    }

                }
                if (mProgressBar!=null&&mProgressBar.isShowing()){
                    mProgressBar.dismiss();
                }
            }

            @Override
            public void getFailContent(String result) {
                // On failure the stored carousels are used; workHeadCache requests again any
                // carousel whose stored copy is empty.
                workHeadCache();
                if (mProgressBar!=null&&mProgressBar.isShowing()){
                    mProgressBar.dismiss();
                }
            }
        });

    }

    /*
           获取轮播文字地址
             */
    private void getHeadTextData() {
        // Same flow as getHeadImageData, but for text-carousel entries under HEAD_TEXT_CACHE.
        XutilsRequestUtil.requestParamsData(urlRequest + "sywzlb/documents.xml", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) {
                if (!TextUtils.isEmpty(result)) {

                    List<NewsItemBean> mIndexTextList = new XmlParse().getXmlList(StringUtil.string2InputStream(result),
                            NewsItemBean.class, "d");
                    // Unlike the image version, the parsed list goes to updataHeadShow without a
                    // null or size check.
                    List<NewsItemShowCommonBean> list = updataHeadShow(mIndexTextList, null);

                    if (list!=null&&list.size()>0) {
                        // 添加缓存和显示头部文字
                        addHeadCacheData(list, HEAD_TEXT_CACHE);
                        if (mHeadTextList.size() > 0) {
                            mHeadTextList.clear();
                        }
                        workHead(list,1);
                    }
                }
                if (mProgressBar!=null&&mProgressBar.isShowing()){
                    mProgressBar.dismiss();
                }
            }

            @Override
            public void getFailContent(String result) {
                workHeadCache();
                if (mProgressBar!=null&&mProgressBar.isShowing()){
                    mProgressBar.dismiss();
                }
            }
        });
    }

    /**
     * 添加头部缓存
     *
     * @param list
     * @param cacheType
     */
    private void addHeadCacheData(List<NewsItemShowCommonBean> list, String cacheType) {
        // Replaces the stored carousel for the given key. A failed delete keeps the old rows and
        // shows a toast.
        List<NewsItemShowCommonBean> beanCaches = mNewsManage.getNewsFromDB(cacheType);

        if (beanCaches != null) {
            //有缓存删掉缓存
            //删除表数据
            boolean s = mNewsManage.deleteTableData(cacheType);

            if (s) {
                mNewsManage.saveNewsToDB(list, cacheType);
            } else {
                ToastFactory.getToast(activity, "更新头部缓存失败！").show();
            }
        } else {
            mNewsManage.saveNewsToDB(list, cacheType);
        }
    }

    /**
     * 将头部新闻转换为轮播数据
     *
     * @param list
     * @param type 0 为图片轮播，1 为文字轮播
     */
    private void workHead(List<NewsItemShowCommonBean> list, int type) {
        //循环加载新闻头部新闻+图片+名称
        for (int i = 0; i < list.size(); i++) {

            //获取新闻实体类 加载图片
            NewsItemShowCommonBean bean = list.get(i);
            // Appends without clearing; callers clear the target list first so entries are not
            // repeated. A type other than 0 or 1 builds the item but adds it nowhere.
            LunBoViewBean item = new LunBoViewBean(bean.getIcs(), bean.getNs(), bean.getAbs(), bean.getRt(),
                    bean.getId(), bean.getN(), bean.getUrl(), bean.getIc(), bean.getAb(),bean.getCommonNum());

            //加载到集合中
            if (type == 0) {
                mHeadImageList.add(item);
            } else if (type == 1) {
                mHeadTextList.add(item);
            }
        }
    }
    /**
     * 频道栏数据请求
     */

    /**
     * 新建TAB新闻列表适配器
     */
    private void initTabChannel(final List<ChannelShowBean> list) {
        // Binds the list it is given directly, not mIndexShowDataList, so a click here indexes the
        // channel list just downloaded or read from the file.
        mAdapter = new ZhuanTiListAdapter(list, activity);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list != null && list.size() > 0) {
                    //获取新闻实体类 加载图片
                    ChannelShowBean bean = list.get((int) id);
                    String url = bean.getUrl();
                    String newsId = bean.getId();
                    String imgurl = bean.getIc();

                    Intent intent = new Intent(activity, ZTSDItemActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("id", newsId);
                    intent.putExtra("imgurl", imgurl);
                    // Gives the detail screen its own cache key per topic, built from "zhuanti_"
                    // and the topic id.
                    intent.putExtra("cacheType", "zhuanti_"+newsId);
                    activity.startActivity(intent);
                }
            }
        });
    }

    private void workChannelData(List<ChannelShowBean> list) {
        //如果存在缓存
        if (mProgressBar!=null&&mProgressBar.isShowing()){
            mProgressBar.dismiss();
        }
        // Closes any spinner, then builds a new adapter, so each load replaces the whole list view
        // content.
        int dataSize=list.size();
        initTabChannel(list);
    }

    /**
     * 网络请求回调，获取数据数据之后调用
     *
     * @param result
     */
    @Override
    public void getResponseContent(String result) {
        // An empty body does nothing, so the spinner stays open in that case.
        if (!TextUtils.isEmpty(result)) {
            List<ChannelShowBean> channelList = new XmlParse().getXmlList(StringUtil.string2InputStream(result),
                    ChannelShowBean.class, "c");

            // The stamp and the raw XML are saved only after a non-empty parse, so a bad response
            // never overwrites a good cache.
            if (channelList != null && channelList.size()>0) {
                // 保存时间戳
                SharePreferences.setTimeLimit("news_limit", activity,
                        "zhuantiChannal", refreshTiem);
                //保存频道配置
                FileUtilCache.writeSpecifyFile(activity, "zhuanti.xml", result);

                workChannelData(channelList);
            }else{
                if (mProgressBar!=null&&mProgressBar.isShowing()){
                    mProgressBar.dismiss();
                }
            }
        }

    }

    @Override
    public void getFailContent(String result) {
        // A failed channel download closes the spinner and logs; it does not fall back to the file
        // cache.
        if (mProgressBar!=null&&mProgressBar.isShowing()){
            mProgressBar.dismiss();
        }
        Log.e("获取城事数据----", result);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resets paging so the next load replaces page 0, then runs the full stamp check again.
        mControlHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoadMore) {
                    isLoadMore = false;
                }
                // 用于请求url的标记
                countPage = 0;
                //重新加载   //只刷新第一页的数据
                requestTime(urlRequest);
                //刷新结束提示时间
                onLoad();
            }
        }, 2000);

    }

    /**
     * 加载第几页
     */
    @Override
    public void onLoadMore() {
        // Increments the page first, so the first load-more asks for page 1.
        mControlHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //记载更多的背景页数递增
                countPage++;
                isLoadMore = true;
                // With no rows in mIndexShowDataList, the page number still advances but nothing
                // is loaded.
                if (mIndexShowDataList.size() > 0) {
                    //加载更多的方法
                    upLoadMore(urlRequest, countPage);
                }
                onLoad();
            }
        }, 2000);
    }

    /**
     * 完成刷新结束动画  结束界面提示
     */
    private void onLoad() {
        // Stops both indicators whichever gesture started them, then stamps the header with the
        // current time, such as "14:05:09".
        mListView.stopRefresh();
        mListView.stopLoadMore();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        String time = df.format(new Date());
        mListView.setRefreshTime(time);
    }

    @OnItemClick(R.id.xlist_channel_content)
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Used only while this fragment is still the item-click listener, before initTabChannel
        // replaces it. Unlike that listener, it sends no cacheType extra.
        if (mIndexShowDataList != null && mIndexShowDataList.size() > 0) {
            //获取新闻实体类 加载图片
            ChannelShowBean bean = mIndexShowDataList.get((int) id);
            String url = bean.getUrl();
            String newsId = bean.getId();
            String imgurl = bean.getIc();

            Intent intent = new Intent(activity, ZTSDItemActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("id", newsId);
            intent.putExtra("imgurl", imgurl);
            activity.startActivity(intent);
        }
    }

    //=================主页广告数据统计====================
    /**
     * 上报缓存广告的浏览量
     */
    private void getAdScanCount() {
        // Reports every stored ad as viewed in one request. Example: stored ids 3, 7 and 9 are
        // joined as "3,7,9,", and the trailing comma is cut off to send "aids=3,7,9".
        List<AdBean> adBeansCache = mNewsManage.getAdFromDB("indexAd");
        String aId = "";
        // With no stored ads the joined string would be empty and the substring call would go
        // below zero, so the request is made only when ads exist.
        if (adBeansCache!=null&&adBeansCache.size()>0) {
            for (int i = 0; i < adBeansCache.size(); i++) {
                aId += adBeansCache.get(i).getAid()+",";
            }
            aId = aId.substring(0,aId.length()-1);
            RequestParams params = new RequestParams();
            params.addBodyParameter("aids", aId);
            //请求统计浏览量
            XutilsRequestUtil.requestParamsData(params,"https://app.newsapp.example/ad/showAd.action",new CallBackResponseContent(){

                @Override
                public void getResponseContent(String result) {
                    if (!TextUtils.isEmpty(result)){
                        try {
                            // Only the code "success" is logged. A body without a "code" field
                            // throws JSONException, which is printed and ignored.
                            String code = new JSONObject(result).getString("code");
                            if ("success".equals(code)){
                                Log.i("首页广告浏览成功----","已浏览该广告");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Both callbacks also close the spinner, so this report can end a spinner
                    // started by another load.
                    if (mProgressBar!=null&&mProgressBar.isShowing()){
                        mProgressBar.dismiss();
                    }
                }

                @Override
                public void getFailContent(String result) {
                    Log.e("首页广告浏览失败----",result);
                    if (mProgressBar!=null&&mProgressBar.isShowing()){
                        mProgressBar.dismiss();
                    }
                }
            });
        }
    }
}
