/*
 * Uploads one file to the server as a multipart form while a loading dialog is shown, then reports
 * the outcome through a listener callback. uploadIndo shows the dialog, builds the multipart body
 * and a Retrofit client, and enqueues the call. The response, failure and exception paths each
 * dismiss the dialog and call the listener, so setLoadLisenter must be called before uploadIndo.
 * The dialog field is shared between uploadIndo and dismiss, so a later upload replaces the
 * reference to an earlier dialog.
 */
package com.norlatro.zhcccus.service.baseCamera;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.norlatro.zhcccus.AlumniCircle.http.httpService;
import com.norlatro.zhcccus.dialog.loadingDialog;
import com.norlatro.zhcccus.network.MyHttpResult;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class upLoadInfo {
    private String TAG = "upLoadInfo";
    private loadLisenter loadLisenter;
    private loadingDialog dialog;
    private HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Log.e("说说发送", "retrofitBack = " + message);
        }
    });

    /**
     * The url argument goes to httpService.uploadInfo together with the multipart body. The result
     * arrives asynchronously, so this method returns before the upload finishes.
     */
    public void uploadIndo(File file, String url, FragmentManager manager) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("content", "正在上传");
            dialog = new loadingDialog();
            dialog.setArguments(bundle);
            dialog.show(manager, "load");
            MultipartBody.Builder builder = new MultipartBody.Builder();
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            //添加大的参数值
            builder.addFormDataPart("file", file.getName(), requestBody);
            builder.setType(MultipartBody.FORM);
            MultipartBody multipartBody = builder.build();
            OkHttpClient.Builder builder1 = new OkHttpClient.Builder();
            // Connect, read and write timeouts are all 120 seconds, which gives large files time
            // to upload over a slow link.
            builder1.connectTimeout(120, TimeUnit.SECONDS);
            builder1.readTimeout(120, TimeUnit.SECONDS);
            builder1.writeTimeout(120, TimeUnit.SECONDS);
            OkHttpClient client=builder1.build();
            Retrofit retrofit = new Retrofit.Builder().client(client).addConverterFactory(GsonConverterFactory.create()).baseUrl("http://app.school.example/combfream/rest/").build();
            httpService httpService = retrofit.create(httpService.class);
            Call<MyHttpResult<String>> uploadInfo = httpService.uploadInfo(url, multipartBody);
            // enqueue runs the request off the calling thread, and Retrofit on Android delivers
            // these callbacks on the main thread, where the dialog can be dismissed.
            uploadInfo.enqueue(new Callback<MyHttpResult<String>>() {
                @Override
                public void onResponse(Call<MyHttpResult<String>> call, Response<MyHttpResult<String>> response) {
                    dismiss();
                    // The body is null when the HTTP status is not successful or the response has
                    // no content, so both cases report "上传失败！".
                    if (response.body()!=null){
                        // Only a server status of 1000 counts as success, and the server's result
                        // string is passed on as fileName. Any other status passes the server's
                        // own message with a null fileName.
                        if (response.body().getStatus()==1000){
                            loadLisenter.result(1000,"上传成功！", response.body().getResult());
                        }else {
                            loadLisenter.result(-1000,response.body().getMsg(), null);
                        }
                    }else {
                        loadLisenter.result(-1000,"上传失败！", null);
                    }
                }

                @Override
                public void onFailure(Call<MyHttpResult<String>> call, Throwable t) {
                    dismiss();
                    loadLisenter.result(-1000,"上传失败！", null);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "uploadIndo: " + e.getMessage());
            loadLisenter.result(-1000,"上传失败！", null);
            dismiss();
        }
    }

    /**
     * Any exception from dismissing the dialog is logged instead of thrown, so the listener call
     * on the same path still runs.
     */
    private void dismiss(){
        try {
            if(dialog!=null){
                dialog.dismiss();
            }
        }catch (Exception e){
            Log.e(TAG, "dismiss: "+e.getMessage() );
        }
    }

    public void setLoadLisenter(loadLisenter loadLisenter) {
        this.loadLisenter = loadLisenter;
    }

    /**
     * status is 1000 on success with the server result in fileName; otherwise it is -1000 with a
     * message and a null fileName.
     */
    public interface loadLisenter{
        void result(int status,String msg,String fileName);
    }
}
