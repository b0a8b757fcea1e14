package com.norvivex.cengme;

import static com.norvivex.cengme.AppTestSupport.texts;
import static com.norvivex.cengme.AppTestSupport.waitFor;
import static com.norvivex.cengme.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norvivex.cengme.activity.BabyTangActivity;
import com.norvivex.cengme.activity.CengFragmentctivity;
import com.norvivex.cengme.activity.DiningActivity;
import com.norvivex.cengme.activity.InviteContactActivity;
import com.norvivex.cengme.activity.MyBabyActivity;
import com.norvivex.cengme.activity.RoIinvitedActivity;
import com.norvivex.cengme.activity.Screeningofcity;
import com.norvivex.cengme.activity.SecondLoginActivity;
import com.norvivex.cengme.activity.TheselectedprovincesActivity;
import com.norvivex.cengme.activity.WaveActivity;
import com.norvivex.cengme.applib.controller.HXSDKHelper;
import com.norvivex.cengme.cengmeapp.CengMeHXSDKHelper;
import com.norvivex.cengme.domain.User;
import com.norvivex.cengme.fragment.LastWeekFragment;
import com.norvivex.cengme.fragment.NextWeekFragment;
import com.norvivex.cengme.fragment.ThisWeekFragment;
import com.norvivex.cengme.utils.HttpUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The older coupon screens, each started directly after logging in, as their callers start them. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

	private Sensor accelerometer;

	@Before
	public void start() throws Exception {
		AppTestSupport.backend();
		// the phone's accelerometer and the shake sounds
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private static void logIn(String phone) {
		SecondLoginActivity login = Robolectric.buildActivity(SecondLoginActivity.class).setup().get();
		assertTrue(LoginTest.logIn(login, phone, "123456") != null);
	}

	/** WaveActivity as a deal's page opens it (NewVolumediscountsAdaptor): the deal's ID, its mode and merchant */
	private static ActivityController<WaveActivity> wave(int deal, String merchant) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaveActivity.class);
		intent.putExtra("type1", 0);
		intent.putExtra("CanteenID", deal);
		intent.putExtra("name", merchant);
		return Robolectric.buildActivity(WaveActivity.class, intent).setup();
	}

	/** two readings of the accelerometer far apart: a shake */
	private void shakeThePhone(WaveActivity wave) throws Exception {
		SensorManager sensors = (SensorManager) wave.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 0}).build());
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		ShadowToast.reset();
		ShadowDialog.reset();
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {30, 30, 30}).build());
	}

	/** a shake, then the reply and the 1 s the screen waits */
	private void shake(WaveActivity wave) throws Exception {
		shakeThePhone(wave);
		waitFor("the shake's outcome", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return ShadowToast.getLatestToast() != null || ShadowDialog.getLatestDialog() != null;
		});
	}

	private static Intent started(Activity from, Class<? extends Activity> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
		return next;
	}

	/** the texts of a list's row (header rows counted) */
	private static List<String> row(ListView list, int position) {
		return texts(list.getAdapter().getView(position, null, list));
	}

	/** the number of a user's coupon of a deal, as the server keeps it */
	private static String couponNumber(int guest, int deal) throws Exception {
		String reply = HttpUtils.sendPostMessage("http://127.0.0.1:" + AppTestSupport.backend().getPort()
				+ "/cb-api.aspx?act=usrmgr.GetAllForSearch.VolumeDiscountDetails&numEqualKeys=GuestId,VolumeDiscountID&numEqualVaule="
				+ guest + "," + deal, "utf-8");
		JSONArray coupons = new JSONObject(reply).getJSONObject("data").getJSONArray("VolumeDiscountDetails");
		assertEquals(1, coupons.length());
		return coupons.getJSONObject(0).getString("RandomNum1");
	}

	@Test
	public void aShakeInTheCanteenGivesAMilianCouponThatShowsInMyCouponsAndOpens() throws Exception {
		logIn("13800000071"); // guest 71
		DiningActivity dining = Robolectric.buildActivity(DiningActivity.class).setup().get();
		TextView left = (TextView) dining.findViewById(R.id.mijuanshenyushu);
		waitFor("the deal", () -> left.getText().length() > 0);
		assertEquals("100张", ((TextView) dining.findViewById(R.id.mijuzongshu)).getText().toString());
		assertEquals("63张", left.getText().toString());
		dining.findViewById(R.id.yaoyiyao).performClick();

		WaveActivity wave = Robolectric.buildActivity(WaveActivity.class, started(dining, WaveActivity.class)).setup().get();
		shake(wave);
		Dialog won = ShadowDialog.getLatestDialog();
		assertTrue(texts(won.getWindow().getDecorView()).contains("恭喜你获得蜜联商家提供的蜜联券一张。"));
		won.findViewById(R.id.button).performClick();

		MyBabyActivity coupons = Robolectric.buildActivity(MyBabyActivity.class, started(wave, MyBabyActivity.class)).setup().get();
		ListView list = (ListView) coupons.findViewById(R.id.my_babylistView1);
		waitFor("my coupons", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		assertEquals("[蜜联券（1）张, 凡有蜜联标识商家均可使用！]", row(list, 1).toString()); // row 0 is the pull-to-refresh header
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "使用").performClick();
		waitFor("the coupon's details", () -> shadowOf(coupons).peekNextStartedActivity() != null);
		Intent details = started(coupons, BabyTangActivity.class);
		String number = couponNumber(71, 90);
		BabyTangActivity tang = Robolectric.buildActivity(BabyTangActivity.class, details).setup().get();
		assertTrue(texts(tang.getWindow().getDecorView()).contains("券号：" + number));

		// once used, the coupon leaves the list, also when it is loaded again
		coupons.onRefresh();
		AppTestSupport.idle(500);
		assertEquals(2, list.getAdapter().getCount());
	}

	/** the message of a shake on a deal; the screen is then left (it stops listening to the sensor) */
	private String shakeMessage(int deal, String merchant) throws Exception {
		ActivityController<WaveActivity> wave = wave(deal, merchant);
		shake(wave.get());
		wave.pause().stop();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void shakesOnADealNotYetOpenUsedUpOrWithoutAFriendShowTheirMessages() throws Exception {
		logIn("13800000072");
		assertEquals("少年不要急，还没有开抢呢", shakeMessage(702, "湖滨食堂3"));
		assertEquals("可用券已抢完！", shakeMessage(703, "工学部食堂2"));
		assertEquals("嘿小子，你确定你人缘没问题", shakeMessage(704, "学一食堂2")); // 双人蹭, nobody invited

		// the outcome comes after the screen was left (Home): nothing shows, and the sensor is not listened to again
		List<Runnable> load = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(load::add);
		ActivityController<WaveActivity> wave = wave(702, "湖滨食堂3");
		shakeThePhone(wave.get());
		wave.pause().stop();
		ShadowPausedAsyncTask.reset();
		ShadowToast.reset();
		load.forEach(Runnable::run);
		AppTestSupport.idle(300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(ShadowToast.getLatestToast());
		assertTrue(shadowOf((SensorManager) wave.get().getSystemService(Context.SENSOR_SERVICE)).getListeners().isEmpty());
	}

	/** a shake on a deal that the server does not know (201): the screen says so, its back button works again and a second shake is answered */
	@Test
	public void aShakeOnADealTheServerDoesNotKnowSaysSoAndTheScreenListensAgain() throws Exception {
		logIn("13800000072");
		ActivityController<WaveActivity> wave = wave(799, "樱园食堂1");
		shake(wave.get());
		assertEquals("没有读取到优惠劵信息!", ShadowToast.getTextOfLatestToast());
		assertTrue(wave.get().findViewById(R.id.backbtn).isClickable());
		AppTestSupport.idle(300); // a while later, so that the sensor's last reading does not count as a shake
		shake(wave.get());
		assertEquals("没有读取到优惠劵信息!", ShadowToast.getTextOfLatestToast());
		wave.pause().stop();
	}

	/** the app's contacts (the chat friends), as its friend list keeps them */
	private static void contacts(int id, String phone) {
		User friend = new User();
		friend.setID(id);
		friend.setUsername(phone);
		friend.setAvatar("head" + id + ".jpg");
		Map<String, User> contacts = new HashMap<>();
		contacts.put(phone, friend);
		((CengMeHXSDKHelper) HXSDKHelper.getInstance()).setContactList(contacts);
	}

	@Test
	public void aTwoPersonDealIsGrabbedOnceTheInvitedFriendAccepts() throws Exception {
		logIn("13800000073");
		contacts(74, "13800000074");
		WaveActivity wave = wave(704, "学一食堂2").get(); // as the deal's page opens it, here 双人蹭
		wave.findViewById(R.id.ball).performClick();
		InviteContactActivity invite = Robolectric.buildActivity(InviteContactActivity.class, started(wave, InviteContactActivity.class)).setup().get();
		ListView friends = (ListView) invite.findViewById(R.id.list);
		View friend = friends.getAdapter().getView(0, null, friends);
		friend.findViewById(R.id.invite).performClick();
		waitFor("the invitation", () -> "已邀请".equals(((TextView) friend.findViewById(R.id.invite)).getText().toString()));
		// the row drawn again into its view, as scrolling does: it stays invited and can't invite twice
		View again = friends.getAdapter().getView(0, friend, friends);
		assertEquals("已邀请", ((TextView) again.findViewById(R.id.invite)).getText().toString());
		assertFalse(again.findViewById(R.id.invite).isClickable());

		logIn("13800000074");
		contacts(73, "13800000073");
		RoIinvitedActivity invited = Robolectric.buildActivity(RoIinvitedActivity.class).setup().get();
		ListView invitations = (ListView) invited.findViewById(R.id.RoIinvitedListview);
		waitFor("the invitations", () -> invitations.getAdapter() != null && invitations.getAdapter().getCount() > 2);
		View invitation = invitations.getAdapter().getView(1, null, invitations);
		assertEquals("[抢券小张邀请你一起去学一食堂2抢优惠券, 接受, 拒绝]", texts(invitation).toString());
		invitation.findViewById(R.id.accept1).performClick();
		waitFor("the answer", () -> "已接受".equals(((TextView) invitation.findViewById(R.id.accept1)).getText().toString()));

		logIn("13800000073");
		shake(wave(704, "学一食堂2").get());
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("恭喜你获得学一食堂提供的"));
	}

	private static List<String> page(ViewPager pager) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			ViewGroup holder = new android.widget.FrameLayout(pager.getContext());
			View item = (View) pager.getAdapter().instantiateItem(holder, i);
			names.add(((TextView) item.findViewById(R.id.dianjia)).getText().toString());
		}
		return names;
	}

	@Test
	public void theChosenCitysDealsShowOnTheirWeekPages() throws Exception {
		logIn("13800000072");
		ThisWeekFragment.sy_viewpager = null;
		CengFragmentctivity deals = Robolectric.buildActivity(CengFragmentctivity.class).setup().get();
		waitFor("this week's deals", () -> ThisWeekFragment.sy_viewpager != null && deals.merchantsList != null);
		assertEquals("[学一食堂]", page(ThisWeekFragment.sy_viewpager).toString()); // the first city, 北京

		deals.findViewById(R.id.citybtn).performClick();
		Intent pickProvince = started(deals, TheselectedprovincesActivity.class);
		TheselectedprovincesActivity provinces = Robolectric.buildActivity(TheselectedprovincesActivity.class, pickProvince).setup().get();
		ListView provinceList = (ListView) provinces.findViewById(R.id.reg_province_listview);
		waitFor("the provinces", () -> provinceList.getAdapter() != null);
		int hubei = 0;
		while (!row(provinceList, hubei).contains("湖北")) {
			hubei++;
		}
		provinceList.performItemClick(provinceList.getAdapter().getView(hubei, null, provinceList), hubei, hubei);
		Intent pickCity = started(provinces, Screeningofcity.class);
		Screeningofcity cities = Robolectric.buildActivity(Screeningofcity.class, pickCity).setup().get();
		ListView cityList = (ListView) cities.findViewById(R.id.reg_city_listview);
		waitFor("the cities", () -> cityList.getAdapter() != null);
		assertTrue(row(cityList, 0).contains("武汉"));
		cityList.performItemClick(cityList.getAdapter().getView(0, null, cityList), 0, 0);
		assertEquals(22, shadowOf(cities).getResultCode());
		shadowOf(provinces).receiveResult(pickCity, 22, shadowOf(cities).getResultIntent());
		assertEquals(33, shadowOf(provinces).getResultCode());
		ThisWeekFragment.sy_viewpager = null;
		shadowOf(deals).receiveResult(pickProvince, 33, shadowOf(provinces).getResultIntent());
		waitFor("武汉's deals", () -> ThisWeekFragment.sy_viewpager != null);

		assertEquals("[桂园食堂, 工学部食堂]", page(ThisWeekFragment.sy_viewpager).toString());
		// 摇一摇 on the current deal, once its picture is in (a placeholder), opens WaveActivity for that deal, and a shake gives the coupon
		View deal = withText(ThisWeekFragment.sy_viewpager, "桂园食堂");
		while (deal.getParent() != ThisWeekFragment.sy_viewpager) {
			deal = (View) deal.getParent();
		}
		waitFor("the deal's picture", deal.findViewById(R.id.yaoyiyao)::hasOnClickListeners);
		deal.findViewById(R.id.yaoyiyao).performClick();
		Intent shakeIt = started(deals, WaveActivity.class);
		assertEquals(701, shakeIt.getIntExtra("CanteenID", -1));
		ActivityController<WaveActivity> wave = Robolectric.buildActivity(WaveActivity.class, shakeIt).setup();
		shake(wave.get());
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("恭喜你获得桂园食堂提供的免费券一张。")); // a free lunch (IsNormal), as my coupons list it
		wave.pause().stop();

		deals.findViewById(R.id.ceng_t3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[湖滨食堂]", page(NextWeekFragment.sy_viewpager).toString());
		deals.findViewById(R.id.ceng_t1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[樱园食堂]", page(LastWeekFragment.sy_viewpager).toString());
	}

	/** deals that come while the screen is in the background (Home during the load) are on this week's page when it is back */
	@Test
	public void dealsThatComeWhileTheScreenIsAwayShowWhenItIsBack() throws Exception {
		logIn("13800000072");
		ThisWeekFragment.sy_viewpager = null;
		List<Runnable> load = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(load::add); // the load waits until the screen is stopped
		ActivityController<CengFragmentctivity> deals = Robolectric.buildActivity(CengFragmentctivity.class).setup().pause().stop();
		ShadowPausedAsyncTask.reset();
		load.forEach(Runnable::run);
		waitFor("the deals", () -> deals.get().merchantsList != null);
		deals.restart().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[学一食堂]", page(ThisWeekFragment.sy_viewpager).toString());
	}

	/** the deals screen made again (as a rotation does) while each week page is shown: the page comes back from its empty constructor, then the deals */
	@Test
	public void theDealsScreenIsMadeAgainOnEachWeekPage() throws Exception {
		logIn("13800000072");
		ActivityController<CengFragmentctivity> deals = Robolectric.buildActivity(CengFragmentctivity.class).setup();
		waitFor("the deals", () -> deals.get().merchantsList != null);
		for (int tab : new int[] {R.id.ceng_t1, R.id.ceng_t3, R.id.ceng_t2}) {
			deals.get().findViewById(tab).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			ThisWeekFragment.sy_viewpager = null;
			deals.recreate();
			waitFor("the deals again", () -> deals.get().merchantsList != null && ThisWeekFragment.sy_viewpager != null);
			assertEquals("[学一食堂]", page(ThisWeekFragment.sy_viewpager).toString()); // the first city's, on this week's page
		}
	}
}
