/*
 * Runs a keyword news search in a window that closes when the user touches outside its content.
 * The search button, or the keyboard's editor action, calls intentData, which shows a spinner and
 * builds a GET URL with the URL-encoded keyword. The activity itself receives the network
 * callback. getResponseContent parses the XML reply into SearchResultBean items, refills the
 * shared list and refreshes the adapter. Tapping an item opens NewsOutShowActivity with that
 * item's url and id.
 */
package com.landevik.wenjin.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
 * 搜索框
 */

@ContentView(R.layout.activity_search_news)
public class SearchNewsActivity extends BaseActivity implements TextView.OnEditorActionListener, CallBackResponseContent, AdapterView.OnItemClickListener {

	@ViewInject(R.id.edit_input_search)
	private EditText mEditContent;  //输入框
	@ViewInject(R.id.list_search_content)
	private ListView mListView;  //显示搜索结果的列表
	private SearchResultAdapter mSearchAdapter;  //搜索结果的列表的Adapter
	/**
	 * This list is handed to the adapter in initView and afterwards is only changed in place, by
	 * clear and addAll.
	 */
	private List<SearchResultBean> searchList = new ArrayList<>();
	private NewsManage mNewsManage;
	private ProgressDialog mProgressBar;
	private String requsetPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// NOT_TOUCH_MODAL lets touches outside this window pass to the windows behind it.
		// WATCH_OUTSIDE_TOUCH asks for ACTION_OUTSIDE events for those touches.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		// ViewUtils.inject must run before initView, which uses the injected mListView, and before
		// mEditContent gets its listener.
		ViewUtils.inject(this);
		initView();
		mEditContent.setOnEditorActionListener(this);
	}
	/**加载数据进度条*/
	private ProgressDialog getProgressBar() {
		ProgressDialog mypDialog = new ProgressDialog(activity);
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypDialog.setMessage("正在加载...");
		mypDialog.setIndeterminate(false);
		// The dialog is cancelable, so Back dismisses the spinner but does not cancel the request.
		mypDialog.setCancelable(true);
		return mypDialog;
	}
	private void initView() {
		mNewsManage = NewsManage.getManage(application.getSQLHelper());
		WcmBasicData wcmBasicDatas = mNewsManage.getBaseDataFromDB("wcmBaseData");
		if (wcmBasicDatas != null) {
			requsetPath = "http://app.news.example/xjsearch/thrbsearch.jsp";//搜索接口
			Log.e("bbbbbbbbbbbbb", requsetPath);
		} else {
			requsetPath = "http://app.news.example/xjsearch/thrbsearch.jsp";//搜索接口
			Log.e("aaaaaaaaaaa", requsetPath);

		}
		mSearchAdapter = new SearchResultAdapter(searchList,this);
		mListView.setAdapter(mSearchAdapter);//把适配器给listview
		mListView.setOnItemClickListener(this);//设置listview的点击事件
	}

	/**
	 * 搜索
	 *
	 * @param view
	 */
	public void searchClick(View view) {
		intentData();
	}

	/**=============================软键盘"回车"搜索触发====================================*/
	/**
	 * 执行搜索事件
	 */
	private void intentData() {
		String strContent = mEditContent.getText().toString().trim();
		// Input that is only whitespace trims to empty, so only the toast appears and no request
		// is made.
		if (!TextUtils.isEmpty(strContent)) {
			mProgressBar = getProgressBar();
			mProgressBar.show();
			requestData(strContent);
		} else {
			ToastFactory.getToast(SearchNewsActivity.this,"请输入搜索内容").show();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		intentData();
		// Returning false leaves the action unconsumed, so the editor's default handling also
		// runs.
		return false;
	}

	/**
	 * 点击其它地方，关闭页面
	 *
	 * @param event
	 * @return
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean flag;
		// Any press that no child view consumes closes the page; every other action goes to the
		// default handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			finish();
			flag = true;
		} else {
			flag = super.onTouchEvent(event);
		}
		return flag;
	}

	/**
	 * =============================接口调用============================================
	 */
	private void requestData(String search) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("SearchValue", search);
		String utf8Str = hanZiUtf8(search);
		// Example: the keyword "news today" becomes sword=news+today, followed by order=2 and
		// searchColumn=all.
		String url =requsetPath+"?sword="+utf8Str+"&order=2&searchColumn="+"all";
		XutilsRequestUtil.requestParamsData(url,SearchNewsActivity.this);
	}

	// 按UTF-8对字符串做URL编码，关键词才能放进查询串
	public String hanZiUtf8(String str) {
		String strUTF8 = null;
		try {
			// URLEncoder applies form encoding: a space becomes "+", and each non-ASCII character
			// becomes the %XX bytes of its UTF-8 form.
			strUTF8 = URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return strUTF8;
	}

	/**=====接口调用成功，返回解析后的SearchResultBean对象集合=====*/
	/**==解析xml文件成集合对象==*/
	@Override
	public void getResponseContent(String result) {
		if (!TextUtils.isEmpty(result)) {
			if (mProgressBar != null && mProgressBar.isShowing ()) {
				mProgressBar.dismiss();
			}
			// Each "item" element in the XML becomes one SearchResultBean.
			List<SearchResultBean> list = new XmlParse().getXmlList(StringUtil.string2InputStream(result), SearchResultBean.class, "item");
			if (list != null && list.size() > 0) {
				// When a search finds nothing, the old results stay on screen and only the toast
				// appears.
				if (searchList.size() > 0) {
					searchList.clear();
				}
				searchList.addAll(list);
				mSearchAdapter.notifyDataSetChanged();
			} else {
				ToastFactory.getToast(SearchNewsActivity.this,"暂无搜索结果").show();
			}
		}
	}
	/**=====接口调用失败，返回失败提示=====*/
	@Override
	public void getFailContent(String result) {
		// On failure the spinner is dismissed and the same "no results" toast is shown, so the
		// user cannot tell a failure from an empty result.
		if (mProgressBar != null && mProgressBar.isShowing ()) {
			mProgressBar.dismiss();
		}
		ToastFactory.getToast(SearchNewsActivity.this,"暂无搜索结果").show();
		Log.e("搜索结果----",result);
	}

	/**=============================为搜索出来的结果绑定点击事件====================================*/

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// position indexes searchList directly, because the adapter was built over that same list.
		String url = searchList.get(position).getUrl();
		String newsId = searchList.get(position).getId();
		String str = "";
		// The last three characters are taken as an extension; for example, ".../a.xml" gives
		// "xml". An empty URL, or one of three characters or fewer, leaves it empty.
		if (!TextUtils.isEmpty(url)&&url.length()>3) {
			str = url.substring(url.length() - 3, url.length());
		}
		Intent intent;
		if("xml".equals(str)) {
			intent = new Intent(SearchNewsActivity.this, NewsOutShowActivity.class);
		}else{
			intent = new Intent(SearchNewsActivity.this, NewsOutShowActivity.class);
		}
		// The item's url and id are passed as the extras "url" and "id".
		intent.putExtra("url", url);
		intent.putExtra("id",newsId);
		startActivity(intent);
	}


}
