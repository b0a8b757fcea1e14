package com.norvivex.cengme;

import static com.norvivex.cengme.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovo.camerasdk.PhotoPickActivity;
import com.norvivex.cengme.activity.BBSDetails;
import com.norvivex.cengme.activity.MainActivity;
import com.norvivex.cengme.activity.MyTieZiActivity;
import com.norvivex.cengme.activity.SayALittleActivity;
import com.norvivex.cengme.activity.SecondLoginActivity;
import com.norvivex.cengme.adapter.MessageMore;
import com.norvivex.cengme.adapter.NationalEventsAdapter;
import com.norvivex.cengme.fragment.CircleOfFriendsFragment;
import com.norvivex.cengme.fragment.NationalEventsFragment;
import com.norvivex.cengme.fragment.SchoolEventsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The BBS (蜜坛), MainActivity's second page. Seed: 蜜坛小北 (11, 北京大学) is a friend of 蜜坛阿清 (12, 清华大学), who posted 101;
 * 蜜坛小燕 (13, 北京大学) posted 102, with a comment of 11 and a reply of 13 and 11's like; 蜜坛大华 (14, 清华大学) posted 103.
 */
@RunWith(RobolectricTestRunner.class)
public class BbsTest {

	/**
	 * Contents of the three seeded posts, matched by text: 101 by 阿清, 102 by 小燕, 103 by 大华.
	 */
	private static final String QING = "清华园的银杏叶黄了，周末一起来拍照吧", YAN = "北大食堂新出的麻辣香锅太好吃了", HUA = "周末有人一起打篮球吗";

	@Before
	public void start() throws Exception {
		AppTestSupport.backend();
		// as at the program's start: no post opened yet (BBSDetails sets these so that the feeds reload when shown again)
		CircleOfFriendsFragment.isback = false;
		// These flags are static, so a value left by an earlier test would otherwise carry into
		// this one.
		SchoolEventsFragment.isback = false;
		NationalEventsFragment.isback = false;
	}

	/** logs in and shows the BBS page */
	private static MainActivity bbs(String phone) {
		SecondLoginActivity login = Robolectric.buildActivity(SecondLoginActivity.class).setup().get();
		// The MainActivity is started with the intent the login hands back, as the login screen
		// would start it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, LoginTest.logIn(login, phone, "123456")).setup().get();
		main.findViewById(R.id.tab_bbs).performClick();
		return main;
	}

	/** taps a feed's tab (0 friends, 1 school, 2 national) and waits for its posts */
	private static ListView tab(MainActivity main, int tab) {
		((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(tab).select();
		// posts() is null until the pager has made the feed's view, and empty until the first load
		// arrives; the wait needs both.
		waitFor("the feed's posts", () -> posts(main, tab) != null && !posts(main, tab).isEmpty());
		return feed(main, tab);
	}

	/** the list of a feed (0 friends, 1 school, 2 national), or null before it is made */
	private static ListView feed(MainActivity main, int tab) {
		// getView() is null until the fragment's view is created, which the null check below
		// covers.
		View page = ((android.support.v4.app.FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vpViewPager)).getAdapter())
				.getItem(tab).getView();
		return page == null ? null : (ListView) page.findViewById(R.id.listview);
	}

	/** the contents of the posts a feed shows */
	private static List<String> posts(MainActivity main, int tab) {
		ListView list = feed(main, tab);
		if (list == null) return null;
		List<String> out = new ArrayList<>();
		for (MessageMore m : adapter(list).getArr()) {
			out.add(m.getContents());
		}
		return out;
	}

	private static NationalEventsAdapter adapter(ListView list) {
		// The feed list wraps its adapter in a HeaderViewListAdapter because of its header and
		// footer rows. So the cast goes through getWrappedAdapter(), and positions in getArr() do
		// not count the header.
		return (NationalEventsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** a feed row as the list draws it */
	private static View row(ListView list, int position) {
		// The row is drawn fresh, with no view to reuse, so it reflects the adapter's data even
		// off screen. The position indexes getArr(), not the ListView.
		return adapter(list).getView(position, null, list);
	}

	/** pulls the list down and lets go (XListView refreshes) */
	private static void pull(ListView list) {
		// All four events share the down time t, so they form one gesture. The list is dragged 490
		// px down (y 10 to 500) before the UP releases it.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 500, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 500, 0));
	}

	/** the screen a tap started, set up */
	private static <T extends Activity> T opens(Activity from, Class<T> screen) {
		Intent started = shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity() takes the intent off the queue, so each start is checked once.
		// A missing start shows as a mismatch with null rather than a NullPointerException.
		assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** the camera SDK's picker, started for a result, hands back its pick */
	private static void pickPicture(Activity from) {
		ShadowActivity.IntentForResult pick = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(PhotoPickActivity.class.getName(), pick.intent.getComponent().getClassName());
		// Nothing is tapped in the picker, so it must set its result while it is set up.
		// receiveResult then hands that result to the requesting screen under the request's code.
		Activity picker = Robolectric.buildActivity(PhotoPickActivity.class, pick.intent).setup().get();
		shadowOf(from).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void postWithTwoPicturesReachesTheFeedsAndTakesAComment() {
		// User 11, 小北.
		MainActivity main = bbs("13800000011");
		// friends: 阿清's post; school: 北京大学's posts; national: all
		tab(main, 0);
		// 小北's only friend is 阿清, so the friends feed holds that single post.
		assertEquals("[" + QING + "]", posts(main, 0).toString());
		tab(main, 2);
		assertTrue(posts(main, 2).containsAll(Arrays.asList(QING, YAN, HUA)));
		// The school tab is opened last so that `school` holds its list for the checks after
		// posting.
		ListView school = tab(main, 1);
		assertTrue(posts(main, 1).contains(YAN) && !posts(main, 1).contains(QING) && !posts(main, 1).contains(HUA));

		main.findViewById(R.id.btrose).performClick();
		SayALittleActivity say = opens(main, SayALittleActivity.class);
		say.findViewById(R.id.title_right_text).performClick();
		// Sending with no content is refused before anything goes to the server.
		assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
		say.findViewById(R.id.image).performClick();
		pickPicture(say);
		GridView grid = (GridView) say.findViewById(R.id.noScrollgridview);
		// With one picture in, position 1 is the "add" cell, so this opens the picker a second
		// time.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1); // the "add" cell after the first picture
		pickPicture(say);
		// Two pictures plus the "add" cell.
		assertEquals(3, grid.getAdapter().getCount());
		((EditText) say.findViewById(R.id.edittext_sayalittle)).setText("未名湖边的猫");
		say.findViewById(R.id.title_right_text).performClick();
		waitFor("the post to be sent", say::isFinishing);

		// The feeds do not reload on their own; each is pulled to refresh. The newest post comes
		// first, at index 0.
		pull(feed(main, 2));
		waitFor("the post in the national feed", () -> posts(main, 2).get(0).equals("未名湖边的猫"));
		pull(school);
		waitFor("the post in the school feed", () -> posts(main, 1).get(0).equals("未名湖边的猫"));
		assertEquals(2, ((ViewGroup) row(school, 0).findViewById(R.id.ngl_images)).getChildCount());
		main.findViewById(R.id.bbs_right_back).performClick(); // my posts
		ListView mine = (ListView) opens(main, MyTieZiActivity.class).findViewById(R.id.listview);
		// Count 3 is the header, the one post and the footer, so the post is at position 1.
		waitFor("my posts", () -> mine.getAdapter().getCount() == 3); // the post between the list's header and footer
		assertEquals(2, ((ViewGroup) mine.getAdapter().getView(1, null, mine).findViewById(R.id.ngl_images)).getChildCount());

		row(school, 0).findViewById(R.id.recycleritem).performClick();
		BBSDetails details = opens(main, BBSDetails.class);
		assertEquals(2, ((ViewGroup) details.findViewById(R.id.second)).getChildCount());
		// A new post starts with 0 comments; the wait also lets the details finish loading before
		// the comment is sent.
		waitFor("the comments", () -> text(details, R.id.bbs_huifushu).equals("0"));
		EditText box = (EditText) details.findViewById(R.id.bbs_edit);
		shadowOf(details).setCurrentFocus(box); // the box the user taps (Robolectric reports no focus of its own)
		box.setText("我也想去看猫");
		details.findViewById(R.id.bbs_fasong).performClick();
		waitFor("the comment under the post", () -> text(details, R.id.bbs_huifushu).equals("1"));
		assertTrue(AppTestSupport.texts(details.findViewById(R.id.bbs_lin)).contains("我也想去看猫"));
	}

	@Test
	public void secondTapOfTheLikeTakesItBack() {
		MainActivity main = bbs("13800000014");
		ListView national = tab(main, 2);
		int at = posts(main, 2).indexOf(YAN);
		// 102 was seeded with one like, 11's.
		assertEquals("1", ((TextView) row(national, at).findViewById(R.id.meet_goodnum)).getText().toString());
		row(national, at).findViewById(R.id.recycleritem).performClick();
		BBSDetails details = opens(main, BBSDetails.class);
		assertEquals("1", text(details, R.id.bbs_good));
		details.findViewById(R.id.like_btn).performClick();
		// User 14 has not liked 102, so the first tap adds a like and the second takes it back.
		// Each tap is a server round trip, hence the waits.
		waitFor("the like", () -> text(details, R.id.bbs_good).equals("2"));
		details.findViewById(R.id.like_btn).performClick();
		waitFor("the like taken back", () -> text(details, R.id.bbs_good).equals("1"));
	}

	/** a comment sent while no view holds focus (here none is set: the user has not tapped into the box): it is sent */
	@Test
	public void commentIsSentWithNoViewFocused() {
		// User 13, 小燕, comments on 大华's post 103, which has no comments.
		MainActivity main = bbs("13800000013");
		ListView national = tab(main, 2);
		row(national, posts(main, 2).indexOf(HUA)).findViewById(R.id.recycleritem).performClick();
		BBSDetails details = opens(main, BBSDetails.class);
		waitFor("the comments", () -> text(details, R.id.bbs_huifushu).equals("0"));
		((EditText) details.findViewById(R.id.bbs_edit)).setText("算我一个");
		details.findViewById(R.id.bbs_fasong).performClick();
		waitFor("the comment under the post", () -> text(details, R.id.bbs_huifushu).equals("1"));
		assertTrue(AppTestSupport.texts(details.findViewById(R.id.bbs_lin)).contains("算我一个"));
	}
}
