/*
 * Exercises the login screen against the local backend. logIn fills both fields, taps the button
 * and waits until a screen is started or a toast appears, returning the started Intent or null;
 * CouponTest reuses it to switch users. The tests check the home intent's extras, the stored user,
 * and the messages for refused input. On a 360 x 740 dp mdpi screen with native graphics, one test
 * also checks that every entry point lies on screen and opens its screen when touched through
 * MotionEvents dispatched to the root view.
 */
package com.norvivex.cengme;

import static com.norvivex.cengme.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvivex.cengme.activity.BuyStamps;
import com.norvivex.cengme.activity.CengJobEat;
import com.norvivex.cengme.activity.FirstLogin;
import com.norvivex.cengme.activity.ForgotPassword;
import com.norvivex.cengme.activity.GameActivity;
import com.norvivex.cengme.activity.LoveLetterActivity;
import com.norvivex.cengme.activity.LoveLetterMailbox;
import com.norvivex.cengme.activity.MainActivity;
import com.norvivex.cengme.activity.MoreTask;
import com.norvivex.cengme.activity.MyTieZiActivity;
import com.norvivex.cengme.activity.PersonalActivity;
import com.norvivex.cengme.activity.SayALittleActivity;
import com.norvivex.cengme.activity.SecondLoginActivity;
import com.norvivex.cengme.activity.SecondRegister;
import com.norvivex.cengme.activity.SelectProvinces;
import com.norvivex.cengme.activity.SelectProvincesWoney;
import com.norvivex.cengme.activity.SelectProvincesX;
import com.norvivex.cengme.activity.SettingActivitynew;
import com.norvivex.cengme.activity.SuggestionActivity;
import com.norvivex.cengme.activity.TheDailyTask;
import com.norvivex.cengme.activity.TheNewSchool;
import com.norvivex.cengme.activity.TheWallet;
import com.norvivex.cengme.activity.WoneyWillActivity;
import com.norvivex.cengme.activity.WriteNichen;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Logging in from the launcher, SecondLoginActivity, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private SecondLoginActivity login;

	@Before
	public void start() throws Exception {
		AppTestSupport.backend();
		// isStudent is static and survives between tests, so it is reset here and the later
		// assertTrue shows that the login set it.
		MainActivity.isStudent = false;
		login = Robolectric.buildActivity(SecondLoginActivity.class).setup().get();
	}

	/** Types the phone and password, taps 登录 and waits for the next screen or a message. */
	static Intent logIn(SecondLoginActivity login, String phone, String password) {
		// Cleared first so the wait sees only this attempt's message; the returned Intent is
		// consumed and is null when only a toast appeared.
		ShadowToast.reset();
		((EditText) login.findViewById(R.id.login_username)).setText(phone);
		((EditText) login.findViewById(R.id.login_userpwd)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		waitFor("a screen or a message", () -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
		return shadowOf(login).getNextStartedActivity();
	}

	@Test
	public void registeredUserReachesTheHomePageWithTheirName() {
		Intent next = logIn(login, "13800000002", "123456");
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Both extras come from the backend's record for this user and are passed on to
		// MainActivity.
		assertEquals("2", next.getStringExtra("FirstLogin"));
		assertEquals(4, next.getIntExtra("yes", 0));
		assertTrue(MainActivity.isStudent);
		// The logged-in user is kept under this key, including the name and a non-empty access
		// token.
		CengMeUser user = (CengMeUser) CenMeSharedStore.getObject(login, "cengmeetuserinfo");
		assertEquals("阿强", user.getGuestName());
		assertTrue(user.getAccessToken().length() > 0);
		assertEquals("13800000002", CengMeApplication.getInstance().getUserName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Gives the home page 500 ms of looper time for its replies before the drawer's name is
		// read.
		AppTestSupport.idle(500);
		assertEquals("阿强", ((TextView) main.findViewById(R.id.sliding_sy_name)).getText().toString());
		// the second page: the BBS hub
		main.findViewById(R.id.tab_bbs).performClick();
		AppTestSupport.idle(100);
		// On the BBS tab the tab layout is shown and the home list is hidden.
		assertTrue(main.findViewById(R.id.tablayout).isShown());
		assertFalse(main.findViewById(R.id.homepagelist).isShown());
	}

	@Test
	public void userWithoutNicknameGoesToFirstLogin() {
		// The backend's user 5 has no nickname, so the login goes to FirstLogin instead of the
		// home page.
		Intent next = logIn(login, "13800000005", "123456");
		assertEquals(FirstLogin.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndStays() {
		assertNull(logIn(login, "13800000002", "wrong-pass"));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// An unknown phone number gets the same message as a wrong password.
		assertNull(logIn(login, "13900000009", "123456"));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void badInputIsRefusedBeforeAnyRequest() {
		// A five-digit phone and an empty password are refused on the screen itself, each with its
		// own toast and no started screen.
		assertNull(logIn(login, "12345", "123456"));
		assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
		assertNull(logIn(login, "13800000002", ""));
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		login.findViewById(R.id.qq).performClick();
		assertEquals("该功能尚在开发中", ShadowToast.getTextOfLatestToast());
	}

	/** A finger's tap on the middle of the view, through the window: fails on a view of 0 px or beyond a 360 x 740 dp screen. */
	private static void touch(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		String name = v.getResources().getResourceEntryName(v.getId());
		// With mdpi, 1 dp is 1 px, so the 360 x 740 limits are the screen's pixel size; a 0-size
		// view or one partly off screen fails with its id name.
		if (v.getWidth() == 0 || v.getHeight() == 0 || at[0] < 0 || at[1] < 0 || at[0] + v.getWidth() > 360 || at[1] + v.getHeight() > 740) {
			fail(name + " is not on the screen: " + v.getWidth() + "x" + v.getHeight() + " at " + at[0] + "," + at[1]);
		}
		float x = at[0] + v.getWidth() / 2f;
		float y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point, with the up 50 ms after the down, make a tap rather than
		// a long press.
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// The click runs from the main looper after ACTION_UP, so the looper is idled before
		// anything is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Touches the view and checks that the screen it opens was started. */
	private static Intent touchOpens(Activity from, int id, Class<? extends Activity> screen) {
		touch(from.findViewById(id));
		Intent started = shadowOf(from).getNextStartedActivity();
		// The view's id name is the failure message, so a wrong or missing start shows which entry
		// failed.
		assertEquals(from.getResources().getResourceEntryName(id), screen.getName(), started == null ? null : started.getComponent().getClassName());
		return started;
	}

	/** Touches the view and opens the screen that it starts, once its replies are in. */
	private static <T extends Activity> T touchGoes(Activity from, int id, Class<T> screen) {
		T next = Robolectric.buildActivity(screen, touchOpens(from, id, screen)).setup().get();
		// 500 ms of looper time lets the new screen's replies arrive before it is used.
		AppTestSupport.idle(500);
		return next;
	}

	/** Lets the drawer slide to its end, with frames drawn as on a phone. */
	private static void settle(Activity a) {
		// DrawerLayout advances its slide as it is drawn, so each of the 20 steps lets 50 ms pass
		// and draws a frame, 1 s in all.
		Canvas canvas = new Canvas(Bitmap.createBitmap(360, 740, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			a.getWindow().getDecorView().draw(canvas);
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h740dp-mdpi")
	public void eachWayInIsOnAPhoneScreenAndAnswersATouch() {
		// The way to register must open SecondRegister, whose next button then opens
		// SelectProvinces once a valid phone and password are filled in.
		SecondRegister register = touchGoes(login, R.id.register_btn, SecondRegister.class);
		((EditText) register.findViewById(R.id.register_phone)).setText("13812345678");
		((EditText) register.findViewById(R.id.register_pwd)).setText("123456");
		touchOpens(register, R.id.register_next, SelectProvinces.class);
		touchOpens(login, R.id.forget, ForgotPassword.class);
		((EditText) login.findViewById(R.id.login_username)).setText("13800000002");
		((EditText) login.findViewById(R.id.login_userpwd)).setText("123456");
		touch(login.findViewById(R.id.login_btn));
		waitFor("the home page", () -> shadowOf(login).peekNextStartedActivity() != null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		// A longer idle lets the home page load everything its entries depend on.
		AppTestSupport.idle(1000);

		// the home page's entries, and a way on from each screen they open
		touchOpens(main, R.id.right_back, TheDailyTask.class);
		touchOpens(main, R.id.more, LoveLetterActivity.class);
		MoreTask articles = touchGoes(main, R.id.Tasklayout, MoreTask.class);
		// Touching the picture moves the article pager from page 0 to page 1.
		touch(articles.findViewById(R.id.iamge));
		assertEquals(1, ((ViewPager) articles.findViewById(R.id.moretaskviewpage)).getCurrentItem());
		touchOpens(articles, R.id.title_right_text, TheNewSchool.class);
		// Each opened screen's title button opens its own province picker.
		touchOpens(touchGoes(main, R.id.Thewalletlayout, CengJobEat.class), R.id.title_right_text, SelectProvincesX.class);
		touchOpens(touchGoes(main, R.id.meetlayout, WoneyWillActivity.class), R.id.title_right_text, SelectProvincesWoney.class);

		// the drawer, opened by the avatar
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		// The avatar opens the drawer; settle() lets it slide fully open before its entries are
		// touched.
		touch(main.findViewById(R.id.left_back));
		settle(main);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		// Looked up within the drawer's menu so that the view found is the one in the drawer.
		touch(main.findViewById(R.id.left_menu).findViewById(R.id.jiaoyouxuanyan));
		assertEquals(WriteNichen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		touchOpens(main, R.id.inpersonalcenter, PersonalActivity.class);
		touchOpens(main, R.id.cos_day_tesk, TheNewSchool.class);
		touchOpens(main, R.id.cos_love_mail, LoveLetterMailbox.class);
		touchOpens(main, R.id.cos_stamp, BuyStamps.class);
		touchOpens(main, R.id.cos_game, GameActivity.class);
		touchOpens(main, R.id.myqianbao, TheWallet.class);
		touchOpens(main, R.id.cos_opinion, SuggestionActivity.class);
		touchOpens(main, R.id.inset, SettingActivitynew.class);
		// Closed and settled so the drawer does not cover the tab bar for the touches that follow.
		drawer.closeDrawers();
		settle(main);

		// the BBS tab and back
		touch(main.findViewById(R.id.tab_bbs));
		AppTestSupport.idle(500);
		assertTrue(main.findViewById(R.id.tablayout).isShown());
		touchOpens(main, R.id.btrose, SayALittleActivity.class);
		touchOpens(main, R.id.bbs_right_back, MyTieZiActivity.class);
		// Going back to the home tab shows the home list again.
		touch(main.findViewById(R.id.tab_home));
		assertTrue(main.findViewById(R.id.homepagelist).isShown());
	}
}
