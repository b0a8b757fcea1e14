// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask: no payment is ever made; pay() answers "user cancelled" (6001).
package com.alipay.sdk.app;

import android.app.Activity;

/** 支付宝支付：这里不会真的付款 */
public class PayTask {

	private static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

	private static volatile String resultForTest;

	public PayTask(Activity activity) {
	}

	/** 发起支付，返回 "resultStatus={...};memo={...};result={...}"；总是未支付（6001），除非测试设置了结果 */
	public String pay(String orderInfo) {
		String result = resultForTest;
		return result != null ? result : CANCELLED;
	}

	/** 仅供测试：让 pay() 返回给定的结果串；传 null 恢复为未支付 */
	public static void setResultForTest(String result) {
		resultForTest = result;
	}
}
