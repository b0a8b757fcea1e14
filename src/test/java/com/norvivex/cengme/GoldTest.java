/*
 * Robolectric tests of the ways to earn gold: check-in, red packet, student card, invitations, the
 * gold house articles, the newbie school, adding nearby friends and the first-login reward, for
 * users 51 to 54. Each test logs in through home() and opens each next screen with opens(), which
 * holds the HTTP queue while the screen is set up and then lets the replies in. Task rows are read
 * by binding a fresh holder from the RecyclerView's adapter instead of using its visible children.
 * Gold is read from the user object saved under "cengmeetuserinfo", so a new home() shows what the
 * server now holds.
 */
package com.norvivex.cengme;

import static com.norvivex.cengme.AppTestSupport.texts;
import static com.norvivex.cengme.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovo.camerasdk.PhotoPickActivity;
import com.norvivex.cengme.activity.DazhuanPang;
import com.norvivex.cengme.activity.FirstLogin;
import com.norvivex.cengme.activity.GameActivity;
import com.norvivex.cengme.activity.MainActivity;
import com.norvivex.cengme.activity.MoreTask;
import com.norvivex.cengme.activity.RoundFriendActivity;
import com.norvivex.cengme.activity.SayALittleActivity;
import com.norvivex.cengme.activity.SecondLoginActivity;
import com.norvivex.cengme.activity.TheDailyTask;
import com.norvivex.cengme.activity.TheNewSchool;
import com.norvivex.cengme.activity.TheTextActivity;
import com.norvivex.cengme.activity.WebViewTask;
import com.norvivex.cengme.alldialog.EveryDayMoneyDialog;
import com.norvivex.cengme.alldialog.OpenRedPacketDialog;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Earning gold: the daily tasks, the gold house, the newbie school, the first-login gold. Users 51-54. */
@RunWith(RobolectricTestRunner.class)
public class GoldTest {

	@Before
	public void start() throws Exception {
		AppTestSupport.backend();
		// Forgets dialogs from earlier tests, so getLatestDialog only sees this test's dialogs and
		// can be checked for null.
		ShadowDialog.reset();
	}

	/** logs in from the launcher and opens the home page that login starts */
	private static MainActivity home(String phone) {
		return AppTestSupport.home(phone).get();
	}

	/** the screen a tap started, set up with the replies held until it is up (as HomePageTest.opens) */
	private static <T extends Activity> T opens(Activity from, Class<T> screen) {
		Intent started = shadowOf(from).getNextStartedActivity();
		// A null intent becomes a null class name, so the assertion fails with a message instead
		// of a NullPointerException.
		assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
		// Replies wait while the screen is set up, as its first frame comes before any reply; the
		// queue is started again right after, and idle(500) lets the replies land.
		CengMeApplication.getHttpQueue().stop();
		T a = Robolectric.buildActivity(screen, started).setup().get();
		CengMeApplication.getHttpQueue().start();
		AppTestSupport.idle(500);
		return a;
	}

	/** a task row's button (RecyclerAdapter's text_id), bound afresh from the screen's adapter */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static TextView task(TheDailyTask daily, int row) {
		RecyclerView list = (RecyclerView) daily.findViewById(R.id.recyclerview);
		RecyclerView.Adapter adapter = list.getAdapter();
		// The holder is made for the row's own view type, so that binding fits the row.
		RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(row));
		adapter.bindViewHolder(holder, row);
		// Because each call binds a new holder, the text follows the adapter's current data even
		// for rows that are not on screen.
		return (TextView) holder.itemView.findViewById(R.id.text_id);
	}

	/** one holder of the task list, bound to these rows in turn, as the list reuses its holders after a task changes it */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static View rebound(TheDailyTask daily, int... rows) {
		RecyclerView list = (RecyclerView) daily.findViewById(R.id.recyclerview);
		RecyclerView.Adapter adapter = list.getAdapter();
		RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(rows[0]));
		for (int row : rows) {
			adapter.bindViewHolder(holder, row);
		}
		return holder.itemView;
	}

	private static String state(TheDailyTask daily, int row) {
		return task(daily, row).getText().toString();
	}

	private static TheDailyTask dailyTask(MainActivity main) {
		main.findViewById(R.id.right_back).performClick();
		return opens(main, TheDailyTask.class);
	}

	private static int gold(Activity a) {
		// getGoldNum is a string and is parsed as an int, e.g. "110" → 110.
		return Integer.parseInt(((CengMeUser) CenMeSharedStore.getObject(a, "cengmeetuserinfo")).getGoldNum());
	}

	private static List<String> dialogTexts() {
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	@Test
	public void checkInTaskIsDoneOnceADay() {
		TheDailyTask daily = dailyTask(home("13800000051"));
		// an old check-in in ActionLog does not count for today
		assertEquals("签到", state(daily, 1));
		assertEquals(100, gold(daily));

		task(daily, 1).performClick();
		waitFor("the check-in dialog", () -> ShadowDialog.getLatestDialog() instanceof EveryDayMoneyDialog);
		assertTrue(dialogTexts().contains("签到成功，恭喜获得10金币"));
		// The dialog's button closes it, and the row shows it as done.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn).performClick();
		assertEquals("已签到", state(daily, 1));
		// 100 plus the 10 from the check-in gives 110.
		assertEquals(110, gold(daily));

		// the server's day: the task is done when the screen opens again, and a second check-in is refused
		MainActivity again = home("13800000051");
		assertEquals("110金币", ((TextView) again.findViewById(R.id.wodejingbi)).getText().toString());
		TheDailyTask second = dailyTask(again);
		assertEquals("已签到", state(second, 1));
		ShadowDialog.reset();
		// Calls the check-in directly, past the row's state, so the server itself must refuse it:
		// no dialog appears.
		second.dailycheck();
		AppTestSupport.idle(500);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("110金币", ((TextView) home("13800000051").findViewById(R.id.wodejingbi)).getText().toString());
	}

	@Test
	public void redPacketGivesAnAmountOnceADay() {
		TheDailyTask daily = dailyTask(home("13800000052"));
		// Row 4 is the red packet, which starts at 40 gold.
		assertEquals("领取", state(daily, 4));
		task(daily, 4).performClick();
		waitFor("the red packet", () -> ShadowDialog.getLatestDialog() instanceof OpenRedPacketDialog);
		// The unopened packet; its button opens it, after which the latest dialog shows the
		// amount.
		Dialog closed = ShadowDialog.getLatestDialog();
		assertTrue(dialogTexts().contains("立即拆开"));
		closed.findViewById(R.id.btn).performClick();
		List<String> opened = dialogTexts();
		assertEquals("恭喜你获得", opened.get(0));
		// "17金币" gives 17.
		int amount = Integer.parseInt(opened.get(1).replace("金币", ""));
		assertTrue("1 to 30 gold (SystemSettingInfo 502): " + amount, amount >= 1 && amount <= 30);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn).performClick();
		assertEquals("已领取", state(daily, 4));
		assertEquals(40 + amount, gold(daily));

		// the same day: taken already, found in ActionLog; a second tap gives nothing
		TheDailyTask second = dailyTask(home("13800000052"));
		assertEquals(40 + amount, gold(second));
		assertEquals("已领取", state(second, 4));
		ShadowDialog.reset();
		task(second, 4).performClick();
		// Waits long enough for any reply before checking that no dialog came.
		AppTestSupport.idle(800);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(40 + amount, gold(home("13800000052")));
	}

	@Test
	public void goldHouseOpensAnArticleAndForwardsIt() throws Exception {
		MainActivity main = home("13800000053");
		main.findViewById(R.id.Tasklayout).performClick();
		MoreTask house = opens(main, MoreTask.class);
		// the seeded categories but the games (ID 2), each a page of its articles
		ViewPager pager = (ViewPager) house.findViewById(R.id.moretaskviewpage);
		// The pager gets its adapter only once the categories have arrived.
		waitFor("the categories", () -> pager.getAdapter() != null);
		android.widget.Adapter tabs = ((android.widget.AdapterView<?>) house.findViewById(R.id.horizontanl)).getAdapter();
		for (int i = 0; i < 3; i++) {
			assertEquals(List.of("热门任务", "兼职资讯", "校园活动").get(i), texts(tabs.getView(i, null, null)).get(0));
		}
		// One page for each tab.
		assertEquals(tabs.getCount(), pager.getAdapter().getCount());
		Fragment first = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
		ListView articles = (ListView) first.getView().findViewById(R.id.gamelist);
		// Waits until more than two rows have loaded, so row 1 below is an article.
		waitFor("the articles", () -> articles.getAdapter().getCount() > 2);
		// newest first, each with the share gold of SystemSettingInfo 501
		View row = articles.getAdapter().getView(1, null, articles);
		assertTrue(texts(row).containsAll(List.of("分享文章也能赚钱", "20金币")));

		articles.performItemClick(row, 1, 1);
		WebViewTask web = opens(house, WebViewTask.class);
		String url = shadowOf((WebView) web.findViewById(R.id.taskweb)).getLastLoadedUrl();
		// The URL carries the article's nid 502 and the user id 53 of this login.
		assertEquals("http://cm.share-site.example:8004/shownews2.aspx?nid=502&uid=53", url);
		// The page is fetched over HTTP to check that the server serves the article as HTML.
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = page.getInputStream()) {
			assertTrue(page.getContentType().startsWith("text/html"));
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("把黄金屋的文章分享给朋友，就有金币奖励。"));
		}

		// 分享文章 → 转发到蜜坛: the BBS composer with the article
		web.findViewById(R.id.title_right_text).performClick();
		shadowOf(web.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.quxiao).performClick();
		Intent forward = shadowOf(web).getNextStartedActivity();
		assertEquals(SayALittleActivity.class.getName(), forward.getComponent().getClassName());
		// The article id matches the nid in the URL.
		assertEquals(502, forward.getIntExtra("articleid", -1));
		assertEquals(url, forward.getStringExtra("LinkUrl"));
	}

	@Test
	public void newbieSchoolOpensANoticesText() {
		MainActivity main = home("13800000053");
		main.findViewById(R.id.Tasklayout).performClick();
		MoreTask house = opens(main, MoreTask.class);
		house.findViewById(R.id.title_right_text).performClick();
		TheNewSchool school = opens(house, TheNewSchool.class);
		ListView notices = (ListView) school.findViewById(R.id.listview);
		waitFor("the notices", () -> notices.getAdapter().getCount() > 0);
		// the user agreement (Type -6) is left out
		List<String> titles = new java.util.ArrayList<>();
		// Collects the texts of every notice row in order.
		for (int i = 0; i < notices.getAdapter().getCount(); i++) {
			titles.addAll(texts(notices.getAdapter().getView(i, null, notices)));
		}
		assertFalse(titles.contains("用户协议"));
		// The index in this flat list is used as a row position, which only holds while each row
		// gives exactly one text.
		int at = titles.indexOf("怎样赚金币");
		notices.performItemClick(notices.getAdapter().getView(at, null, notices), at, at);
		TheTextActivity text = opens(school, TheTextActivity.class);
		assertEquals("每天签到、领红包、加好友，阅读并分享黄金屋的文章都能赚金币。",
				((TextView) text.findViewById(R.id.thetext_zhengwen)).getText().toString());
	}

	@Test
	public void roundFriendAddsFiveFriendsAndDoesTheTask() {
		TheDailyTask daily = dailyTask(home("13800000053"));
		// Row 0 is the nearby-friends task.
		assertEquals("去完成", state(daily, 0));
		task(daily, 0).performClick();
		RoundFriendActivity round = opens(daily, RoundFriendActivity.class);
		ListView users = (ListView) round.findViewById(R.id.roundlist);
		waitFor("five users", () -> users.getAdapter().getCount() == 5);
		ShadowToast.reset();
		round.findViewById(R.id.btn_add_friend).performClick();
		// The toast shows once the friend requests were sent.
		waitFor("the task row", () -> "发送请求成功，等待对方验证".equals(ShadowToast.getTextOfLatestToast()));
		// the task's ActionLog row: done today
		assertEquals("已完成", state(dailyTask(home("13800000053")), 0));
	}

	@Test
	public void firstLoginWithoutInviteCodeCreditsTheFirstLoginGoldOnce() {
		SecondLoginActivity login = Robolectric.buildActivity(SecondLoginActivity.class).setup().get();
		// logIn gives the intent that starts FirstLogin for this user, who has no name yet.
		FirstLogin first = Robolectric.buildActivity(FirstLogin.class, LoginTest.logIn(login, "13800000054", "123456")).setup().get();
		first.findViewById(R.id.random).performClick();
		ImageView avatar = (ImageView) first.findViewById(R.id.sliding_sy_touxiang);
		avatar.performClick();
		Intent pick = shadowOf(first).getNextStartedActivity();
		PhotoPickActivity picker = Robolectric.buildActivity(PhotoPickActivity.class, pick).setup().get();
		// The picker's result is handed back by hand, which starts the avatar upload.
		shadowOf(first).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		waitFor("the uploaded avatar", () -> avatar.getDrawable() != null);
		first.findViewById(R.id.nextButton).performClick();
		waitFor("MainActivity", () -> shadowOf(first).peekNextStartedActivity() != null);
		// The started MainActivity gets 3 in its "yes" extra.
		assertEquals(3, shadowOf(first).getNextStartedActivity().getIntExtra("yes", 0));
		// SystemSettingInfo 20: 50 gold, as the dialog says; naming again later gives nothing
		MainActivity main = home("13800000054");
		assertEquals("50金币", ((TextView) main.findViewById(R.id.wodejingbi)).getText().toString());
		// A second tap on next must not credit the reward again.
		first.findViewById(R.id.nextButton).performClick();
		waitFor("MainActivity", () -> shadowOf(first).peekNextStartedActivity() != null);
		// Still 50 after the second naming.
		assertEquals(50, gold(home("13800000054")));
	}

	@Test
	public void otherTasksUploadTheCardShareTheInviteCodeAndOpenTheWheel() {
		TheDailyTask daily = dailyTask(home("13800000052"));
		// the student card: picked, uploaded with state 1, then under review
		assertEquals("上传", state(daily, 2));
		task(daily, 2).performClick();
		Intent pick = shadowOf(daily).getNextStartedActivity();
		PhotoPickActivity picker = Robolectric.buildActivity(PhotoPickActivity.class, pick).setup().get();
		ShadowToast.reset();
		shadowOf(daily).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		waitFor("the review", () -> "学生证上传成功，请等待工作人员审核".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("审核中", state(daily, 2));
		// After a new login the card is saved as not yet checked.
		assertEquals(0, ((CengMeUser) CenMeSharedStore.getObject(home("13800000052"), "cengmeetuserinfo")).getStudentCardIsChecked());

		// the inviting row shows its second line, also in a holder that showed a row without one (防盗任务)
		List<String> inviting = texts(rebound(daily, 0, 3));
		assertTrue(inviting.toString(), inviting.containsAll(List.of("蹭蜜提供徒弟提现金额的", "20%")));

		// inviting: the share popup; WeChat gets the invite code of user 52, QQ has no client behind the stand-in
		task(daily, 3).performClick();
		shadowOf(daily.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.weixin).performClick();
		Intent chooser = shadowOf(daily).getNextStartedActivity();
		// The chooser wraps the actual send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The expected invite code for user 52 is worked out in the assertion itself.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("邀请码" + ((52 + 126329) * 3 - 12345)));
		task(daily, 3).performClick();
		shadowOf(daily.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.qq).performClick();
		// Sharing to QQ fails and a toast says so.
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

		// the lucky wheel
		task(daily, 5).performClick();
		opens(daily, DazhuanPang.class);
	}

	@Test
	public void gamesOpenInTheWebView() {
		MainActivity main = home("13800000053");
		main.findViewById(R.id.cos_game).performClick();
		GameActivity games = opens(main, GameActivity.class);
		ListView list = (ListView) games.findViewById(R.id.gamelist);
		waitFor("the games", () -> list.getAdapter().getCount() > 2);
		// type 2 articles, newest first, two to a row
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(List.of("跳一跳", "消消乐"), texts(row).subList(0, 2));
		// The second image in the row opens that game's page.
		row.findViewById(R.id.imageview2).performClick();
		WebViewTask web = opens(games, WebViewTask.class);
		assertEquals("http://app-host.example:8004/shownews2.aspx?nid=505&uid=53",
				shadowOf((WebView) web.findViewById(R.id.taskweb)).getLastLoadedUrl());
	}
}
