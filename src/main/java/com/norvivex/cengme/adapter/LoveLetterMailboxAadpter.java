/*
 * Shows the user's letters as swipeable rows, each filled from a LoveLetter with the sender's
 * name, head picture, verification badge, a dot indicator and a date reformatted by mystring.
 * BaseSwipeAdapter drives each row by calling generateView to inflate it and fillValues to bind
 * it, and getSwipeLayoutResourceId names the swipe container inside the row. Tapping a row's
 * content closes its swipe and starts an Updataletter task, which posts the letter's ID with
 * Status 0. Only a result_code of 200 removes that letter from the shared list and refreshes the
 * adapter.
 */
package com.norvivex.cengme.adapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvivex.cengme.R;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.LoveLetter;
import com.norvivex.cengme.leftslidedelete.BaseSwipeAdapter;
import com.norvivex.cengme.leftslidedelete.DragEdge;
import com.norvivex.cengme.leftslidedelete.SimpleSwipeListener;
import com.norvivex.cengme.leftslidedelete.ZSwipeItem;
import com.norvivex.cengme.utils.CengmeetHttpUtils;
import com.norvivex.cengme.utils.PicassoImageHead;
import com.norvivex.cengme.utils.StringTransform;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.shapes.PolygonImageView;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于侧滑删除留言
 */
public class LoveLetterMailboxAadpter extends BaseSwipeAdapter {

	/**
	 * Backing list shared with the caller: getCount reads its size, and Updataletter removes
	 * entries from it in onPostExecute on the main thread.
	 */
	private List<LoveLetter> Letterlist;// 留言的集合
	private Activity context;
	private CengMeUser mCengMeUser;
	/**
	 * Reassigned on every fillValues call, so these fields always point at the views of the row
	 * filled most recently.
	 */
	private ImageView img_head,lvdian;

	public LoveLetterMailboxAadpter(Activity context,
			List<LoveLetter> Letterlist, CengMeUser mcengmeuser) {
		super();
		this.context = context;
		this.Letterlist = Letterlist;
		this.mCengMeUser=mcengmeuser;
	}

	@Override
	public int getCount() {
		return Letterlist.size();
	}

	/**
	 * Returns the position itself rather than the LoveLetter, so callers that need the letter must
	 * index Letterlist.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe_item;
	}

	@Override
	public View generateView(final int position, ViewGroup parent) {
		return context.getLayoutInflater().inflate(
				R.layout.loveletterlistitem, parent, false);
	}

	@Override
	public void fillValues(final int position, View convertView) {
		final ZSwipeItem swipeItem = (ZSwipeItem) convertView
				.findViewById(R.id.swipe_item);
		LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll);
		PolygonImageView touxiang = (PolygonImageView) convertView
				.findViewById(R.id.touxiang);
		TextView addtime = (TextView) convertView.findViewById(R.id.addtime);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		img_head = (ImageView) convertView.findViewById(R.id.img_head);
		lvdian = (ImageView) convertView.findViewById(R.id.lvdian);
		
		// Type 6 hides the dot and type 5 shows it; any other type leaves whatever visibility the
		// recycled row view last had.
		if (Letterlist.get(position).getType() == 6) {
			lvdian.setVisibility(android.view.View.INVISIBLE);
		} else if (Letterlist.get(position).getType() == 5) {
			lvdian.setVisibility(android.view.View.VISIBLE);
		}
		// Only a value of 1 picks the authentication badge; every other value falls back to cm_vs.
		if (Letterlist.get(position).getStudentCardIsChecked() == 1) {// 学生证认证
			img_head.setImageResource(R.drawable.authentication_id);
		} else {
			img_head.setImageResource(R.drawable.cm_vs);
		}
		
		Log.d("aaa", Letterlist.get(position).getHeadPicPath());
		PicassoImageHead.PicassoImage(context,StringTransform.Transform(Letterlist.get(position).getHeadPicPath())).into(touxiang);
		addtime.setText(mystring(Letterlist.get(position).getAddTime())
				.toString());// 留言的时间的代码
		name.setText(Letterlist.get(position).getGuestName());// 留言者名字

		// The row opens when swiped from the right edge.
		swipeItem.setDragEdge(DragEdge.Right);
		swipeItem.addSwipeListener(new SimpleSwipeListener() {

			@Override
			public void onOpen(ZSwipeItem layout) {
				Log.d("BaseSwipeAdapter", "打开:" + position);
			}

			@Override
			public void onClose(ZSwipeItem layout) {
				Log.d("BaseSwipeAdapter", "关闭:" + position);
			}

			@Override
			public void onStartOpen(ZSwipeItem layout) {
				Log.d("BaseSwipeAdapter", "准备打开:" + position);
			}

			@Override
			public void onStartClose(ZSwipeItem layout) {
				Log.d("BaseSwipeAdapter", "准备关闭:" + position);
			}

			@Override
			public void onHandRelease(ZSwipeItem layout, float xvel, float yvel) {
				Log.d("BaseSwipeAdapter", "手势释放");
			}

			@Override
			public void onUpdate(ZSwipeItem layout, int leftOffset,
					int topOffset) {
				Log.d("BaseSwipeAdapter", "位置更新");
			}

		});
		// 内容部分点击事件
		ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The swipe is closed before the request starts; the access token travels in the
				// query string, while the POST body is built in doInBackground.
				swipeItem.close();
				new Updataletter(position)
						.execute("http://www.app-server.example:8004/cb-api.aspx?act=usrmgr.Update.Message&access_token="
								+ mCengMeUser.getAccessToken());
			}
		});
	}

	/**
	 * 异步更新情书状态，成功后从列表移除
	 */
	public class Updataletter extends
			AsyncTask<String, Void, String> {
		/**
		 * The letter is captured at construction, so a later removal targets the same object even
		 * if earlier rows were removed in the meantime and indices shifted.
		 */
		int position;

		LoveLetter letter;

		public Updataletter(int position) {
			this.position = position;
			this.letter = Letterlist.get(position);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected String doInBackground(String... params) {
			// LinkedHashMap keeps ID before Status in the posted parameters, which are sent utf-8
			// encoded.
			LinkedHashMap<String, Object> mylinkedhash = new LinkedHashMap<String, Object>();
			mylinkedhash.put("ID", letter.getID());
			mylinkedhash.put("Status", 0);
			String result = CengmeetHttpUtils.sendPostMessage(params[0],
					mylinkedhash, "utf-8");
			Log.d("abc", "删除后返回回来的信息" + result);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// Any result_code other than 200 leaves the list untouched and shows no message;
				// malformed JSON is only printed.
				JSONObject json = new JSONObject(result);
				if (json.getInt("result_code") == 200) {
					ToastUtils.showToastX(context, "删除情书成功");
					Letterlist.remove(letter);
					// Refreshing after the removal makes getCount shrink and the remaining rows
					// rebind at their new positions.
					notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Turns a text date into Chinese year-month-day form: commas are dropped and spaces become
	 * full-width commas so split yields tokens. For example, "Jan 5, 2015 10:30 AM" gives the
	 * tokens Jan, 5, 2015, 10:30, AM, then "2015年Jan5日", and after month mapping "2015年1月5日";
	 * tokens after the third are not used. Input with fewer than three tokens throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String mystring(String letterTime) {
		letterTime = letterTime.replaceAll(",", "");
		letterTime = letterTime.replaceAll(" ", "，");
		String result = "";
		final String s[] = letterTime.split("，");
		String str = s[0];
		result = s[2] + "年" + s[0] + s[1] + "日";
		result = result.replaceAll("AM", "上午");
		result = result.replaceAll("PM", "下午");
		result = result.replaceAll("Jan", "1月");
		result = result.replaceAll("Feb", "2月");
		result = result.replaceAll("Mar", "3月");
		result = result.replaceAll("Apr", "4月");
		result = result.replaceAll("May", "5月");
		result = result.replaceAll("Jun", "6月");
		result = result.replaceAll("Jul", "7月");
		result = result.replaceAll("Aug", "8月");
		result = result.replaceAll("Sep", "9月");
		result = result.replaceAll("Oct", "10月");
		result = result.replaceAll("Nov", "11月");
		result = result.replaceAll("Dec", "12月");
		return result;
	}
}
