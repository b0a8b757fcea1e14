/*
 * Base for request helpers that build Volley requests and send them through one lazily created,
 * process-wide queue. Subclasses call a builder (GET string, POST form string or POST JSON), then
 * pass the result to getQueue().add, since the builders never enqueue. The POST builders log their
 * URL through maskToken so the access_token value is hidden.
 */
package com.norvivex.cengme.operation;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.norvivex.cengme.cengmeapp.CengMeApplication;

import java.util.Map;

import org.json.JSONObject;

public class BaseOperation {

	/**
	 * Uses the runtime class, so subclass logs carry the subclass's simple name.
	 */
	private final String TAG = getClass().getSimpleName();

	private static RequestQueue sRequestQueue;

	/**
	 * 日志输出前隐藏url中的access_token
	 * 
	 * @param url
	 * @return
	 */
	protected static String maskToken(String url) {
		if (url == null) {
			return null;
		}
		// Replaces everything after access_token= up to the next & with ***, e.g.
		// "a?access_token=xyz&p=1" becomes "a?access_token=***&p=1".
		return url.replaceAll("access_token=[^&]*", "access_token=***");
	}

	/**
	 * 创建请求队列
	 * 
	 * @return
	 */
	protected RequestQueue getQueue() {
		// Locking the class makes the null check and creation atomic, so concurrent first calls
		// still build only one queue shared by all instances.
		synchronized (BaseOperation.class) {
			if (sRequestQueue == null) {
				sRequestQueue = Volley.newRequestQueue(CengMeApplication
						.getInstance());
			}
			return sRequestQueue;
		}
	}

	/**
	 * 创建GetStringRequest
	 * 
	 * @param url
	 * @param listner
	 * @param errorListener
	 * @return
	 */
	protected StringRequest getStringRequest(String url,
			BaseStringResponseListener listner,
			BaseResponseErrorListener errorListener) {
		// Volley's three-argument StringRequest constructor issues a GET, and nothing is logged
		// here.
		StringRequest stringRequest = new StringRequest(url, listner,
				errorListener);
		return stringRequest;
	}

	/**
	 * 创建postStringRequest
	 * 
	 * @param url
	 * @param responseListener
	 * @param errorListener
	 * @return
	 */
	protected StringRequest postStringRequest(String url,
			BaseStringResponseListener responseListener,
			BaseResponseErrorListener errorListener,
			final Map<String, String> map) {
		Log.i(TAG, maskToken(url));
		StringRequest stringRequest = new StringRequest(Method.POST, url,
				responseListener, errorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley form-encodes these pairs into the POST body.
				return map;
			}
		};
		return stringRequest;
	}

	/**
	 * 创建postJsonRequest
	 * 
	 * @param url
	 * @param responseListener
	 * @param errorListener
	 * @param map
	 * @return
	 */
	protected JsonRequest postJsonRequest(String url,
			Response.Listener<JSONObject> responseListener,
			BaseResponseErrorListener errorListener, Map<String, Object> map) {
		Log.i(TAG, maskToken(url));
		// Values keep their types in the JSON body: an Integer becomes a number, a String stays
		// quoted.
		JSONObject jsonObject =new JSONObject(map);
		JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(
				Request.Method.POST, url, jsonObject, responseListener,
				errorListener);
		return jsonRequest;
	}
}
