/*
 * Builds and enqueues HTTP requests against one API host: paged list queries as GET string
 * requests and inserts as POST JSON requests. Each method assembles a URL, and for POSTs a body
 * map, then adds a request built by BaseOperation to the shared queue, so results arrive only
 * through the listeners passed in. Most methods read the signed-in user from the shared store
 * under "cengmeetuserinfo" to get the access token, while the comment list and own-posts methods
 * take the token as a parameter. List queries fix pageSize at 10 and take the page number from the
 * caller.
 */
package com.norvivex.cengme.operation;

import android.util.Log;

import com.android.volley.Response;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.CengMeUser;
import com.norvivex.cengme.utils.CenMeSharedStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WoneyWillOperation extends BaseOperation {
	/**
	 * Reloaded from the shared store at the start of each method that uses it, so it holds the
	 * most recently read user.
	 */
	private CengMeUser user;

	/**
	 * 我要请客页面 listview数据
	 * 
	 * @param listner
	 * @param errorListener
	 */

	public void asyncWoneyWillListview(String stchool_statue, int pageNum,
			BaseStringResponseListener listner, BaseResponseErrorListener errorListener) {
		// If this returns null, the next line's getAccessToken call throws NullPointerException.
		user = (CengMeUser) CenMeSharedStore.getObject(CengMeApplication.getInstance(), "cengmeetuserinfo");
		String url = "http://www.service-host.example:8004/cb-api2.aspx?act=usrmgr.GetTreatInfoByShcoolID&pageSize=10&access_token="
				+ user.getAccessToken() + "&updown=1&numEqualKeys=status,SchoolID&numEqualVaule=1,%s&pageNum=%d";
		// The token is concatenated before formatting, then %s and %d are filled: stchool_statue
		// "5" and pageNum 2 give numEqualVaule=1,5&pageNum=2.
		url = String.format(url, stchool_statue,pageNum);
		Log.d("abc", "密会路径1" + maskToken(url));
		// Only the GET is queued here, and the listener gets the raw response string.
		getQueue().add(getStringRequest(url, listner, errorListener));
	}

	/**
	 * 我要请客 发布
	 * 
	 * @param responseListener
	 * @param errorListener
	 */

	public void asyncPostRelease(String backupString1, String TreatMessage, String GuestID, String ObjecType, String Address, String TreatType, String SchoolID, String Meno,
			String DinnerTime, Response.Listener<JSONObject> responseListener, BaseResponseErrorListener errorListener) {
		user = (CengMeUser) CenMeSharedStore.getObject(CengMeApplication.getInstance(), "cengmeetuserinfo");
		String url = "http://www.service-host.example:8004/cb-api.aspx?act=usrmgr.Insert.TreatInfo&access_token=" + user.getAccessToken();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("backupString1", backupString1); // 备份字符1
		map.put("TreatMessage", TreatMessage); // 内容
		map.put("GuestID", GuestID);
		map.put("ObjecType", ObjecType);
		map.put("Address", Address);
		map.put("TreatType", TreatType);
		map.put("SchoolID", SchoolID);
		map.put("Meno", Meno);
		map.put("DinnerTime", DinnerTime);
		// Status, counters and MaxNum are sent as strings, so they appear quoted in the JSON body.
		map.put("status", "1");
		// DinnerTime is reused for all four time fields from here on.
		map.put("Addtime", DinnerTime);
		map.put("BeginTime", DinnerTime);
		map.put("UpdateTime", DinnerTime);
		map.put("EndTime", DinnerTime);
		map.put("MaxNum", "1000");
		map.put("NowNum", "0");
		map.put("LookTimes", "0");
		map.put("PraiseTimes", "0");
		map.put("StepTime", "0");
		map.put("status", "1");
		getQueue().add(postJsonRequest(url, responseListener, errorListener, map));
	}

	/**
	 * 邀请详情 报名人信息列表
	 * 
	 * */
	public void asyncDetailApplyInfo(int invitation_id, int pagNum, BaseStringResponseListener listner, BaseResponseErrorListener errorListener) {
		user = (CengMeUser) CenMeSharedStore.getObject(CengMeApplication.getInstance(), "cengmeetuserinfo");
		String url = "http://www.service-host.example:8004/cb-api2.aspx?act=usrmgr.getTheregistrationmanagement&updown=1&pageSize=10&access_token=" + user.getAccessToken()
				+ "&numEqualKeys=TreatID&numEqualVaule=%d&pageNum=%d";
		Log.d("aaa", "报名人信息： " + maskToken(url));
		// invitation_id 12 and pagNum 3 fill the two %d slots as numEqualVaule=12&pageNum=3.
		url = String.format(url, invitation_id, pagNum);
		Log.d("abc", "我是报名的人的信息接口" + maskToken(url));
		getQueue().add(getStringRequest(url, listner, errorListener));
	}

	/**
	 * 邀请详情 申请请客
	 * */
	public void asyncDetailApply(int InitiatedGuestID, int AccessGuestID, int TreatID, String AddTime, String EndTime,
			String Meno, Response.Listener<JSONObject> responseListener, BaseResponseErrorListener errorListener) {
		user = (CengMeUser) CenMeSharedStore.getObject(CengMeApplication.getInstance(), "cengmeetuserinfo");
		String url = "http://www.service-host.example:8004/cb-api.aspx?act=usrmgr.Insert.RegistrationInfo&access_token=" + user.getAccessToken();
		Log.d("aaa", "这是请吃饭 ： " + maskToken(url));
		Map<String, Object> map = new HashMap<String, Object>();
		// The int arguments and the literal zeros are boxed as Integers, so they go out as JSON
		// numbers, unlike the string fields.
		map.put("InitiatedGuestID", InitiatedGuestID);
		map.put("AccessGuestID", AccessGuestID);
		map.put("status", 0);
		map.put("TreatID", TreatID);// 主题id
		map.put("AddTime", AddTime);
		map.put("EndTime", EndTime);
		map.put("Meno", Meno);
		map.put("Status1", 0);

		getQueue().add(postJsonRequest(url, responseListener, errorListener, map));
	}

	/**
	 * 邀请详情 评论信息列表
	 * */

	public void asyncDetaiComment(String access_token, int TreatID, int pageNum, BaseStringResponseListener listner,
			BaseResponseErrorListener errorListener) {
		// Built by concatenation with the caller's token, so TreatID 7 and pageNum 1 end the URL
		// with numEqualVaule=7&pageNum=1.
		String url = "http://www.service-host.example:8004/cb-api2.aspx?act=usrmgr.GetTreatCommentInfoByTreatID&pageSize=10&num=2&access_token="
				+ access_token + "&numEqualKeys=TreatID&numEqualVaule=" + TreatID + "&pageNum=" + pageNum;
		Log.d("abc", "评论信息接口" + maskToken(url));
		Log.d("aaa", "评论信息: " + maskToken(url));
		getQueue().add(getStringRequest(url, listner, errorListener));
	}

	/**
	 * 邀请详情 发表评论接口 参数 TreatID 当前对象项编号 TreatCommentMessage 《《評論內容》》，附带选人
	 * GuestID 评论者用户ID NickName 评论者昵称
	 * */

	public void asyncDetaiSendComment(String TreatCommentMessage, int GuestID, int TreatID, String AddTime, int ParentID,
			String NickName, Response.Listener<JSONObject> responseListener, BaseResponseErrorListener errorListener) {
		user = (CengMeUser) CenMeSharedStore.getObject(CengMeApplication.getInstance(), "cengmeetuserinfo");
		String url = "http://www.service-host.example:8004/cb-api.aspx?act=usrmgr.Insert.TreatCommnetInfo&access_token=" + user.getAccessToken();
		Map<String, Object> map = new HashMap<String, Object>();
		// GuestID, TreatID and ParentID go out as JSON numbers, while the message, time and
		// nickname go out as strings.
		map.put("TreatCommentMessage", TreatCommentMessage);
		map.put("GuestID", GuestID);
		map.put("TreatID", TreatID);
		map.put("AddTime", AddTime);
		map.put("ParentID", ParentID);
		map.put("NickName", NickName);

		getQueue().add(postJsonRequest(url, responseListener, errorListener, map));
	}

	/**
	 * 我的发布
	 * 
	 * @param listner
	 * @param errorListener
	 */

	public void asyncMyRelease(String access_token, int GuestID, int pagenum,
			BaseStringResponseListener listner, BaseResponseErrorListener errorListener) {
		String url = "http://www.service-host.example:8004/cb-api.aspx?act=usrmgr.GetAllForSearch.TreatInfo&isdesc=desc"
				+ "&access_token=%s" + "&pageSize=10&updown=1&numEqualKeys=GuestID&numEqualVaule=%d&pageNum=%d";
		// Unlike the listing query, the token goes in through %s, so access_token "t", GuestID 4
		// and pagenum 1 give access_token=t and end with numEqualVaule=4&pageNum=1.
		url = String.format(url, access_token, GuestID, pagenum);
		Log.d("abc", "我的帖子路劲" + maskToken(url));
		getQueue().add(getStringRequest(url, listner, errorListener));
	}

}
