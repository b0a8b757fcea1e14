/*
 * Shows one image at a time from the shared Bimp.tempSelectBitmap list, starting at the index in
 * the positionX extra. The gesture listener's swipes move nowX forward or back. The delete label
 * removes the shown image from that same list and returns to index 0. The screen closes when the
 * list empties or the close button is tapped, and nowX is the single index all three paths read
 * and write.
 */
package com.norvivex.cengme.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvivex.cengme.R;
import com.norvivex.cengme.srh.util.GestureListener;
import com.norvivex.cengme.utils.Bimp;
import com.norvivex.cengme.utils.ToastUtils;

public class ModifyItemShow extends Activity {
	private ImageView btn_toggle_menu; // 关闭当前页面的图片按钮
	private TextView delect;
	private int nowX;
	private ImageView imagx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_showimage);
		btn_toggle_menu = (ImageView) this.findViewById(R.id.btn_toggle_menu);
		btn_toggle_menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ModifyItemShow.this.finish();
			}
		});
		
		Intent intent = getIntent();
		// Requires a positionX extra that is a valid index into Bimp.tempSelectBitmap;
		// Bundle.getInt falls back to 0 if the key is absent.
		nowX = intent.getExtras().getInt("positionX");
		
		imagx = (ImageView) findViewById(R.id.imagx);
		imagx.setImageBitmap(Bimp.tempSelectBitmap.get(nowX).getBitmap());
		imagx.setLongClickable(true);
		imagx.setOnTouchListener(new MyGestureListener(this));
		delect = (TextView) findViewById(R.id.delect);
		delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// nowX is an int, so this removes by index from the shared list itself.
				Bimp.tempSelectBitmap.remove(nowX);
				// Resetting to 0 keeps the index valid after the list shrinks; with one image
				// left, index 0 is that image.
				nowX = 0;
				if(Bimp.tempSelectBitmap.size()==0){
					finish();
				}else {
					imagx.setImageBitmap(Bimp.tempSelectBitmap.get(nowX).getBitmap());
				}
				
			}
		});
		
		
		
	}
	

	
	private class MyGestureListener extends GestureListener {
		public MyGestureListener(Context context) {
			super(context);

		}

		@Override
		public boolean left() {
			// Advances only while a next image exists: with size 3, nowX 0 or 1 moves up, and at 2
			// the end toast shows instead.
			if (nowX <= Bimp.tempSelectBitmap.size() - 2) {
				nowX++;
				imagx.setImageBitmap(Bimp.tempSelectBitmap.get(nowX).getBitmap());
				Log.i("iii", nowX+"");
				Log.i("iii", "size" +Bimp.tempSelectBitmap.size()+"");

			} else {
			ToastUtils.showToast(ModifyItemShow.this, "到底了哟~", Toast.LENGTH_LONG);
			}
			return super.left();
		}

		@Override
		public boolean right() {
			// Steps back only from index 1 or higher; at 0 the start toast shows instead.
			if (nowX >= 1) {

				nowX--;
				imagx.setImageBitmap(Bimp.tempSelectBitmap.get(nowX).getBitmap());
				Log.i("iii", nowX+"");
				Log.i("iii", "size" +Bimp.tempSelectBitmap.size()+"");

			} else {
				ToastUtils.showToast(ModifyItemShow.this, "到头了哟~", Toast.LENGTH_LONG);
			}
			return super.right();
		}
	}
	

}
