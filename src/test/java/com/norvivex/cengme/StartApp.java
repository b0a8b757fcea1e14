package com.norvivex.cengme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.norvivex.cengme.activity.SecondLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README): the backend replacement, then the launcher Activity under Robolectric,
 * printing the texts that its screen shows. With -Dphone=... -Dpassword=... it logs in as a user would
 * and prints the screen that follows. Not a test: its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppTestSupport.backend();
		Activity login = Robolectric.buildActivity(SecondLoginActivity.class).setup().get();
		System.out.println("== " + login.getClass().getSimpleName() + ": " + AppTestSupport.texts(login.getWindow().getDecorView()));
		String phone = System.getProperty("phone");
		// Without -Dphone, only the launcher's texts are printed.
		if (phone == null) {
			return;
		}
		((EditText) login.findViewById(R.id.login_username)).setText(phone);
		((EditText) login.findViewById(R.id.login_userpwd)).setText(System.getProperty("password", ""));
		login.findViewById(R.id.login_btn).performClick();
		// A login either starts a screen or shows a message. This waits for whichever comes first.
		AppTestSupport.waitFor("the next screen or a message", () ->
				shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
		Intent next = shadowOf(login).peekNextStartedActivity();
		// No started screen means the login was refused: the toast says why.
		if (next == null) {
			System.out.println("== message: " + ShadowToast.getTextOfLatestToast());
			return;
		}
		Activity screen = Robolectric.buildActivity(loadActivity(next), next).setup().get();
		// The long idle gives the screen's own requests time to fill it before its texts are
		// printed.
		AppTestSupport.idle(3000);
		System.out.println("== " + screen.getClass().getSimpleName() + ": " + AppTestSupport.texts(screen.getWindow().getDecorView()));
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> loadActivity(Intent intent) {
		try {
			// The class is looked up by the intent's component name. An unknown name becomes an
			// IllegalStateException.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
