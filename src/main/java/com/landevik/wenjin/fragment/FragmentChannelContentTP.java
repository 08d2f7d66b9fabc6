/*
 * Shows one news channel as a pull-to-refresh list and keeps each page cached in the local
 * database through NewsManage. When online, it compares the channel's lmt.txt timestamp with the
 * stored one and picks the cached rows or a fresh documents XML. Each parsed list response starts
 * one detail request per item, which gathers that item's image set by index into myBeans, and one
 * batched comment-count request. When the count request returns, updataShow merges counts and
 * image sets into display rows, caches them and hands the shared list to the adapter. Tapping a
 * row opens either the image pager or the article screen.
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

import com.landevik.wenjin.adapter.ChannelContentAdapterTP;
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

/**
 * Serves as the callback for the channel's list XML requests, as the XListView pull and load
 * listener, and as the row click listener.
 */
public class FragmentChannelContentTP extends BaseFragment implements
		CallBackResponseContent, XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	private ChannelContentAdapterTP mAdapter;
	/**
	 * Rebuilt on every updateCacheData from the first rows of the display list, holding at most
	 * three.
	 */
	private final List<LunBoViewBean> mHeadList = new ArrayList<LunBoViewBean>();
	/**
	 * File names such as lmt.txt and documents.xml are appended to this base as is, so it must
	 * already end where those names begin.
	 */
	private String urlRequest;// url请求地址
	/**
	 * Names the first-page cache table and the timestamp preference; later pages use this value
	 * plus "myCountPage_" plus the page number.
	 */
	private String cacheType;// 缓存类型
	@ViewInject(R.id.xlist_channel_content)
	private XListView mListView;
	/**
	 * The adapter gets this same list instance, so every load clears it or appends to it rather
	 * than replacing it.
	 */
	private List<NewsItemShowCommonBean> mIndexShowDataList = new ArrayList<NewsItemShowCommonBean>();
	private NewsManage mNewsManage;
	/**
	 * Tells addCacheData whether the result goes into the first-page cache or into the countPage
	 * page cache.
	 */
	private boolean isLoadMore = false;
	/**
	 * Raised before each load-more, lowered again when that request fails or returns no items, and
	 * reset to 0 on refresh or a full load.
	 */
	private int countPage = 0;// 加载更多时对应的页数
	private ProgressDialog mProgressBar;// 进度条
	/**
	 * Saved to preferences only after the comment-count request succeeds, so a failed count
	 * request makes the next check fetch the list again.
	 */
	private String refreshTime;// 请求栏目数据返回 的时间戳
	/**
	 * Set in onCreateView so that the first online load checks the timestamp; any later call to
	 * getLoadingData goes straight to the cache.
	 */
	private boolean firstFlag = false;// 判断是否第一次请求的标记
	/**
	 * Posts the refresh and load-more work two seconds after the gesture.
	 */
	private Handler mControlHandler = new Handler();
	private String LocalNewsId;// 本地服务器id
	private NewsDetailBean newsDetailBean;// 新闻详情bean
	/**
	 * Sent with the addNew registration request.
	 */
	private String token;// 授权码
	private Gson gson = new Gson();
	/**
	 * Holds one slot per item of the latest list response, indexed like that list; the detail
	 * callbacks fill the slots.
	 */
	MyBean[] myBeans;// 新闻详情图集数据集合

	// 创建视图
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_channel_content,
				container, false);
		// Must run before initView, which uses the injected mListView.
		ViewUtils.inject(this, view);
		// Set before getLoadingData so that the first online load goes through requestTime.
		firstFlag = true;
		initView();
		getLoadingData();
		return view;
	}

	// 显示
	@Override
	public void onResume() {
		super.onResume();
		// Read again on each resume so that registration requests carry the current token.
		token = SharePreferences.getToken(activity, "token", "").toString();// 登记新闻时带上当前的授权码
	}

	// 初始化进度条;
	private ProgressDialog getProgressBar() {
		ProgressDialog mypDialog = new ProgressDialog(activity);
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypDialog.setMessage("正在加载...");
		mypDialog.setIndeterminate(false);// 设置进度条是否为不明确
		mypDialog.setCancelable(true);// 设置进度条是否可以按退回健取消
		return mypDialog;
	}

	// 获取数据的相关逻辑
	private void getLoadingData() {
		int state = NetUtil.getNetworkState(activity);
		// A full load always starts from page 0, so a later load-more asks for page 1.
		countPage = 0;
		// When offline, only cached rows can be shown; with no cache, the spinner is closed and a
		// toast asks the user to go online.
		if (state == NetUtil.NETWORN_NONE) {
			List<NewsItemShowCommonBean> newsBean = mNewsManage
					.getNewsFromDB(cacheType);
			if ((newsBean != null) && (newsBean.size() > 0)) {
				if (mIndexShowDataList.size() > 0) {
					mIndexShowDataList.clear();
				}
				mIndexShowDataList.addAll(newsBean);
				updateCacheData();
			} else {
				if ((mProgressBar != null) && mProgressBar.isShowing()) {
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

	// 获取数据时间戳
	private void requestTime() {
		// Fetches the channel timestamp. A null success result does nothing further, while a
		// failure falls back to the cache, which itself requests the list when the cache is empty.
		XutilsRequestUtil.requestParamsData(urlRequest + "lmt.txt",
				new CallBackResponseContent() {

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
		// The default "0" means no timestamp has been stored yet, so the first check usually
		// differs and the list is fetched.
		String _time = SharePreferences
				.getTimeLimit(cacheType, activity, cacheType, "0").toString();
		if (time.equals(_time)) {
			haveCacheWork();
		} else {
			if (mIndexShowDataList.size() > 0) {
				mIndexShowDataList.clear();
			}
			// Page 0 maps to documents.xml in requsetData.
			requsetData(urlRequest, 0);
		}
	}

	// 加载更多数据
	private void upLoadMore(String urlRequest, int index) {
		// When online, the page cache is deleted first, so the read below finds it empty and the
		// page is fetched again. When offline, the cached page is appended, if there is one.
		int state = NetUtil.getNetworkState(activity);
		if (state != NetUtil.NETWORN_NONE) {
			mNewsManage.deleteTableData(cacheType + "myCountPage_" + index);
		}
		// Index 0 is the first page, which getLoadingData handles, so nothing is done here for it.
		if (index > 0) {
			List<NewsItemShowCommonBean> newsBean = mNewsManage
					.getNewsFromDB(cacheType + "myCountPage_" + index);
			if ((newsBean != null) && (newsBean.size() > 0)) {
				if (mIndexShowDataList != null) {
					mIndexShowDataList.addAll(newsBean);
				}
				updateCacheData();
			} else {
				requsetData(urlRequest, index);
			}
		}
	}

	// 有缓存时的逻辑
	private void haveCacheWork() {
		// Shows the first-page cache when it has rows; otherwise it clears the list and requests
		// page 0.
		List<NewsItemShowCommonBean> newsBean = mNewsManage
				.getNewsFromDB(cacheType);
		if ((newsBean != null) && (newsBean.size() > 0)) {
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

	// 初始化界面
	private void initView() {
		mProgressBar = getProgressBar();
		mProgressBar.show();
		// The arguments must carry "url" and "cache"; both feed every request and cache key.
		Bundle bundle = getArguments();
		urlRequest = bundle.getString("url");
		cacheType = bundle.getString("cache");
		mNewsManage = NewsManage.getManage(activity.application.getSQLHelper());
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		// The adapter shares mIndexShowDataList, so edits to that list show up the next time
		// setListData is called.
		mAdapter = new ChannelContentAdapterTP(mIndexShowDataList, activity);
		mListView.setAdapter(mAdapter);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(this);

	}

	// 异步获取相关栏目数据
	private void requsetData(String urlRequest, int index) {
		// Example: index 0 requests base + "documents.xml" and index 2 requests base +
		// "documents_2.xml"; the response comes back to this fragment's getResponseContent.
		String urlPath = "";
		if (index == 0) {
			urlPath = "documents.xml";
		} else {
			urlPath = "documents_" + index + ".xml";
		}
		XutilsRequestUtil.requestParamsData(urlRequest + urlPath, this);
	}

	// 更新视图
	private void updataShow(List<NewsItemBean> news,
			List<CommonNumBean> commonNums, MyBean[] myBeans) {
		// Builds a count list aligned with news by index. Each item gets exactly one entry, the
		// matching wcmnid bean or a new bean with "0", so add(i, …) always appends at position i.
		List<CommonNumBean> commonBeans = new ArrayList<CommonNumBean>();
		// Collects only the rows of this response, which addCacheData saves as a load-more page.
		List<NewsItemShowCommonBean> myUpLoadList = new ArrayList<NewsItemShowCommonBean>();// 用于缓存加载更多数据
		List<MyBean> myBeanList = new ArrayList<MyBean>();
		for (int i = 0; i < news.size(); i++) {
			String newsId = news.get(i).getId();
			boolean isFlag = false;
			if ((commonNums != null) && (commonNums.size() > 0)) {
				for (int j = 0; j < commonNums.size(); j++) {
					String wcmnId = commonNums.get(j).getWcmnid();
					if (TextUtils.equals(newsId, wcmnId)) {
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
		if (myUpLoadList.size() > 0) {
			myUpLoadList.clear();
		}
		// Copies each item's image URLs, names and captions from its myBeans slot; a slot stays
		// null when that item's detail had not yet returned, and newsRequest patches such rows
		// later.
		if (news.size() > 0) {
			if (myBeans != null) {
				if (myBeans.length > 0) {
					for (int m = 0; m < myBeans.length; m++) {
						myBeanList.add(myBeans[m]);
					}
					for (int j = 0; j < news.size(); j++) {
						MyBean bean = myBeanList.get(j);
						if (bean != null) {
							if (bean.getUrls() != null) {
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

			}
			// Each item becomes a display row carrying its comment count, added both to the shared
			// list and to this page's list.
			for (int i = 0; i < news.size(); i++) {
				NewsItemBean newsItemBean = news.get(i);
				NewsItemShowCommonBean bean = new NewsItemShowCommonBean(
						newsItemBean.getIcs(), newsItemBean.getNs(),
						newsItemBean.getAbs(), newsItemBean.getId(),
						newsItemBean.getN(), newsItemBean.getAb(),
						newsItemBean.getAu(), newsItemBean.getRt(),
						newsItemBean.getIc(), newsItemBean.getUrl(),
						newsItemBean.getTop(), commonBeans.get(i)
								.getCommentnum());
				mIndexShowDataList.add(bean);
				myUpLoadList.add(bean);
			}

		}
		// Caching comes before the adapter update, so the first-page cache holds the whole list
		// including rows appended so far.
		addCacheData(mIndexShowDataList, myUpLoadList);

		updateCacheData();

	}

	// 添加缓存数据
	private void addCacheData(List<NewsItemShowCommonBean> list,
			List<NewsItemShowCommonBean> upLoadList) {
		// A full load replaces the cacheType table with the whole list. A load-more saves only the
		// new rows under the countPage table, and saves nothing when countPage is 0. An existing
		// table is deleted before saving, and a failed delete skips the save.
		List<NewsItemShowCommonBean> beanCaches = mNewsManage
				.getNewsFromDB(cacheType);
		List<NewsItemShowCommonBean> upBeanCaches = mNewsManage
				.getNewsFromDB(cacheType + "myCountPage_" + countPage);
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
					if (mNewsManage.deleteTableData(cacheType + "myCountPage_"
							+ countPage)) {
						mNewsManage.saveNewsToDB(upLoadList, cacheType
								+ "myCountPage_" + countPage);
					}
				} else {
					mNewsManage.saveNewsToDB(upLoadList, cacheType
							+ "myCountPage_" + countPage);
				}
			}
		}
	}

	// 更新缓存数据
	private void updateCacheData() {
		// Closes the spinner, gives the list to the adapter, and rebuilds mHeadList. With 5 rows
		// it copies rows 0 to 2; with 3 or fewer rows it copies all of them.
		if ((mProgressBar != null) && mProgressBar.isShowing()) {
			mProgressBar.dismiss();
		}
		mAdapter.setListData(mIndexShowDataList);
		if (mHeadList.size() > 0) {
			mHeadList.clear();
		}
		if (mIndexShowDataList.size() > 3) {
			for (int i = 0; i < 3; i++) {
				NewsItemShowCommonBean bean = mIndexShowDataList.get(i);
				LunBoViewBean item = new LunBoViewBean(bean.getIcs(),
						bean.getNs(), bean.getAbs(), bean.getRt(), bean.getId(),
						bean.getN(), bean.getUrl(), bean.getIc(), bean.getAb(),
						bean.getCommonNum());
				mHeadList.add(item);
			}
		} else {
			for (int i = 0; i < mIndexShowDataList.size(); i++) {
				NewsItemShowCommonBean bean = mIndexShowDataList.get(i);
				LunBoViewBean item = new LunBoViewBean(bean.getIcs(),
						bean.getNs(), bean.getAbs(), bean.getRt(), bean.getId(),
						bean.getN(), bean.getUrl(), bean.getIc(), bean.getAb(),
						bean.getCommonNum());
				mHeadList.add(item);
			}
		}
	}

	// 数据请成功获取到content
	@Override
	public void getResponseContent(String result) {
		// Items are the "d" elements of the list XML.
		XmlParse parse = new XmlParse();
		final List<NewsItemBean> mIndexList = parse.getXmlList(
				StringUtil.string2InputStream(result), NewsItemBean.class, "d");
		// A new array per response; the local copy below is what the count callback passes on.
		myBeans = new MyBean[mIndexList.size()];
		final MyBean[] myBeans = this.myBeans;// 评论数返回时字段可能已是后来一页的数组
		if ((mIndexList != null) && (mIndexList.size() > 0)) {
			String strId = "";
			// Starts one detail request per item, passing its index so the image set lands in the
			// matching myBeans slot.
			for (int i = 0; i < mIndexList.size(); i++) {
				newsRequest(mIndexList.get(i).getUrl(), mIndexList.get(i)
						.getId(), mIndexList.get(i).getRt(), i);
				String str = mIndexList.get(i).getId();
				if (!TextUtils.isEmpty(str)) {
					strId += (str + ",");
				}
			}
			Log.e("id-----", strId);
			// Example: ids 11 and 12 give "11,12,", which is trimmed to "11,12".
			if (strId.length() > 0) {// 各条都没有id时没有逗号可去
				strId = strId.substring(0, strId.length() - 1);
			}
			RequestParams params = new RequestParams();
			params.addBodyParameter("wcmnid", strId);
			XutilsRequestUtil.requestParamsData(params,
					"https://app.news.example/wenjin/news/getNewsComment.action",
					new CallBackResponseContent() {
						@Override
						public void getResponseContent(String result) {
							// Stops the list spinners once the counts arrive, whatever they
							// contain.
							onLoad();
							if (!TextUtils.isEmpty(result)) {
								try {
									JSONObject json = new JSONObject(result);
									String code = json.getString("code");
									// Only a "success" code stores the new timestamp; any other
									// code shows the rows with every count at "0".
									if ("success".equals(code)) {
										SharePreferences.setTimeLimit(
												cacheType, activity, cacheType,
												refreshTime);
										Gson gson = new Gson();
										List<CommonNumBean> commonNums = gson
												.fromJson(
														json.getString("data"),
														new TypeToken<List<CommonNumBean>>() {
														}.getType());
										updataShow(mIndexList, commonNums,
												myBeans);
									} else {
										updataShow(mIndexList, null, myBeans);
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

						}

						@Override
						public void getFailContent(String result) {
							updataShow(mIndexList, null, myBeans);
							Log.e("获取评论数----", result);
						}
					});

		} else {
			// No items on a load-more means the page does not exist, so the page number goes back
			// and the next load-more asks for the same page.
			if (countPage > 0) {
				countPage--;
			}

		}
	}

	// 请求数据失败
	@Override
	public void getFailContent(String result) {
		// Steps back the page number so the next load-more retries the same page.
		if (countPage > 0) {
			countPage--;
		}
	}

	// 刷新
	@Override
	public void onRefresh() {
		mControlHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A refresh always saves as the first-page cache, never as a page.
				if (isLoadMore) {
					isLoadMore = false;
				}
				countPage = 0;
				// Goes through the timestamp check, so an unchanged timestamp shows the cache
				// instead of refetching.
				requestTime();
				// Runs at once, so the header spinner stops before the request returns.
				onLoad();
			}
		}, 2000);
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		mControlHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Set before upLoadMore so that addCacheData saves the result under this page's
				// table.
				countPage++;
				isLoadMore = true;
				// With an empty list nothing is fetched, but the footer spinner still stops.
				if (mIndexShowDataList.size() > 0) {
					upLoadMore(urlRequest, countPage);
				}
				onLoad();
			}
		}, 2000);
	}

	// 刷新时时间改变
	private void onLoad() {

		mListView.stopRefresh();
		mListView.stopLoadMore();
		// Example: a refresh finishing at 2:05:09 PM shows "14:05:09".
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		String time = dateFormat.format(new Date());
		mListView.setRefreshTime(time);
	}

	// item点击事件
	@Override
	@OnItemClick(R.id.xlist_channel_content)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long index) {
		// Row position - 1 is read as the list index, so the first data row is expected at
		// position 1.
		if (mIndexShowDataList.size() > (position - 1)) {
			if ((mIndexShowDataList.get(position - 1).getIcs() != null)
					&& (mIndexShowDataList.get(position - 1).getIcs().length > 0)) {
				// Rows that have a non-empty image set open the pager at the first image.
				imageBrower(0,
						mIndexShowDataList.get(position - 1).getIcs(),
						mIndexShowDataList.get(position - 1).getN(),
						mIndexShowDataList.get(position - 1).getRt(),
						mIndexShowDataList.get(position - 1).getAbs(),
						mIndexShowDataList.get(position - 1).getNs());
			} else {
				if (mIndexShowDataList != null && mIndexShowDataList.size() > 0) {
					NewsItemShowCommonBean bean = mIndexShowDataList
							.get((int) index);
					String url = bean.getUrl();
					String newsId = bean.getId();

					String show = "";
					if (!TextUtils.isEmpty(url) && url.length() > 3) {
						// Takes the last three characters of the URL, for example "xml" from a URL
						// ending in ".xml".
						show = url.substring(url.length() - 3, url.length());
					}

					Intent intent;
					if ("xml".equals(show)) {
						intent = new Intent(getActivity(),
								NewsOutShowActivity.class);
					} else {
						intent = new Intent(getActivity(),
								NewsOutShowActivity.class);
					}
					intent.putExtra("url", url);
					intent.putExtra("id", newsId);
					activity.startActivity(intent);
				}
			}
		}

	}

	// 查看图片
	private void imageBrower(int position, String[] urls, String title,
			String time, String[] contents, String[] names) {
		// The pager reads the extras under these keys; urls, contents and names are parallel
		// arrays.
		Intent intent = new Intent(activity, KanTuImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		intent.putExtra("image_title", title);
		intent.putExtra("image_time", time);
		intent.putExtra("image_msg", contents);
		intent.putExtra("image_name", names);
		activity.startActivity(intent);

	}

	// 新闻详情请求
	private void newsRequest(final String url, final String id,
			final String time, final int i) {
		// Captures the array of the response that started this request, so the slot index i stays
		// valid for it.
		final MyBean[] myBeans = this.myBeans;// 详情返回时字段可能已是后来一页的数组
		XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {

			@Override
			public void getResponseContent(String result) {
				if (!TextUtils.isEmpty(result)) {
					// Caches the raw detail XML under "newsDetail_" + id.
					FileUtilCache.writeNewsFile(activity, "newsDetail_" + id,
							result);
					MyBean b = new MyBean();
					// Sets the shared newsDetailBean, which the title and content just below are
					// read from, so it has to run before them.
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
					// The array can only be null when the list response had no items, in which
					// case no detail requests start.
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
					// An empty detail response still closes the spinner.
					if ((mProgressBar != null) && mProgressBar.isShowing()) {
						mProgressBar.dismiss();
					}
				}

			}

			@Override
			public void getFailContent(String result) {
				// Closes the spinner when the detail request fails.
				noNetState(id);
				Log.e("获取新闻详情----", result);
			}
		});
	}

	// 组图图集逻辑
	public String[] zutuDataWork(String result) {
		// Keeps the URLs of entries whose t is "10", in document order. A null parse result
		// returns null, and no matching entries return an empty array.
		XmlParse xmlParser = new XmlParse();
		List<ZtpicBean> list = xmlParser.getXmlList(
				StringUtil.string2InputStream(result), ZtpicBean.class, "a",
				"as");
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

	// 组图图集说明逻辑
	public String[] zutuDataWorkMsg(String result) {
		// Uses the same filter and order as zutuDataWork, so captions line up with the image URLs
		// by index.
		XmlParse xmlParser = new XmlParse();
		List<ZtpicBean> list = xmlParser.getXmlList(
				StringUtil.string2InputStream(result), ZtpicBean.class, "a",
				"as");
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

	// 组图图集描述
	public String[] zutuDataWorkName(String result) {
		// Also uses the same filter and order, so names line up with the URLs and captions by
		// index.
		XmlParse xmlParser = new XmlParse();
		List<ZtpicBean> list = xmlParser.getXmlList(
				StringUtil.string2InputStream(result), ZtpicBean.class, "a",
				"as");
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

	// 没有网络
	private void noNetState(String id) {
		// Closes the spinner even though no detail arrived.
		if ((mProgressBar != null) && mProgressBar.isShowing()) {
			mProgressBar.dismiss();
		}
		String strIn = FileUtilCache.readNewsFile(activity, "newsDetail_" + id);
		if (!TextUtils.isEmpty(strIn)) {
		}

	}

	// 新闻详情xml解析工作
	@TargetApi(11)
	private void xmlDataWork(String result, String url, String id) {
		XmlParse xmlParse = new XmlParse();
		// Replaces the shared detail field, which newsRequest reads right after this call returns.
		newsDetailBean = xmlParse.NewsDetailsDataWork(result);
		if (newsDetailBean != null) {
			url.substring(0, url.lastIndexOf("/"));
			String contenttype = newsDetailBean.getContenttype();
			// Only a detail with a contenttype goes on to the local-id request; without one, the
			// spinner is closed.
			if (!TextUtils.isEmpty(contenttype)) {
				Integer.parseInt(contenttype);
				newsDetailBean.getNewsShareUrl().substring(1,
						newsDetailBean.getNewsShareUrl().length());
				requsetNewsLocalId(id, url);
			} else {
				if ((mProgressBar != null) && mProgressBar.isShowing()) {
					mProgressBar.dismiss();
				}
			}

		}

	}

	// 请求本地服务器新闻id
	private void requsetNewsLocalId(final String id, final String url) {
		// Captured here so that the addNew body uses the detail that started this request.
		final NewsDetailBean newsDetailBean = this.newsDetailBean;// 回调时字段可能已是另一条新闻的详情
		RequestParams params = new RequestParams();
		params.addBodyParameter("wcmnid", id);
		XutilsRequestUtil.requestParamsData(params,
				"https://app.news.example/wenjin/news/getNewId.action",
				new CallBackResponseContent() {

					@Override
					public void getResponseContent(String result) {
						SignDaysBean getNewsIdBean = null;
						try {
							getNewsIdBean = gson.fromJson(result, SignDaysBean.class);
						} catch (JsonSyntaxException e) {// 回复不是 JSON（如出错页）时不往下走
							e.printStackTrace();
						}
						// A reply that is not valid JSON leaves this null and ends the chain.
						if (getNewsIdBean != null) {
							if ("success".equalsIgnoreCase(getNewsIdBean
									.getCode())) {
								LocalNewsId = getNewsIdBean.getData();
							} else {
								// A failed lookup with data "0" registers the news with its detail
								// fields, the token and the publish time in milliseconds.
								if ("0".equals(getNewsIdBean.getData())) {
									RequestParams params = new RequestParams();
									params.addBodyParameter("wcmnid", id);
									params.addBodyParameter("title",
											newsDetailBean.getNewsTitle());
									params.addBodyParameter("digest",
											newsDetailBean.getNewsDigest());
									params.addBodyParameter("picture",
											newsDetailBean.getNewsImgUrl());
									params.addBodyParameter("url", url);
									params.addBodyParameter("token", token);
									String time = getStringToDate(newsDetailBean
											.getNewsTime()) + "";
									params.addBodyParameter("publishTime", time);
									params.addBodyParameter("source",
											newsDetailBean.getNewsSource());
									params.addBodyParameter("columnId",
											newsDetailBean.getColumnId());
									params.addBodyParameter("shareUrl",
											newsDetailBean.getNewsShareUrl());
									XutilsRequestUtil
											.requestParamsData(
													params,
													"https://app.news.example/wenjin/news/addNew.action",
													new CallBackResponseContent() {

														@Override
														public void getResponseContent(
																String result) {
															SignDaysBean addNewsIdBean = null;
															try {
																addNewsIdBean = gson.fromJson(result, SignDaysBean.class);
															} catch (JsonSyntaxException e) {// 回复不是 JSON 时同上
																e.printStackTrace();
															}
															// A successful registration stores the returned id
															// just like a successful lookup.
															if (addNewsIdBean != null) {
																if (addNewsIdBean
																		.getCode()
																		.equals("success")) {
																	LocalNewsId = addNewsIdBean
																			.getData();
																}
															}

														}

														@Override
														public void getFailContent(
																String result) {
															Log.e("添加新闻----",
																	result);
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

	// 把时间转换成毫秒数
	public static long getStringToDate(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 新闻时间是 opertime，前十个字符是日期
		// Starts as the current time, so a string that fails to parse returns now in milliseconds.
		Date date = new Date();
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A parsed date gives local midnight of that day, in milliseconds.
		return date.getTime();
	}

}
