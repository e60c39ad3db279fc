/*
 * Asks the server for the message count of the user id returned by LoginUtils, through an
 * AlumnihttpHelper Retrofit call. enqueue sends the request in the background and reports the
 * response or failure to the callback.
 */
package com.norlatro.zhcccus.AlumniCircle.Fragment;

import android.content.Context;

import com.norlatro.zhcccus.AlumniCircle.bean.GetInfo;
import com.norlatro.zhcccus.AlumniCircle.bean.zanBean;
import com.norlatro.zhcccus.AlumniCircle.http.AlumnihttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.RetrofitNetUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public  class labelPresenter{

    public void getInfoNum(final Context context) {
        AlumnihttpHelper.getInstance().getMessageNum(new GetInfo(LoginUtils.getUserId(context))).enqueue(new Callback<MyHttpResult<zanBean>>() {
            @Override
            public void onResponse(Call<MyHttpResult<zanBean>> call, Response<MyHttpResult<zanBean>> response) {
                if(response.body()!=null) {
                    response.body().getStatus();
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult<zanBean>> call, Throwable t) {
                // Network failures go to RetrofitNetUtils.isNet together with the context.
                RetrofitNetUtils.isNet(t,context);    }
        });
    }
}
