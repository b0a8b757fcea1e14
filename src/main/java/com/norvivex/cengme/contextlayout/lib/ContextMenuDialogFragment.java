/*
 * Full-screen translucent dialog that shows a column of menu rows pinned to the top right. Each
 * row is a title followed by a square icon whose side equals the passed action bar size.
 * newInstance stores the size and a copied list of MenuObject in the arguments, and onCreateView
 * rebuilds the views from them, so the menu survives re-creation. Rows animate in one after
 * another, and any click, on a row or on the dimmed backdrop, dismisses the dialog.
 */
package com.norvivex.cengme.contextlayout.lib;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 右上角弹出的上下文菜单：每项一个图标（边长为标题栏高度）和文字，
 * 图标依次向下翻出；点任意处关闭
 */
public class ContextMenuDialogFragment extends DialogFragment implements View.OnClickListener {
	private static final String ACTION_BAR_SIZE = "action_bar_size";
	private static final String MENU_OBJECTS = "menu_objects";
	private static final int ANIMATION_DURATION = 100;

	public static ContextMenuDialogFragment newInstance(int actionBarSize, List<MenuObject> menuObjects) {
		ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
		Bundle args = new Bundle();
		args.putInt(ACTION_BAR_SIZE, actionBarSize);
		// List is not itself Serializable, so the items are copied into an ArrayList, which is.
		args.putSerializable(MENU_OBJECTS, new ArrayList<MenuObject>(menuObjects));
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no frame and a translucent theme, the root's 0xB3000000 backdrop (black at about
		// 70% opacity) dims the screen behind the menu.
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
	}

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int size = getArguments().getInt(ACTION_BAR_SIZE);
		List<MenuObject> menuObjects = (List<MenuObject>) getArguments().getSerializable(MENU_OBJECTS);

		FrameLayout root = new FrameLayout(getActivity());
		root.setBackgroundColor(0xB3000000);
		// The root and every row share this listener, so tapping anywhere closes the menu.
		root.setOnClickListener(this);
		LinearLayout menu = new LinearLayout(getActivity());
		menu.setOrientation(LinearLayout.VERTICAL);
		root.addView(menu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

		// Title side padding is a quarter of the icon size, for example 30 px for a 120 px action
		// bar.
		int padding = size / 4;
		for (int i = 0; i < menuObjects.size(); i++) {
			MenuObject item = menuObjects.get(i);
			LinearLayout row = new LinearLayout(getActivity());
			row.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			row.setOnClickListener(this);

			TextView title = new TextView(getActivity());
			title.setText(item.getTitle());
			title.setTextColor(Color.WHITE);
			title.setPadding(padding, 0, padding, 0);
			row.addView(title);

			ImageView icon = new ImageView(getActivity());
			icon.setImageResource(item.getResource());
			icon.setScaleType(ImageView.ScaleType.CENTER);
			icon.setBackgroundColor(Color.WHITE);
			// The icon is size by size and the row is size tall, so each row lines up with an
			// action bar of that height.
			row.addView(icon, new LinearLayout.LayoutParams(size, size));
			menu.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size));

			// 图标绕上边向下翻出，文字随后淡入
			icon.setPivotX(size / 2f);
			icon.setPivotY(0);
			// With the pivot on the top edge, rotating from -90 to 0 swings the icon down like a
			// flap.
			icon.setRotationX(-90);
			// Each row starts ANIMATION_DURATION after the one above it: row 0 at 0 ms and row 2
			// at 200 ms, each lasting 100 ms.
			icon.animate().rotationX(0).setDuration(ANIMATION_DURATION)
					.setStartDelay(i * ANIMATION_DURATION).setInterpolator(new HesitateInterpolator()).start();
			// The title starts fully transparent and fades in over the same window as its icon.
			title.setAlpha(0);
			title.animate().alpha(1).setDuration(ANIMATION_DURATION)
					.setStartDelay(i * ANIMATION_DURATION).start();
		}
		return root;
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
