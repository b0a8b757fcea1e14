package com.norvivex.cengme;

import static com.norvivex.cengme.AppTestSupport.texts;
import static com.norvivex.cengme.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovo.camerasdk.PhotoPickActivity;
import com.norvivex.cengme.activity.FirstLogin;
import com.norvivex.cengme.activity.HuafeiChongzhi;
import com.norvivex.cengme.activity.MainActivity;
import com.norvivex.cengme.activity.MyDisciple;
import com.norvivex.cengme.activity.PaymentDetailsX;
import com.norvivex.cengme.activity.QbiChongzhi;
import com.norvivex.cengme.activity.SecondLoginActivity;
import com.norvivex.cengme.activity.TheWallet;
import com.norvivex.cengme.cengmeapp.CengMeApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet: drawer → TheWallet and its entries. Users 13800000061-64 are this class's. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	@Before
	public void start() throws Exception {
		AppTestSupport.backend();
	}

	/** logs in from the launcher and opens the home page that login starts */
	static MainActivity home(String phone) {
		return AppTestSupport.home(phone).get();
	}

	/** the screen that the last tap started, set up with its intent while the replies are held (as on a device, they come after its first frame) */
	static <T extends Activity> T opens(Activity from, Class<T> screen) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
		CengMeApplication.getHttpQueue().stop();
		T opened = Robolectric.buildActivity(screen, started).setup().get();
		CengMeApplication.getHttpQueue().start();
		return opened;
	}

	/** drawer → 钱包, once the wallet's data is shown */
	private static TheWallet wallet(MainActivity main) {
		main.findViewById(R.id.myqianbao).performClick();
		TheWallet wallet = opens(main, TheWallet.class);
		waitFor("the wallet's data", () -> text(wallet, R.id.jingbi).length() > 0);
		return wallet;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** taps 确认 and returns the toast that answers */
	private static String confirm(HuafeiChongzhi screen) {
		ShadowToast.reset();
		screen.findViewById(R.id.queren).performClick();
		waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** the adapter's own rows (without a list's header and footer) */
	private static ListAdapter adapter(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** the texts of a list's rows, once it has some */
	private static List<List<String>> rows(ListView list) {
		waitFor("the list's rows", () -> adapter(list) != null && adapter(list).getCount() > 0);
		List<List<String>> out = new ArrayList<>();
		ListAdapter rows = adapter(list);
		for (int i = 0; i < rows.getCount(); i++) {
			out.add(texts(rows.getView(i, null, list)));
		}
		return out;
	}

	@Test
	public void phoneCreditExchangeTakesTheGoldAndShowsAsSpending() {
		MainActivity main = home("13800000061");
		TheWallet wallet = wallet(main);
		assertEquals("5000", text(wallet, R.id.jingbi));
		assertEquals("50.00", text(wallet, R.id.renmingbi));

		wallet.findViewById(R.id.huafei).performClick();
		HuafeiChongzhi credit = opens(wallet, HuafeiChongzhi.class);
		assertEquals("拥有金币：5000", text(credit, R.id.userjingbi));
		assertEquals("3050", text(credit, R.id.quyao));
		((EditText) credit.findViewById(R.id.phoneid)).setText("13800000061");
		assertEquals("申请成功，等待工作人员审核", confirm(credit));

		TheWallet after = wallet(main);
		assertEquals("1950", text(after, R.id.jingbi));
		after.findViewById(R.id.title_right_text).performClick();
		PaymentDetailsX details = opens(after, PaymentDetailsX.class);
		List<List<String>> rows = rows((ListView) details.findViewById(R.id.paymentlist));
		// newest first: the exchange as a spending, then the seeded check-in as an income
		assertEquals("充值话费申请", rows.get(0).get(0));
		assertEquals("-3050", rows.get(0).get(2));
		assertEquals("每日签到", rows.get(1).get(0));
		assertEquals("2016年9月20日 上午 8:00", rows.get(1).get(1));
		assertEquals("+10", rows.get(1).get(2));
	}

	@Test
	public void amountsOverTheGoldAndAnEmptyNumberAreRefused() {
		MainActivity main = home("13800000062");
		// the rows tapped while the wallet's data is still on its way: nothing opens
		main.findViewById(R.id.myqianbao).performClick();
		CengMeApplication.getHttpQueue().stop();
		TheWallet loading = Robolectric.buildActivity(TheWallet.class, shadowOf(main).getNextStartedActivity()).setup().get();
		for (int row : new int[] {R.id.qbi, R.id.huafei, R.id.tixian}) {
			loading.findViewById(row).performClick();
		}
		CengMeApplication.getHttpQueue().start();
		assertNull(shadowOf(loading).getNextStartedActivity());

		TheWallet wallet = wallet(main);
		assertEquals("4000", text(wallet, R.id.jingbi));
		// Q币: 50元 costs 5050, more than the 4000; back on 30元 (3050), 确认 reads and answers as before
		wallet.findViewById(R.id.qbi).performClick();
		QbiChongzhi qq = opens(wallet, QbiChongzhi.class);
		qq.findViewById(R.id.money_50).performClick();
		assertEquals("金币不足", text(qq, R.id.queren));
		qq.findViewById(R.id.money_30).performClick();
		assertEquals("确认", text(qq, R.id.queren));
		ShadowToast.reset();
		qq.findViewById(R.id.queren).performClick();
		assertEquals("请输入QQ号码", ShadowToast.getTextOfLatestToast());

		wallet.findViewById(R.id.huafei).performClick();
		HuafeiChongzhi credit = opens(wallet, HuafeiChongzhi.class);
		assertEquals("请输入电话号码", confirm(credit));

		// the screen keeps the gold it was opened with: a second 3050 is more than the 950 left, and the server refuses it
		((EditText) credit.findViewById(R.id.phoneid)).setText("13800000062");
		assertEquals("申请成功，等待工作人员审核", confirm(credit));
		assertEquals("出问题辣！！！", confirm(credit));

		// 50元 costs 5050: refused on the screen, nothing is sent
		credit.findViewById(R.id.money_50).performClick();
		assertEquals("金币不足", text(credit, R.id.queren));
		ShadowToast.reset();
		credit.findViewById(R.id.queren).performClick();
		AppTestSupport.idle(300);
		assertNull(ShadowToast.getLatestToast());
		assertEquals("950", text(wallet(main), R.id.jingbi));
	}

	@Test
	public void userWhoInvitedAnotherSeesTheDiscipleAndTheReward() {
		// 13800000064's first login, with the invite code that 13800000063's daily-task page shows: (63 + 126329) * 3 - 12345
		Intent next = LoginTest.logIn(Robolectric.buildActivity(SecondLoginActivity.class).setup().get(), "13800000064", "123456");
		ActivityController<FirstLogin> firstLogin = Robolectric.buildActivity(FirstLogin.class, next).setup();
		FirstLogin first = firstLogin.get();
		((EditText) first.findViewById(R.id.nichen)).setText("小徒弟");
		((EditText) first.findViewById(R.id.etuploadcode)).setText("366831");
		ImageView avatar = (ImageView) first.findViewById(R.id.sliding_sy_touxiang);
		avatar.performClick();
		Intent pick = shadowOf(first).getNextStartedActivity();
		Activity picker = Robolectric.buildActivity(PhotoPickActivity.class, pick).setup().get();
		shadowOf(first).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		waitFor("the uploaded avatar", () -> avatar.getDrawable() != null);
		// left while the invite code is out (onStop cancels it): back, the loading is gone, and 完成 sends it again
		CengMeApplication.getHttpQueue().stop();
		first.findViewById(R.id.nextButton).performClick();
		firstLogin.pause().stop();
		CengMeApplication.getHttpQueue().start();
		firstLogin.restart().start().resume();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		first.findViewById(R.id.nextButton).performClick();
		waitFor("MainActivity", () -> shadowOf(first).peekNextStartedActivity() != null);
		assertEquals(4, shadowOf(first).getNextStartedActivity().getIntExtra("yes", 0));

		// the master: one disciple, the recruiting reward (SystemSettingInfo 1) as the disciple's earnings and in the gold
		TheWallet wallet = wallet(home("13800000063"));
		assertEquals("1", text(wallet, R.id.tudi));
		assertEquals("100", text(wallet, R.id.tudishouyi));
		assertEquals("300", text(wallet, R.id.jingbi));
		wallet.findViewById(R.id.mydisciple).performClick();
		MyDisciple disciples = opens(wallet, MyDisciple.class);
		List<List<String>> rows = rows((ListView) disciples.findViewById(R.id.listview2));
		assertEquals(List.of(List.of("小徒弟", "13800000064", "100金币")), rows);

		// left while its request is out (onStop cancels it) and come back to: the request is sent again
		wallet.findViewById(R.id.mydisciple).performClick();
		CengMeApplication.getHttpQueue().stop();
		ActivityController<MyDisciple> again = Robolectric.buildActivity(MyDisciple.class, shadowOf(wallet).getNextStartedActivity()).setup();
		again.pause().stop();
		CengMeApplication.getHttpQueue().start();
		again.restart().resume();
		assertEquals(rows, rows((ListView) again.get().findViewById(R.id.listview2)));
	}
}
