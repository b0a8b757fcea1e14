/*
 * Shows a fixed list of five education levels in a pull-to-refresh list. When a row is tapped
 * while the network is up, it stores the chosen label on SecondRegister.selectall and opens
 * ConfirmTheInformation. onCreate finds the views through inint, wires the click and filter
 * listeners, then calls LoadCityTask, which builds the list from a hard-coded array. Refresh,
 * load-more and the retry button all end in LoadCityTask, which closes the pull indicators through
 * onLoad. isloading keeps a second pull from starting while one is still being handled.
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

import com.norvivex.cengme.R;
import com.norvivex.cengme.adapter.CityAdaptor2;
import com.norvivex.cengme.adaptutill.AutoSizeTextView;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.City;
import com.norvivex.cengme.utils.CommonUtils;
import com.norvivex.cengme.utils.GlobalConstant;
import com.norvivex.cengme.utils.LoadingLayout;
import com.norvivex.cengme.utils.TextWatcherSupport;
import com.norvivex.cengme.utils.ToastUtils;
import com.norvivex.cengme.utils.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 选择学历界面
 */
public class SelectRecordOfFormalSchooling extends BaseActivity implements XListView.IXListViewListener {
    private static final String URL_LOAD_CITY = "http://203.0.113.1:8004/cb-api.aspx?act=usrmgr.loadCitiesByProvince&provinceId=";// 根据省份ID查询城市列表URL
    private LoadingLayout loadingLayout;
    private TextView textview;
    private XListView cityLV = null; // 学历列表
    private EditText edtCity = null;
    private RelativeLayout rlytEmptyList = null;
    private CityAdaptor2 cityAdaptor = null;
    private Integer provinceId = null;
    /**
     * Starts at 1 and is bumped by each LoadCityTask call; only the value 1 makes LoadCityTask
     * attach its new adapter to the list.
     */
    private int pagenum = 1;
    private List<City> cityList = new ArrayList<City>();
    /**
     * Gate for pull actions: onRefresh and onLoadMore act only while it is true and clear it on
     * entry, and LoadCityTask sets it back to true at its end.
     */
    private boolean isloading = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CengMeApplication.setTranslucentStatus(this);
        GlobalConstant.mList.add(this);
        setContentView(R.layout.selectcity);
        textview=(TextView)findViewById(R.id.textview);
        textview.setText("请选择你的学历");
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.activity_title_all);
        AutoSizeTextView title_name = (AutoSizeTextView) rl.findViewById(R.id.title_name);
        title_name.setText("学历");

        // Must run before the listeners below, because it assigns cityLV and loadingLayout, which
        // the click handler and LoadCityTask use.
        inint();
        edtCity = (EditText) findViewById(R.id.reg_edt_city);
        edtCity.setVisibility(View.GONE);
        rlytEmptyList = (RelativeLayout) findViewById(R.id.reg_rlyt_empty);
        // Defaults to 0 when the starting Intent carries no provinceId; here the value is only
        // logged.
        provinceId = getIntent().getIntExtra("provinceId", 0);
        Log.v("cenbar", "loading cities by provinceId:" + provinceId);

        cityLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // A selection is taken only while a network connection is available; otherwise a
                // toast is shown and nothing is stored.
                if (!CommonUtils.isNetWorkConnected(getApplicationContext())) {
                    ToastUtils.showToast(getApplicationContext(), "当前网络不可用", Toast.LENGTH_SHORT);
                } else {
                    Intent intent = new Intent();
                    // The click position runs one ahead of the adapter index: position 1 reads
                    // item 0, 大学本科. The label is kept on the static SecondRegister.selectall
                    // object before the next screen opens.
                    SecondRegister.selectall.setRecordOfFormalSchooling(cityAdaptor.getItem(position-1).getCityName());
                    intent.setClass(SelectRecordOfFormalSchooling.this, ConfirmTheInformation.class);
                    startActivity(intent);
                }
            }
        });

        edtCity.addTextChangedListener(new TextWatcherSupport() {
            @Override
            public void afterTextChanged(Editable et) {
                String filterStr = edtCity.getText().toString();
                // Filters the adapter by the typed text, then shows the empty-list placeholder
                // when no item is left.
                cityAdaptor.filter(filterStr);
                if (cityAdaptor.getCount() == 0) {
                    rlytEmptyList.setVisibility(View.VISIBLE);
                } else {
                    rlytEmptyList.setVisibility(View.GONE);
                }
            }
        });

        LoadCityTask();
    }

    /**
     * @Title: LoadCityTask
     * @Description: 加载学历列表数据
     */
    private void LoadCityTask() {
        // The levels are fixed in code, so every load yields the same five items in this order.
        String s[]={"大学本科","硕士研究生","博士","大学专科","中专"};
        // A fresh list replaces cityList, so the clear() calls made before this method only empty
        // the previous list object.
        cityList = new ArrayList<>();
        for(int i=0;i<s.length;i++){
            City c =new City();
            c.setCityName(s[i]);
            cityList.add(c);
        }
        // A new adapter is built on every call but attached only when pagenum is 1; after a
        // load-more (pagenum 2 or more) the list keeps the earlier adapter, which holds the same
        // five items.
        cityAdaptor = new CityAdaptor2(SelectRecordOfFormalSchooling.this, cityList);
        if (pagenum == 1) {
            cityLV.setAdapter(cityAdaptor);
        }
        cityAdaptor.notifyDataSetChanged();
        loadingLayout.showContent();
        // Stops the pull indicators and stamps the refresh time before the page counter advances
        // and the gate reopens.
        onLoad();
        pagenum++;
        isloading = true;
    }

    public void inint() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingLayout.showLoading();
                // Retry restarts from page 1 so LoadCityTask attaches its adapter again.
                pagenum = 1;
                cityList.clear();
                LoadCityTask();
            }
        });
        cityLV = (XListView) findViewById(R.id.reg_city_listview);
        loadingLayout.showLoading();
        // Replaced by the adapter LoadCityTask builds; the loading view stays up until
        // LoadCityTask calls showContent.
        cityAdaptor = new CityAdaptor2(SelectRecordOfFormalSchooling.this, cityList);
        cityLV.setIsvisible(false);
        cityLV.setPullLoadEnable(true);
        cityLV.setPullRefreshEnable(true);
        cityLV.setXListViewListener(this);
    }

    /**
     * 刷新加载
     */
    @Override
    public void onRefresh() {
        if (isloading) {
            isloading = false;
            // Resetting pagenum to 1 makes LoadCityTask attach its freshly built adapter.
            pagenum = 1;
            cityList.clear();
            LoadCityTask();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        if (isloading) {
            isloading = false;
            // Unlike onRefresh, pagenum is left as it is, so the adapter built by this load is not
            // attached.
            cityList.clear();
            LoadCityTask();
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void onLoad() {
        cityLV.stopRefresh();
        cityLV.stopLoadMore();
        // Formats the current local time with the yyyy-MM-dd HH:mm:ss pattern as the list's
        // last-refresh label.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new Date());
        cityLV.setRefreshTime(date);
    }

    @Override
    public void back(View view) {
        finish();
    }

}
