/*
 * Checks the settings, about and feedback screens, reached from the home screen of this class's
 * user. It uses WalletTest's `home` and `opens` helpers, and finds views by their shown text where
 * layouts give no id. The feedback test sends a uniquely stamped suggestion, then queries the
 * server's Suggestions table directly to find exactly that row. The last test hosts two side-menu
 * fragments in a bare `FragmentActivity` and follows the screens their items start.
 */
package com.norvivex.cengme;

import static com.norvivex.cengme.AppTestSupport.texts;
import static com.norvivex.cengme.AppTestSupport.waitFor;
import static com.norvivex.cengme.AppTestSupport.withText;
import static com.norvivex.cengme.WalletTest.home;
import static com.norvivex.cengme.WalletTest.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norvivex.cengme.activity.AboutActivity;
import com.norvivex.cengme.activity.MainActivity;
import com.norvivex.cengme.activity.ProtocolDescription;
import com.norvivex.cengme.activity.SettingActivitynew;
import com.norvivex.cengme.activity.SuggestionActivity;
import com.norvivex.cengme.activity.TheTextActivity;
import com.norvivex.cengme.fragment.NewSettingX;
import com.norvivex.cengme.fragment.RightFragment;
import com.norvivex.cengme.utils.CengmeetHttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings, about and feedback. 13800000063 is this class's user (WalletTest's master: nothing here touches its gold or disciples). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * This seeded user's guest id is the 63 asserted in the feedback test.
	 */
	private static final String PHONE = "13800000063";

	@Before
	public void start() throws Exception {
		AppTestSupport.backend();
	}

	/** taps the view that shows the label (the layouts' onClick entries have no id) */
	private static void tap(Activity screen, String label) {
		// `withText` searches the whole window for the view showing the label, and the click runs
		// the layout's onClick handler.
		withText(screen.getWindow().getDecorView(), label).performClick();
	}

	@Test
	public void aboutScreenShowsTheVersionAndTheSeededAgreement() {
		MainActivity main = home(PHONE);
		main.findViewById(R.id.inset).performClick();
		SettingActivitynew settings = opens(main, SettingActivitynew.class);
		// 用户协议: the raw agreement, its title and the same text as About's seeded one
		tap(settings, "用户协议");
		ProtocolDescription protocol = opens(settings, ProtocolDescription.class);
		// The exact agreement text, including its trailing newline.
		assertEquals("蹭蜜用户协议\n欢迎使用蹭蜜。使用本软件即表示你同意遵守本协议：请文明交友，不发布违法信息，不冒用他人身份。\n",
				((TextView) protocol.findViewById(R.id.textabout)).getText().toString());
		tap(settings, "关于蹭蜜");
		AboutActivity about = opens(settings, AboutActivity.class);
		assertTrue(texts(about.getWindow().getDecorView()).contains("蹭蜜 版本 1.0"));

		// the update check finds no newer version: nothing opens
		tap(about, "检查更新");
		// After 100 ms with no newer version found, no screen has been started.
		AppTestSupport.idle(100);
		assertNull(shadowOf(about).peekNextStartedActivity());

		tap(about, "用户协议");
		// The agreement screen is started only after a reply, so the test waits for the start.
		waitFor("the agreement", () -> shadowOf(about).peekNextStartedActivity() != null);
		TheTextActivity agreement = opens(about, TheTextActivity.class);
		assertEquals("协议说明", ((TextView) agreement.findViewById(R.id.title_name)).getText().toString());
		assertTrue(((TextView) agreement.findViewById(R.id.thetext_zhengwen)).getText().toString().startsWith("欢迎使用蹭蜜。使用本软件即表示你同意遵守本协议"));
		AppTestSupport.idle(300);
		// After a further 300 ms nothing else has been started, so one tap opened exactly one
		// agreement screen.
		assertNull("one agreement among the notices", shadowOf(about).peekNextStartedActivity());
		// a second tap, back from the agreement: again one screen
		tap(about, "用户协议");
		waitFor("the agreement again", () -> shadowOf(about).peekNextStartedActivity() != null);
		// The second tap's screen is taken too, and the null check below again shows a single
		// start.
		opens(about, TheTextActivity.class);
		AppTestSupport.idle(300);
		assertNull("one agreement on the second tap", shadowOf(about).peekNextStartedActivity());
	}

	@Test
	public void feedbackLandsInSuggestionsAndAnEmptyOneIsRefused() throws Exception {
		MainActivity main = home(PHONE);
		main.findViewById(R.id.cos_opinion).performClick();
		SuggestionActivity feedback = opens(main, SuggestionActivity.class);
		// Clears earlier toasts so the empty-text message is the latest toast.
		ShadowToast.reset();
		feedback.findViewById(R.id.btnSend).performClick();
		assertEquals("意见箱内容不能为空，请输入重新输入！", ShadowToast.getTextOfLatestToast());
		// An empty suggestion leaves the screen open.
		assertFalse(feedback.isFinishing());

		// The `nanoTime` suffix makes the text unique, so the query below can expect exactly one
		// matching row.
		String text = "希望能加夜间模式 " + System.nanoTime();
		((EditText) feedback.findViewById(R.id.edtSuggestion)).setText(text);
		ShadowToast.reset();
		feedback.findViewById(R.id.btnSend).performClick();
		// The screen finishes right after the tap. The success toast arrives later, with the
		// reply.
		assertTrue(feedback.isFinishing());
		waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
		assertEquals("发送成功!", ShadowToast.getTextOfLatestToast());

		// the server's Suggestions table: the text, from this user
		JSONArray rows = new JSONObject(CengmeetHttpUtils.sendPostMessage("http://www.app-server.example:8004/cb-api.aspx?act=usrmgr.GetAllForSearch.Suggestions"
				+ "&stringEqualKeys=ResponseInfo&stringEqualValues=" + java.net.URLEncoder.encode(text, "UTF-8"), "utf-8")).getJSONObject("data").getJSONArray("Suggestions");
		assertEquals(1, rows.length());
		assertEquals(63, rows.getJSONObject(0).getInt("SendGuestID"));
		// The typed text is stored in ResponseInfo, while SuggestionInfo holds this fixed label.
		assertEquals("软件意见反馈", rows.getJSONObject(0).getString("SuggestionInfo"));
	}

	@Test
	public void olderSideMenusOpenWhenHosted() {
		// `home(PHONE)` runs first, and its returned screen is not used.
		home(PHONE);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Fragment menu = new NewSettingX();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commit();
		// The commit is asynchronous. Running the pending transactions here makes `getView()`
		// non-null for the lines that follow.
		host.getSupportFragmentManager().executePendingTransactions();
		menu.getView().findViewById(R.id.sliding_feedback).performClick();
		assertEquals(SuggestionActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

		Fragment right = new RightFragment();
		// `replace` removes `NewSettingX` before adding `RightFragment` to the same container.
		host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, right).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		assertEquals("1.0", ((TextView) right.getView().findViewById(R.id.version)).getText().toString());
		right.getView().findViewById(R.id.tpdescrip).performClick();
		Intent protocol = shadowOf(host).getNextStartedActivity();
		assertEquals(ProtocolDescription.class.getName(), protocol.getComponent().getClassName());
		// The protocol intent carries the title extra 协议说明, the same title the about screen's
		// agreement shows.
		assertEquals("协议说明", protocol.getStringExtra("title"));
		// Builds the protocol screen from exactly the extras `RightFragment` gave it, to check
		// that it sets up.
		Robolectric.buildActivity(ProtocolDescription.class, protocol).setup();
	}
}
