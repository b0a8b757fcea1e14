/*
 * Presenter whose public methods each send one request through the factory's woney-will operation,
 * with an anonymous listener that parses the reply with Gson and branches on result_code 200.
 * Lists are handed on by posting an event on the shared bus with the page and the caller's
 * isRefresh flag. Status text goes to the view through OnSucceed, OnFail or OnSendSucceed. The
 * view is held only in a WeakReference, and the presenter registers on the bus when it is built,
 * so onDestory must be called to end loading, drop the view and unregister.
 */
package com.norvivex.cengme.presenter;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.norvivex.cengme.bus.BusProviderd;
import com.norvivex.cengme.bus.event.OnApplySucceed;
import com.norvivex.cengme.bus.event.OnGetDetailsApply;
import com.norvivex.cengme.bus.event.OnGetRefresh;
import com.norvivex.cengme.bus.event.OnGetWoneyWill;
import com.norvivex.cengme.bus.event.OnGetWoneyWillHuiFu;
import com.norvivex.cengme.bus.event.OnGetWoneyWillMyRelease;
import com.norvivex.cengme.cengmeapp.AppServiceFactory;
import com.norvivex.cengme.cengmeapp.CengMeApplication;
import com.norvivex.cengme.entity.TreatInfo;
import com.norvivex.cengme.iview.IWoneyWillView;
import com.norvivex.cengme.operation.BaseResponseErrorListener;
import com.norvivex.cengme.operation.BaseStringResponseListener;
import com.norvivex.cengme.result.BaseResult;
import com.norvivex.cengme.result.details.DetailsApplyResult1;
import com.norvivex.cengme.result.details.DetailsApplyResult3;
import com.norvivex.cengme.result.woneywillresult.WoneyWillHuiFuResult;
import com.norvivex.cengme.result.woneywillresult.WoneyWillHuiFuResult3;
import com.norvivex.cengme.result.woneywillresult.WoneyWillMyReleaseResult;
import com.norvivex.cengme.result.woneywillresult.WoneyWillResult;
import com.norvivex.cengme.result.woneywillresult.WoneyWillResult3;
import com.norvivex.cengme.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class WoneyWillPresent extends BasePresenter {
    /**
     * Weak, so a pending network callback does not keep a finished view alive; callbacks that test
     * get() for null skip the view once it is collected or cleared by onDestory.
     */
    private WeakReference<IWoneyWillView> reference;

    public WoneyWillPresent(IWoneyWillView iWoneyWillView) {
        super();
        reference = new WeakReference<IWoneyWillView>(iWoneyWillView);
        // Paired with the unregister in onDestory; until that runs, this presenter keeps receiving
        // bus events.
        BusProviderd.getInstacne().register(this);
    }


    /**
     * Fetches one page of listings filtered by stchool_statue; isRefresh is passed through
     * unchanged in the OnGetWoneyWill event.
     */
    public void asyncWoneyWill(final String stchool_statue, int pageNum, final boolean isRefresh) {
        AppServiceFactory.getFactory().getWoneyWillOperation().asyncWoneyWillListview(stchool_statue, pageNum, new BaseStringResponseListener() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                WoneyWillResult result = gson.fromJson(response, WoneyWillResult.class);

                // Only code 200 counts as success; any other code reports result_desc to the view
                // and posts no event.
                if (result.result_code == 200) {

                    List<WoneyWillResult3> treatInfos = result.data.TreatInfo;
                    // The event is posted before the view is told of success, so list subscribers
                    // get the data first.
                    BusProviderd.getInstacne().post(new OnGetWoneyWill(treatInfos, isRefresh));


                    // The "" + concatenation turns a null description into the text "null" instead
                    // of passing null on.
                    if (reference.get() != null) reference.get().OnSucceed("" + result.result_desc);
                } else {
                    if (reference.get() != null) reference.get().OnFail("" + result.result_desc);
                }


            }
        }, new BaseResponseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures get a fixed server-busy message rather than details from the
                // VolleyError.
                if (reference.get() != null) reference.get().OnFail("服务器繁忙请稍后");
            }
        });


    }


    /**
     * Posts a new listing as a JSON request; the app-wide dialog is dismissed on every outcome,
     * and a network error shows a toast with duration 3000 through the application instance
     * instead of calling the view.
     */
    public void asyncPostRelease(String backgroundimage, String TreatMessage, String GuestID, String ObjecType, String Address, String TreatType, String SchoolID, String Meno, String DinnerTime) {

        AppServiceFactory.getFactory().getWoneyWillOperation().asyncPostRelease(backgroundimage, TreatMessage, GuestID, ObjecType, Address, TreatType, SchoolID, Meno, DinnerTime, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Gson gson = new Gson();
                BaseResult result = gson.fromJson(response.toString(), BaseResult.class);
                if (result.result_code == 200) {
                    CengMeApplication.dialogdismiss();
                    reference.get().OnSucceed("" + result.result_desc);
                } else {
                    CengMeApplication.dialogdismiss();
                    reference.get().OnFail("" + result.result_desc);
                }
            }
        }, new BaseResponseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CengMeApplication.dialogdismiss();
                ToastUtils.showToast(CengMeApplication.getInstance(), "服务器繁忙请稍后", 3000);

            }
        });
    }


    /**
     * Loads one page of applicants for invitation_id and posts them, with isRefresh, in
     * OnGetDetailsApply.
     */
    public void asyncDetailsGetApply(int invitation_id, int pagNum, final boolean isRefresh) {


        AppServiceFactory.getFactory().getWoneyWillOperation().asyncDetailApplyInfo(invitation_id, pagNum, new BaseStringResponseListener() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                DetailsApplyResult1 result = gson.fromJson(response, DetailsApplyResult1.class);
                Log.d("aaa", response);


                if (result.result_code == 200) {
                    List<DetailsApplyResult3> list = result.data.RegistrationerInfos;
                    BusProviderd.getInstacne().post(new OnGetDetailsApply(list, isRefresh));

                    // A fetch_size of 0 still posts the list but replaces the server description
                    // with a no-more-data message, as when paging past the last page.
                    if (result.data.fetch_size == 0) {
                        if (reference.get() != null) reference.get().OnSucceed("没数据了");
                    } else {
                        if (reference.get() != null) reference.get().OnSucceed("" + result.result_desc);
                    }
                } else {

                    if (reference.get() != null) reference.get().OnFail("" + result.result_desc);
                }


            }
        }, new BaseResponseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (reference.get() != null) reference.get().OnFail("服务器繁忙请稍后");
            }
        });
    }

    /**
     * Submits an application; on code 200 the dialog is dismissed and the view is told before
     * OnApplySucceed is posted for other subscribers.
     */
    public void asyncApply(int InitiatedGuestID, int AccessGuestID, int TreatID, String AddTime, String EndTime, String Meno) {
        AppServiceFactory.getFactory().getWoneyWillOperation().asyncDetailApply(InitiatedGuestID, AccessGuestID, TreatID, AddTime, EndTime, Meno, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Gson gson = new Gson();
                BaseResult result = gson.fromJson(response.toString(), BaseResult.class);
                if (result.result_code == 200) {
                    CengMeApplication.dialogdismiss();

                    if (reference.get() != null) reference.get().OnSucceed("" + result.result_desc);
                    BusProviderd.getInstacne().post(new OnApplySucceed());
                } else {
                    if (reference.get() != null) reference.get().OnFail("" + result.result_desc);
                }
            }
        }, new BaseResponseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (reference.get() != null) reference.get().OnFail("服务器繁忙请稍后");
            }
        });

    }

    /**
     * 获取评论接口
     *
     * @param access_token
     * @param TreatID
     * @param pageNum
     * @param isRefresh    是否刷新
     */

    public void asyncComment(String access_token, int TreatID, int pageNum, final boolean isRefresh) {
        // Loads one page of comments for TreatID and posts them in OnGetWoneyWillHuiFu with
        // isRefresh, before the view gets OnSucceed.
        AppServiceFactory.getFactory().getWoneyWillOperation().asyncDetaiComment(access_token, TreatID, pageNum, new BaseStringResponseListener() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                WoneyWillHuiFuResult result = gson.fromJson(response.toString(), WoneyWillHuiFuResult.class);
                if (result.result_code == 200) {


                    Log.d("aaa", "" + result.result_desc);

                    List<WoneyWillHuiFuResult3> TreadCommnetInfo = result.data.TreatCommnetInfo;
                    BusProviderd.getInstacne().post(new OnGetWoneyWillHuiFu(TreadCommnetInfo, isRefresh));

                    if (reference.get() != null) reference.get().OnSucceed("" + result.result_desc);
                } else {
                    if (reference.get() != null) reference.get().OnFail("" + result.result_desc);
                }
            }
        }, new BaseResponseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (reference.get() != null) reference.get().OnFail("服务器繁忙请稍后");
            }
        });
    }


    /**
     * 发送评论
     *
     * @param TreatCommentMessage
     * @param GuestID
     * @param TreatID
     * @param AddTime
     * @param ParentID
     * @param NickName
     */

    public void asyncSendComment(String TreatCommentMessage, int GuestID, int TreatID, String AddTime, int ParentID, String NickName) {
        // Success goes to OnSendSucceed rather than OnSucceed, so the view can handle a sent
        // comment apart from a loaded page; failures still use OnFail.
        AppServiceFactory.getFactory().getWoneyWillOperation().asyncDetaiSendComment(TreatCommentMessage, GuestID, TreatID, AddTime, ParentID, NickName, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Gson gson = new Gson();
                BaseResult result = gson.fromJson(response.toString(), BaseResult.class);
                if (result.result_code == 200) {
                    if (reference.get() != null) reference.get().OnSendSucceed("" + result.result_desc);
                    Log.d("aaa", result.result_desc + "评论返回");
                    // OnGetRefresh carries no data; it only signals subscribers after the server
                    // accepts a comment.
                    BusProviderd.getInstacne().post(new OnGetRefresh());

                } else {
                    if (reference.get() != null) reference.get().OnFail("" + result.result_desc);
                }
            }
        }, new BaseResponseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (reference.get() != null) reference.get().OnFail("服务器繁忙请稍后");

            }
        });
    }

    /**
     * 我的邀约列表
     *
     * @param access_token
     * @param GuestID
     * @param isRefresh    是否刷新
     * @param pagenum
     */

    public void asyncMyInvitation(String access_token, int GuestID, final boolean isRefresh, int pagenum) {
        // Follows the same parse, post, then notify order as the other list loaders, but the
        // entries are TreatInfo entities carried in OnGetWoneyWillMyRelease.
        AppServiceFactory.getFactory().getWoneyWillOperation().asyncMyRelease(access_token, GuestID, pagenum, new BaseStringResponseListener() {
            @Override
            public void onResponse(String response) {
                Log.d("abc", "我的帖子信息" + response);

                Gson gson = new Gson();
                WoneyWillMyReleaseResult result = gson.fromJson(response, WoneyWillMyReleaseResult.class);
                if (result.result_code == 200) {
                    List<TreatInfo> treatInfos = result.data.TreatInfo;
                    BusProviderd.getInstacne().post(new OnGetWoneyWillMyRelease(treatInfos, isRefresh));

                    reference.get().OnSucceed("" + result.result_desc);
                } else {
                    reference.get().OnFail("" + result.result_desc);
                }


            }
        }, new BaseResponseErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });


    }

    /**
     * Pause and resume do no work; the weak view and the bus registration last until onDestory.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestory() {
        // Clearing first ends the view's loading state through onLoaded; unregistering then stops
        // bus delivery to this presenter.
        clearRefrence(reference);
        BusProviderd.getInstacne().unregister(this);
    }
}
