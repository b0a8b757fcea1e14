/*
 * Shows the logged-in user's own posts as a paged list that pulls JSON pages from the server with
 * the stored access token. Each page becomes MessageMore items in a background AsyncTask. On the
 * main thread those items either replace the list (refresh) or are appended to it (load more)
 * through MeetUQuanAdapter. The isloading flag is shared by onRefresh, onLoadMore and the task, so
 * only one request runs at a time. Tapping a row opens BBSDetails with that post.
 */
package com.norvivex.cengme.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.MeetUQuanAdapter;
import com.norvivex.cengme.adapter.MessageMore;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.CengmeetHttpUtils;
import com.norvivex.cengme.utils.LoadingLayout;
import com.norvivex.cengme.utils.XListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTieZiActivity extends Activity implements XListView.IXListViewListener {
	private String str1 = "http://www.server.example:8004/cb-api2.aspx?act=usrmgr.getdynamicinformation&access_token=";
	private String str2 = "&state=";

	/**
	 * Page index sent as page_no. Each request asks for 10 posts, so page 3 covers posts 21–30. A
	 * refresh resets it to 1 and each load-more raises it by one.
	 */
	int pageNum = 1;
	ArrayList<MessageMore> arr;
	MeetUQuanAdapter adapter;

	private XListView listview;
	private LoadingLayout loadingLayout;
	private String AccessToken;
	/**
	 * True while no request is in flight. Both list callbacks drop the call when it is false, and
	 * onPostExecute sets it back, so at most one page loads at a time.
	 */
	private boolean isloading = true;
	/**
	 * Tells onPostExecute whether to replace the shown list (refresh) or append to it (load more).
	 */
	private boolean isRefresh;
	CengMeUser user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.activity_my_tie_zi);
		// The stored user record supplies the access token, plus the avatar and verification flag
		// copied into every post. It must exist, because it is dereferenced below without a check.
		user = (CengMeUser) CenMeSharedStore.getObject(MyTieZiActivity.this,
				"cengmeetuserinfo");
		
		RelativeLayout activity_title_all = (RelativeLayout) findViewById(R.id.activity_title_all);
		AutoSizeTextView title_name = (AutoSizeTextView) activity_title_all
				.findViewById(R.id.title_name);
		RelativeLayout left_btn = (RelativeLayout) activity_title_all
				.findViewById(R.id.left_back);
		left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_name.setText("我的帖子");
		listview = (XListView) findViewById(R.id.listview);
		listview.setVisibility(View.VISIBLE);
		loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
		loadingLayout.showLoading();
		AccessToken = user.getAccessToken();

		arr = new ArrayList<MessageMore>();
		listview.setXListViewListener(this);
		listview.setPullLoadEnable(true);
		listview.setCacheColorHint(0);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent();
				Bundle bundle = new Bundle();
				// The tapped row's position is reduced by one before indexing arr, so position 1
				// opens the first post. The post is passed to BBSDetails as a Serializable under
				// key "123".
				bundle.putSerializable("123", arr.get(position - 1));
				i.putExtras(bundle);
				i.setClass(MyTieZiActivity.this, BBSDetails.class);
				startActivity(i);

			}
		});
		adapter = new MeetUQuanAdapter(MyTieZiActivity.this, arr);
		listview.setAdapter(adapter);
		// Loads page 1 at once; isloading starts true, so this first call is not dropped.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		if (isloading) {
			isloading = false;
			isRefresh = true;
			pageNum = 1;
			new Fragment1AsynTask()
					.execute(str1
							+ AccessToken
							+ "&page_size=10&page_no="
							+ pageNum
							+ "&answerNum=2&answerToAnswerNum=2&goodNum=5");
		}
	}

	@Override
	public void onLoadMore() {
		if (isloading) {
			isloading = false;
			isRefresh = false;
			pageNum++;
			new Fragment1AsynTask()
					.execute(str1
							+ AccessToken
							+ "&page_size=10&page_no="
							+ pageNum
							+ "&answerNum=2&answerToAnswerNum=2&goodNum=5");
			Log.d("aaa", str1 + "&page_size=10&page_no="
					+ pageNum + "&answerNum=2&answerToAnswerNum=2&goodNum=5");
		}
	}

	public class Fragment1AsynTask extends
			AsyncTask<String, Void, ArrayList<MessageMore>> {
		@Override
		protected ArrayList<MessageMore> doInBackground(String... params) {
			ArrayList<MessageMore> arr = new ArrayList<MessageMore>(); // 后台线程只填这一页，列表在主线程里改
			String st = CengmeetHttpUtils.sendPostMessage(params[0], "utf-8");
			Log.e("1111", st);
			try {
				JSONObject jsonObject = new JSONObject(st);
				// Only a result_code of 200 yields posts. Any other code returns an empty page,
				// which adds nothing on load-more but empties the list on refresh.
				if (jsonObject.getInt("result_code") == 200) {
					JSONArray array = jsonObject.getJSONObject("data")
							.getJSONArray("bbs");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jss = array.getJSONObject(i);
						JSONObject js = jss.getJSONObject("BBS");
						MessageMore messageMore = new MessageMore();
						messageMore.setID(js.getString("ID"));
						messageMore.setTitle(js.getString("Title"));
						messageMore.setContents(js.getString("Contents"));
						messageMore.setAddtime(js.getString("Addtime"));
						messageMore.setNickName(js.getString("NickName"));
						messageMore.setGoodNum(js.getInt("GoodNum"));
						// backupString1 is set only when present and non-null. The other fields
						// are read with getString or getInt, which throw when a field is missing
						// and end the page parse there.
						if (!js.isNull("backupString1")) {
							messageMore.setBackupString1(js.getString("backupString1"));
						}

						// Every post gets the logged-in user's avatar and student-card flag
						// instead of values from the response.
						messageMore.setHeadPicPath(user.getHeadPicPath());
						messageMore.setStudentCardIsChecked(user
								.getStudentCardIsChecked());

						JSONArray js4 = jss.getJSONArray("answerBBS");
						Log.i("mypaly", js4 + ".............................");
						// Each reply overwrites the same three reply fields, so only the last
						// entry of answerBBS survives. With two replies, the second one's avatar,
						// name and text are kept.
						for (int j = 0; j < js4.length(); j++) {

							// getString returns the nested value as text, which is parsed again
							// into a JSONObject.
							JSONObject objecthuifu = new JSONObject(js4.get(j)
									.toString());
							Log.i("mypaly", objecthuifu
									+ ".............................");
							// 回复人头像
							messageMore
									.setHeadPicPathHuifu(new JSONObject(
											objecthuifu
													.getString("answerBBSGuest"))
											.getString("HeadPicPath"));

							JSONObject objecthuifu2 = new JSONObject(
									objecthuifu.getString("answerBBS"));

							// 回复人名字
							messageMore.setNickNameHuifu(objecthuifu2
									.getString("NickName"));
							// 回复内容
							messageMore.setContentsHuifu(objecthuifu2
									.getString("Contents"));

						}
						arr.add(messageMore);

					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// After a JSON error, the posts parsed before the failing entry are still returned and
			// shown.
			return arr;
		}

		@Override
		protected void onPostExecute(ArrayList<MessageMore> result) {
			super.onPostExecute(result);
			if (isRefresh) {
				arr.clear();
			}
			arr.addAll(result);
			adapter.notifyDataSetChanged();
			listview.invalidate();
			listview.stopRefresh();
			listview.stopLoadMore();
			loadingLayout.showContent();
			// Re-enables refresh and load-more, and only after the list's refresh and load-more
			// indicators have been stopped.
			isloading = true;
		}
	}
}
