/*
 * Robolectric tests that open the app's picture viewers, its photo picker, its plain text pages
 * and the dialogs built directly in code, then check what each shows and what a tap or fling
 * changes. Every test starts the backend first. The picker and viewers share static lists, which
 * clear empties after every test. Pictures are blank PNGs that differ only in width, so shownWidth
 * tells which one a view is showing. upload logs in and posts such pictures to the server, and the
 * viewers then load them back by the names it returns.
 */
package com.norvivex.cengme;

import static com.norvivex.cengme.AppTestSupport.texts;
import static com.norvivex.cengme.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.norvivex.cengme.activity.*;
import com.norvivex.cengme.adapter.MessageMore;
import com.norvivex.cengme.alldialog.BeizhuDialog;
import com.norvivex.cengme.alldialog.PayPhoneDialog;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.db.UserDao;
import com.norvivex.cengme.domain.User;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.GetImgEntity;
import com.norvivex.cengme.srh.util.Playplay;
import com.norvivex.cengme.utils.Bimp;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CengmeetHttpUtils;
import com.norvivex.cengme.utils.Effectstype;
import com.norvivex.cengme.utils.ImageItem;
import com.norvivex.cengme.utils.NiftyDialogBuilder;
import com.norvivex.cengme.utils.NoTitleDialog3;
import com.norvivex.cengme.utils.PublicWay;
import com.norvivex.cengme.utils.ScratchableLatex.NineGridImageView;
import com.sina.weibo.sdk.constant.WBConstants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The image viewers, the photo picker, the text pages and the dialogs that nothing opens. */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest {

	/**
	 * User 81, whom upload logs in as.
	 */
	private static final String PHONE = "13800000081";

	@Before
	public void start() throws Exception {
		// Runs before every test, so each one meets a freshly started backend.
		AppTestSupport.backend();
	}

	/** the picker's and the viewers' static lists */
	@After
	public void clear() {
		// These lists are static and outlive an activity, so without clearing, the next test's
		// picker would start with this test's selections and count them toward the nine.
		Bimp.tempSelectBitmap.clear();
		Bimp.tempSelectBitmapPhoto.clear();
		ShowAllPhotoPhoto.dataList.clear();
		PublicWay.activityList.clear();
	}

	/**
	 * All pictures are blank, so the width is the only thing that identifies one once it is
	 * decoded and shown; PNG at quality 100 keeps the exact size.
	 */
	private static File png(int width, int height) throws Exception {
		File file = File.createTempFile("pic", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/**
	 * The width of the bitmap in view, or -1 when nothing or a non-bitmap drawable is shown; no
	 * asserted width is negative, so -1 never matches.
	 */
	private static int shownWidth(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : -1;
	}

	/**
	 * Each poll first moves the main looper's clock on by 50 ms, so work posted with a delay, such
	 * as image loads or animations, gets to run between checks.
	 */
	private static void waitTimed(String what, java.util.function.BooleanSupplier condition) {
		waitFor(what, () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return condition.getAsBoolean();
		});
	}

	/** Logs in as user 81 and uploads blank pictures of these widths, as SayALittleActivity uploads a post's pictures; their names on the server. */
	private static String[] upload(int... widths) throws Exception {
		// The login stores the user under "cengmeetuserinfo", where the access token for the
		// upload URL is read.
		SecondLoginActivity login = Robolectric.buildActivity(SecondLoginActivity.class).setup().get();
		LoginTest.logIn(login, PHONE, "123456");
		CengMeUser me = (CengMeUser) CenMeSharedStore.getObject(login, "cengmeetuserinfo");
		String[] names = new String[widths.length];
		for (int i = 0; i < widths.length; i++) {
			// The reply's data.PicPath is the name under which the viewers later fetch the
			// picture.
			String reply = CengmeetHttpUtils.uploadFile2("http://service.example:8004/cb-api2.aspx?act=usrmgr.Uploadthepicture&state=8&access_token="
					+ me.getAccessToken(), png(widths[i], 20).getPath(), "utf-8");
			names[i] = new JSONObject(reply).getJSONObject("data").getString("PicPath");
		}
		return names;
	}

	@Test
	public void postPictureTappedOpensTheViewerOnThatPicture() throws Exception {
		String uploaded = upload(30)[0];
		// a post as the BBS feeds hand it to BBSDetails: its pictures after a leading comma
		MessageMore post = new MessageMore();
		post.setID("801"); post.setUserId("81"); post.setNickName("看图"); post.setContents("三张图"); post.setTitle("图");
		post.setAddtime("Sep 14, 2016 12:00:00 PM"); post.setHeadPicPath("head81.jpg"); post.setSenderSchooName("中山大学");
		// Only the middle name was uploaded in this test, so the 30-wide check below can only pass
		// on the tapped, second page; the leading comma yields no cell, hence three children.
		post.setBackupString1(",a801.jpg," + uploaded + ",c801.jpg");
		BBSDetails details = Robolectric.buildActivity(BBSDetails.class, new Intent().putExtra("123", post)).setup().get();
		NineGridImageView grid = (NineGridImageView) details.findViewById(R.id.second);
		assertEquals(3, grid.getChildCount());
		grid.getChildAt(1).performClick();
		Intent tap = shadowOf(details).getNextStartedActivity();
		assertEquals(ShowImageView.class.getName(), tap.getComponent().getClassName());

		ShowImageView viewer = Robolectric.buildActivity(ShowImageView.class, tap).setup().get();
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.showimageview_pager);
		// The tapped cell's index, 1, becomes the pager's starting page.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// the page in view shows the uploaded picture
		waitTimed("the picture", () -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				View page = pager.getChildAt(i);
				// ViewPager lays pages side by side, so the page in view is the one whose left
				// edge equals the pager's scroll offset.
				if (page.getLeft() == pager.getScrollX() && shownWidth((ImageView) page) == 30) {
					return true;
				}
			}
			return false;
		});
	}

	/** The device's pictures as MediaStore lists them: two in Camera, one in Screenshots (the thumbnails are Robolectric's stub). */
	public static class DevicePictures extends AppTestSupport.ReadOnlyProvider {
		/**
		 * IDS and FOLDERS are parallel: row i is picture IDS[i] in folder FOLDERS[i].
		 */
		static final long[] IDS = {1, 2, 3};
		static final String[] FOLDERS = {"Camera", "Screenshots", "Camera"};

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Each row holds two values, id then folder, so the picker's projection must name
			// exactly two columns in that order; another column count makes addRow throw.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (int i = 0; i < IDS.length; i++) {
				cursor.addRow(new Object[] {IDS[i], FOLDERS[i]});
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}
	}

	@Test
	public void photoPickerHandsBackTheChosenPicture() {
		// Registered under MediaStore's authority, so the picker's image queries land on
		// DevicePictures.
		Robolectric.setupContentProvider(DevicePictures.class, MediaStore.AUTHORITY);
		Bitmap thumbnail = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// The picker's thumbnails all come back as this one bitmap, which the last assertion
		// checks by identity.
		ShadowMediaStore.setStubBitmapForThumbnails(thumbnail);
		ImageFilePhoto albums = Robolectric.buildActivity(ImageFilePhoto.class).setup().get();
		ListView list = (ListView) albums.findViewById(R.id.imagefilephoto_list);
		// Rows are per folder with counts: Camera holds ids 1 and 3, Screenshots holds id 2.
		assertEquals(List.of("Camera（2）", "Screenshots（1）"), texts(list));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent open = shadowOf(albums).getNextStartedActivity();
		assertEquals(ShowAllPhotoPhoto.class.getName(), open.getComponent().getClassName());

		ShowAllPhotoPhoto photos = Robolectric.buildActivity(ShowAllPhotoPhoto.class, open).setup().get();
		assertTrue(texts(photos.getWindow().getDecorView()).contains("Camera"));
		GridView grid = (GridView) photos.findViewById(R.id.showallphoto_myGrid);
		// Opening Camera gives its two pictures.
		assertEquals(2, grid.getCount());
		grid.getChildAt(1).findViewById(R.id.toggle_button).performClick();
		Button ok = (Button) photos.findViewById(R.id.showallphoto_ok_button);
		// The button counts selections against the cap of nine: one chosen gives 1/9.
		assertEquals("完成(1/9)", ok.getText().toString());
		ok.performClick();
		Intent back = shadowOf(photos).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(1, Bimp.tempSelectBitmapPhoto.size());
		// The chosen entry is the grid's own item at position 1, not a copy.
		assertSame(ShowAllPhotoPhoto.dataList.get(1), Bimp.tempSelectBitmapPhoto.get(0));
		assertSame(thumbnail, Bimp.tempSelectBitmapPhoto.get(0).getBitmap());
	}

	@Test
	public void pickerTakesNineAtMostAndItsPreviewDeletes() {
		// Widths 1 to 10 make each of the ten items distinct.
		for (int i = 0; i < 10; i++) {
			ImageItem item = new ImageItem();
			item.setBitmap(Bitmap.createBitmap(i + 1, 1, Bitmap.Config.ARGB_8888));
			ShowAllPhotoPhoto.dataList.add(item);
		}
		// Items 1 to 9 are preselected, leaving item 0 out, so the picker already holds its
		// maximum.
		Bimp.tempSelectBitmapPhoto.addAll(ShowAllPhotoPhoto.dataList.subList(1, 10));
		ShowAllPhotoPhoto photos = Robolectric.buildActivity(ShowAllPhotoPhoto.class, new Intent().putExtra("folderName", "Screenshots")).setup().get();
		// A long folder name is cut: "Screenshots" has 11 letters and shows as its first 9 plus
		// "...".
		assertTrue(texts(photos.getWindow().getDecorView()).contains("Screensho..."));
		Button ok = (Button) photos.findViewById(R.id.showallphoto_ok_button);
		assertEquals("完成(9/9)", ok.getText().toString());
		GridView grid = (GridView) photos.findViewById(R.id.showallphoto_myGrid);
		ToggleButton first = (ToggleButton) grid.getChildAt(0).findViewById(R.id.toggle_button);
		// A tenth pick is refused: a toast, the toggle springs back unchecked, and the selection
		// stays at 9.
		first.performClick();
		assertEquals("最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
		assertFalse(first.isChecked());
		assertEquals(9, Bimp.tempSelectBitmapPhoto.size());

		// the preview pages through the chosen nine; deleting one tells the grid
		photos.findViewById(R.id.showallphoto_preview).performClick();
		Intent preview = shadowOf(photos).getNextStartedActivity();
		assertEquals(GalleryActivityPhoto.class.getName(), preview.getComponent().getClassName());
		GalleryActivityPhoto gallery = Robolectric.buildActivity(GalleryActivityPhoto.class, preview).setup().get();
		ViewPager pager = (ViewPager) gallery.findViewById(R.id.galleryactivityphoto_pager);
		assertEquals(9, pager.getAdapter().getCount());
		ArrayList<View> delete = new ArrayList<>();
		gallery.getWindow().getDecorView().findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
		// Deleting on the first preview page removes item 1, the first chosen, leaving 8 pages.
		delete.get(0).performClick();
		assertEquals(8, pager.getAdapter().getCount());
		// The grid's refresh after the delete is posted to the main looper, so it must run before
		// the toggles are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(((ToggleButton) grid.getChildAt(1).findViewById(R.id.toggle_button)).isChecked());
		assertTrue(((ToggleButton) grid.getChildAt(2).findViewById(R.id.toggle_button)).isChecked());
	}

	/** A left fling (to the next picture) or a right one (back), as a finger draws it. */
	private static void fling(View view, boolean left) {
		// A touch from x 300 to 20 (or back) at height 100 over 40 ms, with a midpoint move
		// between down and up.
		long t = SystemClock.uptimeMillis();
		float from = left ? 300 : 20, to = left ? 20 : 300;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (from + to) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, to, 100, 0));
	}

	@Test
	public void viewersPageThroughThePicturesTheyAreGiven() throws Exception {
		// Widths 40 and 50 tell the two uploaded pictures apart.
		String[] pics = upload(40, 50);
		// LeftModifyshowitem: the server's pictures by name, one at a time, no delete
		LeftModifyshowitem left = Robolectric.buildActivity(LeftModifyshowitem.class,
				new Intent().putStringArrayListExtra("picmuch", new ArrayList<>(Arrays.asList(pics)))).setup().get();
		ImageView shown = (ImageView) left.findViewById(R.id.imagx);
		// This viewer only shows; its delete button is hidden.
		assertEquals(View.GONE, left.findViewById(R.id.delect).getVisibility());
		waitFor("the first picture", () -> shownWidth(shown) == 40);
		fling(shown, true);
		assertEquals(50, shownWidth(shown));
		// A second left fling on the last picture stays on it rather than wrapping to the first.
		fling(shown, true);
		assertEquals(50, shownWidth(shown));
		// A right fling goes back one picture.
		fling(shown, false);
		assertEquals(40, shownWidth(shown));

		// BigImageActivity: a page per GetImgEntity, each loading its Url
		ArrayList<GetImgEntity> arr = new ArrayList<>();
		for (String pic : pics) {
			// Gson fills the entity's Url field straight from JSON.
			arr.add(new Gson().fromJson("{\"Url\": \"" + pic + "\"}", GetImgEntity.class));
		}
		BigImageActivity big = Robolectric.buildActivity(BigImageActivity.class, new Intent().putExtra("arr", arr)).setup().get();
		ViewPager pager = (ViewPager) big.findViewById(R.id.viewpage);
		assertEquals(2, pager.getAdapter().getCount());
		// Both pages have loaded when their widths add to 40 + 50 = 90, in either order.
		waitTimed("both pictures", () -> pager.getChildCount() == 2
				&& shownWidth((ImageView) pager.getChildAt(0)) + shownWidth((ImageView) pager.getChildAt(1)) == 90);

		// ModifyItemShow: the picked bitmaps from positionX; delete goes back to the first; the end says so
		Bitmap[] picked = {Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888),
				Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888)};
		for (Bitmap bitmap : picked) {
			ImageItem item = new ImageItem();
			item.setBitmap(bitmap);
			Bimp.tempSelectBitmap.add(item);
		}
		// positionX 1 opens on the second picked bitmap, the 2-wide one.
		ModifyItemShow modify = Robolectric.buildActivity(ModifyItemShow.class, new Intent().putExtra("positionX", 1)).setup().get();
		ImageView imagx = (ImageView) modify.findViewById(R.id.imagx);
		assertEquals(2, shownWidth(imagx));
		// Deleting removes the 2-wide item, leaving widths 1 and 3, and the viewer returns to the
		// first, width 1.
		modify.findViewById(R.id.delect).performClick();
		assertEquals(2, Bimp.tempSelectBitmap.size());
		assertEquals(1, shownWidth(imagx));
		// Next is the 3-wide picture; a further left fling past the end only raises the toast.
		fling(imagx, true);
		assertEquals(3, shownWidth(imagx));
		fling(imagx, true);
		assertEquals("到底了哟~", ShadowToast.getTextOfLatestToast());

		// ShowImageView: one picture (no comma) or none in uri2 shows the tapped uri alone
		ShowImageView one = Robolectric.buildActivity(ShowImageView.class, new Intent().putExtra("uri", pics[0]).putExtra("uri2", "")).setup().get();
		assertEquals(1, ((ViewPager) one.findViewById(R.id.showimageview_pager)).getAdapter().getCount());
	}

	@Test
	public void textPagesShowWhatTheyAreGiven() {
		// The title and body text come only from the intent extras.
		UserTpActivity tp = Robolectric.buildActivity(UserTpActivity.class, new Intent().putExtra("textinfo", "用户体验正文").putExtra("title", "用户体验"))
				.setup().get();
		assertEquals(List.of("返回", "用户体验", "用户体验正文"), texts(tp.getWindow().getDecorView()));
		// The back button finishes the page.
		tp.findViewById(R.id.forget_back_about_new).performClick();
		assertTrue(tp.isFinishing());

		TheListOfActivity list = Robolectric.buildActivity(TheListOfActivity.class).setup().get();
		// This page shows fixed entries, not data from the intent.
		assertEquals(List.of("列表", "大明", "阿斯顿", "213", "的方式", "事实上"), texts(list.getWindow().getDecorView()));
		assertEquals(List.of("蜜会"), texts(Robolectric.buildActivity(AboutAgreementActivity.class).setup().get().getWindow().getDecorView()));
		// Passes if Playplay can be created and shown without throwing.
		Robolectric.buildActivity(Playplay.class).setup();

		// WBShareActivity: the Weibo client's answer in the intent, or none (no client: failed)
		WBShareActivity shared = Robolectric.buildActivity(WBShareActivity.class,
				new Intent().putExtra(WBConstants.Response.ERRCODE, WBConstants.ErrorCode.ERR_OK)).setup().get();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(shared.isFinishing());
		// ERR_CANCEL gives the cancelled toast.
		Robolectric.buildActivity(WBShareActivity.class, new Intent().putExtra(WBConstants.Response.ERRCODE, WBConstants.ErrorCode.ERR_CANCEL)).setup();
		assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
		// An intent without the code is taken as a failure.
		Robolectric.buildActivity(WBShareActivity.class).setup();
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
	}

	/** Shows a NiftyDialogBuilder with this effect, as MyBabyActivity does; the dialog's card as the effect starts. */
	private static View effect(Activity host, Effectstype type) {
		// getInstance keeps one shared dialog; clearing it makes each call build a fresh dialog on
		// this host with the new effect.
		NiftyDialogBuilder.instance = null;
		NiftyDialogBuilder dialog = NiftyDialogBuilder.getInstance(host).withEffect(type).withMessage("本券到店消费时使用");
		dialog.show();
		// Lets show's posted work run, so the effect has begun and its starting values are set.
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList<View> found = new ArrayList<>();
		dialog.getWindow().getDecorView().findViewsWithText(found, "本券到店消费时使用", View.FIND_VIEWS_WITH_TEXT);
		// The message text's parent is the card the effect animates.
		return (View) found.get(0).getParent();
	}

	@Test
	public void dialogsShownDirectlyShowWhatTheyAreGiven() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the lambda count taps, since lambdas can only capture
		// effectively final locals.
		int[] taps = {0};
		PayPhoneDialog pay = new PayPhoneDialog(host, v -> taps[0]++);
		pay.setTitle("联系商家");
		pay.setTitle2("拨打 01062750000");
		pay.show();
		assertTrue(texts(pay.getWindow().getDecorView()).containsAll(List.of("联系商家", "拨打 01062750000")));
		// The call button hands the tap to the listener given to the constructor.
		pay.findViewById(R.id.boda).performClick();
		assertEquals(1, taps[0]);

		NoTitleDialog3 note = new NoTitleDialog3.Builder(host).setText("确定要删除吗？").setPositiveButton("删除", (d, which) -> d.dismiss()).create();
		note.show();
		assertEquals(List.of("删除", "确定要删除吗？"), texts(note.getWindow().getDecorView()));
		// The positive button runs its listener, which dismisses the dialog.
		note.findViewById(R.id.shared_notitle_ok_btn).performClick();
		assertFalse(note.isShowing());

		// BeizhuDialog: the remark is saved on the contact, in the database and in the chat helper's list
		User friend = new User();
		friend.setUsername("13800000082");
		friend.setNick("同学");
		// The contact must already be saved so the remark has a row to update.
		new UserDao(host).saveContactList(List.of(friend));
		BeizhuDialog remark = new BeizhuDialog(host, R.style.MyDialog, "13800000082");
		remark.show();
		((EditText) remark.findViewById(R.id.beizhu_edit)).setText("同桌");
		remark.findViewById(R.id.beizhuqueren).performClick();
		assertFalse(remark.isShowing());
		// A new UserDao reads back from the database, which shows the remark was stored and not
		// only held in memory.
		assertEquals("同桌", new UserDao(host).getContactList().get("13800000082").getUser_new_name());
		// The application's in-memory contact list carries the same remark.
		assertEquals("同桌", CengMeApplication.getInstance().getContactList().get("13800000082").getUser_new_name());

		// NiftyDialogBuilder's effects: NewsPaper spins the dialog in, Fall shrinks it in
		View paper = effect(host, Effectstype.Newspager);
		// Newspager starts at 1080 degrees, three full turns, and two seconds later rests at 0,
		// fully opaque.
		assertEquals(1080f, paper.getRotation(), 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0f, paper.getRotation(), 0);
		assertEquals(1f, paper.getAlpha(), 0);
		View fall = effect(host, Effectstype.Fall);
		// Fall starts at twice the size and after two seconds is back at scale 1.
		assertEquals(2f, fall.getScaleX(), 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1f, fall.getScaleX(), 0);
	}
}
