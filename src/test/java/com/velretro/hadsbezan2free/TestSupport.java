package com.velretro.hadsbezan2free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app's screens the way a person would, and runs the stand-in server of stubs/. */
class TestSupport {
	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The screen that from started last, which must be of the given class, started on. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		return start(screen, started(from, screen));
	}

	/** The intent that from started last, which must be for the given class. */
	static Intent started(Activity from, Class<? extends Activity> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		idle();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The message of the alert or question that shows now, or null when none shows. */
	static String message() {
		Dialog dialog = dialog();
		if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.txtMessage) == null)
			return null;
		return ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static boolean shows(Activity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main thread's work until the app's background thread has done its part. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(20);
			idle();
		}
	}

	/** The stand-in server, started as the README starts it, on a free loopback port. */
	static class Stub {
		final Process process;
		final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		final String address;

		Stub() throws Exception {
			String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
			process = new ProcessBuilder(java, "stubs/GameServer.java", "0").redirectErrorStream(true).start();
			BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
			address = out.readLine();
			Thread reader = new Thread(() -> {
				try {
					for (String line; (line = out.readLine()) != null;)
						lines.add(line);
				} catch (Exception e) {
				}
			});
			reader.setDaemon(true);
			reader.start();
		}

		/** What the server says it holds after the next request to the script. */
		String held(String script) throws InterruptedException {
			String line = lines.poll(15, TimeUnit.SECONDS);
			assertNotNull("no request reached " + script, line);
			assertEquals(script, line.substring(0, line.indexOf(' ')));
			return line.substring(line.indexOf(' ') + 1);
		}

		void stop() {
			process.destroy();
		}
	}
}
