/*
 * Shows a pull-to-refresh list of topic channels read from a base URL in the launching Intent, and
 * opens ZTSDItemActivity for a tapped row. onCreate shows a loading dialog and reads the extras.
 * Each onResume parses the cached zhuanti.xml when offline; online, it fetches lmt.txt and
 * compares that timestamp with the stored one to choose between that file and a fresh
 * channels.xml, whose parsed list becomes a new adapter. onResume also posts the stored ads' ids
 * to the ad-view endpoint. Further methods keep channel pages, header carousels and ad slots in
 * the NewsManage database, sharing mIndexShowDataList, newsAdlist, countPage and isLoadMore.
 */
package com.landevik.wenjin.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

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
import com.landevik.wenjin.util.FileUtilCache;
import com.landevik.wenjin.util.NetUtil;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.StringUtil;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.XmlParse;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.landevik.wenjin.widget.CustomSlidingMenuView;
import com.landevik.wenjin.widget.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.slidingmenu.lib.SlidingMenu;
import com.calbedor.taihang.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout comes from the ContentView annotation, and the annotated views are filled only by
 * ViewUtils.inject in onCreate. Implementing CallBackResponseContent lets channels.xml requests
 * pass this activity as their callback, so those downloads end in getResponseContent or
 * getFailContent here.
 */
@ContentView(R.layout.activity_zhuan_ti_su_di)
public class ZhuanTiSuDiActivity extends BaseActivity
        implements CallBackResponseContent,XListView.IXListViewListener,AdapterView.OnItemClickListener{

    /**
     * Created anew in initTabChannel for each channel list, so it is null until the first list is
     * shown; updateCacheData calls notifyDataSetChanged on it.
     */
    private ZhuanTiListAdapter mAdapter;

    @ViewInject(R.id.xlist_channel_content)
    private XListView mListView;
    private NewsManage mNewsManage;
    @ViewInject(R.id.head_title)
    private TextView mTitle;
    /**
     * Built by CustomSlidingMenuView in initSlidingMenu; clickShowSlidingMenu toggles it, and the
     * back key closes it before leaving the screen.
     */
    protected SlidingMenu mSlidingMenu;
    /**
     * Created and shown in initSlidingMenu during onCreate. Every load path dismisses it only if
     * it exists and is showing, so repeated dismiss calls do nothing.
     */
    private ProgressDialog mProgressBar;
    /**
     * From the "cache" extra; used as the database key for the first channel page and as the
     * prefix of page keys such as cacheType + "myCountPage_2".
     */
    private String cacheType;
    private String refreshTime;
    /**
     * The timestamp last read from lmt.txt; getResponseContent stores it under
     * "news_limit"/"zhuantiChannal" only after channels.xml parses into at least one channel.
     */
    private String refreshTiem;
    /**
     * Base URL from the "url" extra; file names such as lmt.txt and channels.xml are appended to
     * it with no separator added.
     */
    private String urlRequest;
    /**
     * Database keys for the header image and text lists. workHeadCache reads the same two keys as
     * string literals, so changing these values splits reads from writes.
     */
    public static final String HEAD_IMAG_CACHE = "headImage";
    public static final String HEAD_TEXT_CACHE = "headText";
    private final List<LunBoViewBean> mHeadImageList = new ArrayList<LunBoViewBean>();
    private final List<LunBoViewBean> mHeadTextList = new ArrayList<LunBoViewBean>();
    /**
     * Channels used for paging and ad placement: upAdNewsdataShow appends each downloaded page
     * here, and the database paths replace its contents. onLoadMore only asks for a page when this
     * list is non-empty.
     */
    private List<ChannelShowBean> mIndexShowDataList = new ArrayList<ChannelShowBean>();
    /**
     * Ads from the "indexAd" table, handed out in order by addAdBeanShow.
     */
    private List<AdBean> newsAdlist = new ArrayList<AdBean>();
    /**
     * Parallel to mIndexShowDataList, with one entry per channel, rebuilt by addAdBeanShow; an
     * entry carries an ad only where isShowAd is true.
     */
    private List<NewsItemIndexAdBean> mNewsAdDataList = new ArrayList<NewsItemIndexAdBean>();

    /**
     * True after a load-more and false after a refresh. addCacheData uses it to store either the
     * whole list under cacheType or only the new page under its page key.
     */
    private boolean isLoadMore = false;
    /**
     * Number of load-more pages asked for since the last refresh; incremented before each page
     * request and reset to 0 by onRefresh.
     */
    private int countPage = 0;
    private boolean firstFlag = false;

    /**
     * Created while the activity is constructed on the main thread, so the delayed refresh and
     * load-more work posted here runs there and may touch views.
     */
    private Handler mControlHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any annotated view is used; mTitle and mListView are null until this
        // injects them.
        ViewUtils.inject(this);
        mTitle.setText("专题速递");
        firstFlag = true;
        // initSlidingMenu creates and shows the progress dialog, which the loads started later in
        // onResume dismiss.
        initSlidingMenu();
        initView();
    }
    @Override
    public void onResume() {
        super.onResume();
        getBubdleData();
        getAdScanCount();
    }
    /**
     * Toggles the sliding menu: the content is shown if the menu is open, otherwise the menu
     * opens.
     */
    public void clickShowSlidingMenu(View view) {
        if (mSlidingMenu.isMenuShowing()) {
            mSlidingMenu.showContent();
        } else {
            mSlidingMenu.showMenu();
        }
    }
    /**
     * Reads the "url" extra again before each load. With no network the file cache is used;
     * otherwise the server timestamp decides whether to download.
     */
    private void getBubdleData() {
        Intent intent = this.getIntent();
        urlRequest=intent.getStringExtra("url");

        int state = NetUtil.getNetworkState(activity);
        if (state == NetUtil.NETWORN_NONE) {
            haveCacheData();
        } else {
            requestTime(urlRequest);
        }
    }
    /**
     * Builds a cancelable spinner dialog; no cancel listener is set, so cancelling only hides the
     * dialog and leaves any request running.
     */
    private ProgressDialog getProgressBar(){
        ProgressDialog mypDialog=new ProgressDialog(activity);
        mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mypDialog.setMessage("正在加载专题中。。。");
        mypDialog.setIndeterminate(false);
        mypDialog.setCancelable(true);
        return mypDialog;
    }

    /**
     * First step of an online load: lmt.txt holds the server's current timestamp. A failed request
     * falls back to the zhuanti.xml file cache; a success records the body in refreshTiem and
     * passes it to the timestamp comparison.
     */
    private void requestTime(final String urlRequest) {
        XutilsRequestUtil.requestParamsData(urlRequest + "lmt.txt",new CallBackResponseContent() {
            @Override
            public void getFailContent(String content) {
                Log.e("获取文化时间戳----", content);
                haveCacheData();
            }
            @Override
            public void getResponseContent(String content) {
                // A null body starts no request, so the loading dialog stays up until the user
                // cancels it.
                if (content != null) {
                    refreshTiem = content;
                    requsetData(urlRequest, content);
                }
            }
        });
    }
    /**
     * Offline path: parses the "c" elements of zhuanti.xml into channels and shows them. A missing
     * file, or a file with no channels, dismisses the dialog and shows a toast asking the user to
     * connect.
     */
    private void haveCacheData() {
        String strIn = FileUtilCache.readSpecifyFile(activity, "zhuanti.xml");
        if (strIn != null) {
            XmlParse mXmlParse = new XmlParse();
            List<ChannelShowBean> channelList = mXmlParse.getXmlList(StringUtil.string2InputStream(strIn), ChannelShowBean.class,
                    "c");
            if (channelList != null && channelList.size() > 0) {
                workChannelData(channelList);
            } else {
                if (mProgressBar != null && mProgressBar.isShowing()) {
                    mProgressBar.dismiss();
                }
                ToastFactory.getToast(activity, "暂无缓存请联网").show();
            }

        } else {
            if (mProgressBar != null && mProgressBar.isShowing()) {
                mProgressBar.dismiss();
            }
            ToastFactory.getToast(activity, "暂无缓存请联网").show();
        }
    }
    /**
     * The String overload is the timestamp check. A timestamp equal to the one stored under
     * "news_limit"/"zhuantiChannal" (default "0") reuses zhuanti.xml. Otherwise, or if that file is
     * missing or parses to nothing, channels.xml is downloaded and handled by this activity's
     * getResponseContent.
     */
    private void requsetData(String urlRequest, String time) {
        // The stored value defaults to "0", so on a first run any server timestamp other than "0"
        // leads to a download. The Object result is compared through its toString.
        Object _time = SharePreferences.getTimeLimit("news_limit", activity, "zhuantiChannal", "0");
        if (time.equals(_time.toString())) {
            String strIn = FileUtilCache.readSpecifyFile(activity, "zhuanti.xml");
            if (strIn != null) {
                XmlParse mXmlParse = new XmlParse();
                List<ChannelShowBean> channelList = mXmlParse.getXmlList(StringUtil.string2InputStream(strIn),
                        ChannelShowBean.class, "c");
                if (channelList != null && channelList.size() > 0) {
                    workChannelData(channelList);
                } else {
                    XutilsRequestUtil.requestParamsData(urlRequest + "channels.xml", this);
                }
            } else {
                XutilsRequestUtil.requestParamsData(urlRequest + "channels.xml", this);
            }
        } else {
            XutilsRequestUtil.requestParamsData(urlRequest + "channels.xml", this);
        }
    }
    /**
     * Compares a timestamp with the one stored under cacheType. When they are equal, the headers
     * are downloaded again and the channels come from the database along with the stored ads.
     * Otherwise the channel list is cleared, the ads are reloaded, and both the headers and
     * channels.xml are downloaded.
     */
    private void isRefresh(String time) {
        Object _time = SharePreferences.getTimeLimit(cacheType, activity, cacheType, "0");
        List<AdBean> adBeansCache = mNewsManage.getAdFromDB("indexAd");
        if (time.equals(_time.toString())) {
            getHeadImageData();
            getHeadTextData();
            haveNetCacheWork(adBeansCache);
        } else {
            if (mIndexShowDataList.size() > 0) {
                mIndexShowDataList.clear();
            }
            newsAdlist.clear();
            if (adBeansCache != null && adBeansCache.size() > 0) {
                newsAdlist.addAll(adBeansCache);
            }
            getHeadImageData();
            getHeadTextData();
            requsetData(urlRequest, 0);
        }
    }
    /**
     * Loads page index for load-more. Ads are reloaded from the database only when online;
     * offline, newsAdlist stays empty after the clear, so every row's ad entry has isShowAd false.
     */
    private void upLoadMore(String urlRequest, int index) {
        List<AdBean> adBeansCache = mNewsManage.getAdFromDB("indexAd");
        int state = NetUtil.getNetworkState(activity);
        newsAdlist.clear();
        if (state != NetUtil.NETWORN_NONE) {
            if (adBeansCache != null && adBeansCache.size() > 0) {
                newsAdlist.addAll(adBeansCache);
            }
            mNewsManage.deleteTableData(cacheType + "myCountPage_" + index);
        }
        if (index > 0) {
            List<ChannelShowBean> newsBean = mNewsManage
                    .getChannelsFromDB((cacheType + "myCountPage_" + index));
            if (newsBean != null && newsBean.size() > 0) {
                // A stored page is appended only when earlier rows are already shown; with an
                // empty list it is dropped and no request is made either.
                if (mIndexShowDataList != null && mIndexShowDataList.size() > 0) {
                    mIndexShowDataList.addAll(newsBean);
                    addAdBeanShow();
                    updateCacheData();
                }
            } else {
                // No stored page: channels.xml is requested again. index does not change the URL,
                // and the response is handled by getResponseContent.
                requsetData(urlRequest, index);
            }
        }
    }
    /**
     * Database-only load: shows the channels stored under cacheType and the stored headers.
     * newsAdlist is cleared before addAdBeanShow, so every row gets an entry with isShowAd false.
     * With nothing stored, it dismisses the dialog and shows the connect toast.
     */
    private void haveNoCacheWork() {
        List<ChannelShowBean> newsBean = mNewsManage.getChannelsFromDB(cacheType);
        if (newsBean != null && newsBean.size() > 0) {

            workHeadCache();
            if (mIndexShowDataList.size() > 0) {
                mIndexShowDataList.clear();
            }

            mIndexShowDataList.addAll(newsBean);
            newsAdlist.clear();
            addAdBeanShow();
            updateCacheData();

        } else {
            if (mProgressBar != null && mProgressBar.isShowing()) {
                mProgressBar.dismiss();
            }
            ToastFactory.getToast(activity, "暂无缓存请联网").show();
        }
    }
    /**
     * Shows the channels stored under cacheType with the given ads placed among them. If none are
     * stored, the shown list is emptied and channels.xml is requested.
     */
    private void haveNetCacheWork(List<AdBean> adBeans) {
        List<ChannelShowBean> newsBean = mNewsManage.getChannelsFromDB(cacheType);
        newsAdlist.clear();
        if (adBeans != null && adBeans.size() > 0) {
            newsAdlist.addAll(adBeans);
        }
        if (newsBean != null && newsBean.size() > 0) {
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
            requsetData(urlRequest, 0);
        }
    }
    /**
     * Fills each header list from the database and falls back to a download for any list with no
     * stored rows. The download failure handlers call this method again, so while downloads fail
     * and nothing is stored, the request is issued again each time.
     */
    private void workHeadCache() {
        List<NewsItemShowCommonBean> headNewsImag = mNewsManage.getNewsFromDB("headImage");
        List<NewsItemShowCommonBean> headNewsText = mNewsManage.getNewsFromDB("headText");
        if (headNewsImag != null && headNewsImag.size() > 0) {
            if (mHeadImageList.size() > 0) {
                mHeadImageList.clear();
            }
            // Type 0 fills mHeadImageList; the list is cleared first because workHead only
            // appends.
            workHead(headNewsImag, 0);
        } else {
            getHeadImageData();
        }
        if (headNewsText != null && headNewsText.size() > 0) {
            if (mHeadTextList.size() > 0) {
                mHeadTextList.clear();
            }
            workHead(headNewsText, 1);
        } else {
            getHeadTextData();
        }
    }
    /**
     * Reads the base URL and the cache key, gets the shared NewsManage from the application's SQL
     * helper, and turns on both pull gestures with this activity as listener.
     */
    private void initView() {
        Intent intent = this.getIntent();
        urlRequest=intent.getStringExtra("url");
        cacheType=intent.getStringExtra("cache");
        mNewsManage = NewsManage.getManage(activity.application.getSQLHelper());
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        // Sets this activity's onItemClick as the listener. initTabChannel later replaces it,
        // because the last call to setOnItemClickListener is the one that takes effect.
        mListView.setOnItemClickListener(this);
    }
    /**
     * Both branches build the same path, so index does not change the URL. The response goes to
     * this activity's getResponseContent, which also handles channels.xml from the timestamp
     * check.
     */
    private void requsetData(final String urlRequest, final int index) {
        String urlPath = "";
        if (index == 0) {
            urlPath ="channels.xml";
        } else {
            urlPath ="channels.xml";
        }
        XutilsRequestUtil.requestParamsData(urlRequest+urlPath, this);
    }
    /**
     * Pairs each news item with its comment count by matching getId to getWcmnid, using "0" when
     * no count matches or commonNums is null or empty, then builds one display bean per item. Both
     * header loaders pass null, so their counts are all "0".
     */
    private List<NewsItemShowCommonBean> updataHeadShow(
            List<NewsItemBean> news, List<CommonNumBean> commonNums) {
        List<CommonNumBean> commonBeans = new ArrayList<CommonNumBean>();
        List<NewsItemShowCommonBean> myUpLoadList = new ArrayList<NewsItemShowCommonBean>();
        for (int i = 0; i < news.size(); i++) {
            String newsId = news.get(i).getId();
            boolean isFlag=true;
            if (commonNums != null && commonNums.size() > 0) {
                for (int j = 0; j < commonNums.size(); j++) {
                    String wcmnId = commonNums.get(j).getWcmnid();
                    if (newsId.equals(wcmnId)) {
                        // Inserting at i keeps commonBeans aligned with news: each item adds
                        // exactly one bean, either here or in the default branch below, so index i
                        // always equals the current size.
                        commonBeans.add(i, commonNums.get(j));
                        isFlag=true;
                        break;
                    }
                    // Reached only on a miss. If no later entry matches, the flag stays false
                    // after the loop and the default bean with count "0" is added.
                    isFlag=false;
                }

            }else{
                isFlag=false;
            }
            if(!isFlag){
                CommonNumBean bean=new CommonNumBean();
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
                NewsItemShowCommonBean bean = new NewsItemShowCommonBean(
                        newsItemBean.getId(), newsItemBean.getN(),
                        newsItemBean.getAb(), newsItemBean.getAu(),
                        newsItemBean.getRt(), newsItemBean.getIc(),
                        newsItemBean.getUrl(), newsItemBean.getTop(),
                        commonBeans.get(i).getCommentnum());
                myUpLoadList.add(bean);
            }
        }
        return myUpLoadList;
    }
    /**
     * Appends one downloaded page to mIndexShowDataList, saves it through addCacheData, rebuilds
     * the ad slots and refreshes the adapter.
     */
    private void upAdNewsdataShow(List<ChannelShowBean> news,
                                  List<CommonNumBean> commonNums) {
        List<CommonNumBean> commonBeans = new ArrayList<CommonNumBean>();
        List<ChannelShowBean> myUpLoadList = new ArrayList<ChannelShowBean>();
        for (int i = 0; i < news.size(); i++) {
            String newsId = news.get(i).getId();
            boolean isFlag=true;
            if (commonNums != null && commonNums.size() > 0) {
                for (int j = 0; j < commonNums.size(); j++) {
                    String wcmnId = commonNums.get(j).getWcmnid();
                    if (newsId.equals(wcmnId)) {
                        commonBeans.add(i, commonNums.get(j));
                        isFlag=true;
                        break;
                    }
                    isFlag=false;
                }

            }else{
                isFlag=false;
            }
            if(!isFlag){
                CommonNumBean bean=new CommonNumBean();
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
                ChannelShowBean bean=new ChannelShowBean(newsItemBean.getId(),newsItemBean.getN(),newsItemBean.getT(),
                        newsItemBean.getLmt(), newsItemBean.getIc(),newsItemBean.getUrl());
                // Each copy goes to both lists: the shown list grows by the page, while
                // myUpLoadList holds only this page for the per-page cache.
                mIndexShowDataList.add(bean);
                myUpLoadList.add(bean);
            }
        }
        // The shown list is complete at this point, so both the cache save and the ad slots
        // rebuilt next cover the new page.
        addCacheData(mIndexShowDataList, myUpLoadList);
        addAdBeanShow();
        updateCacheData();
    }
    /**
     * Rebuilds mNewsAdDataList with one entry per channel. Ads are used in order and none repeats;
     * with no ads, every entry has isShowAd false.
     */
    private void addAdBeanShow() {
        int count = 0;
        if (mNewsAdDataList.size() > 0) {
            mNewsAdDataList.clear();
        }
        if (mIndexShowDataList.size() > 0 && newsAdlist.size() > 0) {
            for (int i = 0; i < mIndexShowDataList.size(); i++) {
                // every third item gets the next cached ad, as long as ads remain
                if (i > 1 && (i + 1) % 3 == 0) {
                    ChannelShowBean bean = mIndexShowDataList.get(i);
                    NewsItemIndexAdBean newsItemIndexAdBean = new NewsItemIndexAdBean();
                    // Example: 7 channels and 1 ad place the ad at index 2; at index 5, get(1)
                    // throws, so that slot is marked as having no ad. The finally block adds an
                    // entry in both cases, keeping the two lists the same length.
                    try {
                        AdBean adBean = newsAdlist.get(count);
                        newsItemIndexAdBean.setIsShowAd(true);
                        newsItemIndexAdBean.setAdBean(adBean);
                        count++;
                    } catch (IndexOutOfBoundsException e) {
                        newsItemIndexAdBean.setIsShowAd(false);
                    } finally {
                        mNewsAdDataList.add(newsItemIndexAdBean);
                    }
                } else {
                    ChannelShowBean bean = mIndexShowDataList.get(i);
                    NewsItemIndexAdBean newsItemIndexAdBean = new NewsItemIndexAdBean();
                    newsItemIndexAdBean.setIsShowAd(false);
                    mNewsAdDataList.add(newsItemIndexAdBean);
                }
            }
        } else if (mIndexShowDataList.size() > 0) {
            for (int i = 0; i < mIndexShowDataList.size(); i++) {
                ChannelShowBean bean = mIndexShowDataList.get(i);
                NewsItemIndexAdBean newsItemIndexAdBean = new NewsItemIndexAdBean();
                newsItemIndexAdBean.setIsShowAd(false);
                mNewsAdDataList.add(newsItemIndexAdBean);
            }
        }
    }
    /**
     * Saves channels to the database. On refresh, the whole shown list replaces the rows under
     * cacheType; on load-more with countPage above 0, only the new page replaces its own page key.
     * If deleteTableData returns false, the new rows are not saved: a refresh shows a toast, while
     * a page save stays silent.
     */
    private void addCacheData(List<ChannelShowBean> list,
                              List<ChannelShowBean> upLoadList) {
        List<ChannelShowBean> beanCaches = mNewsManage.getChannelsFromDB(cacheType);
        List<ChannelShowBean> upBeanCaches = mNewsManage.getChannelsFromDB((cacheType + "myCountPage_" + countPage));
        if (!isLoadMore) {
            if (beanCaches != null) {
                if (mNewsManage.deleteTableData(cacheType)) {
                    mNewsManage.saveChannelToDB(list, cacheType);
                } else {
                    ToastFactory.getToast(activity, "更新缓存失败！").show();
                }
            } else {
                mNewsManage.saveChannelToDB(list, cacheType);
            }
        } else {
            if (countPage > 0) {
                if (upBeanCaches != null) {
                    if (mNewsManage.deleteTableData(cacheType + "myCountPage_"
                            + countPage)) {
                        mNewsManage.saveChannelToDB(upLoadList, cacheType + "myCountPage_" + countPage);
                    }
                } else {
                    mNewsManage.saveChannelToDB(upLoadList, cacheType + "myCountPage_" + countPage);
                }

            }
        }
    }
    /**
     * Ends a database or page load: dismisses the dialog and redraws the list. mAdapter must
     * already exist, so this requires initTabChannel to have run.
     */
    private void updateCacheData() {
        if (mProgressBar != null && mProgressBar.isShowing()) {
            mProgressBar.dismiss();
        }
        mAdapter.notifyDataSetChanged();

    }
    /**
     * Downloads the image carousel from sylbt/documents.xml, parses its "d" elements, converts
     * them with zero comment counts, stores them under HEAD_IMAG_CACHE and rebuilds
     * mHeadImageList. An empty body or one with no items changes nothing; in every case the dialog
     * is dismissed.
     */
    private void getHeadImageData(){
        XutilsRequestUtil.requestParamsData(urlRequest+ "sylbt/documents.xml",new CallBackResponseContent() {
            @Override
            public void getFailContent(String content) {
                workHeadCache();
                if (mProgressBar != null && mProgressBar.isShowing()) {
                    mProgressBar.dismiss();
                }
            }
            @Override
            public void getResponseContent(String content) {
                if (!TextUtils.isEmpty(content)) {
                    XmlParse xmlParse = new XmlParse();
                    List<NewsItemBean> mIndexImageList = xmlParse.getXmlList(StringUtil.string2InputStream(content), NewsItemBean.class,
                            "d");
                    if (mIndexImageList != null && mIndexImageList.size() > 0) {
                        List<NewsItemShowCommonBean> list = updataHeadShow(mIndexImageList,null);
                        if (list != null && list.size() > 0) {
                            addHeadCacheData(list, HEAD_IMAG_CACHE);
                            if (mHeadImageList.size() > 0) {
                                mHeadImageList.clear();
                            }
                            workHead(list, 0);

                        }
                    }
                }
                if (mProgressBar != null && mProgressBar.isShowing()) {
                    mProgressBar.dismiss();
                }
            }
        });

    }
    /**
     * Same steps as the image loader, but for the text list at sywzlb/documents.xml, stored under
     * HEAD_TEXT_CACHE and kept in mHeadTextList.
     */
    private void getHeadTextData(){
        XutilsRequestUtil.requestParamsData(urlRequest + "sywzlb/documents.xml",new CallBackResponseContent() {
            @Override
            public void getFailContent(String content) {
                workHeadCache();
                if (mProgressBar != null && mProgressBar.isShowing()) {
                    mProgressBar.dismiss();
                }
            }
            @Override
            public void getResponseContent(String content) {
                if (!TextUtils.isEmpty(content)) {
                    XmlParse xmlParse = new XmlParse();
                    List<NewsItemBean> mIndexTextList = xmlParse.getXmlList(
                            StringUtil.string2InputStream(content), NewsItemBean.class,
                            "d");
                    List<NewsItemShowCommonBean> list = updataHeadShow(mIndexTextList,null);
                    if (list != null && list.size() > 0) {
                        addHeadCacheData(list, HEAD_TEXT_CACHE);
                        if (mHeadTextList.size() > 0) {
                            mHeadTextList.clear();
                        }
                        workHead(list, 1);
                    }
                }
                if (mProgressBar != null && mProgressBar.isShowing()) {
                    mProgressBar.dismiss();
                }
            }
        });
    }
    /**
     * Replaces the rows under the given key with the new header list. The parameter hides the
     * cacheType field, so header keys never touch the channel rows. A false return from
     * deleteTableData leaves the old rows in place and shows a toast.
     */
    private void addHeadCacheData(List<NewsItemShowCommonBean> list,
                                  String cacheType) {
        List<NewsItemShowCommonBean> beanCaches = mNewsManage.getNewsFromDB(cacheType);
        if (beanCaches != null) {
            if (mNewsManage.deleteTableData(cacheType)) {
                mNewsManage.saveNewsToDB(list, cacheType);
            } else {
                ToastFactory.getToast(activity, "更新头部缓存失败！")
                        .show();
            }
        } else {
            mNewsManage.saveNewsToDB(list, cacheType);
        }
    }
    /**
     * Converts display beans to carousel beans and appends them: type 0 to the image list, type 1
     * to the text list, and any other type to neither. Callers clear the target list first to
     * avoid duplicates.
     */
    private void workHead(List<NewsItemShowCommonBean> list, int type){
        for (int i = 0; i < list.size(); i++) {
            NewsItemShowCommonBean bean = list.get(i);
            LunBoViewBean item = new LunBoViewBean(bean.getIcs(), bean.getNs(),
                    bean.getAbs(), bean.getRt(), bean.getId(),
                    bean.getN(), bean.getUrl(), bean.getIc(), bean.getAb(),
                    bean.getCommonNum());
            if (type == 0) {
                mHeadImageList.add(item);
            } else if (type == 1) {
                mHeadTextList.add(item);
            }
        }

    }
    /**
     * Shows the given channels in a new adapter and installs a click listener over that same list,
     * replacing the earlier ones. The tapped row's url, id and image, plus a "zhuanti_"-prefixed
     * cache key, are passed to ZTSDItemActivity.
     */
    private void initTabChannel(final List<ChannelShowBean> list) {
        mAdapter = new ZhuanTiListAdapter(list, activity);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (list != null && list.size() > 0) {
                    // The row is looked up by the adapter's row id rather than by position.
                    ChannelShowBean bean = list.get((int) id);
                    String url = bean.getUrl();
                    String newsId = bean.getId();
                    String imgurl = bean.getIc();
                    Intent intent = new Intent(ZhuanTiSuDiActivity.this, ZTSDItemActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("id", newsId);
                    intent.putExtra("imgurl", imgurl);
                    intent.putExtra("cacheType", "zhuanti_" + newsId);
                    activity.startActivity(intent);
                }
            }
        });

    }
    /**
     * Receives every channel list from the file or the network: dismisses the dialog, then
     * rebuilds the adapter.
     */
    private void workChannelData(List<ChannelShowBean> list) {
        if (mProgressBar != null && mProgressBar.isShowing()) {
            mProgressBar.dismiss();
        }
        list.size();
        initTabChannel(list);
    }
    /**
     * The timestamp and zhuanti.xml are stored only after the XML yields at least one channel. A bad
     * response leaves the old timestamp, so the next check downloads again.
     */
    @Override
    public void getResponseContent(String content) {
        // An empty body does nothing, so the dialog stays until cancelled and the stored timestamp
        // stays unchanged.
        if (!TextUtils.isEmpty(content)) {
            XmlParse mXmlParse = new XmlParse();
            List<ChannelShowBean> channelList = mXmlParse.getXmlList(
                    StringUtil.string2InputStream(content), ChannelShowBean.class,
                    "c");
            if (channelList != null && channelList.size() > 0) {
                // Stores refreshTiem, the lmt.txt value recorded by the most recent requestTime
                // success.
                SharePreferences.setTimeLimit("news_limit", activity,
                        "zhuantiChannal", refreshTiem);
                FileUtilCache.writeSpecifyFile(activity, "zhuanti.xml", content);
                workChannelData(channelList);
            } else {
                if (mProgressBar != null && mProgressBar.isShowing()) {
                    mProgressBar.dismiss();
                }
            }
        }
    }

    /**
     * Shared failure handler for channels.xml requests: dismisses the dialog and logs, leaving the
     * list as it was; the file cache is not tried here.
     */
    @Override
    public void getFailContent(String content) {
        if (mProgressBar != null && mProgressBar.isShowing()) {
            mProgressBar.dismiss();
        }
        Log.e("获取城事数据----", content);
    }
    @Override
    public void onRefresh() {
        // Runs 2000 ms later on the main thread: leaves load-more mode, resets the page count and
        // repeats the timestamp check. onLoad stops the pull animations right after the request
        // starts, not when it finishes.
        mControlHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoadMore) {
                    isLoadMore = false;
                }
                countPage = 0;
                requestTime(urlRequest);
                onLoad();

            }
        }, 2000);

    }

    @Override
    public void onLoadMore() {
        mControlHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page number advances before the check, so countPage grows even when no page
                // is requested. Two load-mores give countPage 2 and the page key cacheType +
                // "myCountPage_2".
                ++countPage;
                isLoadMore = true;
                if (mIndexShowDataList.size() > 0)
                    upLoadMore(urlRequest, countPage);
                onLoad();
            }
        }, 2000);

    }

    /**
     * Stops both pull animations and labels the header with the current time as HH:mm:ss.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String time = dateFormat.format(new Date());
        mListView.setRefreshTime(time);
    }
    /**
     * Injected listener for the same list. It reads mIndexShowDataList rather than the adapter's
     * list, and it opens ZTSDItemActivity without the cacheType extra that initTabChannel's
     * listener adds.
     */
    @Override
    @OnItemClick(R.id.xlist_channel_content)
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (mIndexShowDataList != null && mIndexShowDataList.size() > 0) {
            ChannelShowBean bean = mIndexShowDataList
                    .get((int) id);
            String url = bean.getUrl();
            String newsId = bean.getId();
            String imgurl = bean.getIc();
            Intent intent = new Intent(this, ZTSDItemActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("id", newsId);
            intent.putExtra("imgurl", imgurl);
            activity.startActivity(intent);
        }

    }
    /**
     * Posts the stored ads' ids as "aids", joined with commas. Example: ids 3 and 7 build "3,7,",
     * and the last comma is cut to give "3,7". With no stored ads nothing is sent.
     */
    private void getAdScanCount() {
        List<AdBean> adBeansCache = mNewsManage.getAdFromDB("indexAd");
        String aId = "";
        if (adBeansCache != null && adBeansCache.size() > 0) {
            for (int i = 0; i < adBeansCache.size(); i++) {
                aId = aId + adBeansCache.get(i).getAid() + ",";
            }
            aId = aId.substring(0, aId.length() - 1);
            RequestParams params = new RequestParams();
            params.addBodyParameter("aids", aId);
            XutilsRequestUtil.requestParamsData(params,
                    "https://app.example/wenjin/ad/showAd.action",
                    new CallBackResponseContent() {
                        @Override
                        public void getFailContent(String content) {
                            Log.e("首页广告浏览失败----", content);
                            if (mProgressBar != null
                                    && mProgressBar.isShowing()) {
                                mProgressBar.dismiss();
                            }

                        }

                        @Override
                        public void getResponseContent(String content) {
                            // Only a JSON "code" of "success" is logged. A body that is not JSON,
                            // or that lacks "code", throws JSONException, which is printed. The
                            // dialog is dismissed in every case.
                            if (!TextUtils.isEmpty(content)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(
                                            content);
                                    String codeStr = jsonObject
                                            .getString("code");
                                    if ("success".equals(codeStr)) {
                                        Log.i("首页广告浏览成功----",
                                                "已浏览该广告");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (mProgressBar != null
                                    && mProgressBar.isShowing()) {
                                mProgressBar.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * Also creates and shows the loading dialog, so it must run in onCreate before any load can
     * dismiss it.
     */
    protected void initSlidingMenu() {
        mProgressBar = getProgressBar();
        mProgressBar.show();
        CustomSlidingMenuView customSlidingMenuView=new CustomSlidingMenuView(this);
        mSlidingMenu= customSlidingMenuView.initSlidingMenu();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts as handled, so the menu key is consumed with no action, and the back key reports
        // handled even when it is passed to super.
        boolean handled = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                break;
            // Back first closes an open main or secondary menu; only when both are closed does it
            // reach the default back handling.
            case KeyEvent.KEYCODE_BACK:
                if (mSlidingMenu != null
                        && (mSlidingMenu.isMenuShowing() || mSlidingMenu
                        .isSecondaryMenuShowing())) {
                    mSlidingMenu.showContent();
                } else {
                    super.onKeyDown(keyCode, event);
                }
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }

        return handled;

    }
}
