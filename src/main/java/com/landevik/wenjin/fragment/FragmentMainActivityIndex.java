/*
 * Shows the home page: a carousel header and a list of three titled sections, each holding two
 * news items. Each time the fragment resumes, getBubdleData reads the "url" argument. Offline, it
 * shows the cached channel "1". Online, requestTime fetches url + "lmt.txt". If that text equals
 * the stored index_limit value, the cache is shown; otherwise getRequestData refetches. That fetch
 * chains three XML feeds in a fixed order, takes two items from each, posts their ids for comment
 * counts, and passes the results to updataShow. updataShow merges the counts, replaces the cache
 * and renders through updateAddType. A failure at each stage falls back to the cache. initView
 * must run before any of this, since it creates the dialog, cache manager, header and adapter.
 */
package com.landevik.wenjin.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.landevik.wenjin.adapter.IndexFragmentAdapter;
import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.dao.NewsManage;
import com.landevik.wenjin.entity.CommonNumBean;
import com.landevik.wenjin.entity.IndexDataBean;
import com.landevik.wenjin.entity.LunBoViewBean;
import com.landevik.wenjin.entity.NewsItemBean;
import com.landevik.wenjin.entity.NewsItemShowCommonBean;
import com.landevik.wenjin.util.NetUtil;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.StringUtil;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.XmlParse;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.landevik.wenjin.widget.HeadlinesView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calbedor.taihang.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页界面显示
 * 
 */

public class FragmentMainActivityIndex extends BaseFragment implements
		CallBackResponseContent {

	/**
	 * Bound to mList in initView. Updates appear by filling mList and calling
	 * notifyDataSetChanged, so the list object must not be replaced.
	 */
	private IndexFragmentAdapter mAdapter;

	private List<LunBoViewBean> mHeadList = new ArrayList<LunBoViewBean>();
	private List<NewsItemBean> mIndexList = new ArrayList<NewsItemBean>();
	private List<NewsItemShowCommonBean> mIndexShowDataList = new ArrayList<NewsItemShowCommonBean>();
	private List<IndexDataBean> mList = new ArrayList<IndexDataBean>();
	private HeadlinesView mheadView;
	private Handler mControlHandler;

	@ViewInject(R.id.list_frag_index)
	private ListView mListView;
	private String urlRequest;

	private ProgressDialog mProgressBar;
	private NewsManage mNewsManage;

	private String strId="";
	private String refreshTime;// lmt.txt 的内容，新闻取回后才保存
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_activity_index,
				container, false);
		ViewUtils.inject(this, view);
		initView();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so returning to the fragment checks the timestamp again.
		getBubdleData();
	}

	private ProgressDialog getProgressBar() {
		ProgressDialog mypDialog = new ProgressDialog(activity);
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypDialog.setMessage("正在加载...");
		mypDialog.setIndeterminate(false);
		// Cancelable, so the user can close the dialog with the back key while requests are still
		// pending.
		mypDialog.setCancelable(true);
		return mypDialog;
	}

	private void getBubdleData() {
		Bundle bun = getArguments();
		// getArguments() must carry a "url" base ending in a path separator, because "lmt.txt" is
		// appended to it directly.
		urlRequest = bun.getString("url");
		if (mList != null) {
			// Cleared because updateAddType appends three sections; without this, each resume
			// would add three more.
			mList.clear();
		}

		int state = NetUtil.getNetworkState(activity);
		if (state == NetUtil.NETWORN_NONE) {
			List<NewsItemShowCommonBean> newsBean = mNewsManage
					.getNewsFromDB("1");
			if (newsBean != null) {
				mProgressBar.hide();
				updateAddType(newsBean);
			} else {
				mProgressBar.hide();
				ToastFactory.getToast(activity, "暂无缓存请联网")
						.show();
			}

		} else {
			requestTime(urlRequest);
		}
	}

	private void initView() {
		// Shown once per created view. Later paths only hide it, and the error branches that find
		// no cache do not always reach hide().
		mProgressBar = getProgressBar();
		mProgressBar.show();
		mNewsManage = NewsManage.getManage(activity.application.getSQLHelper());

		mControlHandler = new Handler();
		mheadView = new HeadlinesView(activity);
		// The header must be added before setAdapter, because ListView on older Android releases
		// rejects header views added after an adapter is set.
		mListView.addHeaderView(mheadView);

		mAdapter = new IndexFragmentAdapter(mList, activity);
		mListView.setAdapter(mAdapter);
	}

	private void requestTime(String urlRequest) {
		XutilsRequestUtil.requestParamsData(urlRequest + "lmt.txt",
				new CallBackResponseContent() {

					@Override
					public void getResponseContent(String result) {
						// A null body stops here with no fallback, so the dialog stays up.
						if (result != null) {
							refreshTime = result;
							requsetData(result);
						}
					}

					@Override
					public void getFailContent(String result) {
						Log.e("首页时间戳----", result);
						List<NewsItemShowCommonBean> newsBean = mNewsManage
								.getNewsFromDB("1");
						if (newsBean != null) {
							mProgressBar.hide();
							updateAddType(newsBean);
						}

					}
				});
	}

	private void requsetData(String time) {
		// The stored value defaults to "0" when no fetch has completed, so the first online load
		// always refetches unless the server also returns "0".
		String _time = SharePreferences.getTimeLimit("index_limit", activity,
				"indexChannal", "0").toString();
		if (mIndexShowDataList != null) {
			// Cleared here because updataShow appends to this list before caching it.
			mIndexShowDataList.clear();
		}
		if (time.equals(_time)) {
			List<NewsItemShowCommonBean> newsBean = mNewsManage
					.getNewsFromDB("1");
			// The timestamp is unchanged, but with an empty cache the news is still fetched.
			if (newsBean != null) {
				mProgressBar.hide();
				updateAddType(newsBean);
			} else {
				getRequestData();
			}

		} else {
			// The new timestamp is stored once the news arrives with its comment counts, so a
			// failed fetch is tried again on the next load.
			getRequestData();
		}
	}

	private void getRequestData() {
		// 每次重新请求前清空上次的数据
		mIndexList.clear();
		// Reset so the comma-joined id list holds only this round's ids.
		strId = "";
		String url = "http://app.citynews.example/sy/documents.xml";
		XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {

			@Override
			public void getResponseContent(String result) {
				XmlParse xml = new XmlParse();
				List<NewsItemBean> list = null;
				list = xml.getXmlList(StringUtil.string2InputStream(result),
						NewsItemBean.class, "d");
				// Each feed must yield at least two items, since exactly indices 0 and 1 are
				// taken. If a feed yields no items, the chain stops and nothing is shown.
				if (list != null && list.size() >0 ) {
					for (int i = 0; i < 2; i++) {
						mIndexList.add(list.get(i));
					}
					
					//单独处理每一个url ----
					XutilsRequestUtil.requestParamsData("http://app.citynews.example/lh/ch/documents.xml",
							new CallBackResponseContent() {
								@Override
								public void getResponseContent(String result) {
									XmlParse xml = new XmlParse();
									List<NewsItemBean> list = null;
									list = xml.getXmlList(
											StringUtil
													.string2InputStream(result),
											NewsItemBean.class, "d");
									
									if(list!=null && list.size()>0){
										// Items 2 and 3 of mIndexList come from this second feed,
										// and items 4 and 5 from the third. This order fixes which
										// section each item lands in.
										for (int i = 0; i < 2; i++) {
											mIndexList.add(list.get(i));
										}
										XutilsRequestUtil.requestParamsData("http://app.citynews.example/wh/xt/documents.xml",new CallBackResponseContent() {
													
													@Override
													public void getResponseContent(String result) {
														XmlParse xml = new XmlParse();
														List<NewsItemBean> list = null;
														list = xml.getXmlList(
																StringUtil
																		.string2InputStream(result),
																NewsItemBean.class, "d");
														
														if(list!=null && list.size()>0){
															for (int i = 0; i < 2; i++) {
																mIndexList.add(list.get(i));
															}
															
															// Ids are joined with commas and empty ids are
															// skipped. For example, ids 101, empty and 103 give
															// "101,103," before the trailing comma is cut.
															for (int i = 0; i < mIndexList.size(); i++) {
																String str = mIndexList.get(i).getId();
																if(!TextUtils.isEmpty(str)){
																	
																	strId = strId + str +",";
																}
															}
														
														if (strId.length() > 0) {// 各条都没有id时没有逗号可去
															strId = strId.substring(0, strId.length()-1);
														}
														
														RequestParams params = new RequestParams();

														// The joined ids go in the wcmnid body field; the
														// response is expected to be JSON with "code" and a
														// "data" array of counts.
														params.addBodyParameter("wcmnid", strId);

														XutilsRequestUtil.requestParamsData(
																params,
																"https://app.citynews.example/wenjin/news/getNewsComment.action",
																new CallBackResponseContent() {
																	@Override
																	public void getResponseContent(String result) {
																		mProgressBar.hide();
																		if(!TextUtils.isEmpty(result)){

																			try {
																				JSONObject json = new JSONObject(result);
																				String code = json.getString("code");
																				// A "success" code brings the counts; any other
																				// code shows the news with "0" comments.
																				if("success".equals(code)){

																					// The lmt.txt value is stored only on a successful
																					// count response, so the next load with the same
																					// timestamp reads the cache.
																					SharePreferences.setTimeLimit("index_limit", activity,
																							"indexChannal", refreshTime);
																					Gson gson = new Gson();
																					List<CommonNumBean> commonNums = gson.fromJson(json.getString("data"), new TypeToken<List<CommonNumBean>>(){}.getType());
																					updataShow(mIndexList,commonNums);
																				} else {
																					updataShow(mIndexList, null);
																				}
																			} catch (JSONException e) {
																				e.printStackTrace();
																			}
																		}

																	}

																	@Override
																	public void getFailContent(String result) {

																		Log.e("首页评论数----", result);

																		// Without counts the news is shown with "0" comments.
																		mProgressBar.hide();
																		updataShow(mIndexList, null);
																	}
																});
														
													}
														}

														@Override
														public void getFailContent(String result) {
														
															List<NewsItemShowCommonBean> newsBean = mNewsManage
																	.getNewsFromDB("1");
															if (newsBean != null) {
																mProgressBar.hide();
																updateAddType(newsBean);
															}else{
																mProgressBar.hide();
															}
														}
													});
									}
								}

								@Override
								public void getFailContent(String result) {
									List<NewsItemShowCommonBean> newsBean = mNewsManage
											.getNewsFromDB("1");
									if (newsBean != null) {
										mProgressBar.hide();
										updateAddType(newsBean);
									}else{
										mProgressBar.hide();
									}
								}
							});
				}
			}

			@Override
			public void getFailContent(String result) {
				List<NewsItemShowCommonBean> newsBean = mNewsManage
						.getNewsFromDB("1");
				if (newsBean != null) {
					mProgressBar.hide();
					updateAddType(newsBean);
				}else{
					mProgressBar.hide();
				}
			}
		});
	}

	/**
	 * Pairs each news item with a comment count by position. commonBeans gets exactly one entry
	 * per news item, added at index i, so index i matches news i.
	 */
	private void updataShow(List<NewsItemBean> news,List <CommonNumBean>commonNums){
		
		List<CommonNumBean> commonBeans = new ArrayList<CommonNumBean>();
		for(int i =0;i<news.size();i++){
			String newsId = news.get(i).getId();
			boolean isFlag = true;
			if(commonNums != null && commonNums.size() >0){

				for (int j = 0; j < commonNums.size(); j++) {
					String wcmnId = commonNums.get(j).getWcmnid();
					// On a match the search stops. If no count carries this id, the loop ends with
					// isFlag false and a "0" count is used. For example, news ids 101 and 102 with
					// counts only for 102 (5) give "0" and "5".
					if(TextUtils.equals(newsId, wcmnId)){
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

			if(!isFlag){
				CommonNumBean bean = new CommonNumBean();
				bean.setCommentnum("0");
				commonBeans.add(i, bean);
			}
		}
		
		if (news.size() >0) {
			for (int i = 0; i < news.size(); i++) {
				NewsItemBean newsItemBean = news.get(i);
				// Each display bean copies the news fields plus the matched count.
				NewsItemShowCommonBean bean = new NewsItemShowCommonBean(newsItemBean.getId(), newsItemBean.getN(), newsItemBean.getAb(), newsItemBean.getAu(), newsItemBean.getRt(), newsItemBean.getIc(), newsItemBean.getUrl(), newsItemBean.getTop(),commonBeans.get(i).getCommentnum());
				mIndexShowDataList.add(bean);
			}
		}
		List<NewsItemShowCommonBean> beanCaches = mNewsManage
				.getNewsFromDB("1");

		// An existing cache is deleted before saving, so channel "1" holds only the new list. If
		// the delete fails, the old cache is kept and the user is told.
		if (beanCaches != null) {
			boolean isflag = mNewsManage.deleteTableData("1");
			if (isflag) {
				mNewsManage.saveNewsToDB(mIndexShowDataList, "1");
			} else {
				ToastFactory.getToast(activity, "更新缓存失败！").show();
			}
		} else {
			mNewsManage.saveNewsToDB(mIndexShowDataList, "1");
		}
	
		updateAddType(mIndexShowDataList);
	}
	private void updateAddType(List<NewsItemShowCommonBean> list) {
		//添加listView数据
		if (list.size() > 0) {
			IndexDataBean indexDataBean1 = new IndexDataBean();
			indexDataBean1.setTitle("城事");
			indexDataBean1.setLogo(R.drawable.xwb_no);
			indexDataBean1.setFlag(0);
			List<NewsItemShowCommonBean> list1 = new ArrayList<NewsItemShowCommonBean>();
			for (int i = 0; i < 2; i++) {
				list1.add(list.get(i));
			}
			indexDataBean1.setNewsItemShowCommonBeans(list1);

			IndexDataBean indexDataBean2 = new IndexDataBean();
			indexDataBean2.setTitle("乐活");
			indexDataBean2.setLogo(R.drawable.bzb_no);
			indexDataBean2.setFlag(1);
			List<NewsItemShowCommonBean> list2 = new ArrayList<NewsItemShowCommonBean>();
			for (int i = 2; i < 4; i++) {
				list2.add(list.get(i));
			}
			indexDataBean2.setNewsItemShowCommonBeans(list2);

			IndexDataBean indexDataBean3 = new IndexDataBean();
			indexDataBean3.setTitle("文化");
			indexDataBean3.setLogo(R.drawable.bnb_no);
			indexDataBean3.setFlag(2);
			List<NewsItemShowCommonBean> list3 = new ArrayList<NewsItemShowCommonBean>();
			for (int i = 4; i < 6; i++) {
				list3.add(list.get(i));
			}
			indexDataBean3.setNewsItemShowCommonBeans(list3);
			
			mList.add(indexDataBean1);
			mList.add(indexDataBean2);
			mList.add(indexDataBean3);
			mAdapter.notifyDataSetChanged();

		}

		//添加headerView轮播图数据
		mHeadList.clear();
		// The carousel takes the first three items, so the list needs at least three entries even
		// when the section block is skipped.
		for (int i = 0; i < 3; i++) {
			NewsItemShowCommonBean bean = list.get(i);
			LunBoViewBean item = new LunBoViewBean(bean.getIcs(), bean.getNs(), bean.getAbs(), bean.getRt(), bean.getId(), bean.getN(), bean.getUrl(), bean.getIc(), bean.getAb(),bean.getCommonNum());
			mHeadList.add(item);
		}
		mheadView.initData(mHeadList);
		// Auto-scrolling starts only after initData has given the header its items.
		mheadView.startAutoScroll();
	}

	/**
	 * Parses a response body into NewsItemBean objects from "d" elements, but keeps no result.
	 */
	@Override
	public void getResponseContent(String result) {
		XmlParse xml = new XmlParse();
		xml.getXmlList(StringUtil.string2InputStream(result),
				NewsItemBean.class, "d");
	}

	@Override
	public void getFailContent(String result) {

	}

}
