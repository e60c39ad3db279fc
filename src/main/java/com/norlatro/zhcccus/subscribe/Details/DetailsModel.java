/*
 * Makes the account-detail network calls through the Retrofit service that
 * MyHttpRetrifit.getInstance() returns: loading the settings, unsubscribing, subscribing and
 * changing the pinned state. Each method queues its Call with enqueue, so it returns at once and
 * reports later through the listener it was given. A response counts as a success only when its
 * body is present and its result code equals 1. Transport errors land in onFailure and are
 * reported as failures too. The model keeps no state between calls.
 */
package com.norlatro.zhcccus.subscribe.Details;

import android.content.Context;
import android.util.Log;

import com.norlatro.zhcccus.subscribe.Bean.DetailsSetBean;
import com.norlatro.zhcccus.subscribe.Bean.isChatBean;
import com.norlatro.zhcccus.subscribe.MyHttpRetrifit;
import com.norlatro.zhcccus.subscribe.subscribeInterface;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailsModel {
    private static final String TAG = "DetailsModel";

    /**
     * @请求公众号主体数据
     * @param mpId
     * @param access_token
     * @param context
     * @param lisenter
     */
    public void getSetUp(int mpId, String access_token, Context context, DetailsLisenter lisenter){
        // The cast assumes the shared instance implements subscribeInterface; any other type would
        // throw ClassCastException here.
        subscribeInterface http = (subscribeInterface) MyHttpRetrifit.getInstance();
        Call<DetailsSetBean> call = http.Set(mpId,access_token);
        // enqueue returns at once, so the listener calls below run after getSetUp has already
        // returned.
        call.enqueue(new Callback<DetailsSetBean>() {
            @Override
            public void onResponse(Call<DetailsSetBean> call, Response<DetailsSetBean> response) {
                Log.e(TAG, "onResponse: 请求公众号设置！");
                Log.e(TAG, "onResponse: "+new Gson().toJson(response.body()));
                // A reply with no body, or with a result code other than 1 (for example 0), is
                // treated as a failure.
                if (response.body()!=null && response.body().getResultCode()==1){
                    //请求成功
                    lisenter.getSetUp(response.body());
                    // The bean is delivered before the success flag, so the view fills its widgets
                    // before its progress dialog is dismissed.
                    lisenter.isSuccess(true,"请求成功！");
                }
                else {
                    lisenter.isSuccess(false,"请求失败！");
                }
            }

            @Override
            public void onFailure(Call<DetailsSetBean> call, Throwable t) {
                Log.e(TAG, "onFailure: 请求公总号设置失败！t:"+t.getMessage());
                lisenter.isSuccess(false,"请求失败");
            }
        });
    }

    /**
     * @param mpId
     * @param userId
     * @param lisenter
     * @取消订阅
     */
    public void cancel(int mpId, int userId, subscribeLisenter lisenter){
        // mpId and userId arrive already parsed; the presenter turns unparsable text into 0 before
        // calling here.
        Log.e(TAG, "cancel:  mpId "+mpId+" userId:"+userId );
        subscribeInterface http = (subscribeInterface) MyHttpRetrifit.getInstance();
        Call<DetailsSetBean> call = http.cancelSubscribe(mpId,userId);
        call.enqueue(new Callback<DetailsSetBean>() {
            @Override
            public void onResponse(Call<DetailsSetBean> call, Response<DetailsSetBean> response) {
                Log.e(TAG, "onResponse: 取消订阅成功！");
                // Same success rule as getSetUp. The message passed here is the one the presenter
                // shows to the user as a toast.
                if (response.body()!=null && response.body().getResultCode()==1){
                    lisenter.isSuccess(true,"取消订阅成功！");
                }
                else {
                    lisenter.isSuccess(false,"取消订阅失败！");
                }
            }

            @Override
            public void onFailure(Call<DetailsSetBean> call, Throwable t) {
                Log.e(TAG, "onFailure: 取消订阅失败！ t "+t.getMessage());
                lisenter.isSuccess(false,"取消订阅失败！");
            }
        });
    }

    /**
     * @param mpId
     * @param userId
     * @param lisenter
     * @订阅公众号
     */
    public void Subscribe(int mpId, int userId, subscribeLisenter lisenter){
        // Mirrors cancel but calls the subscribe endpoint; the listener gets the same pattern of
        // success and failure messages.
        Log.e(TAG, "cancel:  mpId "+mpId+" userId:"+userId );
        subscribeInterface http = http = (subscribeInterface) MyHttpRetrifit.getInstance();
        Call<DetailsSetBean> call = http.subscribe(mpId, userId);
        call.enqueue(new Callback<DetailsSetBean>() {
            @Override
            public void onResponse(Call<DetailsSetBean> call, Response<DetailsSetBean> response) {
                Log.e(TAG, "onResponse: 订阅成功！");
                if (response.body()!=null && response.body().getResultCode()==1){
                    lisenter.isSuccess(true,"订阅成功！");
                }
                else {
                    lisenter.isSuccess(false,"订阅失败！");
                }
            }

            @Override
            public void onFailure(Call<DetailsSetBean> call, Throwable t) {
                Log.e(TAG, "onFailure: 订阅失败！ t "+t.getMessage());
                lisenter.isSuccess(false,"订阅失败！");
            }
        });
    }

    /**
     * @param id
     * @param type
     * @param topType
     * @param access_token
     * @param lisenter
     * @置顶操作
     */
    public void isTop(String id, String type, String topType, String access_token,subscribeLisenter lisenter){
        // id, type and topType are passed through as strings; the activity sends type "chat" with
        // topType "1" to pin and "0" to unpin.
        subscribeInterface http = http = (subscribeInterface) MyHttpRetrifit.getInstance();
        Call<isChatBean> call = http.isTop(id, type, topType, access_token);
        call.enqueue(new Callback<isChatBean>() {
            @Override
            public void onResponse(Call<isChatBean> call, Response<isChatBean> response) {
                Log.e(TAG, "onResponse: 置顶操作成功！");
                if (response.body()!=null){
                    // On success the message is empty; only the failure cases carry text.
                    if (response.body().getResultCode()==1){
                        lisenter.isSuccess(true,"");
                    }
                    else {
                        lisenter.isSuccess(false,"出现错误！");
                    }
                }
            }

            @Override
            public void onFailure(Call<isChatBean> call, Throwable t) {
                Log.e(TAG, "onFailure: 置顶操作失败！t "+t.getMessage());
                lisenter.isSuccess(false,"出现错误！");
            }
        });
    }
}
