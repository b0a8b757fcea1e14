/*
 * Shows the comments on a post, one row per comment, with the sender's avatar, name, student-card
 * badge, school, comment text and time. Rows arrive over the Otto bus. The constructor registers
 * the adapter. OnGetData then either replaces or extends the rows and redraws. onDestory drops the
 * list and unregisters, so the two calls must stay paired. getView reads a row's sender part and
 * comment part separately, and it fills each group of views only when its part is present.
 */
package com.norvivex.cengme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.norvivex.cengme.R;
import com.norvivex.cengme.bus.BusProviderd;
import com.norvivex.cengme.bus.event.OnGetWoneyWillHuiFu;
import com.norvivex.cengme.entity.DetailsCommentntity;
import com.norvivex.cengme.entity.SenderInfoHuiFu;
import com.norvivex.cengme.iview.IActivityView;
import com.norvivex.cengme.result.woneywillresult.WoneyWillHuiFuResult3;
import com.norvivex.cengme.utils.DateTime;
import com.norvivex.cengme.utils.ObjectUtil;
import com.norvivex.cengme.utils.PicassoImageHead;
import com.norvivex.cengme.utils.shapes.PolygonImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情的评论列表，数据由 WoneyWillPresent.asyncComment 通过 otto 送来
 */
public class DetailsCommentAdapter extends BaseAdapter implements IActivityView {

	/**
	 * All loaded comment rows in display order. Pages received through OnGetData are appended
	 * here.
	 */
	private List<WoneyWillHuiFuResult3> list;
	private LayoutInflater inflater;
	private Context context;

	public DetailsCommentAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		list = new ArrayList<WoneyWillHuiFuResult3>();

		// Events reach OnGetData from construction onward and stop only when onDestory
		// unregisters.
		BusProviderd.getInstacne().register(this);
	}

	/**
	 * Otto calls this with each loaded page. A refresh event clears the old rows first. Otherwise
	 * the new rows follow the existing ones, so two pages of 10 give 20 rows.
	 */
	@Subscribe
	public void OnGetData(OnGetWoneyWillHuiFu event) {
		if (event.isRefresh()) {
			list.clear();
		}

		list.addAll(event.getList());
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SenderInfoHuiFu senderInfo = list.get(position).senderInfo;
		DetailsCommentntity comment = list.get(position).TreadCommnetInfo;

		ViewHolder holder;
		// Rows are recycled. The layout is inflated and its children looked up only once per row
		// view, and the holder is kept in the view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_detailscommentadapter, null);
			holder.head = (PolygonImageView) convertView.findViewById(R.id.imageview);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.img_student = (ImageView) convertView.findViewById(R.id.img_student);
			holder.school = (TextView) convertView.findViewById(R.id.school);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (senderInfo != null) {
			holder.name.setText(senderInfo.getGuestName());
			// A check value of exactly 1 shows the cm_v badge. Any other value shows cm_vs.
			if (senderInfo.getStudentCardIsChecked() == 1) {
				holder.img_student.setImageResource(R.drawable.cm_v);
			} else {
				holder.img_student.setImageResource(R.drawable.cm_vs);
			}
			PicassoImageHead.PicassoImage(context, senderInfo.getHeadPicPath(), R.drawable.cengme_touxiang)
					.into(holder.head);
		}
		// The school text is set on both branches, so a reused row never shows the school of its
		// earlier position.
		if (list.get(position).senderSchooAddress != null) {
			holder.school.setText("[来自]" + list.get(position).senderSchooAddress);
		} else {
			holder.school.setText("");
		}
		if (comment != null) {
			holder.content.setText(comment.getTreatCommentMessage());
			holder.time.setText(DateTime.datetimes(comment.getAddTime()));
		}

		return convertView;
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	class ViewHolder {
		PolygonImageView head;
		TextView name;
		ImageView img_student;
		TextView school;
		TextView content;
		TextView time;
	}

	/**
	 * Releases the row list and unregisters from the bus, so no later event reaches OnGetData.
	 */
	@Override
	public void onDestory() {
		if (ObjectUtil.checkObject(list)) {
			list = null;
		}

		BusProviderd.getInstacne().unregister(this);
	}
}
