/*
 * Fragment that shows a user's photo album as a grid, reading selsect and id from its arguments.
 * loadPics posts a Volley request for PicsInfo rows whose ToID is that id and whose type is 4. It
 * collects the non-null PicPath values into pics, then refreshes the adapter and the LoadingLayout
 * state. The fragment registers on the otto bus in onCreateView and reloads on each
 * OnGetPersonalData event. onDestroyView unregisters and cancels the requests tagged with this
 * fragment, so no callback arrives after the view is gone.
 */
package com.norvivex.cengme.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.otto.Subscribe;
import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.PersonalActivity;
import com.norvivex.cengme.activity.ShowImageView;
import com.norvivex.cengme.bus.BusProviderd;
import com.norvivex.cengme.bus.event.OnGetPersonalData;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.LoadingLayout;
import com.norvivex.cengme.utils.PicassoImageHead;
import com.norvivex.cengme.utils.UpLoadpic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页 - 相册（是 Fragment）。参数 selsect：1 自己 2 好友 3 陌生人；id：主页用户ID
 */
public class PhotoAlbumActivity extends Fragment {

	// 相册图片：PicsInfo 中 type=4 的
	private static final String URL_PICS = "http://api.server.example:8004/cb-api.aspx?act=usrmgr.GetAllForSearch.PicsInfo&pageSize=100&isdesc=desc&access_token=";
	/**
	 * The only branch on this value here is selsect == 1, which shows the upload button.
	 */
	private int selsect;
	private String id;
	private LoadingLayout loadingLayout;
	/**
	 * Backs the adapter; loadPics clears and refills this same list, so the adapter always sees
	 * the current contents.
	 */
	private List<String> pics = new ArrayList<String>();
	private BaseAdapter adapter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.photoalbumactivity, container, false);
		selsect = getArguments().getInt("selsect");
		id = getArguments().getString("id");
		// 自己的相册可以上传，结果在 PersonalActivity.onActivityResult 里上传（state=4）
		if (selsect == 1) {
			View upload = view.findViewById(R.id.photoalbum_upload);
			upload.setVisibility(View.VISIBLE);
			upload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears the static PersonalActivity.ishead flag before starting the picker,
					// so the host activity sees it as false when it handles the result.
					PersonalActivity.ishead = false;
					UpLoadpic.setPicParameter(getActivity(), true, true, false, true);
				}
			});
		}
		loadingLayout = (LoadingLayout) view.findViewById(R.id.photoalbum_loading_layout);
		loadingLayout.noEmptyBtn();
		// Retry from the error state reruns the same request.
		loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadPics();
			}
		});
		GridView gridView = (GridView) view.findViewById(R.id.photoalbum_grid);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return pics.size();
			}

			@Override
			public Object getItem(int position) {
				return pics.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// convertView is reused as an ImageView, the only view type this adapter returns;
				// new cells get CENTER_CROP once, when they are created.
				ImageView imageView = (ImageView) convertView;
				if (imageView == null) {
					imageView = new ImageView(parent.getContext());
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				// Loads each picture at 100 by 100 with a default placeholder, and rebinds
				// recycled cells to the URL of the new position.
				PicassoImageHead.PicassoImage(parent.getContext(), pics.get(position), 100, 100, R.drawable.hp_img_defult).into(imageView);
				return imageView;
			}
		};
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
				// Passes the path of the tapped picture to the full-screen viewer as the uri
				// extra.
				startActivity(new Intent(getActivity(), ShowImageView.class).putExtra("uri", pics.get(position)));
			}
		});
		// Registered before the first load and matched by the unregister in onDestroyView, since
		// otto keeps a reference to each registered object.
		BusProviderd.getInstacne().register(this);
		loadPics();
		return view;
	}

	/**
	 * 主页资料或相册更新后重新拉取
	 */
	@Subscribe
	public void onGetPersonalData(OnGetPersonalData event) {
		loadPics();
	}

	private void loadPics() {
		loadingLayout.showLoading();
		CengMeUser user = (CengMeUser) CenMeSharedStore.getObject(getActivity(), "cengmeetuserinfo");
		// The repeated numEqualKeys/numEqualVaule pairs filter on ToID = id and type = 4, and
		// URL_PICS asks for one descending page of up to 100 rows.
		String url = URL_PICS + user.getAccessToken() + "&numEqualKeys=ToID&numEqualVaule=" + id
				+ "&numEqualKeys=type&numEqualVaule=4&Status=0";
		StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Cleared before result_code is checked, so a non-200 reply shows an empty
					// album instead of the old pictures.
					pics.clear();
					if (jsonObject.getInt("result_code") == 200) {
						JSONArray array = jsonObject.getJSONObject("data").getJSONArray("PicsInfo");
						for (int i = 0; i < array.length(); i++) {
							JSONObject pic = array.getJSONObject(i);
							// Rows with a null PicPath are skipped, so pics can hold fewer entries
							// than the array: 5 rows with 1 null give 4 cells.
							if (!pic.isNull("PicPath")) {
								pics.add(pic.getString("PicPath"));
							}
						}
					}
					adapter.notifyDataSetChanged();
					// An empty list, whether from zero rows or from a non-200 code, shows the
					// empty state.
					if (pics.isEmpty()) {
						loadingLayout.showEmpty();
					} else {
						loadingLayout.showContent();
					}
				} catch (JSONException e) {
					// A parse failure switches to the error state without notifying the adapter.
					e.printStackTrace();
					loadingLayout.showError();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				loadingLayout.showError();
			}
		});
		// The tag lets onDestroyView cancel this request with cancelAll(this).
		request.setTag(this);
		CengMeApplication.getHttpQueue().add(request);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		BusProviderd.getInstacne().unregister(this);
		CengMeApplication.getHttpQueue().cancelAll(this);
	}
}
