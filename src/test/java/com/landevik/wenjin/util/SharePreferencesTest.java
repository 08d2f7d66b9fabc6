/*
 * Checks that SharePreferences' named setters and getters share keys and storage with its generic
 * get and set. Values written with a file name, such as a time limit in "news_limit", stay in that
 * file. Reading the same key from another file or from the default store returns the given
 * default.
 */
package com.landevik.wenjin.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharePreferencesTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void namedFormsReadWhatTheGenericFormsWrite() {
		assertEquals("", SharePreferences.getToken(context, ""));
		SharePreferences.setToken(context, "token", "abc");
		assertEquals("abc", SharePreferences.getToken(context, "token", "0"));
		assertEquals("abc", SharePreferences.getToken(context, ""));
		assertEquals("abc", SharePreferences.get(context, "token", ""));

		// A boolean goes in through the generic set and comes back through the generic get, not
		// only through a named form.
		SharePreferences.set(context, "isNightShowing", true);
		assertEquals(true, SharePreferences.get(context, "isNightShowing", false));
		SharePreferences.setProgress(context, "progress", 3);
		assertEquals(3, SharePreferences.getProgress(context, "progress", 0));
		SharePreferences.setMail(context, "mail", "a@b.cn");
		assertEquals("a@b.cn", SharePreferences.get(context, "mail", ""));
	}

	@Test
	public void fileFormsKeepTheirOwnFiles() {
		SharePreferences.setTimeLimit("news_limit", context, "newsChannal", "20160301");
		assertEquals("20160301", SharePreferences.getTimeLimit("news_limit", context, "newsChannal", "0"));
		assertEquals("20160301", SharePreferences.get(context, "news_limit", "newsChannal", "0"));
		// The same key read from "city_limit" or from the default store gives the default "0".
		assertEquals("0", SharePreferences.getTimeLimit("city_limit", context, "newsChannal", "0"));
		assertEquals("0", SharePreferences.get(context, "newsChannal", "0"));
	}
}
