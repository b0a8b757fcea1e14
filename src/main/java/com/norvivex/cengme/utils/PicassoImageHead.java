/*
 * Builds Picasso requests from full addresses or bare server file names. Each overload chains onto
 * the first one, so the address rule applies to all of them before placeholder and resize options
 * are added.
 */
package com.norvivex.cengme.utils;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * 用 Picasso 加载服务器上的图片: 传文件名即可, 尺寸单位为 dp
 */
public class PicassoImageHead {

	private static final String IMAGE_URL = "http://www.app-server.example:8004/UploadFiles/";

	public static RequestCreator PicassoImage(Context context, String path) {
		String url = null;
		// Paths starting with http, including https, are used as given; other paths are appended
		// to the upload folder address. An empty or null path stays null and is passed to Picasso
		// as is.
		if (!TextUtils.isEmpty(path)) {
			url = path.startsWith("http") ? path : IMAGE_URL + path;
		}
		return Picasso.with(context).load(url);
	}

	/** 带占位图 */
	public static RequestCreator PicassoImage(Context context, String path, int placeholder) {
		return PicassoImage(context, path).placeholder(placeholder).error(placeholder);
	}

	/** 按宽高裁剪 */
	public static RequestCreator PicassoImage(Context context, String path, int width, int height) {
		float density = context.getResources().getDisplayMetrics().density;
		// Sizes are in dp; for example, 100 x 80 at density 2.0 resizes to 200 x 160 pixels before
		// the centre crop.
		return PicassoImage(context, path).resize((int) (width * density), (int) (height * density)).centerCrop();
	}

	public static RequestCreator PicassoImage(Context context, String path, int width, int height, int placeholder) {
		return PicassoImage(context, path, width, height).placeholder(placeholder).error(placeholder);
	}

	/** 小图: 按像素裁剪, 省内存 */
	public static RequestCreator PicassoImageMini(Context context, String path, int width, int height) {
		// No density conversion happens here; width and height are used directly as pixels.
		return PicassoImage(context, path).resize(width, height).centerCrop();
	}
}
