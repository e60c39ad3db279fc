/*
 * Changes the user's avatar in two chained requests. loadUserIcon uploads the chosen file as
 * multipart form data; on a success status it clears the locally stored icon and passes the
 * returned address to updateUserAva, which saves that address against the user id. When that
 * succeeds too, the address and the current time are stored, the view is told to show the image,
 * and a further request sends the icon to the alumni service without handling its outcome. Each
 * stage shows the view's loading dialog on start and hides it on completion or error.
 */
package com.norlatro.zhcccus.personal;

import android.content.Context;
import android.util.Log;

import com.norlatro.zhcccus.AlumniCircle.bean.updateIconBody;
import com.norlatro.zhcccus.AlumniCircle.http.AlumnihttpHelper;
import com.norlatro.zhcccus.bean.UpdateiconBean;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.LoginUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class PersonalCenterPresenter {
    private PersonalCenterInterface personalCenterInterface;

    private Context context;
    private PersonalCenterModel personalCenterModel;
    /**
     * Collects the upload and update subscribers.
     */
    private CompositeSubscription compositeSubscription;

    private String TAG = "PersonalCenterPresenter";

    public PersonalCenterPresenter(PersonalCenterInterface personalCenterInterface, Context context) {
        this.personalCenterInterface = personalCenterInterface;
        this.context = context;
        this.personalCenterModel = new PersonalCenterModel();
        this.compositeSubscription = new CompositeSubscription();
    }

    public void loadUserIcon(File file){
        //创建 RequestBody，用于封装构建RequestBody
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The part is named "file" and carries the file's own name.
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        //创建 RequestBody
        builder.setType(MultipartBody.FORM);
        MultipartBody body = builder.build();

        Subscriber subscriber = new Subscriber<MyHttpResult>() {
            @Override
            public void onStart() {
                super.onStart();
                // Runs before the request is subscribed, so the loading dialog appears before any
                // result arrives.
                personalCenterInterface.showLoadingDialog(true);
            }

            @Override
            public void onCompleted() {
                personalCenterInterface.showLoadingDialog(false);
            }

            @Override
            public void onError(Throwable e) {
                personalCenterInterface.showLoadingDialog(false);
            }

            @Override
            public void onNext(MyHttpResult myHttpResult) {
                // A non-zero status is ignored here: the loading dialog still closes in
                // onCompleted, but nothing is updated.
                if (myHttpResult.getStatus()==0){
                    Object result = myHttpResult.getResult();
                    LoginUtils.removeIcon(context);
                    // Drops the first and last characters of the result's string form; for
                    // example, "[a/b.png]" becomes "a/b.png". A null result, or a string shorter
                    // than two characters, throws instead.
                    updateUserAva(result.toString().substring(1,result.toString().length()-1));
                }
            }
        };
        personalCenterModel.uploadAv(body).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }
    public void updateUserAva(final String url){
        // Pairs the stored user id with the new address.
        final UpdateiconBean updateiconBean = new UpdateiconBean(LoginUtils.getUserId(context),url);

        Subscriber subscriber = new Subscriber<MyHttpResult>() {
            @Override
            public void onStart() {
                super.onStart();
                personalCenterInterface.showLoadingDialog(true);
            }

            @Override
            public void onCompleted() {
                personalCenterInterface.showLoadingDialog(false);
            }

            @Override
            public void onError(Throwable e) {
                personalCenterInterface.showLoadingDialog(false);
            }

            @Override
            public void onNext(MyHttpResult myHttpResult) {
                if (myHttpResult.getStatus()==0){
                        LoginUtils.saveIcon(context,url);
                        // Stores the current time in milliseconds, as a decimal string, alongside
                        // the icon.
                        LoginUtils.saveSystemTime(context, System.currentTimeMillis()+"");
                        personalCenterInterface.loadingUserImage(url);
                    updataAlumni(context,url);
                }else {
                    // On failure only the server message is logged. No new icon is saved, though
                    // loadUserIcon has already removed the stored one.
                    Log.e(TAG, "onNext: >>>>>>>>>>>>" +myHttpResult.getMsg());

                }
            }
        };

        personalCenterModel.updateUserAva(updateiconBean).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

    private void updataAlumni(Context context,String icon){
        // Both callbacks are empty, so the result of this request does not affect the app.
        AlumnihttpHelper.getInstance().updateIcon(new updateIconBody(LoginUtils.getUserId(context),icon))
                .enqueue(new Callback<MyHttpResult>() {
                    @Override
                    public void onResponse(Call<MyHttpResult> call, Response<MyHttpResult> response) {

                    }

                    @Override
                    public void onFailure(Call<MyHttpResult> call, Throwable t) {

                    }
                });
    }
}
