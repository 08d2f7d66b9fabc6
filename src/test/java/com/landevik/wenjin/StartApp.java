/*
 * Runs the app from SplashActivity to WenJinMainActivity against a local stub server serving the
 * sample data. It then lays out the main screen, prints its visible texts and renders it to a PNG.
 * For each screen, the app clock moves on in 100 ms steps until the application records a next
 * started activity. That activity is then built from its intent, and the loop stops at the main
 * screen. The server is stopped even when a screen starts nothing.
 */
package com.landevik.wenjin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevik.wenjin.ui.SplashActivity;
import com.landevik.wenjin.ui.WenJinMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubserver.NewsServer;

/**
 * The start command (README "Start"): the replacement server on the sample data, then the app from
 * SplashActivity through the screens it starts to WenJinMainActivity; prints the texts of the main
 * screen and saves it as target/main-screen.png. Not a test: surefire's default includes skip it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Port 0 lets the server take a free port, which proxyTo then reads so that the app's http
		// and https requests reach it.
		NewsServer server = new NewsServer(0, new File("stubs/server/data"));
		server.start();
		ServerTestBase.proxyTo(server);
		try {
			Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
			System.out.println("screen: " + activity.getClass().getSimpleName());
			while (!(activity instanceof WenJinMainActivity)) {
				Intent next = null;
				// Each screen gets at most 500 steps, which is 50 s of app clock and about 10 s of
				// real sleep, before it counts as starting nothing.
				for (int i = 0; i < 500 && next == null; i++) {
					run(100);
					next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				}
				if (next == null) {
					throw new AssertionError(activity.getClass().getSimpleName() + " started nothing");
				}
				// The next screen is built with the started intent itself, so its extras reach it
				// as in a real launch.
				Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class);
				activity = Robolectric.buildActivity(screen, next).setup().get();
				System.out.println("screen: " + screen.getSimpleName());
			}
			// The main screen gets 50 more steps, 5 s of app clock, to load its content before it
			// is drawn.
			for (int i = 0; i < 50; i++) {
				run(100);
			}
			View screen = activity.getWindow().getDecorView();
			// It is measured at exactly 480 by 800, the bitmap's size, so the drawing fills the
			// saved image.
			screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			screen.layout(0, 0, 480, 800);
			printTexts(screen);
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			File png = new File("target/main-screen.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("saved " + png.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	/** Lets the server's answers arrive and moves the app's clock on by ms. */
	private static void run(long ms) throws InterruptedException {
		// The real sleep gives server responses time to arrive. The idle then runs the main looper
		// with its clock moved on by ms.
		Thread.sleep(20);
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	private static void printTexts(View view) {
		// An invisible or gone view prunes its whole subtree. Texts print depth-first in child
		// order, and empty texts are skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
