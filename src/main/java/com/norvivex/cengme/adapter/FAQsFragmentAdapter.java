/*
 * A list adapter that shows question-and-answer rows and plays an answer's voice clip when its row
 * is tapped. Tapping toggles playback: the adapter stops any current clip, or sets up a Player and
 * a one-second countdown Runnable and hands off to peepAnswer. peepAnswer plays at once when
 * selsect is 1; otherwise GetUserPayPeepInfo asks the server whether the user has already paid to
 * listen, then plays or opens a pay dialog. Confirming the dialog fetches an order string, runs
 * PayTask.pay on a new thread and reports the outcome by toast through mHandler. Playback state
 * (isplay, player, runnable, playtime) is shared by all rows, so only one clip plays at a time.
 */
package com.norvivex.cengme.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvivex.cengme.R;
import com.norvivex.cengme.alldialog.PayPhoneDialog;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.Questioninfo;
import com.norvivex.cengme.srh.util.AudioUtil.PeepAnswer;
import com.norvivex.cengme.utils.PicassoImageHead;
import com.norvivex.cengme.utils.Player;
import com.norvivex.cengme.utils.ScratchableLatex.NineGridImageViewAdapter;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.zhifubao.PayResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class FAQsFragmentAdapter extends BaseAdapter implements PayPhoneDialog.Clickk {
	private Context c;
	private NineGridImageViewAdapter<String> mAdapter;
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Backing rows; getCount and getItem index straight into it, so it must not be null.
	 */
	private ArrayList<Questioninfo> arr;
	private LayoutInflater mInflater;
	/**
	 * Only stored and returned; the requests build their token from user instead.
	 */
	private String AccessToken;
	private CengMeUser user;
	private PayPhoneDialog payPhoneDialog;// 支付对话框
	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * builds the adapter; it drives the countdown ticks.
	 */
	private Handler handler = new Handler();
	private Runnable runnable;
	private MediaPlayer mediaPlayer;
	private int playtime;
	/**
	 * Three animation frames that the countdown cycles through, one per second.
	 */
	private int[] progressImg = new int[] { R.drawable.chatfrom_voice_playing_f1, R.drawable.chatfrom_voice_playing_f2,
			R.drawable.chatfrom_voice_playing_f3 };
	/**
	 * When 1, a tap plays the clip without the paid-listen check.
	 */
	private int selsect;

	public FAQsFragmentAdapter(Context c, ArrayList<Questioninfo> arr, String AccessToken, CengMeUser user,
			int selsect) {
		this.c = c;
		this.arr = arr;
		mInflater = LayoutInflater.from(c);
		this.AccessToken = AccessToken;
		this.user = user;
		this.selsect = selsect;
	}

	public ArrayList<Questioninfo> getArr() {
		return arr;
	}

	public void setArr(ArrayList<Questioninfo> arr) {
		this.arr = arr;
	}

	public NineGridImageViewAdapter<String> getmAdapter() {
		return mAdapter;
	}

	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public Object getItem(int position) {
		return arr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		// True when the row's ID_ equals the current user's ID; it is passed on as the starting
		// value of the paid check, so such rows skip the pay dialog.
		final boolean ispeep;
		if (arr.get(position).getID_() == user.getID()) {
			ispeep = true;
		} else {
			ispeep = false;
		}
		final ViewHolder holder;
		// Rows are recycled: a new row caches its child views in a ViewHolder stored as the view's
		// tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.faqitem, null);
			holder = new ViewHolder();
			holder.faq_name = (TextView) convertView.findViewById(R.id.faq_name);
			holder.problem = (TextView) convertView.findViewById(R.id.problem);
			holder.problem_head = (ImageView) convertView.findViewById(R.id.problem_head);
			holder.answer_name = (TextView) convertView.findViewById(R.id.answer_name);
			holder.speak_handle = (ImageView) convertView.findViewById(R.id.speak_handle);
			holder.answer_head = (ImageView) convertView.findViewById(R.id.answer_head);
			holder.answer_problem = (TextView) convertView.findViewById(R.id.answer_problem);
			holder.answer_lyt = (LinearLayout) convertView.findViewById(R.id.answer_lyt);
			holder.answer_speak = (FrameLayout) convertView.findViewById(R.id.answer_speak);
			holder.speak_time = (TextView) convertView.findViewById(R.id.speak_time);
			holder.fly_answer = (FrameLayout) convertView.findViewById(R.id.fly_answer);
			holder.faq_v = (ImageView) convertView.findViewById(R.id.faq_v);
			holder.answer_v = (ImageView) convertView.findViewById(R.id.answer_v);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (arr.get(position).getGuestName() != null) {
			holder.faq_name.setText(arr.get(position).getGuestName());
		}
		if (arr.get(position).getQuestion() != null) {
			holder.problem.setText(arr.get(position).getQuestion());
		}
		if (arr.get(position).getHeadPicPath() != null) {
			PicassoImageHead.PicassoImage(c, arr.get(position).getHeadPicPath(), 100, 100).into(holder.problem_head);
		}
		if (arr.get(position).getAnswerName() != null) {
			holder.answer_name.setText(arr.get(position).getAnswerName());
		}
		final ViewHolder holder1 = holder;
		final boolean isPeep = ispeep;
		holder.answer_speak.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				holder1.speak_handle
						.setBackground(c.getResources().getDrawable(R.drawable.chatfrom_voice_playing));
				holder1.speak_time.setText("");
				// Cancels the countdown of whatever row played last, since runnable is a single
				// shared field.
				handler.removeCallbacks(runnable);
				if (isplay) {
					isplay = false;
					player.stop();
				} else {
					// 描述格式为 "时长`文件名"，取出时长作为倒计时
					if (arr.get(position).getDescription().contains("`")) {
						String[] path = arr.get(position).getDescription().split("`");
						playtime = Integer.parseInt(path[0]);
						holder1.speak_time.setText(path[0] + "″");
					}
					// player and runnable must be assigned before peepAnswer, because its play
					// branches call player.playUrl and post runnable.
					player = new Player();
					runnable = new Runnable() {

						int j = 0;
						// Read once when the Runnable is built. With playtime 12 it shows 12, 11,
						// … 0 on successive ticks, then resets the icon on the tick where second
						// reaches -1.
						int second = playtime;

						@Override
						public void run() {
							if (second == -1) {
								holder1.speak_handle.setBackground(
										c.getResources().getDrawable(R.drawable.chatfrom_voice_playing));
								holder1.speak_time.setText(playtime + "″");
								handler.removeCallbacks(runnable);
								isplay = false;
							} else {
								// j cycles 0, 1, 2, 0 … over progressImg.
								holder1.speak_handle.setBackground(c.getResources().getDrawable(progressImg[j++]));
								if (j > 2) {
									j = 0;
								}
								holder1.speak_time.setText(second-- + "″");
								handler.postDelayed(this, 1000);
							}
						}
					};
					peepAnswer.peepAnswer(arr.get(position).getID(), position, isPeep);
				}
			}
		});

		if (arr.get(position).getAnswerHeadPicPath() != null) {
			PicassoImageHead.PicassoImage(c, arr.get(position).getAnswerHeadPicPath(), 100, 100)
					.into(holder.answer_head);
		}

		// A flag of 1 shows the cm_v badge; any other value shows cm_vs. The same rule applies to
		// the asker's badge.
		if (arr.get(position).getAnswerStudentCardIsChecked() == 1) {
			holder.answer_v.setBackgroundResource(R.drawable.cm_v);
		} else {
			holder.answer_v.setBackgroundResource(R.drawable.cm_vs);
		}
		if (arr.get(position).getStudentCardIsChecked() == 1) {
			holder.faq_v.setBackgroundResource(R.drawable.cm_v);
		} else {
			holder.faq_v.setBackgroundResource(R.drawable.cm_vs);
		}

		// The literal text "null" in the description marks a row with no voice answer. It hides
		// the player and shows "未回答", but only when getAnswer() is non-null.
		if (arr.get(position).getDescription().equals("null")) {
			holder.answer_speak.setVisibility(View.GONE);
			holder.speak_time.setVisibility(View.GONE);
			holder.answer_problem.setVisibility(View.VISIBLE);
			if (arr.get(position).getAnswer() != null) {
				holder.answer_problem.setText("未回答");
			}
		} else {
			holder.answer_problem.setVisibility(View.GONE);
			holder.answer_speak.setVisibility(View.VISIBLE);
			holder.speak_time.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * questionersID is the question ID passed from the row; peep is the starting paid flag.
	 * Network errors are ignored, so nothing plays and no dialog appears.
	 */
	public void GetUserPayPeepInfo(int questionersID, int position, boolean peep) {

		String url[] = new String[1];
		// Asks for the user's action-log entries (GuestID = user ID, Type = the listen operation),
		// newest first.
		url[0] = "http://api.qa-service.example:8004/cb-api.aspx?act=usrmgr.GetAllForSearch.ActionLog&isdesc=desc&access_token="
				+ user.getAccessToken() + "&numEqualKeys=" + "GuestID" + "&numEqualVaule=" + user.getID()
				+ "&stringEqualKeys=" + "Type" + "&stringEqualValues=" + "偷听操作";
		StringRequest peeprequestlogin = new StringRequest(Method.POST, url[0], new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				Log.d("abc", "获取回来的信息" + result);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					boolean ispeep = peep;
					if (jsonObject.getInt("result_code") == 200) {
						if (jsonObject.getJSONObject("data").getInt("fetch_size") != 0) {
							JSONArray mPaymentArray = jsonObject.getJSONObject("data").getJSONArray("ActionLog");
							for (int i = 0; i < mPaymentArray.length(); i++) {
								JSONObject mPaymentObj = mPaymentArray.getJSONObject(i);
								// Any entry whose ToID equals this question ID and whose Status is
								// 1 counts as already paid; the loop stops at the first match.
								if (questionersID == mPaymentObj.getInt("ToID") && mPaymentObj.getInt("Status") == 1) {
									ispeep = true;
									Log.d("aaa", "questionersID " + questionersID + "toid" + mPaymentObj.getInt("ToID")
											+ "====" + mPaymentObj.getInt("Status") + "ispeep" + ispeep);
									break;
								}
							}

						}
					}
					// Not paid: open the pay dialog for this question instead of playing.
					if (!ispeep) {
						peepDialog(questionersID);
					} else {
						if (arr.get(position).getDescription().equals("null")) {
							ToastUtils.showToastX(c, "暂无音频文件");
						} else if (arr.get(position).getDescription().contains(",")) {
							String[] path = arr.get(position).getDescription().split(",");
							if (path[0].contains("`")) {
								String[] path1 = path[0].split("`");
								Uri uri = Uri.parse("http://api.qa-service.example:8004/UpLoadFiles/" + path1[1]);
								player.playUrl("http://api.qa-service.example:8004/UpLoadFiles/" + path1[1]);
								isplay = true;
								handler.post(runnable);
								
							} else {
								Uri uri = Uri.parse("http://api.qa-service.example:8004/UpLoadFiles/" + path[0]);
								player.playUrl("http://api.qa-service.example:8004/UpLoadFiles/" + path[0]);
								isplay = true;
								handler.post(runnable);
							}
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
			}
		});
		// The tag lets the shared Volley queue cancel these requests as a group by tag.
		peeprequestlogin.setTag("GetUserPayPeepInfo");
		CengMeApplication.getHttpQueue().add(peeprequestlogin);
	}

	/**
	 * Shared by every row; true from the start of playback until the countdown ends or stop is
	 * called.
	 */
	private boolean isplay = false;
	private Player player;

	/**
	 * Prepares synchronously on the calling thread, starts the clip, then starts the countdown;
	 * the player is released and isplay cleared on completion.
	 */
	public void mediaPlaye(Uri uri) {
		isplay = true;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				mediaPlayer.release();
				isplay = false;
			}
		});
		try {
			mediaPlayer.setDataSource(c, uri);
			// 准备播放
			mediaPlayer.prepare();
			mediaPlayer.start();
			handler.post(runnable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Child views of one row, cached in the row's tag so recycled rows skip findViewById.
	 */
	public final class ViewHolder {
		public TextView faq_name;
		public TextView problem;
		public ImageView problem_head;
		public TextView answer_name;
		public TextView answer_problem;
		public ImageView speak_handle;
		public ImageView answer_head;
		public TextView speak_time;
		public FrameLayout fly_answer;
		public LinearLayout answer_lyt;
		public FrameLayout answer_speak;
		public ImageView faq_v;
		public ImageView answer_v;
	}

	/**
	 * Stores the question ID on the dialog so clickkk can read it back when the user confirms.
	 */
	private void peepDialog(int id) {
		payPhoneDialog = new PayPhoneDialog(c, this);
		payPhoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		payPhoneDialog.setTitle("偷听将支付一元");
		payPhoneDialog.setTitle2("确定");
		payPhoneDialog.setId(id);
		payPhoneDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		payPhoneDialog.show();
	}

	@Override
	public void clickkk(View v) {
		// The ID is read before dismiss, while the dialog is still referenced.
		peepFAQSFragmentData(payPhoneDialog.getId());
		payPhoneDialog.dismiss();
	}

	/**
	 * Requests a payment order for question id. On result_code 200 it reads data.zhifubaoinfo and
	 * pays on a new thread; other codes toast a network error, and JSON or network failures only
	 * log or are ignored.
	 */
	public void peepFAQSFragmentData(int id) {

		String url = "http://api.qa-service.example:8004/cb-api2.aspx?act=usrmgr.getAnswer&access_token="
				+ user.getAccessToken() + "&questionid=" + id;
		Log.d("aaa", "getAnswer questionid=" + id);
		StringRequest peepFAQSfragmentData = new StringRequest(Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {

				try {
					JSONObject jsonObject = new JSONObject(result);

					if (jsonObject.getInt("result_code") == 200) {
						JSONObject object1 = jsonObject.getJSONObject("data");
						zhifubaoinfo = object1.getString("zhifubaoinfo");
						Log.d("aaa", "zhifubaoinfo:" + zhifubaoinfo);
						Runnable payRunnable = new Runnable() {
							@Override
							public void run() {
								// The Context must be an Activity, or this cast throws on the pay
								// thread.
								PayTask alipay = new PayTask((Activity) c);
								String result = alipay.pay(zhifubaoinfo);
								Message msg = new Message();
								msg.what = SDK_PAY_FLAG;
								msg.obj = result;
								// The raw result string goes back through mHandler so the toasts
								// run on the handler's thread, not the pay thread.
								mHandler.sendMessage(msg);
							}
						};
						Thread payThread = new Thread(payRunnable);
						payThread.start();
					} else {
						ToastUtils.showToastX(c, "网络出错");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
			}
		});
		peepFAQSfragmentData.setTag("peepFAQSFragmentData");
		CengMeApplication.getHttpQueue().add(peepFAQSfragmentData);
	}

	/**
	 * Order string from the server, written in the response callback and read by the pay thread.
	 */
	private String zhifubaoinfo;
	/**
	 * Turns the pay result string into a PayResult and toasts success, pending or cancelled based
	 * on its status.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult();
				Log.d("abc", "我是获取回来的支付宝结果" + resultInfo);
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					ToastUtils.showToastX(c, "付款成功");
				} else {
					// 8000 表示支付结果确认中
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(c, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						ToastUtils.showToastX(c, "已取消");
					}
				}
				break;
			}

			default:
				break;
			}
		}
	};

	public interface TimeListener {
		void time(String time);
	}

	TimeListener timeListener;

	/**
	 * Entry point after a tap. When selsect is 1 it plays immediately by the same description
	 * rules as GetUserPayPeepInfo; otherwise it defers to the server check.
	 */
	private PeepAnswer peepAnswer = new PeepAnswer() {

		@Override
		public void peepAnswer(int id, int position, boolean ispeep) {
			Log.d("aaa", "" + selsect);
			if (selsect != 1) {
				GetUserPayPeepInfo(id, position, ispeep);
			} else {
				if (arr.get(position).getDescription().equals("null")) {
					ToastUtils.showToastX(c, "暂无音频文件");
				} else if (arr.get(position).getDescription().contains(",")) {
					String[] path = arr.get(position).getDescription().split(",");
					if (path[0].contains("`")) {
						String[] path1 = path[0].split("`");

						Uri uri = Uri.parse("http://api.qa-service.example:8004/UpLoadFiles/" + path1[1]);
						Log.d("aaa", "http://api.qa-service.example:8004/UpLoadFiles/" + path[0] + path1[1]
								+ path1[0]);
						player.playUrl("http://api.qa-service.example:8004/UpLoadFiles/" + path1[1]);
						isplay = true;
						handler.post(runnable);
					} else {
						Uri uri = Uri.parse("http://api.qa-service.example:8004/UpLoadFiles/" + path[0]);
						player.playUrl("http://api.qa-service.example:8004/UpLoadFiles/" + path[0]);
						isplay = true;
						handler.post(runnable);
					}
				}
			}
		}
	};

	public String getAccessToken() {
		return AccessToken;
	}

	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}

	/**
	 * Stops the shared player only if something is playing, so calling it while idle does nothing.
	 */
	public void stopplaying() {
		if (isplay) {
			isplay = false;
			player.stop();
		}
	}
}
