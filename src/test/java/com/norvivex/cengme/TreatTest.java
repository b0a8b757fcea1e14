package com.norvivex.cengme;

import static com.norvivex.cengme.AppTestSupport.texts;
import static com.norvivex.cengme.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvivex.cengme.activity.MainActivity;
import com.norvivex.cengme.activity.MyRelease;
import com.norvivex.cengme.activity.ReleasePostActivity;
import com.norvivex.cengme.activity.SecondLoginActivity;
import com.norvivex.cengme.activity.SelectCityWoney;
import com.norvivex.cengme.activity.SelectProvincesWoney;
import com.norvivex.cengme.activity.SelectSchoolWoney;
import com.norvivex.cengme.activity.WoneyWillActivity;
import com.norvivex.cengme.activity.XiangQingActivity;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.utils.CengmeetHttpUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Treat invitations (蜜会), from the home page's entry. 川哥 (41) and 川妹 (42) study at 四川大学; 大刘 (4) of 中山大学 has an invitation there. */
@RunWith(RobolectricTestRunner.class)
public class TreatTest {

	@Before
	public void start() throws Exception {
		AppTestSupport.backend();
	}

	/** logs in from the launcher and opens 蜜会 from the home page */
	static WoneyWillActivity treats(String phone) {
		SecondLoginActivity login = Robolectric.buildActivity(SecondLoginActivity.class).setup().get();
		Intent next = LoginTest.logIn(login, phone, "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		AppTestSupport.idle(300);
		main.findViewById(R.id.meetlayout).performClick();
		return opens(main, WoneyWillActivity.class);
	}

	/** the screens a test opened: closed at its end, so that their bus subscribers (XiangQingActivity's comment counts) leave with them */
	private static final List<ActivityController<?>> OPENED = new ArrayList<>();

	@After
	public void closeScreens() {
		OPENED.forEach(ActivityController::destroy);
		OPENED.clear();
	}

	/** the screen a tap started, its replies held until it is up (as HomePageTest.opens) */
	static <T extends Activity> T opens(Activity from, Class<T> screen) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
		CengMeApplication.getHttpQueue().stop();
		ActivityController<T> controller = Robolectric.buildActivity(screen, started).setup();
		OPENED.add(controller);
		T activity = controller.get();
		CengMeApplication.getHttpQueue().start();
		AppTestSupport.idle(300);
		return activity;
	}

	/** the texts of each row of a list, as its adapter makes them */
	static List<List<String>> rows(ListView list) {
		List<List<String>> out = new ArrayList<>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			out.add(texts(list.getAdapter().getView(i, null, list)));
		}
		return out;
	}

	/** waits for the row that shows a text, then taps it (rows that answer clicks themselves) or picks it (item clicks) */
	static void tapRow(ListView list, String text, boolean itemClick) {
		waitFor("a row with " + text, () -> rows(list).stream().anyMatch(r -> r.contains(text)));
		List<List<String>> rows = rows(list);
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).contains(text)) {
				View row = list.getAdapter().getView(i, null, list);
				if (itemClick) {
					list.performItemClick(row, i, list.getAdapter().getItemId(i));
				} else {
					row.performClick();
				}
				return;
			}
		}
	}

	static void waitRows(ListView list, String what, Predicate<List<String>> row) {
		waitFor(what, () -> rows(list).stream().anyMatch(row));
	}

	static String toast(String what) {
		waitFor(what, () -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	/** the list of a page of XiangQingActivity (sign-ups 0, comments 1) */
	static ListView page(XiangQingActivity details, int page) {
		ViewPager pager = (ViewPager) details.findViewById(R.id.vp_xiangqing);
		pager.setCurrentItem(page);
		AppTestSupport.idle(100);
		return (ListView) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView()
				.findViewById(R.id.lv_details_see_fragment);
	}

	@Test
	public void invitationIsPublishedSignedUpForAndCommented() throws Exception {
		// 川哥 publishes: an empty message is refused, then message, place, details and a day from the wheel
		WoneyWillActivity mine = treats("13800000041");
		mine.findViewById(R.id.btn_invitation).performClick();
		ReleasePostActivity release = opens(mine, ReleasePostActivity.class);
		ShadowToast.reset();
		release.findViewById(R.id.postRelease).performClick();
		assertEquals("请输入完整", ShadowToast.getTextOfLatestToast());
		((EditText) release.findViewById(R.id.et_theme)).setText("川大后街吃串串");
		((EditText) release.findViewById(R.id.et_adress)).setText("川大望江校区后街");
		((EditText) release.findViewById(R.id.et_explain)).setText("周日晚上六点");
		release.findViewById(R.id.txttime).performClick();
		AlertDialog wheel = ShadowAlertDialog.getLatestAlertDialog();
		wheel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.idle(50);
		String day = ((TextView) release.findViewById(R.id.txttime)).getText().toString();
		assertTrue(day, day.matches("\\d{4}-\\d{2}-\\d{2}"));
		ShadowToast.reset();
		release.findViewById(R.id.postRelease).performClick();
		assertEquals("新增成功!", toast("the publishing"));
		assertTrue(release.isFinishing());

		// 川妹 of the same school sees it, signs up and comments
		WoneyWillActivity hers = treats("13800000042");
		tapRow(list(hers, R.id.remen_listview), "川大后街吃串串", false);
		XiangQingActivity details = opens(hers, XiangQingActivity.class);
		assertEquals("川哥", ((TextView) details.findViewById(R.id.name)).getText().toString());
		ShadowToast.reset();
		details.findViewById(R.id.btn_comment).performClick();
		assertEquals("新增成功!", toast("the sign-up"));
		waitFor("the sign-up count", () -> ((TextView) details.findViewById(R.id.baomin)).getText().toString().equals("报名：1"));
		page(details, 1);
		details.findViewById(R.id.btn_comment).performClick();
		assertEquals(View.VISIBLE, details.findViewById(R.id.ll_edit).getVisibility());
		((EditText) details.findViewById(R.id.et_msg)).setText("算我一个");
		ShadowToast.reset();
		details.findViewById(R.id.btn_send_msg).performClick();
		assertEquals("新增成功!", toast("the comment"));
		waitFor("the comment count", () -> ((TextView) details.findViewById(R.id.pinglun)).getText().toString().equals("评论：1"));

		// 川哥 finds it under My invitations, with 川妹 under sign-ups and her comment
		mine = treats("13800000041");
		mine.findViewById(R.id.btn_my_invitation).performClick();
		MyRelease myRelease = opens(mine, MyRelease.class);
		waitRows(list(myRelease, R.id.listview), "my invitation", r -> r.contains("川大后街吃串串") && r.contains("报名：1") && r.contains("评论：1"));
		tapRow(list(myRelease, R.id.listview), "川大后街吃串串", false);
		XiangQingActivity own = opens(myRelease, XiangQingActivity.class);
		waitRows(page(own, 0), "the sign-up", r -> r.contains("川妹") && r.contains("[来自]四川大学"));
		waitRows(page(own, 1), "the comment", r -> r.contains("川妹") && r.contains("算我一个"));

		// 川妹 switches to 匿名 and comments again: the comment is sent under 匿名用户, as BBSDetails sends one
		View anonymous = details.findViewById(R.id.im_name);
		anonymous.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals("匿名发布评论", ((EditText) details.findViewById(R.id.et_msg)).getHint().toString());
		((EditText) details.findViewById(R.id.et_msg)).setText("几点集合");
		ShadowToast.reset();
		details.findViewById(R.id.btn_send_msg).performClick();
		assertEquals("新增成功!", toast("the anonymous comment"));
		JSONArray comments = new JSONObject(CengmeetHttpUtils.sendPostMessage("http://www.service-host.example:8004/cb-api.aspx?act=usrmgr.GetAllForSearch.TreatCommnetInfo"
				+ "&stringEqualKeys=TreatCommentMessage&stringEqualValues=" + URLEncoder.encode("几点集合", "UTF-8"), "utf-8")).getJSONObject("data").getJSONArray("TreatCommnetInfo");
		assertEquals("匿名用户", comments.getJSONObject(0).getString("NickName"));

		// another school, through province, city and school: 中山大学's invitation
		mine.findViewById(R.id.title_right_text).performClick();
		SelectProvincesWoney provinces = opens(mine, SelectProvincesWoney.class);
		tapRow(list(provinces, R.id.reg_province_listview), "广东", true);
		SelectCityWoney cities = opens(provinces, SelectCityWoney.class);
		tapRow(list(cities, R.id.reg_city_listview), "广州", true);
		SelectSchoolWoney schools = opens(cities, SelectSchoolWoney.class);
		tapRow(list(schools, R.id.reg_school_listview), "中山大学", true);
		assertEquals("中山大学", ((TextView) mine.findViewById(R.id.school)).getText().toString());
		ListView list = list(mine, R.id.remen_listview);
		waitFor("中山大学's invitations", () -> rows(list).stream().anyMatch(r -> r.contains("珠江边喝早茶，AA"))
				&& rows(list).stream().noneMatch(r -> r.contains("川大后街吃串串")));
	}

	@Test
	public void secondSignUpIsRefused() {
		WoneyWillActivity hers = treats("13800000042");
		tapRow(list(hers, R.id.remen_listview), "川大食堂火锅局", false);
		XiangQingActivity details = opens(hers, XiangQingActivity.class);
		ShadowToast.reset();
		details.findViewById(R.id.btn_comment).performClick();
		assertEquals("新增成功!", toast("the sign-up"));
		waitRows(page(details, 0), "the sign-up", r -> r.contains("川妹"));

		ShadowToast.reset();
		details.findViewById(R.id.btn_comment).performClick();
		assertEquals("你已经报名过了", toast("the refusal"));
		AppTestSupport.idle(300);
		assertEquals("报名：1", ((TextView) details.findViewById(R.id.baomin)).getText().toString());
		assertEquals(1, rows(page(details, 0)).stream().filter(r -> r.contains("川妹")).count());

		// the button answers again after a refusal
		ShadowToast.reset();
		details.findViewById(R.id.btn_comment).performClick();
		assertEquals("你已经报名过了", toast("the second refusal"));
	}

	/** draws the row that shows a text, then the other rows after it (as a scroll does), taps it and opens its details */
	static XiangQingActivity tapAfterOtherRows(Activity from, ListView list, String text) {
		waitRows(list, "a row with " + text, r -> r.contains(text));
		List<List<String>> rows = rows(list);
		int at = rows.indexOf(rows.stream().filter(r -> r.contains(text)).findFirst().get());
		View row = list.getAdapter().getView(at, null, list);
		for (int i = 0; i < rows.size(); i++) {
			if (i != at) {
				list.getAdapter().getView(i, null, list);
			}
		}
		row.performClick();
		return opens(from, XiangQingActivity.class);
	}

	/** 宁妹 (45) taps her 求带去吃烤鸭 after the other rows were drawn, in 热门 and under My invitations: its details show its own type and who it is for */
	@Test
	public void tappedInvitationShowsItsOwnTypeAfterOtherRowsWereDrawn() {
		WoneyWillActivity hers = treats("13800000045");
		XiangQingActivity details = tapAfterOtherRows(hers, list(hers, R.id.remen_listview), "求带去吃烤鸭");
		assertEquals("我蹭吃", ((TextView) details.findViewById(R.id.aazhi)).getText().toString());
		assertEquals("男生", ((TextView) details.findViewById(R.id.nannv)).getText().toString());

		hers.findViewById(R.id.btn_my_invitation).performClick();
		MyRelease myRelease = opens(hers, MyRelease.class);
		XiangQingActivity own = tapAfterOtherRows(myRelease, list(myRelease, R.id.listview), "求带去吃烤鸭");
		assertEquals("我蹭吃", ((TextView) own.findViewById(R.id.aazhi)).getText().toString());
		assertEquals("帅哥", ((TextView) own.findViewById(R.id.nannv)).getText().toString());
	}

	/** 宁哥 (44) taps 查看更多 under 热门 and goes back before the next page has come: its reply, arriving after, finds the list gone */
	@Test
	public void goingBackWhileMoreInvitationsLoadDoesNotCrash() {
		WoneyWillActivity his = treats("13800000044");
		ListView list = list(his, R.id.remen_listview);
		waitRows(list, "南京大学's invitations", r -> r.contains("求带去吃烤鸭"));
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick(); // the 查看更多 footer
		// back, in the same turn of the main looper, so that the reply can only arrive after ReMenFragment.onDestroy
		ActivityController<?> screen = OPENED.remove(OPENED.size() - 1);
		assertEquals(his, screen.get());
		screen.pause().stop().destroy();
		AppTestSupport.idle(1000);
	}
}
