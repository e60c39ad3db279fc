/*
 * Deletes one reply on the server and reports the result to a repluView. deleteReply sends the
 * reply id with the logged-in user's id. It keeps commentListIndex only to hand back to the view,
 * so the screen knows which row the answer belongs to. Status 1000 passes true and the returned
 * zanBean; any other status passes false and null, then toasts the server message.
 */
package com.norlatro.zhcccus.AlumniCircle;

import android.content.Context;

import com.norlatro.zhcccus.AlumniCircle.bean.deleteReplyBody;
import com.norlatro.zhcccus.AlumniCircle.bean.zanBean;
import com.norlatro.zhcccus.AlumniCircle.http.AlumnihttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.RetrofitNetUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class replyPresenter {
    private repluView view;

    public replyPresenter(repluView view){
        this.view = view;
    }

    /**
     * 删除校友评论
     * @param context 上下文
     * @param commentListIndex 评论列表position
     * @param replyId 回复ID
     */
    public void deleteReply(final Context context, final int commentListIndex, final String replyId){
        deleteReplyBody body = new deleteReplyBody(replyId,LoginUtils.getUserId(context));
        AlumnihttpHelper.getInstance().deleteReply(body).enqueue(new Callback<MyHttpResult<zanBean>>() {
            @Override
            public void onResponse(Call<MyHttpResult<zanBean>> call, Response<MyHttpResult<zanBean>> response) {
                // A null body only shows a toast. deleteReply is not called, so the view hears no
                // result for that row.
                if(response.body() != null){
                    if(response.body().getStatus() == 1000){
                        view.deleteReply(true,commentListIndex,response.body().getResult());
                    }else{
                        view.deleteReply(false,commentListIndex,null);
                        view.showToast(response.body().getMsg());
                    }
                }else{
                    view.showToast("数据异常！");
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult<zanBean>> call, Throwable t) {
                // A failure goes only to RetrofitNetUtils.isNet, with no view callback.
                RetrofitNetUtils.isNet(t,context);
            }
        });
    }
}
