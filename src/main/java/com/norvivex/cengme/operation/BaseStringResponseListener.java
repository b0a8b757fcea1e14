package com.norvivex.cengme.operation;

import com.android.volley.Response;

/**
 * 异步操作基类
 * 
 */
public abstract class BaseStringResponseListener implements
		Response.Listener<String> {

}
