/*
 * Fetches one post by user id and speak id through an asynchronous Retrofit call and passes the
 * outcome to a commentDetailsView. Only status 1000 delivers the result through setDynamic. Any
 * other status, a null body or a failed call makes the view call Deleted, and the first two cases
 * also show a toast with the server message or a fixed text.
 */
package com.norlatro.zhcccus.AlumniCircle;

import android.content.Context;

import com.norlatro.zhcccus.AlumniCircle.bean.commentDetailsBody;
import com.norlatro.zhcccus.AlumniCircle.bean.commentDetalsBean;
import com.norlatro.zhcccus.AlumniCircle.http.AlumnihttpHelper;
import com.norlatro.zhcccus.AlumniCircle.http.commentDetailsView;
import com.norlatro.zhcccus.AlumniCircle.http.logUtil;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.RetrofitNetUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class commentDetailsPresenter {
    private commentDetailsView view;

    public commentDetailsPresenter(commentDetailsView view) {
        this.view = view;
    }

    public void getDynamic(String userID, String speakId, final Context context) {
        AlumnihttpHelper.getInstance().getDynamic(new commentDetailsBody(userID,speakId))
                .enqueue(new Callback<MyHttpResult<commentDetalsBean>>() {
                    @Override
                    public void onResponse(Call<MyHttpResult<commentDetalsBean>> call, Response<MyHttpResult<commentDetalsBean>> response) {
                        if (response.body() != null) {
                            // Success is status 1000 here, and the result goes to the view as it
                            // was received.
                            if (response.body().getStatus() == 1000) {
                                view.setDynamic(response.body().getResult());

                            } else {
                                // Any other status is handled as a missing post: the view is
                                // marked deleted first, then the server's own message is shown.
                                view.Deleted();
                                view.showToast(response.body().getMsg());


                            }
                        } else {
                            // A null body means no reply could be read, so the same deleted path
                            // is taken with a fixed message instead of a server one.
                            view.Deleted();
                            view.showToast("数据异常");
                        }

                    }


                    @Override
                    public void onFailure(Call<MyHttpResult<commentDetalsBean>> call, Throwable t) {
                        // The error and context go to RetrofitNetUtils.isNet, and no toast is
                        // shown from here; the view is still marked deleted, as on the other
                        // failure paths.
                        RetrofitNetUtils.isNet(t, context);
                        view.Deleted();
                        logUtil.e("cc", "onFailure: 根据id获取动态" + t.getMessage());
                    }
                });
    }
}
