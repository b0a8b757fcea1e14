/*
 * Robolectric tests drive sign-up from the login screen through SecondRegister, five list screens
 * and ConfirmTheInformation, then the FirstLogin setup and MainActivity. The follow helper takes
 * the intent the previous screen started and builds that screen from it, so extras travel along
 * the chain the way they do on a device. The row and pick helpers poll the list adapters until the
 * asynchronously loaded rows appear, then tap them. Each test registers its own phone number,
 * because a number that is already registered is refused.
 */
package com.norvivex.cengme;

import static com.norvivex.cengme.AppTestSupport.texts;
import static com.norvivex.cengme.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dravovo.camerasdk.PhotoPickActivity;
import com.norvivex.cengme.activity.ConfirmTheInformation;
import com.norvivex.cengme.activity.FirstLogin;
import com.norvivex.cengme.activity.MainActivity;
import com.norvivex.cengme.activity.SecondLoginActivity;
import com.norvivex.cengme.activity.SecondRegister;
import com.norvivex.cengme.activity.SelectCity;
import com.norvivex.cengme.activity.SelectProvinces;
import com.norvivex.cengme.activity.SelectRecordOfFormalSchooling;
import com.norvivex.cengme.activity.SelectSchool;
import com.norvivex.cengme.activity.SelectSchoolYear;
import com.norvivex.cengme.alldialog.OpenRedPacketDialog;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering a new phone number from the login screen, then the first login (FirstLogin). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Before
	public void start() throws Exception {
		// Runs before every test, so each one starts from AppTestSupport.backend's setup before
		// any screen is built.
		AppTestSupport.backend();
	}

	/** Starts the screen that was started last, checking it is the one expected. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		// This removes the intent from the shadow's record, unlike the peekNextStartedActivity
		// calls in the tests, which only look at it and leave it for follow.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// setup() takes the screen through create, start and resume with the intent, so the extras
		// from the previous screen reach it.
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** The position of the list row that shows the text, or -1. */
	static int row(ListView list, String label) {
		ListAdapter rows = list.getAdapter();
		// With no adapter set yet, the loop runs zero times and returns -1, so waitFor keeps
		// polling instead of failing.
		for (int i = 0; rows != null && i < rows.getCount(); i++) {
			// texts returns the strings of a freshly inflated row, and contains needs an exact
			// element match, so "湖北" matches only a view whose whole text is 湖北.
			if (texts(rows.getView(i, null, list)).contains(label)) {
				return i;
			}
		}
		return -1;
	}

	/** Taps the row of the list that shows the text, once it is there. */
	static void pick(Activity screen, int listId, String label) {
		ListView list = (ListView) screen.findViewById(listId);
		// The lists fill after their replies arrive, so the row is searched for repeatedly until
		// it shows up.
		waitFor("the row " + label, () -> row(list, label) >= 0);
		// The position is found again here because the waitFor condition discards its result.
		int position = row(list, label);
		// An item click goes to the list's OnItemClickListener with the row's view, position and
		// id, as a user's tap would.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
	}

	/** From the login screen's 注册账号 through every list to ConfirmTheInformation, then taps 确认注册. */
	static ConfirmTheInformation register(String phone, String password) {
		SecondLoginActivity login = Robolectric.buildActivity(SecondLoginActivity.class).setup().get();
		login.findViewById(R.id.register_btn).performClick();
		SecondRegister register = follow(login, SecondRegister.class);
		((EditText) register.findViewById(R.id.register_phone)).setText(phone);
		((EditText) register.findViewById(R.id.register_pwd)).setText(password);
		register.findViewById(R.id.register_next).performClick();
		SelectProvinces province = follow(register, SelectProvinces.class);
		pick(province, R.id.reg_province_listview, "湖北");
		SelectCity city = follow(province, SelectCity.class);
		pick(city, R.id.reg_city_listview, "武汉");
		SelectSchool school = follow(city, SelectSchool.class);
		pick(school, R.id.reg_school_listview, "武汉大学");
		SelectSchoolYear year = follow(school, SelectSchoolYear.class);
		// The year and education screens both reuse the reg_city_listview id for their lists.
		pick(year, R.id.reg_city_listview, "2014年入学");
		SelectRecordOfFormalSchooling education = follow(year, SelectRecordOfFormalSchooling.class);
		pick(education, R.id.reg_city_listview, "大学本科");
		ConfirmTheInformation confirm = follow(education, ConfirmTheInformation.class);
		// The confirmation screen must show province and city joined into one text, which proves
		// the earlier picks reached it through the intents.
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("湖北省武汉"));
		// The toast record is cleared so that any toast seen later comes from the 确认注册 tap, which
		// numberRegisteredTwiceIsRefused relies on.
		ShadowToast.reset();
		confirm.findViewById(R.id.queren).performClick();
		// Returns without waiting; each caller waits for the outcome it expects, either a
		// FirstLogin start or a toast.
		return confirm;
	}

	/** The province list shows 6 provinces a page: 查看更多 adds the 7th, 江苏, below the first page's. */
	@Test
	public void moreProvincesAreAddedBelowTheFirstPage() {
		SecondLoginActivity login = Robolectric.buildActivity(SecondLoginActivity.class).setup().get();
		login.findViewById(R.id.register_btn).performClick();
		SecondRegister register = follow(login, SecondRegister.class);
		((EditText) register.findViewById(R.id.register_phone)).setText("13912340003");
		((EditText) register.findViewById(R.id.register_pwd)).setText("abc123");
		register.findViewById(R.id.register_next).performClick();
		ListView list = (ListView) follow(register, SelectProvinces.class).findViewById(R.id.reg_province_listview);
		waitFor("the first page", () -> row(list, "湖北") >= 0);
		// The last adapter position is the footer, which handles its own click, so its view is
		// clicked rather than item-clicked.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick(); // the 查看更多 footer
		waitFor("the second page", () -> row(list, "江苏") >= 0);
		// 北京, 湖北 and 浙江 still being present shows that the second page was appended, not put in
		// place of the first.
		assertTrue("the first page stays", row(list, "北京") >= 0 && row(list, "湖北") >= 0 && row(list, "浙江") >= 0);
	}

	@Test
	public void newNumberRegistersSetsUpAndLogsInAgain() {
		ConfirmTheInformation confirm = register("13912340001", "abc123");
		// peek leaves the intent in place so that follow can consume it.
		waitFor("FirstLogin", () -> shadowOf(confirm).peekNextStartedActivity() != null);
		FirstLogin first = follow(confirm, FirstLogin.class);
		first.findViewById(R.id.women).performClick();
		// random fills the nickname field, and that value is checked against the stored user after
		// the second login.
		first.findViewById(R.id.random).performClick();
		String nickname = ((EditText) first.findViewById(R.id.nichen)).getText().toString();
		assertTrue(nickname.length() > 0);
		ImageView avatar = (ImageView) first.findViewById(R.id.sliding_sy_touxiang);
		avatar.performClick();
		Intent pick = shadowOf(first).getNextStartedActivity();
		assertEquals(PhotoPickActivity.class.getName(), pick.getComponent().getClassName());
		PhotoPickActivity picker = Robolectric.buildActivity(PhotoPickActivity.class, pick).setup().get();
		// The picker's result code and intent are handed back to FirstLogin as if the picker had
		// returned.
		shadowOf(first).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		waitFor("the uploaded avatar", () -> avatar.getDrawable() != null);
		first.findViewById(R.id.nextButton).performClick();
		waitFor("MainActivity", () -> shadowOf(first).peekNextStartedActivity() != null);
		Intent main = shadowOf(first).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// FirstLogin "1" and yes 3 are the extras FirstLogin puts on its MainActivity intent after
		// a first setup.
		assertEquals("1", main.getStringExtra("FirstLogin"));
		assertEquals(3, main.getIntExtra("yes", 0));

		// no invite code: the first-login gold of SystemSettingInfo row 20
		Robolectric.buildActivity(MainActivity.class, main).setup();
		waitFor("the red packet", () -> ShadowDialog.getLatestDialog() instanceof OpenRedPacketDialog);
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("50金币"));

		SecondLoginActivity login = Robolectric.buildActivity(SecondLoginActivity.class).setup().get();
		// Logging in again with the same number must now give FirstLogin "2" and a stored user
		// carrying the chosen nickname and sex.
		Intent again = LoginTest.logIn(login, "13912340001", "abc123");
		assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("2", again.getStringExtra("FirstLogin"));
		CengMeUser user = (CengMeUser) CenMeSharedStore.getObject(login, "cengmeetuserinfo");
		assertEquals(nickname, user.getGuestName());
		assertEquals("女", user.getSex());
	}

	/** The login that follows registering sends the password encoded, so a + in it is kept. */
	@Test
	public void passwordWithAPlusRegistersAndLogsIn() {
		ConfirmTheInformation confirm = register("13912340004", "abc+123");
		waitFor("FirstLogin", () -> shadowOf(confirm).peekNextStartedActivity() != null);
		assertEquals(FirstLogin.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void numberRegisteredTwiceIsRefused() {
		ConfirmTheInformation confirm = register("13912340002", "abc123");
		waitFor("FirstLogin", () -> shadowOf(confirm).peekNextStartedActivity() != null);
		// Consuming the first FirstLogin intent makes sure the assertNull below sees only what the
		// second attempt started.
		shadowOf(confirm).getNextStartedActivity();

		ConfirmTheInformation twice = register("13912340002", "other1");
		waitFor("a message", () -> ShadowToast.getLatestToast() != null);
		assertEquals("该手机号码已经被注册了亲", ShadowToast.getTextOfLatestToast());
		// Leaves time for a late screen start before asserting that none happened.
		AppTestSupport.idle(300);
		assertNull(shadowOf(twice).peekNextStartedActivity());
	}

	@Test
	public void firstLoginRefusesNoNicknameAndNoAvatar() {
		Intent next = LoginTest.logIn(Robolectric.buildActivity(SecondLoginActivity.class).setup().get(), "13800000005", "123456");
		FirstLogin first = Robolectric.buildActivity(FirstLogin.class, next).setup().get();
		first.findViewById(R.id.nextButton).performClick();
		// The toast is read right after the tap, without waiting, so the nickname check happens
		// before any request is sent.
		assertEquals("请填写你的昵称哦", ShadowToast.getTextOfLatestToast());
		((EditText) first.findViewById(R.id.nichen)).setText("小新");
		first.findViewById(R.id.nextButton).performClick();
		assertEquals("请上传真实头像哦", ShadowToast.getTextOfLatestToast());
		// As above, any delayed start would show up after this idle; none may, since both fields
		// were refused.
		AppTestSupport.idle(300);
		assertNull(shadowOf(first).peekNextStartedActivity());
	}
}
