/*
 * Keeps one picked image's decoded bitmap in memory for as long as the item is referenced.
 */
package com.norvivex.cengme.utils;

import android.graphics.Bitmap;

/**
 * 相册选图的一张图片
 */
public class ImageItem {

	private Bitmap bitmap;
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
