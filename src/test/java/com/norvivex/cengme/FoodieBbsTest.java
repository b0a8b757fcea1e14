/*
 * Exercises the older treat board and the screens around it with Robolectric: posting, signing up
 * and commenting, closing one's own post, the province, city, school and canteen pickers, the
 * photo screen's school and sex filters, and a user card's friend request. loggedIn signs in and
 * builds a screen directly. opens and choose catch the screens a tap starts from the caller's
 * shadow and build them by hand. Results reach a caller only when the test passes them with
 * handBack or receiveResult, so nested pickers must be handed back innermost first. The row and
 * toast helpers are shared with TreatTest.
 */
package com.norvivex.cengme;

import static com.norvivex.cengme.AppTestSupport.texts;
import static com.norvivex.cengme.AppTestSupport.waitFor;
import static com.norvivex.cengme.TreatTest.rows;
import static com.norvivex.cengme.TreatTest.tapRow;
import static com.norvivex.cengme.TreatTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.norvivex.cengme.activity.ChatActivity;
import com.norvivex.cengme.activity.ChooseCanteenActivity;
import com.norvivex.cengme.activity.ChooseCityActivity;
import com.norvivex.cengme.activity.ChooseProvinceActivity;
import com.norvivex.cengme.activity.ChooseSchoolActivity;
import com.norvivex.cengme.activity.FoodieBbsActivity;
import com.norvivex.cengme.activity.MyBbsActivity;
import com.norvivex.cengme.activity.MyBbsItemActivity;
import com.norvivex.cengme.activity.MySelfCenterActivity;
import com.norvivex.cengme.activity.NewChooseSchoolActivity;
import com.norvivex.cengme.activity.NewFoodieBbsItemActivity;
import com.norvivex.cengme.activity.NewMetmyFoodActivity;
import com.norvivex.cengme.activity.PersonalActivity;
import com.norvivex.cengme.activity.ReleasePostActivity;
import com.norvivex.cengme.activity.ReportActivity;
import com.norvivex.cengme.activity.Screeningofcity;
import com.norvivex.cengme.activity.SecondLoginActivity;
import com.norvivex.cengme.activity.TheselectedprovincesActivity;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.Canteens;
import com.norvivex.cengme.entity.City;
import com.norvivex.cengme.entity.Province;
import com.norvivex.cengme.entity.SchoolInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older treat board, started directly after logging in. 宁哥 (44) and 宁妹 (45) study at 南京大学. */
@RunWith(RobolectricTestRunner.class)
public class FoodieBbsTest {

	/**
	 * JUnit runs this before each test. The static helpers below do not call it themselves when
	 * other test classes use them.
	 */
	@Before
	public void start() throws Exception {
		AppTestSupport.backend();
	}

	/** logs in, then starts a screen directly; its replies are let in once it is up */
	static <T extends Activity> T loggedIn(String phone, Class<T> screen) {
		// Same as the three-argument form, with no Intent, so the screen gets no extras.
		return loggedIn(phone, screen, null);
	}

	/**
	 * The login screen only serves to sign in; assertNotNull stops the test if LoginTest.logIn
	 * returns null. The target screen is built with setup(), so work it starts in onCreate or
	 * onResume begins right away.
	 */
	static <T extends Activity> T loggedIn(String phone, Class<T> screen, Intent extras) {
		SecondLoginActivity login = Robolectric.buildActivity(SecondLoginActivity.class).setup().get();
		assertNotNull(LoginTest.logIn(login, phone, "123456"));
		return Robolectric.buildActivity(screen, extras).setup().get();
	}

	static <T extends Activity> T opens(Activity from, Class<T> screen) {
		// Delegates to TreatTest.opens, so screens here are checked and built the same way as
		// there.
		return TreatTest.opens(from, screen);
	}

	static ListView list(Activity a, int id) {
		// The id must be that of a ListView; any other view fails the cast with a
		// ClassCastException.
		return (ListView) a.findViewById(id);
	}

	/** the board of the user's school lists a post, tapped open */
	static NewFoodieBbsItemActivity post(String phone, String message) {
		// The board shown is that of the logged-in user's school, so the post must be listed
		// there. The detail screen the tap starts is built and returned.
		FoodieBbsActivity board = loggedIn(phone, FoodieBbsActivity.class);
		tapRow(list(board, R.id.invatationLs), message, true);
		return opens(board, NewFoodieBbsItemActivity.class);
	}

	@Test
	public void postIsListedSignedUpForAndCommented() {
		// 宁哥 posts from the board: ReleasePostActivity hands back 10 / "succeed", and the board reloads
		FoodieBbsActivity board = loggedIn("13800000044", FoodieBbsActivity.class);
		// Waiting for a seeded post first makes sure the board's first load has arrived. Without
		// it, the later wait for the new post could match the first load rather than the reload.
		waitFor("the seeded posts", () -> rows(list(board, R.id.invatationLs)).stream().anyMatch(r -> r.contains("求带去吃烤鸭")));
		board.findViewById(R.id.btn1).performClick();
		ShadowActivity.IntentForResult started = shadowOf(board).getNextStartedActivityForResult();
		assertEquals(ReleasePostActivity.class.getName(), started.intent.getComponent().getClassName());
		ReleasePostActivity release = Robolectric.buildActivity(ReleasePostActivity.class, started.intent).setup().get();
		// The hand-built screen is given the board as its caller, so it runs as if the board had
		// started it for a result.
		shadowOf(release).setCallingActivity(new ComponentName(board, FoodieBbsActivity.class));
		((EditText) release.findViewById(R.id.et_theme)).setText("仙林夜宵烧烤");
		((EditText) release.findViewById(R.id.et_adress)).setText("南大仙林北门");
		((EditText) release.findViewById(R.id.et_explain)).setText("周五晚上");
		// The time field opens a wheel dialog. Its positive button accepts whatever is
		// preselected, and a short idle lets that reach the screen before posting.
		release.findViewById(R.id.txttime).performClick();
		AlertDialog wheel = ShadowAlertDialog.getLatestAlertDialog();
		wheel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.idle(50);
		release.findViewById(R.id.postRelease).performClick();
		waitFor("the post", release::isFinishing);
		assertEquals(10, shadowOf(release).getResultCode());
		assertEquals("succeed", shadowOf(release).getResultIntent().getStringExtra("result"));
		// Screens built by hand get no result delivered to them, so the board is given the release
		// screen's result explicitly.
		shadowOf(board).receiveResult(started.intent, 10, shadowOf(release).getResultIntent());
		waitFor("the new post on the board", () -> rows(list(board, R.id.invatationLs)).stream().anyMatch(r -> r.contains("仙林夜宵烧烤")));
		board.findViewById(R.id.btn2).performClick();
		MyBbsActivity mine = opens(board, MyBbsActivity.class);
		waitFor("the post in My posts", () -> rows(list(mine, R.id.myInvatation)).stream().anyMatch(r -> r.contains("仙林夜宵烧烤")));

		// 宁妹 signs up and comments
		NewFoodieBbsItemActivity hers = post("13800000045", "仙林夜宵烧烤");
		// Toasts are reset before each tap so that toast(...) reads the one this tap shows, not an
		// earlier one.
		ShadowToast.reset();
		hers.findViewById(R.id.btnApply).performClick();
		assertEquals("报名成功!", toast("the sign-up"));
		// the field the user types in has the focus (Robolectric keeps it for getCurrentFocus)
		shadowOf(hers).setCurrentFocus(hers.findViewById(R.id.neilong));
		((EditText) hers.findViewById(R.id.neilong)).setText("我也去");
		ShadowToast.reset();
		hers.findViewById(R.id.btn_send).performClick();
		assertEquals("评论成功!", toast("the comment"));

		// 宁哥 sees the comment under his post, and 宁妹 among its sign-ups, whose profile and chat open
		MyBbsActivity again = loggedIn("13800000044", MyBbsActivity.class);
		tapRow(list(again, R.id.myInvatation), "仙林夜宵烧烤", true);
		// Comments on this item screen appear in mulList1, and the sign-ups are opened from
		// myAppli.
		MyBbsItemActivity item = opens(again, MyBbsItemActivity.class);
		waitFor("the comment", () -> rows(list(item, R.id.mulList1)).stream().anyMatch(r -> r.contains("我也去")));
		item.findViewById(R.id.myAppli).performClick();
		ReportActivity signUps = opens(item, ReportActivity.class);
		tapRow(list(signUps, R.id.reportlv), "宁妹", true);
		Intent profile = shadowOf(signUps).getNextStartedActivity();
		assertEquals(PersonalActivity.class.getName(), profile.getComponent().getClassName());
		// The profile gets the user id as a String extra, "45", not an int.
		assertEquals("45", profile.getStringExtra("id"));
		ListView reports = list(signUps, R.id.reportlv);
		// Adapter row 1 is built again to reach its chather button. The chat it starts carries the
		// phone number as "userId".
		reports.getAdapter().getView(1, null, reports).findViewById(R.id.chather).performClick();
		Intent chat = shadowOf(signUps).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("13800000045", chat.getStringExtra("userId"));
	}

	@Test
	public void secondSignUpIsRefused() {
		ShadowToast.reset();
		// post logs in and rebuilds the board each time, so the refusal on the second try cannot
		// come from state held by the first detail screen.
		post("13800000045", "食堂二楼麻辣香锅，我请客").findViewById(R.id.btnApply).performClick();
		assertEquals("报名成功!", toast("the sign-up"));
		ShadowToast.reset();
		post("13800000045", "食堂二楼麻辣香锅，我请客").findViewById(R.id.btnApply).performClick();
		assertEquals("您已经报名过了请不要重复报名", toast("the refusal"));
	}

	/** the picker a screen started for its result, opened, a row picked */
	static Activity choose(Activity caller, Class<? extends Activity> picker, int listId, String row) {
		// Takes the caller's next start-for-result, which consumes it so each call gets the
		// following one. It checks that this is the expected picker, builds the picker with the
		// started intent and taps the row. The picker is returned so its result can be handed
		// back.
		ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(picker.getName(), started.intent.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(picker, started.intent).setup().get();
		tapRow(list(a, listId), row, true);
		return a;
	}

	/** a picker's result handed back to the screen that started it */
	static void handBack(Activity caller, Activity picker) {
		// The picker's own intent is passed as the request so receiveResult can match it to the
		// start the caller recorded. The code and data are whatever the picker set when its row
		// was tapped.
		shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void photoScreenShowsTheOtherSexOfTheChosenSchool() {
		// 宁妹 picks 四川大学 through province (then city) and school: its boys, 川哥 and not 宁哥 of her own school
		NewMetmyFoodActivity photos = loggedIn("13800000045", NewMetmyFoodActivity.class);
		ViewPager pager = (ViewPager) photos.findViewById(R.id.viewpager);
		waitFor("her school's boys", () -> texts(pager).contains("昵称：宁哥"));
		photos.findViewById(R.id.city_select).performClick();
		// The province picker itself starts the city picker. So the city result goes to provinces
		// first, and only then does the province result go back to photos.
		Activity provinces = choose(photos, TheselectedprovincesActivity.class, R.id.reg_province_listview, "四川");
		handBack(provinces, choose(provinces, Screeningofcity.class, R.id.reg_city_listview, "成都"));
		handBack(photos, provinces);
		handBack(photos, choose(photos, NewChooseSchoolActivity.class, R.id.reg_school_listview, "四川大学"));
		waitFor("四川大学's boys", () -> texts(pager).contains("昵称：川哥") && !texts(pager).contains("昵称：宁哥"));
		// The first page's image starts a profile, with the user id as a String extra.
		pager.getChildAt(0).findViewById(R.id.image).performClick();
		Intent profile = shadowOf(photos).getNextStartedActivity();
		assertEquals(PersonalActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("41", profile.getStringExtra("id"));
	}

	/** The photo meeting's sex filter: 宁哥 picks 女 and sees the girls of his own school, 宁妹 among them. */
	@Test
	public void photoScreenFilteredByGirlsShowsTheGirlsOfHisSchool() {
		NewMetmyFoodActivity photos = loggedIn("13800000044", NewMetmyFoodActivity.class);
		ViewPager pager = (ViewPager) photos.findViewById(R.id.viewpager);
		// a boy's screen opens on the girls of his school
		waitFor("his school's girls", () -> texts(pager).contains("昵称：宁妹"));
		// Dialogs are reset so the wait can only match a dialog opened by the reload; the reload
		// counts as done once that dialog is no longer showing.
		ShadowDialog.reset();
		((Spinner) photos.findViewById(R.id.my_spinner)).setSelection(2); // 女
		waitFor("the reload for 女", () -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		// texts(pager) is also the failure message, so a failing run lists what the pager shows.
		assertTrue(texts(pager).toString(), texts(pager).contains("昵称：宁妹"));
	}

	@Test
	public void chooseChainHandsBackTheCanteen() {
		// Each picker is built on its own with the id its predecessor returned. Each one sets its
		// own result code (10, 20, 30, 40) and puts a Serializable entity under "result".
		Activity step = Robolectric.buildActivity(ChooseProvinceActivity.class).setup().get();
		tapRow(list(step, R.id.reg_province_listview), "江苏", true);
		assertEquals(10, shadowOf(step).getResultCode());
		int province = ((Province) shadowOf(step).getResultIntent().getSerializableExtra("result")).getProvinceId();
		step = Robolectric.buildActivity(ChooseCityActivity.class, new Intent().putExtra("provinceId", province)).setup().get();
		tapRow(list(step, R.id.reg_city_listview), "南京", true);
		assertEquals(20, shadowOf(step).getResultCode());
		int city = ((City) shadowOf(step).getResultIntent().getSerializableExtra("result")).getCityId();
		step = Robolectric.buildActivity(ChooseSchoolActivity.class, new Intent().putExtra("cityId", city)).setup().get();
		tapRow(list(step, R.id.reg_school_listview), "南京大学", true);
		assertEquals(30, shadowOf(step).getResultCode());
		int school = ((SchoolInfo) shadowOf(step).getResultIntent().getSerializableExtra("result")).getID();
		step = Robolectric.buildActivity(ChooseCanteenActivity.class, new Intent().putExtra("schoolId", school)).setup().get();
		tapRow(list(step, R.id.reg_canteen_listview), "南大仙林第二食堂", true);
		assertEquals(40, shadowOf(step).getResultCode());
		Canteens canteen = (Canteens) shadowOf(step).getResultIntent().getSerializableExtra("result");
		assertEquals(402, canteen.getID());
		assertEquals("南大仙林第二食堂", canteen.getName());
	}

	/** The city picker: typing in its filter before the cities have come does not crash it; once they have come, the filter leaves 深圳 of 广东's two. */
	@Test
	public void cityFilterTypedBeforeTheCitiesComeFiltersThemOnceIn() {
		// Stopping the request queue holds back the city reply, so the filter text is typed while
		// the list is still empty. Starting the queue again lets the reply in.
		CengMeApplication.getHttpQueue().stop();
		Activity cities = Robolectric.buildActivity(ChooseCityActivity.class, new Intent().putExtra("provinceId", 3)).setup().get(); // 广东
		EditText filter = (EditText) cities.findViewById(R.id.reg_edt_city);
		filter.setText("深"); // the cities have not come yet
		CengMeApplication.getHttpQueue().start();
		ListView list = list(cities, R.id.reg_city_listview);
		// Two rows come in despite 深 having been typed early, so text entered before the cities
		// arrived is not applied to them.
		waitFor("广东's cities", () -> rows(list).size() == 2);
		filter.setText("深圳");
		// Typing again filters the loaded cities down to the one row.
		assertEquals(1, rows(list).size());
		tapRow(list, "深圳", true);
		assertEquals(20, shadowOf(cities).getResultCode());
		assertEquals("深圳", ((City) shadowOf(cities).getResultIntent().getSerializableExtra("result")).getCityName());
	}

	@Test
	public void myPostIsClosedFromMyPosts() {
		MyBbsActivity mine = loggedIn("13800000045", MyBbsActivity.class);
		ListView list = list(mine, R.id.myInvatation);
		waitFor("my post", () -> rows(list).stream().anyMatch(r -> r.contains("宁妹的早茶局")));
		// The index of the post's row is found by its text, then the long-click listener is called
		// directly with that index as both position and id. The row view passed in is built fresh
		// from the adapter, not taken from the screen.
		int i = 0;
		while (!rows(list).get(i).contains("宁妹的早茶局")) {
			i++;
		}
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(i, null, list), i, i);
		// In the dialog the long click opens, the negative button is the one that closes the post.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor("the reload", () -> rows(list).stream().noneMatch(r -> r.contains("宁妹的早茶局")));
		// opened again: the server has it closed (status 0), so My posts, once loaded, leaves it out
		ListView again = list(Robolectric.buildActivity(MyBbsActivity.class).setup().get(), R.id.myInvatation);
		// The check waits until the adapter is set; checking earlier would pass on an empty list.
		waitFor("my posts", () -> again.getAdapter() != null);
		assertTrue(rows(again).stream().noneMatch(r -> r.contains("宁妹的早茶局")));
	}

	@Test
	public void userCardSendsAFriendRequest() {
		// The card reads everything it shows from the Intent extras. Only yongfuid is an int; the
		// rest are Strings, and the age and height are shown with 岁 and cm added.
		MySelfCenterActivity card = loggedIn("13800000045", MySelfCenterActivity.class, new Intent().putExtra("dianhua", "13800000044").putExtra("yongfuid", 44)
						.putExtra("xingming", "宁哥").putExtra("xingbie", "男").putExtra("Niangling", "21").putExtra("shenggao", "170"));
		assertTrue(texts(card.getWindow().getDecorView()).containsAll(java.util.List.of("宁哥", "男", "21岁", "170cm")));
		ShadowToast.reset();
		// haoyoujia sends the request for the user given in the extras. The toast is reset first
		// so that toast(...) reads this one.
		card.findViewById(R.id.haoyoujia).performClick();
		assertEquals("发送请求成功，等待对方验证", toast("the request"));
	}
}
