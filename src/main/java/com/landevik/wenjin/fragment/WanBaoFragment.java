/*
 * Shows one newspaper edition for the date in BBDATA as swipeable page images with tappable
 * article areas. onCreateView picks an index URL, and newsRequest downloads it on a background
 * thread and hands the text to MainHandler on the main thread. xmlDataWork parses the text into
 * NewspaperBean pages and adds one page view per page to the DefinedScrollView. init then lays
 * transparent buttons over each page from percentage coordinates, and a tap on one opens
 * NewsOutShowActivity. The three bottom buttons open SelectPicPopupWindowWanBao with page names,
 * the current page's article titles, or recent dates, while static BBDATA and PAPER carry the
 * selection across instances until onDestroy resets them.
 */
package com.landevik.wenjin.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.landevik.wenjin.ui.NewsOutShowActivity;
import com.landevik.wenjin.widget.dianzibao.CallBackResponseContent;
import com.landevik.wenjin.widget.dianzibao.DefinedScrollView;
import com.landevik.wenjin.widget.dianzibao.NewspaperBean;
import com.landevik.wenjin.widget.dianzibao.NewspaperDataBean;
import com.landevik.wenjin.widget.dianzibao.SelectPicPopupWindowWanBao;
import com.landevik.wenjin.widget.dianzibao.XmlParse;
import com.landevik.wenjin.widget.dianzibao.XutilsRequestUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calbedor.taihang.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 晚报电子报
 */
public class WanBaoFragment extends BaseFragment {

	@ViewInject(R.id.main)
	private RelativeLayout relativeLayout;
	// 报纸版面滑动控件
	@ViewInject(R.id.definedview)
	private DefinedScrollView scrollView;

	@ViewInject(R.id.bt_bb)
	private Button bt_bb;

	@ViewInject(R.id.bt_ml)
	private Button bt_ml;

	@ViewInject(R.id.bt_wq)
	private Button bt_wq;

	private LinearLayout mLinearLayout;
	private RelativeLayout rlayout;
	private ImageView paper_image;
	/**
	 * Margins of the hotspot button being built in init; each button overwrites them before they
	 * are applied.
	 */
	private int left = 0;
	private int top = 0;
	private int right = 0;
	private int bollow = 0;
	/**
	 * Size of the window content area measured in onResume; init scales the percentage coordinates
	 * by these two values.
	 */
	private int width;
	private int height;
	/**
	 * Zero-based index of the shown page, kept one below PAPER, which is the one-based number
	 * shown on bt_bb.
	 */
	private int mpage = 0;
	private int count = 0;
	// 报纸日期(yyyyMMdd)
	public static String BBDATA = "";
	private String RQURL;
	/**
	 * Static, so the value outlives this fragment; onCreateView derives mpage and the button label
	 * from it, and onDestroy puts it back to 1.
	 */
	public static int PAPER = 1;
	// 版本弹出框
	private List<String> bblist;
	// 目录列表
	private List<String> mllist;
	// 目录的路径
	private List<String> docpubUrlList;
	// 往期列表
	private List<String> wqlist;
	// 版面集合
	ArrayList<NewspaperBean> newspaperList;
	/**
	 * Articles of a page, overwritten both by init and by the catalog button, so it holds
	 * whichever page was handled last.
	 */
	ArrayList<NewspaperDataBean> dataBeanList;
	String nowDate;
	SelectPicPopupWindowWanBao menuWindow;
	// 版面布局参数
	private LayoutParams param;

	private LayoutInflater inflater;

	DisplayImageOptions options;

	/*
	 * 初始化图片加载JAR类
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Created in onCreateView on the main thread, so messages posted by the download thread are
	 * handled on that thread, where views may be touched.
	 */
	MainHandler mMainHanlder = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_wan_bao, container, false);
		ViewUtils.inject(this, view);
		mMainHanlder = new MainHandler();
		// 获取系统当前时间
		Date date = new Date();
		// Same yyyyMMdd pattern as BBDATA, so the equals check below compares two dates in one
		// format.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		nowDate = sdf.format(date);
		// If BBDATA is today's date the current folder is used; any other value, including an
		// empty one, selects the history folder for that date.
		if (BBDATA.equals(nowDate)) {
			RQURL = "http://app.paper.example/sy/db/thwbapp/" + BBDATA + "/index.xml";
		} else {
			// 非当天日期从history目录读取
			RQURL = "http://app.paper.example/sy/db/thwbapp/history/" + BBDATA + "/index.xml";
		}

		// For example PAPER 3 gives mpage 2 and the label "3 版".
		mpage = PAPER - 1;
		bt_bb.setText("      " + PAPER + " 版");
		// 动态添加scrollview监听，添加热区
		scrollView.setPageListener(new DefinedScrollView.PageListener() {
			@Override
			public void page(int page) {
				// Keeps mpage, PAPER and the label in step with the page scrolled to, then
				// rebuilds that page's hotspots.
				mpage = page;
				PAPER = page + 1;
				bt_bb.setText("    " + PAPER + " 版");
				init(page);
			}
		});

		/* 按钮监听 */
		// 点击版本按钮
		bt_bb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rebuilt on every click from the parsed pages; before the data has arrived the
				// popup gets an empty list.
				bblist = new ArrayList<String>();
				if (newspaperList != null) {
					for (int i = 0; i < newspaperList.size(); i++) {
						bblist.add(newspaperList.get(i).getPaperId() + "版");
					}
				}

				// 实例化SelectPicPopupWindow
				SelectPicPopupWindowWanBao.PPFLAG = "BB";
				// PPFLAG is set just before construction, "BB" for page names here and "BT" for
				// the dates list, while the catalog popup uses the four-argument constructor
				// instead.
				menuWindow = new SelectPicPopupWindowWanBao(activity, bblist);
				// 显示窗口
				menuWindow.showAtLocation(relativeLayout, Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

			}
		});

		// 点击目录按钮
		bt_ml.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Three lists filled in parallel, so index i holds the title, URL and doc id of
				// the same article on page mpage.
				mllist = new ArrayList<String>();
				docpubUrlList = new ArrayList<String>();
				List<String> docIdList = new ArrayList<String>();
				if (newspaperList != null) {
					dataBeanList = newspaperList.get(mpage).getArrayList();
					for (int i = 0; i < dataBeanList.size(); i++) {
						mllist.add(dataBeanList.get(i).getDocpubTitle());
						docpubUrlList.add(dataBeanList.get(i).getDocpubUrl());
						docIdList.add(dataBeanList.get(i).getDocid());
					}
				}

				// 实例化SelectPicPopupWindow
				menuWindow = new SelectPicPopupWindowWanBao(activity, mllist, docpubUrlList, docIdList);
				// 显示窗口
				menuWindow.showAtLocation(relativeLayout, Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

			}
		});

		// 点击往期按钮
		bt_wq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				wqlist = new ArrayList<String>();
				// Nine dates as yyyy-MM-dd, newest first.
				wqlist = refFormatNowDate();

				// 实例化SelectPicPopupWindow
				SelectPicPopupWindowWanBao.PPFLAG = "BT";
				menuWindow = new SelectPicPopupWindowWanBao(activity, wqlist);
				// 显示窗口
				menuWindow.showAtLocation(relativeLayout, Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

			}
		});

		// Shared by the displayImage calls in xmlDataWork; one placeholder covers loading, an
		// empty URI and failure, and RGB_565 uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.image_moren_fang) // 设置图片在下载期间显示的图片
			.showImageForEmptyUri(R.drawable.image_moren_fang)// 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.image_moren_fang) // 设置图片加载/解码过程中错误时候显示的图片
			.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
			.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

		// Started last, after the listeners and options are ready, because the parsed result is
		// drawn with these options.
		newsRequest(RQURL);
		return view;
	}

	/**
	 * 从当前日期起推算最近9天的日期
	 */
	public List<String> refFormatNowDate() {
		// Each pass takes a fresh Calendar at the current time and moves it back i days, so i = 0
		// is today and i = 8 is eight days earlier.
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < 9; i++) {
			// 获取当前系统时间
			new Date();
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, -i);
			// 获取倒退日期
			Date data = calendar.getTime();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String mdata = sdf.format(data);
			list.add(mdata);
		}
		return list;
	}

	/**
	 * On a new thread, a 200 response is read line by line, joined with "\n", and sent to
	 * mMainHanlder as "result" with what = 1. Any other code for RQURL triggers one request to the
	 * latest-edition index, and that request cannot repeat because its URL differs from RQURL.
	 */
	private void newsRequest(final String url_str) {

		new Thread() {
			@Override
			public void run() {
				super.run();
				URL url = null;
				try {
					url = new URL(url_str);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				URLConnection rulConnection = null;
				try {
					rulConnection = url.openConnection();
				} catch (IOException e) {
					e.printStackTrace();
				}
				HttpURLConnection httpUrlConnection = (HttpURLConnection) rulConnection;
				httpUrlConnection.setDoOutput(true);
				httpUrlConnection.setDoInput(true);
				httpUrlConnection.setUseCaches(false);
				httpUrlConnection.setRequestProperty("Content-type",
						"application/x-java-serialized-object");
				try {
					httpUrlConnection.setRequestMethod("POST");

					httpUrlConnection.connect();
					int code = httpUrlConnection.getResponseCode();
					if (200 == code) {
						InputStreamReader isr = new InputStreamReader(httpUrlConnection
								.getInputStream());
						BufferedReader buffer = new BufferedReader(isr);
						StringBuilder resultData = new StringBuilder();
						String inputLine = null;
						while (((inputLine = buffer.readLine()) != null)) {
							resultData.append(inputLine);
							resultData.append("\n");
						}
						buffer.close();
						isr.close();
						httpUrlConnection.disconnect();
						String mStrContent = resultData.toString();
						Message msg = new Message();
						Bundle bundle = new Bundle();
						bundle.putString("result", mStrContent);
						msg.setData(bundle);
						msg.what = 1;

						mMainHanlder.sendMessage(msg);
					} else if (url_str.equals(RQURL)) {
						// 请求失败时改为加载最新一期（只退一次）
						newsRequest("http://app.paper.example/sy/db/thwbapp/index.xml");
					}
				} catch (ProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	// 采用xutils异步网络请求
	private void newsRequest2() {
		// xUtils variant of the same fetch, which passes a non-empty body to xmlDataWork and logs
		// a failure.
		XutilsRequestUtil.requestParamsData(RQURL, new CallBackResponseContent() {
			@Override
			public void getResponseContent(String result) {
				if (!TextUtils.isEmpty(result)) {

					xmlDataWork(result);
				}
			}

			@Override
			public void getFailContent(String result) {
				Log.e("获取报纸详情----", result);
			}

		});

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void xmlDataWork(String result) {
		XmlParse paper = new XmlParse();
		// Must run on the main thread because it adds views; MainHandler calls it there.
		newspaperList = paper.NewspaperWork(result);
		// 用之前要接受到服务器返回结果，之后方可调用
		for (int i = 0; i < newspaperList.size(); i++) {
			// Each page gets its own LinearLayout appended to scrollView, so child index equals
			// page index, which init relies on through getChildAt(page).
			param = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

			inflater = activity.getLayoutInflater();
			View addview = inflater.inflate(R.layout.activity_main_first, null);

			rlayout = (RelativeLayout) addview.findViewById(R.id.layout1);
			paper_image = (ImageView) addview.findViewById(R.id.paper_image);

			imageLoader.displayImage(newspaperList.get(i).getImagePath(), paper_image, options);
			imageLoader.displayImage(newspaperList.get(i).getImagePath(), paper_image, options);

			mLinearLayout = new LinearLayout(activity);
			mLinearLayout.addView(addview, param);
			scrollView.addView(mLinearLayout);
			// Builds hotspots for every page as it is added; the page listener rebuilds one page
			// later.
			init(i);
		}
	}

	/**
	 * Buttons of the page last built by init, cleared at each call; onPause resets their
	 * highlight.
	 */
	private List<Button> bt = new ArrayList<Button>();

	@SuppressLint("ResourceAsColor")
	private void init(int page) {

		NewspaperBean bean = newspaperList.get(page);
		dataBeanList = bean.getArrayList();
		rlayout = (RelativeLayout) scrollView.getChildAt(page).findViewById(R.id.layout1);
		// 先移除本版之前加的热区按钮，第0个子View是版面图
		rlayout.removeViews(1, rlayout.getChildCount() - 1);
		if (bt != null)
			bt.clear();
		for (int i = 0; i < dataBeanList.size(); i++) {
			Button button = new Button(activity);
			button.setTag(i);
			// The tag is the article index read back by the touch handler.
			button.setId(i + 2000);
			bt.add(button);
			// A comma-separated list of percentages; indexes 0, 1, 2 and 7 are read, so at least
			// eight values are needed.
			String[] array = dataBeanList.get(i).getMapList().split(",");

			// 根据坐标百分比计算热区边距
			left = (int) Math.ceil(Math.abs(width * Float.parseFloat(array[0]) / 100));// 左位置百分比
			top = (int) Math.ceil(Math.abs(height * Float.parseFloat(array[1]) / 100) - 200);// 上位置百分比

			right = (int) Math.ceil(Math.abs(width - width * Float.parseFloat(array[2]) / 100));// 右位置百分比
			bollow = (int) Math
					.ceil(Math.abs(height - height * Float.parseFloat(array[7]) / 100) + 20 - 161);// 底部位置百分比

			// 背景透明
			button.setBackgroundColor(Color.TRANSPARENT);
			button.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Article index set by setTag in the enclosing loop.
					int temp = (Integer) v.getTag();
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// 按下时显示高亮背景
						v.setBackgroundColor(getResources().getColor(R.color.reveal_color));
						break;
					// Any move clears the highlight and consumes the event.
					case MotionEvent.ACTION_MOVE:
						v.setBackgroundColor(Color.TRANSPARENT);
						return true;
					case MotionEvent.ACTION_UP:
						// 松开时背景恢复透明
						v.setBackgroundColor(Color.TRANSPARENT);

						// The article URL and doc id travel as the "url" and "id" extras.
						Intent intent = new Intent(activity, NewsOutShowActivity.class);
						// The article is looked up on the page this button was built for.
						intent.putExtra("url", newspaperList.get(page).getArrayList().get(temp)
								.getDocpubUrl());
						intent.putExtra("id", newspaperList.get(page).getArrayList().get(temp)
								.getDocid());
						activity.startActivity(intent);
						break;
					}
					return false;
				}
			});
			RelativeLayout relativeLayout = new RelativeLayout(activity.getApplicationContext());
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			// The button is added with lp, which replaces the WRAP_CONTENT params, so these
			// margins cut a rectangle out of the full-size page layout.
			lp.setMargins(left, top, right, bollow);// 设置热区左右上下
			relativeLayout.setLayoutParams(lp);

			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			button.setLayoutParams(layoutParams);
			rlayout.addView(button, lp);

		}
	}

	class MainHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The only code newsRequest sends, carrying the downloaded index text.
			case 1:
				String result = msg.getData().getString("result");
				xmlDataWork(result);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		if (bt != null && bt.size() > 0) {
			for (Button b : bt) {
				// 暂停时按钮背景恢复透明
				b.setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The drawing rect of the content view gives its size without window decorations.
		Rect outRect = new Rect();
		activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getDrawingRect(outRect);

		width = outRect.width(); // 获取宽度
		height = outRect.height(); // 获取高度
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resets the shared static state to the first screen, page 1 and today's date, so the next
		// instance opens today's edition at its first page.
		DefinedScrollView.mDefaultScreen = 0;
		PAPER = 1;
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		BBDATA = sdf.format(date);
	}

}
