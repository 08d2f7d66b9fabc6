/*
 * A news channel list: the fragment loads an XML page of items from the base URL in its arguments,
 * or from a SQLite cache keyed by the "cache" argument, and shows them in a pull-to-refresh list
 * under a one-item header carousel. On the first load with a network it fetches a timestamp file:
 * a match shows the cached list, anything else requests page 0. Each parsed page starts one detail
 * request per item, which fills that item's gallery arrays, and one comment-count request. When
 * the counts return, updataShow merges all three into mIndexShowDataList, writes the cache and
 * refreshes the adapter and header. countPage and isLoadMore are shared by every path and decide
 * which cache table a page goes into.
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

import com.landevik.wenjin.adapter.ChannelContentAdapterMS;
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
import com.landevik.wenjin.widget.HeadlinesView3;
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

public class FragmentChannelContentMS extends BaseFragment implements CallBackResponseContent, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.xlist_channel_content)
    private XListView mListView;
    /**
     * Shown in initView and dismissed by whichever path first delivers data or gives up, so
     * several paths check isShowing before dismissing.
     */
    private ProgressDialog mProgressBar;
    private ChannelContentAdapterMS mAdapter;
    private HeadlinesView3 mheadView;
    /**
     * Rebuilt by every updateCacheData call and handed to the header view; it never holds more
     * than one entry.
     */
    private final List<LunBoViewBean> mHeadList = new ArrayList<LunBoViewBean>();
    /**
     * initView hands this same list instance to the adapter, so every path clears and refills it
     * in place instead of replacing it.
     */
    private List<NewsItemShowCommonBean> mIndexShowDataList = new ArrayList<NewsItemShowCommonBean>();
    private NewsManage mNewsManage;
    /**
     * Base URL from the "url" argument; "lmt.txt", "documents.xml" and "documents_N.xml" are
     * appended to it directly.
     */
    private String urlRequest;
    /**
     * False after a refresh and true after a load-more; addCacheData uses it to choose between the
     * main cache table and a per-page table.
     */
    private boolean isLoadMore = false;
    /**
     * Page index of the latest load-more, 0 for the first page. It is decremented when a page
     * fails or comes back empty, so the next load-more asks for the same index again.
     */
    private int countPage = 0;
    /**
     * Key of the main cache table and of the stored timestamp; page tables use cacheType +
     * "myCountPage_" + n, e.g. "myCountPage_2" appended for page 2.
     */
    private String cacheType;
    /**
     * Timestamp text from lmt.txt; it is saved under cacheType only after a comment-count request
     * answers "success".
     */
    private String refreshTime;
    /**
     * True only from onCreateView until the first networked getLoadingData, so the timestamp check
     * runs once per view creation and later loads go straight to the cache.
     */
    private boolean firstFlag = false;
    private Handler mControlHandler = new Handler();
    /**
     * Overwritten by every xmlDataWork parse and read by newsRequest right after that parse on the
     * same callback.
     */
    private NewsDetailBean newsDetailBean;
    private Gson gson = new Gson();
    private String token;
    /**
     * Server-side id from getNewId or addNew; with several detail requests in flight the last
     * answer to arrive wins.
     */
    private String LocalNewsId;
    /**
     * One slot per item of the page being loaded, filled by newsRequest by index; replaced by each
     * new page response.
     */
    MyBean[] myBeans;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel_content, container, false);
        // Injection has to come before initView, because initView uses mListView, which is only
        // set here.
        ViewUtils.inject(this, view);
        // Set before getLoadingData so that a first load with a network goes through requestTime
        // and the timestamp comparison.
        firstFlag = true;
        initView();
        getLoadingData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume so the add request sends the current token.
        token = SharePreferences.getToken(activity, "token", "").toString();
    }

    /**
     * Builds a cancelable spinner dialog without showing it; initView shows it.
     */
    private ProgressDialog getProgressBar() {
        ProgressDialog mypDialog = new ProgressDialog(activity);
        mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mypDialog.setMessage("\u6b63\u5728\u52a0\u8f7d...");
        mypDialog.setIndeterminate(false);
        mypDialog.setCancelable(true);
        return mypDialog;
    }

    /**
     * Resets paging, then picks a source. Offline: main cache table, or a toast when it is empty.
     * Online: timestamp check the first time, haveCacheWork afterwards.
     */
    private void getLoadingData() {
        int state = NetUtil.getNetworkState(activity);
        countPage = 0;
        if (state == NetUtil.NETWORN_NONE) {
            // Offline the cached list replaces what is on screen; with no cached rows the spinner
            // is closed and nothing is requested.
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
                ToastFactory.getToast(activity, "\u6682\u65e0\u7f13\u5b58\u8bf7\u8054\u7f51").show();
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
        // A null result is ignored and nothing else is started; a failure falls back to the cache,
        // or to page 0 when the cache is empty.
        XutilsRequestUtil.requestParamsData(urlRequest + "lmt.txt", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) {
                if (result != null) {
                    refreshTime = result;
                    isRefresh(result);
                }
            }

            @Override
            public void getFailContent(String result) {
                Log.e("\u5237\u65b0\u680f\u76ee\u65f6\u95f4\u6233----", result);
                haveCacheWork();
            }
        });
    }

    /**
     * The stored value defaults to "0". Example: stored "0" and the server sends "abc", so the
     * values differ and page 0 is requested; the same text on both sides shows the cache.
     */
    private void isRefresh(String time) {
        String _time = SharePreferences.getTimeLimit(cacheType, activity, cacheType, "0").toString();
        if (time.equals(_time)) {
            haveCacheWork();
        } else {
            // updataShow appends to this list, so it must be empty before page 0 is requested or
            // old items would stay above the new ones.
            if (mIndexShowDataList.size() > 0) {
                mIndexShowDataList.clear();
            }
            requsetData(urlRequest, 0);
        }
    }

    /**
     * Online, the page's cache table is deleted before the read below; offline it is kept, so a
     * stored page can be appended without any request.
     */
    private void upLoadMore(String urlRequest, int index) {
        int state = NetUtil.getNetworkState(activity);
        if (state != NetUtil.NETWORN_NONE) {
            mNewsManage.deleteTableData(cacheType + "myCountPage_" + index);
        }
        // onLoadMore increments countPage before calling here, so index is at least 1 on that
        // path; a stored page is appended after the items already shown.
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

    /**
     * A non-empty main cache replaces the shown list; otherwise the list is cleared and page 0 is
     * requested.
     */
    private void haveCacheWork() {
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

    /**
     * Requires getArguments() to hold "url" and "cache". The header is added before setAdapter,
     * which ListView needs for headers on older Android versions.
     */
    private void initView() {
        mProgressBar = getProgressBar();
        mProgressBar.show();
        Bundle bundle = getArguments();
        urlRequest = bundle.getString("url");
        cacheType = bundle.getString("cache");
        mNewsManage = NewsManage.getManage(activity.application.getSQLHelper());
        mheadView = new HeadlinesView3(activity);
        mListView.addHeaderView(mheadView);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mAdapter = new ChannelContentAdapterMS(mIndexShowDataList, activity);
        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Page 0 maps to "documents.xml" and page n to "documents_n.xml", e.g. index 3 gives
     * "documents_3.xml". The answer comes back to this fragment's getResponseContent or
     * getFailContent.
     */
    private void requsetData(String urlRequest, int index) {
        String urlPath = null;
        if (index == 0) {
            urlPath = "documents.xml";
        } else {
            urlPath = "documents_" + index + ".xml";
        }
        XutilsRequestUtil.requestParamsData(urlRequest + urlPath, this);
    }

    /**
     * Builds commonBeans with one comment count per news item, in the same order. Example: news
     * ids A, B, C and counts [C:5, A:2] give [A:2, B:"0", C:5]. It then copies gallery arrays from
     * myBeans by index, appends display beans both to the shown list and to a list for this page
     * only, and caches and refreshes.
     */
    private void updataShow(List<NewsItemBean> news, List<CommonNumBean> commonNums, MyBean[] myBeans) {
        List<CommonNumBean> commonBeans = new ArrayList<CommonNumBean>();
        List<NewsItemShowCommonBean> myUpLoadList = new ArrayList<NewsItemShowCommonBean>();
        List<MyBean> myBeanList = new ArrayList<MyBean>();
        for (int i = 0; i < news.size(); i++) {
            String newsId = news.get(i).getId();
            boolean isFlag = true;
            if (commonNums != null && commonNums.size() > 0) {
                for (int j = 0; j < commonNums.size(); j++) {
                    String wcmnId = commonNums.get(j).getWcmnid();
                    if (TextUtils.equals(newsId, wcmnId)) {
                        // add(i, ...) stays valid because exactly one bean is added per i, in
                        // order, so commonBeans.size() equals i at this point.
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

            // Set when no count matches this id, or when no counts were given at all; the item
            // then shows "0".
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
            // myBeanList.get(j) relies on myBeans being as long as news; getResponseContent sizes
            // the array from the same parsed list.
            if (myBeans != null && myBeans.length > 0) {
                for (int m = 0; m < myBeans.length; m++) {
                    myBeanList.add(myBeans[m]);
                }
                for (int j = 0; j < news.size(); j++) {
                    // myBeans is indexed like the news list; an entry stays null until its detail
                    // request returns, and null entries leave that item's gallery fields as
                    // parsed until newsRequest fills them in.
                    MyBean bean = myBeanList.get(j);
                    if (bean != null) {
                        if (bean.urls != null) {
                            news.get(j).setIcs(bean.getUrls());
                        }
                        if (bean.getNames() != null) {
                            news.get(j).setNs(bean.getNames());
                        }
                        if (bean.getContents() != null) {
                            news.get(j).setAbs(bean.getContents());
                        }
                    }
                }
            }

            for (int i = 0; i < news.size(); i++) {
                NewsItemBean newsItemBean = news.get(i);
                NewsItemShowCommonBean bean = new NewsItemShowCommonBean(newsItemBean.getIcs(), newsItemBean.getNs(), newsItemBean.getAbs(),
                        newsItemBean.getId(), newsItemBean.getN(), newsItemBean.getAb(), newsItemBean.getAu(), newsItemBean.getRt(),
                        newsItemBean.getIc(), newsItemBean.getUrl(), newsItemBean.getTop(), commonBeans.get(i).getCommentnum());
                mIndexShowDataList.add(bean);
                myUpLoadList.add(bean);
            }
        }

        // The full shown list goes to the main table and only this page's items go to the page
        // table; addCacheData chooses between them.
        addCacheData(mIndexShowDataList, myUpLoadList);
        updateCacheData();
    }

    /**
     * Not loading more: the main table is replaced with the whole shown list, with a toast if the
     * delete fails. Loading more: table countPage is replaced with that page's items, and nothing
     * is saved if that delete fails.
     */
    private void addCacheData(List<NewsItemShowCommonBean> list, List<NewsItemShowCommonBean> upLoadList) {
        List<NewsItemShowCommonBean> beanCaches = mNewsManage.getNewsFromDB(cacheType);
        List<NewsItemShowCommonBean> upBeanCaches = mNewsManage.getNewsFromDB(cacheType + "myCountPage_" + countPage);

        // beanCaches decides only whether a delete must come first; a null read means the table
        // can be written directly.
        if (!isLoadMore) {
            if (beanCaches != null) {
                if (mNewsManage.deleteTableData(cacheType)) {
                    mNewsManage.saveNewsToDB(list, cacheType);
                } else {
                    ToastFactory.getToast(activity, "\u66f4\u65b0\u7f13\u5b58\u5931\u8d25\uff01").show();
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

    /**
     * Closes the spinner, pushes the list to the adapter and rebuilds the header. With more than
     * one item only item 0 goes into the header; with 0 or 1 items all of them do. Example: 10
     * items give a header of [item 0], 0 items give an empty header.
     */
    private void updateCacheData() {
        if (mProgressBar != null && mProgressBar.isShowing()) {
            mProgressBar.dismiss();
        }
        mAdapter.setListData(mIndexShowDataList);
        if (mHeadList.size() > 0) {
            mHeadList.clear();
        }
        if (mIndexShowDataList.size() > 1) {
            for (int i = 0; i < 1; i++) {
                NewsItemShowCommonBean bean = mIndexShowDataList.get(i);
                LunBoViewBean item = new LunBoViewBean(bean.getIcs(), bean.getNs(), bean.getAbs(), bean.getRt(), bean.getId(), bean.getN(), bean
                        .getUrl(), bean.getIc(), bean.getAb(), bean.getCommonNum());
                mHeadList.add(item);
            }
        } else {
            for (int i = 0; i < mIndexShowDataList.size(); i++) {
                NewsItemShowCommonBean bean = mIndexShowDataList.get(i);
                LunBoViewBean item = new LunBoViewBean(bean.getIcs(), bean.getNs(), bean.getAbs(), bean.getRt(), bean.getId(), bean.getN(), bean
                        .getUrl(), bean.getIc(), bean.getAb(), bean.getCommonNum());
                mHeadList.add(item);
            }
        }
        mheadView.initData(mHeadList);
    }

    @Override
    public void getResponseContent(String result) {
        // Items are read from "d" elements. myBeans is sized from this page before the detail
        // requests start, so each can store its result at its own index.
        final List<NewsItemBean> mIndexList = new XmlParse().getXmlList(StringUtil.string2InputStream(result), NewsItemBean.class, "d");
        myBeans = new MyBean[mIndexList.size()];
        final MyBean[] myBeans = this.myBeans;// 评论数返回时字段可能已是后来一页的数组
        if (mIndexList != null && mIndexList.size() > 0) {
            String strId = "";
            for (int i = 0; i < mIndexList.size(); i++) {
                // One detail request per item, passing the item's index so its MyBean lands in the
                // matching slot.
                newsRequest(mIndexList.get(i).getUrl(), mIndexList.get(i).getId(), mIndexList.get(i).getRt(), i);
                String str = mIndexList.get(i).getId();
                if (!TextUtils.isEmpty(str)) {
                    // Ids are joined with a trailing comma, e.g. "A,B,"; the trim below turns that
                    // into "A,B".
                    strId += str + ",";
                }
            }
            Log.e("id-----", strId);
            if (strId.length() > 0) {// 各条都没有id时没有逗号可去
                strId = strId.substring(0, strId.length() - 1);
            }

            RequestParams params = new RequestParams();
            params.addBodyParameter("wcmnid", strId);
            // One POST with all ids of the page; its answer decides when the page is merged into
            // the list.
            XutilsRequestUtil.requestParamsData(params, "https://app.newsportal.example/app/news/getNewsComment.action", new CallBackResponseContent() {

                @Override
                public void getResponseContent(String result) {
                    // Stops the pull indicators whether or not the answer can be used.
                    onLoad();
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject json;
                        try {
                            json = new JSONObject(result);
                            String code = json.getString("code");
                            // Any code other than "success", like a transport failure, shows the
                            // items with zero comments.
                            if ("success".equals(code)) {
                                // The timestamp is saved only here, so a failed or unparsable
                                // answer leaves the old value and the next first load checks the
                                // server again.
                                SharePreferences.setTimeLimit(cacheType, activity, cacheType, refreshTime);
                                Gson gson = new Gson();
                                List<CommonNumBean> commonNums = gson.fromJson(json.getString("data"), new TypeToken<List<CommonNumBean>>() {
                                }.getType());
                                updataShow(mIndexList, commonNums, myBeans);
                            } else {
                                updataShow(mIndexList, null, myBeans);
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON leaves the page unmerged: nothing is
                            // appended or cached.
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void getFailContent(String result) {
                    // A transport failure still shows the page, with every count at "0".
                    updataShow(mIndexList, null, myBeans);
                    Log.e("\u83b7\u53d6\u8bc4\u8bba\u6570----", result);
                }
            });
        } else {
            // Empty page: stepping countPage back makes the next load-more request the same index,
            // e.g. 3 falls back to 2 and the next load-more asks for 3 again.
            if (countPage > 0) {
                countPage--;
            }
        }
    }

    @Override
    public void getFailContent(String result) {
        // Same rollback as an empty page, so a failed documents_N.xml is retried by the next
        // load-more.
        if (countPage > 0) {
            countPage--;
        }

    }

    @Override
    public void onRefresh() {
        // After a 2 second delay the paging state is reset and the timestamp check runs again;
        // onLoad stops the indicator right away, before the request has answered.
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
        }, 2000L);

    }

    @Override
    public void onLoadMore() {
        // countPage and isLoadMore are set before upLoadMore so the new page is cached under its
        // own page table.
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
        }, 2000L);
    }

    /**
     * Stops both indicators and labels the list with the current time, e.g. "14:05:09".
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String time = dateFormat.format(new Date());
        mListView.setRefreshTime(time);
    }

    /**
     * Position 0 is the header row, so position - 1 indexes the list. Index 0, 5, 10 and so on
     * open the image pager at image 0 when the item has gallery URLs; other rows open the news
     * page. A header tap gives -1 % 5, which is -1 in Java, so it takes the second branch.
     */
    @Override
    @OnItemClick(R.id.xlist_channel_content)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ((position - 1) % 5 == 0) {
            if (mIndexShowDataList.size() > position - 1) {
                if (mIndexShowDataList.get(position - 1).getIcs() != null && mIndexShowDataList.get(position - 1).getIcs().length > 0) {
                    imageBrower(0, mIndexShowDataList.get(position - 1).getIcs(), mIndexShowDataList.get(position - 1).getN(), mIndexShowDataList.get(
                            position - 1).getRt(), mIndexShowDataList.get(position - 1).getAbs(), mIndexShowDataList.get(position - 1).getNs());
                } else {
                    NewsItemShowCommonBean bean = null;
                    if (mIndexShowDataList.size() > 1) {
                        // Here the bean is taken by the adapter row id, not by position: id + 1
                        // when more than one item is shown, id itself otherwise.
                        bean = mIndexShowDataList.get((int) id + 1);
                    } else {
                        bean = mIndexShowDataList.get((int) id);
                    }
                    String url = bean.getUrl();
                    String newsId = bean.getId();
                    String show = "";
                    if (!TextUtils.isEmpty(url) && url.length() > 1) {
                        // Takes the last three characters of the URL, e.g. ".../a.xml" gives
                        // "xml"; a URL of one character or none leaves show empty.
                        show = url.substring(url.length() - 3, url.length());
                    }
                    Intent intent;
                    if ("xml".equals(show)) {
                        intent = new Intent(getActivity(), NewsOutShowActivity.class);
                    } else {
                        intent = new Intent(getActivity(), NewsOutShowActivity.class);
                    }

                    intent.putExtra("url", url);
                    intent.putExtra("id", newsId);
                    activity.startActivity(intent);
                }
            }
        } else {
            // An empty list returns before any lookup by row id.
            if (mIndexShowDataList == null || !(mIndexShowDataList.size() > 0)) {
                return;
            }
            NewsItemShowCommonBean bean = null;
            if (mIndexShowDataList.size() > 1) {
                bean = mIndexShowDataList.get((int) id + 1);
            } else {
                bean = mIndexShowDataList.get((int) id);
            }
            String url = bean.getUrl();
            String newsId = bean.getId();
            String show = "";
            if (!TextUtils.isEmpty(url) && url.length() > 1) {
                show = url.substring(url.length() - 3, url.length());
            }
            Intent intent;
            if ("xml".equals(show)) {
                intent = new Intent(getActivity(), NewsOutShowActivity.class);
            } else {
                intent = new Intent(getActivity(), NewsOutShowActivity.class);
            }

            intent.putExtra("url", url);
            intent.putExtra("id", newsId);
            activity.startActivity(intent);
        }
    }

    /**
     * The gallery arrays, title and time go into extras under the "image_*" keys; position is the
     * image to open first.
     */
    private void imageBrower(int position, String[] urls, String title, String time, String[] contents, String[] names) {
        Intent intent = new Intent(activity, KanTuImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        intent.putExtra("image_title", title);
        intent.putExtra("image_time", time);
        intent.putExtra("image_msg", contents);
        intent.putExtra("image_name", names);
        activity.startActivity(intent);
    }

    /**
     * Fetches one item's detail XML, writes the raw text to the file "newsDetail_" + id, parses
     * the detail and its gallery arrays into a MyBean stored at slot i, and patches a row that was
     * already shown without a gallery.
     */
    private void newsRequest(final String url, final String id, final String time, final int i) {
        final MyBean[] myBeans = this.myBeans;// 详情返回时字段可能已是后来一页的数组
        XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) {

                if (!TextUtils.isEmpty(result)) {
                    FileUtilCache.writeNewsFile(activity, "newsDetail_" + id, result);
                    MyBean b = new MyBean();
                    // Must run before the reads of newsDetailBean below, because it sets that
                    // field from this response.
                    xmlDataWork(result, url, id);
                    String[] urls = zutuDataWork(result);
                    String[] msgs = zutuDataWorkMsg(result);
                    String[] names = zutuDataWorkName(result);
                    b.setUrls(urls);
                    b.setName(newsDetailBean.getNewsTitle());
                    b.setTime(time);
                    b.setContents(msgs);
                    b.setNames(names);
                    b.setContent(newsDetailBean.getNewsContent());
                    if (myBeans != null) {
                        myBeans[i] = b;
                    }
                    // 评论数先于这篇详情返回时，该行已按没有图集显示，这里补上图集
                    for (NewsItemShowCommonBean shown : mIndexShowDataList) {
                        if (id.equals(shown.getId()) && shown.getIcs() == null) {
                            shown.setIcs(urls);
                            shown.setNs(names);
                            shown.setAbs(msgs);
                            updateCacheData();
                        }
                    }

                } else {
                    // An empty detail only closes the spinner; slot i stays null, so updataShow
                    // keeps that item's parsed gallery fields.
                    if (mProgressBar != null && mProgressBar.isShowing()) {
                        mProgressBar.dismiss();
                    }
                }

            }

            @Override
            public void getFailContent(String result) {
                // On failure the file cached by an earlier successful load is read for this id.
                noNetState(id);
                Log.e("\u83b7\u53d6\u65b0\u95fb\u8be6\u60c5----", result);
            }
        });
    }

    /**
     * Collects the url of each parsed entry whose t is "10", in document order. Example: entries
     * with t 10, 20, 10 give the urls of the first and third. It returns null when parsing gives
     * no list and an empty array when nothing matches.
     */
    public String[] zutuDataWork(String result) {
        XmlParse p = new XmlParse();
        List<ZtpicBean> list = p.getXmlList(StringUtil.string2InputStream(result), ZtpicBean.class, "a", "as");
        String[] urls = null;
        List<String> urls_list = new ArrayList<String>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if ("10".equals(list.get(i).getT())) {
                    urls_list.add(list.get(i).getUrl());
                } else if ("20".equals(list.get(i).getT())) {
                }
            }
            urls = new String[urls_list.size()];
            for (int j = 0; j < urls_list.size(); j++) {
                urls[j] = urls_list.get(j);
            }
        }
        return urls;
    }

    /**
     * Same filter as zutuDataWork, so msgs[k] belongs to the same entry as urls[k].
     */
    public String[] zutuDataWorkMsg(String result) {
        XmlParse p = new XmlParse();
        List<ZtpicBean> list = p.getXmlList(StringUtil.string2InputStream(result), ZtpicBean.class, "a", "as");
        String[] msgs = null;
        List<String> msgs_list = new ArrayList<String>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if ("10".equals(list.get(i).getT())) {
                    msgs_list.add(list.get(i).getMsg());
                } else if ("20".equals(list.get(i).getT())) {
                }
            }
            msgs = new String[msgs_list.size()];
            for (int j = 0; j < msgs_list.size(); j++) {
                msgs[j] = msgs_list.get(j);
            }
        }
        return msgs;
    }

    /**
     * Same filter again, giving the entry names aligned by index with the urls and messages.
     */
    public String[] zutuDataWorkName(String result) {
        XmlParse p = new XmlParse();
        List<ZtpicBean> list = p.getXmlList(StringUtil.string2InputStream(result), ZtpicBean.class, "a", "as");
        String[] names = null;
        List<String> names_list = new ArrayList<String>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if ("10".equals(list.get(i).getT())) {
                    names_list.add(list.get(i).getN());
                } else if ("20".equals(list.get(i).getT())) {
                }
            }
            names = new String[names_list.size()];
            for (int j = 0; j < names_list.size(); j++) {
                names[j] = names_list.get(j);
            }
        }
        return names;
    }

    /**
     * Closes the spinner and reads the detail text saved by newsRequest under "newsDetail_" + id.
     */
    private void noNetState(String id) {
        if (mProgressBar != null && mProgressBar.isShowing()) {
            mProgressBar.dismiss();
        }
        String strIn = FileUtilCache.readNewsFile(activity, "newsDetail_" + id);
        if (!TextUtils.isEmpty(strIn)) {
        }

    }

    /**
     * Parses the detail into the shared newsDetailBean field. A non-empty contenttype leads to the
     * server id lookup, and a non-numeric one makes Integer.parseInt throw before that lookup; an
     * empty one only closes the spinner.
     */
    @TargetApi(11)
    private void xmlDataWork(String result, String url, String id) {
        newsDetailBean = new XmlParse().NewsDetailsDataWork(result);
        if (newsDetailBean != null) {
            int index = url.lastIndexOf("/");
            String newsId = url.substring(0, index);
            String contenttype = newsDetailBean.getContenttype();
            if (!TextUtils.isEmpty(contenttype)) {
                int contentTag = Integer.parseInt(contenttype);
                String newsUrlId = newsDetailBean.getNewsShareUrl().substring(1, newsDetailBean.getNewsShareUrl().length());
                requsetNewsLocalId(id, url);
            } else {
                if (mProgressBar != null && mProgressBar.isShowing()) {
                    mProgressBar.dismiss();
                }
            }
        }
    }

    /**
     * Asks getNewId for the server id of this item. On "success" the data becomes LocalNewsId;
     * when the data is "0", the item is posted to addNew with its detail fields and the token read
     * in onResume, and that answer's data is taken on success.
     */
    private void requsetNewsLocalId(final String id, final String url) {
        final NewsDetailBean newsDetailBean = this.newsDetailBean;// 回调时字段可能已是另一条新闻的详情
        RequestParams params = new RequestParams();
        params.addBodyParameter("wcmnid", id);
        XutilsRequestUtil.requestParamsData(params, "https://app.newsportal.example/app/news/getNewId.action", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) {
                SignDaysBean getNewsIdBean = null;
                try {
                    getNewsIdBean = gson.fromJson(result, SignDaysBean.class);
                } catch (JsonSyntaxException e) {// A reply that is not JSON (an error page) is skipped.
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
                        // publishTime is sent as epoch milliseconds of the news day, from
                        // getStringToDate.
                        String time = getStringToDate(newsDetailBean.getNewsTime()) + "";
                        params.addBodyParameter("publishTime", time);
                        params.addBodyParameter("source", newsDetailBean.getNewsSource());
                        params.addBodyParameter("columnId", newsDetailBean.getColumnId());
                        params.addBodyParameter("shareUrl", newsDetailBean.getNewsShareUrl());
                        XutilsRequestUtil.requestParamsData(params, "https://app.newsportal.example/app/news/addNew.action", new CallBackResponseContent() {

                            @Override
                            public void getResponseContent(String result) {
                                SignDaysBean addNewsIdBean = null;
                                try {
                                    addNewsIdBean = gson.fromJson(result, SignDaysBean.class);
                                } catch (JsonSyntaxException e) {// Not JSON, as above.
                                    e.printStackTrace();
                                }
                                // Only a "success" answer updates LocalNewsId; any other answer
                                // leaves the previous value.
                                if (addNewsIdBean != null && addNewsIdBean.getCode().equals("success")) {
                                    LocalNewsId = addNewsIdBean.getData();
                                }
                            }

                            @Override
                            public void getFailContent(String result) {
                                Log.e("\u6dfb\u52a0\u65b0\u95fb----", result);

                            }
                        });
                    }
                }

            }

            @Override
            public void getFailContent(String result) {
                Log.e("\u83b7\u53d6\u672c\u5730\u65b0\u95fbid----", result);

            }
        });
    }

    /**
     * Parses the day (yyyy-MM-dd) that starts the news time, e.g. "2016-03-01 10:20:30". If parsing
     * fails, the current time is returned because date starts as new Date().
     */
    public static long getStringToDate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }
}
