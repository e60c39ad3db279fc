/*
 * Checks the user's alumni-circle nickname and signature, collects the logged-in user's stored
 * details from LoginUtils into string maps or request bodies, and sends them through
 * AlumnihttpHelper's asynchronous Retrofit calls. These calls cover setup, a setup check, labels,
 * paged posts, likes, comments and deletion. Each callback reads the response body's status: 1000
 * takes the success path and hands data to the alumniView, and most other statuses show the server
 * message as a toast. A null body falls back to a generic message, and a network failure goes to
 * RetrofitNetUtils.isNet. The presenter keeps only the view and a Context given at construction.
 */
package com.norlatro.zhcccus.AlumniCircle;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norlatro.zhcccus.AlumniCircle.bean.alumniInfoBean;
import com.norlatro.zhcccus.AlumniCircle.bean.alumniInfoRequstBean;
import com.norlatro.zhcccus.AlumniCircle.bean.deleteBody;
import com.norlatro.zhcccus.AlumniCircle.bean.initAlumniBean;
import com.norlatro.zhcccus.AlumniCircle.bean.labelBean;
import com.norlatro.zhcccus.AlumniCircle.bean.replyBody;
import com.norlatro.zhcccus.AlumniCircle.bean.saveCommentBean;
import com.norlatro.zhcccus.AlumniCircle.bean.zanBody;
import com.norlatro.zhcccus.AlumniCircle.http.AlumnihttpHelper;
import com.norlatro.zhcccus.AlumniCircle.http.logUtil;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.RetrofitNetUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no per-request state, so each public method starts its own call, and overlapping calls can
 * complete in any order.
 */
public class alumniPresenter {

    /**
     * Read by the callbacks of getLabel, getAlumniDate, zan, cancelZan and repiyDynamic;
     * initAlumniCircle, saveInfo and deleteDynamic take their own Context parameter, which shadows
     * this field inside their callbacks.
     */
    private Context context;
    private alumniView view;

    public alumniPresenter(alumniView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Rejects bad input before any request is made: an empty or null nickName, a nickName over 10
     * characters, or a sign over 20 characters each shows a toast, calls noInit and returns. For
     * example, an 11-character nickname never reaches the server. sign must be non-null because
     * its length is read directly, and lengths are String.length() counts in UTF-16 units.
     */
    public void initAlumniCircle(Context context, final String nickName, String sign) {

        if (TextUtils.isEmpty(nickName)) {
            view.showToast("昵称不能为空");
            view.noInit();
            return;
        }
        if (nickName.length() > 10) {
            view.showToast("昵称不能超过10个字");
            view.noInit();
            return;
        }
        if (sign.length() > 20) {
            view.showToast("个性签名不能超过20个字");
            view.noInit();
            return;
        }

        // Common fields sent for every user type; the type branch below adds more keys to the same
        // map.
        Map<String, String> map = new HashMap<>();
        map.put("XQM", LoginUtils.getXQM(context));
        map.put("ICON", LoginUtils.getIcon(context));
        // Prefixing with an empty string turns the value into the String that this map requires.
        map.put("IDENTITY", "" + LoginUtils.getIdentitatId(context));
        map.put("USER_ID", LoginUtils.getUserId(context));
        map.put("XM", LoginUtils.getUserName(context));
        map.put("XBM", "" + LoginUtils.getXBM(context));
        map.put("nickName", nickName);
        map.put("signature", sign);
        map.put("IMContact", LoginUtils.getIM_ACCOUNT(context));

        // Only types 1 and 2 add extra fields, and any other type sends just the common ones;
        // getType is read again for the second branch.
        if (LoginUtils.getType(context) == 1) {
            map.put("XH", LoginUtils.getStudentId(context));
            map.put("YQH", LoginUtils.getYHQ(context));
            map.put("NJH", LoginUtils.getNJH(context));
            map.put("BJDM", LoginUtils.getBJDM(context));
            map.put("SFZJH", LoginUtils.getIdCard(context));
            map.put("KSH", LoginUtils.getKSH(context));
            map.put("BJMC", LoginUtils.getBJMC(context));
        } else if (LoginUtils.getType(context) == 2) {
            map.put("GH", LoginUtils.getGH(context));
            map.put("SF", LoginUtils.getIdentityName(context));
            map.put("DWH", LoginUtils.getDWH(context));
            map.put("DWMC", LoginUtils.getDWMC(context));
        }

        AlumnihttpHelper.getInstance().initAlumniInfo(map).enqueue(new Callback<MyHttpResult>() {
            @Override
            public void onResponse(Call<MyHttpResult> call, Response<MyHttpResult> response) {
                if (response.body() != null) {
                    if (response.body().getStatus() == 1000) {
                        // The nickname is saved locally only after status 1000, so a failed setup
                        // leaves the stored nickname unchanged.
                        LoginUtils.saveAlumniNickName(context, nickName);
                        view.initAlumniInfo(true);
                    } else {
                        view.initAlumniInfo(false);
                        view.showToast(response.body().getMsg());
                    }
                } else {
                    view.initAlumniInfo(false);
                    view.showToast(context.getString(R.string.initAlumniFail));
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult> call, Throwable t) {
                // A network failure reports false to the view without a toast from this code; any
                // message to the user is left to RetrofitNetUtils.isNet.
                RetrofitNetUtils.isNet(t, context);
                view.initAlumniInfo(false);
                Log.e("", "onFailure: 初始化校友圈信息异常!" + t.getMessage());
            }
        });
    }

    //判断是否初始化校友圈
    public void saveInfo(final Context context) {
        // Builds the same map as initAlumniCircle without nickName and signature, so a change to
        // the shared profile fields must be made in both places.
        Map<String, String> map = new HashMap<>();
        map.put("XQM", LoginUtils.getXQM(context));//学校名
        map.put("ICON", LoginUtils.getIcon(context));//头像地址
        map.put("IDENTITY", "" + LoginUtils.getIdentitatId(context));//身份id
        map.put("USER_ID", LoginUtils.getUserId(context));//用户id
        map.put("XM", LoginUtils.getUserName(context));//姓名
        map.put("XBM", "" + LoginUtils.getXBM(context));//性别码
        map.put("IMContact", LoginUtils.getIM_ACCOUNT(context));//IM账号

        if (LoginUtils.getType(context) == 1) {//学生
            map.put("XH", LoginUtils.getStudentId(context));//学号
            map.put("YQH", LoginUtils.getYHQ(context));//院系号
            map.put("NJH", LoginUtils.getNJH(context));//年级号
            map.put("BJDM", LoginUtils.getBJDM(context));//班级代码
            map.put("SFZJH", LoginUtils.getIdCard(context));//证件号码
            map.put("KSH", LoginUtils.getKSH(context));//考生号
            map.put("BJMC", LoginUtils.getBJMC(context));//班级名称
        } else if (LoginUtils.getType(context) == 2) {//教师
            map.put("GH", LoginUtils.getGH(context));//工号
            map.put("SF", LoginUtils.getIdentityName(context));//身份
            map.put("DWH", LoginUtils.getDWH(context));//单位号
            map.put("DWMC", LoginUtils.getDWMC(context));//单位名称
        }

        AlumnihttpHelper.getInstance().saveInfo(map).enqueue(new Callback<MyHttpResult<initAlumniBean>>() {
            @Override
            public void onResponse(Call<MyHttpResult<initAlumniBean>> call, Response<MyHttpResult<initAlumniBean>> response) {
                if (response.body() != null) {
                    // Statuses 1000 and 1002 both report success, but only 1000 passes a result;
                    // for 1002 the view gets null with true, so saveDate must accept a null bean
                    // on success.
                    if (response.body().getStatus() == 1000) {
                        view.saveDate(response.body().getResult(), true);
                    } else if (response.body().getStatus() == 1002) {
                        view.saveDate(null, true);
                    } else {
                        view.saveDate(null, false);
                        view.showToast(response.body().getMsg());
                    }
                } else {
                    // A null body reports failure without any toast, unlike a non-success status,
                    // which shows the server message.
                    view.saveDate(null, false);
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult<initAlumniBean>> call, Throwable t) {
                Log.e("cc", "onFailure: 判断校友圈是否初始化异常！" + t.getMessage());
                RetrofitNetUtils.isNet(t, context);
                view.saveDate(null, false);
            }
        });
    }

    //获取标签
    public void getLabel() {
        // Takes no arguments; the view learns of a result only through getLabel or a toast, and
        // onFailure just calls isNet and logs.
        AlumnihttpHelper.getInstance().getLabel().enqueue(new Callback<MyHttpResult<List<labelBean>>>() {
            @Override
            public void onResponse(Call<MyHttpResult<List<labelBean>>> call, Response<MyHttpResult<List<labelBean>>> response) {
                if (response.body() != null) {
                    if (response.body().getStatus() == 1000) {
                        view.getLabel(response.body().getResult());
                    } else {
                        view.showToast(response.body().getMsg());
                    }
                } else {
                    view.showToast("获取标签异常！");
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult<List<labelBean>>> call, Throwable t) {
                // Uses the field context, because this method has no Context parameter.
                RetrofitNetUtils.isNet(t, context);
                Log.e("cc", "onFailure:获取标签异常! " + t.getMessage());
            }
        });
    }

    //获取校友圈信息
    public void getAlumniDate(String userId, String def, int page, int pageSize) {
        // Sends the query as a request bean rather than a map; def goes out as the type id, and
        // page and pageSize pass through unchanged.
        alumniInfoRequstBean bean = new alumniInfoRequstBean();
        bean.setUserId(userId);
        bean.setTypeId(def);
        bean.setPage(page);
        bean.setPageSize(pageSize);
        AlumnihttpHelper.getInstance().getAlumniInfo(bean).enqueue(new Callback<MyHttpResult<List<alumniInfoBean>>>() {
            @Override
            public void onResponse(Call<MyHttpResult<List<alumniInfoBean>>> call, Response<MyHttpResult<List<alumniInfoBean>>> response) {
                // A null body closes loading and shows a toast. Otherwise closeLoading is called only
                // in onFailure, so the view must end loading itself in the other branches.
                if (response.body() != null) {
                    if (response.body().getStatus() == 1000) {
                        view.initDate(response.body().getResult());
                    } else if (response.body().getStatus() == 1004) {
                        // Status 1004 calls noData instead of showing a message, so an empty
                        // result is kept apart from a server error.
                        view.noData();
                    } else {
                        view.showToast(response.body().getMsg());
                    }
                } else {
                    view.closeLoading();
                    view.showToast(context.getString(R.string.serviceE));
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult<List<alumniInfoBean>>> call, Throwable t) {
                view.closeLoading();
                RetrofitNetUtils.isNet(t, context);
                logUtil.e("cc", "请求校友圈消息列表onFailure: " + t.getMessage());
            }
        });
    }

    //点赞
    public void zan(String speakId, String speakUserId, String userId, String status, String isZan, final int position) {
        // position is not sent to the server; it is handed back to view.Zan with true and a null
        // zanBean so the caller knows which item the result is for.
        AlumnihttpHelper.getInstance().Zan(new zanBody(speakId, speakUserId, userId, status, isZan, speakId)).enqueue(new Callback<MyHttpResult>() {
            @Override
            public void onResponse(Call<MyHttpResult> call, Response<MyHttpResult> response) {
                if (response.body() != null) {
                    if (response.body().getStatus() == 1000) {
                        view.Zan(true, null, position);
                    } else {
                        view.showToast(response.body().getMsg());
                    }
                } else {
                    view.showToast(context.getString(R.string.serviceE));
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult> call, Throwable t) {
                // On failure the view gets no Zan call, so its like state stays as it was before
                // the request.
                RetrofitNetUtils.isNet(t, context);
            }
        });
    }

    //取消点赞
    public void cancelZan(String speakId, String speakUserId, String userId, String status, String isZan, final int position) {
        // Builds the same body as zan but calls cancelZan on the helper, and reports false to
        // view.Zan on status 1000.
        AlumnihttpHelper.getInstance().cancelZan(new zanBody(speakId, speakUserId, userId, status, isZan, speakId)).enqueue(new Callback<MyHttpResult>() {
            @Override
            public void onResponse(Call<MyHttpResult> call, Response<MyHttpResult> response) {
                if (response.body() != null) {
                    if (response.body().getStatus() == 1000) {
                        view.Zan(false, null, position);
                    } else {
                        view.showToast(response.body().getMsg());
                    }
                } else {
                    view.showToast(context.getString(R.string.serviceE));
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult> call, Throwable t) {
                RetrofitNetUtils.isNet(t, context);
            }
        });
    }

    //添加评论
    public void repiyDynamic(final int position, String speakId, String userId, String content) {
        // position is passed back to the view unchanged; only speakId, userId and content are
        // sent.
        AlumnihttpHelper.getInstance().replyDynamic(new replyBody(speakId, userId, content)).enqueue(new Callback<MyHttpResult<saveCommentBean>>() {
            @Override
            public void onResponse(Call<MyHttpResult<saveCommentBean>> call, Response<MyHttpResult<saveCommentBean>> response) {
                if (response.body() != null) {
                    if (response.body().getStatus() == 1000) {
                        // On status 1000 the result is read twice, and its CONTENT is passed as
                        // the second argument of reply.
                        view.reply(response.body().getResult(), response.body().getResult().getCONTENT(), position);
                    } else {
                        view.showToast(response.body().getMsg());
                    }
                } else {
                    view.showToast("数据异常");
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult<saveCommentBean>> call, Throwable t) {
                RetrofitNetUtils.isNet(t, context);
            }
        });
    }

    //删除动态
    public void deleteDynamic(String speakId, final int position, final Context context) {
        // The deleting user's id is read from LoginUtils using the context argument, not the
        // field.
        AlumnihttpHelper.getInstance().delete(new deleteBody(speakId, LoginUtils.getUserId(context))).enqueue(new Callback<MyHttpResult>() {
            @Override
            public void onResponse(Call<MyHttpResult> call, Response<MyHttpResult> response) {
                if (response.body() != null) {
                    if (response.body().getStatus() == 1000) {
                        // The view removes the item at position only after the server confirms
                        // with status 1000; on any failure the list is left untouched.
                        view.delete(position);
                    } else {
                        view.showToast(response.body().getMsg());
                    }
                } else {
                    view.showToast("数据异常");
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult> call, Throwable t) {
                RetrofitNetUtils.isNet(t, context);
            }
        });
    }
}
