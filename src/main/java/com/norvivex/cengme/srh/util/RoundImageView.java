/*
 * Draws whatever the ImageView would normally draw into an offscreen bitmap the size of the view,
 * then paints that bitmap onto the real canvas only inside a centred circle, using it as a shader.
 */
package com.norvivex.cengme.srh.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像）
 */
public class RoundImageView extends ImageView {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap bitmap;// 先把图片画到这里，再裁成圆形
	private Canvas bitmapCanvas;

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		if (getDrawable() == null || w == 0 || h == 0) {
			return;
		}
		// The offscreen bitmap and its canvas are reused until the view size changes.
		if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bitmapCanvas = new Canvas(bitmap);
		}
		// Clears the previous frame, because the reused bitmap keeps its old pixels and the area
		// outside the image must stay transparent.
		bitmap.eraseColor(0);
		super.onDraw(bitmapCanvas);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// Radius is half the shorter side, so a 200x100 view gets a circle of radius 50 centred at
		// (100, 50).
		canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
	}
}
