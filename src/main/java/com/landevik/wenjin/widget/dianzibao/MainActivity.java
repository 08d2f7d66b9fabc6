/*
 * Shows one newspaper issue as side-by-side page images with tappable article zones. onCreate
 * builds the index URL from the static BBDATA and calls newsRequest, which fetches the XML index
 * on a worker thread and passes its text through MainHandler back to the UI thread. There
 * xmlDataWork parses it into NewspaperBean pages, adds one image page per bean to scrollView, and
 * calls init to lay a transparent button over each article's region. Tapping a zone opens
 * NewsOutShowActivity with that article's url and id. The bottom buttons open SelectPicPopupWindow
 * with page, contents or date lists. The statics BBDATA and PAPER carry the chosen date and page
 * into a new instance until onDestroy resets them.
 */
package com.landevik.wenjin.widget.dianzibao;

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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.landevik.wenjin.ui.BaseActivity;
import com.landevik.wenjin.ui.NewsOutShowActivity;
import com.landevik.wenjin.widget.dianzibao.DefinedScrollView.PageListener;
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
 * 主界面
 */

public class MainActivity extends BaseActivity {

	private LayoutInflater inflater;
	private LinearLayout mLinearLayout;
	private LinearLayout.LayoutParams param;
    private ImageView paper_image;
	private Button bt_bb;
	private Button bt_ml;
	private Button bt_wq;
	/**
	 * Page layout that holds the image and the hot-zone buttons; init points it at the layout of
	 * the page it is building.
	 */
	private RelativeLayout rlayout;

	/**
	 * Holds one LinearLayout child per page in parse order, so a child's index equals its index in
	 * newspaperList, which init relies on.
	 */
	private DefinedScrollView scrollView;
	/**
	 * Stays null until a response has been parsed; the popup button handlers check it first.
	 */
	ArrayList<NewspaperBean> newspaperList;
	ArrayList<NewspaperDataBean> dataBeanList;
	SelectPicPopupWindow menuWindow;
	private List<String> mllist;
	private List<String> wqlist;
	private List<String> bblist;
	private List<String> docpubUrlList;

	/**
	 * Hot-zone margins in pixels. init computes them for each article, and as fields they still
	 * hold the last zone's values when the touch handler logs them.
	 */
	private int left = 0;
	private int top = 0;
	private int right = 0;
	private int bollow = 0;

	/**
	 * Zero-based page index, while PAPER is one-based; onCreate and the page listener keep them
	 * one apart.
	 */
	private int mpage = 0;
	/**
	 * Content-area size in pixels, set in onWindowFocusChanged. If init ran while both were 0,
	 * every zone would get margins 0, 20, 0, 20.
	 */
	private int width;
	private int height;
	String nowDate;
	
	private String RQURL;
	/**
	 * Issue date as yyyyMMdd, the same pattern onCreate compares it against and onDestroy writes.
	 */
	public static String BBDATA = "";
	public static int PAPER = 1;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	
	/**
	 * Created in onCreate on the UI thread, so messages sent from the request thread are handled
	 * on the UI thread.
	 */
	MainHandler mMainHanlder = null;
	private int count = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mMainHanlder = new MainHandler();
		Date date = new Date();
		// Same pattern as BBDATA, so the equality test below compares like strings.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		nowDate = sdf.format(date);
		
		// Today's issue is read from the dated path; any other date is read from the history path.
		if(BBDATA.equals(nowDate)){
			RQURL = "http://app.paper.example/sy/db/paperapp/"+BBDATA+"/index.xml";
		}else{
			RQURL = "http://app.paper.example/sy/db/paperapp/history/"+BBDATA+"/index.xml";
		}
		
		mpage = PAPER-1;

		Log.e("FF",RQURL);
		scrollView = (DefinedScrollView) findViewById(R.id.definedview);
		bt_bb = (Button) findViewById(R.id.bt_bb);
		bt_bb.setText("      "+PAPER+" 版");
		bt_ml = (Button) findViewById(R.id.bt_ml);
		bt_wq = (Button) findViewById(R.id.bt_wq);

		// Runs when the shown page changes: it updates both page indexes and the label, then
		// rebuilds that page's hot zones through init.
		scrollView.setPageListener(new PageListener() {
			public void page(int page) {
				mpage = page;
				PAPER = mpage+1;
				bt_bb.setText("    "+PAPER+" 版");
				init(page);
			}
		});

		bt_bb.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Rebuilt on each tap, so it reflects the current newspaperList, and it is empty
				// if nothing has loaded yet.
				bblist = new ArrayList<String>();
				if (newspaperList != null) {
					for (int i = 0; i < newspaperList.size(); i++) {
						bblist.add(newspaperList.get(i).getPaperId() + "版");
					}
				}
				// The popup's list kind is set before the popup is built: "BB" marks the page list
				// here and "BT" marks the date list.
				SelectPicPopupWindow.PPFLAG = "BB";
				menuWindow = new SelectPicPopupWindow(MainActivity.this, bblist);
				menuWindow.showAtLocation((View) MainActivity.this.findViewById(R.id.main),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

		bt_ml.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				mllist = new ArrayList<String>();

				docpubUrlList = new ArrayList<String>();
				List<String> docIdList = new ArrayList<String>();
				if (newspaperList != null) {
					// Only the articles of the page now shown (mpage) go into the contents popup.
					// Titles, urls and ids are kept in three lists at the same index.
					dataBeanList = newspaperList.get(mpage).getArrayList();
					for (int i = 0; i < dataBeanList.size(); i++) {
						mllist.add(dataBeanList.get(i).getDocpubTitle());
						docpubUrlList.add(dataBeanList.get(i).getDocpubUrl());
						docIdList.add(dataBeanList.get(i).getDocid());
					}
				}
				menuWindow = new SelectPicPopupWindow(MainActivity.this, mllist,
						docpubUrlList, docIdList);
				menuWindow.showAtLocation((View) MainActivity.this.findViewById(R.id.main),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

		bt_wq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				wqlist = new ArrayList<String>();
				// The list from refFormatNowDate replaces the empty one made on the previous line.
				wqlist = refFormatNowDate();
				
				SelectPicPopupWindow.PPFLAG = "BT";
				menuWindow = new SelectPicPopupWindow(MainActivity.this, wqlist);
				menuWindow.showAtLocation((View) MainActivity.this.findViewById(R.id.main),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		// Uses one placeholder for loading, empty URI and failure, and caches pages in memory and
		// on disk. RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.image_moren_fang)
				.showImageForEmptyUri(R.drawable.image_moren_fang)
				.showImageOnFail(R.drawable.image_moren_fang).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Pages and hot zones appear only once this response arrives and is handled.
		newsRequest(RQURL);
	}

	
	/**
	 * Returns nine yyyy-MM-dd strings, newest first: i = 0 gives today and i = 8 gives eight days
	 * earlier.
	 */
	public List<String> refFormatNowDate() {
		List<String> list = new ArrayList<String>();
		for(int i = 0; i < 9; i++){
		Date nowTime = new Date();
		Calendar now = Calendar.getInstance();
		now.add(Calendar.DAY_OF_MONTH, -i);
		Date newtime = now.getTime();
		SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd");
		String mdata = sdFormatter.format(newtime);
		list.add(mdata);
		}
		
		return list;
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The drawing rect is read only once the window has focus, because the content view has
		// been laid out by then.
		if (hasFocus) {
			Rect outRect = new Rect();
			getWindow().findViewById(Window.ID_ANDROID_CONTENT)
					.getDrawingRect(outRect);
			width = outRect.width();
			height = outRect.height();
		}
	}
	
	/**
	 * Does the network call on a new thread so the UI thread is never blocked. The response text
	 * travels to the UI thread as a message.
	 */
	private void newsRequest(final String url_str){
		new Thread(){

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
					rulConnection = url.openConnection();//尝试连接，实例化URLConnection对象
				} catch (IOException e) {
					e.printStackTrace();
				}
				final HttpURLConnection httpUrlConnection = (HttpURLConnection) rulConnection;
                
                httpUrlConnection.setDoOutput(true);
                httpUrlConnection.setDoInput(true);
                httpUrlConnection.setUseCaches(false);
                httpUrlConnection.setRequestProperty("Content-type", "application/x-java-serialized-object");
                try {
                	httpUrlConnection.setRequestMethod("POST");//设置请求方式
        			httpUrlConnection.connect();//连接，发送http请求
        			 final int resCode = httpUrlConnection.getResponseCode();
        			// A non-200 reply for the dated index starts one request for the latest issue
        			// index on another thread; a non-200 reply for that one ends here.
        			if (200 != resCode) {
        				Log.e("ccccc",resCode +"*****");
        				// 当日数据不可用时改为请求默认的最新一期（只退一次）
        				if (url_str.equals(RQURL)) {
        					newsRequest("http://app.paper.example/sy/db/paperapp/index.xml");
        				}
        			}else{
        				InputStreamReader isr = new InputStreamReader(httpUrlConnection.getInputStream()) ;
                		BufferedReader buffer = new BufferedReader(isr);
                		StringBuilder resultData = new StringBuilder();
                		String inputLine =null;
                		// readLine strips line ends, so "\n" is appended to keep the XML's lines
                		// apart.
                		while ((inputLine = buffer.readLine()) != null) {
                			resultData.append(inputLine).append("\n");
                		}
                		buffer.close() ;
                		isr.close() ;
                		httpUrlConnection.disconnect();
                		String mStrContent = resultData.toString();
                		// The text goes under the key "result" with what = 1, which is the pair
                		// MainHandler's case 1 reads.
                		Message msg = new Message();
                		Bundle bundle = new Bundle();
                		bundle.putString("result", mStrContent);
                		msg.setData(bundle);
                		msg.what = 1;
                		mMainHanlder.sendMessage(msg);
        			}
                } catch (ProtocolException e) {
                	e.printStackTrace();
                } catch (IOException e) {
                	e.printStackTrace();
                }
			}
			
		}.start();
	}
	
	/**
	 * Handles messages on the UI thread: what 1 carries the index XML and starts page building,
	 * and other codes are ignored.
	 */
	class MainHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String result =msg.getData().getString("result");
				Log.e("hhhhhh==", result);
				xmlDataWork(result);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
			
	/**
	 * Parses the index. For each page it inflates activity_main_first, starts the image load,
	 * wraps the page in a LinearLayout and appends it to scrollView, then calls init for that
	 * index.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) private void xmlDataWork(String result){
			newspaperList = new XmlParse().NewspaperWork(result);
			for (int i = 0; i < newspaperList.size(); i++) {
				param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	                    LinearLayout.LayoutParams.MATCH_PARENT);
				inflater = getLayoutInflater();
				View addview = inflater.inflate(R.layout.activity_main_first, null);
				rlayout = (RelativeLayout) addview.findViewById(R.id.layout1);
                
                paper_image = (ImageView) addview.findViewById(R.id.paper_image);
                imageLoader.displayImage(newspaperList.get(i).getImagePath(),paper_image,options);
                imageLoader.displayImage(newspaperList.get(i).getImagePath(),paper_image,options);
                
				mLinearLayout = new LinearLayout(this);
				mLinearLayout.addView(addview,param);
				scrollView.addView(mLinearLayout);
				init(i);
			}
	}
	/**
	 * Buttons of the page init built most recently; each init call clears it, so onPause only
	 * resets those.
	 */
	private List<Button> bt = new ArrayList<Button>();
	@SuppressLint("ResourceAsColor")
	private void init(int page) {
		// page must be a valid index into both newspaperList and scrollView's children.
		NewspaperBean bean = newspaperList.get(page);
		dataBeanList = bean.getArrayList();
		rlayout = (RelativeLayout) scrollView.getChildAt(page).findViewById(R.id.layout1);
		// Drops the buttons an earlier call put on this page; child 0 is the page image.
		rlayout.removeViews(1, rlayout.getChildCount() - 1);
		if(bt != null){
			bt.clear();
		}
		for (int i = 0; i < dataBeanList.size(); i++) {
			final Button button = new Button(this);
			// The tag keeps the article index so the touch handler can find this button's article.
			button.setTag(i);
			button.setId(i + 2000);
			bt.add(button);
			// 热区坐标为逗号分隔的百分比
			String[] array = dataBeanList.get(i).getMapList().split(",");
			// Margins are distances from each edge of the page. Example: width 1000, height 1600,
			// fields 0, 1, 2 and 7 = 10, 20, 60, 50 give left 100, top 340, right 400, bollow 820.
			// The +20 moves the top and bottom edges down by 20. The map string needs at least
			// eight numeric fields, or this throws.
			left = (int) Math
					.ceil(Math.abs(width * Float.parseFloat(array[0]) / 100));// 每一图片左边界

			top = (int) Math
					.ceil(Math.abs(height * Float.parseFloat(array[1]) / 100)+20);// 每一图片上边界
			right = (int) Math.ceil(Math.abs(width
							- (width * Float.parseFloat(array[2]) / 100)));// 每一图片右边界
			bollow = (int) Math.ceil(Math.abs(height
					- (height * Float.parseFloat(array[7]) / 100))+20);
			button.setBackgroundColor(Color.TRANSPARENT);

			// DOWN highlights the zone and returns false so the button's own handling still runs.
			// MOVE clears the highlight and consumes the event. UP clears it and opens the
			// article.
			button.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Article index read from the tag set when the button was built.
					final int temp = (Integer) v.getTag();
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						v.setBackgroundColor(getResources().getColor(R.color.reveal_color));
						return false;
					case MotionEvent.ACTION_MOVE:
						v.setBackgroundColor(Color.TRANSPARENT);
						return true;
					case MotionEvent.ACTION_UP:
						
						
						Log.e("mapsssssss",newspaperList.get(page).getArrayList().get(temp).getMapList());
						Log.e("mapsssssss",button.getTop()+"  "+button.getBottom()+"  "+button.getLeft()+"  "+button.getRight());
						Log.e("mapsssssss", width+"    "+height);
						Log.e("GGG", left+"+"+top+"+"+right+"+"+bollow);
						v.setBackgroundColor(Color.TRANSPARENT);
			     		Intent intent = new Intent(MainActivity.this, NewsOutShowActivity.class);
			     		// Looks up the article on the page this button was built for.
			     		intent.putExtra("url", newspaperList.get(page).getArrayList().get(temp).getDocpubUrl());
			     		intent.putExtra("id", newspaperList.get(page).getArrayList().get(temp).getDocid());
			     		startActivity(intent);
						
						break;
					}
					return false;
				}

			});
			RelativeLayout relativeLayout = new RelativeLayout(getApplicationContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            lp.setMargins(left, top, right, bollow);
            relativeLayout.setLayoutParams(lp);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
           
            button.setLayoutParams(layoutParams);
			// Each zone fills the page layout minus lp's margins, so it covers the article's
			// region of the image.
			rlayout.addView(button, lp);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Returns every button of the last built page to transparent, so a zone highlighted on
		// DOWN without a later MOVE or UP is not still lit on return.
		if (bt != null && bt.size() > 0) {
			for (Button b : bt) {
				Log.e("onPause", "onPause");
				b.setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared statics so the next instance opens on page 1 of today's issue, which
		// makes onCreate take the dated URL.
		DefinedScrollView.mDefaultScreen = 0;
		PAPER =1;
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		BBDATA = sdf.format(date);
	}
	
}
