/*
 * Edits the alumni-circle nickname, signature and head picture, prefilled from the intent extras
 * nickName, sign and headPortrait. A picture chosen through selectHeadUtil is shown at once and
 * kept in file1. On save with file1 set, the file is uploaded, the returned path is registered
 * with updateUserAva and stored in icon, and only then does saveAlumniInfo send all fields;
 * without a new picture, saveAlumniInfo runs directly. A successful save stores the nickname
 * locally, closes the screen and posts refreshInfoEvent on EventBus. onActivityResult must keep
 * forwarding to headUtil, since both the picker and crop results arrive there.
 */
package com.norlatro.zhcccus.AlumniCircle;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlatro.zhcccus.AlumniCircle.Event.refreshInfoEvent;
import com.norlatro.zhcccus.AlumniCircle.bean.setInfoBean;
import com.norlatro.zhcccus.AlumniCircle.http.AlumnihttpHelper;
import com.norlatro.zhcccus.AlumniCircle.http.logUtil;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.UpdateiconBean;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.personal.PersonalCenterModel;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.RetrofitNetUtils;
import com.norlatro.zhcccus.util.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class setUserInfoActivty extends BaseActivity implements View.OnClickListener {
    private ImageView titleLeft;
    private TextView title, titleRight;
    private LinearLayout headPortrait;
    private CircleImageView head;
    private EditText nickName, sign;
    private selectHeadUtil headUtil;
    /**
     * Holds the cropped picture waiting to be uploaded. While it is non-null, the save button
     * takes the upload chain instead of saving directly.
     */
    private File file1;
    private PersonalCenterModel personalCenterModel;
    private CompositeSubscription compositeSubscription;
    /**
     * This is the path sent as icon by saveAlumniInfo. It stays empty unless updateUserAva
     * succeeded, so a save without a new picture sends an empty string.
     */
    private String icon = "";
    /**
     * showToast and onDestroy dismiss this dialog whenever it is showing.
     */
    private ProgressDialog progressDialog;
    private setUserInfoActivty activty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_user_info_activty);
        activty = this;
        // The listener is registered before initView, so it is in place before any result can
        // arrive. A null file is ignored and keeps any earlier pick.
        headUtil = new selectHeadUtil(this);
        headUtil.setOnFileLisenter(new selectHeadUtil.onFileLisenter() {
            @Override
            public void getFilePath(File file) {
                if (file != null) {
                    file1 = file;
                    showNewHead(file1);
                }
            }
        });
        initView();
    }

    private void initView() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在保存信息,请稍等...");
        personalCenterModel = new PersonalCenterModel();
        compositeSubscription = new CompositeSubscription();
        titleLeft = (ImageView) findViewById(R.id.titleLeft);
        titleLeft.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("校友圈信息编辑");
        titleRight = (TextView) findViewById(R.id.titleRight);
        titleRight.setTextColor(getResources().getColor(R.color.blue));
        titleRight.setText("保存");
        titleRight.setOnClickListener(this);
        headPortrait = (LinearLayout) findViewById(R.id.headPortrait);
        headPortrait.setOnClickListener(this);
        head = (CircleImageView) findViewById(R.id.head);
        nickName = (EditText) findViewById(R.id.nickName);
        sign = (EditText) findViewById(R.id.sign);
        // The fields are filled before EditTextLisenter runs, so the cursor is placed at the end
        // of the prefilled nickname.
        nickName.setText(getIntent().getStringExtra("nickName"));
        sign.setText(getIntent().getStringExtra("sign"));
        EditTextLisenter();
        GlideUtils.AlumniHead(head, this, getIntent().getStringExtra("headPortrait"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeft:
                finish();
                break;
            case R.id.headPortrait:
                headUtil.onCall();
                break;
            case R.id.titleRight:
                // The choice of path below depends only on whether a picture was picked during
                // this screen's life.
                Utils.closeKeyboard(setUserInfoActivty.this);
                if (file1 != null) {
                    //上传头像
                    loadUserIcon(file1);
                } else {
                    saveAlumniInfo();
                }
                break;
        }
    }

    private void saveAlumniInfo() {
        final setInfoBean bean = new setInfoBean();
        // Each check uses the trimmed text, so an all-space nickname counts as empty. The limits
        // of 10 and 20 match the ones enforced while typing. The first failing check shows its
        // toast and stops the save.
        if (TextUtils.isEmpty(nickName.getText().toString().trim())) {
            showToast("昵称不能为空");
            return;
        } else if (nickName.getText().toString().trim().length() > 10) {
            showToast("昵称不能超过10个字");
            return;
        } else if (sign.getText().toString().trim().length() > 20) {
            showToast("个性签名不能超过20个字");
            return;
        }
        bean.setUserId(LoginUtils.getUserId(this));
        bean.setSignature(sign.getText().toString().trim());
        bean.setNickName(nickName.getText().toString().trim());
        bean.setIcon(icon);
        // enqueue runs the request asynchronously, and Retrofit on Android delivers the callbacks
        // on the main thread, so the views can be touched there.
        AlumnihttpHelper.getInstance().setInfo(bean).enqueue(new Callback<MyHttpResult>() {
            @Override
            public void onResponse(Call<MyHttpResult> call, Response<MyHttpResult> response) {
                if (response.body() != null) {
                    // Here success is status 1000, unlike the avatar calls below, which treat 0 as
                    // success.
                    if (response.body().getStatus() == 1000) {
                        LoginUtils.saveAlumniNickName(activty, nickName.getText().toString().trim());
                        finish();
                        // The event is posted so that screens subscribed to refreshInfoEvent can
                        // reload the edited info.
                        EventBus.getDefault().post(new refreshInfoEvent());
                    } else {
                        showToast(response.body().getMsg());
                    }
                } else {
                    showToast("数据异常！");
                }
            }

            @Override
            public void onFailure(Call<MyHttpResult> call, Throwable t) {
                RetrofitNetUtils.isNet(t, setUserInfoActivty.this);
                logUtil.e("cc","保存个人信息异常！！："+t.getMessage());
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded. selectHeadUtil itself filters by request code and
        // RESULT_OK.
        headUtil.selectResult(requestCode, resultCode, data);
    }

    /**
     * Besides the toast, this closes the progress dialog, so any path that reports a message also
     * ends the wait indicator.
     */
    public void showToast(String msg) {
        Utils.showShortToast(this, msg);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showNewHead(File file) {
        GlideUtils.AlumniHead(head, this, file.getPath());
    }

    /**
     * 上传头像
     */
    public void loadUserIcon(File file) {
        // The file is sent as one multipart form part named file, carrying the file's own name.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), requestBody);
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBody1 = builder.build();

        final Subscriber<MyHttpResult> subscriber = new Subscriber<MyHttpResult>() {


            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showToast("头像上传失败！");
            }

            @Override
            public void onNext(MyHttpResult listMyHttpResult) {
                if (listMyHttpResult.getStatus() == 0) {
                    Object res = listMyHttpResult.getResult();
                    // The first and last characters of the result's string form are dropped; for
                    // example, "XabcY" gives "abc". A string shorter than two characters would
                    // make substring throw.
                    String s = res.toString().substring(1, res.toString().length() - 1);
                    // The stored icon is removed before the new path is registered. updateUserAva
                    // saves the new one only when it succeeds.
                    LoginUtils.removeIcon(setUserInfoActivty.this);
                    updateUserAva(s);
                } else {
                    showToast(listMyHttpResult.getMsg());
                }
            }
        };
        // The subscriber is added to compositeSubscription so that it is grouped with this
        // screen's other requests.
        personalCenterModel.uploadAv(requestBody1).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * Second step of the picture chain: it registers the uploaded path for the current user id
     * and, on status 0, continues to saveAlumniInfo.
     */
    public void updateUserAva(final String newAva) {

        UpdateiconBean bean = new UpdateiconBean(LoginUtils.getUserId(this), newAva);
        final Subscriber<MyHttpResult> subscriber = new Subscriber<MyHttpResult>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showToast("头像上传失败！");
            }

            @Override
            public void onNext(MyHttpResult myHttpResult) {
                if (myHttpResult.getStatus() == 0) {
                    // icon must be set before saveAlumniInfo builds its bean. If the nickname or
                    // signature check then fails, the new picture is already registered and stored
                    // locally, and file1 is still set, so the next save uploads it again.
                    icon = newAva;
                    LoginUtils.saveIcon(setUserInfoActivty.this, newAva);
                    saveAlumniInfo();
                } else {
                    showToast(myHttpResult.getMsg());
                    Log.e(TAG, "onNext: >>>>>>>>>>>>" + myHttpResult.getMsg());
                }
            }
        };
        personalCenterModel.updateUserAva(bean).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

    private void EditTextLisenter() {
        // The cursor moves to the end of the prefilled nickname before the watchers are attached.
        nickName.setSelection(nickName.getText().length());
        nickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An over-long nickname is trimmed and then cut to 10 characters. For example, "
                // abcdefghij" is 12 long; trimming leaves the 10 characters "abcdefghij", which
                // are kept whole.
                if (s.toString().length() > 10) {
                    Utils.showShortToast(setUserInfoActivty.this, "昵称不能超过10个字");
                    String trimmed = s.toString().trim();
                    // setText triggers afterTextChanged again, but the text is now at most 10
                    // long, so the check does not repeat.
                    nickName.setText(trimmed.substring(0, Math.min(10, trimmed.length())));
                    nickName.setSelection(nickName.getText().length());
                }
            }
        });
        sign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 20) {
                    Utils.showShortToast(setUserInfoActivty.this, "个性签名不能超过20个字");
                    // Unlike the nickname, the signature is cut to its first 20 characters without
                    // trimming.
                    sign.setText(s.toString().substring(0, 20));
                    sign.setSelection(sign.getText().length());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so that it does not stay attached to the destroyed activity's
        // window.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();}
    }
}
