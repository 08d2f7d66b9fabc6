/*
 * Shows one topic as an expandable list in which each channel of the topic is a group labelled
 * "n/total  name" and its news titles are the children. At startup the activity reads the intent
 * extras. Offline it takes the channel list from the cached file zhuanti_<id>.xml. Online it
 * compares the server timestamp in lmt.txt with the stored one, reuses that file when they match
 * and otherwise refetches channels.xml. For each channel, news rows come from the database table
 * cacheType plus the group label; only when that table is empty are they fetched from
 * documents.xml, after which comment counts are merged in and the rows are written back. The
 * static map and parent, the shared beans list and mIndexShowDataList are rebuilt or appended as
 * each group loads, and the expandable adapter is replaced after each group.
 */
package com.landevik.wenjin.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landevik.wenjin.adapter.ChannelContentAdapter;
import com.landevik.wenjin.adapter.ExpandableAdapter;
import com.landevik.wenjin.adapter.MyColumnsAllAdapter;
import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.dao.NewsManage;
import com.landevik.wenjin.entity.ChannelShowBean;
import com.landevik.wenjin.entity.CommonNumBean;
import com.landevik.wenjin.entity.NewsItemBean;
import com.landevik.wenjin.entity.NewsItemShowCommonBean;
import com.landevik.wenjin.fragment.FragmentChannelContent;
import com.landevik.wenjin.imageloader.UniversalImageLoadTool;
import com.landevik.wenjin.util.FileUtilCache;
import com.landevik.wenjin.util.NetUtil;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.StringUtil;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.Utils;
import com.landevik.wenjin.util.XmlParse;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.landevik.wenjin.widget.CustomSlidingMenuView;
import com.landevik.wenjin.widget.ZTExpandableListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.slidingmenu.lib.SlidingMenu;
import com.calbedor.taihang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback for the channels.xml request, since requsetData passes this, and as the row
 * click listener for the news list.
 */
public class ZTSDItemActivity extends BaseActivity implements
		CallBackResponseContent,android.widget.AdapterView.OnItemClickListener {
	@ViewInject(R.id.tv_usual_activity_head)
	private TextView m_title;
	@ViewInject(R.id.liner_channel_content)
	private ZTExpandableListView mExpandableListView;

	@ViewInject(R.id.head_img)
	private ImageView mHead_img;
	
	private ChannelContentAdapter mAdapter;

	/**
	 * Channels of the topic in server order; initTabChannel clears and refills it, and
	 * MyColumnsAllAdapter receives it.
	 */
	private List<ChannelShowBean> myColumns = new ArrayList<ChannelShowBean>();
	/**
	 * Maps a group label to that group's news titles; it is replaced with a new map each time a
	 * channel list is applied and is read by ExpandableAdapter.
	 */
	public static Map<String, List<String>> map = null;

	private BaseAdapter myColumnsAdapter;
	protected SlidingMenu mSlidingMenu;
	private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
	private int mScreenWidth = 0;
	/**
	 * Set in workChannelData to screen width divided by channel count plus 20.
	 */
	private int mChannlWidth = 0;

	private int channelSelectIndex = 0; // 已选栏目的选中位置

	private ProgressDialog mProgressBar;
	private String imgurl;
	private String cacheType;

	
	/**
	 * Timestamp text from lmt.txt; saved as the channel time after channels.xml parses and as the
	 * news time after a successful comment-count reply.
	 */
	private String refreshTiem; // 返回的服务器端更新时间
	private String refreshTime;

	/**
	 * Rows of the group being loaded; the database paths clear it before filling, while updataShow
	 * appends to it.
	 */
	private List<NewsItemShowCommonBean> mIndexShowDataList = new ArrayList<NewsItemShowCommonBean>(); // 显示的数据

	private boolean isLoadMore = false; // 是否支持加载更多

	/**
	 * Reset to 0 for each group and lowered by one when a page request returns nothing or fails,
	 * never below 0.
	 */
	private int countPage = 0; // 首页刷新到第几页了
	
	private boolean firstFlag = false;
	private Handler mControlHandler = new Handler();
	
	private NewsManage mNewsManage;
	private String id;
	/**
	 * Group labels in channel order, so index i matches myColumns index i and the groups shown by
	 * the expandable adapter.
	 */
	public static List<String> parent = null;
	public static List<List<String>> child = null;

	private String urlRequest;
	/**
	 * Label of the channel currently handled by the loop in initTabChannel.
	 */
	String par_str;
	/**
	 * Url of the channel currently in the loop; haveCacheWork and isRefresh read this field, so
	 * they fetch from whichever channel the loop set last.
	 */
	private String urlRequest_listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before getBubdleData because workChannelData divides mScreenWidth, and
		// initSlidingMenu shows the progress dialog that the load paths later dismiss.
		setContentView(R.layout.activity_zhuan_ti_item);
		ViewUtils.inject(this);
		initSlidingMenu();
		initView();
		getBubdleData();
	}

	/**
	 * Shows the loading dialog first, then builds the sliding menu through CustomSlidingMenuView.
	 */
	protected void initSlidingMenu() {
		mProgressBar = getProgressBar();
		mProgressBar.show();
		CustomSlidingMenuView customSlidingMenuView = new CustomSlidingMenuView(
				this);
		mSlidingMenu = customSlidingMenuView.initSlidingMenu();
	}

	// 增加点击事件
	public void clickShowSlidingMenu(View view) {
		// Toggles the menu: a second tap returns to the content.
		if (mSlidingMenu.isMenuShowing()) {
			mSlidingMenu.showContent();
		} else {
			mSlidingMenu.showMenu();
		}
	}

	/**
	 * Spinner dialog the user can cancel with back; each load path dismisses it only if it is
	 * still showing.
	 */
	private ProgressDialog getProgressBar() {
		ProgressDialog mypDialog = new ProgressDialog(this);
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypDialog.setMessage("正在加载...");
		mypDialog.setIndeterminate(false);
		mypDialog.setCancelable(true);
		return mypDialog;
	}

	private void initView() {
		m_title.setText("专题");
		mScreenWidth = Utils.getWindowsWidth(this);
		mExpandableListView.setGroupIndicator(null);//隐藏箭头

	}

	/**
	 * Reads url, imgurl, cacheType and id from the launching intent; id names the cache file and
	 * cacheType prefixes every news table name.
	 */
	private void getBubdleData() {
		Intent intent = getIntent();
		urlRequest = intent.getStringExtra("url");
		imgurl = intent.getStringExtra("imgurl");
		cacheType = intent.getStringExtra("cacheType");
		id = intent.getStringExtra("id");
		if (imgurl != null && !"".equals(imgurl)) {
			UniversalImageLoadTool.disPlay(imgurl, mHead_img, this);
		} else {
			mHead_img.setImageResource(R.drawable.placehold);
		}

		// With no network, only the cached channel file is used; otherwise the server timestamp
		// decides between cache and fetch.
		int state = NetUtil.getNetworkState(this);
		if (state == NetUtil.NETWORN_NONE) {
			haveCacheData();
		} else {
			requestTime(urlRequest);
		}
	}

	/**
	 * Falls back to the channel list saved by getResponseContent; a missing file and a file that
	 * parses to no channels both end with the dialog dismissed and a toast.
	 */
	private void haveCacheData() {
		String strIn = FileUtilCache.readSpecifyFile(this, "zhuanti_"+id+".xml");
			if (strIn != null) {
				List<ChannelShowBean> channelList = new XmlParse()
						.getXmlList(StringUtil.string2InputStream(strIn),
								ChannelShowBean.class, "c"); // 频道数据解析
				if (channelList != null && channelList.size() > 0) {
					workChannelData(channelList);
				} else {
					if (mProgressBar != null && mProgressBar.isShowing()) {
						mProgressBar.dismiss();
					}
					ToastFactory.getToast(this, "暂无缓存请联网").show();
				}
			}else {
				if (mProgressBar != null && mProgressBar.isShowing()) {
					mProgressBar.dismiss();
				}
				ToastFactory.getToast(this, "暂无缓存请联网").show();
			}
		}

	private void requestTime(final String par ,final String urlRequest) {
		XutilsRequestUtil.requestParamsData(urlRequest+"lmt.txt", new CallBackResponseContent() {
			@Override
			public void getResponseContent(String result) {
				if (result != null) {
					refreshTiem = result;
					// isRefresh loads this group's news first; requsetData then rechecks the
					// channel list with the same timestamp.
					isRefresh(par, result);//判断是从缓存取还是从网络取
					requsetData(urlRequest, result);
				}
			}
			@Override
			public void getFailContent(String result) {
				Log.e("获取文化时间戳----", result);
				haveCacheData();
			}
		});
	}
	
	private void requestTime(final String urlRequest) {
		// A failed timestamp request drops back to the cached channel file, as with no network.
		XutilsRequestUtil.requestParamsData(urlRequest+"lmt.txt", new CallBackResponseContent() {
			@Override
			public void getResponseContent(String result) {
				if (result != null) {
					refreshTiem = result;
					requsetData(urlRequest, result);
				}
			}
			@Override
			public void getFailContent(String result) {
				Log.e("获取文化时间戳----", result);
				haveCacheData();
			}
		});
	}
	
	private void requsetData(String urlRequest, String time) {
		// The stored channel time defaults to "0", so on a first run the cached file is skipped
		// and channels.xml is fetched unless the server itself returns "0".
		String _time = SharePreferences.getTimeLimit("city_limit", this,"cityChannal", "0").toString();//得到城市时间
		if (time.equals(_time)) { // 城事时间未变化
			String strIn = FileUtilCache.readSpecifyFile(this, "zhuanti_"+id+".xml");
			if (strIn != null) {
				List<ChannelShowBean> channelList = new XmlParse()
						.getXmlList(StringUtil.string2InputStream(strIn),
								ChannelShowBean.class, "c"); // 频道数据解析
				if (channelList != null && channelList.size() > 0) {
					workChannelData(channelList);
				} else {
					XutilsRequestUtil.requestParamsData(urlRequest+"channels.xml", this);
				}
			} else {
				XutilsRequestUtil.requestParamsData(urlRequest+"channels.xml", this);
			}
		} else {
			// The response goes to this activity's getResponseContent, which saves the file and
			// the time.
			XutilsRequestUtil.requestParamsData(urlRequest+"channels.xml", this);
		}
	}

	private void workChannelData(List<ChannelShowBean> list) {
		
		if (mProgressBar != null && mProgressBar.isShowing()) {
			mProgressBar.dismiss();
		}
		int size = list.size();
		// Each caller has already checked that the list is non-empty, so size is at least 1.
		// Example: width 1080 with 4 channels gives 270 + 20 = 290.
		mChannlWidth = mScreenWidth / (size) + 20;
		initTabChannel(list);
	}

	private void myColumns2View() {
		// The adapter is created once; later calls only notify it that myColumns changed.
		if (myColumnsAdapter == null) {
			myColumnsAdapter = new MyColumnsAllAdapter(myColumns,ZTSDItemActivity.this);
		} else {
			myColumnsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Binds mIndexShowDataList to a flat list and sends row clicks to onItemClick.
	 */
	private void initListView(ListView listview,String url){
		mNewsManage = NewsManage.getManage(application.getSQLHelper());
		// 列表适配器
		mAdapter = new ChannelContentAdapter(mIndexShowDataList, activity);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(this);
	}
	private void initTabChannel(List<ChannelShowBean> list) {
		// map and parent are replaced rather than cleared, so groups from an earlier channel list
		// do not remain.
		myColumns.clear();
		map = new HashMap<String, List<String>>();
		parent = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			myColumns.add(list.get(i)); // 源数据
			// For the second of five channels named News this gives "2/5  News"; the label is both
			// the group title and the map key.
			par_str = (i+1)+"/" + list.size()+"  " + list.get(i).getN();
			parent.add(par_str);
			urlRequest_listView = list.get(i).getUrl();
			mNewsManage = NewsManage.getManage(activity.application.getSQLHelper());
			// 列表适配器
			mAdapter = new ChannelContentAdapter(mIndexShowDataList, activity);
			// Runs once per channel in order, so each group is loaded before the next label is
			// built.
			getLoadingData(par_str, urlRequest_listView);
			
		}
		myColumns2View();
	}

	private void selectTab(int tab_postion) {
		// Records the selected channel position.
		channelSelectIndex = tab_postion;
		for (int j = 0; j < myColumns.size(); j++) {
		}
	}

	/**
	 * Builds one FragmentChannelContent per channel, passing its url and the storage name "city_"
	 * plus its index.
	 */
	private void initFragment(List<ChannelShowBean> list) {
		mFragmentList.clear();
		int count = list.size();
		for (int i = 0; i < count; i++) {
			Bundle data = new Bundle();
			data.putString("url", list.get(i).getUrl());// 传递给下一个内容的url
			data.putString("cache", "city_"+i);// 传递给下一个的存储名字
			FragmentChannelContent channelContent = new FragmentChannelContent();
			channelContent.setArguments(data);
			mFragmentList.add(channelContent);
		}
	}

	@Override
	public void getResponseContent(String result) {
		if (!TextUtils.isEmpty(result)) {
			List<ChannelShowBean> channelList = new XmlParse().getXmlList(
					StringUtil.string2InputStream(result),
					ChannelShowBean.class, "c"); // 频道数据解析
			if (channelList != null && channelList.size() > 0) {
				// Time and file are saved only after a non-empty parse, so an empty or malformed
				// reply leaves the previous cache in place.
				SharePreferences.setTimeLimit("city_limit", activity,
						"cityChannal", refreshTiem);// 存储最新更新时间
				FileUtilCache.writeSpecifyFile(activity, "zhuanti_"+id+".xml",
						result);
				workChannelData(channelList);
			} else {
				if (mProgressBar != null && mProgressBar.isShowing()) {
					mProgressBar.dismiss();
				}
			}
		}
	}

	@Override
	public void getFailContent(String result) {
		// Dismisses the loading dialog so a failed channel request does not leave it open.
		if (mProgressBar != null && mProgressBar.isShowing()) {
			mProgressBar.dismiss();
		}
		Log.e("获取城事数据----", result);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent mIntent = new Intent(this, NewsOutShowActivity.class);
		if (mIndexShowDataList != null && mIndexShowDataList.size() > 0) { // 只有在mIndexShowDataList不为空是才添加数据
			NewsItemShowCommonBean bean = null;
			// With more than three rows the row id is shifted by three, so id 0 opens the fourth
			// item; with three or fewer rows it indexes directly.
			if (mIndexShowDataList.size() > 3) {
				bean = mIndexShowDataList.get((int) id + 3);
			} else {
				bean = mIndexShowDataList.get((int) id);
			}
			String url = bean.getUrl();
			String newsId = bean.getId();

			mIntent.putExtra("url", url);
			mIntent.putExtra("id", newsId); // 新闻唯一标识
			activity.startActivity(mIntent);
		}
	}

	private void getLoadingData(String par ,String url) {

		int state = NetUtil.getNetworkState(activity);
		// Each group starts again from page 0.
		countPage = 0;
		if (state == NetUtil.NETWORN_NONE) { // 无网络连接获取缓存
			List<NewsItemShowCommonBean> newsBean = mNewsManage
					.getNewsFromDB(cacheType + par);// 每组的新闻存在各自的表里
			if (newsBean != null && newsBean.size() > 0) {
				if (mIndexShowDataList.size() > 0) {
					mIndexShowDataList.clear();
				}
				mIndexShowDataList.addAll(newsBean);
				// beans gathers rows from every group loaded so far, which is what the rebuilt
				// adapter below receives.
				beans.addAll(newsBean);// 列表按标题从全部各组的新闻里找摘要和地址
				
				List<String> listBean = new ArrayList<String>();
				for (int i=0;i<mIndexShowDataList.size();i++) {
					listBean.add(mIndexShowDataList.get(i).getN());
				}
				map.put(par, listBean);// 用于显示分类列表
				
				// The adapter is replaced rather than refreshed, so every group loaded so far
				// appears again and is expanded.
				mExpandableListView.setAdapter(new ExpandableAdapter(beans, parent, map, this));
				expandGroups();
				updateCacheData();
			} else {
				ToastFactory.getToast(activity, "暂无缓存请联网").show();
			}
		} else {
			if (firstFlag) {
				firstFlag = false;
				requestTime(par ,url);
			} else {
				haveCacheWork(par);
			}
		}
	}

	// 与网络路径一样展开各组
	private void expandGroups() {
		// Reads the count from the adapter just set, so it expands every group present, including
		// ones loaded earlier.
		for (int i = 0; i < mExpandableListView.getExpandableListAdapter().getGroupCount(); i++) {
			mExpandableListView.expandGroup(i);
		}
	}

	private void updateCacheData() {
		// Pushes the current group's rows into mAdapter.
		mAdapter.setListData(mIndexShowDataList);
	}

	/**
	 * 优先读取数据库缓存，没有则请求网络
	 * 
	 * @param par
	 */
	private void haveCacheWork(String par) {
		List<NewsItemShowCommonBean> newsBean = mNewsManage
				.getNewsFromDB(cacheType + par);// 每组的新闻存在各自的表里
		if (newsBean != null && newsBean.size() > 0) {
			if (mIndexShowDataList.size() > 0) {
				mIndexShowDataList.clear();
			}
			mIndexShowDataList.addAll(newsBean);
			beans.addAll(newsBean);// 列表按标题从全部各组的新闻里找摘要和地址
			
			List<String> listBean = new ArrayList<String>();
			for (int i=0;i<mIndexShowDataList.size();i++) {
				listBean.add(mIndexShowDataList.get(i).getN());
			}
			map.put(par, listBean);// 用于显示分类列表
			
			mExpandableListView.setAdapter(new ExpandableAdapter(beans, parent, map, this));
			expandGroups();
			updateCacheData();
		} else {
			if (mIndexShowDataList.size() > 0) {
				mIndexShowDataList.clear();
			}
			// Index 0 requests documents.xml for the channel in urlRequest_listView.
			requsetData(par , urlRequest_listView, 0);
		}
	}

	/**
	 * Compares the timestamp with the one stored under cacheType; a match serves the group from
	 * its table, a change refetches it.
	 */
	private void isRefresh(String par ,String time) {
		String _time = SharePreferences.getTimeLimit(cacheType, activity,
				cacheType, "0").toString();
		if (time.equals(_time)) { // 时间未变化
			haveCacheWork(par);
			
		} else {
			if (mIndexShowDataList.size() > 0) {
				mIndexShowDataList.clear();
			}
			requsetData(par , urlRequest_listView, 0);
			// Saved right after the request starts; the comment-count reply saves refreshTiem
			// under the same key again on success.
			SharePreferences.setTimeLimit(cacheType, activity, cacheType, time);
		}
	}

	
	/**
	 * Rows of all groups in load order; both the database and network paths append here, and the
	 * expandable adapter is built from it.
	 */
	List<NewsItemShowCommonBean> beans = new ArrayList<NewsItemShowCommonBean>();
	/**
	 * Page index 0 fetches documents.xml and any other index fetches documents_<index>.xml, for
	 * example documents_2.xml for index 2.
	 */
	private void requsetData(final String par_str,final String urlRequest, final int index) {
		String urlPath;
		if (index == 0) {
			urlPath = "documents.xml";
		} else { // 加载更多

			urlPath = "documents_" + index + ".xml";
		}
		XutilsRequestUtil.requestParamsData(urlRequest + urlPath,
				new CallBackResponseContent() {
					@Override
					public void getResponseContent(String result) {
						final List<NewsItemBean> mIndexList = new XmlParse()
								.getXmlList(StringUtil
										.string2InputStream(result),
										NewsItemBean.class, "d"); // 解析数据
						if (mIndexList != null && mIndexList.size() > 0) { // 资源
							
							// Joins the non-empty ids with commas; ids a, empty, b give "a,b,"
							// before the trailing comma is cut.
							String strId = "";
							for(int i=0;i<mIndexList.size(); i++){
								String str = mIndexList.get(i).getId();
								if (!TextUtils.isEmpty(str)){
									strId += str + ",";
								}
							}
							
							List<String> listBean = new ArrayList<String>();
							for (int i=0;i<mIndexList.size();i++) {
								listBean.add(mIndexList.get(i).getN());
								
								NewsItemShowCommonBean nicsBean = new NewsItemShowCommonBean();
								nicsBean.setId(mIndexList.get(i).getId());
								nicsBean.setIc(mIndexList.get(i).getIc());
								nicsBean.setN(mIndexList.get(i).getN());
								nicsBean.setRt(mIndexList.get(i).getRt());
								nicsBean.setTop(mIndexList.get(i).getTop());
								nicsBean.setUrl(mIndexList.get(i).getUrl());
								nicsBean.setAu(mIndexList.get(i).getAu());
								nicsBean.setAb(mIndexList.get(i).getAb());
								beans.add(nicsBean);
							}
							// The titles become this group's children under its label.
							map.put(par_str, listBean);// 用于显示分类列表
							
							// Rebuilt with every group received so far, then each group is
							// expanded.
							ExpandableAdapter adapter = new ExpandableAdapter(beans,parent,map,ZTSDItemActivity.this);
							mExpandableListView.setAdapter(adapter);
							for(int i=0; i < adapter.getGroupCount();i++){   
								mExpandableListView.expandGroup(i);
								}  

							// When every id is empty the string stays empty and nothing is cut.
							if (strId.length() > 0) {// 各条都没有id时没有逗号可去
								strId = strId.substring(0, strId.length() -1);
							}
							RequestParams params = new RequestParams(); // 传递参数
							// The joined ids go as the wcmnid form field of the comment-count
							// request.
							params.addBodyParameter("wcmnid", strId);
							XutilsRequestUtil.requestParamsData(
									params,
									"https://api.example/app/news/getNewsComment.action",
									new CallBackResponseContent() {
										@Override
										public void getResponseContent(
												String result) {
											if (!TextUtils.isEmpty(result)) {
												try {
													JSONObject json = new JSONObject(result);
													String code = json.getString("code");
													// Only a code of "success" stores the time and shows
													// the rows; any other code or a JSON error leaves
													// the group uncached.
													if ("success".equals(code)) {// 数据返回码
														SharePreferences.setTimeLimit(cacheType, activity, cacheType, refreshTiem);
														Gson gson = new Gson();
														// 将json转为实体类list
														List<CommonNumBean> commonNums  = gson.fromJson(json.getString("data"),
																new TypeToken<List<CommonNumBean>>(){}.getType());
														updataShow(mIndexList,
																commonNums, par_str);
													} 
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}

										@Override
										public void getFailContent(String result) {
											Log.e("获取评论数----", result);
										}
									});
						}else { // 资源
							// An empty page undoes a page step, keeping countPage at 0 or above.
							if (countPage > 0) {
								countPage--;
							}
						}
					}

					@Override
					public void getFailContent(String result) {
						if (countPage > 0) {
							countPage--;
						}
					}
				});
	}

	
	/**
	 * Pairs each news item with its comment count by id, builds display rows, appends them, caches
	 * them under the group's table and refreshes the list.
	 */
	private void updataShow(List<NewsItemBean> news,List<CommonNumBean> commonNums, String par) {
		List<CommonNumBean> commonBeans = new ArrayList<CommonNumBean>();
		boolean isFlag = false;
		for (int i=0;i<news.size();i++) {
			String newsId = news.get(i).getId();
			if (commonNums != null && commonNums.size() > 0){
				for (int j=0;j<commonNums.size();j++) {
					String wcmnId =  commonNums.get(j).getWcmnid();
					// Exactly one entry is added per news item at index i, so commonBeans stays
					// aligned with news. Example: ids [a, b] with counts [{b, 5}] give [count 0,
					// count 5].
					if(TextUtils.equals(newsId, wcmnId)) { // 一样则添加
						commonBeans.add(i, commonNums.get(j));
						isFlag = true;
						break;
					}
					isFlag = false;
				}
			}
			// A missing match, or a null or empty count list, gives the item a count of "0".
			if (!isFlag) { // 没有则创建一个
				CommonNumBean bean = new CommonNumBean();
				bean.setCommentnum("0");
				commonBeans.add(i, bean);
			}
		}
		
		List<NewsItemShowCommonBean> myUpLoadList = new ArrayList<NewsItemShowCommonBean>();
		if (myUpLoadList.size() > 0) {// 一定要清零，不然会出现重复数据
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
				mIndexShowDataList.add(bean);
				myUpLoadList.add(bean);
			}
		}
		// The same list goes in both slots: the full save and the load-more save use this group's
		// rows.
		addCacheData(myUpLoadList, myUpLoadList, cacheType + par);
		updateCacheData();
	}
	/**
	 * A normal load replaces the whole cacheType table. It deletes first so rows are not
	 * duplicated, and if the delete fails nothing is saved. Load-more writes only this page's
	 * items to the table cacheType + "myCountPage_" + countPage, and only for pages above 0.
	 * cacheType here is the group's table: the topic's cacheType followed by the group title.
	 */
	private void addCacheData(List<NewsItemShowCommonBean> list,
			List<NewsItemShowCommonBean> upLoadList, String cacheType) {
		List<NewsItemShowCommonBean> beanCaches = mNewsManage
				.getNewsFromDB(cacheType);
		// Both tables are read before branching; only whether a result is non-null is used, to
		// decide whether to delete first.
		List<NewsItemShowCommonBean> upBeanCaches = mNewsManage
				.getNewsFromDB(cacheType + "myCountPage_" + countPage);
		if (!isLoadMore) {
			if (beanCaches != null) { // 删除后再添加缓存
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
				if (upBeanCaches != null) { // 删除后再添加缓存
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

}
