/*
 * Shows a searchable, pull-to-refresh list of provinces that are fetched page by page, and hands
 * the tapped province on to the city picker. onCreate wires up the loading layout, the list, the
 * search box and the adapter, then calls LoadProvincesTask. Its response callback parses one page
 * into provinceList, reorders it by pinyin initial, builds a letter index, and merges the page
 * into provinceListall for the adapter. The fields pagenum and isloading are shared between the
 * callbacks and the onRefresh and onLoadMore handlers. Tapping a row stores the choice in a static
 * selection holder and opens SelectCityWoney, and a result code 22 from that screen is passed on
 * as 33.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.ProvinceAdaptor;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.Province;
import com.norvivex.cengme.fragment.CardFragment;
import com.norvivex.cengme.srh.util.util;
import com.norvivex.cengme.utils.CommonUtils;
import com.norvivex.cengme.utils.GlobalConstant;
import com.norvivex.cengme.utils.LoadingLayout;
import com.norvivex.cengme.utils.TextWatcherSupport;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectProvincesWoney extends BaseActivity implements XListView.IXListViewListener  {
	/**
	 * Endpoint for the province list; LoadProvincesTask appends a page size of 6 and the current
	 * pagenum to the query string.
	 */
	private static final String URL_LOAD_PROVINCE= "http://203.0.113.10:8004/cb-api.aspx?act=usrmgr.loadProvinces";
	private XListView provinceLV = null;
	private EditText  edtProvince = null;
	private RelativeLayout rlytEmptyList = null;

	private ProvinceAdaptor provinceAdaptor;
	/**
	 * The 1-based page to request next: it is reset to 1 by refresh and retry, and raised only
	 * after a page is parsed successfully.
	 */
	private int pagenum=1;
	private RelativeLayout activity_title_all;
	private AutoSizeTextView title_name;
	private LoadingLayout loadingLayout;
	
	/**
	 * Holds only the page just received; the response callback swaps in a sorted copy before
	 * merging it into provinceListall.
	 */
	private List<Province> provinceList = new ArrayList<Province>();
	/**
	 * All rows loaded so far; the adapter is built with this list and is redrawn after the
	 * callback changes it.
	 */
	private List<Province> provinceListall = new ArrayList<Province>();
	
	/**
	 * Gate for refresh and load-more: it is cleared when either one starts a request and set again
	 * on the success, parse-error and network-error paths, so repeated pulls in between send
	 * nothing.
	 */
	private boolean isloading=true;


	/**
	 * Maps an upper-case pinyin initial to the position of the first row with that initial in the
	 * latest page; rebuilt on every successful response.
	 */
	HashMap<String, Integer> alphaIndex;
	/**
	 * Runs parallel to the sorted page: it holds the initial at the first row of each letter group
	 * and null at every other row.
	 */
	String[] strings;

	// Sorts the names in place by the pinyin initial of their first character
	public List<String> init(String[] s)

	{
		List<String> sb = new ArrayList<String>();
		// Exchange sort: for each slot i, any later name with a smaller key is swapped into i, so
		// i ends up with the smallest remaining key; e.g. keys S, A, B become A, S, B and then A,
		// B, S.
		for (int i = 0;i < s.length ; i++ )
		{
			for(int j = i+1;j<s.length ;j++ )
			{
				String str1 = util.getPinYinHeadChar(s[j].substring(0,1));
				String str2 = util.getPinYinHeadChar(s[i]).substring(0,1);
				if (str1.compareTo(str2)<0)
				{
					String temp = s[j];
					s[j] = s[i];
					s[i] = temp;
				}
			}
		}

		// The swaps happen on the caller's array, so that array is left sorted as well as being
		// copied into the returned list.
		for (int i=0;i<s.length ;i++ )
		{
			sb.add(s[i]);
		}

		return sb;
	}




	@Override
    protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		CengMeApplication.setTranslucentStatus(this);
    	setContentView(R.layout.selectprovince);
		GlobalConstant.mList.add(this);

		activity_title_all = (RelativeLayout) findViewById(R.id.activity_title_all);
		title_name = (AutoSizeTextView) activity_title_all.findViewById(R.id.title_name);
		title_name.setText("省份");
		loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
		// Retry starts again from page 1 and drops the rows shown, without checking isloading.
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
		provinceLV = (XListView) findViewById(R.id.reg_province_listview);
		provinceAdaptor = new ProvinceAdaptor(this, provinceListall);

		provinceLV.setAdapter(provinceAdaptor);
		// Both pull gestures reach onRefresh and onLoadMore through the listener registered next.
		provinceLV.setPullLoadEnable(true);
		provinceLV.setPullRefreshEnable(true);
		provinceLV.setXListViewListener(this);
		edtProvince = (EditText) findViewById(R.id.reg_edt_province);
		rlytEmptyList = (RelativeLayout) findViewById(R.id.reg_rlyt_empty);

		provinceLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// While offline, a tap only shows a toast; nothing is stored and the screen stays
				// open.
				if(!CommonUtils.isNetWorkConnected(getApplicationContext())){
					ToastUtils.showToast(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT);
				}else {
					TextView tv = (TextView) view.findViewById(R.id.txv_tab);
					// The choice is written to CardFragment.selectall when that holder exists, and
					// otherwise to WoneyWillActivity.selectall; the stored id is then sent as the
					// provinceId extra.
					Intent intent = new Intent(SelectProvincesWoney.this, SelectCityWoney.class);

					// position is offset by one for the list header
					if (CardFragment.selectall != null) {
						CardFragment.selectall.setProvinceId(provinceAdaptor.getItem(position-1).getProvinceId());
						CardFragment.selectall.setProvinceName(provinceAdaptor.getItem(position-1).getProvinceName());
						intent.putExtra("provinceId", CardFragment.selectall.getProvinceId());
					} else {
						WoneyWillActivity.selectall.setProvinceId(provinceAdaptor.getItem(position-1).getProvinceId());
						WoneyWillActivity.selectall.setProvinceName(provinceAdaptor.getItem(position - 1).getProvinceName());
						intent.putExtra("provinceId", WoneyWillActivity.selectall.getProvinceId());
					}

					// Calling finish() straight after starting the city screen takes this list off
					// the back stack.
					startActivityForResult(intent, 11);
					finish();
				}
			}

		});


		edtProvince.addTextChangedListener(new TextWatcherSupport() {
			@Override
			public void afterTextChanged(Editable s) {
				// Each edit re-filters the adapter with the full text and shows the empty
				// placeholder when no row matches.
				String filterStr = edtProvince.getText().toString();
				provinceAdaptor.filter(filterStr);
				if (provinceAdaptor.getCount() == 0) {
					rlytEmptyList.setVisibility(View.VISIBLE);
				} else {
					rlytEmptyList.setVisibility(View.GONE);
				}
			}
		});
		
		LoadProvincesTask();
	}
	
	
	/**
	 * Requests the page for the current pagenum; all parsing and list updates run in the Volley
	 * callbacks on the main thread.
	 */
	private void LoadProvincesTask() {
        String url = URL_LOAD_PROVINCE+"&pageSize=6&pageNum="+pagenum;


        // Method code 1 is Volley's POST, but the parameters still travel in the URL.
        StringRequest request = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int result = jsonObject.getInt("result_code");
                    // Any other result_code only switches the loading layout to its error view.
                    if (result == 200) {

                        JSONObject data = jsonObject.getJSONObject("data");

                        JSONArray jsonArray = data.getJSONArray("provinces");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject provincejson = jsonArray.getJSONObject(i);

                            Province province = new Province();
                            province.setProvinceId(provincejson.getInt("province_id"));
                            String provinceName = provincejson.getString("province_name");
                            province.setProvinceName(provinceName);
                            provinceList.add(province);
                        }
						// Re-sorts the page: the names are copied into sss and sorted by init, and
						// each sorted name gets back the id of the matching entry in the unsorted
						// copy ssss.
						alphaIndex = new HashMap<String, Integer>();
						String[] sss = new String[provinceList.size()];

						for(int i= 0;i <provinceList.size();i++)
						{
							sss[i] = provinceList.get(i).getProvinceName();
						}
						ArrayList<Province> ssss = new ArrayList<Province>();
						ssss.addAll(provinceList);
						provinceList = new ArrayList<Province>();

						List<String> array = init(sss);
						for (int i=0;i<array.size();i++) {
							Province p = new Province();
							p.setProvinceName(array.get(i));
							for (int j = 0;j<sss.length ; j++ )
							{
								if (ssss.get(j).getProvinceName() == array.get(i)){
									p.setProvinceId(ssss.get(j).getProvinceId());
								}
							}
							provinceList.add(p);
						}



						// A row starts a group when its initial differs from the one before it;
						// initials A, A, B give alphaIndex {A=0, B=2} and strings [A, null, B].
						strings = new String[provinceList.size()];

						for (int i = 0; i < provinceList.size(); i++) {
                            String currentStr = util.getPinYinHeadChar(provinceList.get(i).getProvinceName()).toUpperCase().substring(0, 1);
                            char currentChar = currentStr.charAt(0);
                            String aaaa = currentChar+"";
                            aaaa=aaaa.toUpperCase();

                            // The first row has no previous row, so it compares against an empty
                            // string and always starts a group.
                            String previewStr = (i - 1) >= 0 ? util.getPinYinHeadChar(provinceList.get(i - 1).getProvinceName()).toUpperCase().substring(0, 1) : "";
                            String bbbb = (i - 1) >= 0 ? previewStr.charAt(0)+"" : "";
                            bbbb=bbbb.toUpperCase();
                            if (!bbbb.equals(aaaa)) {
                                alphaIndex.put(aaaa, i);
                                strings[i] = aaaa;
                            }
						}
                        // Page 1 replaces the displayed rows; later pages are appended, and an
                        // empty page adds nothing.
                        if(pagenum==1) {
							provinceListall.clear();
							provinceListall.addAll(provinceList);
						}else {
                            if(pagenum!=1&&provinceList.size()>=1){
								provinceListall.addAll(provinceList);
                            }
                        }
						provinceAdaptor.filter("");//取所有的数据
						provinceAdaptor.notifyDataSetChanged();

						// The placeholder is hidden here once rows exist; this path never shows
						// it.
						if (provinceAdaptor.getCount() > 0) {
							rlytEmptyList.setVisibility(View.GONE);
						}
						loadingLayout.showContent();
                        // onLoad stops both pull indicators; pagenum rises only here, so a failed
                        // request asks for the same page again.
                        onLoad();
                        pagenum++;
                         isloading=true;

                    } else {
                       loadingLayout.showError();
                    }
					
				}catch (JSONException e) {
					// Malformed JSON or a missing key shows the error view and reopens the
					// isloading gate.
					e.printStackTrace();
                    loadingLayout.showError();
                   isloading=true;
				}


            }
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				loadingLayout.showError();
                isloading=true;
			}
		});
        request.setTag("LoadProvincesTaskPost");
        CengMeApplication.getHttpQueue().add(request);

				
	}
	



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 22 from the city screen is handled: the city name and id, with -1 if
		// the id is absent, go back to this screen's caller under code 33.
		if (resultCode == 22) {
			String cityname = data.getStringExtra("cityname");
			int cityid = data.getIntExtra("cityId", -1);
			Log.d("城市名字", "城市名字" + cityname);
			Log.d("城市ID", "城市ID" + cityid);
			Intent intent = new Intent();
			intent.putExtra("cityname",cityname);
			intent.putExtra("cityId",cityid);
			setResult(33, intent);
			finish();
			finish();
		}
	}


	@Override
	public void back(View view) {
		finish();
	}



	@Override
	public void onRefresh() {
		// 这里获取的是java的运行空间
		String str = "最大可得到内存：" + Runtime.getRuntime().maxMemory() / 1024 / 1024 + "M/n";
		Log.d("aaa", "" + str);
		str = str + "目前占用内存：" + Runtime.getRuntime().totalMemory() / 1024 / 1024 + "M/n";
		Log.d("aaa", "" + str);
		str = str + "目前占用内存中空闲部分：" + Runtime.getRuntime().freeMemory() / 1024 / 1024 + "M/n";
		Log.d("aaa", "" + str);


		// Refresh restarts at page 1 and clears the per-page state; provinceListall is replaced
		// once that page arrives, through the pagenum == 1 branch.
		if (isloading) {
			isloading = false;
			pagenum = 1;
			alphaIndex.clear();
			provinceList.clear();
			LoadProvincesTask();
		}
	}

	@Override
	public void onLoadMore() {
		// Loads the page at pagenum; when nothing has been loaded yet, it also sets the list's
		// no-more flag before sending the request.
		if (isloading) {
			isloading = false;
			if (provinceListall.isEmpty()){
				provinceListall.clear();
				alphaIndex.clear();
				provinceList.clear();
				provinceLV.setNomore(true);
			}
			// The previous page is cleared so that the callback parses only the new page into
			// provinceList.
			provinceList.clear();
			LoadProvincesTask();
		}
	}

	/**
	 * Ends both pull animations and stamps the header with the current local time in yyyy-MM-dd
	 * HH:mm:ss form.
	 */
	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		provinceLV.stopRefresh();
		provinceLV.stopLoadMore();
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sDateFormat.format(new Date());
		provinceLV.setRefreshTime(date);
	}




}
