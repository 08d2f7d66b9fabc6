/*
 * Starts MyColumnsService through Robolectric against the test server and checks what it leaves
 * behind. That covers the notification and the screen it opens, the news uploaded for a subscribed
 * column, the stored time stamps and the alarm for the next run. Each test seeds preferences,
 * cached XML or server data before the service starts. Some tests wait for a notification; the
 * others wait for the service to stop itself or for a scheduled alarm.
 */
package com.landevik.wenjin.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.landevik.wenjin.ServerTestBase;
import com.landevik.wenjin.ui.MyColumnsActivity;
import com.landevik.wenjin.ui.ScreenSupport;
import com.landevik.wenjin.util.FileUtilCache;
import com.landevik.wenjin.util.SharePreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ProxySelector;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyColumnsServiceTest extends ServerTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Starts the service with start id 1 and waits for exactly one notification, then returns it.
	 * A second notification would keep the wait from ending.
	 */
	private Notification runServiceAndWaitForNotification() {
		Robolectric.buildService(MyColumnsService.class).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor("notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
		return shadowOf(manager).getAllNotifications().get(0);
	}

	@Test
	public void uploadsNewItemsOfSubscribedColumnAndNotifies() throws Exception {
		String token = ScreenSupport.login(app);
		// "11," is the comma-terminated list of subscribed column ids, here only column 11, which
		// the cached news.xml lists with its feed URL.
		SharePreferences.set(app, "myColumns", "11,");
		FileUtilCache.writeSpecifyFile(app, "news.xml",
				"<cs><c id=\"11\" n=\"政务\" t=\"\" lmt=\"\" ic=\"\" url=\"http://app.news.example/dy/zw/fb/\"/></cs>");

		Notification notification = runServiceAndWaitForNotification();
		assertEquals("订阅栏目有新闻更新", shadowOf(notification).getContentTitle());
		assertEquals("政务要闻一", shadowOf(notification).getContentText());
		assertEquals(MyColumnsActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		// The server's record of taken news must include 5001 and not 5002. The response itself is
		// the assertion message, so a failure shows it.
		String takes = ScreenSupport.post("ownColumn/getOwnTakeNews", "token", token);
		assertTrue(takes, takes.contains("\"wcmnid\":\"5001\"") && !takes.contains("5002"));
		// The column's stamp is kept under limitTimeKey followed by the column id, which gives
		// limitTimeKey11 for column 11.
		assertEquals("20160301103000", SharePreferences.get(app, "limitTime", "limitTimeKey11", ""));
		// 下一次由闹钟在服务器给的拉取时刻再启动
		assertEquals("08:00,18:30,", SharePreferences.get(app, "newsPullTime", ""));
		assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
	}

	@Test
	public void aFailedUploadKeepsTheColumnsStampSoItsNewsGoUpNextTime() throws Exception {
		ScreenSupport.login(app);
		SharePreferences.set(app, "myColumns", "11,");
		FileUtilCache.writeSpecifyFile(app, "news.xml", "<cs><c id=\"11\" n=\"政务\" t=\"\" lmt=\"\" ic=\"\" url=\"http://app.news.example/dy/zw/fb/\"/></cs>");
		// Requests to addOwnTakeNews fail for this run. The previous default ProxySelector is
		// restored in finally so that later tests can reach the server again.
		ProxySelector all = ScreenSupport.failRequests("addOwnTakeNews");
		try {
			MyColumnsService service = Robolectric.buildService(MyColumnsService.class).create().startCommand(0, 1).get();
			// No notification is expected here, so the end point is the service stopping itself.
			waitFor("the service's stop", () -> shadowOf(service).isStoppedBySelf());
		} finally {
			ProxySelector.setDefault(all);
		}
		// The stamp stays empty, so the next run still treats the column's news as new.
		assertEquals("", SharePreferences.get(app, "limitTime", "limitTimeKey11", ""));
	}

	@Test
	public void afterTheDaysLastPullTimeTheAlarmIsTheNextDaysFirst() throws Exception {
		// 两个拉取时刻（00:00 和此刻所在的一分钟）都已过去
		File config = new File(data, "server-config.properties");
		// HH:mm keeps only the minute, so the second pull time is the current minute, which has
		// already started when the service runs.
		String now = new SimpleDateFormat("HH:mm").format(new Date());
		Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("taketimes=08:00,18:30", "taketimes=00:00," + now));
		// The server is restarted so that it serves the edited pull times.
		restartServer();
		Robolectric.buildService(MyColumnsService.class).create().startCommand(0, 1);
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		waitFor("the alarm", () -> shadowOf(alarms).peekNextScheduledAlarm() != null);
		// The expected trigger is the start of the next day, 00:00:00.000 local time. For example,
		// a run at 15:42 expects the following midnight.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		tomorrow.set(Calendar.HOUR_OF_DAY, 0);
		tomorrow.set(Calendar.MINUTE, 0);
		tomorrow.set(Calendar.SECOND, 0);
		tomorrow.set(Calendar.MILLISECOND, 0);
		assertEquals(tomorrow.getTimeInMillis(), shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
	}

	@Test
	public void aFooterOfTwoChannelsEndsTheRefresh() throws Exception {
		// The channel list is replaced by exactly two channels, and the test passes only if the
		// service still stops itself.
		Files.writeString(new File(data, "channels.xml").toPath(), "<cs><c n=\"城事\" url=\"http://app.news.example/xw/\"/><c n=\"乐活\" url=\"http://app.news.example/lh/\"/></cs>");
		MyColumnsService service = Robolectric.buildService(MyColumnsService.class).create().startCommand(0, 1).get();
		waitFor("the service's stop", () -> shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void changedDefaultNewsStampNotifiesTheFirstDefaultNews() {
		// The stamp URL is stored beforehand but no time is. The server's stamp therefore differs,
		// and the first entry of the cached default data becomes the notification text.
		SharePreferences.setTimeLimit("defaultRefreshTimeUrl", app, "defaultRefreshTimeUrl", "http://app.news.example/push/lmt.txt");
		FileUtilCache.writeSpecifyFile(app, "wcm_default_data.xml",
				"<ds><d id=\"6001\" n=\"今日推送\" ab=\"\" au=\"\" rt=\"\" ic=\"\" url=\"\" top=\"0\"/></ds>");
		assertEquals("今日推送", shadowOf(runServiceAndWaitForNotification()).getContentText());
		// Afterwards the server's stamp, 20160301103000, is kept as the last seen default time.
		assertEquals("20160301103000", SharePreferences.getTimeLimit("defaultRefreshTimeTime", app, "defaultRefreshTimeTime", ""));
	}
}
