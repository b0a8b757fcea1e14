package com.norvivex.cengme;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.norvivex.cengme.activity.MainActivity;
import com.norvivex.cengme.activity.SecondLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/** Starts the backend replacement once, points the JVM's HTTP proxy at it, and waits for the app's replies. */
public class AppTestSupport {

	private static BackendServer server;

	/**
	 * The backend is started once per JVM. Setting the HTTP proxy sends the app's requests to its
	 * fixed server addresses through the local server.
	 */
	public static synchronized BackendServer backend() throws IOException {
		if (server == null) {
			server = BackendServer.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		}
		return server;
	}

	/** Logs in from the launcher and opens the home page that login starts, once its lists are in. */
	public static ActivityController<MainActivity> home(String phone) {
		// logIn returns the Intent that the login screen would start. That Intent opens
		// MainActivity here.
		Intent next = LoginTest.logIn(Robolectric.buildActivity(SecondLoginActivity.class).setup().get(), phone, "123456");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
		// The ViewPager gets its adapter only after the home page's first replies are handled.
		waitFor("the home page's lists", () -> ((ViewPager) main.get().findViewById(R.id.viewpage)).getAdapter() != null);
		// A further 500 ms lets the remaining list requests answer.
		idle(500);
		return main;
	}

	/** Runs the main looper until the condition holds; fails after 15 seconds. */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Volley delivers replies by posting to the main looper, so they arrive only while it
			// is being run.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				// A short sleep lets the request and server threads move on between looper runs.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the main looper for a while, so that the replies of a screen's requests arrive. */
	public static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		// The condition is time alone, so this always runs the looper for the full period.
		waitFor("nothing", () -> System.currentTimeMillis() > end);
	}

	/** The view under root that shows this text, or null. */
	public static View withText(View root, String text) {
		// The text must match exactly. The search is depth-first and returns the first match.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = withText(((ViewGroup) root).getChildAt(i), text);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** The texts that a screen shows, in view order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		// Children of an INVISIBLE or GONE view are skipped as well.
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView) {
				TextView text = (TextView) view;
				// An empty text falls back to its hint, so empty input fields list their hint.
				CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
				if (shown != null && shown.length() > 0) {
					out.add(shown.toString());
				}
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					out.addAll(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return out;
	}

	/** A content provider that only answers queries: the device's data that a test provides (contacts, pictures). */
	public abstract static class ReadOnlyProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
