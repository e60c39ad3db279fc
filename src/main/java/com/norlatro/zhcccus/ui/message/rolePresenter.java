/*
 * Sends the user id in a roleBody through AlumnihttpHelper's asynchronous Retrofit call. The
 * result reaches the roleView interface only when it is usable, and every failure path ends in a
 * log line.
 */
package com.norlatro.zhcccus.ui.message;

import android.text.TextUtils;
import android.util.Log;

import com.norlatro.zhcccus.AlumniCircle.http.AlumnihttpHelper;
import com.norlatro.zhcccus.bean.roleBean;
import com.norlatro.zhcccus.bean.roleBody;
import com.norlatro.zhcccus.network.MyHttpResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取用户角色：POST user/getUserRoleById，把所有角色名用"、"连起来交给 roleView.setRole。
 * Nothing is shown when the request fails or the user has no role.
 */
public class rolePresenter {
    private static final String TAG = "rolePresenter";

    /**
     * The view is held for the presenter's whole life and is called back after the response
     * arrives.
     */
    private roleView view;

    public rolePresenter(roleView view) {
        this.view = view;
    }

    /**
     * 获取用户角色
     * @param userId 用户ID
     */
    public void getUserRole(String userId) {
        AlumnihttpHelper.getInstance().getUserRole(new roleBody(userId)).enqueue(new Callback<MyHttpResult<List<roleBean>>>() {
            @Override
            public void onResponse(Call<MyHttpResult<List<roleBean>>> call, Response<MyHttpResult<List<roleBean>>> response) {
                MyHttpResult<List<roleBean>> result = response.body();
                // Three ways out: no body (non-2xx responses have none, so the HTTP code is
                // logged), a status other than 1000, or a null role list.
                if (result == null || result.getStatus() != 1000 || result.getResult() == null) {
                    Log.e(TAG, "getUserRole: " + (result == null ? response.code() : result.getMsg()));
                    return;
                }
                StringBuilder role = new StringBuilder();
                // Example: role names "A", "", "B" give "A、B". Empty names and null entries are
                // skipped, and the separator goes only between kept names.
                for (roleBean bean : result.getResult()) {
                    if (bean == null || TextUtils.isEmpty(bean.getROLENAME())) {
                        continue;
                    }
                    if (role.length() > 0) {
                        role.append("、");
                    }
                    role.append(bean.getROLENAME());
                }
                // A list with no usable names leaves the view untouched rather than setting an
                // empty role.
                if (role.length() > 0) {
                    view.setRole(role.toString());
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult<List<roleBean>>> call, Throwable t) {
                Log.e(TAG, "getUserRole: " + t.getMessage());
            }
        });
    }

    public interface roleView {
        void setRole(String role);
    }
}
