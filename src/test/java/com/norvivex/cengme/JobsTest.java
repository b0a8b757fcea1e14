/*
 * Robolectric tests for the part-time job list reached from the home page. They open the job
 * screen and read the sellers from its list adapter. They switch city by driving the province and
 * city pickers and handing each picker's result back by hand. They check that calling a job's
 * number takes 50 gold, or, when the user has less, sends them to the daily tasks without
 * charging. Each new screen is built through open(), which keeps the shared HTTP queue stopped
 * during setup.
 */
package com.norvivex.cengme;

import static com.norvivex.cengme.AppTestSupport.home;
import static com.norvivex.cengme.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norvivex.cengme.activity.CengJobEat;
import com.norvivex.cengme.activity.CengJobEatDetails;
import com.norvivex.cengme.activity.MainActivity;
import com.norvivex.cengme.activity.SecondLoginActivity;
import com.norvivex.cengme.activity.SelectCityX;
import com.norvivex.cengme.activity.SelectProvincesX;
import com.norvivex.cengme.activity.TheDailyTask;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengJobOne;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The part-time jobs (蹭职) from the home page. 13800000033 (300 gold, LoveLetterTest's writer) and 13800000032 (20 gold) live in 成都. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	@Before
	public void start() throws Exception {
		// Runs before every test, so each test reads gold against the data backend() prepares
		// rather than against another test's spending.
		AppTestSupport.backend();
	}

	/** the screen that `from` started, set up with the replies held back until it is up */
	static <T extends Activity> T open(Activity from, Class<T> screen) {
		Intent started = shadowOf(from).getNextStartedActivity();
		// A missing intent compares as null, so the failure names the expected screen instead of
		// throwing a NullPointerException.
		assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
		// Requests sent from onCreate or onResume wait in the stopped queue; start() then releases
		// them, so a later waitFor sees their replies land on views that already exist.
		CengMeApplication.getHttpQueue().stop();
		T a = Robolectric.buildActivity(screen, started).setup().get();
		CengMeApplication.getHttpQueue().start();
		return a;
	}

	/**
	 * Returns an empty list while the adapter is null or unfilled, which jobs() treats as still
	 * loading.
	 */
	private static List<String> sellers(CengJobEat jobs) {
		ListAdapter a = ((ListView) jobs.findViewById(R.id.listview)).getAdapter();
		List<String> out = new ArrayList<>();
		// XListView wraps its adapter to add the pull-to-refresh header; unwrapping keeps that
		// header out of the seller list.
		if (a instanceof HeaderViewListAdapter) {
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		}
		for (int i = 0; a != null && i < a.getCount(); i++) {
			out.add(((CengJobOne) a.getItem(i)).getSellerName());
		}
		return out;
	}

	/** taps a row of a list screen (a view is made for it, as the click handlers look into it) */
	private static void tapRow(ListView list, int position) {
		// The position is passed as given, so callers must count the header row themselves where a
		// list has one.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	private static CengJobEat jobs(MainActivity main) {
		// The wallet layout on the home page is what starts CengJobEat.
		main.findViewById(R.id.Thewalletlayout).performClick();
		CengJobEat jobs = open(main, CengJobEat.class);
		waitFor("the city's jobs", () -> !sellers(jobs).isEmpty());
		return jobs;
	}

	/** opens the first job and taps its phone: the dialog asks */
	private static CengJobEatDetails tapPhone(CengJobEat jobs) {
		tapRow((ListView) jobs.findViewById(R.id.listview), 1); // row 0 is the pull-to-refresh header
		CengJobEatDetails details = open(jobs, CengJobEatDetails.class);
		details.findViewById(R.id.phone).performClick();
		return details;
	}

	/**
	 * Reads the title of the newest dialog, where the job screens put their question.
	 */
	private static String asked() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
	}

	private static String gold(String phone) {
		// A fresh login reloads the stored user from the server, so the result is the server's
		// gold and not a cached value.
		SecondLoginActivity login = Robolectric.buildActivity(SecondLoginActivity.class).setup().get();
		LoginTest.logIn(login, phone, "123456");
		return ((CengMeUser) CenMeSharedStore.getObject(login, "cengmeetuserinfo")).getGoldNum();
	}

	@Test
	public void jobsOfTheCityThenAnotherCityAndACallCosts50Gold() {
		ActivityController<MainActivity> main = home("13800000033");
		// The gold before any call is the baseline for the 50-gold deduction checked at the end.
		int gold = Integer.parseInt(((CengMeUser) CenMeSharedStore.getObject(main.get(), "cengmeetuserinfo")).getGoldNum());
		CengJobEat jobs = jobs(main.get());
		// the user's city first, newest first
		assertEquals("成都", ((TextView) jobs.findViewById(R.id.title_right_text)).getText().toString());
		assertEquals(List.of("天府快递站", "望江书店"), sellers(jobs));

		// another city: 北京 in 北京
		jobs.findViewById(R.id.title_right_text).performClick();
		// Peeked, not taken, so open() can still consume the same intent.
		ShadowActivity.IntentForResult pickProvince = shadowOf(jobs).peekNextStartedActivityForResult();
		assertEquals(321, pickProvince.requestCode);
		SelectProvincesX provinces = open(jobs, SelectProvincesX.class);
		ListView provinceList = (ListView) provinces.findViewById(R.id.reg_province_listview);
		waitFor("the provinces", () -> provinceList.getAdapter().getCount() > 0);
		tapRow(provinceList, 0);
		ShadowActivity.IntentForResult pickCity = shadowOf(provinces).peekNextStartedActivityForResult();
		SelectCityX cities = open(provinces, SelectCityX.class);
		ListView cityList = (ListView) cities.findViewById(R.id.reg_city_listview);
		waitFor("the cities", () -> cityList.getAdapter().getCount() > 0);
		tapRow(cityList, 0);
		// Robolectric does not pass a finished screen's result to its caller, so each hop is
		// delivered by hand, innermost first; the province screen finishes only after it receives
		// the city's result.
		assertTrue(cities.isFinishing());
		shadowOf(provinces).receiveResult(pickCity.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		assertTrue(provinces.isFinishing());
		shadowOf(jobs).receiveResult(pickProvince.intent, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
		assertEquals("北京", ((TextView) jobs.findViewById(R.id.title_right_text)).getText().toString());
		// The list reloads asynchronously for the new city, so the test waits for the exact
		// sellers instead of reading the list at once.
		waitFor("北京's jobs", () -> sellers(jobs).equals(List.of("李女士", "甜蜜奶茶")));

		// a job's call: 50 gold, then the phone
		CengJobEatDetails details = tapPhone(jobs);
		assertEquals("拨打兼职电话需要消耗50金币,是否拨打？", asked());
		ShadowDialog.getLatestDialog().findViewById(R.id.boda).performClick();
		// The call intent is started only once the charge goes through, so the test waits for it.
		waitFor("the call", () -> shadowOf(details).peekNextStartedActivity() != null);
		Intent call = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000000", call.getDataString());
		// the new total on the drawer's card, and on the server
		main.pause().resume();
		assertEquals((gold - 50) + "金币", ((TextView) main.get().findViewById(R.id.wodejingbi)).getText().toString());
		assertEquals(String.valueOf(gold - 50), gold("13800000033"));
	}

	@Test
	public void tooLittleGoldLeadsToTheDailyTasks() {
		ActivityController<MainActivity> main = home("13800000032");
		CengJobEatDetails details = tapPhone(jobs(main.get()));
		assertEquals("好可惜哦，金币不足50赶紧去做任务吧！", asked());
		ShadowDialog.getLatestDialog().findViewById(R.id.boda).performClick();
		assertEquals(TheDailyTask.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
		// The server balance is still 20, so accepting the low-gold dialog charges nothing.
		assertEquals("20", gold("13800000032"));
	}
}
