/*
 * Shows one uploaded image in a zoomable PhotoView. newInstance stores the file name in the
 * arguments, and onCreateView calls initView, which reads the name back, appends it to the upload
 * path and has Picasso load it into the view. A loading indicator stays visible until the Picasso
 * callback hides it, on success or on failure, and a failure also shows a toast.
 */
package com.norvivex.cengme.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.norvivex.cengme.R;
import com.norvivex.cengme.alldialog.AVLoadingIndicatorViewNew;
import com.norvivex.cengme.utils.ToastUtils;

import uk.co.senab.photoview.PhotoView;

public class FragmentImage extends Fragment {
	/**
	 * Set in initView from the "url" argument and appended to the upload path.
	 */
	String url;
	private PhotoView imageviewshow;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragmentimageview, container, false);
		initView(v);

		return v;
	}

	/**
	 * Keeps the file name in the arguments Bundle so the fragment can rebuild it after the system
	 * recreates it.
	 */
	public static FragmentImage newInstance(String str) {
		Bundle bundle = new Bundle();
		bundle.putString("url", str);
		FragmentImage fragmentSecond = new FragmentImage();
		fragmentSecond.setArguments(bundle);
		return fragmentSecond;
	}

	private void initView(View v) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			url = bundle.getString("url");
		}
		else {
			url = null;
			// 如果到这里说明一定出错了，这里做一个保护
			ToastUtils.showToastX(getActivity(), "出错了！");
		}
		imageviewshow = (PhotoView) v.findViewById(R.id.imageviewshow);
		AVLoadingIndicatorViewNew avLoadingIndicatorViewNew=(AVLoadingIndicatorViewNew) v.findViewById(R.id.progressBar);
		// skipMemoryCache means the bitmap is neither read from nor stored in Picasso's in-memory
		// cache.
		Picasso.with(getActivity())// 指定上下文
				.load("http://www.app-server.example:8004/UpLoadFiles/"+url)// 路径
				.skipMemoryCache()// 忽略内存缓存
				.into(imageviewshow, new ImageLoadedCallback(avLoadingIndicatorViewNew) {
					// Overrides the empty base onSuccess so the indicator is hidden once the image
					// is shown; the base class handles only onError.
					@Override
					public void onSuccess() {
						if (progressBar != null) {
							progressBar.setVisibility(View.GONE);
						}
					}
				});
	}

	/**
	 * Inner class rather than static so onError can reach getActivity().
	 */
	private class ImageLoadedCallback implements Callback {
		AVLoadingIndicatorViewNew progressBar;

		public ImageLoadedCallback(AVLoadingIndicatorViewNew progBar) {
			progressBar = progBar;
		}

		@Override
		public void onSuccess() {

		}

		@Override
		public void onError() {
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			// The load can finish after the fragment is detached, when getActivity() returns null
			// and no toast can be shown.
			if (getActivity() != null) {
				ToastUtils.showToastX(getActivity(), "出错了！");
			}
		}

	}

}
