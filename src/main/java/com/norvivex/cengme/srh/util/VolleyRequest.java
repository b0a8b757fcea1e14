/*
 * Static helpers that send GET or form POST string requests through the app-wide Volley queue,
 * passing results to the listeners supplied by the given VolleyInterface. Each call first cancels
 * queued requests with the same tag, so only the newest request per tag stays pending. The request
 * is also stored in the shared static stringRequest field, which every call overwrites.
 */
package com.norvivex.cengme.srh.util;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.norvivex.cengme.cengmeapp.CengMeApplication;

import java.util.Map;

/**
 * 网络请求方法
 *
 */
public class VolleyRequest {
    public static Context context;
    public static StringRequest stringRequest;

    /**
     * Get请求
     */
    public static void RequestGet(Context context,String url,String tag,VolleyInterface vif){

        CengMeApplication.getHttpQueue().cancelAll(tag);
        stringRequest=new StringRequest(Request.Method.GET,url, vif.successListener(), vif.failListener());
        stringRequest.setTag(tag);
        CengMeApplication.getHttpQueue().add(stringRequest);

    }
    /**
     * Post请求
     */
    public static void RequestPost(Context context,String url,String tag,
                                   final Map<String, String> params,VolleyInterface vif){

        CengMeApplication.getHttpQueue().cancelAll(tag);
        // Volley encodes the map returned by getParams as the form body of the POST.
        stringRequest=new StringRequest(Request.Method.POST,url, vif.successListener(), vif.failListener()){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        stringRequest.setTag(tag);
        CengMeApplication.getHttpQueue().add(stringRequest);

    }
}
