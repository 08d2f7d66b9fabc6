/*
 * Shows a news keyword search's results in a list and opens a tapped result in
 * NewsOutShowActivity. onCreate injects the views, shows a spinner, binds the adapter to
 * searchList, then reads the "search" extra and sends the request. The reply arrives in
 * getResponseContent, which parses XML "item" elements into SearchResultBean objects and swaps
 * them into the shared searchList that the adapter draws. getFailContent only closes the spinner
 * and shows a toast.
 */
package com.landevik.wenjin.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.landevik.wenjin.adapter.SearchResultAdapter;
import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.dao.NewsManage;
import com.landevik.wenjin.entity.SearchResultBean;
import com.landevik.wenjin.entity.WcmBasicData;
import com.landevik.wenjin.util.StringUtil;
import com.landevik.wenjin.util.ToastFactory;
import com.landevik.wenjin.util.XmlParse;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calbedor.taihang.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索新闻结果
 * 
 */
@ContentView(R.layout.activity_search_newsresult)
public class SearchNewsResultActivity extends BaseActivity implements
		CallBackResponseContent, AdapterView.OnItemClickListener {

	@ViewInject(R.id.list_search_content)
	private ListView mListView;
	@ViewInject(R.id.tv_usual_activity_head)
	private TextView mHeadText;

	// 数据库操作类
	private NewsManage mNewsManage;
	// XML请求信息
	private String requsetPath;
	// 进度条
	private android.app.ProgressDialog mProgressBar;
	// 搜索适配器
	private SearchResultAdapter mSearchAdapter;
	// 数据集合
	private List<SearchResultBean> searchList = new ArrayList<SearchResultBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mHeadText.setText("搜索结果");
		// initView must run first, because requestData builds its URL from requsetPath and
		// initView is where that is set.
		initView();
		getBundleData();
	}

	// 初始化布局
	private void initView() {
		mProgressBar = getProgressBar();
		// The spinner is closed only in the callbacks: on a non-empty response or on failure. An
		// empty response leaves it up until the user cancels it.
		mProgressBar.show();
		mNewsManage = NewsManage.getManage(application.getSQLHelper());
		// 读取数据库中的基础数据，两种情况都使用固定的搜索地址
		WcmBasicData wcmBasicDatas = mNewsManage
				.getBaseDataFromDB(SplashActivity.BASE_DATA);
		// Both branches assign the same address, so the endpoint does not depend on stored base
		// data; the database read only picks which log line is written.
		if (wcmBasicDatas != null) {
			requsetPath = "http://app.news.example/xjsearch/thrbsearch.jsp";
			
			Log.e("bbbbbbbbbbbbb", requsetPath);
		} else {
			requsetPath = "http://app.news.example/xjsearch/thrbsearch.jsp";
			Log.e("aaaaaaaaaaa", requsetPath);
		}

		// The adapter holds the same list instance as searchList, so an in-place clear and addAll
		// followed by notifyDataSetChanged refreshes the rows without a new adapter.
		mSearchAdapter = new SearchResultAdapter(searchList,
				SearchNewsResultActivity.this);
		mListView.setAdapter(mSearchAdapter);
		mListView.setOnItemClickListener(this);
	}

	// 创建当前的进度条
	private android.app.ProgressDialog getProgressBar() {
		android.app.ProgressDialog mypDialog = new android.app.ProgressDialog(
				activity);
		mypDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
		mypDialog.setMessage("正在加载...");
		mypDialog.setIndeterminate(false);
		mypDialog.setCancelable(true);
		return mypDialog;
	}

	// 返回
	@Override
	public void backClick(View view) {
		super.onBackPressed();
	}

	// 获取传递筛选条件的数据
	private void getBundleData() {
		Intent intent = getIntent();
		if (intent != null) {
			// The term is read from the extras under the key "search" and passed on unchanged.
			String srtSearch = intent.getExtras().getString("search");
			requestData(srtSearch);
		}
	}

	// 请求搜索地址 参数
	private void requestData(String search) {
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.addBodyParameter("SearchValue", search);
		// Encoding turns spaces and CJK characters into percent escapes so the term can follow
		// sword= in the URL; for example, "a b" becomes "a+b".
		String searchWord = hanZiUtf8(search);

		// 搜索词拼接到请求地址中，按相关度排序，搜索全部栏目
		String str = requsetPath + "?sword=" + searchWord
				+ "&order=2&searchColumn=all";

		// The reply comes back to this activity's getResponseContent or getFailContent.
		XutilsRequestUtil.requestParamsData(str, this);
	}

	// 对搜索词进行 UTF-8 URL 编码，关键词才能放进查询串
	public String hanZiUtf8(String text) {
		String str_utf8 = null;
		try {
			// If encoding throws, the method returns null. Java guarantees UTF-8 support, so the
			// catch is not expected to run.
			str_utf8 = URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str_utf8;
	}

	@Override
	public void getResponseContent(String result) {
		// A null or empty response is ignored, and the list keeps its current contents.
		if (!TextUtils.isEmpty(result)) {
			if (mProgressBar != null && mProgressBar.isShowing()) {
				mProgressBar.dismiss();
			}
			List<SearchResultBean> list = new XmlParse().getXmlList(
					StringUtil.string2InputStream(result),
					SearchResultBean.class, "item");
			// Old results are replaced only when the new parse yields at least one item. An empty
			// parse keeps the old list and shows the "no results" toast.
			if (list != null && list.size() > 0) {
				if (searchList.size() > 0) {
					searchList.clear();
				}
				searchList.addAll(list);
				mSearchAdapter.notifyDataSetChanged();
			} else {
				ToastFactory.getToast(this, "暂无搜索结果").show();
			}
		}
	}

	@Override
	public void getFailContent(String result) {
		if (mProgressBar != null && mProgressBar.isShowing()) {
			mProgressBar.dismiss();
		}
		ToastFactory.getToast(this, "暂无搜索结果").show();
		Log.e("搜索结果----", result);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		// 进去详情也

		String str = searchList.get(position).getUrl();
		// position indexes straight into searchList, which matches the adapter rows because both
		// use the same list.
		String id = searchList.get(position).getId();
		// 根据URL 后缀判断是否为XML，两种情况都跳转到 NewsOutShowActivity
		String mStr = "";
		if (!TextUtils.isEmpty(str)) {
			// Only the last three characters are compared; for example, ".../1.xml" gives "xml".
			// URLs of three characters or fewer leave mStr empty. Both branches start
			// NewsOutShowActivity with the same url and id extras, so the check does not change
			// the destination.
			if (str.length() > 3) {
				mStr = str.substring(str.length() - 3, str.length());
			}
		}
		if ("xml".equals(mStr)) {
			Intent intent = new Intent(SearchNewsResultActivity.this,
					NewsOutShowActivity.class);
			intent.putExtra("url", str);
			intent.putExtra("id", id);
			startActivity(intent);
		} else {
			Intent intent = new Intent(SearchNewsResultActivity.this,
					NewsOutShowActivity.class);
			intent.putExtra("url", str);
			intent.putExtra("id", id);
			startActivity(intent);
		}
	}
}
