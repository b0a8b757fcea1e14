/*
 * Composes a post made of text, optional picked images and an optional forwarded-article preview,
 * then submits it in two stages. Image picking and previewing are done by camera SDK screens,
 * which receive and return the shared mCameraSdkParameterInfo; its image list is the single source
 * of which files get uploaded. On publish, each image is compressed and sent through its own
 * UploadGeneralLighting task. Each success appends the returned server path to picpath and
 * increments uploadedCount. When the count reaches the image list size, SayAlittleAsycn posts the
 * form carrying picpath. Without images the form is posted straight away.
 */
package com.norvivex.cengme.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravovo.camerasdk.model.CameraSdkParameterInfo;
import com.squareup.picasso.Picasso;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.ImageGridAdapter;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.alldialog.SayALittleDialog;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.ImageInfo;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CengmeetHttpUtils;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.UpLoadpic;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SayALittleActivity extends BaseActivity{
	private ImageView image;
	/**
	 * The access token is appended at the end by the caller, and SayAlittleAsycn posts the form to
	 * it.
	 */
	private String bbsInsertUrl = "http://service.example:8004/cb-api.aspx?act=usrmgr.Insert.BBS&access_token=";
	/**
	 * Callers append the access token and then a width and height query of 100.
	 */
	private String uploadPicUrl = "http://service.example:8004/cb-api2.aspx?act=usrmgr.Uploadthepicture&state=8&access_token=";
	private CengMeUser cengMeUser;
	/**
	 * Accumulates uploaded paths: it starts with a fixed first entry and each upload appends a
	 * comma and its path, so two uploads returning a and b give "sy.jpg,a,b".
	 */
	private String picpath = "sy.jpg";
	private GridView noScrollgridview;
	private ArrayList<ImageInfo> pic_list;
	/**
	 * Counts successful uploads in the current publish; the final post fires only when this equals
	 * the image list size.
	 */
	private int uploadedCount = 0;
	/**
	 * Passed to the picker and preview screens as a serializable extra, and replaced by the copy
	 * the picker returns (request 200).
	 */
	private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();
	private ImageGridAdapter mImageGridAdapter;
	private EditText edittext_sayalittle;
	private ImageView showdialog;
	private ImageView wenzhangtu;
	private TextView wenzhangneirong;
	private LinearLayout zhuangfawenzhang;
	private String title;
	private String picUrl;
	private String linkUrl;
	/**
	 * Set from the "isweb" extra; it shows the article preview and adds backupString2 to the
	 * posted form.
	 */
	private boolean iszhuanfawenzhang = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.sayalittle);
		// Must run before the isweb branch below, which uses the preview views it looks up.
		initView();
		cengMeUser=(CengMeUser) CenMeSharedStore.getObject(SayALittleActivity.this, "cengmeetuserinfo");
		image = (ImageView) findViewById(R.id.image);
		RelativeLayout activity_title_all=(RelativeLayout) findViewById(R.id.activity_title_all);
		title = getIntent().getStringExtra("Title");
		picUrl = getIntent().getStringExtra("PicUrl");
		linkUrl = getIntent().getStringExtra("LinkUrl");
		iszhuanfawenzhang = getIntent().getBooleanExtra("isweb", false);
		if(iszhuanfawenzhang){
			zhuangfawenzhang.setVisibility(View.VISIBLE);
			Log.d("aaa", picUrl);
			// picUrl is a server-relative path, so the host prefix is added here.
			Picasso.with(this).load("http://service.example:8004/"+picUrl).into(wenzhangtu);
			wenzhangneirong.setText(title);
		}else{
			zhuangfawenzhang.setVisibility(View.GONE);
		}
		TextView title_name=(TextView) activity_title_all.findViewById(R.id.title_name);
		title_name.setVisibility(View.GONE);
		AutoSizeTextView title_right_text=(AutoSizeTextView) activity_title_all.findViewById(R.id.title_right_text);
		title_right_text.setVisibility(View.VISIBLE);
		title_right_text.setText("发布");
		title_right_text.getText();
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		// The grid adapter is sized by the max image count of the initial parameter object.
		mImageGridAdapter = new ImageGridAdapter(SayALittleActivity.this, mCameraSdkParameterInfo.getMax_image());
		noScrollgridview.setAdapter(mImageGridAdapter);
		initEvent();
		title_right_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("".equals(edittext_sayalittle.getText().toString())){
					ToastUtils.showToast(SayALittleActivity.this, "请填写内容", Toast.LENGTH_LONG);
				}else {
				CengMeApplication.dialog(SayALittleActivity.this);
				
				if(mCameraSdkParameterInfo.getImage_list() != null && mCameraSdkParameterInfo.getImage_list().size()>0){
					// Reset per publish so paths from an earlier attempt are not carried into this
					// one.
					uploadedCount = 0;
					picpath = "sy.jpg";
					for (int i = 0; i < mCameraSdkParameterInfo.getImage_list().size(); i++) {
						// One task per image; each file is compressed under the name CENGME_IMG
						// plus its index before upload.
						new UploadGeneralLighting().execute(uploadPicUrl+cengMeUser.getAccessToken()+"&width=100&height=100",UpLoadpic.ImgCompress(mCameraSdkParameterInfo.getImage_list().get(i),"CENGME_IMG"+i));
					}
				}else{
					Log.d("abc", "没有图片的时候");
					// With no images, this fixed text is sent as backupString1 in place of a path
					// list.
					new SayAlittleAsycn("我没有上传图片啦").execute(bbsInsertUrl+cengMeUser.getAccessToken());
				}
				
			}
			}
		});
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UpLoadpic.setPicParameter(SayALittleActivity.this, false, true, false, true);
			}
		});
		edittext_sayalittle = (EditText) findViewById(R.id.edittext_sayalittle);
		showdialog = (ImageView) findViewById(R.id.showdialog);
		showdialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SayALittleDialog dialog = new SayALittleDialog(SayALittleActivity.this,R.style.sayalittledialog,showdialog);
				dialog.show();
			}
		});
	}
	private void initView() {
		wenzhangtu = (ImageView) findViewById(R.id.wenzhangtu);
		wenzhangneirong = (TextView) findViewById(R.id.wenzhangneirong);
		zhuangfawenzhang = (LinearLayout) findViewById(R.id.zhuangfawenzhang);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 200 answers openCameraSDKPhotoPick and 300 answers openCameraSDKImagePreview.
		switch (requestCode) {
		case 200:
			//图片选取
			if (data!=null){
				// The grid list is rebuilt from the returned parameter object rather than merged
				// with the old one.
				pic_list = new ArrayList<ImageInfo>();
				mCameraSdkParameterInfo = (CameraSdkParameterInfo) data.getExtras().getSerializable("extra_camerasdk_parameter");
				ArrayList<String> list = mCameraSdkParameterInfo.getImage_list();
				if (list != null) {
					for (int i=0;i<list.size();i++){
						ImageInfo img = new ImageInfo();
						img.setSource_image(list.get(i));
						Log.d("ABC", "我是路径"+list.get(i));
						pic_list.add(img);
					}
				}
				// Appends the plus tile while below the limit, e.g. max 9 with 3 images gives 4
				// tiles, the last opening the picker.
				if (pic_list.size() < mCameraSdkParameterInfo.getMax_image()) {
					ImageInfo item = new ImageInfo();
					item.setAddButton(true);
					pic_list.add(item);
				}
				mImageGridAdapter.setList(pic_list);
			}
			break;
		case 300:
			if (data!=null){
				// The preview returns the index to remove, and -1 means nothing was removed.
				int position = data.getIntExtra("position",-1);
				if (position>=0){
					mImageGridAdapter.deleteItem(position);
					// Removing from the image list as well keeps the upload count equal to what
					// the grid shows.
					mCameraSdkParameterInfo.getImage_list().remove(position);
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 打开预览界面
	 */
	public void openCameraSDKImagePreview(Activity activity,String path,int position){
		// The preview screen reads the starting index from the shared parameter object.
		mCameraSdkParameterInfo.setPosition(position);
		Intent intent = new Intent();
		intent.setClassName(activity.getApplication(), "com.dravovo.camerasdk.PreviewActivity");
		Bundle b = new Bundle();
		b.putSerializable("extra_camerasdk_parameter",mCameraSdkParameterInfo);
		intent.putExtras(b);
		startActivityForResult(intent, 300);
	}
	/**
	 * 打开图片选择界面
	 */
	public void openCameraSDKPhotoPick(Activity activity,ArrayList<String> images){
		Intent intent = new Intent();
		intent.setClassName(activity.getApplication(), "com.dravovo.camerasdk.PhotoPickActivity");
		Bundle b = new Bundle();
		b.putSerializable("extra_camerasdk_parameter",mCameraSdkParameterInfo);
		intent.putExtras(b);
		startActivityForResult(intent, 200);
	}
	private void initEvent(){
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//判断是否是添加按钮（加号图片）
				ImageInfo info = (ImageInfo) parent.getAdapter().getItem(position);
				// The plus tile opens the picker; any other tile opens the preview at its own
				// position.
				if (info.isAddButton()){
					ArrayList<String> list = new ArrayList<String>();
					for (ImageInfo pic :  pic_list){
						if (!pic.isAddButton()){
							list.add(pic.getSource_image());
						}
					}
					openCameraSDKPhotoPick(SayALittleActivity.this, list);
				}else{
					openCameraSDKImagePreview(SayALittleActivity.this, pic_list.get(position).getSource_image(),position);
				}
			}
		});
	}
	/**
	 * Uploads one compressed image and yields the server path from result_desc, or null when the
	 * upload does not succeed.
	 */
	public class UploadGeneralLighting extends AsyncTask<String, Void, String>{
		String result;
		String imagepath;
		@SuppressLint("SdCardPath")
		@Override
		protected String doInBackground(String... params) {
			// params[0] is the upload URL and params[1] is the compressed file path.
			result = CengmeetHttpUtils.uploadFile2(params[0], params[1],"utf-8");
			try {
				JSONObject jsonObject = new JSONObject(result);
				if(jsonObject.getInt("result_code")==200){
					imagepath =jsonObject.getString("result_desc");
					Log.d("syyyyyyyy", "我是返回回来的路径"+imagepath);
				}else {
					ToastUtils.showToast(SayALittleActivity.this, "出问题辣！！！", Toast.LENGTH_LONG);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return imagepath;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A failed upload never increments uploadedCount, so the form is not posted for this
			// publish.
			if (result == null) {
				CengMeApplication.dialogdismiss();
				ToastUtils.showToast(SayALittleActivity.this, "出问题辣！！！", Toast.LENGTH_LONG);
				return;
			}
			picpath = picpath +','+result;
			uploadedCount++;
			// Only the upload that brings the count up to the list size triggers the post,
			// whatever order the tasks finish in.
			if (uploadedCount == mCameraSdkParameterInfo.getImage_list().size()){
				Log.d("abc", "我是将要被更新的图片路径"+picpath);
				new SayAlittleAsycn(picpath).execute(bbsInsertUrl+cengMeUser.getAccessToken());
			}
		}
	}
	/**
	 * Posts the form; the constructor argument becomes backupString1, which is either the path
	 * list or the no-image text.
	 */
	public class SayAlittleAsycn extends AsyncTask<String,Void,String>{
		String result;
		public SayAlittleAsycn(String result) {
			this.result = result; 
		}
		
		@SuppressLint("SimpleDateFormat")
		@Override
		protected String doInBackground(String... params) {
			HashMap<String, Object> data1 = new HashMap<String, Object>();
			data1.put("ParentID", -1);
			data1.put("SchoolID", cengMeUser.getInSchoolID());
			data1.put("GuestID", cengMeUser.getID());
			data1.put("ReplayCount", 0);
			data1.put("Emotion", 0);
			data1.put("Title", "生命就是这么的奇妙");
			data1.put("Contents", edittext_sayalittle.getText().toString());
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Addtime is the device's local time in the format above.
			String date = sDateFormat.format(new Date());
			data1.put("Addtime", date);
			data1.put("ClickCount", 0);
			data1.put("status", 1);
			data1.put("NickName", cengMeUser.getGuestName());
			data1.put("GoodNum", 1);
			data1.put("backupString1", result);
			if(iszhuanfawenzhang){
				// Joins five values with backticks, e.g. "t`p`l`5`-1"; a missing articleid or ID
				// extra becomes -1.
				data1.put("backupString2", title+"`"+picUrl+"`"+linkUrl+"`"+getIntent().getIntExtra("articleid", -1)+"`"+getIntent().getIntExtra("ID", -1));
			}
			
			String response = CengmeetHttpUtils.sendPostMessage(params[0], data1, "utf-8");
			Log.d("abc", "我是追加的结果"+response);
			return response;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.i("abc","我是结果"+result);
			try {
				JSONObject jsonObject = new JSONObject(result);
				Log.d("abc", jsonObject.getString("result_desc"));
				// Success is recognised only by an exact match on the result_desc text; the screen
				// then closes.
				if(jsonObject.getString("result_desc").equals("新增成功!")){
					CengMeApplication.dialogdismiss();
					SayALittleActivity.this.finish();
					
				}else{
					CengMeApplication.dialogdismiss();
					ToastUtils.showToast(SayALittleActivity.this, "出问题辣！！！", Toast.LENGTH_LONG);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				CengMeApplication.dialogdismiss();
				ToastUtils.showToast(SayALittleActivity.this, "出问题辣！！！", Toast.LENGTH_LONG);
			}
		}
		
	}
}
