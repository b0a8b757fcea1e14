/*
 * Lets the user pick a province from a paged, pull-to-refresh list loaded by POST requests, then
 * opens the city screen and hands the chosen city back to its caller. Each successful response is
 * parsed, its names are ordered by init, and the rebuilt page is added to provinceListall, the
 * list the adapter was built with. pagenum and isloading coordinate paging: refresh and load-more
 * start a request only while isloading is true and set it false, and the success, parse-failure
 * and network-error paths set it back to true. Typing in the search box filters the adapter and
 * toggles the empty-result view.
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
import com.norvivex.cengme.adapter.ProvinceAdaptor;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.Province;
import com.norvivex.cengme.srh.util.util;
import com.norvivex.cengme.utils.CommonUtils;
import com.norvivex.cengme.utils.GlobalConstant;
import com.norvivex.cengme.utils.LoadingLayout;
import com.norvivex.cengme.utils.TextWatcherSupport;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//选择所在省份
public class SelectProvinces extends BaseActivity implements XListView.IXListViewListener{
	private static final String URL_LOAD_PROVINCE = "http://203.0.113.10:8004/cb-api.aspx?act=usrmgr.loadProvinces";
	private RelativeLayout activity_title_all;//标题
	private com.norvivex.cengme.adaptutill.AutoSizeTextView title_name;//标题内容 
	private XListView provinceLV = null;    //列表
	private LoadingLayout loadingLayout = null; //网络异常布局
	private EditText edtProvince = null;        //搜索
	private RelativeLayout rlytEmptyList = null;//找不到地址
	private ProvinceAdaptor provinceAdaptor;
	private int pagenum=1;
	private List<Province> provinceList=new ArrayList<Province>();//源数据
	private List<Province> provinceListall= new ArrayList<Province>();//存放数据
	/**
	 * Maps an upper-case head letter to the index of the first province in a run sharing that
	 * letter, counted in response order.
	 */
	HashMap<String, Integer> alphaIndex;//存放字母首索引位置
	/**
	 * Same length as the page; it holds a letter only at indexes that start a new run and null
	 * elsewhere.
	 */
	String[] strings;//存放字母数组
	private boolean isloading = true;//是否加载
	/**
     * 排序
     * @param strArr    要排序的数据
     */
	public List<String> init(String[] strArr) {
	   // Exchange sort in place: for each slot i, any later entry whose util.getPinYinHeadChar
	   // character sorts lower is swapped into slot i, so the caller's array is reordered too.
	   List<String> strList = new ArrayList<String>();
		String temp;
		for(int i=0;i<strArr.length;i++){
			for(int j=i+1;j<strArr.length;j++){
				if(util.getPinYinHeadChar(strArr[j].substring(0,1)).compareTo(util.getPinYinHeadChar(strArr[i]).substring(0,1))<0){
					temp = strArr[j];
					strArr[j] = strArr[i];
					strArr[i] = temp;
				}
			}
		}
		for(int i=0;i<strArr.length;i++){
			strList.add(strArr[i]);
		}
		return strList;
	}
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
		setContentView(R.layout.selectprovince);
		// Adds this screen to GlobalConstant.mList.
		GlobalConstant.mList.add(SelectProvinces.this);
		activity_title_all=(RelativeLayout) findViewById(R.id.activity_title_all);
		title_name=(AutoSizeTextView) activity_title_all.findViewById(R.id.title_name);
		title_name.setText("省份");
		provinceLV = (XListView)findViewById(R.id.reg_province_listview);
		loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
		edtProvince = (EditText)findViewById(R.id.reg_edt_province);
		rlytEmptyList = (RelativeLayout)findViewById(R.id.reg_rlyt_empty);
		// Retry starts again from page 1 and empties the displayed list before reloading.
		loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingLayout.showLoading();
				pagenum=1;
				provinceListall.clear();
                LoadProvincesTask();
			}
		});
		
		loadingLayout.showLoading();
		provinceAdaptor = new ProvinceAdaptor(SelectProvinces.this,provinceListall);
		provinceLV.setAdapter(provinceAdaptor);
		
		provinceLV.setIsvisible(true);
		provinceLV.setPullLoadEnable(true);
		provinceLV.setPullRefreshEnable(true);
		provinceLV.setXListViewListener(this);
		
		provinceLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adaptorview, View view, int arg2, long arg3) {
				// No selection is made while the network is down; only a toast is shown.
				if (CommonUtils.isNetWorkConnected(getApplicationContext()) == false){
					ToastUtils.showToast(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT);
				}
				else{
					TextView view1 = (TextView) view.findViewById(R.id.txv_tab);
					
					// The clicked position is shifted down by one before indexing the adapter, so
					// position 1 maps to the adapter's first item.
					SecondRegister.selectall.setProvinceId(provinceAdaptor.getItem(arg2-1).getProvinceId());
					SecondRegister.selectall.setProvinceName(provinceAdaptor.getItem(arg2-1).getProvinceName());
					Intent intent = new Intent(SelectProvinces.this,SelectCity.class);
					intent.putExtra("provinceId", SecondRegister.selectall.getProvinceId());
					// The SelectCity result for request 11 is handled in onActivityResult.
					startActivityForResult(intent,11);
				}
			}
		});
		edtProvince.addTextChangedListener(new TextWatcherSupport() {
			@Override
			public void afterTextChanged(Editable s) {
				// The filter runs on every edit; if nothing matches, the empty-result layout is
				// shown.
				String filterStr = edtProvince.getText().toString();
				provinceAdaptor.filter(filterStr);
				//屏藩搜索结果
				if (provinceAdaptor.getCount() == 0){
					rlytEmptyList.setVisibility(View.VISIBLE);
				}
				else{
					rlytEmptyList.setVisibility(View.GONE);
				}
			}
		});
		LoadProvincesTask();
	}
	
	/**
	 * load province
	 */
	public void LoadProvincesTask(){
		// Pages are fixed at 6 rows; for example, pagenum 3 gives "&pageSize=6&pageNum=3".
		String url = URL_LOAD_PROVINCE+"&pageSize=6"+"&pageNum="+pagenum;
		StringRequest request = new StringRequest(Request.Method.POST,url, 
		new Response.Listener<String>(){ 
			@Override
			public void onResponse(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					int result_code = jsonObject.getInt("result_code");
					// Any other code shows the error layout and leaves the lists unchanged.
					if (result_code == 200){
						List<Province> loadedList=new ArrayList<Province>();//存放数据
						JSONObject dataObject = jsonObject.getJSONObject("data");
						JSONArray provinceArray = dataObject.getJSONArray("provinces");
						for(int i=0;i<provinceArray.length();i++){
							JSONObject provinceObj = provinceArray.getJSONObject(i);
							Province province = new Province();
							province.setProvinceId(provinceObj.getInt("province_id"));
							province.setProvinceName(provinceObj.getString("province_name"));
							loadedList.add(province);
						}
						alphaIndex = new HashMap<String, Integer>();
						String[] s = new String[loadedList.size()];
						for(int i=0;i<loadedList.size();i++){
							s[i]=loadedList.get(i).getProvinceName();
						}
						// ssss keeps the response order, because init reorders s in place.
						ArrayList<Province> ssss=new ArrayList<>();
						ssss.addAll(loadedList);
						List<String> stringList = init(s);
						//初始化
						for(int i=0;i<stringList.size();i++){
							Province pro=new Province();
							pro.setProvinceName(stringList.get(i));
							for(int k=0;k<s.length;k++){
								if(ssss.get(k).getProvinceName() == stringList.get(i)){
									pro.setProvinceId(ssss.get(k).getProvinceId());
								}
							}
							// provinceList is cleared by onRefresh and onLoadMore before each
							// request, so here it holds only this page.
							provinceList.add(pro);
						}
						strings = new String[loadedList.size()];
						for (int i = 0; i < loadedList.size(); i++) {
						 	// The upper-cased first head character of each name, taken in response
						 	// order.
						 	char bb = util.getPinYinHeadChar(loadedList.get(i).getProvinceName()).toUpperCase().substring(0, 1).charAt(0);
						    String str = bb + "";
						    String previewStr = ((i - 1) >= 0) ? (util.getPinYinHeadChar(loadedList.get(i - 1).getProvinceName()).toUpperCase().substring(0, 1)
						    		.charAt(0) + "").toUpperCase() : "";
						    		
						    // A letter is recorded only when it differs from the previous entry's
						    // letter; head letters A, A, B give alphaIndex {A:0, B:2} and strings
						    // [A, null, B].
						    if (!previewStr.equals(str.toUpperCase())) {
						    	alphaIndex.put(str.toUpperCase(), i);
						    	strings[i] = str.toUpperCase();
						    }
						}
						// Page 1 replaces the displayed list, while later pages are appended when
						// they bring at least one province.
						if(pagenum==1 ){
							provinceListall.clear();
							provinceListall.addAll(provinceList);
						}
						else if(pagenum!=1 && provinceList.size()>=1){
							provinceListall.addAll(provinceList);
						}
						
						// Clearing the adapter filter shows the full merged list again.
						provinceAdaptor.filter("");
						provinceAdaptor.notifyDataSetChanged();
						//屏藩搜索结果
						if(provinceAdaptor.getCount()>0){
							rlytEmptyList.setVisibility(View.GONE);
						}
						loadingLayout.showContent();
						onLoad();
						// pagenum advances only after a successful page, so a failed page is
						// requested again with the same number.
						pagenum++;
						isloading=true;
					}
					else {	
						loadingLayout.showError();
					}
				}
				catch (JSONException e) {
					e.printStackTrace();
					loadingLayout.showError();
					isloading=true;
				}
			}}, 
		new Response.ErrorListener(){ 
		    @Override
		    public void onErrorResponse (VolleyError arg0){
		    	loadingLayout.showError();
		    	isloading=true;
		    } 
		});
		request.setTag("LoadProvincesTaskPost");
		// The request is queued on the application-wide Volley queue and answered asynchronously.
		CengMeApplication.getHttpQueue().add(request);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 22 carries the chosen city; it is forwarded to this screen's caller as
		// result code 33, and this screen closes.
		if(resultCode==22){
			String cityname=data.getStringExtra("cityname");
			int cityid=data.getIntExtra("cityId",-1);
			Log.d("城市名字", "城市名字"+cityname);
			Log.d("城市ID", "城市ID"+cityid);
			Intent intent = new Intent();  
			intent.putExtra("cityname", cityname);
			intent.putExtra("cityId", cityid);
			this.setResult(33, intent);  
			finish();
			finish();
		}
		
	}


	@Override
	public void back(View v) {
		finish();
	}

	@Override
	public void onRefresh() {
		// The guard stops a second request from starting while one is pending; a refresh restarts
		// at page 1 and drops the letter index.
		if(isloading){
			isloading=false;
			pagenum=1;
			alphaIndex.clear();
			provinceList.clear();
			LoadProvincesTask();
		}
	}

	@Override
	public void onLoadMore() {
		if(isloading){
			isloading=false;
			// Load-more keeps pagenum, which the last success already advanced to the next page.
			provinceList.clear();
		    LoadProvincesTask();
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		// Both pull indicators are stopped, and the header time is set to the current local time
		// in yyyy-MM-dd HH:mm:ss form.
		provinceLV.stopRefresh();
		provinceLV.stopLoadMore();
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String date = sDateFormat.format(new java.util.Date());
		provinceLV.setRefreshTime(date);
	}
}
