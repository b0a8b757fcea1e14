/*
 * Shows and sends text messages in one chat with the user given by the userId extra, using the
 * chat SDK conversation for that id. onCreate gets the conversation and builds a list adapter over
 * a local copy of its messages. refresh reloads that copy and scrolls to the end. send adds the
 * new message to the conversation and refreshes before the network send, so the message shows at
 * once even if sending later fails.
 */
package com.norvivex.cengme.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.norvivex.cengme.R;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊：与 userId（对方手机号）的会话
 */
public class ChatActivity extends BaseActivity {

	private String userId;
	private EMConversation conversation;
	/**
	 * Local copy of the conversation's messages, fully replaced by refresh; the adapter reads only
	 * this list.
	 */
	private List<EMMessage> messages = new ArrayList<EMMessage>();
	private BaseAdapter adapter;
	private ListView chat_list;
	private EditText chat_input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.chatactivity);
		userId = getIntent().getStringExtra("userId");
		((TextView) findViewById(R.id.chat_title)).setText(userId);
		conversation = EMChatManager.getInstance().getConversation(userId);
		chat_input = (EditText) findViewById(R.id.chat_input);
		chat_list = (ListView) findViewById(R.id.chat_list);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return messages.size();
			}

			@Override
			public Object getItem(int position) {
				return messages.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are plain TextViews created below, so a recycled convertView can be cast
				// directly.
				TextView textView = (TextView) convertView;
				if (textView == null) {
					textView = new TextView(parent.getContext());
					textView.setPadding(20, 10, 20, 10);
				}
				EMMessage message = messages.get(position);
				textView.setText(((TextMessageBody) message.getBody()).getMessage());
				// 对方发来的在左，自己发的在右
				textView.setGravity(userId.equals(message.getFrom()) ? Gravity.LEFT : Gravity.RIGHT);
				return textView;
			}
		};
		chat_list.setAdapter(adapter);
		refresh();
	}

	private void refresh() {
		messages.clear();
		messages.addAll(conversation.getAllMessages());
		adapter.notifyDataSetChanged();
		// Jumps to the newest message, which is the last index.
		chat_list.setSelection(messages.size() - 1);
	}

	public void send(View v) {
		String content = chat_input.getText().toString().trim();
		// Blank or whitespace-only input sends nothing.
		if (content.length() == 0) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		message.setReceipt(userId);
		// The message is added locally before sending so refresh shows it at once; on failure the
		// callback only shows a toast and the message stays in the list.
		conversation.addMessage(message);
		chat_input.setText("");
		refresh();
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onError(int code, String error) {
				ToastUtils.showToastX(ChatActivity.this, "发送失败");
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}
}
