/*
 * Subclasses must fill an image view for one item. By default a click does nothing, and new views
 * are centre-cropped ImageViews.
 */
package com.norvivex.cengme.utils.ScratchableLatex;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * NineGridImageView 的适配器：怎样显示图片、生成图片控件、点击图片
 */
public abstract class NineGridImageViewAdapter<T> {

	protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

	protected void onItemImageClick(Context context, int index, List<T> list) {
	}

	protected ImageView generateImageView(Context context) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}
}
