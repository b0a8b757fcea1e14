/*
 * Tests the password-reset flow end to end under Robolectric. The login screen starts the phone
 * step for a result, and that step starts the new-password step for a result. Each result is
 * passed back by hand with receiveResult, in the same order a device would return them. start()
 * leaves the phone screen open for every test, and next() and newPassword() type into fields and
 * press buttons. Client-side input checks are expected to refuse bad input before any request is
 * made, while an unknown number is refused by the server's reply.
 */
package com.norvivex.cengme;

import static com.norvivex.cengme.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.norvivex.cengme.activity.ForgotPassword;
import com.norvivex.cengme.activity.MainActivity;
import com.norvivex.cengme.activity.SecondLoginActivity;
import com.norvivex.cengme.activity.UpDataPSW;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Forgot password: login screen → ForgotPassword (phone) → UpDataPSW (new password, usrmgr.Forgotpassword) → back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

	/**
	 * State that start() builds for each test: the login screen, the for-result request it made,
	 * and the phone screen built from that request.
	 */
	private SecondLoginActivity login;
	private IntentForResult toForgot;
	private ForgotPassword forgot;

	@Before
	public void start() throws Exception {
		AppTestSupport.backend();
		login = Robolectric.buildActivity(SecondLoginActivity.class).setup().get();
		login.findViewById(R.id.forget).performClick();
		// The request is kept so that its intent can be matched when receiveResult returns
		// ForgotPassword's result to the login screen.
		toForgot = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(ForgotPassword.class.getName(), toForgot.intent.getComponent().getClassName());
		forgot = Robolectric.buildActivity(ForgotPassword.class, toForgot.intent).setup().get();
	}

	/** Types the phone on ForgotPassword, taps 下一步, and opens the UpDataPSW screen it asks for. */
	private IntentForResult next(String phone) {
		// Cleared first so that the toast checked after this call comes from this tap only.
		ShadowToast.reset();
		((EditText) forgot.findViewById(R.id.forgot_phone)).setText(phone);
		forgot.findViewById(R.id.forgot_next).performClick();
		// Returns null when the phone is refused on the client, because no screen was started;
		// badInputIsRefusedBeforeAnyRequest relies on this.
		return shadowOf(forgot).getNextStartedActivityForResult();
	}

	/** Types the new password twice on UpDataPSW and taps 确定. */
	private static void newPassword(UpDataPSW update, String password, String again) {
		// Reset here too, because badInputIsRefusedBeforeAnyRequest calls this several times on
		// one screen and checks each toast.
		ShadowToast.reset();
		((EditText) update.findViewById(R.id.username)).setText(password);
		((EditText) update.findViewById(R.id.password)).setText(again);
		update.findViewById(R.id.nextButton).performClick();
	}

	@Test
	public void newPasswordComesBackToTheLoginScreenAndLogsIn() {
		IntentForResult toUpdate = next("13800000001");
		assertEquals(UpDataPSW.class.getName(), toUpdate.intent.getComponent().getClassName());
		assertEquals("13800000001", toUpdate.intent.getStringExtra("phone"));
		UpDataPSW update = Robolectric.buildActivity(UpDataPSW.class, toUpdate.intent).setup().get();
		newPassword(update, "honey2016", "honey2016");
		// The screen finishes only after the server accepts, so finishing is the sign that the
		// reply came.
		waitFor("the new password to be taken", update::isFinishing);
		assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());

		// Results go back in device order: UpDataPSW's result reaches ForgotPassword, which then
		// finishes, and its own result is handed on to the login screen.
		shadowOf(forgot).receiveResult(toUpdate.intent, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
		assertTrue(forgot.isFinishing());
		shadowOf(login).receiveResult(toForgot.intent, shadowOf(forgot).getResultCode(), shadowOf(forgot).getResultIntent());
		// The result fills both login fields, so one tap on login is enough.
		assertEquals("13800000001", ((EditText) login.findViewById(R.id.login_username)).getText().toString());
		assertEquals("honey2016", ((EditText) login.findViewById(R.id.login_userpwd)).getText().toString());

		ShadowToast.reset();
		// Earlier starts are cleared so the wait below sees only the screen this login starts.
		shadowOf(login).clearNextStartedActivities();
		login.findViewById(R.id.login_btn).performClick();
		waitFor("the home page", () -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// The seed password no longer works once it has been changed.
		assertNull(LoginTest.logIn(login, "13800000001", "123456"));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
	}

	/** A space typed after the second password is dropped, as the checks and the login drop it. */
	@Test
	public void trailingSpaceOnTheSecondPasswordIsNotStored() {
		UpDataPSW update = Robolectric.buildActivity(UpDataPSW.class, next("13800000001").intent).setup().get();
		newPassword(update, "honey2016", "honey2016 ");
		waitFor("the new password to be taken", update::isFinishing);
		shadowOf(login).clearNextStartedActivities();
		// A login with the password without the space succeeds, so the space was not stored.
		assertEquals(MainActivity.class.getName(), LoginTest.logIn(login, "13800000001", "honey2016").getComponent().getClassName());
	}

	@Test
	public void unknownNumberShowsTheServersMessageAndStays() {
		IntentForResult toUpdate = next("13900000009");
		UpDataPSW update = Robolectric.buildActivity(UpDataPSW.class, toUpdate.intent).setup().get();
		newPassword(update, "honey2016", "honey2016");
		// Waits for a toast rather than for finishing, since a refused number keeps the screen
		// open.
		waitFor("the server's answer", () -> ShadowToast.getLatestToast() != null);
		assertEquals("该手机号码尚未注册", ShadowToast.getTextOfLatestToast());
		// The loading dialog is closed on the error reply as well.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(update.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(update).getResultCode());
	}

	@Test
	public void badInputIsRefusedBeforeAnyRequest() {
		assertNull(next(""));
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		// Both 12345678901 and the accepted 13800000001 have 11 digits, so the phone check does
		// more than count digits.
		assertNull(next("12345678901"));
		assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());

		UpDataPSW update = Robolectric.buildActivity(UpDataPSW.class, next("13800000001").intent).setup().get();
		newPassword(update, "", "");
		assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
		newPassword(update, "honey2016", "");
		assertEquals("请确认密码！", ShadowToast.getTextOfLatestToast());
		// "honey" has 5 characters, fewer than the 7 the message asks for.
		newPassword(update, "honey", "honey");
		assertEquals("密码必须必须由7-13位字母或数字组成", ShadowToast.getTextOfLatestToast());
		newPassword(update, "honey2016", "honey2017");
		assertEquals("密码输入不相同！", ShadowToast.getTextOfLatestToast());
		// No loading dialog was ever shown, so none of these refusals sent a request.
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(update.isFinishing());
	}
}
