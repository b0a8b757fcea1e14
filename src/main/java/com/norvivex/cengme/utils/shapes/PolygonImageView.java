/*
 * Clips the image to a circle when fewer than 3 vertices are set, or else to a regular polygon
 * with rounded corners. onDraw renders the image into an offscreen layer, buildPath makes an
 * inverse-filled outline, and the DST_OUT paint erases every pixel outside the shape before the
 * layer is merged back. Setters only store a value and invalidate; the path is rebuilt on every
 * draw.
 */
package com.norvivex.cengme.utils.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 多边形头像：顶点数小于 3 时为圆形，可旋转、可圆角
 */
public class PolygonImageView extends ImageView {
	private int mVertices = 0;
	private float mRotationAngle = 0;
	private float mCornerRadius = 0;

	private Paint mMaskPaint;
	private Path mPath = new Path();

	public PolygonImageView(Context context) {
		super(context);
		init();
	}

	public PolygonImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		// 硬件加速下反向填充路径不可靠，用软件绘制
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public void setVertices(int vertices) {
		mVertices = vertices;
		invalidate();
	}

	/** 旋转角度（度） */
	public void setRotationAngle(float angle) {
		mRotationAngle = angle;
		invalidate();
	}

	/** 多边形顶点的圆角半径（px） */
	public void setCornerRadius(float radius) {
		mCornerRadius = radius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		if (w == 0 || h == 0) {
			return;
		}
		// Drawing into its own layer limits the DST_OUT erasing to this view's pixels instead of
		// what lies beneath it.
		int sc = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
		super.onDraw(canvas);
		// 擦掉形状以外的部分
		buildPath(w, h);
		canvas.drawPath(mPath, mMaskPaint);
		canvas.restoreToCount(sc);
	}

	private void buildPath(int w, int h) {
		float cx = w / 2f;
		float cy = h / 2f;
		float radius = Math.min(w, h) / 2f;
		mPath.reset();
		if (mVertices < 3) {
			mPath.addCircle(cx, cy, radius, Path.Direction.CW);
		} else {
			int n = mVertices;
			float[] xs = new float[n];
			float[] ys = new float[n];
			for (int i = 0; i < n; i++) {
				// Subtracting 90 degrees puts vertex 0 straight above the centre at rotation 0;
				// n=4 gives angles -90, 0, 90, 180, a diamond.
				double angle = Math.toRadians(mRotationAngle - 90 + 360.0 * i / n);
				xs[i] = cx + (float) (radius * Math.cos(angle));
				ys[i] = cy + (float) (radius * Math.sin(angle));
			}
			// 每个顶点前后各退 r，用二次曲线连接成圆角
			for (int i = 0; i <= n; i++) {
				// The loop runs n+1 times: i=0 only moves to the point just past vertex 0, and i=n
				// comes back to vertex 0 so its own rounded corner is drawn last.
				int cur = i % n;
				int prev = (cur + n - 1) % n;
				int next = (cur + 1) % n;
				float[] in = towards(xs[cur], ys[cur], xs[prev], ys[prev]);
				float[] out = towards(xs[cur], ys[cur], xs[next], ys[next]);
				if (i == 0) {
					mPath.moveTo(out[0], out[1]);
				} else {
					mPath.lineTo(in[0], in[1]);
					mPath.quadTo(xs[cur], ys[cur], out[0], out[1]);
				}
			}
			mPath.close();
		}
		// Inverse filling covers everything outside the shape, which is exactly what DST_OUT then
		// erases.
		mPath.setFillType(Path.FillType.INVERSE_WINDING);
	}

	/** 从 (x,y) 朝 (tx,ty) 走圆角半径那么远的点 */
	private float[] towards(float x, float y, float tx, float ty) {
		float dx = tx - x;
		float dy = ty - y;
		float len = (float) Math.sqrt(dx * dx + dy * dy);
		// Capping at half the edge keeps the cut points of neighbouring corners from crossing; a
		// radius of 0 gives the vertex itself, so corners are sharp.
		float d = Math.min(mCornerRadius, len / 2);
		return new float[] { x + dx / len * d, y + dy / len * d };
	}
}
