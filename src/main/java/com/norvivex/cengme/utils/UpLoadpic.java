/*
 * Opens the camera SDK's picture picker with the chosen options, and shrinks a picked image into a
 * JPEG in the app cache.
 */
package com.norvivex.cengme.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.dravovo.camerasdk.PhotoPickActivity;
import com.dravovo.camerasdk.model.CameraSdkParameterInfo;
import com.norvivex.cengme.cengmeapp.CengMeApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 选图片 (相机 SDK) 与上传前的压缩
 */
public class UpLoadpic {

	// 选图结果在 onActivityResult 里以这个请求码返回
	private static final int REQUEST_IMAGE = 200;
	// 压缩后长边不超过
	private static final int MAX_SIZE = 1280;

	/**
	 * 打开选图界面
	 *
	 * @param single 只选一张
	 * @param showCamera 可以拍照
	 * @param crop 裁剪
	 * @param filter 滤镜
	 */
	public static void setPicParameter(Activity activity, boolean single, boolean showCamera, boolean crop,
			boolean filter) {
		CameraSdkParameterInfo info = new CameraSdkParameterInfo();
		info.setSingle_mode(single);
		info.setShow_camera(showCamera);
		info.setCroper_image(crop);
		info.setFilter_image(filter);
		Intent intent = new Intent(activity, PhotoPickActivity.class);
		Bundle b = new Bundle();
		// The options travel as one Serializable extra under extra_camerasdk_parameter.
		b.putSerializable("extra_camerasdk_parameter", info);
		intent.putExtras(b);
		activity.startActivityForResult(intent, REQUEST_IMAGE);
	}

	/**
	 * 压缩图片到缓存目录的 name.jpg, 返回新文件路径; 压缩失败时返回原路径
	 */
	public static String ImgCompress(String path, String name) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample until the long side fits; 4000x3000 needs 4, giving 1000x750. An
		// unreadable file reports negative sizes, so the loop stops at 1.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return path;
		}
		File file = new File(CengMeApplication.getInstance().getCacheDir(), name + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Writes a JPEG at quality 80; an earlier file with the same name is overwritten.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return path;
		} finally {
			// The bitmap is recycled after the write attempt on every path, including failure.
			bitmap.recycle();
		}
	}
}
