/*
 * Runs in the background on each start, including starts fired by its own alarm, to refresh cached
 * channel data and report column news. Each start does two things: it compares the default-channel
 * refresh time with the stored one and notifies on a change, and it fetches the pull-time
 * schedule, re-arms the alarm, then downloads four channel XML files in a fixed chain (foot, city,
 * happy life, culture) and caches each one. When the chain completes, each subscribed column's
 * timestamp is checked, the first new item of each changed column is uploaded, and a notification
 * is shown. The isRefreshChannelProcessing flag keeps a second start from overlapping a running
 * chain, and token is shared between the pull and upload steps.
 */
package com.landevik.wenjin.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.me.request.Json2EntityPostRequest;
import com.landevik.wenjin.callback.CallBackResponseContent;
import com.landevik.wenjin.control.AppConstant;
import com.landevik.wenjin.control.ChannelManager;
import com.landevik.wenjin.control.MeApplication;
import com.landevik.wenjin.entity.ChannelShowBean;
import com.landevik.wenjin.entity.CheckPhoneMailBean;
import com.landevik.wenjin.entity.FootChannelBean;
import com.landevik.wenjin.entity.NewsItemBean;
import com.landevik.wenjin.entity.NewsItemBeanN;
import com.landevik.wenjin.entity.NewsPullTime;
import com.landevik.wenjin.ui.MyColumnsActivity;
import com.landevik.wenjin.util.FileUtilCache;
import com.landevik.wenjin.util.HttpUtil;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.StringUtil;
import com.landevik.wenjin.util.XmlParse;
import com.landevik.wenjin.util.XutilsRequestUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.calbedor.taihang.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Started only through intents; onBind returns null, so clients cannot bind to it. The instance
 * and its fields survive between starts for as long as it has not stopped itself.
 */
public class MyColumnsService extends Service {
    private static final String TAG = "MyColumnsService";
    /**
     * Set in pullMyColumnsNews and read by upload2NewServer, so the upload must happen after the
     * pull in the same run.
     */
    private String token;
    /**
     * Set to true in requestTimeConfig before any network call and cleared by the ending branches
     * of the channel chain. While it is true, a new start skips the schedule and channel refresh
     * but still runs refreshDefaultData.
     */
    private boolean isRefreshChannelProcessing = false;

    @Override
    public void onCreate() {
        Log.d(TAG, "LifeCircle --> onCreate");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "LifeCircle --> onStartCommand");
        Log.d(TAG, "isRefreshChannelProcessing = " + isRefreshChannelProcessing);

        // refreshDefaultData does not check the processing flag, so it runs on every start, even
        // while a channel refresh is still in progress.
        refreshDefaultData();
        requestTimeConfig();
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, which repeats the whole refresh.
        return START_REDELIVER_INTENT;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 新闻强制更新机制
     */
    private void refreshDefaultData() {
        // The check URL comes from preferences. If none has been stored, no request is made and
        // this mechanism does nothing.
        final String url = SharePreferences.getTimeLimit("defaultRefreshTimeUrl", MyColumnsService.this, "defaultRefreshTimeUrl", "").toString();
        if (!TextUtils.isEmpty(url)) {
            XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {
                @Override
                public void getResponseContent(String result) {
                    // lmt 默认频道的缓存更新时间
                    if (!TextUtils.isEmpty(result)) {
                        // The server value is trimmed and compared with the stored value, ignoring
                        // case. For example, a stored "" and a server "1500" differ, so the cached
                        // default items are notified and the new time is saved.
                        String lmt = result.trim();
                        String lmtLocal = SharePreferences.getTimeLimit("defaultRefreshTimeTime", MyColumnsService.this, "defaultRefreshTimeTime", "").toString();
                        // 若与本地不符 则发出通知并保存新的时间
                        if (!lmtLocal.equalsIgnoreCase(lmt)) {
                            // showNotification returns early on a null or empty list, so when
                            // nothing is cached yet no notification appears, but the timestamp is
                            // still saved.
                            showNotification(ChannelManager.getDefaultChannelsInCache(MyColumnsService.this));
                            SharePreferences.setTimeLimit("defaultRefreshTimeTime", MyColumnsService.this, "defaultRefreshTimeTime", result);
                        }
                    }
                }

                @Override
                public void getFailContent(String result) {
                    Log.e("默认新闻刷新时间错误-----", result);
                }
            });
        }
    }

    /**
     * request news pulling time schedules from server
     *
     */
    private void requestTimeConfig() {
        Log.d(TAG, "ProcessCode --> requestTimeConfig");
        // Only one schedule-plus-channel chain may run at a time; the flag is set before the
        // request is queued so that a quick second start sees it.
        if (!isRefreshChannelProcessing) {
            isRefreshChannelProcessing = true;
            Log.d(TAG, "isRefreshChannelProcessing = true");
            // POST with no parameters; the JSON reply is mapped by Gson into a list of
            // NewsPullTime through the TypeToken type.
            Json2EntityPostRequest<List<NewsPullTime>> requestTask
                    = new Json2EntityPostRequest<List<NewsPullTime>>("https://app.news.example/wenjin/ownColumn/getTakeTime.action", null,
                    new TypeToken<List<NewsPullTime>>() {
                    }.getType(), new Response.Listener<List<NewsPullTime>>() {

                @Override
                public void onResponse(List<NewsPullTime> response) {
                    Log.d(TAG, "response success");
                    // On success the new schedule is stored and the alarm is armed from it. The
                    // channel refresh then runs with subscription news enabled.
                    setAlarm(response);
                    requestChannelDataFromWCM(true);
                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d(TAG, "response fail");
                    // On failure the alarm is armed from the schedule stored on an earlier run, so
                    // the periodic cycle continues. The channel refresh still runs.
                    setAlarm();
                    requestChannelDataFromWCM(true);
                }
            });

            // Queued on the application-wide Volley queue; Volley delivers the listeners on the
            // main thread.
            MeApplication.vQueue.add(requestTask);
        } else {
            Log.d(TAG, "service is Processing channel data");
        }
    }

    /**
     * request city, happy life and culture channel hdf file urls from wcm,
     * then request channel data from each hdf file
     *
     * @param pullSubscriptionNews whether to pull subscription news after the channel data is refreshed
     */
    private void requestChannelDataFromWCM(final boolean pullSubscriptionNews) {
        Log.d(TAG, "ProcessCode --> requestChannelDataFromWCM");
        XutilsRequestUtil.requestParamsData("http://app.news.example/channels.xml", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) {
                if (!TextUtils.isEmpty(result)) {
                    XmlParse parse = new XmlParse();
                    // Each element tagged "c" in the XML becomes one FootChannelBean.
                    List<FootChannelBean> footList = parse.getXmlList(StringUtil.string2InputStream(result), FootChannelBean.class, "c");
                    // Entries 1, 2 and 3 supply the base URLs, so at least four entries are
                    // required; entry 0 is not used here.
                    if (footList != null && footList.size() > 3) { // 要用到第 1 至 3 个底部频道
                        // foot.xml is cached only after the list passes the size check, so a short
                        // or unparsable reply leaves the old cache in place.
                        FileUtilCache.writeSpecifyFile(MyColumnsService.this, "foot.xml", result);
                        String urlRequest_1 = footList.get(1).getUrl();
                        String urlRequest_2 = footList.get(2).getUrl();
                        String urlRequest_3 = footList.get(3).getUrl();
                        requestCityData(urlRequest_1, urlRequest_2, urlRequest_3, pullSubscriptionNews);
                    } else {
                        isRefreshChannelProcessing = false;
                        Log.d(TAG, "isRefreshChannelProcessing = false");
                        MyColumnsService.this.stopSelf();
                    }
                } else {
                    isRefreshChannelProcessing = false;
                    Log.d(TAG, "isRefreshChannelProcessing = false");
                    MyColumnsService.this.stopSelf();
                }
            }

            @Override
            public void getFailContent(String result) {
                // A failed request stops the service without running the later steps of the chain.
                MyColumnsService.this.stopSelf();
            }
        });
    }

    /**
     * request city interest hdf from wcm
     *
     * @param urlRequest1          city channel interest hdf address, base
     * @param urlRequest2          happy life channel interest hdf address, base
     * @param urlRequest3          culture channel interest hdf address, base
     * @param pullSubscriptionNews whether to pull subscription news after the channel data is refreshed
     */
    private void requestCityData(final String urlRequest1, final String urlRequest2, final String urlRequest3, final boolean pullSubscriptionNews) {
        Log.d(TAG, "ProcessCode --> requestCityData");
        final String url1 = urlRequest1 + "channels.xml";
        Log.d(TAG, "urlRequest1 = " + urlRequest1);
        XutilsRequestUtil.requestParamsData(url1, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) {
                if (!TextUtils.isEmpty(result)) {
                    Log.d(TAG, "response success");
                    XmlParse parse = new XmlParse();
                    List<ChannelShowBean> channelList = parse.getXmlList(StringUtil.string2InputStream(result), ChannelShowBean.class, "c");
                    if (channelList != null && channelList.size() > 0) {
                        // city.xml is written only when at least one channel parses; the chain
                        // then moves on to the happy life channel, passing the remaining URL
                        // along.
                        FileUtilCache.writeSpecifyFile(MyColumnsService.this, "city.xml", result);
                        requestHappyLifeData(urlRequest2, urlRequest3, pullSubscriptionNews);
                    } else {
                        isRefreshChannelProcessing = false;
                        Log.d(TAG, "isRefreshChannelProcessing = false");
                        MyColumnsService.this.stopSelf();
                    }
                } else {
                    isRefreshChannelProcessing = false;
                    Log.d(TAG, "isRefreshChannelProcessing = false");
                    MyColumnsService.this.stopSelf();
                }
            }

            @Override
            public void getFailContent(String result) {
                // Same as the other failure callbacks: the service stops and no later step runs.
                MyColumnsService.this.stopSelf();
            }
        });
    }

    /**
     * request happy life interest hdf from wcm
     *
     * @param urlRequest2          happy life channel interest hdf address, base
     * @param urlRequest3          culture channel interest hdf address, base
     * @param pullSubscriptionNews whether to pull subscription news after the channel data is refreshed
     */
    private void requestHappyLifeData(final String urlRequest2, final String urlRequest3, final boolean pullSubscriptionNews) {
        Log.d(TAG, "ProcessCode --> requestHappyLifeData");
        final String url2 = urlRequest2 + "channels.xml";
        Log.d(TAG, "urlRequest2 = " + urlRequest2);
        XutilsRequestUtil.requestParamsData(url2, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) {
                if (!TextUtils.isEmpty(result)) {
                    Log.d(TAG, "response success");
                    XmlParse parse = new XmlParse();
                    List<ChannelShowBean> channelList = parse.getXmlList(StringUtil.string2InputStream(result), ChannelShowBean.class, "c");
                    if (channelList != null && channelList.size() > 0) {
                        // happylife.xml is cached only when it parses to at least one channel, and
                        // then the culture step runs.
                        FileUtilCache.writeSpecifyFile(MyColumnsService.this, "happylife.xml", result);
                        requestCultureData(urlRequest3, pullSubscriptionNews);
                    } else {
                        isRefreshChannelProcessing = false;
                        Log.d(TAG, "isRefreshChannelProcessing = false");
                        MyColumnsService.this.stopSelf();
                    }
                } else {
                    isRefreshChannelProcessing = false;
                    Log.d(TAG, "isRefreshChannelProcessing = false");
                    MyColumnsService.this.stopSelf();
                }
            }

            @Override
            public void getFailContent(String result) {
                MyColumnsService.this.stopSelf();
            }
        });
    }

    /**
     * Last link of the chain. On success it writes culture.xml and clears the processing flag,
     * then hands off to pullMyColumnsNews or stops.
     */
    private void requestCultureData(final String urlRequest3, final boolean pullSubscriptionNews) {
        Log.d(TAG, "ProcessCode --> requestCultureData");
        final String url3 = urlRequest3 + "channels.xml";
        Log.d(TAG, "urlRequest3 = " + urlRequest3);
        XutilsRequestUtil.requestParamsData(url3, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) {
                if (!TextUtils.isEmpty(result)) {
                    Log.d(TAG, "response success");
                    XmlParse parse = new XmlParse();
                    List<ChannelShowBean> channelList = parse.getXmlList(StringUtil.string2InputStream(result), ChannelShowBean.class, "c");
                    if (channelList != null && channelList.size() > 0) {
                        FileUtilCache.writeSpecifyFile(MyColumnsService.this, "culture.xml", result);
                        // The flag is cleared before the news pull starts, because the pull runs
                        // separately on a background thread and never touches the flag.
                        isRefreshChannelProcessing = false;
                        Log.d(TAG, "isRefreshChannelProcessing = false");
                        if (pullSubscriptionNews) {
                            pullMyColumnsNews();
                        } else {
                            MyColumnsService.this.stopSelf();
                        }
                    } else {
                        isRefreshChannelProcessing = false;
                        Log.d(TAG, "isRefreshChannelProcessing = false");
                        MyColumnsService.this.stopSelf();
                    }
                } else {
                    isRefreshChannelProcessing = false;
                    Log.d(TAG, "isRefreshChannelProcessing = false");
                    MyColumnsService.this.stopSelf();
                }
            }

            @Override
            public void getFailContent(String result) {
                MyColumnsService.this.stopSelf();
            }
        });
    }

    /**
     * pull update of my columns news
     */
    private void pullMyColumnsNews() {
        Log.d(TAG, "ProcessCode --> pullMyColumnsNews");
        // The login token and a comma-separated list of subscribed column ids are read from
        // preferences. If either is empty there is nothing to pull, and the service stops.
        token = SharePreferences.getToken(MyColumnsService.this, "token", "").toString();
        String myColumnsIdsStr = (String) SharePreferences.get(MyColumnsService.this,
                "myColumns", "");

        Log.d(TAG, "token is empty = " + TextUtils.isEmpty(token));
        Log.d(TAG, "myColumnsIdsStr = " + myColumnsIdsStr);
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(myColumnsIdsStr)) {
            stopSelf();
        } else {
            // For example, "12,7" splits into ["12","7"].
            String[] ids = myColumnsIdsStr.split(",");
            List<ChannelShowBean> allColumns = ChannelManager.getAllChannelsInCache(MyColumnsService.this);

            List<ChannelShowBean> survivingBeans = null;

            if (allColumns != null && allColumns.size() > 0) {

                // The result keeps the order of the ids and holds the first cached channel whose
                // id matches each id, ignoring case. Ids with no cached channel are dropped, and a
                // repeated id adds the same channel twice.
                for (int i = 0; i < ids.length; i++) {
                    for (int j = 0; j < allColumns.size(); j++) {
                        ChannelShowBean bean = allColumns.get(j);
                        if (bean.getId().equalsIgnoreCase(ids[i])) {
                            if (survivingBeans == null) { // lazy initialization
                                survivingBeans = new ArrayList<ChannelShowBean>();
                            }
                            survivingBeans.add(bean);
                            break;
                        }
                    }
                }
            }

            // survivingBeans stays null when the cache is empty or no id matched, and that leads
            // to stopSelf.
            if (survivingBeans != null) {

                Log.d(TAG, "ProcessCode --> surviving ChannelShowBeans");
                int size = survivingBeans.size();

                // Network and parsing run in doInBackground off the main thread; the notification
                // and stopSelf run in onPostExecute on the main thread.
                new AsyncTask<ChannelShowBean[], Void, List<NewsItemBean>>() {
                    @Override
                    protected List<NewsItemBean> doInBackground(ChannelShowBean[]... params) {
                        ChannelShowBean[] cBeans = params[0];

                        List<NewsItemBean> beans = new ArrayList<NewsItemBean>();
                        HttpUtil.HttpConnAndIS connAndIS = null;
                        try {
                            Log.d(TAG, "start news size = " + beans.size());

                            // Holds each column's previous timestamp so every column can be
                            // restored if the upload fails.
                            String[] lmtLocals = new String[cBeans.length];

                            for (int i = 0; i < cBeans.length; i++) {
                                // Each column publishes an lmt.txt timestamp. It is compared with
                                // the value stored under "limitTimeKey" plus the column id; a null
                                // reply skips that column.
                                String lmt = HttpUtil.getInstance().doGet(cBeans[i].getUrl() + "lmt.txt");
                                String lmtLocal = (String) SharePreferences.get(MyColumnsService.this,
                                        "limitTime", "limitTimeKey" + cBeans[i].getId(), "");

                                lmtLocals[i] = lmtLocal;

                                // Only a changed timestamp triggers a download of documents.xml.
                                // Only the first "d" item of each changed column is collected, and
                                // the stored timestamp is advanced right away.
                                if (lmt != null && !lmtLocal.equalsIgnoreCase(lmt.trim())) {
                                    connAndIS = HttpUtil.getInstance().doGetIS(cBeans[i].getUrl() + "documents.xml");
                                    List<NewsItemBean> list = null;
                                    if (connAndIS != null) {
                                        XmlParse xp = new XmlParse();
                                        list = xp.getXmlList(connAndIS.is, NewsItemBean.class, "d");
                                    }
                                    if (list != null && list.size() > 0) {
                                        beans.add(list.get(0));
                                        SharePreferences.set(MyColumnsService.this,
                                                "limitTime", "limitTimeKey" + cBeans[i].getId(), lmt.trim());
                                    }
                                }
                            }

                            Log.d(TAG, "end news size = " + beans.size());

                            // When no column produced an item, null is returned and no
                            // notification is shown.
                            if (beans.size() > 0) {
                                boolean isUploadSuccess = upload2NewServer(beans);
                                // Every column's timestamp is written back from lmtLocals, so
                                // changed columns are seen as new again on the next run. Unchanged
                                // columns just get the same value rewritten.
                                if (!isUploadSuccess) { // 若上传失败 则取消修改时间戳
                                    for (int i = 0; i < lmtLocals.length; i++) {
                                        SharePreferences.set(MyColumnsService.this,
                                                "limitTime", "limitTimeKey" + cBeans[i].getId(), lmtLocals[i]);
                                    }
                                    return null;
                                }
                                return beans;
                            } else {
                                return null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        } finally {

                            // The stream and connection held in connAndIS are closed here whether
                            // the loop finished or threw.
                            try {
                                if (connAndIS != null && connAndIS.is != null) {
                                    connAndIS.is.close();
                                }
                            } catch (IOException e) {
                            }

                            if (connAndIS != null && connAndIS.conn != null) {
                                connAndIS.conn.disconnect();
                            }

                        }
                    }


                    @Override
                    protected void onPostExecute(List<NewsItemBean> newsItemBeans) {
                        // A non-null list means the items were uploaded, so the notification shows
                        // the first of them. The service stops in either case.
                        if (newsItemBeans != null) {
                            showNotification(newsItemBeans);
                        }
                        MyColumnsService.this.stopSelf();
                    }
                }.execute(new ChannelShowBean[][]{survivingBeans.toArray(new ChannelShowBean[size])});
            } else {
                stopSelf();
            }
        }


    }

    /**
     * upload news list to server
     */
    private boolean upload2NewServer(List<NewsItemBean> list) {
        Log.d(TAG, "ProcessCode --> upload2NewServer");
        // Converts each item to NewsItemBeanN and serializes the whole list as one JSON array. It
        // is posted with the token as "take", and the call blocks, which is why it is only called
        // from doInBackground.
        boolean isSuccess = false;

        List<NewsItemBeanN> beanNs = new ArrayList<NewsItemBeanN>();
        if (list.size() > 0) {
            for (NewsItemBean bean : list) {
                beanNs.add(bean.toNewsItemBeanN());
            }
        }

        // json process
        Gson gson = new Gson();
        String beanNsStr = gson.toJson(beanNs,
                new TypeToken<List<NewsItemBeanN>>() {
                }.getType());

        // submit to server
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("take", beanNsStr);
        String result = HttpUtil.getInstance().doPost(
                "https://app.news.example/wenjin/ownColumn/addOwnTakeNews.action", params);

        Log.d(TAG, "response = " + result);
        // The reply counts as success only if it parses and its code equals "success", ignoring
        // case. A null reply makes Gson return null, and non-JSON raises JsonSyntaxException; both
        // count as failure.
        CheckPhoneMailBean responseBean = null;
        try {
            responseBean = gson.fromJson(result, CheckPhoneMailBean.class);
        } catch (JsonSyntaxException e) { // 回复不是 JSON：按上传失败处理
        }
        if (responseBean != null && "success".equalsIgnoreCase(responseBean.getCode())) {
            isSuccess = true;
        }

        Log.d(TAG, "is upload success = " + isSuccess);
        return isSuccess;
    }

    /**
     * Joins the server times with a trailing comma, for example "A,B,". A later split(",") drops
     * the trailing empty entry, which gives [A, B].
     */
    private void setAlarm(List<NewsPullTime> times) {
        StringBuilder stringBuilder = new StringBuilder();
        for (NewsPullTime time : times) {
            stringBuilder.append(time.getTaketime());
            stringBuilder.append(",");
        }

        // The joined schedule is stored so that setAlarm() can still rebuild the alarm when the
        // schedule request fails on a later run.
        SharePreferences.set(MyColumnsService.this, "newsPullTime", stringBuilder.toString());
        setAlarm();
    }

    private void setAlarm() {
        Log.d(TAG, "ProcessCode --> setAlarm");
        String timesStr = (String) SharePreferences.get(MyColumnsService.this,
                "newsPullTime", "");

        Log.d(TAG, "timesStr = " + timesStr);

        // With no stored schedule, no alarm is set, and the service runs again only when something
        // else starts it.
        if (!TextUtils.isEmpty(timesStr)) {
            String[] times = timesStr.split(",");
            // Starts at the current time; the loop replaces it with the next trigger time.
            GregorianCalendar c = new GregorianCalendar();
            // Assumes the times are in ascending order and picks the first one later than now,
            // according to NewsPullTime.timeStr2Long. For [A, B, C] with now between A and B: A is
            // not later, so B is chosen and the loop breaks. With now after C, the last branch
            // gives A plus one day; a single time is handled by the last branch alone.
            for (int i = 0; i < times.length; i++) {
                long milliTime = NewsPullTime.timeStr2Long(times[i]);
                if (i < times.length - 1) {
                    if (c.getTimeInMillis() < milliTime) {
                        c.setTimeInMillis(milliTime);
                        break;
                    }
                } else { // last trigger time of day
                    if (c.getTimeInMillis() < milliTime) {
                        c.setTimeInMillis(milliTime);
                    } else { // next day's first trigger time
                        c.setTimeInMillis(NewsPullTime.timeStr2Long(times[0]));
                        c.add(Calendar.DAY_OF_MONTH, 1);
                    }
                }
            }

            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            // The request code is 0 and the intent targets this same service, with
            // FLAG_UPDATE_CURRENT. The cancel below therefore removes the alarm set on an earlier
            // run, and at most one such alarm is pending.
            PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0,
                    new Intent(getApplicationContext(), MyColumnsService.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);

            alarmManager.cancel(pendingIntent);

            // RTC_WAKEUP wakes the device at the chosen wall-clock time and starts this service,
            // which calls onStartCommand again and continues the cycle.
            alarmManager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(),
                    pendingIntent);

            Log.d(TAG, "ProcessCode --> set Alarm success " + c.get(Calendar.DAY_OF_MONTH)
                    + " " + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE)
                    + ":" + c.get(Calendar.SECOND) + ":" + c.get(Calendar.MILLISECOND));
        }
    }

    private void showNotification(List<NewsItemBean> newsItemBeans) {
        // Null or empty means no default push data is cached yet, so there is nothing to show.
        if (newsItemBeans == null || newsItemBeans.isEmpty()) return;// 默认推送数据尚未缓存
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext());
        mBuilder.setContentTitle("订阅栏目有新闻更新");//设置通知栏标题
        // The first item's getN value becomes the notification text, with a fixed fallback when it
        // is null.
        String content = newsItemBeans.get(0).getN();
        if (content == null) content = "点击查看";
        mBuilder.setContentText(content); //设置通知栏显示内容
        mBuilder.setSmallIcon(R.drawable.update_version);
        mBuilder.setAutoCancel(true);//点击后让通知将消失
        Intent mIntent = new Intent(getApplicationContext(), MyColumnsActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the tap intent fire once. Because the notification ID NID_COLUMN is
        // fixed, each new notification replaces the previous one rather than stacking.
        PendingIntent pdIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                mIntent, PendingIntent.FLAG_ONE_SHOT);
        mBuilder.setContentIntent(pdIntent);
        mBuilder.setOnlyAlertOnce(true);//设置只提示一次
        mBuilder.setDefaults(Notification.DEFAULT_ALL);
        mNotificationManager.notify(AppConstant.NotificationID.NID_COLUMN, mBuilder.build());
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "LifeCircle --> onDestroy");
        super.onDestroy();
    }
}
