/*
 * Builds and drives a home screen fragment: a pull-to-refresh list whose header holds an
 * auto-advancing image carousel, shortcut tiles and an unread-letter badge. Loading is chained:
 * GetTaskInfo fetches system settings into an application-wide list, then getallinfo fetches the
 * home payload, fills the carousel and the shared lists behind HomePageAdapter, and calls
 * gelovemore for one page of love-letter writers. The isloading and isrunning flags, pagenum and
 * the handler runnable are shared across refresh, load-more and onLoad, which re-arms the list and
 * restarts the carousel. On the first login, a non-cancelable reward dialog can be shown, its
 * amount read from the fetched settings.
 */
package com.norvivex.cengme.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.norvivex.cengme.R;
import com.norvivex.cengme.activity.BuyStamps;
import com.norvivex.cengme.activity.CengJobEat;
import com.norvivex.cengme.activity.SuggestionActivity;
import com.norvivex.cengme.activity.LoveLetterMailbox;
import com.norvivex.cengme.activity.MoreTask;
import com.norvivex.cengme.activity.TheDailyTask;
import com.norvivex.cengme.activity.WebViewTask;
import com.norvivex.cengme.activity.WoneyWillActivity;
import com.norvivex.cengme.adapter.HomePageAdapter;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.alldialog.OpenRedPacketDialog;
import com.norvivex.cengme.bus.BusProviderd;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.contextlayout.lib.ContextMenuDialogFragment;
import com.norvivex.cengme.contextlayout.lib.MenuObject;
import com.norvivex.cengme.entity.CengJobOne;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.entity.MoreTaskUser;
import com.norvivex.cengme.entity.SystemSettingInfo;
import com.norvivex.cengme.entity.TreatInfo;
import com.norvivex.cengme.utils.CenMeSharedStore;
import com.norvivex.cengme.utils.HomeUrl;
import com.norvivex.cengme.utils.LoadingLayout;
import com.norvivex.cengme.utils.PicassoImageHead;
import com.norvivex.cengme.utils.XListView;
import com.norvivex.cengme.utils.shapes.PolygonImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for tile and title clicks, list pull events, carousel page changes and
 * the reward dialog's button, so each of these callbacks lands in a method of this class.
 */
public class HomePageFragment extends Fragment implements View.OnClickListener,
        XListView.IXListViewListener, ViewPager.OnPageChangeListener, OpenRedPacketDialog.openClickk {
    /**
     * Root view is built once in Initi and kept across view recreation; onCreateView returns it
     * and onDestroyView detaches it from its parent so it can be attached again.
     */
    private View MoreFragmentView;// 碎片
    private RelativeLayout top_bar;// 标题栏
    private AutoSizeTextView title_name;// 标题标题
    private FrameLayout title_right;// 标题右边按钮
    private PolygonImageView title_left;// 标题左边按钮
    private RelativeLayout left_back;
    private RelativeLayout right_back;
    private RelativeLayout tasklayout;
    private RelativeLayout thewalletlayout;
    private RelativeLayout meetlayout;
    /**
     * Starts true and is cleared once the reward dialog is shown, so later successful getallinfo
     * responses skip the first-login check.
     */
    private boolean isfirstopen = true;
    private XListView homePageList;
    /**
     * Carousel pages, rebuilt by prepareData on each getallinfo success; holds the real pictures
     * followed by copies of the first two.
     */
    private List<HomeUrl> imageViewList;// 照片数组
    /**
     * This list and the next three are handed to HomePageAdapter by reference; getallinfo and
     * gelovemore append to them and onRefresh clears them.
     */
    private List<CengMeUser> cengmeuserlist = new ArrayList<CengMeUser>();
    private List<TreatInfo> TreatInfolist = new ArrayList<TreatInfo>();
    private List<CengJobOne> cengjoblist = new ArrayList<CengJobOne>();
    private List<CengMeUser> moreuserlist = new ArrayList<CengMeUser>();
    private LoadingLayout loadingLayout;// 错误界面
    private FragmentManager fragmentManager;// 碎片管理器
    private ViewPager mViewPager;// ViewPager
    private CengMeUser mCengMeUser;
    private HomePageAdapter homePageAdapter;
    private View homePageListheader;
    /**
     * Sized to imageViewList, but only the first length - 2 slots get a dot view; the last two
     * slots match the wrap-around copies and stay null.
     */
    private ImageView[] indicator_imgs;// 图片点数组
    /**
     * Love-letter page number sent to gelovemore; reset to 1 by onRefresh and raised by
     * onLoadMore.
     */
    private int pagenum = 1;
    /**
     * True when no refresh is in flight; onRefresh sets it false and onLoad sets it back, so a
     * second pull during a refresh is ignored.
     */
    private boolean isloading = true;
    /**
     * False while a refresh has stopped the carousel runnable; onLoad uses it to re-post the
     * runnable exactly once.
     */
    private boolean isrunning = true;
    /**
     * Unread-letter count from the latest getallinfo response, shown in the hongdian badge.
     */
    int count;
    LeftMenuFragment leftMenuFragment;
    /**
     * Drawer supplied from outside through setS; the left title button opens it.
     */
    private DrawerLayout drawer_layout;
    LinearLayout layout;
    /**
     * Context menu dialog built with the toolbar height and the entries from getMenuObjects.
     */
    private DialogFragment mMenuDialogFragment;

    /**
     * String from the "FirstLogin" argument; the reward dialog is shown only when it equals "1".
     */
    private String mFirstLogin;//传参登录数值
    /**
     * Int from the "yes" argument; 3 selects the setting with ID 20 and 4 the setting with ID 1
     * for the reward amount.
     */
    private int myes;//传参数值
    /**
     * Badge for unread letters, set by both getallinfo and love.
     */
    private TextView hongdian;//信息数量

    /**
     * onCreateView
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only the first call builds the view and starts the request chain; later calls reuse the
        // cached view.
        if (MoreFragmentView == null) {
            Initi(inflater, container);
            leftMenuFragment = new LeftMenuFragment();
            // The dialog's height argument comes from the toolbar height dimension, cast to int.
            mMenuDialogFragment = ContextMenuDialogFragment.newInstance((int) getResources().getDimension(R.dimen.tool_bar_height), getMenuObjects());
        }
        return MoreFragmentView;
    }

    /**
     * Builds the whole view tree, wires listeners, starts the carousel timer and fires
     * GetTaskInfo; requires fragment arguments to be set and a user object to be stored under
     * "cengmeetuserinfo".
     */
    @SuppressLint("InflateParams")
    public void Initi(final LayoutInflater inflater, ViewGroup container) {
        //碎片传值，传递登录是否是第一次
        Bundle bundle=this.getArguments();
        // Reads the login arguments without a null check on the bundle, so the fragment must be
        // created with arguments.
        mFirstLogin=bundle.getString("FirstLogin");
        myes=bundle.getInt("yes");
        Log.d("abc","正规传值"+bundle.getString("FirstLogin"));
        Log.d("abc","正规传值"+bundle.getInt("yes"));

        // 添加主布局
        MoreFragmentView = inflater.inflate(
                R.layout.homepagefragment, container, false);
        // Child fragment manager for fragments nested in this one.
        fragmentManager = getChildFragmentManager();
        View v = CengMeApplication.createStatusView(getActivity(), R.color.Systemcolors);
        LinearLayout home1= (LinearLayout) MoreFragmentView.findViewById(R.id.home1);
        hongdian= (TextView) MoreFragmentView.findViewById(R.id.hongdian);
        // Inserts the status-bar filler at index 0 so it sits above the rest of home1's children.
        home1.addView(v, 0);
        // 错误界面
        loadingLayout = (LoadingLayout) MoreFragmentView.findViewById(R.id.loading_layout);
        // Loading state stays until getallinfo succeeds or one of the requests fails.
        loadingLayout.showLoading();
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts the chain from system settings, since getallinfo depends on the
                // settings list GetTaskInfo fills.
                loadingLayout.showLoading();
                GetTaskInfo();
            }
        });
        // 当前用户存储
        mCengMeUser = (CengMeUser) CenMeSharedStore.getObject(getActivity(),
                "cengmeetuserinfo");
        // 标题栏 top_bar
        top_bar = (RelativeLayout) MoreFragmentView
                .findViewById(R.id.top_bar2);
        title_name = (AutoSizeTextView) MoreFragmentView
                .findViewById(R.id.title_name);
        title_right = (FrameLayout) MoreFragmentView
                .findViewById(R.id.title_right);
        title_left = (PolygonImageView) MoreFragmentView
                .findViewById(R.id.title_left);
        left_back = (RelativeLayout) MoreFragmentView
                .findViewById(R.id.left_back);
        right_back = (RelativeLayout) MoreFragmentView
                .findViewById(R.id.right_back);
        // 头布局
        homePageListheader = View.inflate(getActivity(), R.layout.homepagelistheard, null);
        // 每日任务布局
        tasklayout= (RelativeLayout) homePageListheader.findViewById(R.id.Tasklayout);
        // 滑动viewPager
        mViewPager = (ViewPager) homePageListheader.findViewById(R.id.viewpage);
        // Page changes drive the indicator dots and the wrap-around jump in onPageSelected.
        mViewPager.setOnPageChangeListener(this);

        // First auto-advance fires 2000 ms after setup; the runnable then re-posts itself every
        // 4000 ms.
        handler.postDelayed(runnable, 2000);// 开启线程
        // 钱包布局
        thewalletlayout= (RelativeLayout) homePageListheader.findViewById(R.id.Thewalletlayout);
        //缘分布局
        meetlayout= (RelativeLayout) homePageListheader.findViewById(R.id.meetlayout);
        // Sets the carousel height from the screen height; must run after mViewPager is found.
        initMeasure();

        // 点击事件
        tasklayout.setOnClickListener(this);
        meetlayout.setOnClickListener(this);
        thewalletlayout.setOnClickListener(this);

        // 自定义列表listview
        homePageList=(XListView)MoreFragmentView.findViewById(R.id.homepagelist);
        // Header is added here, before getallinfo sets any adapter on the list.
        homePageList.addHeaderView(homePageListheader);
        homePageList.setIsvisible(true);
        // 设置头部向下拉的
        homePageList.setPullLoadEnable(true);// 加载更多
        homePageList.setPullRefreshEnable(true);// 刷新
        // Routes both pull gestures to onRefresh and onLoadMore of this fragment.
        homePageList.setXListViewListener(this);// 刷新的监听
        title_name.setText("");
        //标题栏下方的一根线
        View v_flag = MoreFragmentView.findViewById(R.id.line);
        v_flag.setVisibility(View.GONE);
        // 标题右边按钮 image
        title_right.setBackgroundResource(R.drawable.cengme_topmore);
        // The right button's image is set, then the view is hidden.
        title_right.setVisibility(View.GONE);
        //标题左边按钮
        PicassoImageHead.PicassoImage(getActivity(),mCengMeUser.getHeadPicPath(),100,100).into(title_left);
        // 点击事件
        left_back.setOnClickListener(this);
        // The right title area opens the daily task screen through onClick.
        right_back.setOnClickListener(this);

        // 获取所有信息的请求
        GetTaskInfo();
        // 改变图片切换图片的，不要的
        BitmapFactory.decodeResource(this.getResources(), R.drawable.asp_zmlg);
    }
    /**
     * 更新标题栏头像
     */
    public void updateHead(String headPicpath){
        // Reloads the title-bar avatar at 100 by 100 from the given path.
        PicassoImageHead.PicassoImage(getActivity(),headPicpath,100,100).into(title_left);

    }
    /**
     * 按屏幕高度设置轮播图高度
     */
    @SuppressWarnings("deprecation")
    private void initMeasure() {
        /*
		 * 获取屏幕对象
		 */
        DisplayMetrics dm = new DisplayMetrics();
        /*
         * 获取屏幕宽度高度
		 */
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Carousel height is 23.5% of screen height, rounded to nearest; for a 1920 px screen,
        // 1920 * 0.235 + 0.5 = 451.7, so 451 px.
        int heightScreen = dm.heightPixels;
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        /*
		 * 限制图片的大小宽高
		 */
        params.height = (int) (heightScreen * 0.235f + 0.5f);
        mViewPager.setLayoutParams(params);
    }

    /**
     * 获取首页全部信息
     */
    private void getallinfo() {
        //路径
        String homeurl = "http://www.host.example:8004/cb-api2.aspx?act=usrmgr.getallinfo&access_token="
                + mCengMeUser.getAccessToken()+"&num=5&treatType=-100";
        // Fetches the home payload and fills the carousel, the three shared lists and the badge,
        // then requests the first love-letter page; it reads CengMeApplication.Systeminfolist, so
        // it runs after GetTaskInfo has stored it.
        Log.d("abc","我是主界面上的数据的路径 act=usrmgr.getallinfo");

        //请求
        StringRequest requestlogin = new StringRequest(Request.Method.POST,homeurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        Log.d("abc","主界面上的数据信息"+result);
                        try {
                            JSONObject jsonObject=new JSONObject(result);
                            int result_code=jsonObject.getInt("result_code");
                            // Any code but 200 goes to the error branch and nothing is parsed.
                            if(result_code == 200){
                                JSONObject topjson=jsonObject.getJSONObject("data");
                                JSONArray toppicarray=topjson.getJSONArray("topPics");
                                JSONArray loveLetterarray=topjson.getJSONArray("loveLetterWriters");
                                JSONArray TreatInfosarray=topjson.getJSONArray("TreatInfos");
                                JSONArray workInfoResultsarray=topjson.getJSONArray("workInfoResults");
                                // All four arrays and the count are read before any list is
                                // touched, so a missing key throws JSONException and no list is
                                // changed.
                                count=topjson.getInt("notReadLetterCount");

                                //顶上的照片数组
                                List<MoreTaskUser> piclist = new ArrayList<>();
                                // Each missing optional key leaves the matching field of the page
                                // entry unset.
                                piclist.clear();
                                //解析顶上的照片
                                for(int i=0;i<toppicarray.length();i++) {
                                    JSONObject picjson = toppicarray.getJSONObject(i);
                                    MoreTaskUser picinfo = new MoreTaskUser();
                                    if(picjson.has("PicUrl")){
                                        picinfo.setPicUrl(picjson.getString("PicUrl"));
                                    }
                                    if (picjson.has("LinkUrl")) {
                                        picinfo.setLinkUrl(picjson.getString("LinkUrl"));
                                    }
                                    if (picjson.has("IsClickable")) {
                                        picinfo.setIsClickable(picjson.getBoolean("IsClickable"));
                                    }
                                    if (picjson.has("Title")) {
                                        picinfo.setTitle(picjson.getString("Title"));
                                    }
                                    piclist.add(picinfo);
                                }

                                //解析情书作者
                                for(int i=0;i<loveLetterarray.length();i++){
                                    JSONObject loveLetterjson=loveLetterarray.getJSONObject(i);
                                    CengMeUser CengMeUserinfo = new CengMeUser();
                                    // A writer without LoveletteeNum gets 0, not an unset value.
                                    if(loveLetterjson.has("LoveletteeNum")){
                                        CengMeUserinfo.setLoveletteeNum(loveLetterjson.getInt("LoveletteeNum"));
                                    }else{
                                        CengMeUserinfo.setLoveletteeNum(0);
                                    }
                                    if(loveLetterjson.has("ID")){
                                        CengMeUserinfo.setID(loveLetterjson.getInt("ID"));
                                    }
                                    if(loveLetterjson.has("GuestPhone")){
                                        CengMeUserinfo.setGuestPhone(loveLetterjson.getString("GuestPhone"));
                                    }
                                    if(loveLetterjson.has("HeadPicPath")){
                                        CengMeUserinfo.setHeadPicPath(loveLetterjson.getString("HeadPicPath"));
                                    }
                                    // Appends to the shared list without clearing; onRefresh
                                    // clears it before calling getallinfo again.
                                    cengmeuserlist.add(CengMeUserinfo);
                                }

                                //解析轻信息
                                for(int j=0;j<TreatInfosarray.length();j++){
                                    TreatInfo treatinfo=new TreatInfo();
                                    JSONObject TreatInfosjson=TreatInfosarray.getJSONObject(j);
                                    if(TreatInfosjson.has("Addtime")){
                                        treatinfo.setAddtime(TreatInfosjson.getString("Addtime"));
                                    }
                                    if(TreatInfosjson.has("TreatMessage")){
                                        treatinfo.setTreatMessage(TreatInfosjson.getString("TreatMessage"));
                                    }
                                    if(TreatInfosjson.has("TreatType")){
                                        treatinfo.setTreatType(TreatInfosjson.getInt("TreatType"));
                                    }
                                    // Each treat entry is appended; fields missing from the JSON
                                    // stay unset.
                                    TreatInfolist.add(treatinfo);
                                }

                                //解析推荐的工作
                                for(int j=0;j<workInfoResultsarray.length();j++){
                                    CengJobOne CengJobinfo=new CengJobOne();
                                    JSONObject workInfoResultsjson=workInfoResultsarray.getJSONObject(j);
                                    if(workInfoResultsjson.has("ID")){
                                        CengJobinfo.setID(workInfoResultsjson.getInt("ID"));
                                    }
                                    if(workInfoResultsjson.has("Name")){
                                        CengJobinfo.setName(workInfoResultsjson.getString("Name"));
                                    }
                                    if(workInfoResultsjson.has("PicUrl")){
                                        CengJobinfo.setPicUrl(workInfoResultsjson.getString("PicUrl"));
                                    }else{
                                        // A job without PicUrl gets an empty string, so later code
                                        // receives a string rather than null.
                                        CengJobinfo.setPicUrl("");
                                    }
                                    if(workInfoResultsjson.has("GoodNum")){
                                        CengJobinfo.setGoodNum(workInfoResultsjson.getInt("GoodNum"));
                                    }
                                    if(workInfoResultsjson.has("SellerName")){
                                        CengJobinfo.setSellerName(workInfoResultsjson.getString("SellerName"));
                                    }
                                    if(workInfoResultsjson.has("PriceDesc")){
                                        CengJobinfo.setPriceDesc(workInfoResultsjson.getString("PriceDesc"));
                                    }
                                    if(workInfoResultsjson.has("Address")){
                                        CengJobinfo.setAddress(workInfoResultsjson.getString("Address"));
                                    }
                                    if(workInfoResultsjson.has("Description")){
                                        CengJobinfo.setDescription(workInfoResultsjson.getString("Description"));
                                    }
                                    if(workInfoResultsjson.has("WorkTimeDesc")){
                                        CengJobinfo.setWorkTimeDesc(workInfoResultsjson.getString("WorkTimeDesc"));
                                    }
                                    if(workInfoResultsjson.has("PhoneNum")){
                                        CengJobinfo.setPhoneNum(workInfoResultsjson.getString("PhoneNum"));
                                    }
                                    if(workInfoResultsjson.has("LinkManName")){
                                        CengJobinfo.setLinkManName(workInfoResultsjson.getString("LinkManName"));
                                    }
                                    // isNull is true both for a missing key and for a JSON null,
                                    // so either case stores the fixed fallback text.
                                    if(!workInfoResultsjson.isNull("backupString1")){
                                        CengJobinfo.setBackupString1(workInfoResultsjson.getString("backupString1"));
                                    }else{
                                        CengJobinfo.setBackupString1("没有头像数据");
                                    }
                                    cengjoblist.add(CengJobinfo);
                                }
                                // A positive count shows the number; zero hides the badge with
                                // GONE, which frees its layout space.
                                if (count > 0) {
                                    hongdian.setVisibility(View.VISIBLE);
                                    hongdian.setText("" + count);
                                } else {
                                    hongdian.setVisibility(View.GONE);
                                }
                                // 发送到prepareData处理
                                prepareData(piclist);
                                // A fresh carousel adapter is set after prepareData has rebuilt
                                // imageViewList, which getCount reads.
                                ViewPagerAdapter adapter = new ViewPagerAdapter();
                                mViewPager.setAdapter(adapter);

                                //初始化适配器
                                homePageAdapter=new HomePageAdapter(getActivity(),cengmeuserlist,TreatInfolist,cengjoblist,moreuserlist);
                                // The adapter is recreated on every success and sees the lists by
                                // reference, so later appends by gelovemore reach it.
                                homePageList.setAdapter(homePageAdapter);
                                // Loads the love-letter page given by pagenum; its response calls
                                // onLoad, which ends the pull-refresh state.
                                gelovemore();

                                // Checked only until the dialog has been shown once in this
                                // fragment instance.
                                if(isfirstopen) {
                                    for (SystemSettingInfo mSystemSettingInfo : CengMeApplication.Systeminfolist) {
                                        // Setting ID 20 supplies the amount when the "yes"
                                        // argument is 3.
                                        if (mSystemSettingInfo.getID() == 20) {
                                            String firstjingbi = mSystemSettingInfo.getValue();
                                            Log.d("abc", "我是第一次进入的金币数" + firstjingbi);
                                            // Both conditions are fixed for the fragment's
                                            // lifetime, so the outcome depends only on which
                                            // setting IDs come back.
                                            if(mFirstLogin.equals("1") && myes ==3){
                                                isfirstopen = false;
                                                fistinit(firstjingbi);
                                            }
                                        }
                                        // Setting ID 1 supplies the amount when the "yes" argument
                                        // is 4.
                                        if(mSystemSettingInfo.getID()==1){
                                            String yaojingbi=mSystemSettingInfo.getValue();
                                            if(mFirstLogin.equals("1") && myes ==4){
                                                isfirstopen = false;
                                                fistinit(yaojingbi);
                                            }
                                        }

                                    }
                                }

                                // 成功显示
                                loadingLayout.showContent();
                            }
                            else{
                                // 网络错误显示
                                loadingLayout.showError();
                                // Resets the list's pull state and restarts the carousel if a
                                // refresh stopped it.
                                onLoad();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure is shown like a network failure.
                            loadingLayout.showError();
                            onLoad();
                        }
                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failure shows the error view; its retry button restarts from
                // GetTaskInfo.
                loadingLayout.showError();
                onLoad();
            }});
        // 设置TAG,从而取消请求
        requestlogin.setTag("getallinfo");
        // 加入到当前请求队列
        CengMeApplication.getHttpQueue().add(requestlogin);
    }

    /**
     * 获取系统信息
     */
    public void GetTaskInfo() {
        //路径
        String homeurl = "http://www.host.example:8004/cb-api.aspx?act=usrmgr.GetAllForSearch.SystemSettingInfo&access_token="
                + mCengMeUser.getAccessToken()+"&pageNum=1&pageSize=200";
        // Requests up to 200 system settings in one page, stores them app-wide, then chains to
        // getallinfo; failures show the error view but do not call onLoad.
        Log.d("abc","我是系统信息的数据路径 act=usrmgr.GetAllForSearch.SystemSettingInfo");

        //请求
        StringRequest requestlogin = new StringRequest(Request.Method.POST,homeurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        Log.d("abc","获取回来的信息"+result);
                        try {
                            JSONObject jsonObject=new JSONObject(result);
                            int result_code=jsonObject.getInt("result_code");
                            // Only code 200 continues the chain; anything else leaves the loading
                            // layout on the error view.
                            if(result_code==200){
                                JSONObject taskobject=jsonObject.getJSONObject("data");
                                JSONArray taskjson=taskobject.getJSONArray("SystemSettingInfo");
                                List<SystemSettingInfo> Systeminfolist = new ArrayList<>();
                                for(int i=0;i<taskjson.length();i++){
                                    JSONObject taskObj = taskjson.getJSONObject(i);
                                    SystemSettingInfo taskinfo=new SystemSettingInfo();
                                    // ID and Name are read with getInt and getString, so an entry
                                    // without either throws and the whole response is treated as
                                    // an error.
                                    taskinfo.setID(taskObj.getInt("ID"));
                                    taskinfo.setName(taskObj.getString("Name"));
                                    // Value is optional and stays unset when absent.
                                    if (taskObj.has("Value")) {
                                        taskinfo.setValue(taskObj.getString("Value"));
                                    }
                                    Systeminfolist.add(taskinfo);
                                }
                                // The whole list is replaced before getallinfo reads it for the
                                // reward amounts.
                                CengMeApplication.Systeminfolist = Systeminfolist;
                                // getallinfo starts only after settings are stored, so its reward
                                // lookup sees the new list.
                                getallinfo();
                            }else{
                                // 网络错误显示
                                loadingLayout.showError();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingLayout.showError();
                        }
                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingLayout.showError();
            }});
        // 设置TAG,从而取消请求
        requestlogin.setTag("GetTaskInfo");
        // 加入到当前请求队列
        CengMeApplication.getHttpQueue().add(requestlogin);
    }
//==================================================每日任务================================================================start
    public DrawerLayout getS() {
        // Returns the drawer passed in through setS.
        return drawer_layout;
    }

    /**
     * Must be called before the left title button is tapped, because onClick uses this drawer
     * directly.
     */
    public void setS(DrawerLayout s) {
        this.drawer_layout = s;
    }

     public void onClick(View view) {
        // Routes clicks by view ID; IDs not listed are ignored.
        if (view.getId() == R.id.left_back) {
            drawer_layout.openDrawer(Gravity.START);
            // Unlocks the start drawer as it opens, so it can also be swiped afterwards.
            drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
        }
        else if (view.getId() == R.id.right_back) {
            startActivity(new Intent(getActivity(), TheDailyTask.class));
        }
        else if (view.getId() == R.id.Tasklayout) {
            startActivity(new Intent(getActivity(), MoreTask.class));
        }
        else if (view.getId() == R.id.Thewalletlayout) {
            startActivity(new Intent(getActivity(), CengJobEat.class));
        }
        else if(view.getId() == R.id.meetlayout){
            // Starts the activity through the host activity rather than the fragment.
            getActivity().startActivity(new Intent(getActivity(),WoneyWillActivity.class));
        }
    }

    /**
     * Builds the context-menu entries in display order: an icon-only close entry first, then five
     * entries each with an icon and a label.
     */
    private List<MenuObject> getMenuObjects() {
        List<MenuObject> menuObjects = new ArrayList<>();
        MenuObject close = new MenuObject(R.drawable.icn_close);
        menuObjects.add(close);
        MenuObject send = new MenuObject(R.drawable.icn_4, "每日任务");
        menuObjects.add(send);
        MenuObject like = new MenuObject(R.drawable.icn_2, "情书信箱");
        menuObjects.add(like);
        MenuObject addFr = new MenuObject(R.drawable.icn_3, "我的邮票");
        menuObjects.add(addFr);
        MenuObject addF = new MenuObject(R.drawable.icn_5, "分享软件");
        menuObjects.add(addF);
        MenuObject block = new MenuObject(R.drawable.icn_1, "意见反馈");
        menuObjects.add(block);
        return menuObjects;
    }
//==================================================每日任务================================================================end

//=================================================轮播图的设置============================================================start
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

    };

    /**
     * Advances the carousel by one page and re-posts itself every 4000 ms; onPageSelected turns
     * the step onto a copy page into a jump back to a real one.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            /*
             * 跳转下一个图片
			 */
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            // 开启线程
            handler.postDelayed(this, 4000);
        }
    };
//=================================================轮播图的设置=============================================================end


//=============================================旁边窗口上拉加载下拉刷新=====================================================start
    @Override
    public void onRefresh() {
        // Runs only when no refresh is pending; onLoad sets isloading back to true when the page
        // request ends.
        if (isloading) {
            // The carousel is paused during refresh and resumed by onLoad.
            handler.removeCallbacks(runnable);
            isloading = false;
            isrunning = false;
            pagenum=1;
            // All four shared lists are cleared first, so the new response does not append to the
            // old data.
            cengmeuserlist.clear();
            moreuserlist.clear();
            TreatInfolist.clear();
            cengjoblist.clear();
            // Refreshes the unread badge through a separate request.
            love();
            // Re-fetches the home payload with the settings already stored, without calling
            // GetTaskInfo again.
            getallinfo();
        }
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before the request; gelovemore marks the list as having no more
        // once pagenum passes 10.
        pagenum++;
        gelovemore();
    }

    private void onLoad() {
        // Ends both pull animations whichever gesture started them.
        homePageList.stopRefresh();
        homePageList.stopLoadMore();
        homePageList.setRefreshTime("刚刚");
        // Allows the next onRefresh to run.
        isloading = true;
        // Re-posts the runnable only if onRefresh removed it, so repeated onLoad calls do not
        // stack timers.
        if(!isrunning) {
            handler.postDelayed(runnable, 2000);
        }
        isrunning = true;
    }
//=============================================旁边窗口上拉加载下拉刷新=====================================================end

//===========================================轮播图中下方白色导航点==================================start

    /**
     * initIndicator
     */
    private void initIndicator() {
        // Rebuilds the dot row from scratch each time the carousel data changes.
        View v = homePageListheader
                .findViewById(R.id.indicator);
        // 先移除所有下方的图片
        ((ViewGroup) v).removeAllViews();
        // 轮播滚动点定义
        indicator_imgs = null;
        // Array length matches imageViewList, which includes the two copies appended by
        // prepareData.
        indicator_imgs = new ImageView[imageViewList.size()];
		/*
		 * 添加点点点 最后两个为虚假的点
		 */
        for (int i = 0; i < indicator_imgs.length - 2; i++) {
            // One 20 by 20 dot per real picture; the loop stops two short of the array length.
            ImageView imgView = new ImageView(getActivity());
            // 设置白点点大小
            LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(20, 20);
            // 间隔
            params_linear.setMargins(7, 10, 7, 10);
            // 设置参数
            imgView.setLayoutParams(params_linear);
            indicator_imgs[i] = imgView;
            // The first dot starts highlighted because the pager starts at page 0.
            if (i == 0) {
                // 默认显示点
                indicator_imgs[i]
                        .setBackgroundResource(R.drawable.mycenter_setting_click);
            } else {
                indicator_imgs[i]
                        .setBackgroundResource(R.drawable.mycenter_setting_defult);
            }
            ((ViewGroup) v).addView(indicator_imgs[i]);
        }
    }

    /**
     * 轮播图的点
     *
     * @param piclist PicInfo piclist
     */
    private void prepareData(List<MoreTaskUser> piclist) {
        // 重新包装适配一下
        if (!piclist.isEmpty()) {
            // Appends copies of the first two pictures for the wrap-around; for A, B, C the list
            // becomes A, B, C, A, B. It reads index 1 after index 0 has been appended, so a single
            // picture becomes A, A, A.
            piclist.add(piclist.get(0));
            piclist.add(piclist.get(1));
        }
        //图片数组
        imageViewList = new ArrayList<HomeUrl>();
        // A new list replaces the old one, so pages from an earlier response are dropped.
        imageViewList.clear();
        for (int i = 0; i < piclist.size(); i++) {
            // Each page keeps its own ImageView instance, which the pager adapter adds and removes
            // directly.
            ImageView iv = new ImageView(getActivity());
            HomeUrl homeUrl = new HomeUrl();
            // 图片初始化
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // 显示图片
            Picasso.with(getActivity())
                    .load("http://www.host.example:8004/"+piclist.get(i).getPicUrl())
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.hp_img_defultr)
                    .error(R.drawable.hp_img_load_failr).into(iv);
            // The HomeUrl bundles the view with the click data instantiateItem uses.
            homeUrl.setImageView(iv);
            homeUrl.setIsClickable(piclist.get(i).isIsClickable());
            homeUrl.setUrl(piclist.get(i).getLinkUrl());
            homeUrl.setTitle(piclist.get(i).getTitle());
            homeUrl.setPicUrl(piclist.get(i).getPicUrl());
            imageViewList.add(homeUrl);
        }
        // 设置点点点
        initIndicator();
    }
    /**
     * Serves the ImageViews kept in imageViewList as pages; each page object is the view itself.
     */
    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Count includes the two wrap-around copies.
            return imageViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the page view itself as the key object.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ImageView that instantiateItem added for this position.
            container.removeView(imageViewList.get(position).getImageView());
        }

        public Object instantiateItem(ViewGroup container, final int position) {
            // Adds the stored view rather than a new one, so a page's view can be attached to only
            // one parent at a time.
            container.addView(imageViewList.get(position).getImageView());
            imageViewList.get(position).getImageView()
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("aaa", imageViewList.get(position)
                                    .isClickable() + "");
                            // Non-clickable pictures ignore taps.
                            if (imageViewList.get(position)
                                    .isClickable()) {
                                //点击开启活动页面
                                Intent intent = new Intent(getActivity(),
                                        WebViewTask.class);
                                intent.putExtra("Title", "蹭蜜");
                                intent.putExtra("PicUrl",
                                        imageViewList.get(position)
                                                .getPicUrl());
                                intent.putExtra("LinkUrl",
                                        imageViewList.get(position)
                                                .getUrl());
                                // Passes the current user's ID along with the picture's title,
                                // image path and link.
                                intent.putExtra("ID",
                                        mCengMeUser.getID());
                                startActivity(intent);
                            }
                        }
                    });
            return imageViewList.get(position).getImageView();
        }

    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        /*
		 * 下方设置点点
		 */
        // 全部设置为默认黑色
        for (int i = 0; i < indicator_imgs.length - 2; i++) {
            // Resets every real dot before choosing the highlighted one; the two copy slots have
            // no views.
            indicator_imgs[i]
                    .setBackgroundResource(R.drawable.mycenter_setting_defult);

        }
		/*
		 * 跳转到第一个，移除掉的第一个位置
		 */
        if (imageViewList.size() > 1) {
            // With A, B, C, A, B (array length 5), page 0 jumps without animation to page 3, the
            // copy of A, and dot 0 is lit.
            if (position < 1) {
                position = indicator_imgs.length - 2;
                mViewPager.setCurrentItem(position, false);
            } else if (position > indicator_imgs.length - 2) {
                // Reaching page 4, the copy of B, jumps back to page 1, the real B, and dot 1 is
                // lit.
                mViewPager.setCurrentItem(1, false);
                position = 1;
            }
        }
        /*
		 * 设置在跳转后的点点点的设置
		 */
        for (int i = 0; i < indicator_imgs.length; i++) {
            // Copy pages map to the first two dots: the last index to dot 1, the one before it to
            // dot 0, otherwise the dot at the page index.
            if (position == indicator_imgs.length - 1) {
                indicator_imgs[1]
                        .setBackgroundResource(R.drawable.mycenter_setting_click);
            } else if (position == indicator_imgs.length - 2) {
                indicator_imgs[0]
                        .setBackgroundResource(R.drawable.mycenter_setting_click);
            } else if (i == position) {
                // 当前设置黄色
                indicator_imgs[i]
                        .setBackgroundResource(R.drawable.mycenter_setting_click);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the carousel timer so the runnable does not keep advancing the pager after the
        // fragment is destroyed.
        super.onDestroy();
        // 从队列中移除该线程
        handler.removeCallbacks(runnable);
    }

    //==========================================轮播图中下方白色导航点==================================end

//==========================================旁边窗口几个导航按钮================================start
    PopupWindow popupWindow;

    /**
     * Shows a drop-down menu under the given view; each entry dismisses the popup and, except one,
     * starts an activity.
     */
    private void showPopupWindow(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.pop_menu, null);
        layout = (LinearLayout) contentView.findViewById(R.id.popb);
        LinearLayout a = (LinearLayout) contentView.findViewById(R.id.a);
        LinearLayout b = (LinearLayout) contentView.findViewById(R.id.b);
        LinearLayout c = (LinearLayout) contentView.findViewById(R.id.c);
        LinearLayout d = (LinearLayout) contentView.findViewById(R.id.d);
        LinearLayout e = (LinearLayout) contentView.findViewById(R.id.e);

        a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before starting the activity, so the popup does not stay over the new
                // screen.
                popupWindow.dismiss();
                startActivity(new Intent(getActivity(), TheDailyTask.class));
            }
        });
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                startActivity(new Intent(getActivity(), LoveLetterMailbox.class));
            }
        });
        c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                startActivity(new Intent(getActivity(), BuyStamps.class));
            }
        });
        d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This entry only closes the popup.
                popupWindow.dismiss();
            }
        });
        e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                startActivity(new Intent(getActivity(), SuggestionActivity.class));
            }
        });
        // 创建弹窗
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the popup handle the touch itself, so tapping outside can
                // dismiss it.
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // Gives the popup a background drawable together with the outside-touch setting above.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        popupWindow.showAsDropDown(view);
    }

    @Override
    public void onDestroyView() {
        // Detaches the cached root so onCreateView can attach it to a new container.
        super.onDestroyView();
        // 把缓存的视图从父布局中移除
        if (MoreFragmentView != null) {
            ((ViewGroup) MoreFragmentView.getParent())
                    .removeView(MoreFragmentView);
        }
        // Unregisters this fragment from the shared bus instance.
        BusProviderd.getInstacne().unregister(this);
    }


//===========================================旁边窗口几个导航按钮==================================end


//=========================================第一次登陆弹窗的初始==================================start

    private OpenRedPacketDialog redpacketdialog2;

    /**
     * Shows a reward dialog with the amount followed by a fixed suffix; the user cannot dismiss it
     * by back press or outside tap, only through openclickkk.
     */
    private void fistinit(String jingbinum){
        redpacketdialog2 = new OpenRedPacketDialog(getActivity(),
                HomePageFragment.this);
        redpacketdialog2.setBiaoTi("恭喜你获得");
        redpacketdialog2.setType(1);
        redpacketdialog2.setContent(jingbinum + "金币");
        redpacketdialog2.setBtnContent("领取奖励");
        // Color 0 is fully transparent in ARGB, so only the dialog's own layout is drawn.
        redpacketdialog2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        redpacketdialog2.setCanceledOnTouchOutside(false);
        // Cancel by back press is off, so the button is the only way to close it.
        redpacketdialog2.setCancelable(false);
        redpacketdialog2.show();

    }

    @Override
    public void openclickkk(View v) {
        // Dialog button callback; closes the reward dialog created in fistinit.
        redpacketdialog2.dismiss();

    }

//=========================================第一次登陆弹窗的初始==================================end

//============================================自动设置消息数量==================================start
    private void love() {
        //路径
        String homeurl = "http://www.host.example:8004/cb-api2.aspx?act=usrmgr.getallinfo&access_token="
                + mCengMeUser.getAccessToken()+"&num=5";

        //请求
        StringRequest requestlogin = new StringRequest(Request.Method.POST,homeurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {

                        try {
                            // Only the unread count is used from this response; the lists are left
                            // as they are.
                            JSONObject jsonObject=new JSONObject(result);
                            int result_code=jsonObject.getInt("result_code");
                            if(result_code == 200){
                                Log.d("aaa",result);
                                // Unread count from the data object updates the badge.
                                int num=jsonObject.getJSONObject("data").getInt("notReadLetterCount");
                                if(num>0){
                                    hongdian.setText(""+num);
                                    hongdian.setVisibility(View.VISIBLE);
                                }else{
                                    // Zero hides the badge with INVISIBLE, which keeps its layout
                                    // space, unlike the GONE used in getallinfo.
                                    hongdian.setVisibility(View.INVISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener(){
            // Network errors are ignored here, so the badge keeps its last value.
            @Override
            public void onErrorResponse(VolleyError error) {
            }});
        // 设置TAG,从而取消请求
        requestlogin.setTag("lovenum");
        // 加入到当前请求队列
        CengMeApplication.getHttpQueue().add(requestlogin);
    }

    /**
     * Re-reads the stored user so a changed avatar shows, then reloads the title-bar image.
     */
    public void update(){
        love();
        mCengMeUser = (CengMeUser) CenMeSharedStore.getObject(getActivity(),
                "cengmeetuserinfo");
        PicassoImageHead.PicassoImage(getActivity(),mCengMeUser.getHeadPicPath(),100,100).into(title_left);
    }
    @Override
    public void onResume() {
        super.onResume();
        update();
        // Asks the runtime for a collection after each resume.
        System.gc();
    }

//============================================自动设置消息数量==================================end

//============================================更多的情书=====================================start
    /**
     * 获取更多情书信息
     */
    private void gelovemore() {
        //路径
        String homeurl = "http://www.host.example:8004/cb-api2.aspx?act=usrmgr.getLoveLetters&access_token="
                + mCengMeUser.getAccessToken()+"&page_size=9&page_no="+pagenum;
        // Fetches one page of 9 love-letter writers for the current pagenum and appends them to
        // moreuserlist; every outcome ends with onLoad.
        Log.d("abc","我是主界面上的数据的路径: act=usrmgr.getLoveLetters&page_no="+pagenum);

        //请求
        StringRequest requestlogin = new StringRequest(Request.Method.POST,homeurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {


                        Log.d("abc","主界面上的数据信息"+result);


                        try {
                            JSONObject jsonObject=new JSONObject(result);
                            int result_code=jsonObject.getInt("result_code");
                            if(result_code == 200){

                                JSONObject topjson=jsonObject.getJSONObject("data");

                                // An empty page or a page number above 10 marks the list as having
                                // no more; for example, the eleventh pull-up stops without
                                // parsing.
                                if(jsonObject.getJSONObject("data").getInt("loveLetter_size") == 0 || pagenum > 10){
                                    // When there is no more, nothing is appended but onLoad still
                                    // runs below.
                                    homePageList.setNomore(true);
                                }else {
                                    //首先设置大之加载更多效果
                                    homePageList.setNomore(false);
                                    // The array is read only when the reported size is non-zero.
                                    JSONArray loveLetterarray=topjson.getJSONArray("loveLettes");
                                    //解析情书作者
                                    for(int i=0;i<loveLetterarray.length();i++){
                                        JSONObject loveLetterjson=loveLetterarray.getJSONObject(i);
                                        CengMeUser CengMeUserinfo = new CengMeUser();
                                        if(loveLetterjson.has("LoveletteeNum")){
                                            CengMeUserinfo.setLoveletteeNum(loveLetterjson.getInt("LoveletteeNum"));
                                        }else{
                                            CengMeUserinfo.setLoveletteeNum(0);
                                        }
                                        if(loveLetterjson.has("ID")){
                                            CengMeUserinfo.setID(loveLetterjson.getInt("ID"));
                                        }
                                        if(loveLetterjson.has("GuestPhone")){
                                            CengMeUserinfo.setGuestPhone(loveLetterjson.getString("GuestPhone"));
                                        }
                                        if(loveLetterjson.has("HeadPicPath")){
                                            CengMeUserinfo.setHeadPicPath(loveLetterjson.getString("HeadPicPath"));
                                        }
                                        // Appends across pages; onRefresh clears the list before
                                        // page 1 is fetched again.
                                        moreuserlist.add(CengMeUserinfo);
                                    }
                                    // Passes the full accumulated list to the adapter after each
                                    // page.
                                    homePageAdapter.inituser(moreuserlist);
                                }
                                // Ends the refresh or load-more state and restarts the carousel if
                                // a refresh paused it.
                                onLoad();
                            }
                            else{

                                //网络错误时候的显示
                                loadingLayout.showError();
                                onLoad();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingLayout.showError();
                            onLoad();
                        }
                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure shows the error view and also releases the refresh guard through
                // onLoad.
                loadingLayout.showError();
                onLoad();
            }});
        // 设置TAG,从而取消请求
        requestlogin.setTag("gelovemore");
        // 加入到当前请求队列
        CengMeApplication.getHttpQueue().add(requestlogin);
    }

//============================================更多的情书=====================================end


}
