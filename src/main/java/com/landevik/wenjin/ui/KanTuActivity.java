/*
 * Shows a list of picture galleries. onCreate reads a base URL and a cache key from the starting
 * Intent, then fetches "documents.xml" (or "documents_N.xml" for later pages), or loads rows
 * cached by NewsManage when there is no network. Each list response becomes rows in
 * mIndexShowDataList and is saved back to the cache. Every new row then gets a detail request,
 * whose XML fills the MyBean at the same index in myBeans, the array KanTuAdapter displays.
 * Refresh and load-more arrive from XListView two seconds late, with countPage and isLoadMore
 * deciding whether a response replaces the rows or is appended.
 */
package com.landevik.wenjin.ui;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.landevik.wenjin.adapter.KanTuAdapter;
import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.dao.NewsManage;
import com.landevik.wenjin.entity.LunBoViewBean;
import com.landevik.wenjin.entity.MyBean;
import com.landevik.wenjin.entity.NewsDetailBean;
import com.landevik.wenjin.entity.NewsItemBean;
import com.landevik.wenjin.entity.NewsItemShowCommonBean;
import com.landevik.wenjin.entity.SignDaysBean;
import com.landevik.wenjin.entity.ZtpicBean;
import com.landevik.wenjin.util.FileUtilCache;
import com.landevik.wenjin.util.NetUtil;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.StringUtil;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.XmlParse;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.landevik.wenjin.widget.XListView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.slidingmenu.lib.SlidingMenu;
import com.calbedor.taihang.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class KanTuActivity extends BaseActivity implements CallBackResponseContent, XListView.IXListViewListener{
	@ViewInject(R.id.list)
    private ListView m_list;
	@ViewInject(R.id.head_title)
	private TextView m_top_title;
	/**
	 * Database cache; the first page is stored under cacheType and each later page under cacheType
	 * + "myCountPage_" + page.
	 */
	private NewsManage mNewsManage;
	private ProgressDialog mProgressBar;
	protected SlidingMenu mSlidingMenu;
	private String cacheType;
	// 存放LunBoViewBean集合
	private final List<LunBoViewBean> mHeadList = new ArrayList<LunBoViewBean>();
	// 首页展示的新闻列对象，并见各列的类型数据
	private List<NewsItemShowCommonBean> mIndexShowDataList = new ArrayList<NewsItemShowCommonBean>();
	/**
	 * Rebuilt each time myBeans is reallocated, because the adapter is handed the array itself and
	 * would otherwise keep showing the old one.
	 */
	private KanTuAdapter mAdapter;
	/**
	 * Set by onLoadMore and cleared by onRefresh; updataShow and addCacheData read it when a
	 * response arrives to choose between appending a page and replacing everything.
	 */
	private boolean isLoadMore = false;
	public static final String TAG = "MainActivity";

	/**
	 * getFailContent lowers this again, so after a failed load-more the next one asks for the same
	 * page.
	 */
	private int countPage = 0; // 当前第几页数据
	private boolean firstFlag = true;
	private Handler mControlHandler = new Handler();
	// 接口字符串缓存数据
	private String urlRequest;
	private String token;
	private Gson gson = new Gson();
	private String refreshTime;
	/**
	 * Overwritten by every id lookup reply from any row, so it holds whichever reply came last.
	 */
	private String LocalNewsId;
	/**
	 * Overwritten by each detail parse in xmlDataWork and read right afterwards by the detail
	 * callback that triggered the parse.
	 */
	private NewsDetailBean newsDetailBean;
	/**
	 * One slot per row of mIndexShowDataList; a slot stays null until that row's detail response
	 * arrives.
	 */
	MyBean [] myBeans;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_kan_tu);
		// 注解工具初始化
		ViewUtils.inject(this);
		// Must be set before getLoadingData, which may read the cache; initData must also run
		// first because it sets urlRequest and cacheType.
		mNewsManage = NewsManage.getManage(application.getSQLHelper());
		initData();
		getLoadingData();
	}

	// 数据初始化
	public void initData() {
		mProgressBar = getProgressBar();
		// Shown until updateCacheData, an empty detail response or a missing cache dismisses it.
		mProgressBar.show();
		m_top_title.setText("看图");
		//获取activity传递过来的URL，以及缓存类型type值
		Intent intent = getIntent();
		urlRequest = intent.getStringExtra("url");
		cacheType = intent.getStringExtra("cache");

		// myBeans is still null here. The adapter is replaced once updataShow or updateCacheData has built the array.
		mAdapter = new KanTuAdapter(this,myBeans);
		m_list.setAdapter(mAdapter);
	}

	// 自定进度条
	private ProgressDialog getProgressBar() {
		ProgressDialog mypDialog = new ProgressDialog(activity);
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypDialog.setMessage("正在加载...");
		mypDialog.setIndeterminate(false);
		mypDialog.setCancelable(true);
		return mypDialog;
	}

	// 申请各新闻列数据
	private void getLoadingData() {
		int state = NetUtil.getNetworkState(KanTuActivity.this);
		// A fresh load always starts from the first page.
		countPage = 0;
		if (state != NetUtil.NETWORN_NONE) {
				// 请求数据
				requsetData(urlRequest, countPage);
		} else {
			// 从本地读取各列数据
			List<NewsItemShowCommonBean> newsBean = mNewsManage
					.getNewsFromDB(cacheType);
			if (newsBean != null && newsBean.size() > 0) {
				if (mIndexShowDataList.size() > 0) {
					mIndexShowDataList.clear();
				}
				mIndexShowDataList.addAll(newsBean);
				// updateCacheData sees that myBeans is shorter than the restored rows and requests
				// details for the missing ones.
				updateCacheData();
			} else {
				if(mProgressBar!= null && mProgressBar.isShowing()) {
					mProgressBar.dismiss();
				}
				ToastFactory.getToast(KanTuActivity.this, "暂无缓存请联网").show();
			}
		}
	}

	// 更新列表显示
	private void updateCacheData() {
		if(mProgressBar!= null && mProgressBar.isShowing()) {
			mProgressBar.dismiss();
		}
		// 从缓存读出的行还没有详情位置：补上位置并取各行的详情
		int first = myBeans == null ? 0 : myBeans.length;
		if (first < mIndexShowDataList.size()) {
			// Example: with 10 details held and 20 rows, the copy keeps slots 0 to 9, slots 10 to
			// 19 start null, and only rows 10 to 19 are requested.
			myBeans = first > 0 ? Arrays.copyOf(myBeans, mIndexShowDataList.size()) : new MyBean[mIndexShowDataList.size()];
			for (int i = first; i < mIndexShowDataList.size(); i++) {
				newsRequest(mIndexShowDataList.get(i).getUrl(), mIndexShowDataList.get(i).getId(), mIndexShowDataList.get(i).getRt(), i);
			}
		}
		mAdapter = new KanTuAdapter(this, myBeans);
		m_list.setAdapter(mAdapter);
	}

	// 下拉请求刷新
	private void requestTime() {
		// Refresh always asks for the first page; the response replaces the rows because onRefresh
		// has cleared isLoadMore.
		requsetData(urlRequest, 0);
	}

	// 上拉请求刷新
	private void isRefresh(String time) {
		if (mIndexShowDataList.size() > 0) {
			mIndexShowDataList.clear();
		}
		Log.e("1111111", "2222222222");
		requsetData(urlRequest, 0);
	}

	// 下拉刷新加无状态加载更多
	private void requsetData(String urlRequest, int countPage) {
		String urlPath;
		// Page 0 maps to "documents.xml" and page 2 to "documents_2.xml", appended directly to
		// urlRequest; the reply reaches getResponseContent or getFailContent below.
		if (countPage == 0) {
			urlPath = "documents.xml";
		} else {
			urlPath = "documents_"+ countPage +".xml";
		}
		Log.e("urlrequest",urlRequest+urlPath);
		XutilsRequestUtil.requestParamsData(urlRequest+urlPath, KanTuActivity.this);
	}

	// 上拉刷新
	private void upLoadMore(String urlRequest, int countPage) {
		int state = NetUtil.getNetworkState(KanTuActivity.this);
		if (state != NetUtil.NETWORN_NONE) {
			// With a network, the page's cache is deleted first, so the lookup below finds nothing
			// and the page is fetched again rather than served stale.
			mNewsManage.deleteTableData(cacheType + "myCountPage_" + countPage);
		}
		// Page 0 is never loaded through this path.
		if (countPage > 0) {
			// 从本地获取对应页的缓存数据
			List<NewsItemShowCommonBean> newsBean = mNewsManage
					.getNewsFromDB(cacheType + "myCountPage_" + countPage);
			if (newsBean != null && newsBean.size() > 0) {
				// 如果本地有缓存的首页数据
				if (mIndexShowDataList != null) {
					// Rows are appended, so updateCacheData requests details only for the indexes
					// past the old end of myBeans.
					mIndexShowDataList.addAll(newsBean);
				}
				// 更新首页数据显示
				updateCacheData();
			} else {
				requsetData(urlRequest, countPage);
			}
		}
	}

	// 有缓存数据进行处理。。。目前。。。没有对应的方法
	private void haveCacheWork() {
		List<NewsItemShowCommonBean> newsBean = mNewsManage
				.getNewsFromDB(cacheType);
		if (newsBean != null && newsBean.size() > 0) {
			if (mIndexShowDataList.size() > 0) {
				mIndexShowDataList.clear();
			}
			mIndexShowDataList.addAll(newsBean);
			for(int i=0;i<mIndexShowDataList.size();i++) {
				//请求新闻详情
				newsRequest(mIndexShowDataList.get(i).getUrl(), mIndexShowDataList.get(i).getId(), mIndexShowDataList.get(i).getRt(), i);
			}
			// 更新列表显示
			updateCacheData();
		} else {
			if (mIndexShowDataList.size() > 0) {
				mIndexShowDataList.clear();
			}
			requsetData(urlRequest, 0);
		}

	}

	// 数据请求结果监听-成功的返回
	@Override
	public void getResponseContent(String result) {
		// Reads the "d" elements of the list XML into NewsItemBean objects.
		List<NewsItemBean> mIndexList = new XmlParse().getXmlList(
				StringUtil.string2InputStream(result), NewsItemBean.class, "d");
		updataShow(mIndexList);
	}

	// 失败回调
	@Override
	public void getFailContent(String result) {
		// Undoes the page increment made by onLoadMore; page 0 is never lowered further.
		if (countPage > 0) {
			countPage--;
		}
	}



	// 下载成功后一些更新 UI 等操作
	private void updataShow(List<NewsItemBean> news) {
		List<NewsItemShowCommonBean> mIndexUpLoadList = new ArrayList<NewsItemShowCommonBean>();
		// 上拉加载的一页接在已有各页之后
		int first = isLoadMore ? mIndexShowDataList.size() : 0;
		// Sized to the rows shown so each detail response can fill its own slot by index; the
		// rows of earlier pages keep their details, and an empty first page gives a zero-length array.
		myBeans = first > 0 ? Arrays.copyOf(myBeans, first + news.size()) : new MyBean[news.size()];
		if (mIndexUpLoadList.size() > 0) {
			mIndexUpLoadList.clear();
		}
		// A refresh or first load replaces the rows, so their indexes line up with the new myBeans
		// from 0.
		if (first == 0 && mIndexShowDataList.size() > 0) {
			mIndexShowDataList.clear();
		}
		if (news.size() > 0) {
			for (int i = 0; i < news.size(); i++) {
				NewsItemBean newsItemBean = news.get(i);
				NewsItemShowCommonBean bean = new NewsItemShowCommonBean(
						newsItemBean.getId(), newsItemBean.getN(),
						newsItemBean.getAb(), newsItemBean.getAu(),
						newsItemBean.getRt(), newsItemBean.getIc(),
						newsItemBean.getUrl(),newsItemBean.getTop());
				// 所有的数据-非上拉正常请求数据时
				mIndexShowDataList.add(bean);
				// 此集合的数据为上拉加载多页时的本地缓存数据
				mIndexUpLoadList.add(bean);
			}
			// Example: 20 rows shown and a page of 10 arrives; myBeans grows to 30 and only rows
			// 20 to 29 are requested, each with its own index.
			for(int i=first;i<mIndexShowDataList.size();i++) {
				//请求新闻详情
				newsRequest(mIndexShowDataList.get(i).getUrl(), mIndexShowDataList.get(i).getId(), mIndexShowDataList.get(i).getRt(), i);
			}
		}
		// 各列新闻数据保存至本地缓存
		addCacheData(mIndexShowDataList, mIndexUpLoadList);
		mAdapter = new KanTuAdapter(this, myBeans);
		m_list.setAdapter(mAdapter);
		// 更新通知
		updateCacheData();
	}

	// 缓存各新闻列
	private void addCacheData(List<NewsItemShowCommonBean> list,
							  List<NewsItemShowCommonBean> upLoadList) {

		List<NewsItemShowCommonBean> beanCaches = mNewsManage
				.getNewsFromDB(cacheType);
		List<NewsItemShowCommonBean> upBeanCaches = mNewsManage
				.getNewsFromDB(cacheType + "myCountPage_" + countPage);
		// A refresh overwrites the first-page cache with all rows; a load-more stores only the new
		// page's rows under its page key.
		if (!isLoadMore) {
			if (beanCaches != null) {
				// 更新数据，先删除再添加
				if (mNewsManage.deleteTableData(cacheType)) {
					mNewsManage.saveNewsToDB(list, cacheType);
				} else {
					ToastFactory.getToast(this, "更新缓存失败！").show();
				}
			} else {
				mNewsManage.saveNewsToDB(list, cacheType);
			}
		} else {
			if (countPage > 0) {
				if (upBeanCaches != null) {
					// 更新数据，先删除再添加
					if (mNewsManage.deleteTableData(cacheType + "myCountPage_"
							+ countPage)) {
						mNewsManage.saveNewsToDB(upLoadList, cacheType
								+ "myCountPage_" + countPage);
					}
				} else {
					mNewsManage.saveNewsToDB(upLoadList, cacheType+ "myCountPage_" + countPage);
				}
			}
		}
	}

	// 下拉刷新监听
	@Override
	public void onRefresh() {
		// After two seconds, leaves load-more mode and reloads from the first page.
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

	// 上拉加载监听
	@Override
	public void onLoadMore() {
		mControlHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Raised before the request is made; a failure lowers it again in getFailContent.
				countPage++;
				isLoadMore = true;
				if (mIndexShowDataList.size() > 0) {
					upLoadMore(urlRequest, countPage);
				}
				onLoad();
			}
		}, 2000);
	}

	private void onLoad() {
	}

	// 获取新闻详情
	private void newsRequest(final String url, final String id, final String time, final int i) {
		// The index i ties the response to the myBeans slot of the same row, whatever order
		// responses come back in, as long as that row still shows this item.
		XutilsRequestUtil.requestParamsData(url,new CallBackResponseContent() {
			@Override
			public void getResponseContent(String result) {
				if(!TextUtils.isEmpty(result)) {
					// The raw detail XML is stored by id so noNetState can replay it when a later
					// request fails.
					FileUtilCache.writeNewsFile(activity, "newsDetail_" + id, result);
					MyBean b = new MyBean();
					//解析新闻详情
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
					// myBeans can be replaced by a newer list load while this request is in
					// flight; the detail is kept only where row i of the current list is still this item.
					if (myBeans != null && i < myBeans.length && TextUtils.equals(id, mIndexShowDataList.get(i).getId())) {
						myBeans[i] = b;
						mAdapter.notifyDataSetChanged();
					}
				}else {
					// An empty response leaves the row's slot null and only dismisses the dialog.
					if(mProgressBar!= null && mProgressBar.isShowing()) {
						mProgressBar.dismiss();
					}
				}
			}
			@Override
			public void getFailContent(String result) {
				// Replays the stored detail through this same callback, so a cached copy fills
				// slot i exactly as a live reply would; without a stored file nothing happens.
				noNetState(id, this);
				Log.e("获取新闻详情----",result);

			}
		});
	}

	/*
* 解析组图XML数据
*
* */
	public String[] zutuDataWork(String result){
		// Parses the detail XML into ZtpicBean items and keeps the url of each item whose t is
		// "10", in document order.
		XmlParse p = new XmlParse();
		List<ZtpicBean> list = p.getXmlList(
				StringUtil.string2InputStream(result), ZtpicBean.class, "a", "as");
		List<String > urls_list = new ArrayList<String>();

		for(int i = 0;i<list.size();i++){
			if ("10".equals(list.get(i).getT())) {//组图url
				urls_list.add(list.get(i).getUrl());

			} else if ("20".equals(list.get(i).getT())) {
			}
		}
		// Copied into an array; it is empty when no item matches.
		String[] urls = new String[urls_list.size()];
		for(int j = 0;j<urls_list.size();j++){
			urls[j] = urls_list.get(j);
		}
		return urls;
	}

	/*
	* 解析组图说明XML数据
	*
	* */
	public String[] zutuDataWorkMsg(String result){
		// Same parse and the same "10" filter as zutuDataWork, so msgs[k] belongs to the item
		// whose url is urls[k].
		XmlParse p = new XmlParse();
		List<ZtpicBean> list = p.getXmlList(
				StringUtil.string2InputStream(result), ZtpicBean.class, "a", "as");
		List<String > msgs_list = new ArrayList<String>();

		for(int i = 0;i<list.size();i++){
			if ("10".equals(list.get(i).getT())) {//组图说明
				msgs_list.add(list.get(i).getMsg());

			} else if ("20".equals(list.get(i).getT())) {
			}
		}
		String[] msgs = new String[msgs_list.size()];
		for(int j = 0;j<msgs_list.size();j++){
			msgs[j] = msgs_list.get(j);
		}
		return msgs;
	}

	/*
* 解析组图名称XML数据
*
* */
	public String[] zutuDataWorkName(String result){
		// Same filter again, so names[k] lines up with urls[k] and msgs[k] in the MyBean.
		XmlParse p = new XmlParse();
		List<ZtpicBean> list = p.getXmlList(
				StringUtil.string2InputStream(result), ZtpicBean.class, "a", "as");
		List<String > names_list = new ArrayList<String>();

		for(int i = 0;i<list.size();i++){
			if ("10".equals(list.get(i).getT())) {//组图名称
				names_list.add(list.get(i).getN());

			} else if ("20".equals(list.get(i).getT())) {
			}
		}
		String[] names = new String[names_list.size()];
		for(int j = 0;j<names_list.size();j++){
			names[j] = names_list.get(j);
		}
		return names;
	}

	private void noNetState(String id, CallBackResponseContent callBack) {
		if(mProgressBar!= null && mProgressBar.isShowing()) {
			mProgressBar.dismiss();
		}
		// Reads the file written by the detail callback under "newsDetail_" + id.
		String strIn = FileUtilCache.readNewsFile(this,"newsDetail_" + id);
		if (!TextUtils.isEmpty(strIn)) {
			callBack.getResponseContent(strIn);// 取不到时用上次保存的详情
		}
	}
	/**
	 * 解析XML数据
	 *
	 * @param result
	 */
	@TargetApi(11)
	private void xmlDataWork(String result, String url, String id) {
		XmlParse p = new XmlParse();
		// When parsing yields no bean, nothing further is done.
		newsDetailBean = p.NewsDetailsDataWork(result);
		if (newsDetailBean != null) {

			url.substring(0,url.lastIndexOf("/"));
			String contenttype = newsDetailBean.getContenttype();
			// Only details with a content type go on to the id lookup; otherwise the dialog is
			// dismissed.
			if (!TextUtils.isEmpty(contenttype)) {
				Integer.parseInt(contenttype);
				newsDetailBean.getNewsShareUrl().substring(1,newsDetailBean.getNewsShareUrl().length());
				requsetNewsLocalId(id, url);//请求本地接口得到新闻id

			}else {
				if(mProgressBar!= null && mProgressBar.isShowing()) {
					mProgressBar.dismiss();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		// Read on every resume, so a token saved while this screen was paused is sent with the
		// next addNew request.
		token = SharePreferences.getToken(KanTuActivity.this, "token", "").toString();
		super.onResume();
	}


	// 获取本地新闻id
	private void requsetNewsLocalId(final String id, final String url) {
		final NewsDetailBean newsDetailBean = this.newsDetailBean;// 回调时字段可能已是另一图集的详情
		RequestParams params = new RequestParams();
		// The detail id is sent as "wcmnid" to the news-id service.
		params.addBodyParameter("wcmnid", id);
		XutilsRequestUtil.requestParamsData(params,"https://api.example/news/getNewId.action", new CallBackResponseContent() {
			@Override
			public void getResponseContent(String result) {
				SignDaysBean getNewsIdBean = null;
				try {
					getNewsIdBean = gson.fromJson(result, SignDaysBean.class);
				} catch (JsonSyntaxException e) {// 回复不是 JSON（如出错页）时不往下走
					e.printStackTrace();
				}
				if (getNewsIdBean != null) {
					// On "success", data holds the local id; otherwise a data value of "0" leads
					// to registering the item with the add service.
					if ("success".equalsIgnoreCase(getNewsIdBean.getCode())) {
						LocalNewsId = getNewsIdBean.getData();
					} else if("0".equals(getNewsIdBean.getData())){
						//新闻id为0需要添加新闻到接口数据里
						RequestParams params = new RequestParams();
						params.addBodyParameter("wcmnid", id);
						// Fields come from the captured bean, so they describe the same gallery as
						// id and url even if other details were parsed meanwhile.
						params.addBodyParameter("title", newsDetailBean.getNewsTitle());
						params.addBodyParameter("digest",
								newsDetailBean.getNewsDigest());
						params.addBodyParameter("picture", newsDetailBean.getNewsImgUrl());
						params.addBodyParameter("url", url);
						params.addBodyParameter("token",token);
						// The publish time is sent as milliseconds from getStringToDate, turned
						// into text.
						String time = getStringToDate(newsDetailBean.getNewsTime())+"";
						params.addBodyParameter("publishTime", time);
						params.addBodyParameter("source", newsDetailBean.getNewsSource());
						params.addBodyParameter("columnId", newsDetailBean.getColumnId());
						params.addBodyParameter("shareUrl", newsDetailBean.getNewsShareUrl());
						XutilsRequestUtil.requestParamsData(params,"https://api.example/news/addNew.action", new CallBackResponseContent() {
							@Override
							public void getResponseContent(String result) {
								SignDaysBean addNewsIdBean = null;
								try {
									addNewsIdBean = gson.fromJson(result, SignDaysBean.class);
								} catch (JsonSyntaxException e) {// 回复不是 JSON 时同上
									e.printStackTrace();
								}
								// The local id is stored only when the add service answers
								// "success".
								if(addNewsIdBean!=null && addNewsIdBean.getCode().equals("success")) {

									LocalNewsId = addNewsIdBean.getData();
								}
							}

							@Override
							public void getFailContent(String result) {
								Log.e("添加新闻----",result);
							}
						});
					}
				}
			}

			@Override
			public void getFailContent(String result) {
				Log.e("获取本地新闻id----",result);
			}
		});

	}

	/**
	 * 将字符串转为时间戳
	 *
	 * @param time
	 * @return 时间戳
	 */
	public static long getStringToDate(String time) {

		// Expects a date that starts as the pattern "yyyy-MM-dd" (the opertime) and returns local midnight of that day
		// in milliseconds. If parsing fails, the current time is returned instead.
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
