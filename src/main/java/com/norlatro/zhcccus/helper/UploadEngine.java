/*
 * Uploads the local file attached to a chat message as a multipart form and, on success, replaces
 * the message's content with the returned file address. The request runs asynchronously on a
 * shared OkHttp client. Its result is passed through deliver to the main thread, where exactly one
 * of onSuccess or onFailure is called.
 */
package com.norlatro.zhcccus.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlatro.zhcccus.AppConfig;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.bean.message.ChatMessage;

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

/**
 * 聊天文件(图片、语音、视频、文件)的上传：上传成功后消息内容为文件的地址，再由聊天界面发送
 */
public class UploadEngine {

    private static final String TAG = "UploadEngine";

    /**
     * One client is shared by all uploads so they reuse its connections and threads.
     */
    private static final OkHttpClient mClient = new OkHttpClient();

    /**
     * 上传消息的本地文件(getFilePath)，结果在主线程回调
     */
    public static void uploadImFile(final String toUserId, final ChatMessage message, final ImFileUploadResponse response) {
        final Handler handler = new Handler(Looper.getMainLooper());
        File file = TextUtils.isEmpty(message.getFilePath()) ? null : new File(message.getFilePath());
        if (file == null || !file.exists()) {
            Log.e(TAG, "uploadImFile: 文件不存在 " + message.getFilePath());
            // A missing file fails at once on the caller's thread, not through the main-thread
            // handler.
            response.onFailure(toUserId, message);
            return;
        }
        MyApplication app = MyApplication.getInstance();
        // String.valueOf turns a null token into the text "null"; mLoginUser must not be null
        // here.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("access_token", String.valueOf(app.mAccessToken))
                .addFormDataPart("userId", app.mLoginUser.getUserId())
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(AppConfig.UPLOADURL + "upload/UploadServlet").post(body).build();
        // OkHttp calls back on its own thread, which is why both outcomes go through deliver.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "uploadImFile: " + e.getMessage());
                deliver(handler, response, toUserId, message, null);
            }

            @Override
            public void onResponse(Call call, Response httpResponse) throws IOException {
                String url = null;
                try {
                    JSONObject result = JSON.parseObject(httpResponse.body().string());
                    // Success needs resultCode 1 and a data object; the address is read from
                    // data.url.
                    if (result != null && result.getIntValue("resultCode") == 1 && result.getJSONObject("data") != null) {
                        url = result.getJSONObject("data").getString("url");
                    } else {
                        Log.e(TAG, "uploadImFile: " + (result == null ? null : result.getString("resultMsg")));
                    }
                } catch (RuntimeException e) {
                    Log.e(TAG, "uploadImFile: " + e.getMessage());
                }
                // Runs for every response that was read; url stays null for any server error.
                deliver(handler, response, toUserId, message, url);
            }
        });
    }

    private static void deliver(Handler handler, final ImFileUploadResponse response, final String toUserId,
                                final ChatMessage message, final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // An empty address is treated like a failed upload.
                if (TextUtils.isEmpty(url)) {
                    response.onFailure(toUserId, message);
                } else {
                    // The passed-in message itself is changed on the main thread before onSuccess,
                    // so callers see the address in the same instance.
                    message.setContent(url);
                    message.setUpload(true);
                    response.onSuccess(toUserId, message);
                }
            }
        });
    }

    public interface ImFileUploadResponse {
        void onSuccess(String toUserId, ChatMessage message);

        void onFailure(String toUserId, ChatMessage message);
    }
}
