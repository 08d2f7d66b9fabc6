package com.landevik.wenjin.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevik.wenjin.util.SharePreferences;
import com.landevik.wenjin.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test steps for the account screens: direct server actions (through the proxy) and clicks on labelled views. */
public final class Accounts {

	private Accounts() {
	}

	/** POSTs userLoginAndRegister/... or ownInformation/... with the given key/value pairs; returns the body. */
	public static String post(String action, String... keysAndValues) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
					.append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL("http://app.example/wenjin/" + action + ".action").openConnection();
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			return body.toString("UTF-8");
		}
	}

	/** Registers a phone user and returns the token the server issued. */
	public static String register(String phone, String password) throws Exception {
		Matcher token = Pattern.compile("\"token\":\"(\\w+)\"")
				.matcher(post("userLoginAndRegister/userPhoneRegister", "phone", phone, "passwd", Utils.md5(password)));
		token.find();
		return token.group(1);
	}

	/** Keeps a login as LoginActivity does: token, expiry and the logged-in flag. */
	public static void keepLogin(Context context, String token) {
		SharePreferences.setToken(context, "token", token);
		SharePreferences.setExpire(context, "expire", String.valueOf(System.currentTimeMillis() + 3600000));
		SharePreferences.setIsLoginApp(context, "isLoginApp", "true");
	}

	public static boolean canLogIn(String loginname, String password) throws Exception {
		return post("userLoginAndRegister/dologin", "loginname", loginname, "passwd", Utils.md5(password))
				.contains("\"success\"");
	}

	/** Clicks the view showing exactly this text. */
	public static void clickText(View root, String text) {
		View view = find(root, text);
		if (view == null) {
			throw new AssertionError("no view shows " + text);
		}
		view.performClick();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
