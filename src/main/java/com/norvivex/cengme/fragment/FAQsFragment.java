/*
 * Shows a user's question-and-answer list and lets the viewer either post a paid question or
 * answer a selected one, by text or by a recorded voice clip. upId stores the target user ID and
 * token and fetches the list; onResume, retry and a successful answer refetch it from page one,
 * and the parsed items flow into FAQsFragmentAllList, which the adapter displays. In question
 * mode, addQuestions posts the text and then runs an Alipay payment on a background thread whose
 * result comes back through mHandler. In answer mode, tapping a row picks the question, holding
 * the speak button records for at most about 30 seconds, and a successful upload hands the file
 * name to answerQuestions.
 */
package com.norvivex.cengme.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.FAQsFragmentAdapter;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.Questioninfo;
import com.norvivex.cengme.srh.util.AudioUtil.OnStateListener;
import com.norvivex.cengme.srh.util.AudioUtil.TalkNetManager;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.LoadingLayout;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.zhifubao.PayResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FAQsFragment extends FragmentImage {
    /**
     * Message code that tags the payment result posted to mHandler from the payment thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    private TextView time_audio;
    ImageView speak_handle;
    /**
     * Filled only by the response parser, which keeps items whose IsPay is not 0; callers that
     * restart from page one clear it first.
     */
    private ArrayList<Questioninfo> FAQsFragmentList = new ArrayList<Questioninfo>();//本次获取的数据
    /**
     * Same list object the adapter was built with, so changing it and then calling
     * notifyDataSetChanged is what updates the ListView.
     */
    private ArrayList<Questioninfo> FAQsFragmentAllList = new ArrayList<Questioninfo>();//全部数据
    /**
     * Not sent in the request URL; the parser uses it to choose between replacing (value 1) and
     * appending (any other value), and increments it after each parsed reply.
     */
    int pageNum = 1;//页码
    /**
     * Starts at 1, grows after each parsed reply and is never reset, so a zero count shows the
     * empty state this way only on the fragment's first reply.
     */
    private int next = 1;//已加载次数
    /**
     * Set by the speak button's touch handler: true on press, false after sliding up far enough,
     * and read on release to choose upload or discard.
     */
    boolean isSuccess = true;//松开时是否上传录音
    /**
     * In answer mode this chooses the text panel (tiwen) over the voice panel (huida), and it also
     * gates text answers in problemBtnClick.
     */
    private boolean iswenzi = false;

    /**
     * Created on the thread that constructs the fragment, so handleMessage runs there and may show
     * toasts, while the blocking payment call runs on a worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    Log.d("abc", "我是获取回来的支付宝结果" + resultInfo);
                    // Anything other than 9000 or 8000, including a null status, ends in the
                    // cancelled branch.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToastX(getContext(), "付款成功");
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(getContext(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            //其他值按取消处理
                            ToastUtils.showToastX(getContext(), "已取消");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };//付款部分

    private LinearLayout progressBar;
    private String AccessToken;
    private String ID;
    private View v;
    private FAQsFragmentAdapter adapter;
    private ListView listview;

    private LoadingLayout loadingLayout;
    private Button btn_faq_speak;
    private Bundle bundle;
    private int selsect;
    private int QuestionerID;
    private LinearLayout huida;
    private EditText problem_content;
    private TextView speak_answername;
    private LinearLayout tiwen;
    private String zhifubaoinfo;


    private String content;

    private Button problem_btn;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pans the window rather than resizing it for the keyboard, and keeps the keyboard hidden
        // when the screen opens.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The inflated view is kept across view recreation, so initview and its listeners run only
        // once; onDestroyView detaches it so it can be returned here again.
        if (v == null) {
            v = inflater.inflate(R.layout.faqmainfragment, container, false);
            initview(v);
        }

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground restarts from page one: clearing the per-request list and
        // resetting pageNum makes the parser replace the shown list instead of appending.
        FAQsFragmentList.clear();
        pageNum = 1;
        getFAQSFragmentData();
    }

    private CengMeUser user;
    private TalkNetManager talk;


    @SuppressLint("NewApi")
    private void initview(View v) {
        // The stored user must be read before AudioStart, which builds the upload URL from its
        // access token.
        user = (CengMeUser) CenMeSharedStore.getObject(v.getContext(), "cengmeetuserinfo");
        AudioStart();
        speak_handle = (ImageView) v.findViewById(R.id.speak_handle);
        btn_faq_speak = (Button) v.findViewById(R.id.btn_faq_speak);
        progressBar = (LinearLayout) v.findViewById(R.id.progressBar);
        tiwen = (LinearLayout) v.findViewById(R.id.tiwen);
        problem_content = (EditText) v.findViewById(R.id.problem_content);
        problem_content.clearFocus();
        speak_answername = (TextView) v.findViewById(R.id.speak_answername);
        time_audio = (TextView) v.findViewById(R.id.audio_time);
        problem_btn = (Button) v.findViewById(R.id.problem_btn);
        problem_btn.setOnClickListener(problemBtnClick);
        time_audio.setText("00:00");


        huida = (LinearLayout) v.findViewById(R.id.huida);
        // Without arguments selsect stays 0, which selects question mode.
        bundle = getArguments();
        if (bundle != null) {
            selsect = bundle.getInt("selsect");
        }
        Log.d("aaa", selsect + "");
        // Any value other than 1 is question mode: text panel shown, voice disabled. Value 1 is
        // answer mode: both panels hidden and both buttons disabled until a row is tapped, with
        // the send button relabelled as an answer button.
        if (selsect != 1) {
            btn_faq_speak.setEnabled(false);
            tiwen.setVisibility(View.VISIBLE);
            huida.setVisibility(View.GONE);
        } else {
            problem_btn.setEnabled(false);
            btn_faq_speak.setEnabled(false);
            problem_btn.setText("回答");
            huida.setVisibility(View.GONE);
            tiwen.setVisibility(View.GONE);
        }
        listview = (ListView) v.findViewById(R.id.listview);
        // Normal transcript mode scrolls to new items only when the last item is already visible.
        listview.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        loadingLayout = (LoadingLayout) v.findViewById(R.id.loading_layout);
        // Retry restarts from page one, the same way onResume does.
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.showLoading();
                FAQsFragmentList.clear();
                pageNum = 1;
                getFAQSFragmentData();
            }
        });
        // The adapter receives AccessToken as it is at this moment; a later upId call changes the
        // field but not the value the adapter was given.
        adapter = new FAQsFragmentAdapter(getActivity(), FAQsFragmentAllList, AccessToken, user, selsect);
        listview.setAdapter(adapter);
        listview.setCacheColorHint(0);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's question ID is kept for answerQuestions; position indexes
                // FAQsFragmentAllList directly because that list backs the adapter.
                QuestionerID = FAQsFragmentAllList.get(position).getID();
                Log.d("aaa", QuestionerID + "");

                // In answer mode a tap opens either the text or the voice panel, chosen by
                // iswenzi, and names the asker in the label and the hint.
                if (selsect == 1) {
                    speak_answername.setText("回答:" + FAQsFragmentAllList.get(position).getGuestName());
                    problem_content.setHint("回答:" + FAQsFragmentAllList.get(position).getGuestName());
                    btn_faq_speak.setEnabled(true);
                    if (iswenzi) {
                        tiwen.setVisibility(View.VISIBLE);
                    } else {
                        huida.setVisibility(View.VISIBLE);
                    }

                }
                // In both modes the send button is enabled once any row has been tapped.
                problem_btn.setEnabled(true);
            }
        });


        // Loading shows until the first reply arrives; the request itself is started from onResume
        // or upId.
        loadingLayout.showLoading();
        btn_faq_speak.setOnTouchListener(new View.OnTouchListener() {
            // Finger Y at press time, used to measure how far the finger has slid upward.
            float oldy = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Press resets the cancel flag, the timeout flag and the elapsed-seconds
                    // counter before recording, then runs the first countdown tick right away.
                    case MotionEvent.ACTION_DOWN: {
                        oldy = event.getY();
                        isSuccess = true;
                        time_out = false;
                        AUDIOTIME = 0;
                        btn_faq_speak.setText("");
                        progressBar.setVisibility(View.VISIBLE);
                        talk.startRecord();
                        handler.post(run);
                        break;

                    }
                    case MotionEvent.ACTION_MOVE: {
                        float y = event.getY();
                        // 上滑超过50像素时松开即取消录音
                        if (oldy - y >= 50) {
                            btn_faq_speak.setText("松开 取消");
                            progressBar.setVisibility(View.INVISIBLE);
                            isSuccess = false;
                        } else {
                            isSuccess = true;
                        }
                        break;
                    }

                    case MotionEvent.ACTION_UP:
                        // If the countdown already ran out, it has stopped and uploaded the
                        // recording itself, so release only resets the button and the timer.
                        if (!time_out) {
                            if (isSuccess) {
                                talk.stopRecordAndUpload();
                            } else {
                                talk.stopRecord();
                            }
                        }
                        btn_faq_speak.setText("按住 录音");
                        progressBar.setVisibility(View.INVISIBLE);
                        stopTime();
                        break;
                }
                // Returning false leaves the event unconsumed, so the button's default touch
                // handling still runs.
                return false;
            }
        });
        // Only in answer mode does touching the list collapse the answer panels.
        if (selsect == 1) {
            listview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // isHideEdit returns false for any view that is not an EditText, ImageView or
                    // TextView, so with the ListView passed here every touch hides both panels.
                    if (!isHideEdit(v, event)) {
                        huida.setVisibility(View.GONE);
                        tiwen.setVisibility(View.GONE);

                    }
                    return false;
                }
            });
        }
    }

    /**
     * Returns true only when v is an EditText, ImageView or TextView and the touch Y lies outside
     * the vertical span from the view's window top to top plus its height; a null view or any
     * other type gives false.
     */
    public boolean isHideEdit(View v, MotionEvent ev) {
        boolean isHide = false;
        if (v != null && ((v instanceof EditText) || (v instanceof ImageView) || (v instanceof TextView))) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getY() > top && ev.getY() < bottom) {
                isHide = false;
            } else {
                isHide = true;
            }
        }
        return isHide;
    }

    /**
     * Question mode posts the text as a new question, and answer mode posts it as a text answer
     * only while iswenzi is set. The emptiness check runs before trimming, so input of only spaces
     * passes it and sends empty content.
     */
    private View.OnClickListener problemBtnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(problem_content.getText())) {
                content = problem_content.getText().toString().trim();
                if (selsect != 1) {
                    addQuestions();
                } else {
                    if (iswenzi) {
                        answerQuestions();
                    }

                }
            } else {
                ToastUtils.showToastX(getActivity(), "提问不能为空");
            }

        }
    };

    /**
     * ID and AccessToken are query parameters; both fields start null and are set only by upId.
     */
    public void getFAQSFragmentData() {
        String url = "http://api.app-server.example:8004/cb-api2.aspx?act=usrmgr.getQuestionandanswer&access_token=" + AccessToken + "&userID=" + ID;//请求网址
        StringRequest getNationalEventsdata = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {//返回正确数据时执行的内容
                    @Override
                    public void onResponse(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("result_code") == 200) {
                                // A zero count means the empty state only on the first reply (next
                                // is 1); later replies fall through, and the state follows the
                                // kept list.
                                if (jsonObject.getJSONObject("data").getInt("count") == 0 && next == 1) {//全部数据为零
                                    loadingLayout.showEmpty();
                                } else {
                                    JSONObject datajson = jsonObject.getJSONObject("data");
                                    JSONArray BBSInfosArray = datajson.getJSONArray("Questioninfos");
                                    for (int i = 0; i < BBSInfosArray.length(); i++) {
                                        Questioninfo questioninfo = new Questioninfo();
                                        // The answerer's details come from the single
                                        // answeruserinfo object in data and are copied into every
                                        // item.
                                        questioninfo.setAnswerHeadPicPath(datajson.getJSONObject("answeruserinfo").getString("HeadPicPath"));
                                        if (datajson.getJSONObject("answeruserinfo").has("StudentCardIsChecked")) {
                                            questioninfo.setAnswerStudentCardIsChecked(datajson.getJSONObject("answeruserinfo").getInt("StudentCardIsChecked"));
                                        } else {
                                            questioninfo.setAnswerStudentCardIsChecked(0);
                                        }
                                        questioninfo.setAnswerName(datajson.getJSONObject("answeruserinfo").getString("GuestName"));
                                        JSONObject questioninfo1 = BBSInfosArray.getJSONObject(i);
                                        JSONObject Questioninfos = questioninfo1.getJSONObject("Questioninfo");
                                        // A missing Description is stored as the text null and a
                                        // missing Answer as 未回答, so the adapter gets a string for
                                        // both in every case.
                                        if (Questioninfos.has("Description")) {
                                            questioninfo.setDescription(Questioninfos.getString("Description"));
                                        } else {
                                            questioninfo.setDescription("null");
                                        }


                                        // These fields are read with getInt, getDouble or
                                        // getString and so are required: a missing one throws
                                        // JSONException, which abandons the whole reply and shows
                                        // the error state.
                                        questioninfo.setID(Questioninfos.getInt("ID"));
                                        questioninfo.setQuestionGuestId(Questioninfos.getInt("QuestionGuestId"));
                                        questioninfo.setQuestion(Questioninfos.getString("Question"));
                                        if (Questioninfos.has("Answer")) {
                                            questioninfo.setAnswer(Questioninfos.getString("Answer"));

                                        } else {
                                            questioninfo.setAnswer("未回答");
                                        }
                                        questioninfo.setQuestionTime(Questioninfos.getString("QuestionTime"));
                                        questioninfo.setStatus(Questioninfos.getInt("Status"));
                                        questioninfo.setMoney(Questioninfos.getDouble("Money"));
                                        questioninfo.setOrderId(Questioninfos.getInt("OrderId"));
                                        questioninfo.setIsPay(Questioninfos.getInt("IsPay"));
                                        questioninfo.setGoldNum(Questioninfos.getInt("GoldNum"));
                                        JSONObject Questionuserinfos = questioninfo1.getJSONObject("Questionuserinfo");
                                        questioninfo.setID_(Questionuserinfos.getInt("ID"));
                                        questioninfo.setGuestName(Questionuserinfos.getString("GuestName"));
                                        questioninfo.setGuestPhone(Questionuserinfos.getString("GuestPhone"));
                                        questioninfo.setHeadPicPath(Questionuserinfos.getString("HeadPicPath"));
                                        questioninfo.setInSchoolID(Questionuserinfos.getInt("InSchoolID"));
                                        questioninfo.setSex(Questionuserinfos.getString("Sex"));
                                        if (Questionuserinfos.has("StudentCardIsChecked")) {
                                            questioninfo.setStudentCardIsChecked(Questionuserinfos.getInt("StudentCardIsChecked"));
                                        } else {
                                            questioninfo.setStudentCardIsChecked(0);
                                        }
                                        // Only paid questions (IsPay not 0) are kept; unpaid ones
                                        // are parsed and then dropped.
                                        if (questioninfo.getIsPay() != 0) {
                                            FAQsFragmentList.add(questioninfo);
                                        }

                                    }
                                    // On a later page with rows already shown, the batch is
                                    // appended only if its first and last items are different
                                    // objects from the shown list's first and last. On page one
                                    // the shown list is replaced, and a later page with nothing
                                    // shown adds nothing.
                                    if (adapter.getCount() > 0 && pageNum != 1) {
                                        if (FAQsFragmentAllList.get(0) != FAQsFragmentList.get(0)
                                                && FAQsFragmentList.get(FAQsFragmentList.size() - 1) != FAQsFragmentAllList.get(FAQsFragmentAllList.size() - 1)) {
                                            FAQsFragmentAllList.addAll(FAQsFragmentList);
                                        }
                                    } else {
                                        if (pageNum == 1) {
                                            FAQsFragmentAllList.clear();
                                            FAQsFragmentAllList.addAll(FAQsFragmentList);
                                        }

                                    }
                                    adapter.notifyDataSetChanged();
                                    // Both counters advance after every parsed reply, so a
                                    // following call made without a reset appends.
                                    pageNum++;
                                    next++;
                                    // The final state follows the kept list, so if every question
                                    // so far was unpaid the empty state shows.
                                    if (FAQsFragmentAllList.size() > 0) {
                                        loadingLayout.showContent();
                                    } else {
                                        loadingLayout.showEmpty();
                                    }


                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed or incomplete JSON shows the error view, whose retry
                            // listener restarts from page one.
                            loadingLayout.showError();
                        }

                    }
                }, new Response.ErrorListener() {//返回失败时执行的内容
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures also show the error view.
                loadingLayout.showError();

            }
        });

        // The tag lets onStop cancel this request.
        getNationalEventsdata.setTag("DynamicFragmentData");
        //将请求加入全局队列中
        CengMeApplication.getHttpQueue().add(getNationalEventsdata);
    }

    /**
     * Entry point for the host: stores the profile ID and the token, then fetches without clearing
     * the per-request list or resetting pageNum.
     */
    public void upId(String id, String accessToken) {
        this.ID = id;
        this.AccessToken = accessToken;
        getFAQSFragmentData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the cached view lets onCreateView hand the same view to a new container.
        if (v != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        adapter.stopplaying();

    }

    private void ui(int i) {
    }

    private boolean isplay = true;
    private String voicenameo;
    /**
     * Set when the countdown uploads on its own, so the release handler does not stop or upload a
     * second time.
     */
    boolean time_out = false;
    /**
     * Countdown start value in seconds, restored to 30 by stopTime.
     */
    private int secondTime = 30;
    private int minTime = 0;
    /**
     * Seconds counted per tick while recording, sent as the Voice length in answerQuestions; reset
     * on press and after a successful answer.
     */
    private int AUDIOTIME = 0;
    private Handler handler = new Handler();
    /**
     * Ticker posted once per second: it shows the remaining time as mm:ss, then decrements. Trace:
     * the first tick shows 00:30 and leaves 29, and tick 31 shows 00:00, leaves -1 and sets
     * AUDIOTIME to 31, so recording stops and uploads on its own.
     */
    private Runnable run = new Runnable() {
        String timesecond;
        String timemin;

        @Override
        public void run() {
            // Zero-pads both parts to two digits, so 5 seconds shows as 05.
            if (secondTime < 10) {
                timesecond = "0" + secondTime;
            } else {
                timesecond = "" + secondTime;
            }
            if (minTime < 10) {
                timemin = "0" + minTime;
            } else {
                timemin = "" + minTime;
            }
            time_audio.setText(timemin + ":" + timesecond);

            secondTime--;
            if (secondTime >= 60) {
                minTime++;
                secondTime = 0;
            }
            AUDIOTIME++;
            // Below zero the ticker stops reposting itself; otherwise it schedules the next tick
            // one second later.
            if (secondTime < 0) {
                handler.removeCallbacks(run);
                talk.stopRecordAndUpload();
                time_out = true;
            } else {
                handler.postDelayed(run, 1000);
            }
        }
    };

    /**
     * Cancels pending ticks and resets the display and start value; it runs on release and again
     * from the upload callback, and both calls leave the same state.
     */
    private void stopTime() {
        handler.removeCallbacks(run);
        secondTime = 30;
        minTime = 0;
        time_audio.setText("00:00");
    }


    /**
     * Uploads go to the voice endpoint with the stored user's token, downloads come from the files
     * path, and upload results arrive in onUploadFileStateListener. user must be set before this
     * runs.
     */
    private void AudioStart() {
        talk = new TalkNetManager();
        talk.setContext(getContext());
        talk.setUploadFileServerUrl("http://api.app-server.example:8004/cb-api2.aspx?act=usrmgr.PostVoice&access_token=" + user.getAccessToken());
        talk.setDownloadFileServerUrl("http://api.app-server.example:8004/UpLoadFiles/");
        talk.setDownloadFileFileStateListener(onDownloadFileFileStateListener);//下载文件请求回调
        talk.setUploadFileStateListener(onUploadFileStateListener);//上传文件请求回调

    }

    private OnStateListener onDownloadFileFileStateListener = new OnStateListener() {
        @Override
        public void onState(int error, String msg) {
        }
    };

    /**
     * Error 0 means success, and msg then holds the stored file name, which becomes the Voice
     * value and triggers answerQuestions; any other error shows msg as a toast.
     */
    private OnStateListener onUploadFileStateListener = new OnStateListener() {
        @Override
        public void onState(int error, String msg) {
            stopTime();
            if (error != 0) {
                ToastUtils.showToastX(getContext(), msg);
            }
            if (error == 0) {
                voicenameo = msg;
                answerQuestions();
            }


        }
    };

    /**
     * Posts the question text, URL-encoded, for the viewed user ID with status 0; on result 200
     * the reply's zhifubaoinfo order string is passed to the Alipay SDK.
     */
    public void addQuestions() {
        String url = "http://api.app-server.example:8004/cb-api2.aspx?act=usrmgr.postQuestion&access_token=" + user.getAccessToken() + "&bysakingquestionuserID=" + ID + "&theproble=" + Uri.encode(content) + "&status=0";
        StringRequest addquestions = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {//返回正确数据时执行的内容
                    @Override
                    public void onResponse(String result) {
                        Log.d("aaa", "获取回来的信息2" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("result_code") == 200) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                zhifubaoinfo = data.getString("zhifubaoinfo");
                                Log.d("aaa", "zhifubaoinfo:" + zhifubaoinfo);
                                // PayTask.pay blocks until the payment screen returns, so it runs
                                // on a new thread and hands its result string to mHandler for the
                                // toast.
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(getActivity());
                                        String result = alipay.pay(zhifubaoinfo);
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };

                                // 在子线程中调用支付
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                // Any result code other than 200 is reported as a network error;
                                // parse errors and request failures show nothing.
                                ToastUtils.showToastX(getContext(), "网络出错");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {//返回失败时执行的内容
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        addquestions.setTag("addQuestions");
        //将请求加入全局队列中
        CengMeApplication.getHttpQueue().add(addquestions);
    }

    /**
     * Posts the answer for the tapped question, with content as the text and Voice as the elapsed
     * seconds and the uploaded file name joined by a backtick; a 12-second clip sends 12, a
     * backtick, then the name.
     */
    public void answerQuestions() {
        String url = "http://api.app-server.example:8004/cb-api2.aspx?act=usrmgr.postAnswer&access_token=" + user.getAccessToken() + "&QuestionerID=" + QuestionerID + "&answereproble=" + Uri.encode(content) + "&status=0&Voice=" + AUDIOTIME + "`" + voicenameo;
        StringRequest answerquestions = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {//返回正确数据时执行的内容
                    @Override
                    public void onResponse(String result) {
                        Log.d("aaa", "获取回来的信息2" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("result_code") == 200) {
                                // Success refreshes from page one so the new answer shows, and
                                // resets the elapsed-seconds counter; any other result code is
                                // reported as already answered.
                                jsonObject.getJSONObject("data");
                                ToastUtils.showToastX(getActivity(), "回答问题成功");
                                FAQsFragmentList.clear();
                                pageNum = 1;
                                getFAQSFragmentData();
                                AUDIOTIME = 0;
                            } else {
                                ToastUtils.showToastX(getActivity(), "已经回答过此问题!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {//返回失败时执行的内容
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        answerquestions.setTag("answerQuestions");
        //将请求加入全局队列中
        CengMeApplication.getHttpQueue().add(answerquestions);
    }

    /**
     * Cancels the three tagged requests so their responses no longer reach this fragment once it
     * stops; the payment thread is not tied to these tags.
     */
    @Override
    public void onStop() {
        super.onStop();
        CengMeApplication.getHttpQueue().cancelAll("answerQuestions");
        CengMeApplication.getHttpQueue().cancelAll("addQuestions");
        CengMeApplication.getHttpQueue().cancelAll("DynamicFragmentData");
    }
}
