/*
 * Acts as the presenter for one alumnus's profile page. It loads their posts page by page, loads
 * their profile data, and follows or unfollows them. Each method builds a request body that pairs
 * the target user with the logged-in user's id from LoginUtils. It then enqueues an asynchronous
 * Retrofit call through the AlumnihttpHelper singleton and reports the outcome to the
 * infoCenterView given at construction. The view and context are the only shared state. The
 * dynamics and profile calls treat status 1000 as success, while follow and unfollow treat status
 * 1 as success.
 */
package com.norlatro.zhcccus.AlumniCircle;

import android.content.Context;

import com.norlatro.zhcccus.AlumniCircle.bean.MyDynamicBean;
import com.norlatro.zhcccus.AlumniCircle.bean.MyDynamicQuest;
import com.norlatro.zhcccus.AlumniCircle.bean.alumniGetUser;
import com.norlatro.zhcccus.AlumniCircle.bean.attentionUserBody;
import com.norlatro.zhcccus.AlumniCircle.bean.infoBean;
import com.norlatro.zhcccus.AlumniCircle.http.AlumnihttpHelper;
import com.norlatro.zhcccus.AlumniCircle.http.logUtil;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.RetrofitNetUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class infoCenterPresenter {
    private infoCenterView view;
    private Context context;

    public infoCenterPresenter(infoCenterView view, Context context){
        this.view = view;
        this.context = context;
    }

    /**
     * 获取校友个人动态信息
     */
    public void initAlumniDate(final String userId, int pageIndex, int pageSize){
        // Both ids go into one request: userId is the id passed in and myUserId is the logged-in
        // user. pageIndex and pageSize are passed through unchanged, with no range check here.
        MyDynamicQuest bean = new MyDynamicQuest();
        bean.setUserId(userId);
        bean.setMyUserId(LoginUtils.getUserId(context));
        bean.setPageIndex(pageIndex);
        bean.setPageSize(pageSize);
        // Status 1000 carries data; 1004 means no dynamics, so the view clears its list before
        // showing the message. Any other answer, a null body or a failure calls loadFail.
        AlumnihttpHelper.getInstance().getMySelfDynamic(bean).enqueue(new Callback<MyHttpResult<MyDynamicBean>>() {
            @Override
            public void onResponse(Call<MyHttpResult<MyDynamicBean>> call, Response<MyHttpResult<MyDynamicBean>> response) {
                if(response.body() != null){
                    if(response.body().getStatus() == 1000){
                        view.setMynamic(response.body().getResult());
                    }else if(response.body().getStatus() == 1004){
                        view.noData();
                        view.showToast(response.body().getMsg());
                    }else{
                        view.loadFail();
                        view.showToast(response.body().getMsg());
                    }
                }else{
                    view.loadFail();
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult<MyDynamicBean>> call, Throwable t) {
                // On a transport failure the view is told first, then RetrofitNetUtils.isNet gets
                // the error, and the message is logged under the tag cc.
                view.loadFail();
                RetrofitNetUtils.isNet(t,context);
                logUtil.e("cc","获取个人动态异常：" +t.getMessage());
            }
        });
    }

    /**
     * 获取校友圈信息
     * @param userId 校友ID
     */
    public void getInfo(String userId){
        // The body pairs the requested userId with the logged-in user's id, in that constructor
        // order.
        alumniGetUser body = new alumniGetUser(userId,LoginUtils.getUserId(context));
        AlumnihttpHelper.getInstance().getInfo(body).enqueue(new Callback<MyHttpResult<infoBean>>() {
            @Override
            public void onResponse(Call<MyHttpResult<infoBean>> call, Response<MyHttpResult<infoBean>> response) {
                // A null body here causes no view call and no toast, unlike initAlumniDate, so the
                // profile stays as it was.
                if(response.body() != null){
                    if(response.body().getStatus() == 1000){
                        view.setUserInfo(response.body().getResult());
                    }else{
                        view.showToast(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult<infoBean>> call, Throwable t) {
                // Failures reach only RetrofitNetUtils.isNet and the log; the view gets no
                // callback.
                RetrofitNetUtils.isNet(t,context);
                logUtil.e("cc","获取个人信息异常：" +t.getMessage());
            }
        });
    }

    /**
     * 关注用户
     * @param concerned_user_id 被用户ID
     */
    public void followUser(String concerned_user_id){
        attentionUserBody body = new attentionUserBody();
        body.setConcerned_user_id(concerned_user_id);
        body.setUser_id(LoginUtils.getUserId(context));
        AlumnihttpHelper.getInstance().followUser(body).enqueue(new Callback<MyHttpResult>() {
            @Override
            public void onResponse(Call<MyHttpResult> call, Response<MyHttpResult> response) {
                // With no body, the serviceE string resource is shown and nothing else happens.
                // The early return keeps getStatus from being called on null.
                if(response.body() == null){
                    view.showToast(context.getString(R.string.serviceE));
                    return;
                }
                // Here status 1, not 1000, means success. view.followUser runs only then, while
                // the server message below is toasted for every non-null body, success or not.
                if(response.body().getStatus() == 1){
                    view.followUser();
                }
                view.showToast(response.body().getMsg());
            }

            @Override
            public void onFailure(Call<MyHttpResult> call, Throwable t) {
                RetrofitNetUtils.isNet(t,context);
            }
        });
    }

    /**
     * 取消关注用户
     * @param concerned_user_id 被用户ID
     */
    public void unFollowUser(String concerned_user_id){
        attentionUserBody body = new attentionUserBody();
        body.setConcerned_user_id(concerned_user_id);
        body.setUser_id(LoginUtils.getUserId(context));
        // Uses the same body and response handling as followUser; only the endpoint and the view
        // callback on status 1 differ.
        AlumnihttpHelper.getInstance().unfollow(body).enqueue(new Callback<MyHttpResult>() {
            @Override
            public void onResponse(Call<MyHttpResult> call, Response<MyHttpResult> response) {
                if(response.body() == null){
                    view.showToast(context.getString(R.string.serviceE));
                    return;
                }
                if(response.body().getStatus() == 1){
                    view.unFollowUser();
                }
                view.showToast(response.body().getMsg());
            }

            @Override
            public void onFailure(Call<MyHttpResult> call, Throwable t) {
                RetrofitNetUtils.isNet(t,context);
            }
        });
    }

}
