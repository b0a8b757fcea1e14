/*
 * Exercises the profile screen under Robolectric against the local backend, both for the logged-in
 * user's own profile and for other seed users' profiles. Most tests start from the home screen
 * through AppTestSupport.home. Further screens are opened with opens(), which takes the intent the
 * previous screen started and builds it while the HTTP queue is stopped. Helpers read text views,
 * find pages of the profile's pager by fragment type, and hand back a picture from the photo
 * picker. Outcomes are checked both on screen and in the user record that the app keeps in
 * CenMeSharedStore under "cengmeetuserinfo".
 */
package com.norvivex.cengme;

import static com.norvivex.cengme.AppTestSupport.home;
import static com.norvivex.cengme.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dravovo.camerasdk.PhotoPickActivity;
import com.norvivex.cengme.activity.AlertDialog;
import com.norvivex.cengme.activity.BuyStamps;
import com.norvivex.cengme.activity.ChatActivity;
import com.norvivex.cengme.activity.MainActivity;
import com.norvivex.cengme.activity.PersonalActivity;
import com.norvivex.cengme.activity.SecondLoginActivity;
import com.norvivex.cengme.activity.SelectRecordOfFormalSchoolingAlter;
import com.norvivex.cengme.activity.SelectSchoolYearAlter;
import com.norvivex.cengme.activity.SendALoveLetter;
import com.norvivex.cengme.activity.WriteNichen;
import com.norvivex.cengme.alldialog.EveryDayMoneyDialog;
import com.norvivex.cengme.alldialog.PayPhoneDialog;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.Questioninfo;
import com.norvivex.cengme.fragment.FAQsFragment;
import com.norvivex.cengme.fragment.PersonalData;
import com.norvivex.cengme.fragment.PhotoAlbumActivity;
import com.norvivex.cengme.srh.util.AudioUtil.TalkNetManager;
import com.norvivex.cengme.utils.CenMeSharedStore;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** PersonalActivity: my own profile (edits) and another user's (friend, chat, gold, Q&A). Users 21-24 of the seed, and the seed's user 5 (no gold, no nickname yet). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Before
	public void start() throws Exception {
		AppTestSupport.backend();
	}

	/** the screen that `from` started, set up with the replies held until it is up (see HomePageTest.opens) */
	static <T extends Activity> ActivityController<T> opens(Activity from, Class<T> screen) {
		Intent started = shadowOf(from).getNextStartedActivity();
		// Maps "nothing started" to null, so a missing start fails this assertEquals with both
		// names shown instead of throwing.
		assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
		// With the queue stopped, no reply is handled until setup() has taken the screen to
		// resumed; starting the queue again releases the replies, and idle(300) gives them time to
		// land.
		CengMeApplication.getHttpQueue().stop();
		ActivityController<T> c = Robolectric.buildActivity(screen, started).setup();
		CengMeApplication.getHttpQueue().start();
		AppTestSupport.idle(300);
		return c;
	}

	/** another user's profile, opened as the home page's lists open it (extra id), once their data is in */
	static PersonalActivity profile(Activity from, int id, String name) {
		from.startActivity(new Intent(from, PersonalActivity.class).putExtra("id", String.valueOf(id)));
		PersonalActivity p = opens(from, PersonalActivity.class).get();
		// The nickname is filled only once the user's data arrives, so it serves as the sign that
		// loading is done.
		waitFor("the profile of " + name, () -> name.equals(text(p, R.id.nickname)));
		return p;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static <T extends Fragment> T page(PersonalActivity p, Class<T> type) {
		// Returns the first fragment of the wanted type that the support manager holds; the
		// AssertionError makes the test fail, rather than error, when that page has not been made
		// yet.
		for (Fragment f : p.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	@Test
	public void editingMyProfileShowsOnTheProfileAndInTheDrawer() {
		ActivityController<MainActivity> main = home("13800000021");
		main.get().findViewById(R.id.inpersonalcenter).performClick();
		ActivityController<PersonalActivity> mine = opens(main.get(), PersonalActivity.class);
		PersonalActivity me = mine.get();
		assertEquals("阿梅", text(me, R.id.nickname));
		assertFalse(me.findViewById(R.id.textanniu).isShown()); // no 发消息 to myself
		assertEquals(View.GONE, me.findViewById(R.id.btbuju).getVisibility());
		// ziliao brings up the PersonalData page, and 200 ms lets it be built before getView is
		// read.
		me.findViewById(R.id.ziliao).performClick();
		AppTestSupport.idle(200);
		View data = page(me, PersonalData.class).getView();
		assertEquals("阿梅", text(data, R.id.name));
		assertEquals("大学本科", text(data, R.id.xueli));

		// nickname → WriteNichen → Update.Guests
		data.findViewById(R.id.rl_lnichen).performClick();
		WriteNichen write = opens(me, WriteNichen.class).get();
		((EditText) write.findViewById(R.id.ed_text)).setText("梅子");
		write.findViewById(R.id.title_right_text).performClick();
		waitFor("the nickname saved", write::isFinishing);
		// The data page updates at once, while the profile header and the drawer refresh only on
		// resume, which is why the pause().resume() calls come before their checks.
		assertEquals("梅子", text(data, R.id.name));
		mine.pause().resume();
		assertEquals("梅子", text(me, R.id.nickname));
		main.pause().resume();
		assertEquals("梅子", text(main.get(), R.id.sliding_sy_name));

		// education row → SelectRecordOfFormalSchoolingAlter (the list has a header row)
		data.findViewById(R.id.rl_xueli).performClick();
		SelectRecordOfFormalSchoolingAlter alter = opens(me, SelectRecordOfFormalSchoolingAlter.class).get();
		ListView list = (ListView) alter.findViewById(R.id.reg_city_listview);
		// Position 2 saves grade ID 1, as checked after the fresh login, because the header takes
		// position 0.
		list.performItemClick(null, 2, 2);
		waitFor("the education saved", alter::isFinishing);
		assertEquals("硕士研究生", text(data, R.id.xueli));
		// entrance year row → SelectSchoolYearAlter
		data.findViewById(R.id.rl_ruxuenian).performClick();
		SelectSchoolYearAlter year = opens(me, SelectSchoolYearAlter.class).get();
		((ListView) year.findViewById(R.id.reg_city_listview)).performItemClick(null, 3, 3);
		waitFor("the year saved", year::isFinishing);
		assertEquals("2014年入学", text(data, R.id.ruxuenian));
		mine.pause().resume();
		assertEquals("北京大学", text(me, R.id.xuexiao));
		// height row → WriteNichen, confirmed with the field left empty: it asks for a number and sends nothing
		data.findViewById(R.id.rl_height).performClick();
		WriteNichen height = opens(me, WriteNichen.class).get();
		ShadowToast.reset();
		height.findViewById(R.id.title_right_text).performClick();
		AppTestSupport.idle(300);
		assertEquals("请输入数字", ShadowToast.getTextOfLatestToast());
		assertFalse(height.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // no loading dialog left up

		// both kept by the server
		SecondLoginActivity login = Robolectric.buildActivity(SecondLoginActivity.class).setup().get();
		// A fresh login loads the user record from the server, so the values below show what the
		// server stored rather than what the edited screens show.
		LoginTest.logIn(login, "13800000021", "123456");
		CengMeUser saved = (CengMeUser) CenMeSharedStore.getObject(login, "cengmeetuserinfo");
		assertEquals("梅子", saved.getGuestName());
		assertEquals(1, saved.getGradeID().intValue());
		assertEquals("Jan 01, 2014 12:00:00 AM", saved.getEntranceTime());
	}

	/** the camera stand-in's picture handed back to the screen that asked for it */
	private static void pick(Activity from) {
		// The picker is built from the for-result intent, and its result code and intent are
		// handed back to the asking screen by hand.
		ShadowActivity.IntentForResult pick = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(PhotoPickActivity.class.getName(), pick.intent.getComponent().getClassName());
		Activity picker = Robolectric.buildActivity(PhotoPickActivity.class, pick.intent).setup().get();
		shadowOf(from).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void aNewAvatarAndAnAlbumPictureOnMyProfile() {
		MainActivity main = home("13800000021").get();
		main.findViewById(R.id.inpersonalcenter).performClick();
		PersonalActivity me = opens(main, PersonalActivity.class).get();
		// The old path must not be null here, or the equals check in the wait would throw.
		String old = ((CengMeUser) CenMeSharedStore.getObject(me, "cengmeetuserinfo")).getHeadPicPath();
		me.findViewById(R.id.photo).performClick();
		pick(me);
		waitFor("the avatar (state 0)", () -> !old.equals(((CengMeUser) CenMeSharedStore.getObject(me, "cengmeetuserinfo")).getHeadPicPath()));

		((ViewPager) me.findViewById(R.id.viewpager)).setCurrentItem(3);
		AppTestSupport.idle(300);
		GridView album = (GridView) page(me, PhotoAlbumActivity.class).getView().findViewById(R.id.photoalbum_grid);
		// The album starts empty, so a count of 1 means that the upload arrived.
		assertEquals(0, album.getAdapter().getCount());
		page(me, PhotoAlbumActivity.class).getView().findViewById(R.id.photoalbum_upload).performClick();
		pick(me);
		waitFor("the album picture (state 4)", () -> album.getAdapter().getCount() == 1);
	}

	@Test
	public void addingAFriendTurnsTheProfileToChat() {
		MainActivity main = home("13800000022").get();
		PersonalActivity p = profile(main, 23, "穷光蛋");
		// Not yet friends: the add button shows and the chat button is hidden.
		assertEquals(View.VISIBLE, p.findViewById(R.id.person_jiahaoyou).getVisibility());
		assertEquals(View.GONE, p.findViewById(R.id.textanniu).getVisibility());

		Dialog before = ShadowDialog.getLatestDialog();
		p.findViewById(R.id.person_jiahaoyou).performClick();
		// the progress closes on the server's "新增成功!" for the RelationshipInfo row
		waitFor("the RelationshipInfo row", () -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("发送请求成功，等待对方验证", ShadowToast.getTextOfLatestToast());

		// a second tap: the AlertDialog activity answers
		p.findViewById(R.id.person_jiahaoyou).performClick();
		waitFor("the answer", () -> shadowOf(p).peekNextStartedActivity() != null);
		// The AlertDialog activity that the second tap starts carries the refusal text.
		assertEquals("此用户已是你的好友", text(opens(p, AlertDialog.class).get(), R.id.alertdialog_msg));

		// the profile again: a friend, so chat instead of add
		PersonalActivity again = profile(main, 23, "穷光蛋");
		// A friend's profile hides the add button, and its chat button starts ChatActivity with
		// the friend's phone number as userId.
		assertEquals(View.GONE, again.findViewById(R.id.person_jiahaoyou).getVisibility());
		again.findViewById(R.id.textanniu).performClick();
		assertEquals("13800000023", opens(again, ChatActivity.class).get().getIntent().getStringExtra("userId"));
	}

	/** another user's profile: the ID shown is theirs (their invite code), and the album tab (相册) turns the pager to their album */
	@Test
	public void anotherUsersProfileShowsTheirIdAndTheAlbumTabShowsTheAlbum() {
		PersonalActivity p = profile(home("13800000022").get(), 23, "穷光蛋");
		assertEquals("ID:366711", text(p, R.id.tv_id)); // (23 + 126329) * 3 - 12345; the viewer's own (22) is 366708
		p.findViewById(R.id.xiangce).performClick();
		// The album tab only turns the pager; page 3 is the same album page used in
		// aNewAvatarAndAnAlbumPictureOnMyProfile.
		assertEquals(3, ((ViewPager) p.findViewById(R.id.viewpager)).getCurrentItem());
	}

	/** another user's data that comes after a tap on 动态 (the 资料 page is made by then), and after a profile has closed */
	@Test
	public void anotherUsersDataThatComesLateShowsOrIsDropped() {
		MainActivity main = home("13800000022").get();
		List<Runnable> load = new ArrayList<>();
		// The queued executor holds the AsyncTask work of both profiles until load runs, so the
		// first profile's data arrives after the tap on dongtai has built the data page.
		ShadowPausedAsyncTask.overrideExecutor(load::add); // their data waits
		main.startActivity(new Intent(main, PersonalActivity.class).putExtra("id", "23"));
		PersonalActivity p = opens(main, PersonalActivity.class).get();
		p.findViewById(R.id.dongtai).performClick();
		main.startActivity(new Intent(main, PersonalActivity.class).putExtra("id", "23"));
		// The second profile is torn down while its data is still queued; running the queue
		// afterwards must not break the first profile's data from showing.
		opens(main, PersonalActivity.class).pause().stop().destroy();
		// The normal executor is restored before the queued work runs, so any tasks it starts run
		// at once.
		ShadowPausedAsyncTask.reset();
		load.forEach(Runnable::run);
		waitFor("their data", () -> "穷光蛋".equals(text(p, R.id.nickname)));
	}

	/** taps the button of a ColorDialog that shows this text */
	private static void press(Dialog dialog, String label) {
		ArrayList<View> found = new ArrayList<>();
		// Collects every view in the dialog whose text matches the label; taking the first one
		// assumes the label appears once, and an absent label throws IndexOutOfBoundsException.
		dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	@Test
	public void theLetterButtonOnALoveLetterCardOpensSendALoveLetterOrBuyStamps() {
		MainActivity main = home("13800000022").get();
		// the love-letter cards open the profile with isqingshuwang=1
		main.startActivity(new Intent(main, PersonalActivity.class).putExtra("id", "24").putExtra("isqingshuwang", 1));
		PersonalActivity p = opens(main, PersonalActivity.class).get();
		waitFor("the profile", () -> "富婆".equals(text(p, R.id.nickname)));
		p.findViewById(R.id.person_jiahaoyou).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog shows the viewer's stamp count before offering the letter.
		assertTrue(AppTestSupport.texts(dialog.getWindow().getDecorView()).contains("你有1张邮票"));
		// On this dialog the 取消 button leads to writing the letter; the id extra is passed on as
		// an int, although the profile itself received it as a string.
		press(dialog, "取消");
		Intent letter = shadowOf(p).getNextStartedActivityForResult().intent;
		assertEquals(SendALoveLetter.class.getName(), letter.getComponent().getClassName());
		assertEquals(24, letter.getIntExtra("id", 0));
		assertEquals("富婆", letter.getStringExtra("name"));

		p.findViewById(R.id.person_jiahaoyou).performClick();
		// The 删除 button leads to buying stamps, started without asking for a result.
		press(ShadowDialog.getLatestDialog(), "删除");
		assertEquals(BuyStamps.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
	}

	/** taps the gold on a profile and reads the dialog (or null when none comes) */
	private static String steal(MainActivity main, int id, String name) {
		PersonalActivity p = profile(main, id, name);
		// A new dialog means the server answered; a toast alone means the client refused. Callers
		// reset toasts first, or an old toast would end the wait at once.
		Dialog before = ShadowDialog.getLatestDialog();
		p.findViewById(R.id.dianjibodong).performClick();
		waitFor("the outcome", () -> ShadowDialog.getLatestDialog() != before || ShadowToast.getLatestToast() != null);
		if (ShadowDialog.getLatestDialog() == before) {
			return null;
		}
		// The cast requires the new dialog to be the gold dialog; its button is pressed so the
		// dialog does not stay over the next profile.
		EveryDayMoneyDialog dialog = (EveryDayMoneyDialog) ShadowDialog.getLatestDialog();
		String outcome = ((TextView) dialog.findViewById(R.id.qiandao)).getText().toString();
		dialog.findViewById(R.id.btn).performClick();
		return outcome;
	}

	private static String gold(Activity a) {
		// The gold count is stored as a string, so the tests compare it with text.
		return ((CengMeUser) CenMeSharedStore.getObject(a, "cengmeetuserinfo")).getGoldNum();
	}

	@Test
	public void stealingGoldFromARicherUserWorksOnceADay() {
		MainActivity main = home("13800000021").get();
		ShadowToast.reset();
		// 40 against 200: a tenth of my 40
		assertEquals("真是幸运啊，被你偷到了4金币", steal(main, 24, "富婆"));
		// 40 plus the 4 stolen gives 44 in the stored record.
		assertEquals("44", gold(main));
		// the day's ActionLog row locks a second try
		assertEquals("小金库已经上锁，不要白费力气了", steal(main, 24, "富婆"));
		// The locked try takes nothing, so the stored gold is unchanged.
		assertEquals("44", gold(main));
	}

	@Test
	public void stealOutcomesFollowBothUsersGold() {
		MainActivity main = home("13800000022").get();
		ShadowToast.reset();
		// 20 against a poorer 5: a tenth of their 5 (at least 1) goes to them
		assertEquals("偷鸡不成蚀把米，你被扣了1金币", steal(main, 23, "穷光蛋"));
		// 5 / 10 gives 0, so the minimum of 1 applies, and 20 - 1 = 19.
		assertEquals("19", gold(main));
		// User 5 has no gold, so the viewer's 19 is unchanged.
		assertEquals("他的金库已经空了，你白来了", steal(main, 5, "未设置"));
		assertEquals("19", gold(main));

		// with 10 gold or less the client does not try
		MainActivity poor = home("13800000023").get();
		ShadowToast.reset();
		// User 23 has 10 gold or fewer, so no dialog comes, steal returns null, and the toast
		// gives the reason.
		assertEquals(null, steal(poor, 24, "富婆"));
		assertEquals("金币数量少于10个 不能偷金币", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void askingAndPeepingEndUnpaidUnlessAlipayPays() {
		MainActivity main = home("13800000022").get();
		PersonalActivity p = profile(main, 24, "富婆");
		FAQsFragment faq = page(p, FAQsFragment.class);
		ListView list = (ListView) faq.getView().findViewById(R.id.listview);
		waitFor("their Q&A", () -> list.getAdapter().getCount() > 0);
		// Their Q&A starts with exactly one answered entry.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("每天签到", ((Questioninfo) list.getAdapter().getItem(0)).getAnswer());

		ShadowToast.reset();
		((EditText) faq.getView().findViewById(R.id.problem_content)).setText("怎么偷金币？");
		faq.getView().findViewById(R.id.problem_btn).performClick();
		waitFor("the payment", () -> ShadowToast.getLatestToast() != null);
		// With no preset result, the payment comes back cancelled.
		assertEquals("已取消", ShadowToast.getTextOfLatestToast());
		try {
			// Status 9000 is treated as paid; the finally block clears the preset so that later
			// payments come back cancelled even if an assertion fails.
			PayTask.setResultForTest("resultStatus={9000};memo={};result={}");
			ShadowToast.reset();
			faq.getView().findViewById(R.id.problem_btn).performClick();
			waitFor("the payment", () -> ShadowToast.getLatestToast() != null);
			assertEquals("付款成功", ShadowToast.getTextOfLatestToast());
		} finally {
			PayTask.setResultForTest(null);
		}
		// peeping at their answer: the same payment, refused by default
		ShadowToast.reset();
		// answer_speak on a row opens a PayPhoneDialog whose boda button starts the same payment.
		list.getAdapter().getView(0, null, list).findViewById(R.id.answer_speak).performClick();
		waitFor("the peep dialog", () -> ShadowDialog.getLatestDialog() instanceof PayPhoneDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.boda).performClick();
		waitFor("the payment", () -> ShadowToast.getLatestToast() != null);
		assertEquals("已取消", ShadowToast.getTextOfLatestToast());

		// unpaid questions are not shown: their Q&A still holds the one answer
		PersonalActivity again = profile(main, 24, "富婆");
		ListView list2 = (ListView) page(again, FAQsFragment.class).getView().findViewById(R.id.listview);
		waitFor("their Q&A", () -> list2.getAdapter().getCount() > 0);
		// A freshly opened profile loads from the server again, so the count shows what was
		// stored.
		assertEquals(1, list2.getAdapter().getCount());
	}

	/** holds the Q&A's record button while the microphone "records" (Robolectric's MediaRecorder writes no file) */
	private static void record(FAQsFragment faq) throws Exception {
		View speak = faq.getView().findViewById(R.id.btn_faq_speak);
		long t = SystemClock.uptimeMillis();
		// The touch down starts recording; the hold lasts from t to t + 2000, matching the two
		// seconds the looper is advanced below.
		speak.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// The record file is read by reflection through the fragment's talk field so that the test
		// can put bytes into it before the touch up sends it.
		Field talk = FAQsFragment.class.getDeclaredField("talk");
		talk.setAccessible(true);
		Field file = TalkNetManager.class.getDeclaredField("recordFile");
		file.setAccessible(true);
		Files.write(((File) file.get(talk.get(faq))).toPath(), new byte[] {'#', '!', 'A', 'M', 'R'});
		// Advancing the looper by two seconds lets the recording's per-second counter run before
		// release.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		speak.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void aVoiceAnswerToMyQuestionShowsInMyQA() throws Exception {
		MainActivity main = home("13800000021").get();
		main.findViewById(R.id.inpersonalcenter).performClick();
		FAQsFragment faq = page(opens(main, PersonalActivity.class).get(), FAQsFragment.class);
		ListView list = (ListView) faq.getView().findViewById(R.id.listview);
		waitFor("the questions put to me", () -> list.getAdapter().getCount() > 0);
		assertEquals("周末去哪玩？", ((Questioninfo) list.getAdapter().getItem(0)).getQuestion());
		list.performItemClick(null, 0, 0);
		// Tapping the question brings up the answer panel.
		assertEquals(View.VISIBLE, faq.getView().findViewById(R.id.huida).getVisibility());

		ShadowToast.reset();
		// a recording slid up to cancel first: its seconds are not counted in the answer's
		View speak = faq.getView().findViewById(R.id.btn_faq_speak);
		long t = SystemClock.uptimeMillis();
		speak.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Moving to y = -60 before release is what cancels this recording; the two seconds idled
		// meanwhile must not be added to the answer's length.
		speak.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 0, -60, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		speak.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 0, -60, 0));
		record(faq);
		waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
		assertEquals("回答问题成功", ShadowToast.getTextOfLatestToast());
		// my list shows it answered at once
		waitFor("the answered question", () -> ((Questioninfo) list.getAdapter().getItem(0)).getStatus() == 4);
		// a second answer is refused
		ShadowToast.reset();
		record(faq);
		waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
		assertEquals("已经回答过此问题!", ShadowToast.getTextOfLatestToast());

		// seen by another user: the voice file and its seconds (PostVoice stored it)
		PersonalActivity other = profile(home("13800000022").get(), 21, text(main, R.id.sliding_sy_name));
		ListView theirs = (ListView) page(other, FAQsFragment.class).getView().findViewById(R.id.listview);
		waitFor("my Q&A", () -> theirs.getAdapter().getCount() > 0);
		String voice = ((Questioninfo) theirs.getAdapter().getItem(0)).getDescription();
		// The description holds the seconds, a backquote, the file name ending in .amr, and a
		// comma; the 3 comes from the record() hold only, not from the cancelled try.
		assertTrue(voice, voice.matches("3`.+\\.amr,")); // held 2 seconds: counted at the press and each second after
	}
}
