/*
 * Shows one channel's news list with pull-to-refresh and load-more. News pages come as XML from
 * the channel URL, comment counts come from a JSON endpoint, and results are cached in a local
 * database keyed by the channel's cache type. On the first resume the channel's timestamp file is
 * fetched, and the network list is reloaded only when the timestamp differs from the stored one.
 * Later resumes, or an unchanged timestamp, read the cache first. Each page fetch ends in
 * getResponseContent, which collects ids, requests their comment counts and passes both to
 * updataShow to merge, cache and display. countPage counts pages loaded beyond the first, and
 * isLoadMore decides whether a result replaces the main cache or is stored as a separate page
 * entry.
 */
package com.landevik.wenjin.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevik.wenjin.adapter.ChannelContentAdapterTP;
import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.dao.NewsManage;
import com.landevik.wenjin.entity.CommonNumBean;
import com.landevik.wenjin.entity.NewsItemBean;
import com.landevik.wenjin.entity.NewsItemShowCommonBean;
import com.landevik.wenjin.util.NetUtil;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.StringUtil;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.XmlParse;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.landevik.wenjin.widget.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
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
 * 频道栏目
 */
public class DingYueActivity extends BaseActivity implements
		CallBackResponseContent,XListView.IXListViewListener,AdapterView.OnItemClickListener {

	@ViewInject(R.id.xlist_dingyue_content)
	private XListView mListView;
	@ViewInject(R.id.head_title)
	private TextView m_top_title;
	@ViewInject(R.id.back_dingyue)
	private ImageView m_back;
	/**
	 * Cache keys used with it are cacheType for the whole shown list and cacheType +
	 * "myCountPage_" + n for page n. cacheType also keys the stored channel timestamp.
	 */
	private NewsManage mNewsManage;
	// 获取缓存数据
	private String cacheType;
	// 记录当前的刷新时间
	private String refreshTime;
	protected SlidingMenu mSlidingMenu;
	private ProgressDialog mProgressBar;
	private String urlRequest;
	/**
	 * 0 means only documents.xml is loaded, and n means documents_n.xml was the last page
	 * requested. It is decremented again when a page fetch fails or returns no items.
	 */
	private int countPage = 0;// 刷新次数
	/**
	 * Shared with the adapter; refresh and cache loads clear it, while load-more appends to it.
	 */
	private List<NewsItemShowCommonBean> mIndexShowDataList = new ArrayList<NewsItemShowCommonBean>();
	private ChannelContentAdapterTP mAdapter;// 没有头部，列出全部新闻
	/**
	 * Posts the delayed (2000 ms) refresh and load-more work on the thread that created the
	 * activity.
	 */
	private Handler mControlHandler = new Handler();
	/**
	 * False for refresh or first load, true after a load-more; addCacheData uses it to pick the
	 * cache key.
	 */
	private boolean isLoadMore = false;
	/**
	 * Set in onCreate so only the first resume compares timestamps; later online resumes go
	 * straight to haveCacheWork.
	 */
	private boolean firstFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ding_yue);
		ViewUtils.inject(this);
		firstFlag =true;
		initView();
		m_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	@Override
	public void onResume() {
		super.onResume();
		// 加载数据
		getLoadingData();
	}

	// 加载数据
	private void getLoadingData() {
		int state = NetUtil.getNetworkState(activity);
		// Reset on each resume so the next load-more starts again at page 1.
		countPage=0;
		// 0 表示无网络
		if (state == NetUtil.NETWORN_NONE) {
			// Offline, only the main cached list is shown; per-page caches are not merged here.
			List<NewsItemShowCommonBean> newsBean = mNewsManage
					.getNewsFromDB(cacheType);
			// 判断是否有缓存数据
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
		}else{
			if(firstFlag){
				firstFlag = false;
				requestTime();
			}else{
				haveCacheWork();
			}
		}
	}

	// 获取进度条
	private ProgressDialog getProgressBar() {
		ProgressDialog mypDialog = new ProgressDialog(activity);
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypDialog.setMessage("正在加载...");
		mypDialog.setIndeterminate(false);
		mypDialog.setCancelable(true);
		return mypDialog;
	}

	// 初始化界面元素
	private void initView() {
		// Shown while loading and dismissed in updateCacheData, or when offline with nothing
		// cached.
		mProgressBar = getProgressBar();
		mProgressBar.show();
		Intent intent = getIntent();
		// Files such as "lmt.txt" and "documents.xml" are appended directly to this string, so it
		// must end with a path separator.
		urlRequest = intent.getStringExtra("urlRequest");
		cacheType = intent.getStringExtra("cacheType");
		mNewsManage = NewsManage.getManage(activity.application.getSQLHelper());
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mAdapter = new ChannelContentAdapterTP(mIndexShowDataList,
				activity);
		mListView.setAdapter(mAdapter);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(this);
	}

	// 设置列表数据
	private void updataShow(List<NewsItemBean> news,
			List<CommonNumBean> commonNums) {
		// commonBeans is built parallel to news, so index i holds the count for news item i or a
		// "0" placeholder. For ids A and B with a count only for B, this gives [placeholder "0",
		// B's bean].
		List<CommonNumBean> commonBeans = new ArrayList<CommonNumBean>();
		List<NewsItemShowCommonBean> myUpLoadList = new ArrayList<NewsItemShowCommonBean>();
		for (int i = 0; i < news.size(); i++) {
			String newsId = news.get(i).getId();

			boolean isFlag = true;
			// 判断是否有对应的评论
			if (commonNums != null && commonNums.size() > 0) {
				// isFlag ends false unless a matching wcmnid breaks the loop early.
				for (int j = 0; j < commonNums.size(); j++) {
					String wcmnId = commonNums.get(j).getWcmnid();
					if (TextUtils.equals(newsId, wcmnId)) {
						commonBeans.add(i, commonNums.get(j));
						isFlag = true;
						break;
					}
					isFlag = false;
				}
			} else {
				isFlag = false;
			}
			// 如果没有对应的评论就加入假数据
			if (!isFlag) {
				CommonNumBean bean = new CommonNumBean();
				bean.setCommentnum("0");
				commonBeans.add(i, bean);
			}
		}
		if (myUpLoadList != null && myUpLoadList.size() > 0) {
			myUpLoadList.clear();
		}
		if (news != null && news.size() > 0) {
			for (int i = 0; i < news.size(); i++) {
				NewsItemBean newsItemBean = news.get(i);
				NewsItemShowCommonBean bean = new NewsItemShowCommonBean(
						newsItemBean.getId(), newsItemBean.getN(),
						newsItemBean.getAb(), newsItemBean.getAu(),
						newsItemBean.getRt(), newsItemBean.getIc(),
						newsItemBean.getUrl(), newsItemBean.getTop(),
						commonBeans.get(i).getCommentnum());
				// Each row is appended both to the shown list and to this page's own list, which
				// addCacheData stores for load-more.
				mIndexShowDataList.add(bean);
				myUpLoadList.add(bean);
			}
		}
		addCacheData(mIndexShowDataList, myUpLoadList);
		updateCacheData();
	}

	private void addCacheData(List<NewsItemShowCommonBean> list,
			List<NewsItemShowCommonBean> upLoadList) {
		// Refresh replaces the cacheType entry with the whole shown list. Load-more stores only
		// the new page under its page key, and page 0 is never stored under a page key.
		List<NewsItemShowCommonBean> beanCaches = mNewsManage.getNewsFromDB(cacheType);
		List<NewsItemShowCommonBean> upBeanCaches = mNewsManage.getNewsFromDB(cacheType + "myCountPage_" + countPage);
		if (isLoadMore == false) {
			if (beanCaches != null) {
				// If deleting the old entry fails, the old cache is kept and a toast is shown.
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
					if (mNewsManage.deleteTableData(cacheType + "myCountPage_"
							+ countPage)) {
						mNewsManage.saveNewsToDB(upLoadList, cacheType + "myCountPage_" + countPage);
					}
				} else {
					mNewsManage.saveNewsToDB(upLoadList, cacheType + "myCountPage_" + countPage);
				}
			}
		}
	}
	// 更新数据
	private void updateCacheData() {
		if (mProgressBar != null && mProgressBar.isShowing()) {
			mProgressBar.dismiss();
		}
		mAdapter.setListData(mIndexShowDataList);
	}

	@Override
	public void getResponseContent(String result) {
		// Parses the page XML with "d" as the item element; this is the callback for requsetData.
		final List<NewsItemBean> mIndexList = new XmlParse().getXmlList(
				StringUtil.string2InputStream(result), NewsItemBean.class, "d");
		String strId = "";
		if (mIndexList != null && mIndexList.size() > 0) {
			for (int i = 0; i < mIndexList.size(); i++) {// 提取ID
				String str = mIndexList.get(i).getId();
				if (!TextUtils.isEmpty(str)) {
					// Ids are joined with commas, e.g. "12,15," becomes "12,15" after the trailing
					// comma is cut below.
					strId += str + ",";
				}
			}
		}else{
			// An empty page undoes the load-more increment, so the next load-more asks for the
			// same page number again.
			if (countPage > 0) {
				countPage--;
			}
			return;
		}
		Log.e("id-----", strId);
		if (strId.length() > 0) {// 各条都没有id时没有逗号可去
			strId = strId.substring(0, strId.length() - 1);
		}
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("wcmnid", strId);
		XutilsRequestUtil.requestParamsData(params,"https://app.newsapp.example/wenjin/news/getNewsComment.action",new CallBackResponseContent() {
					@Override
					public void getResponseContent(String result) {
						// Stops the pull indicators as soon as counts arrive, before the list is
						// rebuilt.
						onLoad();
						if (!TextUtils.isEmpty(result)) {
							try {
								JSONObject json = new JSONObject(result);
								String code = json.getString("code");
								if ("success".equals(code)) {
									// The timestamp is saved only after counts succeed, so a
									// failed load is compared as new again next time.
									SharePreferences.setTimeLimit(cacheType,activity, cacheType, refreshTime);
									Gson gson = new Gson();
									List<CommonNumBean> commonNums = gson
											.fromJson(json.getString("data"),
													new TypeToken<List<CommonNumBean>>() {
													}.getType());

									updataShow(mIndexList, commonNums);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					@Override
					public void getFailContent(String result) {
						// 取不到评论数时照样显示新闻，评论数都为 0
						updataShow(mIndexList, null);
						Log.e("获取评论数----", result);
					}
				});
	}

	@Override
	public void getFailContent(String result) {
		// A failed page fetch rolls the page counter back, like an empty page does.
		if (countPage > 0) {
			countPage--;
		}
	}
	@Override
	public void onRefresh() {
		// After 2 s, refresh returns to page 0 and rechecks the timestamp. onLoad stops the
		// indicator right away, before the network answers.
		mControlHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isLoadMore == true) {
					isLoadMore = false;
				}
				countPage = 0;
				requestTime();
				onLoad();
			}
		}, 2000);
	}

	// 获取刷新栏目的时间戳
	private void requestTime() {
		// A failure to read the timestamp falls back to the cache, or to a fresh load when the
		// cache is empty.
		XutilsRequestUtil.requestParamsData(urlRequest + "lmt.txt",new CallBackResponseContent() {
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

	// 判断是否需要刷新
	private void isRefresh(String time) {
		// Compared against the stored value, whose default "0" treats a first run as changed.
		// Equal means the cache is used; otherwise the list is cleared and page 0 is fetched.
		String _time = SharePreferences.getTimeLimit(cacheType,activity, cacheType, "0").toString();
		// 判断是否相同
		if (time.equals(_time)) {
			haveCacheWork();
		} else {
			// 清空容器
			if (mIndexShowDataList.size() > 0) {
				mIndexShowDataList.clear();
			}
			// 直接更新数据
			requsetData(urlRequest,0);
		}

	}
	// 有缓存数据，就加载
	private void haveCacheWork() {
		// Uses the cached list when it has items, otherwise fetches page 0 from the network.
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
			// 直接更新数据
			requsetData(urlRequest,0);
		}
	}
	// 请求网络加载
	private void requsetData(String urlRequest, int i) {
		// Page 0 maps to documents.xml and page 3 to documents_3.xml; the result arrives in this
		// activity's getResponseContent.
		String urlPath;
		// 请求网络数据
		if (i == 0) {
			urlPath = "documents.xml";
		} else {
			urlPath = "documents_" + i + ".xml";
		}
		// 加载网络
		XutilsRequestUtil.requestParamsData(urlRequest + urlPath, this);
	}
	@Override
	public void onLoadMore() {
		// The counter advances before the fetch. When nothing is shown yet, no request is made,
		// but countPage stays advanced until a refresh or resume resets it.
		mControlHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 记录刷新的次数
				++countPage;
				isLoadMore = true;
				if (mIndexShowDataList.size() > 0) {
					upLoadMore(urlRequest, countPage);
				}
				onLoad();
			}
		}, 2000);
	}
	private void upLoadMore(String urlRequest, int countPage) {
		// Online, the stored copy of this page is deleted first, so the page is always fetched
		// fresh; offline, the stored copy is used if present.
		int state = NetUtil.getNetworkState(activity);
		if (state != NetUtil.NETWORN_NONE) {
			mNewsManage.deleteTableData(cacheType + "myCountPage_" + countPage);
		}
		if (countPage > 0) {
			List<NewsItemShowCommonBean> newsBean = mNewsManage.
					getNewsFromDB(cacheType + "myCountPage_"+ countPage);
			// 判断是否有缓存数据
			if (newsBean != null && newsBean.size() > 0) {
				if (mIndexShowDataList != null) {
					mIndexShowDataList.addAll(newsBean);
				}
				updateCacheData();
			} else {
				// 直接更新数据
				requsetData(urlRequest, countPage);
			}
		}
	}

	// 停止加载，刷新
	private void onLoad() {
		// Ends both pull states and shows the current time as the last refresh time.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		String time = dateFormat.format(new Date());
		mListView.setRefreshTime(time);
	}

	@Override
	@OnItemClick(R.id.xlist_dingyue_content)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mIndexShowDataList != null && mIndexShowDataList.size() > 0) {
			// The row id, not the position, is used as the index into the shown list.
			NewsItemShowCommonBean bean = mIndexShowDataList.get((int) id);
			String url = bean.getUrl();
			String newsId = bean.getId();
			String show = "";
			if (!TextUtils.isEmpty(url)) {
				if (url.length() > 3) {
					// Takes the last three characters of the URL, e.g. "a/b.xml" gives "xml".
					show = url.substring(url.length() - 3, url.length());
				}
			}
			Intent intent = null;
			if ("xml".equals(show)) {
				intent = new Intent(this, NewsOutShowActivity.class);
			} else {
				intent = new Intent(this, NewsOutShowActivity.class);
			}
			intent.putExtra("url", url);
			intent.putExtra("id", newsId);
			activity.startActivity(intent);
		}
	}
}
