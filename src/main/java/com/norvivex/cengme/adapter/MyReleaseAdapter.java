/*
 * Shows treat posts in a list and opens a detail screen when a post is tapped. Posts arrive
 * through the Otto bus: the adapter registers itself when constructed, OnGetIno replaces or
 * extends the list on each OnGetWoneyWillMyRelease event, and onDestory must be called to
 * unregister it. Every row takes its avatar, name, age and sex from the CengMeUser loaded from
 * shared storage rather than from the post. Title, address, counts, date and type labels come from
 * the TreatInfo. getView fills blank fields with defaults on these shared objects, and the click
 * handler sends the resulting values as extras to XiangQingActivity.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.XiangQingActivity;
import com.norvivex.cengme.bus.BusProviderd;
import com.norvivex.cengme.bus.event.OnGetWoneyWillMyRelease;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.TreatInfo;
import com.norvivex.cengme.iview.IActivityView;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.shapes.PolygonImageView;

import java.util.ArrayList;
import java.util.List;

public class MyReleaseAdapter extends BaseAdapter implements
		IActivityView {
	private LayoutInflater inflater;
	private List<TreatInfo> list;
	private Context context;
	private CengMeUser user;

	public MyReleaseAdapter(Context context) {

		this.context = context;
		inflater = LayoutInflater.from(context);
		list = new ArrayList<TreatInfo>();
		// Registering here means the adapter receives events from construction on; until onDestory
		// runs, the bus keeps a reference to it.
		BusProviderd.getInstacne().register(this);
		user = (CengMeUser) CenMeSharedStore.getObject(context,
				"cengmeetuserinfo");
	}

	@Subscribe
	public void OnGetIno(OnGetWoneyWillMyRelease treatinfo) {
		// A refresh event discards the existing rows before adding; otherwise the new batch is
		// appended after them. In both cases the list view is told to redraw.
		if (treatinfo.isRefresh()) {
			list.clear();
		}
		list.addAll(treatinfo.getList());
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Scratch values for the current row's type labels. getView resets both to "0" on each call,
	 * so a code outside 0 to 3 leaves "0" to be sent to the detail screen.
	 */
	private String treatType_temp = "0";
	private String objecType_temp = "0";
	private int see = 0;
	private int apply = 0;
	private int comment = 0;

	/**
	 * Rebinds every view on each call, setting text to empty before each conditional set so that a
	 * recycled row never keeps a previous post's title, memo, date or type.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TreatInfo treatInfo = list.get(position);
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_eat, null, false);
			holder.img_head = (PolygonImageView) convertView
					.findViewById(R.id.touxiang);
			holder.student_prove = (ImageView) convertView
					.findViewById(R.id.img_head);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.address = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView.findViewById(R.id.xiangxi);
			holder.age = (TextView) convertView.findViewById(R.id.age);
			holder.sex = (ImageView) convertView.findViewById(R.id.sex);
			holder.see = (TextView) convertView.findViewById(R.id.kanguo);
			holder.comment = (TextView) convertView.findViewById(R.id.pinglun);
			holder.apply = (TextView) convertView.findViewById(R.id.baomin);
			holder.date = (TextView) convertView.findViewById(R.id.xinqitian);
			holder.TreatType = (TextView) convertView.findViewById(R.id.aazhi);
			holder.objecType = (TextView) convertView.findViewById(R.id.nannv);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		if (treatInfo.getLookTimes() > 0) {
			see = treatInfo.getLookTimes();
		}
		if (treatInfo.getNowNum() > 0) {
			apply = treatInfo.getNowNum();
		}
		if (treatInfo.getLookTimes() > 0) {
			comment = treatInfo.getLookTimes();
		}

		if ((treatInfo.getTreatMessage() != null)
				&& (!treatInfo.getTreatMessage().equals(""))) {
			treatInfo.setTreatMessage(treatInfo.getTreatMessage());
		}

		// Missing address and update time are replaced on the TreatInfo itself, so the list entry
		// keeps the default and the click handler sends it too.
		if (treatInfo.getAddress() == null
				|| treatInfo.getAddress().equals("")) {
			treatInfo.setAddress("未知");
		}
		if (treatInfo.getUpdateTime() == null
				|| treatInfo.getUpdateTime().equals("")) {
			treatInfo.setUpdateTime("2016年3月19日10:42:49");
		}
		// The avatar is the signed-in user's picture under the server's upload folder, with a
		// placeholder shown while it loads.
		Picasso.with(context)
				.load("http://www.sample-host.example:8004/UploadFiles/"
						+ user.getHeadPicPath())
				.placeholder(R.drawable.cengme_touxiang)
				.into(holder.img_head);
		holder.name.setText(user.getGuestName());

		// A null or empty birthday is replaced by "20" on the shared user object, so later rows
		// and the detail screen get the same value.
		if (user.getBirthday() == null || user.getBirthday().equals("")) {

			user.setBirthday("20");
		}
		holder.age.setText(user.getBirthday());
		holder.address.setText(treatInfo.getAddress());
		holder.comment.setText("评论：" + treatInfo.getLookTimes());
		holder.apply.setText("报名：" + treatInfo.getNowNum());
		holder.see.setText("看过：" + treatInfo.getStepTime());

		holder.content.setText("");
		if (treatInfo.getMeno() != null) {
			holder.content.setText(treatInfo.getMeno());
		}
		holder.date.setText("");
		if (treatInfo.getDinnertime() != null) {
			if (!treatInfo.getDinnertime().equals("")) {
				holder.date.setText(mystring(treatInfo.getDinnertime()));
			}
		}
		// A sex of "男" selects the cos_women drawable and any other value selects cos_man. A null
		// sex leaves this view's drawable unchanged and stores "男" on the user, so the next row
		// bound shows cos_women.
		if (user.getSex() != null) {
			if (user.getSex().equals("男")) {
				holder.sex.setBackground(context.getResources().getDrawable(
						R.drawable.cos_women));
			} else {
				holder.sex.setBackground(context.getResources().getDrawable(
						R.drawable.cos_man));
			}
		} else {
			user.setSex("男");
		}
		holder.title.setText("");
		if (treatInfo.getTreatMessage() != null) {
			holder.title.setText(treatInfo.getTreatMessage());
		}
		holder.TreatType.setText("");
		// Maps the numeric type 0 to 3 to its label for both the row and the detail extras; an
		// unknown code leaves the row text empty.
		treatType_temp = "0";
		switch (treatInfo.getTreatType()) {
		case 0:
			holder.TreatType.setText("我请客");
			treatType_temp = "我请客";

			break;
		case 1:
			holder.TreatType.setText("我蹭吃");
			treatType_temp = "我蹭吃";
			break;
		case 2:
			holder.TreatType.setText("求请客");
			treatType_temp = "求请客";
			break;
		case 3:
			holder.TreatType.setText("AA交友");
			treatType_temp = "AA交友";
			break;
		default:
			break;
		}
		holder.objecType.setText("");
		objecType_temp = "0";
		// The same mapping for the wanted companion type, codes 0 to 3.
		switch (treatInfo.getObjecType()) {
		case 0:
			holder.objecType.setText("妹子");
			objecType_temp = "妹子";
			break;
		case 1:
			holder.objecType.setText("帅哥");
			objecType_temp = "帅哥";
			break;
		case 2:
			// 不限
			holder.objecType.setText("不限");
			objecType_temp = "不限";
			break;
		case 3:
			// 外星人
			holder.objecType.setText("外星人");
			objecType_temp = "外星人";
			break;
		default:
			break;
		}
		if (treatInfo.getAddress() == null
				|| treatInfo.getAddress().equals("")) {

			treatInfo.setAddress("威尼斯水城");
		}

		// Copied into final locals because the fields are overwritten by the next getView call,
		// and the click listener must see this row's labels, not the last bound row's.
		final String rowTreatType = treatType_temp;
		final String rowObjecType = objecType_temp;
		// A new listener per bind captures this row's TreatInfo, so a recycled view opens the post
		// it now shows.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, XiangQingActivity.class);
				intent.putExtra("title", treatInfo.getTreatMessage());
				intent.putExtra("address", treatInfo.getAddress());
				intent.putExtra("see", "看过：" + treatInfo.getStepTime());
				intent.putExtra("comment", treatInfo.getLookTimes() + "");
				intent.putExtra("apply", treatInfo.getNowNum() + "");
				if (treatInfo.getDinnertime() != null) {
					intent.putExtra("date", mystring(treatInfo.getDinnertime()));
				}
				intent.putExtra("objecType", rowObjecType);
				intent.putExtra("name", user.getGuestName());
				intent.putExtra("TreatType", rowTreatType);
				intent.putExtra("Invitation_id", treatInfo.getID());
				intent.putExtra("GuestID", user.getID());
				// isMy is sent as false and GuestID is the signed-in user's ID, while
				// Invitation_id identifies the post.
				intent.putExtra("isMy", false);
				intent.putExtra("sex", user.getSex());
				intent.putExtra("Meno", treatInfo.getMeno());
				intent.putExtra("age", user.getBirthday());
				intent.putExtra("imgHead", user.getHeadPicPath());

				context.startActivity(intent);

			}
		});

		return convertView;
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	/**
	 * The only lifecycle hook that does work: it undoes the bus registration made in the
	 * constructor.
	 */
	@Override
	public void onDestory() {
		BusProviderd.getInstacne().unregister(this);
	}

	class ViewHolder {
		PolygonImageView img_head;
		ImageView student_prove;
		TextView title;
		TextView address;
		TextView content;
		TextView age;
		ImageView sex;

		TextView see;
		TextView comment;
		TextView apply;

		TextView date;
		TextView TreatType;
		TextView objecType;
		TextView name;
	}

	/**
	 * 邀请时间
	 */
	private String mystring(String time) {

		// Expects five space-separated parts, in the order month abbreviation, day with a trailing
		// comma, year, h:mm:ss and AM or PM. The comma is dropped here, and fewer parts make the
		// indexing below throw.
		time = time.replaceAll(",", "");
		// Spaces become full-width commas, which are then split on, so consecutive spaces would
		// produce empty parts and shift the indexes.
		time = time.replaceAll(" ", "，");
		String strTemp = null;
		String[] str = null;

		str = time.split("，");
		// With the parts Mon, D, YYYY, h:mm:ss and AM, this yields "YYYY年MonD日 AM h:mm:ss".
		strTemp = str[2] + "年" + str[0] + str[1] + "日 " + str[4] + " "
				+ str[3];
	
		String strfinal = null;
		// AM/PM and the English month abbreviations are replaced by Chinese text; for example, Mar
		// gives "YYYY年3月D日 上午 h:mm:ss".
		strTemp = strTemp.replaceAll("AM", "上午");
		strTemp = strTemp.replaceAll("PM", "下午");
		strTemp = strTemp.replaceAll("Jan", "1月");
		strTemp = strTemp.replaceAll("Feb", "2月");
		strTemp = strTemp.replaceAll("Mar", "3月");
		strTemp = strTemp.replaceAll("Apr", "4月");
		strTemp = strTemp.replaceAll("May", "5月");
		strTemp = strTemp.replaceAll("Jun", "6月");

		strTemp = strTemp.replaceAll("Jul", "7月");
		strTemp = strTemp.replaceAll("Aug", "8月");
		strTemp = strTemp.replaceAll("Sep", "9月");
		strTemp = strTemp.replaceAll("Oct", "10月");
		strTemp = strTemp.replaceAll("Nov", "11月");
		strTemp = strTemp.replaceAll("Dec", "12月");

		 // Splitting on ":" and keeping the first two pieces drops the seconds, so the result ends
		 // in "h:mm".
		 String[] s = strTemp.split(":");
		 strfinal = s[0] + ":" + s[1];
		return strfinal;

	}
}
