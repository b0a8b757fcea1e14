/*
 * Shows registration entries, each pairing a registrant with a school, and fills its list from
 * Otto bus events rather than from constructor data. The constructor registers with the bus, and
 * each OnGetDetailsApply event either replaces or extends the list before a redraw. getView shows
 * the registrant's name, the school name after a "[来自]" prefix, and a head picture from the
 * server's upload path. onDestory unregisters from the bus and drops the list.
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
import com.squareup.picasso.Picasso;
import com.norvivex.cengme.R;
import com.norvivex.cengme.bus.BusProviderd;
import com.norvivex.cengme.bus.event.OnGetDetailsApply;
import com.norvivex.cengme.entity.DetailsApplyEntity;
import com.norvivex.cengme.entity.SchoolInfo;
import com.norvivex.cengme.iview.IActivityView;
import com.norvivex.cengme.result.details.DetailsApplyResult3;
import com.norvivex.cengme.utils.ObjectUtil;
import com.norvivex.cengme.utils.shapes.PolygonImageView;

import java.util.ArrayList;
import java.util.List;

public class DetailsApplyAdapter extends BaseAdapter implements IActivityView {

	private List<DetailsApplyResult3> list;
	private LayoutInflater inflater;
	private Context context;

	public DetailsApplyAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		list = new ArrayList<DetailsApplyResult3>();

		// From here until onDestory unregisters it, the bus holds a reference to this adapter and
		// delivers events to it.
		BusProviderd.getInstacne().register(this);
	}

	@Subscribe
	public void OnGetData(OnGetDetailsApply event) {
		// A refresh event clears the current entries first, so it replaces the list; any other
		// event appends to it.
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
		// Each result entry carries the registrant and that registrant's school as separate
		// objects.
		DetailsApplyEntity detailsSeeEntity =list.get(position).Registrationer;
        SchoolInfo       mRegistrationerSchoolinfo =list.get(position).RegistrationerSchool;

		ViewHolder holder = null;
		// holder was just set to null, so this branch runs on every call. Each row gets a freshly
		// inflated view and a new holder.
		if (holder == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.xiangqinitem, null);
			holder.head = (PolygonImageView) convertView
					.findViewById(R.id.imageview);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.img_student = (ImageView) convertView
					.findViewById(R.id.img_student);
			holder.school = (TextView) convertView.findViewById(R.id.school);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// When the entry has no registrant, the row keeps the texts and image from its inflated
		// layout.
		if (detailsSeeEntity != null) {
			holder.name.setText(detailsSeeEntity.getGuestName());
			holder.school.setText("[来自]"+mRegistrationerSchoolinfo.getSchoolName());
			// The head picture path is appended to the upload base address, and the default head
			// image shows until loading finishes.
			Picasso.with(context)
					.load("http://www.jobsite.example:8004/UploadFiles/"
							+ detailsSeeEntity.getHeadPicPath())
					.placeholder(R.drawable.cengme_touxiang).into(holder.head);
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
	}

	@Override
	public void onDestory() {
		// The list reference is dropped only when ObjectUtil.checkObject accepts it.
		if (ObjectUtil.checkObject(list)) {
			list = null;
		}

		// Unregistering stops further event delivery, so OnGetData is no longer called on this
		// adapter.
		BusProviderd.getInstacne().unregister(this);
	}
}
