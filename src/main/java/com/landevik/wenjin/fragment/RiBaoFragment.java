/*
 * Shows one issue of a daily newspaper as paged page images with invisible tap areas over each
 * entry. onCreateView picks the issue XML address from the static BBDATA date, wires the page
 * listener and the three bottom buttons, then calls newsRequest, which downloads the XML on a
 * worker thread and hands the text to MainHandler. On the UI thread, xmlDataWork parses it into
 * newspaperList and adds one page view per bean to the scroll view. init then lays transparent
 * buttons over that page's entry areas, sized from the width and height measured in onResume. The
 * static PAPER and BBDATA carry the current page and issue date across instances until onDestroy
 * resets them.
 */
package com.landevik.wenjin.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.landevik.wenjin.ui.NewsOutShowActivity;
import com.landevik.wenjin.widget.dianzibao.DefinedScrollView;
import com.landevik.wenjin.widget.dianzibao.NewspaperBean;
import com.landevik.wenjin.widget.dianzibao.NewspaperDataBean;
import com.landevik.wenjin.widget.dianzibao.SelectPicPopupWindow;
import com.landevik.wenjin.widget.dianzibao.XmlParse;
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
 * 日报
 */
public class RiBaoFragment extends BaseFragment  {
	@ViewInject(R.id.bt_ml)
	private Button bt_ml;
	@ViewInject(R.id.bt_bb)
	private Button bt_bb;
	@ViewInject(R.id.bt_wq)
	private Button bt_wq;
	@ViewInject(R.id.definedview)
	private DefinedScrollView scrollView;
	/**
	 * Labels for the popups opened by the past-issue, page and contents buttons; each list is
	 * rebuilt on every click.
	 */
	private List<String> wqlist;
	private List<String> bblist;
	private List<String> mllist;
	/**
	 * Entries of the page last passed to init or shown in the contents popup; reassigned from the
	 * bean, not copied.
	 */
	ArrayList<NewspaperDataBean> dataBeanList;
	ArrayList<NewspaperBean> newspaperList;
	/**
	 * Parallel to mllist: index i holds the address of the entry titled mllist[i].
	 */
	private List<String> docpubUrlList;
	private LayoutInflater inflater;
	/**
	 * Zero-based index of the page on screen, used to pick the entries for the contents popup.
	 */
	private int mpage = 0;
	/**
	 * One-based page number, static so it outlives this instance; onCreateView and the page
	 * listener keep mpage equal to PAPER - 1.
	 */
	public static  int PAPER = 1;
	SelectPicPopupWindow menuWindow;
	private LinearLayout.LayoutParams param;
	private LinearLayout mLinearLayout;
	private ImageView paper_image;
	@ViewInject(R.id.main)
	private RelativeLayout relativeLayout;
	private RelativeLayout rlayout;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	private int width;
	private int height;
	private int count = 0;
	/**
	 * Buttons that init placed on the page it built most recently; onPause clears their highlight.
	 */
	private List<Button> bt = new ArrayList<Button>();
	/**
	 * Issue date as yyyyMMdd; a value equal to today's date selects the live path, and any other
	 * value selects the history folder of that date.
	 */
	public static  String BBDATA = "";
	private String RQURL;
	String nowDate;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ri_bao, container, false);
		ViewUtils.inject(this,view);
		// The handler must exist before newsRequest runs, since the worker thread posts to it;
		// created here on the UI thread, it runs xmlDataWork there too.
		mMainHanlder = new MainHandler();
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		nowDate = sdf.format(date);
		if (BBDATA.equals(nowDate)){
			RQURL = "http://app.news.example/sy/db/thrbapp/"+BBDATA+"/index.xml";
		}else{
			RQURL = "http://app.news.example/sy/db/thrbapp/history/"+BBDATA+"/index.xml";
		}
		mpage = PAPER -1;
		bt_bb.setText("      " +PAPER + " 版");
		scrollView.setPageListener(new DefinedScrollView.PageListener() {
			@Override
			public void page(int page) {
				// The listener gives a zero-based index, so page 2 shows as "3 版", and init
				// rebuilds that page's buttons.
				mpage = page;
				PAPER = page + 1;
				bt_bb.setText("    " +PAPER + " 版");
				init(page);
			}
		});
		//大屏报版
		bt_bb.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// One label per parsed page in newspaperList order; before the XML arrives the
				// popup gets an empty list.
				bblist = new ArrayList<String>();
				if(newspaperList!=null){
					for (int i = 0; i < newspaperList.size(); i++) {
						bblist.add(newspaperList.get(i).getPaperId() + "版");
					}
				}
				// The flag is static and the past-issue button sets it differently, so it is set
				// again before each popup is built.
				SelectPicPopupWindow.PPFLAG = "BB";
				menuWindow = new SelectPicPopupWindow(activity,bblist);
				menuWindow.showAtLocation((View) activity.findViewById(R.id.main),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);  
               
			}
		});
		//大屏目录
		bt_ml.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mllist = new ArrayList<String>();
				docpubUrlList = new ArrayList<String>();
				List<String> docIdList = new ArrayList<String>();
				if(newspaperList!=null){
					// Uses mpage so the contents match the page on screen; the three lists stay
					// index-aligned for the popup.
					dataBeanList = newspaperList.get(mpage).getArrayList();
					for (int i = 0; i < dataBeanList.size(); i++) {
						mllist.add(dataBeanList.get(i).getDocpubTitle());
						docpubUrlList.add(dataBeanList.get(i).getDocpubUrl());
						docIdList.add(dataBeanList.get(i).getDocid());
					}
				}
				  menuWindow = new SelectPicPopupWindow(activity,mllist,docpubUrlList, docIdList);
				  menuWindow.showAtLocation((View) activity.findViewById(R.id.main),  
	                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);  
			}
		});
	//大屏往期
		bt_wq.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				wqlist = new ArrayList<String>();
				// Nine dates, today first, in yyyy-MM-dd form.
				wqlist = refFormatNowDate();
				SelectPicPopupWindow.PPFLAG = "BT";
				menuWindow = new SelectPicPopupWindow(activity,wqlist);
				menuWindow.showAtLocation((View) activity.findViewById(R.id.main),  
	                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);  
			}
		});
		// The same placeholder shows while loading, for an empty address and on failure; images
		// are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.image_moren_fang)
		.showImageForEmptyUri(R.drawable.image_moren_fang)
		.showImageOnFail(R.drawable.image_moren_fang).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		newsRequest(RQURL);
		return view;
	}
	/**
	 * Subtracts i days from now for i = 0 to 8, so index 0 is today and index 8 is eight days
	 * earlier.
	 */
	public List<String> refFormatNowDate()
	{
		List<String> list = new ArrayList<String>();
		for(int i = 0;i<9;i++){
			Date nowTime = new Date();
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE, -i);
			Date data= cal.getTime();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String mdata = sdf.format(data);
			list.add(mdata);
		}
		return list;
	}
	/**
	 * Runs the download on a new thread to keep the network call off the UI thread. A 200 reply is
	 * read line by line, each line re-suffixed with a newline, and posted as message 1 with the
	 * text under result. Any other code retries with fallbackUrl on another thread, unless the
	 * failed address already was fallbackUrl, so at most two requests are made. Exceptions are
	 * printed and nothing is posted.
	 */
	private void newsRequest(final String url_str) {
		new Thread() {
			@Override
			public void run() {
				super.run();
				final String fallbackUrl = "http://app.news.example/sy/db/thrbapp/index.xml";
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
						InputStreamReader isr = new InputStreamReader(
								httpUrlConnection.getInputStream());
						BufferedReader buffer = new BufferedReader(isr);
						StringBuilder resultData = new StringBuilder();
						String inputLine;
						while ((inputLine = buffer.readLine()) != null) {
							resultData.append(inputLine+"\n");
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
					}else if (!fallbackUrl.equals(url_str)){
						// fall back to the current issue once
						newsRequest(fallbackUrl);
					}
				} catch (ProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	MainHandler mMainHanlder = null;

	/**
	 * Runs on the UI thread; only what = 1 carries data, and any other message is passed on
	 * without work.
	 */
	class MainHandler extends Handler {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Bundle bundle = msg.getData();
				String result = bundle.getString("result");
				xmlDataWork(result);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
	@TargetApi(11)
	private void xmlDataWork(String result) {
		// Each parsed bean becomes one page added to scrollView in list order, so scrollView child
		// i is page i, which init relies on through getChildAt.
		newspaperList = new XmlParse().NewspaperWork(result);
		for ( int i = 0;i<newspaperList.size();i++){
		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		inflater = activity.getLayoutInflater();
		// Inflated without a parent; the LinearLayout wrapper with MATCH_PARENT params sizes it to
		// the scroll view page.
		View addview = inflater.inflate(R.layout.activity_main_first, null);
		rlayout = (RelativeLayout) addview.findViewById(R.id.layout1);
		paper_image = (ImageView) addview.findViewById(R.id.paper_image);
		imageLoader.displayImage(newspaperList.get(i).getImagePath(), paper_image, options);
		imageLoader.displayImage(newspaperList.get(i).getImagePath(), paper_image, options);
		mLinearLayout = new LinearLayout(activity);
		mLinearLayout.addView(addview, param);
		scrollView.addView(mLinearLayout);
		// init clears and refills bt each time, so after the loop bt holds only the last page's
		// buttons.
		init(i);
		}
	}
	private int left = 0;
	private int top = 0;
	private int right = 0;
	private int bollow = 0;
	/**
	 * Puts one transparent button per entry of the given page over that page's image in rlayout.
	 * Each entry's map list is split on commas, and values 0, 1, 2 and 7 are read as percentages
	 * of the width or height measured in onResume. They become the left, top, right and bottom
	 * margins of the button.
	 */
	@SuppressLint("ResourceAsColor")
	private void init(final int page) {
		NewspaperBean bean = newspaperList.get(page);
		dataBeanList = bean.getArrayList();
		rlayout = (RelativeLayout) scrollView.getChildAt(page).findViewById(R.id.layout1);
		// Drops the buttons an earlier call put on this page; child 0 is the page image.
		rlayout.removeViews(1, rlayout.getChildCount() - 1);
		if(bt!=null){
			bt.clear();
		}
		for (int j = 0; j < dataBeanList.size(); j++) {
			final Button button = new Button(activity);
			// The tag holds the entry index that the touch listener reads back; ids start at 2000.
			button.setTag(j);
			button.setId(j+2000);
			bt.add(button);
			// At least eight comma-separated numbers are needed, since index 7 is read.
			String[] array =dataBeanList.get(j).getMapList().split(",");
			// Worked example for width 1080, height 1920 and values 10, 20, 30 and 40 at indexes
			// 0, 1, 2 and 7: left = 108, top = |384 - 200| = 184, right = 1080 - 324 = 756, bottom
			// = |1920 - 768| + 20 - 161 = 1011.
			left = (int) Math.ceil(Math.abs(width*Float.parseFloat(array[0])/100));
			top = (int) Math.ceil(Math.abs(height*Float.parseFloat(array[1])/100)-200);
			right = (int) Math.ceil(Math.abs(width-width*Float.parseFloat(array[2])/100));
			bollow = (int) Math.ceil(Math.abs(height-height*Float.parseFloat(array[7])/100)+20-161);
			button.setBackgroundColor(Color.TRANSPARENT);
			button.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
				// DOWN highlights the button. UP opens the entry at this index on the page the
				// button was built for. MOVE clears the highlight and consumes the event; the other
				// actions return false.
				final int temp = (Integer) v.getTag();
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						v.setBackgroundColor(getResources().getColor(
								R.color.reveal_color));
						break;
					case MotionEvent.ACTION_UP:
					    Log.e("mapsssssss",newspaperList.get(page) .getArrayList().get(temp).getMapList());
					    Log.e("mapsssssss",button.getTop()+"  "+button.getBottom()+"  "+button.getLeft()+"  "+button.getRight());
					    Log.e("mapsssssss",width+"    "+height);
					    Log.e("GGG",left+"+"+top+"+"+right+"+"+bollow);
						v.setBackgroundColor(Color.TRANSPARENT);
						Intent intent = new Intent(activity,NewsOutShowActivity.class);
						// NewsOutShowActivity gets the entry's address under url and its id under
						// id, looked up through page and the tag index.
						intent.putExtra("url", newspaperList.get(page) .getArrayList().get(temp).getDocpubUrl());
						intent.putExtra("id", newspaperList.get(page) .getArrayList().get(temp).getDocid());
						activity.startActivity(intent);
						break;
					case MotionEvent.ACTION_MOVE:
						v.setBackgroundColor(Color.TRANSPARENT);
						return true;
					}
					return false;
				}
			});
			RelativeLayout relativeLayout = new RelativeLayout(activity.getApplicationContext());
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			//	然后设置RelativeLayout的外边距：
			lp.setMargins(left, top, right, bollow);
			//给设置好参数lp布局RelativeLayout设置布局参数：
			relativeLayout.setLayoutParams(lp);
			LinearLayout.LayoutParams layoutParams = new
					LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			button.setLayoutParams(layoutParams);
			// Passing lp here replaces the LinearLayout params set on the button, so the button
			// fills rlayout less the four margins.
			rlayout.addView(button, lp);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Resets any highlight left by an ACTION_DOWN, so the overlay is invisible when the
		// fragment comes back.
		if(bt!= null&& bt.size()>0){
			for (int i = 0; i < bt.size(); i++) {
				bt.get(i).setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The content view's drawing rectangle gives the width and height that init scales the map
		// values by; both stay 0 until this runs.
		Rect outRect = new Rect();    
		activity.getWindow().findViewById(android.R.id.content).getDrawingRect(outRect);  
		width = outRect.width();
		height = outRect.height();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resets the shared static state so the next instance opens today's issue at page 1 with
		// the scroll view's default screen at 0.
		DefinedScrollView.mDefaultScreen = 0;
			PAPER = 1;
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			BBDATA = sdf.format(date);
	}
}
