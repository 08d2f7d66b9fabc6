package com.landevik.wenjin.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.Utils;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.NewsServer;

/** Server state set up through the server's own actions (through the proxy the test base sets), and what a screen shows. */
public class ScreenSupport {

	/** POSTs key/value pairs to /wenjin/<action>.action and returns the reply. */
	public static String post(String action, String... keyValues) throws IOException {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < keyValues.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL("https://app.news.example/wenjin/" + action + ".action").openConnection();
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			in.transferTo(bytes);
			return bytes.toString(StandardCharsets.UTF_8);
		}
	}

	/** Until the returned selector is set back, requests whose URL contains the text fail to connect (a lost network). */
	public static ProxySelector failRequests(String urlPart) {
		ProxySelector all = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return uri.toString().contains(urlPart) ? List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1))) : all.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		return all;
	}

	/** Waits, without running the main looper, until the server has answered the first request logged with this text and an answer waits there. */
	public static void awaitQueuedAnswer(NewsServer server, String logPart) throws InterruptedException {
		while (server.lastLogLine(logPart) == null || ShadowLooper.shadowMainLooper().isIdle()) {
			Thread.sleep(10);
		}
	}

	/** Registers a user (who gets the welcome message) and logs the app in with its token. */
	public static String login(Context context) throws IOException {
		String token = register("13800000001", "123456");
		SharePreferences.setToken(context, "token", token);
		return token;
	}

	/** Registers a phone user and returns the token the server issued. */
	public static String register(String phone, String password) throws IOException {
		String reply = post("userLoginAndRegister/userPhoneRegister", "phone", phone, "passwd", Utils.md5(password));
		return JsonParser.parseString(reply).getAsJsonObject().get("token").getAsString();
	}

	/** Keeps a login as LoginActivity does: token, expiry and the logged-in flag. */
	public static void keepLogin(Context context, String token) {
		SharePreferences.setToken(context, "token", token);
		SharePreferences.setExpire(context, "expire", String.valueOf(System.currentTimeMillis() + 3600000));
		SharePreferences.setIsLoginApp(context, "isLoginApp", "true");
	}

	public static boolean canLogIn(String loginname, String password) throws IOException {
		return post("userLoginAndRegister/dologin", "loginname", loginname, "passwd", Utils.md5(password))
				.contains("\"success\"");
	}

	/** Clicks the view showing exactly this text. */
	public static void clickText(View root, String text) {
		View view = withText(root, text);
		if (view == null) {
			throw new AssertionError("no view shows " + text);
		}
		view.performClick();
	}

	/** Registers an article under wcmnid and returns the server's local id for it. */
	public static String addNews(String token, String wcmnid, String title) throws IOException {
		String reply = post("news/addNew", "wcmnid", wcmnid, "title", title, "url", "http://app.news.example/xw/t" + wcmnid + ".xml", "token", token);
		return JsonParser.parseString(reply).getAsJsonObject().get("data").getAsString();
	}

	/** The texts of the visible text views under root, in layout order, separated by "|". */
	public static String texts(View root) {
		if (root.getVisibility() != View.VISIBLE) return "";
		if (root instanceof TextView) return ((TextView) root).getText() + "|";
		StringBuilder all = new StringBuilder();
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				all.append(texts(((ViewGroup) root).getChildAt(i)));
			}
		}
		return all.toString();
	}

	/** Lays the list out on a 480x800 screen and returns the view of data row (or cell) i, after any header rows. */
	public static View row(AbsListView list, int i) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list.getChildAt((list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0) + i);
	}

	/** The first visible view under root that shows exactly this text, or null. */
	public static View withText(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) return null;
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = withText(((ViewGroup) root).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}
}
