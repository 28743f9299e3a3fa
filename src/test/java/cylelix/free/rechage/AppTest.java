package cylelix.free.rechage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;


import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Starts the backend stand-in on the port R.string.domainname names, fresh for each test class. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	static BackendServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 8080 must agree with R.string.domainname and with the URLs the tests assert.
		server = new BackendServer().start(8080);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Runs the steps while the backend is down, then starts a fresh one. */
	static void backendDown(Runnable steps) throws Exception {
		server.stop();
		try {
			steps.run();
		} finally {
			// Restarted in finally so a failing step does not leave later tests without a backend.
			server = new BackendServer().start(8080);
		}
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds: AsyncTasks finish on a real thread. */
	static void waitFor(BooleanSupplier condition) {
		// Gives up after 10 seconds, checking every 20 ms.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// idle runs what is queued on the main looper, such as onPostExecute. The background
			// work meanwhile runs on its own thread.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for a toast with this text. */
	static void waitForToast(String text) {
		waitFor(() -> text.equals(toast()));
	}

	/**
	 * Each call takes the next started intent off the queue, so repeated calls move forward
	 * through them.
	 */
	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The first view of the given type under root, such as the list in a dialog built in code. */
	static <T extends View> T find(View root, Class<T> type) {
		// Searches depth-first, and root itself counts.
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A request straight to the backend stand-in, as a set-up step. */
	static String get(String path) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL("http://localhost:8080/" + path).openConnection();
		// Reads the error body for replies other than 200, so a refusal message can be asserted.
		InputStream in = con.getResponseCode() == 200 ? con.getInputStream() : con.getErrorStream();
		return new String(in.readAllBytes(), StandardCharsets.UTF_8);
	}

	/** A user registered with the backend and on this device, as after the OTP screen. */
	static String signIn(String phone) throws Exception {
		// Registers through the otp endpoint, then stores the id and status "old".
		String id = new JSONObject(get("otp?gcmid=test&phone=" + phone)).getString("id");
		Utils.saveUserId(context(), id);
		Utils.saveUserStatus(context(), "old");
		return id;
	}
}
