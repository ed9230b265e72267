/*
 * Drives the app from its launcher activity under Robolectric against a BackendStub, following
 * started activities for up to ten screens and saving a PNG of each. For each screen the loop
 * builds the activity named by the current intent, runs the main looper in 100 ms steps while real
 * time passes for background requests, and takes the next started activity as the next screen.
 * When no activity starts within 100 rounds, the loop ends after that screen's picture. smw.server
 * is set before any request and cleared in finally, together with stopping the stub.
 */
package com.zalneno.smw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of a start, outside the normal test run (README: start command): launches the
 * manifest's launcher activity under Robolectric with the backend stand-in, lets the main looper run,
 * follows each activity that the app starts, prints its name and writes a picture of each screen to
 * target/screens/. It taps nothing and brings no data of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		BackendStub stub = BackendStub.start();
		System.setProperty("smw.server", stub.url());
		try {
			Context context = RuntimeEnvironment.getApplication();
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			File dir = new File("target/screens");
			dir.mkdirs();
			// The n <= 10 bound ends the run even if screens keep starting one another.
			for (int n = 1; intent != null && n <= 10; n++) {
				// The launch intent names its target by class name, so the class is loaded and
				// built directly.
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
				System.out.println("screen " + n + ": " + cls.getName());
				intent = null;
				for (int i = 0; i < 100 && intent == null; i++) {
					// idleFor advances the simulated clock while the sleep lets real request
					// threads deliver; 100 rounds give 10 s of looper time and about 3 s of wall
					// clock.
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
					Thread.sleep(30);
					intent = shadowOf(activity).getNextStartedActivity();
				}
				// Taken after the wait so the picture shows whatever the responses filled in,
				// under names like "1-ClassName.png".
				picture(activity, new File(dir, n + "-" + cls.getSimpleName() + ".png"));
			}
		} finally {
			System.clearProperty("smw.server");
			stub.stop();
		}
	}

	private static void picture(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		int w = activity.getResources().getDisplayMetrics().widthPixels;
		int h = activity.getResources().getDisplayMetrics().heightPixels;
		// Measured EXACTLY at screen size, then laid out and drawn into an ARGB_8888 bitmap, since
		// no real display draws the window.
		root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  picture: " + file);
	}
}
