package com.norvivex.cengme;

import static com.norvivex.cengme.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.norvivex.cengme.activity.FirstLogin;
import com.norvivex.cengme.activity.MainActivity;
import com.norvivex.cengme.activity.SecondLoginActivity;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in from the launcher, SecondLoginActivity, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private SecondLoginActivity login;

	@Before
	public void start() throws Exception {
		AppTestSupport.backend();
		// isStudent is static and outlives a test; reset so the first test can see login set it.
		MainActivity.isStudent = false;
		login = Robolectric.buildActivity(SecondLoginActivity.class).setup().get();
	}

	/** Types the phone and password, taps 登录 and waits for the next screen or a message. */
	static Intent logIn(SecondLoginActivity login, String phone, String password) {
		// Cleared so a toast from an earlier try cannot end the wait below.
		ShadowToast.reset();
		((EditText) login.findViewById(R.id.login_username)).setText(phone);
		((EditText) login.findViewById(R.id.login_userpwd)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		waitFor("a screen or a message", () -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
		// null when only a message came.
		return shadowOf(login).getNextStartedActivity();
	}

	@Test
	public void registeredUserReachesTheHomePageWithTheirName() {
		Intent next = logIn(login, "13800000002", "123456");
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Extras the login screen hands to the home page.
		assertEquals("2", next.getStringExtra("FirstLogin"));
		assertEquals(4, next.getIntExtra("yes", 0));
		assertTrue(MainActivity.isStudent);
		CengMeUser user = (CengMeUser) CenMeSharedStore.getObject(login, "cengmeetuserinfo");
		assertEquals("阿强", user.getGuestName());
		assertTrue(user.getAccessToken().length() > 0);
		assertEquals("13800000002", CengMeApplication.getInstance().getUserName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Lets the home page's replies in before its card is read.
		AppTestSupport.idle(500);
		assertEquals("阿强", ((TextView) main.findViewById(R.id.sliding_sy_name)).getText().toString());
		// the second page: the BBS hub
		main.findViewById(R.id.tab_bbs).performClick();
		AppTestSupport.idle(100);
		assertTrue(main.findViewById(R.id.tablayout).isShown());
		assertFalse(main.findViewById(R.id.homepagelist).isShown());
	}

	@Test
	public void userWithoutNicknameGoesToFirstLogin() {
		Intent next = logIn(login, "13800000005", "123456");
		assertEquals(FirstLogin.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndStays() {
		assertNull(logIn(login, "13800000002", "wrong-pass"));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// An unknown number gets the same message as a wrong password.
		assertNull(logIn(login, "13900000009", "123456"));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void badInputIsRefusedBeforeAnyRequest() {
		assertNull(logIn(login, "12345", "123456"));
		assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
		assertNull(logIn(login, "13800000002", ""));
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		login.findViewById(R.id.qq).performClick();
		assertEquals("该功能尚在开发中", ShadowToast.getTextOfLatestToast());
	}
}
