package com.norvivex.cengme;

import static com.norvivex.cengme.AppTestSupport.texts;
import static com.norvivex.cengme.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravovo.camerasdk.PhotoPickActivity;
import com.norvivex.cengme.activity.BuyStamps;
import com.norvivex.cengme.activity.CengJobEat;
import com.norvivex.cengme.activity.GameActivity;
import com.norvivex.cengme.activity.LoveLetterActivity;
import com.norvivex.cengme.activity.LoveLetterMailbox;
import com.norvivex.cengme.activity.MainActivity;
import com.norvivex.cengme.activity.MoreTask;
import com.norvivex.cengme.activity.PersonalActivity;
import com.norvivex.cengme.activity.SecondLoginActivity;
import com.norvivex.cengme.activity.SettingActivitynew;
import com.norvivex.cengme.activity.SuggestionActivity;
import com.norvivex.cengme.activity.TheDailyTask;
import com.norvivex.cengme.activity.TheNewSchool;
import com.norvivex.cengme.activity.TheWallet;
import com.norvivex.cengme.activity.WBShareActivity;
import com.norvivex.cengme.activity.WebViewTask;
import com.norvivex.cengme.activity.WoneyWillActivity;
import com.norvivex.cengme.activity.WriteNichen;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.SystemSettingInfo;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.GlobalConstant;
import com.norvivex.cengme.utils.XListView;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity after login: the home page (HomePageFragment) and the left drawer (LeftMenuFragment). 13800000003 is this class's user. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	/**
	 * The account every test here logs in with; card texts such as 小红 and the profile id "3"
	 * belong to it.
	 */
	private static final String PHONE = "13800000003";

	@Before
	public void start() throws Exception {
		AppTestSupport.backend();
	}

	/** logs in from the launcher and opens the home page that login starts, once its replies are in */
	private static MainActivity home() {
		// home() gives a controller; the tests only need the activity it built.
		return AppTestSupport.home(PHONE).get();
	}

	/** like waitFor, but the clock moves on too (animations, Picasso's batches) */
	private static void waitTimed(String what, BooleanSupplier condition) {
		waitFor(what, () -> {
			// Each poll moves the main looper's clock by 50 ms, so a wait of many polls also lets
			// delayed posts and animations run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return condition.getAsBoolean();
		});
	}

	/**
	 * The screen a tap started, opened with its intent. On a device the screen's first frame comes before any reply;
	 * here the local server can answer during setup() (e.g. PersonalActivity's own profile, before its ViewPager made
	 * its fragments), so the replies are held until the screen is up, then let in.
	 */
	private static Intent opens(Activity from, Class<? extends Activity> screen) {
		// This consumes the recorded start, so the next call sees the start after it.
		Intent started = shadowOf(from).getNextStartedActivity();
		// The name is compared even when nothing started, so a missing start fails as
		// expected-vs-null rather than with a NullPointerException.
		assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
		// The queue is stopped before setup() and started only after it, so no reply reaches the
		// screen before its views and fragments exist.
		CengMeApplication.getHttpQueue().stop();
		Robolectric.buildActivity(screen, started).setup();
		CengMeApplication.getHttpQueue().start();
		// Gives the released replies time to land before the caller looks at the screen.
		AppTestSupport.idle(500);
		return started;
	}

	private static Intent tap(MainActivity main, int id, Class<? extends Activity> screen) {
		main.findViewById(id).performClick();
		return opens(main, screen);
	}

	/** ClickImageView answers touches, not clicks */
	private static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		// Down and up at the same instant and at (0, 0) make a tap with no movement.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static boolean fromPicasso(ImageView v) {
		// A view with no drawable, or with a placeholder set from a resource, is not counted as
		// loaded.
		return v.getDrawable() != null && v.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
	}

	@Test
	public void homePageShowsTheSeedAndTheUsersCard() {
		// touched by a finger, as on a phone: out of touch mode the list keeps a selection, and each picture that comes in scrolls back to it
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		MainActivity main = home();
		// three seeded pictures, the first two added again at the end for the loop
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpage);
		assertEquals(5, pager.getAdapter().getCount());
		pager.getChildAt(0).performClick();
		Intent web = opens(main, WebViewTask.class);
		assertEquals("http://www.app-server.example:8004/shownews2.aspx?nid=1", web.getStringExtra("LinkUrl"));

		// writers ranked by the letters they received (小蜜 3, 阿强 2, 小红 1), scrolled to the end:
		// getLoveLetters has no more writers past the top nine
		ListView list = (ListView) main.findViewById(R.id.homepagelist);
		// The map is keyed by adapter position, so rows seen again while scrolling overwrite
		// rather than repeat, and the values come out in list order.
		Map<Integer, List<String>> rows = new TreeMap<>();
		waitTimed("the list's end", () -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				rows.put(list.getFirstVisiblePosition() + i, texts(list.getChildAt(i)));
			}
			list.scrollListBy(200);
			// the list comes to rest after each move, as after a fling: at its end that asks for the next writers
			((XListView) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			// The last position is the footer; until it has been seen, getOrDefault gives an empty
			// list and the wait goes on.
			return rows.getOrDefault(list.getCount() - 1, List.of()).contains("没有更多了");
		});
		List<String> shown = new ArrayList<>();
		rows.values().forEach(shown::addAll);
		// Drops the texts above the ranking (pager, header). If 情书王 was never seen, indexOf gives
		// -1 and subList throws.
		shown = shown.subList(shown.indexOf("情书王"), shown.size());
		assertEquals(List.of("情书王", "收到情书：3", "收到情书：2", "收到情书：1"), shown.subList(0, 4));
		assertEquals("没有更多了", shown.get(shown.size() - 1));
		// Scrolls back until position 0 is shown again, so loveking is among the list's views when
		// it is touched.
		waitTimed("the list's top", () -> {
			list.scrollListBy(-200);
			return list.getFirstVisiblePosition() == 0;
		});
		touch(main.findViewById(R.id.loveking));
		// The 情书王 entry opens the profile of user id "1".
		assertEquals("1", opens(main, PersonalActivity.class).getStringExtra("id"));

		// the card: name, signature, gold, the unread letter to 小红
		assertEquals("小红", text(main, R.id.sliding_sy_name));
		assertEquals("喜欢看电影", text(main, R.id.jiaoyouxuanyan));
		assertEquals("你有1封新情书", text(main, R.id.youjianshu));

		// the avatar opens the drawer (it slides while frames are drawn)
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		main.findViewById(R.id.left_back).performClick();
		// 480x800 is just a surface to draw on: the drawer only moves as frames are drawn, so each
		// poll draws the whole window.
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		waitTimed("the drawer", () -> {
			main.getWindow().getDecorView().draw(canvas);
			return drawer.isDrawerOpen(GravityCompat.START);
		});
		// The drawer's menu shows this user's name once it is open.
		assertTrue(texts(main.findViewById(R.id.left_menu)).contains("小红"));
	}

	@Test
	public void everyEntryOpensItsScreen() {
		MainActivity main = home();
		tap(main, R.id.right_back, TheDailyTask.class);
		tap(main, R.id.Tasklayout, MoreTask.class);
		tap(main, R.id.Thewalletlayout, CengJobEat.class);
		tap(main, R.id.meetlayout, WoneyWillActivity.class);
		tap(main, R.id.more, LoveLetterActivity.class);

		// The signature on the card goes to WriteNichen as its "signature" extra.
		assertEquals("喜欢看电影", tap(main, R.id.jiaoyouxuanyan, WriteNichen.class).getStringExtra("signature"));
		tap(main, R.id.inset, SettingActivitynew.class);
		// The personal centre opens this class's user, id "3".
		assertEquals("3", tap(main, R.id.inpersonalcenter, PersonalActivity.class).getStringExtra("id"));
		tap(main, R.id.cos_day_tesk, TheNewSchool.class);
		tap(main, R.id.cos_love_mail, LoveLetterMailbox.class);
		tap(main, R.id.cos_stamp, BuyStamps.class);
		tap(main, R.id.cos_game, GameActivity.class);
		tap(main, R.id.myqianbao, TheWallet.class);
		tap(main, R.id.cos_opinion, SuggestionActivity.class);

		// share: no QQ client behind the Tencent stand-in; Weibo goes through WBShareActivity
		main.findViewById(R.id.fengxiangruanjian).performClick();
		PopupWindow share = shadowOf(main.getApplication()).getLatestPopupWindow();
		assertTrue(share.isShowing());
		// Cleared so the assertion below can only see the QQ share's toast.
		ShadowToast.reset();
		share.getContentView().findViewById(R.id.qq).performClick();
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		// The share popup is opened again for the Weibo choice.
		main.findViewById(R.id.fengxiangruanjian).performClick();
		shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.weibo).performClick();
		opens(main, WBShareActivity.class);
	}

	@Test
	public void checkInCreditsTheSettingOnceADay() {
		MainActivity main = home();
		int reward = 0;
		// The check-in reward is the setting with ID 31. If it is missing, reward stays 0 and the
		// assertion below fails.
		for (SystemSettingInfo s : CengMeApplication.Systeminfolist) {
			if (s.getID() == 31) {
				reward = Integer.parseInt(s.getValue());
			}
		}
		assertEquals(10, reward);
		String before = text(main, R.id.wodejingbi);
		// The card shows e.g. "120金币", which gives 120. Any other text makes parseInt throw.
		int gold = Integer.parseInt(before.replace("金币", ""));
		View checkIn = main.findViewById(R.id.dayqiandao);
		assertTrue(checkIn.isClickable());

		checkIn.performClick();
		// Any change of the gold text ends the wait; the exact total is checked next.
		waitFor("the check-in", () -> !text(main, R.id.wodejingbi).equals(before));
		assertEquals((gold + reward) + "金币", text(main, R.id.wodejingbi));
		// After a successful check-in the button no longer takes taps.
		assertFalse(checkIn.isClickable());

		// a second try the same day: the server refuses, the gold stays
		ShadowLog.clear();
		checkIn.performClick();
		waitFor("the refusal", () -> ShadowLog.getLogsForTag("abc").stream().anyMatch(l -> l.msg.contains("已签到")));
		// Gives a late update of the gold time to show before the text is checked again.
		AppTestSupport.idle(300);
		assertEquals((gold + reward) + "金币", text(main, R.id.wodejingbi));

		// logged in again: the server's gold, and the day's check-in found in ActionLog
		MainActivity again = home();
		assertEquals((gold + reward) + "金币", text(again, R.id.wodejingbi));
		// The button turns unclickable only after the ActionLog check answers, so it is waited
		// for.
		waitFor("the ActionLog check", () -> !again.findViewById(R.id.dayqiandao).isClickable());
	}

	@Test
	public void newAvatarIsUploadedAndShownOnTheCard() {
		MainActivity main = home();
		String old = ((CengMeUser) CenMeSharedStore.getObject(main, "cengmeetuserinfo")).getHeadPicPath();
		ImageView card = (ImageView) main.findViewById(R.id.sliding_sy_touxiang);
		ImageView title = (ImageView) main.findViewById(R.id.title_left);
		// Before the upload, the card does not show a picture loaded by Picasso.
		assertFalse(fromPicasso(card));

		// the camera stand-in hands back a blank picture
		card.performClick();
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(PhotoPickActivity.class.getName(), pick.intent.getComponent().getClassName());
		Activity picker = Robolectric.buildActivity(PhotoPickActivity.class, pick.intent).setup().get();
		// Hands the picker's result back to the home page, as the system would when the picker
		// finishes.
		shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

		// The stored user's head path changes once the upload's reply has been handled.
		waitFor("the upload", () -> !old.equals(((CengMeUser) CenMeSharedStore.getObject(main, "cengmeetuserinfo")).getHeadPicPath()));
		String uploaded = ((CengMeUser) CenMeSharedStore.getObject(main, "cengmeetuserinfo")).getHeadPicPath();
		// loaded from the server's new file on the card and on the home page
		waitTimed("the new avatar", () -> fromPicasso(card) && fromPicasso(title));

		// state=0 made it the user's head picture on the server
		SecondLoginActivity login = Robolectric.buildActivity(SecondLoginActivity.class).setup().get();
		LoginTest.logIn(login, PHONE, "123456");
		assertEquals(uploaded, ((CengMeUser) CenMeSharedStore.getObject(login, "cengmeetuserinfo")).getHeadPicPath());
		assertNotEquals(old, uploaded);
	}

	@Test
	public void logoutReturnsToTheLoginScreen() {
		MainActivity main = home();
		// A non-empty list keeps the loop at the end from passing with nothing checked.
		assertFalse(GlobalConstant.mList.isEmpty());
		// exit() ends with System.exit(0): refused here, so that the test JVM lives on
		SecurityManager before = System.getSecurityManager();
		// checkPermission is left empty so every other check passes; only the exit is refused.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// The status goes into the message so the catch below can check it was 0.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			main.findViewById(R.id.exit_app).performClick();
			fail("no System.exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restored in finally, so later tests run under the previous manager even when an
			// assertion here fails.
			System.setSecurityManager(before);
		}
		// The start of the login screen and the finishing of the activities happen before the exit
		// call that was refused.
		assertEquals(SecondLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
		for (Activity a : GlobalConstant.mList) {
			assertTrue(a.getClass().getSimpleName(), a.isFinishing());
		}
	}
}
