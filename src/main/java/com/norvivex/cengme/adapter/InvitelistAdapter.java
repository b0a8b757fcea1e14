/*
 * Lists chat contacts, each with a button that invites that contact to the canteen given to the
 * constructor. Tapping the button runs InviteTask, which posts the invitation with the signed-in
 * user's access token. On result_code 200 the task records the contact in invitedContacts and
 * turns the button into a disabled 已邀请 label. getView reads that set on every bind, so recycled
 * rows keep the right label.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvivex.cengme.R;
import com.norvivex.cengme.domain.User;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.HttpUtils;
import com.norvivex.cengme.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请好友一起去食堂抢优惠券：好友在 RoIinvitedActivity 里看到邀请并接受或拒绝
 */
public class InvitelistAdapter extends BaseAdapter {

	private static final String URL_INSERT_RELATIONS
			= "http://203.0.113.1:8001/cb-api.aspx?act=usrmgr.Insert.VolumeDiscountRelations&access_token=";

	private Context context;
	private LayoutInflater mInflater;
	private List<User> contactList;
	private int CanteenID;//优惠券(食堂) ID
	private String CanteenName;
	private CengMeUser user;
	/**
	 * User does not override equals or hashCode, so membership here is by object identity; a
	 * contact list rebuilt from new User objects loses these marks.
	 */
	private Set<User> invitedContacts = new HashSet<User>();//已邀请的好友

	public InvitelistAdapter(Context ctx, List<User> contactList, int CanteenID, String CanteenName) {
		context = ctx;
		mInflater = LayoutInflater.from(ctx);
		this.contactList = contactList;
		this.CanteenID = CanteenID;
		this.CanteenName = CanteenName;
		// The signed-in user is read once from the shared store; its id, phone, name and token go
		// into every invitation.
		user = (CengMeUser) CenMeSharedStore.getObject(ctx, "cengmeetuserinfo");
	}

	@Override
	public int getCount() {
		return contactList != null ? contactList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return contactList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_invitelistadapter, null);
			holder = new ViewHolder();
			holder.head = (ImageView) convertView.findViewById(R.id.head);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.invite = (TextView) convertView.findViewById(R.id.invite);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final User contact = contactList.get(position);
		// Shows the nickname, falling back to the username when the nickname is null.
		holder.name.setText(contact.getNick() != null ? contact.getNick() : contact.getUsername());
		ImageLoader.getInstance().displayImage("http://203.0.113.1:8001/" + contact.getAvatar(), holder.head);
		final boolean invited = invitedContacts.contains(contact);
		holder.invite.setText(invited ? "已邀请" : "邀请");
		final TextView invite = holder.invite;
		// The listener is reset on every bind because a recycled row may now show a different
		// contact.
		holder.invite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new InviteTask(invite, contact).execute(URL_INSERT_RELATIONS + user.getAccessToken());
			}
		});
		// Must come after setOnClickListener, which makes a view clickable again; in the other
		// order an already invited row could be tapped.
		holder.invite.setClickable(!invited);
		return convertView;
	}

	/**
	 * 新增一条邀请记录 (Status=1 等待好友处理)
	 */
	private class InviteTask extends AsyncTask<String, Void, String> {
		private TextView invite;
		private User contact;

		InviteTask(TextView invite, User contact) {
			this.invite = invite;
			this.contact = contact;
		}

		@Override
		protected String doInBackground(String... params) {
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("MasterID", user.getID());
			data.put("MasterPhone", user.getGuestPhone());
			data.put("VolumeDiscountID", CanteenID);
			data.put("PartyIDs", contact.getID());
			data.put("PartyInfo", user.getGuestName() + "邀请你一起去" + CanteenName + "抢优惠券");
			// AddTime is the device's local time at the moment of sending.
			data.put("AddTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			data.put("Status", 1);
			return HttpUtils.sendPostMessage(params[0], data, "utf-8");
		}

		@Override
		protected void onPostExecute(String result) {
			// A reply equal to VISITERROR is treated as a network failure and is not parsed.
			if (result.equals("VISITERROR")) {
				Toast.makeText(context, "网络异常", Toast.LENGTH_LONG).show();
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(result);
				// The contact is remembered before the button changes, so later binds of this
				// contact keep it disabled.
				if (jsonObject.getInt("result_code") == 200) {
					ToastUtils.showToast(context, "已邀请，等待好友确认", Toast.LENGTH_SHORT);
					invitedContacts.add(contact);
					invite.setText("已邀请");
					invite.setClickable(false);
				} else {
					Toast.makeText(context, "邀请失败，请重新邀请", Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public final class ViewHolder {
		public ImageView head;//好友头像
		public TextView name;//好友名字
		public TextView invite;//邀请
	}
}
