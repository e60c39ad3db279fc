/*
 * Drives group creation for a view implementing CreateTribeInterface. loadUserIcon uploads an
 * image file with a direct OkHttp multipart POST. When the server answers with status 0 and a
 * non-empty ICON, it hands that icon to the view's createTribe. createTribeInfoToService and
 * updateUserAva use CreateTribeModel's Observables instead. Both show the view's loading dialog
 * around each request and register their subscribers in one CompositeSubscription.
 */
package com.norlatro.zhcccus.create_tribe;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norlatro.zhcccus.AppConfig;
import com.norlatro.zhcccus.bean.CreateServiceDataBean;
import com.norlatro.zhcccus.bean.UpdateiconBean;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.ToastUtil;
import com.norlatro.zhcccus.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter层
 */
public class CreateTribePresenter {
    private CreateTribeInterface createTribeInterface;
    /**
     * Collects every subscriber started by createTribeInfoToService and updateUserAva, so they can
     * be unsubscribed together.
     */
    private CompositeSubscription compositeSubscription;
    private CreateTribeModel createTribeModel;
    private String TAG = "CreateTribePresenter";
    private Context mContext;

    public CreateTribePresenter(CreateTribeInterface createTribeInterface,
                                Context mContext) {
        this.createTribeInterface = createTribeInterface;
        this.compositeSubscription = new CompositeSubscription();
        createTribeModel = new CreateTribeModel();
        this.mContext = mContext;
    }

    /**
     * file must be non-null, because the log on the next line calls file.getPath() outside the try
     * block.
     */
    public void loadUserIcon(File file) {
        Log.e(TAG, "loadUserIcon: " + file);
        Log.e(TAG, "loadUserIcon path: " + file.getPath());
        try {
            RequestBody requestBodyfile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            MultipartBody.Builder mulitiparBuilder = new MultipartBody.Builder();
            // Two form parts: an icon field holding only the file name, and a file part carrying
            // the bytes under that same name.
            RequestBody requestBody = mulitiparBuilder.setType(MultipartBody.FORM).addFormDataPart("icon", file.getName())
                    .addFormDataPart("file", file.getName(), requestBodyfile).build();
            Request.Builder builder = new Request.Builder();
            // A new OkHttpClient is made for each upload, and the servlet path is appended
            // directly to AppConfig.UPLOADURL with no separator added.
            Request request = builder.url(AppConfig.UPLOADURL + "upload/UploadModifyAvatarMUCServlet").post(requestBody).build();
            Call call = new OkHttpClient().newCall(request);
            // The dialog is shown only after the request is built, so the outer catch, which
            // handles build failures, has no dialog to hide.
            createTribeInterface.showLoadingDialog(true);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failure: hide the dialog shown before enqueue and report the failure
                    // with a toast.
                    createTribeInterface.showLoadingDialog(false);
                    ToastUtil.showToast(mContext, "创建群失败");
                    Log.e(TAG, "onFailure: 失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.e(TAG, "onResponse: 成功");
                    try {
                    String result = response.body().string();
                    JsonParser jsonParser = new JsonParser();
                    // A body that is not a JSON object throws here and is handled by the
                    // catch below.
                    JsonObject jsonObject = (JsonObject) jsonParser.parse(result);
                    // Status 0 means success. A missing status, address1 or result field throws,
                    // which lands in the catch below: the dialog is hidden and the failure toast
                    // is shown.
                    if (jsonObject != null && jsonObject.get("status").getAsInt() == 0) {
                        Log.e(TAG, "!!!!!!!!!!" + jsonObject.get("address1").getAsString());
                        String icon = jsonObject.get("result").getAsJsonObject().get("ICON").getAsString();

                        // An empty ICON skips group creation without any message; the dialog is
                        // still hidden after the try.
                        if (!TextUtils.isEmpty(icon)) {
                            //创建群组
                            createTribeInterface.createTribe(icon);
                        }
                    } else {
                        // A non-zero status is only logged: no toast appears, and the dialog is
                        // hidden after the try.
                        Log.e(TAG, "!!!!!!!!!! 上传异常");
                    }
                    } catch (Exception e) {
                        createTribeInterface.showLoadingDialog(false);
                        ToastUtil.showToast(mContext, "创建群失败");
                        Log.e(TAG, "onResponse: 上传异常", e);
                        // Returns early so the dialog is not hidden a second time at the end of
                        // onResponse.
                        return;
                    }

                    createTribeInterface.showLoadingDialog(false);

                }
            });
        } catch (Exception e) {
            // Reached when building the file body or the request throws, for example on a
            // malformed upload URL; no dialog is open yet at that point.
            Utils.showShortToast(mContext,"创建群聊失败");
            e.printStackTrace();
        }
    }

    /**
     * Posts the group details through CreateTribeModel.createGroup. The loading dialog wraps the
     * request, and status 0 shows a success toast through the view. Errors and non-zero statuses
     * only hide the dialog.
     */
    public void createTribeInfoToService(CreateServiceDataBean createServiceDataBean) {
        Subscriber<MyHttpResult> subscriber = new Subscriber<MyHttpResult>() {
            @Override
            public void onStart() {
                super.onStart();
                // RxJava calls onStart inside subscribe, before the request begins, so the dialog
                // appears first.
                createTribeInterface.showLoadingDialog(true);
            }

            @Override
            public void onCompleted() {
                createTribeInterface.showLoadingDialog(false);
            }

            @Override
            public void onError(Throwable e) {
                createTribeInterface.showLoadingDialog(false);
            }

            @Override
            public void onNext(MyHttpResult listMyHttpResult) {
                if (listMyHttpResult.getStatus() == 0) {
                    createTribeInterface.showToast("成功创建群组");
                }
            }
        };
        createTribeModel.createGroup(createServiceDataBean).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * Sends the current user's id from LoginUtils together with url. On status 0,
     * setCreateTribeData receives that same url, not a value from the server. url is final because
     * the anonymous subscriber captures it.
     */
    public void updateUserAva(final String url) {
        UpdateiconBean updateiconBean = new UpdateiconBean(LoginUtils.getUserId(mContext), url);
        Subscriber<MyHttpResult> subscriber = new Subscriber<MyHttpResult>() {
            @Override
            public void onStart() {
                super.onStart();
                createTribeInterface.showLoadingDialog(true);
            }

            @Override
            public void onCompleted() {
                createTribeInterface.showLoadingDialog(false);
            }

            @Override
            public void onError(Throwable e) {
                createTribeInterface.showLoadingDialog(false);
            }

            @Override
            public void onNext(MyHttpResult myHttpResult) {
                if (myHttpResult.getStatus() == 0) {
                    createTribeInterface.setCreateTribeData(url);

                } else {
                    // A non-zero status only logs the server message; the view gets no result
                    // callback besides the dialog being hidden when the stream ends.
                    Log.e(TAG, "onNext: >>>>>>>>>>>>" + myHttpResult.getMsg());
                }
            }
        };

        createTribeModel.updateUserAva(updateiconBean).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

}
