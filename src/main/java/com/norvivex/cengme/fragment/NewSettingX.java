/*
 * Builds the settings side panel. onCreateView reads the stored user object, loads its avatar from
 * a fixed server prefix plus the user's picture path, and wires three rows to onClick. onResume
 * repeats the avatar load using the same user object. The settings row always opens its screen,
 * while the baby and feedback rows open theirs only when a network connection exists and otherwise
 * show a network-unavailable toast.
 */
package com.norvivex.cengme.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.MyBabyActivity;
import com.norvivex.cengme.activity.SettingActivitynew;
import com.norvivex.cengme.activity.SuggestionActivity;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CommonUtils;
import com.norvivex.cengme.utils.ToastUtils;

public class NewSettingX extends Fragment implements OnClickListener {
	private LinearLayout sliding_setting,sliding_sy_mybaby,sliding_feedback;
	private ImageView sliding_sy_touxiang;
	private CengMeUser user;
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.setting_n, null);
		// Read once here; onResume depends on this field, which works because onCreateView always
		// runs before onResume.
		user=(CengMeUser) CenMeSharedStore.getObject(getActivity().getApplicationContext(), "cengmeetuserinfo");
		
		sliding_sy_touxiang=(ImageView) v.findViewById(R.id.sliding_sy_touxiang);
		// Shows a placeholder drawable until the download finishes and keeps the image in memory
		// and disk caches, so repeat loads of the same path are served locally.
		DisplayImageOptions options=new DisplayImageOptions.Builder()
        		.showStubImage(R.drawable.logo_uidemo)
        		.cacheInMemory()
        		.cacheOnDisc()
        		.build();
		// The URL is the fixed server prefix joined with the stored relative path, so the path
		// must not start with the prefix itself.
		ImageLoader.getInstance().displayImage("http://203.0.113.10:8001/"+user.getHeadPicPath(), sliding_sy_touxiang,options);
		
		sliding_setting=(LinearLayout) v.findViewById(R.id.sliding_setting);
		sliding_setting.setOnClickListener(this);
		sliding_sy_mybaby=(LinearLayout) v.findViewById(R.id.sliding_sy_mybaby);
		sliding_sy_mybaby.setOnClickListener(this);
		sliding_feedback=(LinearLayout) v.findViewById(R.id.sliding_feedback);
		sliding_feedback.setOnClickListener(this);
		return v;
	}
	@Override
	public void onResume() {
		super.onResume();
		DisplayImageOptions options=new DisplayImageOptions.Builder()
        		.showStubImage(R.drawable.logo_uidemo)
        		.cacheInMemory()
        		.cacheOnDisc()
        		.build();
		// Re-requests the avatar each time the fragment returns to the foreground; with the same
		// options, a cached copy is shown if the path is unchanged.
		ImageLoader.getInstance().displayImage("http://203.0.113.10:8001/"+user.getHeadPicPath(), sliding_sy_touxiang,options);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		// The settings case opens without a network check; the other two return early when
		// offline, so no activity starts.
		switch (v.getId()) {
		case R.id.sliding_setting: // 设置
			intent = new Intent(v.getContext(),SettingActivitynew.class);
			startActivity(intent);
			break;
		case R.id.sliding_sy_mybaby: // 宝宝
			if(!CommonUtils.isNetWorkConnected(getActivity())){
				ToastUtils.showToast(getActivity().getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT);
				return ;
			}
			// Started from the application context rather than the activity.
			intent = new Intent(getActivity().getApplicationContext(), MyBabyActivity.class);
			startActivity(intent);
			break;
		case R.id.sliding_feedback: // 建议反馈
			if(!CommonUtils.isNetWorkConnected(getActivity())){
				ToastUtils.showToast(getActivity().getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT);
				return ;
			}
			intent = new Intent(getActivity().getApplicationContext(), SuggestionActivity.class);
			startActivity(intent);
			break;
		}
	}
}
