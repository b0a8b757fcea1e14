// Stand-in for the dravovo camera SDK's picker screen com.dravovo.camerasdk.PhotoPickActivity (camera/gallery are a device).
// It shows nothing: it hands back, as the picked image, the file named by the extra EXTRA_IMAGE_PATH,
// or else a small blank image it writes into the app's cache dir.
package com.dravovo.camerasdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.dravovo.camerasdk.model.CameraSdkParameterInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 启动：Bundle 里放 CameraSdkParameterInfo.EXTRA_PARAMETER（可无），可再放 EXTRA_IMAGE_PATH（图片文件路径）。
 * 返回：RESULT_OK，Bundle 里 EXTRA_PARAMETER 是同一个参数对象，image_list 里加上这张图的路径。
 */
public class PhotoPickActivity extends Activity {

	/** 要交回的图片文件路径 */
	public static final String EXTRA_IMAGE_PATH = "extra_image_path";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		CameraSdkParameterInfo info = null;
		if (intent.getExtras() != null) {
			info = (CameraSdkParameterInfo) intent.getExtras().getSerializable(CameraSdkParameterInfo.EXTRA_PARAMETER);
		}
		if (info == null) {
			info = new CameraSdkParameterInfo();
		}
		String path = intent.getStringExtra(EXTRA_IMAGE_PATH);
		if (path == null) {
			path = writeBlankImage();
		}
		if (path == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		ArrayList<String> list = new ArrayList<String>();
		if (!info.isSingle_mode() && info.getImage_list() != null) {
			list.addAll(info.getImage_list());
		}
		if (list.size() < info.getMax_image()) {
			list.add(path);
		}
		info.setImage_list(list);

		Intent data = new Intent();
		Bundle b = new Bundle();
		b.putSerializable(CameraSdkParameterInfo.EXTRA_PARAMETER, info);
		data.putExtras(b);
		setResult(RESULT_OK, data);
		finish();
	}

	/** 在缓存目录写一张白色小图，返回路径；写不成返回 null */
	private String writeBlankImage() {
		File file = new File(getCacheDir(), "camerasdk_pick_" + System.currentTimeMillis() + ".jpg");
		Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file.getAbsolutePath();
		} catch (IOException e) {
			return null;
		} finally {
			bitmap.recycle();
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
