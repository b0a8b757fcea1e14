/*
 * Groups the device's external images by folder name, newest first, and lists each folder with its
 * image count. Tapping a folder loads micro thumbnails for its images into the static
 * ShowAllPhotoPhoto.dataList, then opens that screen and closes this one. cancel clears the shared
 * selection in Bimp.
 */
package com.norvivex.cengme.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norvivex.cengme.R;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.utils.Bimp;
import com.norvivex.cengme.utils.ImageItem;
import com.norvivex.cengme.utils.PublicWay;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 选图插件：手机里的相册（文件夹）列表，点开后在 ShowAllPhotoPhoto 里选图
 */
public class ImageFilePhoto extends BaseActivity {

	// 文件夹名 -> 其中图片的 id（新的在前）
	private LinkedHashMap<String, List<Long>> folders = new LinkedHashMap<String, List<Long>>();
	/**
	 * Folder names in the same order as the list rows, so a row position maps back to a key in
	 * folders.
	 */
	private List<String> names = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.imagefilephoto);
		PublicWay.activityList.add(this);
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves the folder list empty.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String name = cursor.getString(1);
				if (!folders.containsKey(name)) {
					folders.put(name, new ArrayList<Long>());
				}
				folders.get(name).add(cursor.getLong(0));
			}
			cursor.close();
		}
		List<String> items = new ArrayList<String>();
		for (String name : folders.keySet()) {
			names.add(name);
			items.add(name + "（" + folders.get(name).size() + "）");
		}
		ListView listView = (ListView) findViewById(R.id.imagefilephoto_list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name = names.get(position);
				// 该文件夹的缩略图交给 ShowAllPhotoPhoto 显示
				ShowAllPhotoPhoto.dataList.clear();
				for (long imageId : folders.get(name)) {
					ImageItem item = new ImageItem();
					// Thumbnails are fetched one per image on the click itself, before the next
					// screen starts.
					item.setBitmap(MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(), imageId,
							MediaStore.Images.Thumbnails.MICRO_KIND, null));
					ShowAllPhotoPhoto.dataList.add(item);
				}
				Intent intent = new Intent(ImageFilePhoto.this, ShowAllPhotoPhoto.class);
				intent.putExtra("folderName", name);
				startActivity(intent);
				// Finishing here takes the folder list off the back stack.
				finish();
			}
		});
	}

	// 取消：清空已选的图片
	public void cancel(View v) {
		Bimp.tempSelectBitmapPhoto.clear();
		finish();
	}
}
