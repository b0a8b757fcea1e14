package com.norvivex.cengme.operation;

import com.android.volley.Response;

/**
 * 定义公共错误处理
 * 
 */
public abstract class BaseResponseErrorListener implements Response.ErrorListener {
}
