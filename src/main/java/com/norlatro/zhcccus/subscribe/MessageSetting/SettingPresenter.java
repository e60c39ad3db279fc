/*
 * Sends the two subscription settings requests for one account id and reports each outcome back to
 * a SettingView. setOpenInfo switches message receipt on or off and changeInfoState switches
 * reminders. Both parse the id with StringToInt and enqueue an asynchronous call on the shared
 * Retrofit service. The view is called only when a body arrives or the call fails, and it gets the
 * requested value back so it knows which state was confirmed.
 */
package com.norlatro.zhcccus.subscribe.MessageSetting;

import android.content.Context;
import android.util.Log;

import com.norlatro.zhcccus.subscribe.Bean.DetailsSetBean;
import com.norlatro.zhcccus.subscribe.MyHttpRetrifit;
import com.norlatro.zhcccus.subscribe.subscribeInterface;

import retrofit2.Response;

/**
 * {desp:开启新消息提醒，关闭新消息提醒，消息不免打扰，消息免打扰} 相关的操作
 */

public class SettingPresenter {

    /**
     * Receiver of every result from both requests.
     */
    private SettingView settingView;
    private Context context;

    private static final String TAG = "SettingPresenter";

    public SettingPresenter(Context context, SettingView settingView) {
        this.context = context;
        this.settingView = settingView;
    }


    /**
     * 请求打开或者关闭订阅消息
     * @param mpId
     * @param access_token
     */
    public void setOpenInfo(String mpId, int isReceive, int isPack, String access_token) {
        Log.e(TAG, "setOpenInfo: access_token " + (access_token == null ? "null" : "***"));
        subscribeInterface subscribe = (subscribeInterface) MyHttpRetrifit.getInstance();
        // An id that is not a number is sent as 0; see StringToInt.
        retrofit2.Call<DetailsSetBean> call = subscribe.isReceive(StringToInt(mpId), isReceive, isPack,access_token);
        call.enqueue(new retrofit2.Callback<DetailsSetBean>() {
            @Override
            public void onResponse(retrofit2.Call<DetailsSetBean> call, Response<DetailsSetBean> response) {
                // A response with no body, such as a non-2xx reply, reaches neither view branch,
                // so the view is not told.
                if (response.body() != null) {
                    Log.e(TAG, "onResponse: 请求打开或者关闭订阅消息成功！");
                    //打开订阅成功
                    if (response.body().getResultCode() == 1) {
                        settingView.open(true, "", isReceive);
                    } else {
                        settingView.open(false, "", isReceive);
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<DetailsSetBean> call, Throwable t) {
                Log.e(TAG, "onResponse: 请求打开或者关闭订阅消息成功！ t："+t.getMessage());
                // On a network failure the value passed is 0, but state is false, so
                // SettingSubscribeActivity.open changes nothing from it.
                settingView.open(false, "", 0);
            }
        });
    }


    /**
     * 修改消息状态
     * @param mpId
     * @param isExemption
     * @param token
     */
    public void changeInfoState(String mpId, int isExemption, String token) {
        subscribeInterface subscribe = (subscribeInterface) MyHttpRetrifit.getInstance();
        // isExemption is 0 for reminders on and 1 for reminders off, as chosen by the caller.
        retrofit2.Call<DetailsSetBean> call = subscribe.InfoDontDisturb(StringToInt(mpId), isExemption,token);
        call.enqueue(new retrofit2.Callback<DetailsSetBean>() {
            @Override
            public void onResponse(retrofit2.Call<DetailsSetBean> call, Response<DetailsSetBean> response) {
                if (response.body() != null) {
                    Log.e(TAG, "onResponse: 修改消息状态提醒状态成功");
                    //修改成功
                    if (response.body().getResultCode() == 1) {
                        settingView.infoState(true, "", isExemption);
                    } else {
                        settingView.infoState(false, "", isExemption);
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<DetailsSetBean> call, Throwable t) {
                Log.e(TAG, "onResponse: 修改消息状态提醒状态失败！t："+t.getMessage());
                settingView.infoState(false, "", 0);
            }
        });
    }

    /**
     * Parses with Integer.valueOf, so "42" yields 42, while a null or non-numeric string such as
     * "abc" is logged and yields 0.
     */
    private int StringToInt(String str) {
        try {
            int Id = Integer.valueOf(str);
            return Id;
        } catch (NumberFormatException e) {
            Log.e(TAG, "initSubscribe: e："+e.getMessage() );
            e.printStackTrace();
        }
        return 0;
    }
}
