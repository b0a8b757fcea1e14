/*
 * Drives the chat, add-contact and address-book screens under Robolectric against the local
 * backend, switching between seed users 22 to 24 by logging in through the real login screen. Each
 * screen is built by screen(), which points the given Intent at the screen's class, runs it to
 * resumed and then lets time pass so its first replies arrive. Helpers then read list rows or
 * press buttons as a user would. Because the login carries over to later screens in the same test,
 * a later logIn decides which user the next screen acts for. The address-book test registers a
 * contacts provider before the contact screen is built, so the screen's query returns three fixed
 * people.
 */
package com.norvivex.cengme;

import static com.norvivex.cengme.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norvivex.cengme.activity.AddContactActivity;
import com.norvivex.cengme.activity.AlertDialog;
import com.norvivex.cengme.activity.ChatActivity;
import com.norvivex.cengme.activity.SecondLoginActivity;
import com.norvivex.cengme.activity.TheContactActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** ChatActivity through the Easemob stand-in, AddContactActivity and TheContactActivity (no entry in the app: started directly). Users 22-24 of the seed. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	@Before
	public void start() throws Exception {
		AppTestSupport.backend();
	}

	private static void logIn(String phone) {
		// LoginTest.logIn returns null when the login is refused, so this assertion stops the test
		// at once instead of letting the next screen act as whoever was logged in before.
		SecondLoginActivity login = Robolectric.buildActivity(SecondLoginActivity.class).setup().get();
		assertTrue(LoginTest.logIn(login, phone, "123456") != null);
	}

	private static <T extends Activity> T screen(Class<T> type, Intent intent) {
		// setClass fills in the component on the caller's Intent, so chat() can pass a bare Intent
		// that carries only extras.
		T a = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
		// Lets 300 ms pass for the screen's startup requests before the caller reads its views.
		AppTestSupport.idle(300);
		return a;
	}

	private static ChatActivity chat(String with) {
		return screen(ChatActivity.class, new Intent().putExtra("userId", with));
	}

	/** the conversation as shown: "<" for the other user's messages (left), ">" for mine (right) */
	private static List<String> shown(ChatActivity chat) {
		ListView list = (ListView) chat.findViewById(R.id.chat_list);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView builds a fresh row for each position, so the read does not depend
			// on which rows are laid out; the cast requires each row to be a single TextView.
			TextView row = (TextView) list.getAdapter().getView(i, null, list);
			// The mask drops the vertical bits, so a row with LEFT|CENTER_VERTICAL still counts as
			// left and gives "<" plus its text; any other horizontal gravity gives ">".
			out.add(((row.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? "<" : ">") + row.getText());
		}
		return out;
	}

	private static void say(ChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.chat_input)).setText(text);
		// Calls the send handler directly instead of clicking the button, with null for the
		// clicked view.
		chat.send(null);
	}

	@Test
	public void friendsSeeEachOthersMessages() {
		logIn("13800000023");
		ChatActivity a = chat("13800000024");
		// Input of spaces only: the list stays empty, so nothing is sent.
		say(a, "  ");
		assertEquals(List.of(), shown(a));
		say(a, "你好");
		assertEquals(List.of(">你好"), shown(a));

		logIn("13800000024");
		ChatActivity b = chat("13800000023");
		// Now as user 24, the chat with 23 loads the message sent above, shown on the left.
		assertEquals(List.of("<你好"), shown(b));
		say(b, "在呢");
		// another user's conversation with the first one is their own
		logIn("13800000022");
		assertEquals(List.of(), shown(chat("13800000023")));

		logIn("13800000023");
		// Back as 23, both messages come in the order they were sent, with the reply on the left.
		assertEquals(List.of(">你好", "<在呢"), shown(chat("13800000024")));
	}

	private static void search(AddContactActivity add, String phone) {
		((EditText) add.findViewById(R.id.query)).setText(phone);
		// 500 ms lets the lookup's reply arrive before the caller checks ll_user's visibility.
		add.findViewById(R.id.title_right_text).performClick();
		AppTestSupport.idle(500);
	}

	private static String alert(Activity from) {
		// Polls because the answer comes only after a request; AlertDialog is the app's activity,
		// so its message is read by building that activity from the started Intent.
		waitFor("the AlertDialog activity", () -> shadowOf(from).peekNextStartedActivity() != null);
		// getNextStartedActivity consumes the Intent, so a later alert() in the same test sees
		// only newer starts.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(AlertDialog.class.getName(), started.getComponent().getClassName());
		return ((TextView) Robolectric.buildActivity(AlertDialog.class, started).setup().get().findViewById(R.id.alertdialog_msg)).getText().toString();
	}

	@Test
	public void addingAContactByPhone() {
		logIn("13800000024");
		AddContactActivity add = screen(AddContactActivity.class, new Intent());
		View found = add.findViewById(R.id.ll_user);
		// an unknown number: nobody shown
		search(add, "13900000009");
		assertEquals(View.GONE, found.getVisibility());
		// my own number: found, but not added
		search(add, "13800000024");
		assertEquals(View.VISIBLE, found.getVisibility());
		add.findViewById(R.id.add_contact).performClick();
		assertEquals("不能添加自己", alert(add));
		// then an unknown number: the one found before is not left on show (添加 would add them)
		search(add, "13900000009");
		assertEquals(View.GONE, found.getVisibility());

		search(add, "13800000023");
		assertEquals("穷光蛋", ((TextView) add.findViewById(R.id.name)).getText().toString());
		// The newest dialog before the tap is kept so the wait can tell this request's progress
		// dialog from earlier ones; the request is done once a newer dialog exists and has closed.
		Dialog before = ShadowDialog.getLatestDialog();
		add.findViewById(R.id.add_contact).performClick();
		waitFor("the RelationshipInfo row", () -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("发送请求成功，等待对方验证", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.add_contact).performClick();
		// A second tap on the same person is refused with the already-a-friend alert.
		assertEquals("此用户已是你的好友", alert(add));
	}

	/** the device's address book */
	public static class AddressBook extends AppTestSupport.ReadOnlyProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// addRow needs as many values as there are columns, so this works only when the caller
			// asks for four columns in the order id, name, number, 0.
			MatrixCursor c = new MatrixCursor(projection);
			String[][] people = {{"朋友", "13912345678"}, {"穷光蛋", "13800000023"}, {"富婆", "13800000024"}};
			for (int i = 0; i < people.length; i++) {
				// Row IDs start at 1, so the three people get IDs 1, 2 and 3.
				c.addRow(new Object[] {i + 1, people[i][0], people[i][1], 0});
			}
			return c;
		}
	}

	@Test
	public void theAddressBookMarksRegisteredNumbers() {
		// Registered before the contact screen is built, so its first address-book query reaches
		// this provider.
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new AddressBook());
		logIn("13800000022");
		TheContactActivity contacts = screen(TheContactActivity.class, new Intent());
		ListView list = (ListView) contacts.findViewById(R.id.test_tongxun);
		// The adapter is set only after the server's reply on which numbers are registered.
		waitFor("the CheckFriend reply", () -> list.getAdapter() != null);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.addAll(AppTestSupport.texts(list.getAdapter().getView(i, null, list)));
		}
		// registered numbers first, to be added; the other one to be invited
		assertEquals(List.of("富婆", "接受", "穷光蛋", "接受", "朋友", "分享"), rows);

		// a registered number is added as a friend, the other one invited through the share panel
		waitFor("the rows", () -> list.getChildCount() == 3);
		// getChildAt counts the laid-out rows in the order asserted above, so child 0 is the first
		// registered number and child 2 is the unregistered one.
		AppTestSupport.idle(300);
		Dialog before = ShadowDialog.getLatestDialog();
		list.getChildAt(0).findViewById(R.id.tianjia).performClick();
		waitFor("the RelationshipInfo row", () -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("发送请求成功，等待对方验证", ShadowToast.getTextOfLatestToast());
		list.getChildAt(2).findViewById(R.id.tianjia).performClick();
		// An unregistered number opens a popup window and starts no activity.
		assertTrue(shadowOf(contacts.getApplication()).getLatestPopupWindow().isShowing());
		assertNull(shadowOf(contacts).peekNextStartedActivity());
	}
}
