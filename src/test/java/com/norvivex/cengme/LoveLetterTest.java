package com.norvivex.cengme;

import static com.norvivex.cengme.AppTestSupport.texts;
import static com.norvivex.cengme.AppTestSupport.waitFor;
import static com.norvivex.cengme.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.norvivex.cengme.activity.BuyStamps;
import com.norvivex.cengme.activity.LoveLetterActivity;
import com.norvivex.cengme.activity.LoveLetterMailbox;
import com.norvivex.cengme.activity.MainActivity;
import com.norvivex.cengme.activity.PersonalActivity;
import com.norvivex.cengme.activity.ReceiveALoveLetterActivity;
import com.norvivex.cengme.activity.SecondLoginActivity;
import com.norvivex.cengme.activity.SelectCityWoney;
import com.norvivex.cengme.activity.SelectProvincesWoney;
import com.norvivex.cengme.activity.SelectSchoolWoney;
import com.norvivex.cengme.activity.SendALoveLetter;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Love letters and stamps. 写信人 13800000033 (男, 西南交通大学, one stamp) writes to 收信人 13800000034 (女, 西南交通大学, no gold);
 * 浙大女生 13800000035 (浙江大学, 150 gold, no stamps) has an unread letter from 写信人. (The home page ranks every user:
 * more seeded users would give its list a second page.)
 */
@RunWith(RobolectricTestRunner.class)
public class LoveLetterTest {

	@Before
	public void start() throws Exception {
		AppTestSupport.backend();
	}

	@After
	public void unpaid() {
		// After each test PayTask's test result is set back to null, so no later test inherits
		// one.
		PayTask.setResultForTest(null);
	}

	/** the screen that `from` started, set up with the replies held back until it is up */
	private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
		CengMeApplication.getHttpQueue().stop();
		ActivityController<T> c = Robolectric.buildActivity(screen, started).setup();
		CengMeApplication.getHttpQueue().start();
		return c;
	}

	private static <T extends Activity> T tap(MainActivity main, int id, Class<T> screen) {
		main.findViewById(id).performClick();
		return open(main, screen).get();
	}

	/** taps a row of an XListView: row 0 is its pull-to-refresh header */
	private static void tapRow(ListView list, int row) {
		// row is counted from the first letter; +1 skips the pull-to-refresh header, both for the
		// view and for the position.
		list.performItemClick(list.getAdapter().getView(row + 1, null, list), row + 1, 0);
	}

	/** taps the row that shows this text (the lists build a view for it, as the click handlers look into it) */
	private static void tapRow(ListView list, String text) {
		// The row may not be loaded yet, so the wait is on its text before the tap.
		waitFor(text + " in the list", () -> {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
					return true;
				}
			}
			return false;
		});
		// getView with no view to reuse builds a fresh row for the tap.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (texts(row).contains(text)) {
				list.performItemClick(row, i, 0);
				return;
			}
		}
	}

	/** taps the button of the latest dialog that shows this text */
	private static void tapInDialog(String text) {
		View button = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		button.performClick();
	}

	private static CengMeUser user(String phone) {
		SecondLoginActivity login = Robolectric.buildActivity(SecondLoginActivity.class).setup().get();
		LoginTest.logIn(login, phone, "123456");
		return (CengMeUser) CenMeSharedStore.getObject(login, "cengmeetuserinfo");
	}

	private static ActivityController<LoveLetterActivity> cards(MainActivity main, String name) {
		main.findViewById(R.id.more).performClick();
		ActivityController<LoveLetterActivity> letters = open(main, LoveLetterActivity.class);
		waitFor(name + "'s card", () -> texts(letters.get().findViewById(R.id.image_slide_panel)).contains(name));
		return letters;
	}

	private static ActivityController<LoveLetterMailbox> mailbox(MainActivity main) {
		main.findViewById(R.id.cos_love_mail).performClick();
		ActivityController<LoveLetterMailbox> box = open(main, LoveLetterMailbox.class);
		// A count above 2 is taken as the letters loaded.
		waitFor("the letters", () -> ((ListView) box.get().findViewById(R.id.lovelist)).getAdapter().getCount() > 2);
		return box;
	}

	/** the unread mark of the mailbox's first letter */
	private static boolean firstUnread(LoveLetterMailbox box) {
		ListView list = (ListView) box.findViewById(R.id.lovelist);
		// Position 1 is the first letter; 0 is the header.
		return list.getAdapter().getView(1, null, list).findViewById(R.id.lvdian).getVisibility() == View.VISIBLE;
	}

	@Test
	public void letterGoesFromAToBWhoOpensItAndAcceptsA() {
		// A finds B's card, the card leads to B's profile, write leads to the letter
		MainActivity a = AppTestSupport.home("13800000033").get();
		ActivityController<LoveLetterActivity> cards = cards(a, "收信人");
		LoveLetterActivity letters = cards.get();
		// The panel's first child is the card waited for in cards().
		View card = ((ViewGroup) letters.findViewById(R.id.image_slide_panel)).getChildAt(0);
		card.performClick();
		Intent profile = shadowOf(letters).getNextStartedActivity();
		assertEquals(PersonalActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("34", profile.getStringExtra("id"));
		letters.findViewById(R.id.card_left_btn).performClick();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你有1张邮票"));
		// The cancel-labelled button is the one that goes on to writing.
		tapInDialog(letters.getString(R.string.cancel));
		SendALoveLetter write = open(letters, SendALoveLetter.class).get();
		assertEquals("收信人", ((TextView) write.findViewById(R.id.othername)).getText().toString());

		// an empty letter is refused; a written one takes A's stamp
		ShadowToast.reset();
		write.findViewById(R.id.btnNegative).performClick();
		assertEquals("多少说点意思意思吧", ShadowToast.getTextOfLatestToast());
		((TextView) write.findViewById(R.id.edt1)).setText("图书馆三楼靠窗的那个位置，一直是你。");
		write.findViewById(R.id.btnNegative).performClick();
		waitFor("the letter to go", write::isFinishing);
		assertEquals("情书发送成功了，等着回信吧！", ShadowToast.getTextOfLatestToast());
		// The writing screen returns code 46 and the stamps left, here 0 of A's one.
		assertEquals(46, shadowOf(write).getResultCode());
		assertEquals(0, shadowOf(write).getResultIntent().getIntExtra("stamp", -1));

		// no stamp left: write leads to BuyStamps; back from buying 2, the dialog counts them
		cards.pause().resume();
		letters.findViewById(R.id.card_left_btn).performClick();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("没有邮票"));
		// With no stamp, the delete-labelled button leads to buying.
		tapInDialog(letters.getString(R.string.delete));
		BuyStamps buy = open(letters, BuyStamps.class).get();
		waitFor("the wallet", () -> ((TextView) buy.findViewById(R.id.wodejinbi)).getText().toString().matches("\\d+"));
		// One tap of add raises the count from 1 to 2.
		buy.findViewById(R.id.add).performClick();
		buy.findViewById(R.id.zhifu).performClick();
		waitFor("the stamps", () -> "x2".equals(((TextView) buy.findViewById(R.id.myyoupiao)).getText().toString()));
		cards.pause().resume();
		letters.findViewById(R.id.card_left_btn).performClick();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你有2张邮票"));
		// The stamps are on the server too, not only on the screen.
		assertEquals(2, user("13800000033").getThenumberofstampsNum());

		// B: the letter unread in the mailbox; opening it gives row 38's 5 gold and marks it read
		ActivityController<MainActivity> b = AppTestSupport.home("13800000034");
		ActivityController<LoveLetterMailbox> box = mailbox(b.get());
		assertTrue(firstUnread(box.get()));
		tapRow((ListView) box.get().findViewById(R.id.lovelist), 0);
		ActivityController<ReceiveALoveLetterActivity> read = open(box.get(), ReceiveALoveLetterActivity.class);
		waitFor("the gold", () -> "金币+5".equals(ShadowToast.getTextOfLatestToast()));
		// The reading screen puts three full-width spaces before the text.
		assertEquals("　　　图书馆三楼靠窗的那个位置，一直是你。", ((TextView) read.get().findViewById(R.id.edt1)).getText().toString());
		assertEquals("写信人", ((TextView) read.get().findViewById(R.id.myname)).getText().toString());

		// B accepts A: a friend request, row 29's 10 gold
		read.get().findViewById(R.id.addfriend_btn).performClick();
		waitFor("the request", () -> ShadowToast.showedToast("已申请好友")); // its toast and the request's own may come in either order
		// its progress closes once Insert.RelationshipInfo answers 新增成功!
		waitFor("the RelationshipInfo row", () -> !ShadowDialog.getLatestDialog().isShowing());
		// Resuming reloads the mailbox, which now shows the letter read.
		box.pause().resume();
		waitFor("the letters again", () -> ((ListView) box.get().findViewById(R.id.lovelist)).getAdapter().getCount() > 2);
		assertFalse(firstUnread(box.get()));
		// B started with no gold: 5 for opening plus 10 for accepting gives 15.
		assertEquals("15", user("13800000034").getGoldNum());
		// a second tap on accept: already asked, no more gold
		ShadowToast.reset();
		read.get().findViewById(R.id.addfriend_btn).performClick();
		AppTestSupport.idle(500);
		assertEquals("你已申请添加好友 请等待回复", ShadowToast.getTextOfLatestToast());
		// The second tap is refused before any gold is given: still 15.
		assertEquals("15", user("13800000034").getGoldNum());
	}

	/**
	 * The mailbox of 13800000001 (letters 1-3 of the seed): left while a reload is out and opened again, it reloads;
	 * pulled down, it shows a letter read since it loaded.
	 */
	@Test
	public void mailboxReloadsWhenOpenedAgainAfterALeftReloadAndWhenPulled() {
		ActivityController<LoveLetterMailbox> box = mailbox(AppTestSupport.home("13800000001").get());
		ListView list = (ListView) box.get().findViewById(R.id.lovelist);
		// back on the mailbox, its reload is out; the user leaves (onStop cancels it) and comes back
		CengMeApplication.getHttpQueue().stop();
		// Resuming queues the reload, but the stopped queue holds it out.
		box.pause().resume();
		box.pause().stop();
		CengMeApplication.getHttpQueue().start();
		box.restart().resume(); // restart() also starts it
		// The list is filled only by the reload made on the way back.
		waitFor("the letters again", () -> list.getAdapter().getCount() > 2);

		// the newest letter is read while the mailbox stays as it was (no onResume, as when another device reads it)
		assertTrue(firstUnread(box.get()));
		tapRow(list, 0);
		open(box.get(), ReceiveALoveLetterActivity.class);
		waitFor("the letter read", () -> "金币+5".equals(ShadowToast.getTextOfLatestToast())); // after Update.Message
		box.get().onRefresh(); // what XListView calls when the list is pulled down
		waitFor("the letter shown read", () -> !firstUnread(box.get()));
	}

	@Test
	public void refusingTheSenderCostsRow30sGoldAndDropsTheLetter() {
		MainActivity main = AppTestSupport.home("13800000035").get();
		// The gold before opening, for the sum at the end.
		String gold = ((CengMeUser) CenMeSharedStore.getObject(main, "cengmeetuserinfo")).getGoldNum();
		ActivityController<LoveLetterMailbox> box = mailbox(main);
		tapRow((ListView) box.get().findViewById(R.id.lovelist), 0);
		ReceiveALoveLetterActivity read = open(box.get(), ReceiveALoveLetterActivity.class).get();
		waitFor("the gold", () -> "金币+5".equals(ShadowToast.getTextOfLatestToast()));
		read.findViewById(R.id.noaddfriend_btn).performClick();
		// boda confirms the refusal in the dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.boda).performClick();
		waitFor("the refusal", read::isFinishing);
		// +5 on opening, row 30's -10 on refusing, as the dialog says; the mailbox is empty
		box.pause().resume();
		waitFor("the empty mailbox", () -> texts(box.get().findViewById(R.id.loading_layout)).contains("暂无数据"));
		// E.g. 150 gold: +5 then -10 gives 145, gold - 5.
		assertEquals(String.valueOf(Integer.parseInt(gold) - 5), user("13800000035").getGoldNum());
	}

	@Test
	public void switchingTheSchoolChangesTheCards() {
		MainActivity main = AppTestSupport.home("13800000033").get();
		ActivityController<LoveLetterActivity> cards = cards(main, "收信人");
		LoveLetterActivity letters = cards.get();
		letters.findViewById(R.id.title_right_text).performClick();
		SelectProvincesWoney provinces = open(letters, SelectProvincesWoney.class).get();
		tapRow((ListView) provinces.findViewById(R.id.reg_province_listview), "浙江");
		SelectCityWoney cities = open(provinces, SelectCityWoney.class).get();
		tapRow((ListView) cities.findViewById(R.id.reg_city_listview), "杭州");
		SelectSchoolWoney schools = open(cities, SelectSchoolWoney.class).get();
		tapRow((ListView) schools.findViewById(R.id.reg_school_listview), "浙江大学");
		// Choosing a school ends the school list.
		assertTrue(schools.isFinishing());
		// Resuming makes the card screen load the chosen school's cards.
		cards.pause().resume();
		waitFor("浙大女生's card", () -> texts(letters.findViewById(R.id.image_slide_panel)).contains("浙大女生"));
		assertEquals("浙江大学", ((TextView) letters.findViewById(R.id.title_right_text)).getText().toString());
	}

	@Test
	public void stampsForGoldWhileTheGoldLastsAndAlipayEndsUnpaid() {
		MainActivity main = AppTestSupport.home("13800000035").get();
		BuyStamps buy = tap(main, R.id.cos_stamp, BuyStamps.class);
		TextView gold = (TextView) buy.findViewById(R.id.wodejinbi);
		TextView stamps = (TextView) buy.findViewById(R.id.myyoupiao);
		waitFor("the wallet", () -> gold.getText().toString().matches("\\d+"));
		// The wallet's gold as the screen shows it, e.g. 150 for 浙大女生.
		int before = Integer.parseInt(gold.getText().toString());
		assertEquals("x0", stamps.getText().toString());
		assertEquals("100金币", ((TextView) buy.findViewById(R.id.jinbier)).getText().toString());

		// one stamp for row 7's 100 gold
		buy.findViewById(R.id.zhifu).performClick();
		// Any change of the gold ends the wait; the new value is checked next.
		waitFor("the purchase", () -> !gold.getText().toString().equals(String.valueOf(before)));
		assertEquals(String.valueOf(before - 100), gold.getText().toString());
		assertEquals("购买1邮票成功", ShadowToast.getTextOfLatestToast());
		assertEquals("x1", stamps.getText().toString());

		// the 50 left do not buy another
		buy.findViewById(R.id.zhifu).performClick();
		// Refused at once, with no wait: 150 - 100 leaves 50, under the 100 a stamp costs.
		assertEquals("金币不足", ShadowToast.getTextOfLatestToast());

		// Alipay: an order for row 6's 1 yuan, the payment is not made, no stamp
		buy.findViewById(R.id.gougou1).performClick();
		// gougou1 switches to paying by Alipay, and the price shown becomes 1 yuan.
		assertEquals("1元", ((TextView) buy.findViewById(R.id.jinbier)).getText().toString());
		buy.findViewById(R.id.zhifu).performClick();
		// The unmade payment ends with this toast and no stamp.
		waitFor("the payment's end", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("x1", stamps.getText().toString());
		CengMeUser after = user("13800000035");
		// The server agrees: one stamp, and gold down only by the 100 paid in gold.
		assertEquals(1, after.getThenumberofstampsNum());
		assertEquals(String.valueOf(before - 100), after.getGoldNum());
	}
}
