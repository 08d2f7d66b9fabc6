/*
 * Loads one channel's news into a pull-to-refresh list with a one-item header carousel, choosing
 * between the local database cache and the network. On creation and on refresh, a timestamp file
 * under the channel URL is compared with the one saved in preferences. If they match, the cached
 * list is shown; if they differ, documents.xml is fetched. Each parsed page then triggers a second
 * request for comment counts. After that the items are appended to the shared display list,
 * written back to the cache and pushed to the adapter and header. Load-more pages are numbered by
 * countPage and cached in separate tables keyed by cacheType plus the page number.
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

import com.landevik.wenjin.adapter.ChannelContentAdapter;
import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.dao.NewsManage;
import com.landevik.wenjin.entity.CommonNumBean;
import com.landevik.wenjin.entity.LunBoViewBean;
import com.landevik.wenjin.entity.NewsItemBean;
import com.landevik.wenjin.entity.NewsItemShowCommonBean;
import com.landevik.wenjin.ui.NewsOutShowActivity;
import com.landevik.wenjin.util.NetUtil;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.StringUtil;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.XmlParse;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.landevik.wenjin.widget.HeadlinesView2;
import com.landevik.wenjin.widget.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
 * 刷新  加载更多   显示内容
 */

public class FragmentChannelContent extends BaseFragment implements CallBackResponseContent, XListView.IXListViewListener, AdapterView.OnItemClickListener
{

    @ViewInject(R.id.xlist_channel_content)
    private XListView mListView;
    
    private ChannelContentAdapter mAdapter;
    /**
     * 请求接口的url
     */
    private String urlRequest;
    /**
     * 顶部轮播条
     */
    private HeadlinesView2 mheadView;
    /**
     * Items for the header carousel. It is cleared and rebuilt from the display list on every
     * updateCacheData, so it holds at most one entry.
     */
    private final List<LunBoViewBean> mHeadList = new ArrayList<LunBoViewBean>();
    
    private NewsManage mNewsManage;
    /**
     * The adapter is built on this same list object, and every load path clears it or appends to
     * it in place. A refresh replaces its contents and a load-more extends them, so it holds page
     * 0 followed by any later pages in order.
     */
    private List< NewsItemShowCommonBean> mIndexShowDataList  = new ArrayList<NewsItemShowCommonBean>();
    

    /**
     * 存储的时间
     */
    private String refreshTime ;
    /**
     * Taken from the "cache" argument. It names the cache table for page 0, prefixes the tables of
     * later pages and is the preference key for the saved timestamp.
     */
    private String cacheType;

    /**
     * 请求数据相关
     */
 
    private Handler mControlHandler = new Handler();
    /**
     * Set by each load-more and cleared only by onRefresh. addCacheData reads it to decide whether
     * to rewrite the page-0 table or a per-page table.
     */
    private boolean isLoadMore = false;
    
    /**
     * Index of the last requested page: 0 means documents.xml and N means documents_N.xml. It is
     * stepped back by one when a page comes back empty or fails, so the next load-more asks for
     * the same page again.
     */
    private int countPage = 0;
    /**
     * Set in onCreateView and cleared by the first online getLoadingData, which then checks the
     * server timestamp through requestTime.
     */
    private boolean firstFlag = false;
    
    /**
     * Spinner shown in initView. It is dismissed by updateCacheData, or by the offline path when
     * no cache exists.
     */
    private ProgressDialog mProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_channel_content, container, false);
        // Injection must run before initView, because initView uses the injected mListView.
        ViewUtils.inject(this, view);
        firstFlag = true;
        initView();
        getLoadingData();
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
    
    @SuppressWarnings("deprecation")
	private ProgressDialog getProgressBar(){
   	    ProgressDialog mypDialog=new ProgressDialog(activity);
	    mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    mypDialog.setMessage("正在加载...");
	    mypDialog.setIndeterminate(false);
	    // Cancelable, so Back can close it before data arrives; otherwise it stays open until a
	    // load path dismisses it.
	    mypDialog.setCancelable(true);
        return mypDialog;
    }
    

    private void getLoadingData()
    {
        int state = NetUtil.getNetworkState(activity);
        countPage = 0;
        if (state == NetUtil.NETWORN_NONE)
        {//无网络
            // Offline, the page-0 cache of this channel is the only source.
            List<NewsItemShowCommonBean> newsBean = mNewsManage.getNewsFromDB(cacheType);
            if (newsBean != null && newsBean.size() > 0)
            {
                if (mIndexShowDataList.size() > 0)
                {
                    mIndexShowDataList.clear();
                }
                mIndexShowDataList.addAll(newsBean);
                updateCacheData();
            } else
            {
                // The dialog is closed here because updateCacheData, which normally closes it, is
                // not reached on this path.
                if (mProgressBar!=null && mProgressBar.isShowing()){
               	 mProgressBar.dismiss();
                }
                ToastFactory.getToast(activity, "暂无缓存请联网").show();
            }

        } else    //有网络请求数据
        {
        	if(firstFlag){
                firstFlag = false;
                requestTime();
        	}else{
        		haveCacheWork();
        	}
            
        }

    }

    /**
     * 请求时间戳
     */
    private void requestTime()
    {
    	// The timestamp file sits beside the channel's documents, e.g. a base ending in "/news/"
    	// gives "/news/lmt.txt". A null result does nothing, so the list and the dialog stay as
    	// they are.
    	XutilsRequestUtil.requestParamsData(urlRequest + "lmt.txt", new CallBackResponseContent() {
			
			@Override
			public void getResponseContent(String result) {
				if (result != null) {
					// Held here until the comment-count request succeeds, and only then written to
					// preferences. Until a load completes, the next refresh therefore sees a
					// different timestamp and fetches again.
					FragmentChannelContent.this.refreshTime = result;
					isRefresh(result);
				}
			}
			
			@Override
			public void getFailContent(String result) {
				Log.e("刷新栏目时间戳----", result);
				// On failure the cached list is shown, or page 0 is fetched if the cache is empty.
				haveCacheWork();
			}
		});
    }
    
    

    private void isRefresh(String time)
    {
        // The timestamp last saved for this channel, which getResponseContent stores only after
        // the comment counts arrive.
        String _time = SharePreferences.getTimeLimit(cacheType, activity, cacheType, "0").toString();
        if (time.equals(_time))
        {//时间戳一致 读缓存
            haveCacheWork();
        } else
        {//不一致 请求接口
            // Cleared before the request because updataShow appends to this list rather than
            // replacing it.
            if (mIndexShowDataList.size() > 0)
            {
                mIndexShowDataList.clear();
            }
            requsetData(urlRequest, 0);

        }

    }

    /**
     * 处理加载更多的数据
     */
    private void upLoadMore(String urlRequest, int index)
    {
    	int state = NetUtil.getNetworkState(activity);
    	if(state != NetUtil.NETWORN_NONE){
    		// ---加载更多数据
    		 mNewsManage.deleteTableData(cacheType + "myCountPage_" + index);
    	} 
    	// Page 0 is never loaded here; it comes only from the first load and from refresh.
    	if (index > 0)
        {
            List<NewsItemShowCommonBean> newsBean = mNewsManage.getNewsFromDB(cacheType + "myCountPage_" + index);
            if (newsBean != null && newsBean.size() > 0)
            {
             // --- 直接加载本地
            	if (mIndexShowDataList != null) {
            	    mIndexShowDataList.addAll(newsBean);
                }
                updateCacheData();
            } else
            {
                    requsetData(urlRequest, index);
            }
        }
    }

    /**
     * 有网络的时候读取缓存
     */
    private void haveCacheWork()
    {
        // Used online when the timestamp matches or cannot be fetched. An empty cache falls back
        // to requesting page 0.
        List< NewsItemShowCommonBean> newsBean = mNewsManage.getNewsFromDB(cacheType);
        if (newsBean != null && newsBean.size() > 0)
        {
            if (mIndexShowDataList.size() > 0)
            {
                mIndexShowDataList.clear();
            }
            mIndexShowDataList.addAll(newsBean);
            updateCacheData();
        }else {
            if (mIndexShowDataList.size() > 0)
            {
                mIndexShowDataList.clear();
            }
            requsetData(urlRequest, 0);
        }

    }

    private void initView()
    {
    	  mProgressBar = getProgressBar();
  		  mProgressBar.show();
    	
        Bundle bundle = getArguments();
        // The fragment needs arguments with "url", a base address to which file names are appended
        // directly, and "cache". Without a Bundle, the getString call throws NullPointerException.
        urlRequest = bundle.getString("url");
        cacheType = bundle.getString("cache");
        mNewsManage = NewsManage.getManage(activity.application.getSQLHelper());
        mheadView = new HeadlinesView2(activity);
        mListView.addHeaderView(mheadView);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        // The adapter gets the same list object that the load paths fill, so they change it in
        // place and then call updateCacheData.
        mAdapter = new ChannelContentAdapter(mIndexShowDataList, activity);     
        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(this); 
        
    }

    /**
     * 从网络请求数据
     * 
     * @param urlRequest  
     * @param flag  是否加载更多   0:刷新   N:加载更多
     */
    private void requsetData(String urlRequest, int flag)
    {
    	String urlPath;
    	// Page 0 maps to documents.xml and page N to documents_N.xml, e.g. flag 2 requests the
    	// base URL plus "documents_2.xml". The answer goes to getResponseContent on this fragment.
    	if(flag == 0){
    		urlPath = "documents.xml";
    	}else{
    		urlPath = "documents_" + flag + ".xml";
    	}
    	XutilsRequestUtil.requestParamsData(urlRequest + urlPath, this);
    }

    private void updataShow(List<NewsItemBean> news, List<CommonNumBean> commonNums)
    {
    	// Builds one comment-count entry per news item in the same order, so index i here matches
    	// news.get(i) below.
    	List<CommonNumBean> commonBeans = new ArrayList<CommonNumBean>();
    	int i;
    	for (i = 0; i < news.size(); i++) {
    		String newsId = news.get(i).getId();
    		boolean isFlag = true;
    		if (commonNums != null && commonNums.size() > 0) {
    			// Linear search by id. The flag ends true only when a match broke the loop, since
    			// each non-matching entry sets it false. For ids [a, b] with counts returned only
    			// for b, a gets a new bean with "0" and b gets the server's bean.
    			for (int j = 0; j < commonNums.size(); j++) {
					String wcmnId = commonNums.get(j).getWcmnid();
					if (TextUtils.equals(newsId, wcmnId)) {
						// Inserting at i is an append, because exactly one entry is added for each
						// earlier item.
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
    		if (!isFlag) {
    			CommonNumBean bean = new CommonNumBean();
    			bean.setCommentnum("0");
    			commonBeans.add(i, bean);
			}
		}
        // Holds only this response's items, which are what addCacheData stores for a load-more
        // page.
        List<NewsItemShowCommonBean> myUpLoadList = new ArrayList<NewsItemShowCommonBean>();
        if (myUpLoadList.size() > 0) {
        	myUpLoadList.clear();
		}
    	
        if (news.size() > 0) {
            
        	for (i = 0; i < news.size(); i++) {
        		
        		NewsItemBean newsItemBean = news.get(i);
        		NewsItemShowCommonBean bean = new NewsItemShowCommonBean(newsItemBean.getId(), newsItemBean.getN(), newsItemBean.getAb(), newsItemBean.getAu(), newsItemBean.getRt(), newsItemBean.getIc(), newsItemBean.getUrl(), newsItemBean.getTop(), commonBeans.get(i).getCommentnum());
				// Appended, so a load-more page follows the items already shown.
				mIndexShowDataList.add(bean);
				myUpLoadList.add(bean);
			}

		}
        //缓存数据
        addCacheData(mIndexShowDataList, myUpLoadList);
        updateCacheData();
    }
    
    
    private void addCacheData(List<NewsItemShowCommonBean> list, List<NewsItemShowCommonBean> upLoadList){
    	// Both tables are read only to see whether a stored copy exists; null is treated as none.
    	List<NewsItemShowCommonBean> beanCaches = mNewsManage.getNewsFromDB(cacheType);
    	List<NewsItemShowCommonBean> upBeanCaches = mNewsManage.getNewsFromDB(cacheType + "myCountPage_" + countPage);
    	// A first load or refresh rewrites the page-0 table with the whole display list. A
    	// load-more writes only the new page, under a key like "sportsmyCountPage_2" for cacheType
    	// "sports" and page 2.
    	if (!isLoadMore) {    		
    		if (beanCaches != null) {
				//更新缓存
    			if (mNewsManage.deleteTableData(cacheType)) {
    				mNewsManage.saveNewsToDB(list, cacheType);
				}else {
					ToastFactory.getToast(activity, "更新缓存失败！").show();
				}
			}else{
				mNewsManage.saveNewsToDB(list, cacheType);
			}
		}else {
			if (countPage>0) {
				if (upBeanCaches != null) {
					//更新缓存
					if (mNewsManage.deleteTableData(cacheType + "myCountPage_" + countPage)) {
						mNewsManage.saveNewsToDB(upLoadList, cacheType + "myCountPage_" + countPage);
					}
				}else{
					mNewsManage.saveNewsToDB(upLoadList, cacheType + "myCountPage_" + countPage);
				}
			}
		}
    }


    private void updateCacheData()
    {
    	// Every successful load path ends here, so this is where the loading dialog closes.
    	if (mProgressBar!=null && mProgressBar.isShowing()) {
    		mProgressBar.dismiss();
		}
        mAdapter.setListData(mIndexShowDataList);
        // 顶部滚动条
        if (mHeadList.size() > 0)
        {
            mHeadList.clear();
        }
        
        // With two or more items only index 0 goes to the header. With zero or one item the loop
        // copies all of them, so the header holds at most one item.
        if (mIndexShowDataList.size() > 1)
        {
            for (int i = 0; i < 1; i++)
            {
                NewsItemShowCommonBean bean = mIndexShowDataList.get(i);
                LunBoViewBean item = new LunBoViewBean(bean.getIcs(), bean.getNs(), bean.getAbs(), bean.getRt(),bean.getId(),bean.getN(),bean.getUrl(),bean.getIc(),bean.getAb(),bean.getCommonNum());
                mHeadList.add(item);
            }
        } else
        {
            for (int i = 0; i < mIndexShowDataList.size(); i++)
            {
            	NewsItemShowCommonBean bean = mIndexShowDataList.get(i);
                LunBoViewBean item = new LunBoViewBean(bean.getIcs(), bean.getNs(), bean.getAbs(), bean.getRt(),bean.getId(),bean.getN(),bean.getUrl(),bean.getIc(),bean.getAb(),bean.getCommonNum());
                mHeadList.add(item);
            }
        }
        mheadView.initData(mHeadList);
    }

    
    /* (非 Javadoc) 
     * @see com.landevik.wenjin.callback.CallBackResponseContent#getResponseContent(java.lang.String) 
     */
	@Override
	public void getResponseContent(String result) {
		
		// Each "d" element of the XML page becomes one NewsItemBean.
		List<NewsItemBean> mIndexList = new XmlParse().getXmlList(StringUtil.string2InputStream(result), NewsItemBean.class, "d");
		
		if (mIndexList != null && mIndexList.size() > 0) {
			String strId = "";
			for (int i = 0; i < mIndexList.size(); i++) {
				String str = mIndexList.get(i).getId();

				// Items with an empty id are left out, e.g. ids "7", "", "9" give "7,9," and then
				// "7,9" after the trim below.
				if (!TextUtils.isEmpty(str)) {
					strId += str + ",";
				}				
			}
			Log.e("id-----", strId);
			if (strId.length() > 0) {// 各条都没有id时没有逗号可去
				strId = strId.substring(0, strId.length() - 1);
			}
			RequestParams params = new RequestParams();
			params.addBodyParameter("wcmnid", strId);
			
			XutilsRequestUtil.requestParamsData(params, "https://app.citynews.example/wenjin/news/getNewsComment.action", new CallBackResponseContent() {
				
				@Override
				public void getResponseContent(String result) {
					// Stops the pull indicators as soon as any answer arrives, before parsing.
					FragmentChannelContent.this.onLoad();
					if (!TextUtils.isEmpty(result)) {
						try {
							JSONObject json = new JSONObject(result);
							String code = json.getString("code");
							if ("success".equals(code)) {
								 // The timestamp is saved only here, once counts arrive, so
								 // isRefresh treats the channel as cached only after a complete
								 // load.
								 SharePreferences.setTimeLimit(cacheType, activity, cacheType, refreshTime);
								Gson gson = new Gson();								
								List<CommonNumBean> commonNums = gson.fromJson(json.getString("data"), new TypeToken<List<CommonNumBean>>(){}.getType());								
								updataShow(mIndexList, commonNums);	
							} else {
								// Without counts every item shows "0" comments, as when the request fails.
								updataShow(mIndexList, null);
							}							
						} catch (JSONException e) {
							// A malformed answer shows nothing from this page, and the dialog is
							// not closed here.
							e.printStackTrace();
						}
					}					
				}
				
				@Override
				public void getFailContent(String result) {
					updataShow(mIndexList, null);
					Log.e("获取评论数----", result);
				}
			});	
		}else if (countPage>0) {
			// An empty or null page steps the counter back, so the next load-more asks for the
			// same page.
			countPage--;
		}
	}



	@Override
	public void getFailContent(String result) {
		// A failed page request steps the counter back to the last page that loaded; it never goes
		// below 0.
		if (countPage>0) {
			countPage--;
		}
	}
    
    /* (非 Javadoc) 
     * @see com.landevik.wenjin.widget.XListView.IXListViewListener#onRefresh() 
     */
    @Override
    public void onRefresh()
    {
        // After a 2-second delay the refresh starts over from page 0 and re-checks the server
        // timestamp.
        mControlHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (isLoadMore)
                {
                    isLoadMore = false;
                }
                countPage = 0;
                requestTime();
                // The indicators stop right after the requests are issued, not when their answers
                // arrive.
                onLoad();
            }
        }, 2000);
    }


    /* (非 Javadoc) 
     * @see com.landevik.wenjin.widget.XListView.IXListViewListener#onLoadMore() 
     */
    @Override
    public void onLoadMore()
    {
        mControlHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Incremented before the request, so upLoadMore asks for the next page.
                countPage++;
                isLoadMore = true;
                if (mIndexShowDataList.size() > 0)
                {
                    upLoadMore(urlRequest, countPage);
                }
                onLoad();
            }
        }, 2000);
    }
    
    /**
     * Ends both pull indicators and stamps the list header with the local time as HH:mm:ss, e.g.
     * "14:05:09".
     */
    private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		String time = dateFormat.format(new Date());
		mListView.setRefreshTime(time);
	}

	@Override
	@OnItemClick(R.id.xlist_channel_content)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mIndexShowDataList != null && mIndexShowDataList.size() > 0) {
			NewsItemShowCommonBean bean;
			// 列表多于一条时第一条显示在顶部轮播条中
			if (mIndexShowDataList.size() > 1) {
				// With two or more items the id is shifted by one, e.g. id 2 opens the item at
				// index 3.
				bean = mIndexShowDataList.get((int)id + 1);
			}else {
				bean = mIndexShowDataList.get((int)id);
			}
			
			String url = bean.getUrl();
			String newsId = bean.getId();

			String show = "";
			// The last three characters of the URL are taken as its suffix. Whether or not they
			// read "xml", the item opens in NewsOutShowActivity with its url and id.
			if (!TextUtils.isEmpty(url) && url.length() > 1) {
				show = url.substring(url.length() - 3, url.length());
			}

			if ("xml".equals(show)) {
			    Intent intent = new Intent(getActivity(), NewsOutShowActivity.class);
			    intent.putExtra("url", url);
			    intent.putExtra("id", newsId);
				activity.startActivity(intent);
			} else {
			    Intent intent = new Intent(getActivity(), NewsOutShowActivity.class);
			    intent.putExtra("url", url);
			    intent.putExtra("id", newsId);
					activity.startActivity(intent);					
			}			
		}
	}
	
	

}
