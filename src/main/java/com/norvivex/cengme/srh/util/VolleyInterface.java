/*
 * Adapts two abstract callbacks into Volley listener objects: each call to successListener or
 * failListener builds a new listener that forwards the response string or the VolleyError to
 * onMySuccess or onMyError on this instance.
 */
package com.norvivex.cengme.srh.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norvivex.cengme.operation.BaseResponseErrorListener;
import com.norvivex.cengme.operation.BaseStringResponseListener;

/**
 * VolleyRequest 的回调: 子类实现 onMySuccess / onMyError
 */
public abstract class VolleyInterface {

	public abstract void onMySuccess(String result);

	public abstract void onMyError(VolleyError error);

	public Response.Listener<String> successListener() {
		return new BaseStringResponseListener() {
			@Override
			public void onResponse(String response) {
				onMySuccess(response);
			}
		};
	}

	public Response.ErrorListener failListener() {
		return new BaseResponseErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onMyError(error);
			}
		};
	}
}
