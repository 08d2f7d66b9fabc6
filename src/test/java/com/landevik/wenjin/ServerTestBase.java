package com.landevik.wenjin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.landevik.wenjin.adapter.AdShowPagerAdapter;
import com.landevik.wenjin.control.AppManager;
import com.landevik.wenjin.control.MeApplication;
import com.landevik.wenjin.dao.NewsManage;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import stubserver.NewsServer;

/**
 * Shared setup: the replacement server in-process on a free port, serving a fresh copy of the tests'
 * own data (src/test/resources/server), every http and https request sent to it through the JVM proxy
 * setting (the pom makes the server's certificate the trust store), and the app's static singletons
 * reset so each test starts from a clean app state. After each test, no action request went in clear.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected NewsServer server;
	/** The served copy of the test data; a test may change files in it. */
	protected File data;

	@Before
	public void startServer() throws Exception {
		data = tmp.newFolder("data");
		copy(new File("src/test/resources/server").toPath(), data.toPath());
		server = new NewsServer(0, data);
		server.start();
		proxyTo(server);
	}

	/** Sends every http and https request of this JVM to the server. */
	public static void proxyTo(NewsServer server) {
		for (String scheme : new String[] { "http", "https" }) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", String.valueOf(server.port()));
		}
	}

	/** A fresh server on the data copy, e.g. after the test changed its server-config.properties. */
	protected void restartServer() throws Exception {
		server.stop();
		server = new NewsServer(0, data);
		server.start();
		proxyTo(server);
	}

	@After
	public void stopServer() throws Exception {
		RequestQueue queue = MeApplication.vQueue;
		if (queue != null) {
			queue.stop();
		}
		ImageLoader.getInstance().destroy();
		NewsManage.newsManage = null;
		Field instance = AppManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		AdShowPagerAdapter.isGoAdDetail = false;
		server.stop();
		synchronized (server.log) {
			for (String line : server.log) {
				assertFalse("sent in clear: " + line, line.matches("(GET|POST) \\S+\\.action .*"));
			}
		}
	}

	/** Runs the main looper (where responses are delivered) until the condition holds, 5 s at most. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until the news wcmnid is registered with the server (addNew) and checks it went under this title. */
	protected void assertRegisteredAs(String wcmnid, String title) {
		String line = "wcmnid=" + wcmnid + ", title=";
		waitFor("registration of " + wcmnid, () -> server.lastLogLine(line) != null);
		assertTrue(server.lastLogLine(line).contains("title=" + title));
	}

	/** Ends the code countdown that the screen started and waits until its thread has sent its last message. */
	protected static void endCountdown(Activity screen, int button) {
		TextView shown = screen.findViewById(button);
		waitFor("the countdown's end", () -> {
			boolean ended = "发送验证码".contentEquals(shown.getText());
			if (!ended) {
				ReflectionHelpers.setField(screen, "time", 0); // the thread's --time can lose a write
			}
			return ended;
		});
	}

	/** The next screen the activity starts, moving the app's clock on 100 ms a step (its delayed jumps). */
	protected static Intent nextStartedActivity(Activity activity) {
		Intent[] next = new Intent[1];
		waitFor("the next screen", () -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return (next[0] = shadowOf(activity).getNextStartedActivity()) != null;
		});
		return next[0];
	}

	private static void copy(Path from, Path to) throws IOException {
		try (Stream<Path> files = Files.walk(from)) {
			for (Path source : (Iterable<Path>) files::iterator) {
				Path target = to.resolve(from.relativize(source).toString());
				if (Files.isDirectory(source)) {
					Files.createDirectories(target);
				} else {
					Files.copy(source, target);
				}
			}
		}
	}
}
