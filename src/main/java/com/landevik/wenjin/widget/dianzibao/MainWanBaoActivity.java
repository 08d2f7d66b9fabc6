/*
 * Shows one newspaper issue as swipeable page images, each covered by transparent buttons that
 * open articles. onCreate builds the issue's index URL from the static BBDATA and PAPER, and
 * newsRequest fetches it on a worker thread. The reply is posted to MainHandler, whose xmlDataWork
 * parses it into NewspaperBean pages, adds one view per page to the DefinedScrollView, and calls
 * init to place that page's article buttons. The three bottom buttons open
 * SelectPicPopupWindowWanBao with the page list, the current page's article titles, or the last
 * nine dates. The statics BBDATA and PAPER outlive the instance, and onDestroy resets them.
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
import android.text.TextUtils;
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
import android.widget.RelativeLayout.LayoutParams;

import com.landevik.wenjin.ui.BaseActivity;
import com.landevik.wenjin.ui.NewsOutShowActivity;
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
 * @ClassName: MainWanBaoActivity
 * @Description:
 */
public class MainWanBaoActivity extends BaseActivity {
    private ImageView paper_image = null;
    /**
     * Margins, in pixels, for the button init is placing, passed to setMargins in this order.
     */
    private int left = 0, top = 0, right = 0, bollow = 0;
    /**
     * Article URLs of the current page, rebuilt on each bt_ml click and kept in the same order as
     * mllist.
     */
    private List<String> docpubUrlList;
    /**
     * Articles of one page; both init and the bt_ml click overwrite it.
     */
    ArrayList<NewspaperDataBean> dataBeanList;
    private LinearLayout mLinearLayout;
    private RelativeLayout rlayout;
    private DefinedScrollView scrollView;
    /**
     * Parsed pages, null until the first reply has been handled; the click handlers check for
     * that.
     */
    ArrayList<NewspaperBean> newspaperList;
    // 当前页
    private int mpage = 0;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built in onCreate before the request starts, so xmlDataWork can use it.
     */
    DisplayImageOptions options;
    MainHandler mMainHanlder = null;
    /**
     * Content-area size from onWindowFocusChanged; both stay 0 until the window first gains focus,
     * and init scales article coordinates by them.
     */
    private int width;
    private int height;
    private LayoutInflater inflater;
    private LinearLayout.LayoutParams param;
    private int count = 0;
    /**
     * Today's date as yyyyMMdd, compared with BBDATA to choose between the current and history
     * paths.
     */
    String nowDate;
    /**
     * Issue folder shared across instances; onDestroy sets it to today's yyyyMMdd.
     */
    public static String BBDATA = "";
    /**
     * Buttons of the page last passed to init; each init call clears it first.
     */
    private List<Button> bt = new ArrayList<Button>();
    private Button bt_bb;
    private Button bt_ml;
    private Button bt_wq;
    private List<String> wqlist;
    private List<String> mllist;
    private List<String> bblist;
    /**
     * One-based page number shared across instances; onCreate opens at PAPER - 1, the page
     * listener keeps it in step, and onDestroy resets it to 1.
     */
    public static int PAPER = 1;
    /**
     * Index URL from onCreate; newsRequest compares its argument with it to allow the one fallback
     * request.
     */
    private String RQURL;
    SelectPicPopupWindowWanBao menuWindow; // 自定义的弹出框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mMainHanlder = new MainHandler();
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        nowDate = sdf.format(date);
        // The current-issue path is used only when BBDATA equals today; any other value is used as
        // a folder under the history path.
        if (BBDATA.equals(nowDate)) {
            RQURL = "http://app.paper.example/sy/db/thwbapp/" + BBDATA
                    + "/index.xml";
        } else {
            RQURL = "http://app.paper.example/sy/db/thwbapp/history/" + BBDATA
                    + "/index.xml";
        }
        // mpage is zero-based and PAPER one-based, so PAPER 3 gives mpage 2.
        mpage = PAPER - 1;
        Log.e("FF", RQURL);
        scrollView = (DefinedScrollView) findViewById(R.id.definedview);
        bt_bb = (Button) findViewById(R.id.bt_bb);
        bt_bb.setText("      " + PAPER + " 版");
        bt_ml = (Button) findViewById(R.id.bt_ml);
        bt_wq = (Button) findViewById(R.id.bt_wq);
        // Called with a zero-based page; updates both page counters and the label, then rebuilds
        // that page's buttons.
        scrollView.setPageListener(new DefinedScrollView.PageListener() {
            public void page(int page) {
                mpage = page;
                PAPER = page + 1;
                bt_bb.setText("    " + PAPER + " 版");
                init(page);
            }
        });
        bt_bb.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // One entry per page in newspaperList order, each the page id with a "版" suffix;
                // empty if no reply has been parsed yet.
                bblist = new ArrayList<String>();
                if (newspaperList != null) {
                    for (int i = 0; i < newspaperList.size(); i++) {
                        bblist.add(newspaperList.get(i).getPaperId() + "版");
                    }
                }
                // The two-argument constructor is used for both the page list and the date list,
                // with PPFLAG set to "BB" or "BT" just before it.
                SelectPicPopupWindowWanBao.PPFLAG = "BB";
                menuWindow = new SelectPicPopupWindowWanBao(MainWanBaoActivity.this, bblist);
                menuWindow.showAtLocation((View) findViewById(R.id.main),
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
                    // mpage indexes newspaperList. The three lists below are filled in parallel,
                    // so one index gives the title, URL and id of the same article.
                    dataBeanList = newspaperList.get(mpage).getArrayList();
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        mllist.add(dataBeanList.get(i).getDocpubTitle());
                        docpubUrlList.add(dataBeanList.get(i).getDocpubUrl());
                        docIdList.add(dataBeanList.get(i).getDocid());
                    }
                }
                menuWindow = new SelectPicPopupWindowWanBao(MainWanBaoActivity.this, mllist, docpubUrlList, docIdList);
                menuWindow.showAtLocation((View) findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        bt_wq.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                wqlist = new ArrayList<String>();
                // Replaces the fresh list at once with nine dates, today first.
                wqlist = refFormatNowDate();
                SelectPicPopupWindowWanBao.PPFLAG = "BT";
                menuWindow = new SelectPicPopupWindowWanBao(MainWanBaoActivity.this, wqlist);
                menuWindow.showAtLocation((View) findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        // The same placeholder shows while loading, for an empty URI and on failure; images are
        // cached in memory and on disk and decoded as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_moren_fang)
                .showImageForEmptyUri(R.drawable.image_moren_fang)
                .showImageOnFail(R.drawable.image_moren_fang)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        newsRequest(RQURL);
    }

    // 获得最近9天时间
    public List<String> refFormatNowDate() {
        String mdata;
        List<String> list = new ArrayList<String>();
        // Each pass subtracts i days from now, so index 0 is today and index 8 is eight days ago,
        // formatted yyyy-MM-dd; Calendar handles month and year rollover.
        for (int i = 0; i < 9; i++) {
            Date data = new Date();
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_MONTH, -i);
            data = cal.getTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            mdata = format.format(data);
            list.add(mdata);
        }
        return list;
    }

    /**
     * Records the content area's drawing size whenever the window gains focus; init turns article
     * percentages into margins against these values.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            Rect outRect = new Rect();
            getWindow().findViewById(Window.ID_ANDROID_CONTENT)
                    .getDrawingRect(outRect);
            width = outRect.width();
            height = outRect.height();
        }
    }


    /**
     * Sends a POST on a new thread. A 200 reply is read line by line, with the stripped line ends
     * re-added as "\n", and the text is sent as "result" in a what=1 message to mMainHanlder so
     * that parsing and view changes run on the main thread.
     */
    private void newsRequest(final String url_str) {
        new Thread() {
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
                } catch (IOException e2) {
                    e2.printStackTrace();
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
                    // Only a 200 reply is read; any other code goes to the fallback branch below.
                    if (200 == httpUrlConnection.getResponseCode()) {
                        InputStreamReader isr = new InputStreamReader(
                                httpUrlConnection.getInputStream());
                        BufferedReader buffer = new BufferedReader(isr);
                        StringBuilder resultData = new StringBuilder();
                        String inputLine = null;
                        while ((inputLine = buffer.readLine()) != null) {
                            resultData.append(inputLine);
                            resultData.append("\n");
                        }
                        // 关闭数据输入流
                        buffer.close();
                        // 关闭数据输入流读取对象
                        isr.close();
                        // 关闭HTTP连接
                        httpUrlConnection.disconnect();
                        String mStrContent = resultData.toString();
                        Log.e("2222", mStrContent + "*****");
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("result", mStrContent);
                        msg.setData(bundle);
                        msg.what = 1;
                        mMainHanlder.sendMessage(msg);
                    } else {
                        Log.e("jjjjjj", httpUrlConnection.getResponseCode()
                                + "*****");
                        // A non-200 reply for the dated index falls back once to the undated
                        // index.xml on a new thread; a non-200 reply for that one ends here.
                        if (url_str.equals(RQURL)) {
                            newsRequest("http://app.paper.example/sy/db/thwbapp/index.xml");
                        }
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
     * Alternative loader for RQURL through XutilsRequestUtil; a non-empty body goes straight to
     * xmlDataWork, and a failure is only logged.
     */
    private void newsRequest2(){
        Log.e("RQURL", RQURL);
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

    /**
     * Parses the XML with XmlParse. For each page it inflates the page layout, loads the page
     * image, and wraps the view in its own LinearLayout inside scrollView. Because pages are added
     * in list order, scroll child i is page i, which init relies on. It touches views, so it must
     * run on the main thread.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void xmlDataWork(String result) {
            newspaperList = new XmlParse().NewspaperWork(result);
            for (int i = 0; i < newspaperList.size(); i++) {
                param = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                        LayoutParams.FILL_PARENT);
                inflater = getLayoutInflater();
                View addview = inflater.inflate(R.layout.activity_main_first,
                        null);
                rlayout = (RelativeLayout) addview.findViewById(R.id.layout1);
                paper_image = (ImageView) addview
                        .findViewById(R.id.paper_image);
                imageLoader.displayImage(newspaperList.get(i).getImagePath(),
                        paper_image, options);
                imageLoader.displayImage(newspaperList.get(i).getImagePath(),
                        paper_image, options);
                // 创建一个布局装上 addview, 每版一页
                mLinearLayout = new LinearLayout(MainWanBaoActivity.this);
                mLinearLayout.addView(addview, param);
                // Child order must match newspaperList order for init's getChildAt(page).
                scrollView.addView(mLinearLayout);
                // Buttons are placed right after each page is added, using the width and height
                // known at this moment.
                init(i);
            }
    }

    /**
     * Rebuilds the transparent article buttons over one page. page must be a valid index into both
     * newspaperList and scrollView's children.
     */
    @SuppressLint("ResourceAsColor")
    private void init(int page) {
        NewspaperBean bean = newspaperList.get(page);
        dataBeanList = bean.getArrayList();
        rlayout = (RelativeLayout) scrollView.getChildAt(page).findViewById(R.id.layout1);
        // Drops the buttons an earlier call put on this page; child 0 is the page image.
        rlayout.removeViews(1, rlayout.getChildCount() - 1);
        // bt ends up holding only the buttons of this page.
        if (bt != null) {
            bt.clear();
        }
        for (int i = 0; i < dataBeanList.size(); i++) {
            Button button = new Button(MainWanBaoActivity.this);
            // 将条目序号存入Tag中, Id为序号加2000
            button.setTag(i);
            button.setId(i + 2000);
            bt.add(button);
            // mapList must hold at least eight comma-separated numbers; entries 0, 1, 2 and 7 are
            // percentages of width or height. For width 1000 and height 1600 with values 10, 25,
            // 60 and 50, the margins are left 100, top 420, right 400 and bollow 820. Math.abs
            // turns negative results positive.
            String[] array = dataBeanList.get(i).getMapList().split(",");
            left = (int) Math.ceil(Math.abs(width * Float.parseFloat(array[0]) / 100));
            top = (int) Math.ceil(Math.abs(height * Float.parseFloat(array[1]) / 100) + 20);
            right = (int) Math.ceil(Math.abs(width - width * Float.parseFloat(array[2]) / 100));
            bollow = (int) Math.ceil(Math.abs(height - height * Float.parseFloat(array[7]) / 100) + 20);
            // Transparent so the page image shows through.
            button.setBackgroundColor(Color.TRANSPARENT);
            // Down tints the button and returns false, so the event still reaches the button. Move
            // clears the tint and consumes the event. Up clears the tint and opens
            // NewsOutShowActivity with the article's URL and id.
            button.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The tag holds the article's index within this page.
                    int temp = (Integer) v.getTag();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            v.setBackgroundColor(getResources().getColor(R.color.reveal_color));
                            return false;
                        case MotionEvent.ACTION_MOVE:
                            v.setBackgroundColor(Color.TRANSPARENT);
                            return true;
                        case MotionEvent.ACTION_UP:
                            v.setBackgroundColor(Color.TRANSPARENT);
                            Intent intent = new Intent(MainWanBaoActivity.this, NewsOutShowActivity.class);
                            // The article is looked up by the tag index in the page this button
                            // was built for.
                            intent.putExtra("url", newspaperList.get(page).getArrayList().get(temp).getDocpubUrl());
                            intent.putExtra("id", newspaperList.get(page).getArrayList().get(temp).getDocid());
                            startActivity(intent);
                            break;
                    }
                    return false;
                }
            });
            RelativeLayout relativeLayout = new RelativeLayout(
                    getApplicationContext());
            LayoutParams lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            // With MATCH_PARENT, these margins make the button cover the area left between them.
            lp.setMargins(left, top, right, bollow);
            relativeLayout.setLayoutParams(lp);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            button.setLayoutParams(layoutParams);
            // Added after the page image, so buttons sit at child index 1 and later, which the
            // removeViews call above relies on.
            rlayout.addView(button, lp);
        }
    }

    /**
     * Clears any tint left on a button, for example the one pressed just before opening an
     * article.
     */
    @Override
    protected void onPause() {
        super.onPause();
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

    /**
     * Resets the shared statics, so an instance created later the same day opens page 1 of today's
     * issue on the current path.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DefinedScrollView.mDefaultScreen = 0;
        PAPER = 1;
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        BBDATA = sdf.format(date);
    }

    /**
     * Created in onCreate with no looper argument, so it runs on the main thread; only what 1,
     * carrying the index XML, is handled.
     */
    class MainHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    final String result = msg.getData().getString("result");
                    xmlDataWork(result);
                    break;
            }
            super.handleMessage(msg);
        }
    }

}
