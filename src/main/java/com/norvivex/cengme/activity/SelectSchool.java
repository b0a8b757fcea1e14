/*
 * Shows the schools of one city in a pull-to-refresh list that the user can narrow by typing. A
 * tap stores the chosen school in the shared SecondRegister.selectall and then opens
 * SelectSchoolYear. The city id comes in as an intent extra and is added to the request URL.
 * LoadSchoolTask sends a Volley request; its success handler parses the JSON into SchoolInfo
 * objects, copies them into schoolListall (the adapter's list) and switches the LoadingLayout to
 * content. Pull-down, pull-up and the retry button all restart loading from page 1, and the two
 * pull gestures are guarded by the isloading flag.
 */
package com.norvivex.cengme.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.SchoolAdapter;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.SchoolInfo;
import com.norvivex.cengme.utils.GlobalConstant;
import com.norvivex.cengme.utils.LoadingLayout;
import com.norvivex.cengme.utils.TextWatcherSupport;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择学校
 */
public class SelectSchool extends BaseActivity implements XListView.IXListViewListener{
	/**
	 * Only the city id is appended, so a request for city 12 ends in cityId=12; no page number is
	 * ever sent.
	 */
	private static final String URL_LOAD_SCHOOL = "http://203.0.113.1:8004/cb-api.aspx?act=usrmgr.loadSchoolsByCity&cityId=";
	private XListView schoolLV = null;  // 学校列表显示试图
	private EditText edtSchool = null; // 学校名字编辑框
	private RelativeLayout rlytEmptyList = null; // 学校列表为空时显示的视图
	private Integer cityId = null;  // 城市的id
	private SchoolAdapter schoolAdaptor; // 学校适配器
	/**
	 * Holds only the schools parsed from the most recent successful response, because onResponse
	 * replaces this reference with a new list each time.
	 */
	private List<SchoolInfo> schoolList = new ArrayList<SchoolInfo>();//学校信息对象列表
	/**
	 * List given to SchoolAdapter in inint(); it is only ever cleared and refilled in place, never
	 * reassigned.
	 */
	private List<SchoolInfo> schoolListall = new ArrayList<SchoolInfo>();//学校信息对象列表
	private LoadingLayout loadingLayout;//加载动画控件
	/**
	 * Reset to 1 before every load and incremented after each successful response; a value of 1
	 * makes the response replace schoolListall, while any other value appends non-empty pages.
	 */
	private int pagenum=1;//刷新页数
	/**
	 * Keeps pull requests from overlapping: onRefresh and onLoadMore set it false before
	 * requesting, and the success, JSON-failure and network-error paths set it back to true.
	 */
	private boolean isloading=true;//是否可刷新
	//创建
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.selectschool);
		GlobalConstant.mList.add(this);
		TextView textview=(TextView)findViewById(R.id.textview);//当前城市
		// SecondRegister.selectall must already be set by the previous screen, or this call throws
		// a NullPointerException.
		textview.setText(SecondRegister.selectall.getCityName());
		AutoSizeTextView AutoSizeTextView=(AutoSizeTextView) ((RelativeLayout) findViewById(R.id.activity_title_all)).findViewById(R.id.title_name);//设置标题
		AutoSizeTextView.setText("学校");
		edtSchool = (EditText)findViewById(R.id.reg_edt_school);
		rlytEmptyList = (RelativeLayout)findViewById(R.id.reg_rlyt_empty);
		// Creates loadingLayout and schoolLV, which the listeners below and LoadSchoolTask use, so
		// it must run before them.
		inint();//初始化
		Intent intent = getIntent();
		// A missing extra gives 0, which is still sent as cityId=0.
		cityId = intent.getIntExtra("cityId", 0);
		Log.v("cenbar", "loading school by cityId:"+ cityId);
		// 监听学校列表
		schoolLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is one ahead of the adapter index, so position 1 maps to
				// adapter item 0; the name and id come from the adapter's current, possibly
				// filtered, items, not from schoolList.
				SecondRegister.selectall.setSchoolName(schoolAdaptor.getItem(position-1).getSchoolName());//设置学校名字
				SecondRegister.selectall.setSchoolId(schoolAdaptor.getItem(position-1).getID());//设置学校id
				TextView tvTab = (TextView)view.findViewById(R.id.txv_tab);
				// The row's txv_tab text must be a plain integer, or parseInt throws
				// NumberFormatException and SelectSchoolYear never opens.
				Integer schoolId = Integer.parseInt(tvTab.getText().toString());
				Log.v("cenbar", "select school info:"+position+",school id:" + schoolId);
				// 在学校列表中获取该学校信息
				@SuppressWarnings("unused")
				SchoolInfo selectedSchool = null;
				// Searches only schoolList, the last page received; the match is only logged.
				for (SchoolInfo school : schoolList){
					if(school.getID()==schoolId){
						selectedSchool = school;
						break;
					}
				}
				Log.v("cenbar", "selected school:"+ selectedSchool);
				//进入选学校的届
				Intent intent =new Intent();
				intent.setClass( SelectSchool.this,SelectSchoolYear.class );
				SelectSchool.this.startActivity( intent );
			}
		});
		// 监听学校编辑框
		edtSchool.addTextChangedListener(new TextWatcherSupport() {//监听是否为搜索
			@Override
			public void afterTextChanged(Editable s) {
				String filterStr = edtSchool.getText().toString();
				// Filtering runs on every edit; when nothing matches, the empty placeholder is
				// shown in place of the list.
				schoolAdaptor.filter(filterStr);
				if (schoolAdaptor.getCount() == 0)
					rlytEmptyList.setVisibility(View.VISIBLE);
				else
					rlytEmptyList.setVisibility(View.GONE);
			}
		});
		// Initial fetch; the loading animation started in inint() stays until a response or error
		// arrives.
		LoadSchoolTask();
	}

	public void inint(){
		loadingLayout = (LoadingLayout)findViewById( R.id.loading_layout );
		loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry restarts from page 1 like a pull-down refresh, but does not check
				// isloading.
				loadingLayout.showLoading();
				pagenum=1;
				schoolList.clear();
				LoadSchoolTask();
			}
		});
		schoolLV = (XListView) findViewById(R.id.reg_school_listview);
		// The adapter is built over schoolListall, not schoolList, so both display and filtering
		// work on the merged results.
		schoolAdaptor = new SchoolAdapter(this, schoolListall);
		schoolLV.setAdapter(schoolAdaptor);
		loadingLayout.showLoading();//初始显示加载动画
		schoolLV.setIsvisible(false);//隐藏空白页
		schoolLV.setPullLoadEnable(true);//允许上拉刷新
		schoolLV.setPullRefreshEnable(true);//允许下拉刷新
		schoolLV.setXListViewListener(this);//刷新接口
	}
	/**
	 * 加载学校数据
	 */
	private void LoadSchoolTask() {
		String url = URL_LOAD_SCHOOL + cityId;
		StringRequest loadSchoolReq = new StringRequest(Request.Method.POST, url, 
				new Response.Listener<String>(){
			@Override
			public void onResponse(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					int responseCode = jsonObject.getInt("result_code");
					if (responseCode == 200) {
						// 获取学校列表
						schoolList=new ArrayList<SchoolInfo>();
						// A missing data or schools key throws JSONException, which the catch
						// below turns into the error view.
						JSONArray jsonArraySchool = jsonObject.getJSONObject("data").getJSONArray("schools");
						for (int i = 0; i < jsonArraySchool.length(); i++) {
							JSONObject schoolObj = jsonArraySchool.getJSONObject(i);
							SchoolInfo school = new SchoolInfo();
							school.setID(schoolObj.getInt("school_id"));
							school.setSchoolName(schoolObj.getString("school_name"));
							schoolList.add(school);
						}
						// With pagenum 1 the list is replaced: for example, 25 parsed schools
						// leave exactly 25 in schoolListall, and pagenum becomes 2 after this
						// block.
						if (pagenum==1){
							schoolListall.clear();//清除学校信息对象列表数据
							schoolListall.addAll(schoolList);//添加从服务器获取的数据
						}
						else if (pagenum!=1&&schoolList.size()>=1)
							schoolListall.addAll(schoolList);
						// Clearing the filter shows the whole refreshed list even if the search
						// box still holds text.
						schoolAdaptor.filter("");
						schoolAdaptor.notifyDataSetChanged();//进行初始数据显示
						if (schoolAdaptor.getCount() > 0)
							rlytEmptyList.setVisibility(View.GONE);
						loadingLayout.showContent();
						onLoad();
						// Incremented only on success; every caller sets it back to 1 before
						// loading, so each load takes the replace branch above.
						pagenum++;
						isloading=true;
					}else{
						loadingLayout.showError();//显示错误
					}
				} catch (JSONException e) {
					e.printStackTrace();
					loadingLayout.showError();
					isloading=true;
				} 
			}
		}, new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError arg0) {
				ToastUtils.showToast(getApplication(), arg0.toString(), Toast.LENGTH_LONG);
				loadingLayout.showError();
				isloading=true;
			}
		});
		loadSchoolReq.setTag( "LoadSchoolTask");
		CengMeApplication.getHttpQueue().add(loadSchoolReq);
	}
	@Override
	public void onRefresh() {
		// 下拉刷新
		if(isloading){
			isloading=false;
			pagenum=1;
			schoolList.clear();
			LoadSchoolTask();
		}
	}

	@Override
	public void onLoadMore() {
		// 上拉刷新
		if(isloading){
			isloading=false;
			// Pull-up also resets to page 1, so it reloads the same city list instead of appending
			// to it.
			pagenum=1;
			schoolList.clear();
			LoadSchoolTask();
		}
	}
	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		// 停止刷新样式
		schoolLV.stopRefresh();
		// Both indicators are stopped because either pull gesture may have started this load; the
		// current local time is then shown as the last refresh time.
		schoolLV.stopLoadMore();
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sDateFormat.format(new java.util.Date());
		schoolLV.setRefreshTime(date);
	}
}
