/*
 * Builds each listed activity, after a login, with the extras its callers put in its intent, then
 * lets it run for 300 ms so the screen's first backend replies are handled too. Before that, the
 * static fields that other screens normally fill are set, along with one picked photo. Any
 * `Throwable` from a screen is recorded with the screen's simple name and its stack trace is
 * printed, and the loop moves on. As a result, one run reports every screen that crashes in a
 * single assertion message. The photo list is cleared before that assertion.
 */
package com.norvivex.cengme;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.norvivex.cengme.activity.*;
import com.norvivex.cengme.adapter.MessageMore;
import com.norvivex.cengme.entity.CengJobOne;
import com.norvivex.cengme.entity.GetImgEntity;
import com.norvivex.cengme.entity.SelectAll;
import com.norvivex.cengme.fragment.CardFragment;
import com.norvivex.cengme.utils.Bimp;
import com.norvivex.cengme.utils.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each screen opens, logged in, with the extras that its callers give it, and lives through its first replies. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void start() throws Exception {
		// Every screen here is built against the backend that `backend()` prepares before the
		// test.
		AppTestSupport.backend();
	}

	/** extras as key, value, key, value ... */
	private static Intent in(Object... extras) {
		// Keys sit at even positions and values at the odd position after them. Every value goes
		// through the `Serializable` overload of `putExtra`, including boxed ints and booleans. An
		// odd-length list throws on its last key, because `extras[i + 1]` is out of range.
		Intent intent = new Intent();
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
		}
		return intent;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void everyScreenOpensWithItsCallersExtras() {
		SecondLoginActivity login = Robolectric.buildActivity(SecondLoginActivity.class).setup().get();
		// Logs in first, and asserts that the login produced a next-screen intent.
		assertNotNull(LoginTest.logIn(login, "13800000004", "123456"));

		// a post as the BBS feeds hand it to BBSDetails, a job as CengJobEat hands it on
		MessageMore post = new MessageMore();
		// Fills the fields of the post and the job that `BBSDetails` and `CengJobEatDetails`
		// receive below under the key 123.
		post.setID("1"); post.setUserId("2"); post.setNickName("阿强"); post.setContents("今天食堂的红烧肉真好吃"); post.setTitle("红烧肉");
		post.setAddtime("Sep 14, 2016 12:00:00 PM"); post.setHeadPicPath("head2.jpg"); post.setSenderSchooName("清华大学");
		CengJobOne job = new CengJobOne();
		job.setID(1); job.setName("奶茶店店员!招3人"); job.setDescription("周末兼职"); job.setGoodNum(50); job.setCityID(1); job.setAddress("五道口");
		job.setWorkTimeDesc("周六日"); job.setSellerName("甜蜜奶茶"); job.setLinkManName("王店长"); job.setBackupString1("没有头像数据"); job.setPicUrl("");
		job.setPriceDesc("20元/小时"); job.setPhoneNum("01062750000");

		// what the callers leave in static fields: WoneyWillActivity's school pick (province, then city), SecondRegister's, a picked photo
		CardFragment.isqunshuwang = false;
		WoneyWillActivity.selectall = new SelectAll();
		WoneyWillActivity.selectall.setProvinceName("广东");
		WoneyWillActivity.selectall.setCityName("广州");
		SecondRegister.selectall = new SelectAll();
		SecondRegister.selectall.setSchoolName("中山大学");
		ImageItem photo = new ImageItem();
		photo.setBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		Bimp.tempSelectBitmap.add(photo);

		// The legacy screens that read the logged-in user (CengFragmentctivity, DiningActivity, FoodieBbsActivity, MyBabyActivity, MyBbsActivity,
		// MyBbsItemActivity, MySelfCenterActivity, NewFoodieBbsItemActivity, NewMetmyFoodActivity, ReportActivity, RoIinvitedActivity,
		// WaveActivity) are opened by their jobs' tests, CouponTest and FoodieBbsTest.
		Object[][] screens = {
				{AboutActivity.class, in()},
				{AboutAgreementActivity.class, in()},
				{ActivityMoreDianZan.class, in("Id", "1")},
				{AddContactActivity.class, in()},
				{AlertDialog.class, in("msg", "此用户已是你好友")},
				{BBSDetails.class, in("123", post)},
				{BabyActivity.class, in("bianhao", "A001", "Discount", 8, "sname", "一食堂", "address", "东门", "leixing", true, "beijing", 0)},
				{BabyTangActivity.class, in("bianhao", "A001", "Discount", 8, "sname", "蜜联商家", "address", "东门", "leixing", true, "beijing", 0)},
				{BaseActivity.class, in()},
				{BeforeMoreTask.class, in()},
				{BigImageActivity.class, in("arr", new ArrayList<GetImgEntity>())},
				{CengJobEatDetails.class, in("123", job)},
				{ChatActivity.class, in("userId", "13800000002")},
				{ChooseCanteenActivity.class, in("schoolId", 4)},
				{ChooseCityActivity.class, in("provinceId", 3)},
				{ChooseProvinceActivity.class, in()},
				{ChooseSchoolActivity.class, in("cityId", 3)},
				{DazhuanPang.class, in()},
				{ForgotPassword.class, in()},
				{GalleryActivityPhoto.class, in("folderName", "Camera", "position", "2")},
				{HuafeiChongzhi.class, in("huafeiinstructions", "满1000金币可申请充值话费", "jingbi", "10")},
				{ImageFilePhoto.class, in("folderName", "Camera")},
				{InviteContactActivity.class, in("CanteenID", 90, "CanteenName", "师大食堂")},
				{LeftModifyshowitem.class, in("picmuch", new ArrayList<>(Arrays.asList("head2.jpg")))},
				{MeetMyFoodActivity.class, in()},
				{ModifyItemShow.class, in("positionX", 0)},
				{MyDisciple.class, in()},
				{MyRelease.class, in()},
				{MyTieZiActivity.class, in()},
				{NewChooseSchoolActivity.class, in("cityId", 3)},
				{PasswordSubmit.class, in()},
				{PayTreasureToWithdraw.class, in("payinstructions", "满1000金币可申请提现到支付宝", "jingbi", "10")},
				{PaymentDetailsX.class, in()},
				{ProtocolDescription.class, in("textinfo", "用户协议正文", "title", "协议说明")},
				{QbiChongzhi.class, in("Qbiinstructions", "满1000金币可申请充值Q币", "jingbi", "10")},
				{ReceiveALoveLetterActivity.class, in("othername", "阿强", "datetime", "Sep 08, 2016 9:12:00 PM", "Info", "第一次在食堂看到你", "title", "查看情书",
						"otherpicture", "head2.jpg", "id", 1, "FromID", 2, "phone", "13800000002", "type", 6, "backupInt", 0)},
				{ReleasePostActivity.class, in()},
				{RoundFriendActivity.class, in()},
				{SayALittleActivity.class, in()},
				{Screeningofcity.class, in("provinceId", 3)},
				{SecondLoginActivity.class, in()},
				{SelectCityWoney.class, in("provinceId", 3)},
				{SelectCityX.class, in("provinceId", 3, "provinceName", "广东")},
				{SelectDepartments.class, in("provinceId", 3)},
				{SelectProvincesWoney.class, in()},
				{SelectProvincesX.class, in()},
				{SelectRecordOfFormalSchoolingAlter.class, in()},
				{SelectSchoolWoney.class, in("cityId", 3)},
				{SelectSchoolYearAlter.class, in()},
				{SendALoveLetter.class, in("id", 2, "headpath", "head2.jpg", "name", "阿强")},
				{ShowAllPhotoPhoto.class, in("folderName", "Camera")},
				{ShowImageView.class, in("uri", "head2.jpg", "uri2", "head2.jpg", "index", 0)},
				{TheContactActivity.class, in()},
				{TheListOfActivity.class, in()},
				{TheTextActivity.class, in("text", "开学啦！", "title_name", "新手学堂")},
				{TheWinningActivity.class, in("Name", "一食堂", "VolumeDiscountRanDomNum", "A001", "IsNormal", true)},
				{TheselectedprovincesActivity.class, in()},
				{UpDataPSW.class, in("phone", "13800000004")},
				{UserTpActivity.class, in("textinfo", "用户协议正文", "title", "协议说明")},
				{WBShareActivity.class, in()},
				{XiangQingActivity.class, in("title", "周五晚上一起去吃火锅", "address", "海底捞", "see", "看过：0", "comment", "0", "apply", "0", "date", "2016-09-16",
						"objecType", "不限", "name", "阿强", "TreatType", "我请客", "Invitation_id", 1, "StudentCardIsChecked", 1, "GuestID", 2, "isMy", false,
						"sex", "男", "Meno", "", "age", "Jun 12, 1996 12:00:00 AM", "imgHead", "head2.jpg")},
		};
		List<String> crashed = new ArrayList<>();
		for (Object[] screen : screens) {
			try {
				// The array holds `Object`s, so the class and intent are cast back. `setup()` runs
				// the lifecycle through resume, where most of these screens read their extras.
				Robolectric.buildActivity((Class<? extends Activity>) screen[0], (Intent) screen[1]).setup();
				// Lets queued replies arrive and run their handlers, so a crash in a callback is
				// caught here as well.
				AppTestSupport.idle(300);
			} catch (Throwable e) {
				crashed.add(((Class<?>) screen[0]).getSimpleName() + ": " + e);
				System.out.println("== " + ((Class<?>) screen[0]).getSimpleName());
				e.printStackTrace(System.out);
			}
		}
		// Cleared before the assertion, so the photo stays out of the shared static list even when
		// the test fails.
		Bimp.tempSelectBitmap.clear();
		assertTrue("screens that crash:\n" + String.join("\n", crashed), crashed.isEmpty());
	}
}
