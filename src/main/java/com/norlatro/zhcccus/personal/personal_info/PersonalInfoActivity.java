/*
 * Shows the signed-in user's profile and lets the user replace their avatar. onCreate binds the
 * views, fills them from LoginUtils values, and asks a rolePresenter for the role, which comes
 * back through setRole. Tapping the head checks the storage and camera permissions, then opens a
 * gallery-or-camera chooser. The chosen image goes to UCrop for a square crop, and the cropped
 * file is handed to PersonalCenterPresenter. photoUri carries the camera output location across
 * the camera round trip and through saved instance state.
 */
package com.norlatro.zhcccus.personal.personal_info;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.norlatro.zhcccus.AlumniCircle.Event.refreshHead;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.personal.PersonalCenterInterface;
import com.norlatro.zhcccus.personal.PersonalCenterPresenter;
import com.norlatro.zhcccus.personal.account_and_security.change_tel.ChangeTelActivity;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.ui.message.rolePresenter;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yalantis.ucrop.UCrop;

import de.greenrobot.event.EventBus;

import java.io.File;

public class PersonalInfoActivity extends BaseActivity implements PersonalCenterInterface, rolePresenter.roleView {

    /**
     * Tag for the debug log of the cropped file path.
     */
    private static final String TAG = "PersonalInfoActivity";
    @Bind(R.id.iv_personal_info_head)
    CircleImageView civPersonalInfoHeader;
    @Bind(R.id.tv_personal_info_name)
    TextView tvPersonalInfoName;
    @Bind(R.id.tv_personal_info_class)
    TextView tvPersonalInfoClass;
    @Bind(R.id.tv_examinee_number)
    TextView tvPersonalInfoExamineeNumber;
    @Bind(R.id.tv_origin_of_student)
    TextView tvOrigin;
    @Bind(R.id.ll_examinee_number)
    LinearLayout llExamineeNumber;
    @Bind(R.id.tv_student_id)
    TextView tvStudentId;
    @Bind(R.id.tv_public_title)
    TextView tvPersonalTitle;
    @Bind(R.id.tv_id_card_number)
    TextView tvIdCardNumber;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.tv_personal_tel)
    TextView tvPersonalTel;
    @Bind(R.id.identity)
    TextView identity;
    /**
     * Set only when the camera option is picked; read when a capture result arrives without a data
     * uri.
     */
    private Uri photoUri;
    /**
     * Created in initView, so it exists before any crop result reaches onActivityResult.
     */
    private PersonalCenterPresenter personalPresenter;


    /**
     * Request codes tell the results apart in onActivityResult, so they must stay distinct from
     * each other and from UCrop.REQUEST_CROP.
     */
    private static final int REQUEST_GALLERY = 10001;
    private static final int REQUEST_CAPTURE_PHOTO = 10002;
    /**
     * Only compared in onRequestPermissionsResult, where it gates reopening the chooser.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 0x1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target so a recreated activity still knows where the photo was
        // written.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        setContentView(R.layout.activity_my_info);
        ButterKnife.bind(this);
        initView();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; without it a recreated activity would have a null
        // photoUri when the capture result arrives.
        outState.putParcelable("photoUri", photoUri);
    }

    protected void initView() {

        tvPersonalTitle.setText("我的信息");
        GlideUtils.getheadPortrait(civPersonalInfoHeader, this);
        personalPresenter = new PersonalCenterPresenter(this, this);
        tvPersonalInfoName.setText(LoginUtils.getUserName(PersonalInfoActivity.this));

        if (LoginUtils.getIdentitatId(PersonalInfoActivity.this) == 1101) {

            tvPersonalInfoClass.setText("暂无班级信息");

        } else if (LoginUtils.getIdentitatId(PersonalInfoActivity.this) == 1102) {

            tvPersonalInfoClass.setText("班级信息：" + LoginUtils.getBJMC(PersonalInfoActivity.this));
        }
        tvPersonalInfoClass.setText(LoginUtils.getBJMC(PersonalInfoActivity.this));

        tvStudentId.setText(LoginUtils.getStudentId(PersonalInfoActivity.this));
        tvPersonalTel.setText(LoginUtils.getTel(PersonalInfoActivity.this));

        // Value 2 picks the woman icon, while 1 and any other value pick the man icon. setBounds
        // is required because setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws
        // nothing for a drawable without bounds.
        if (LoginUtils.getXBM(PersonalInfoActivity.this) == 1) {

            Drawable drawable = getResources().getDrawable(R.mipmap.man);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPersonalInfoName.setCompoundDrawables(null, null, drawable, null);//画在右边
        } else if (LoginUtils.getXBM(PersonalInfoActivity.this) == 2) {

            Drawable drawable = getResources().getDrawable(R.mipmap.woman);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPersonalInfoName.setCompoundDrawables(null, null, drawable, null);//画在右边
        } else {

            Drawable drawable = getResources().getDrawable(R.mipmap.man);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPersonalInfoName.setCompoundDrawables(null, null, drawable, null);//画在右边
        }
        // TextUtils.isEmpty treats null as empty, so a missing value hides both the examinee row
        // and its divider line.
        if (!TextUtils.isEmpty(LoginUtils.getKSH(PersonalInfoActivity.this))) {
            llExamineeNumber.setVisibility(View.VISIBLE);
            tvPersonalInfoExamineeNumber.setText(LoginUtils.getKSH(PersonalInfoActivity.this));
            viewLine.setVisibility(View.VISIBLE);

        } else {
            llExamineeNumber.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }

        tvIdCardNumber.setText(LoginUtils.getIdCard(PersonalInfoActivity.this));
        // The role is delivered through setRole, which writes it into identity.
        new rolePresenter(this).getUserRole(LoginUtils.getUserId(this));

    }

    @OnClick({R.id.ll_personal_info_tel, R.id.iv_personal_info_head, R.id.iv_public_back})
    void onClick(View view) {
        Intent intent;
        switch (view.getId()) {

            case R.id.iv_public_back:

                finish();

                break;

            case R.id.ll_personal_info_tel:

                intent = new Intent(PersonalInfoActivity.this, ChangeTelActivity.class);

                startActivity(intent);

                break;

            case R.id.iv_personal_info_head:

                // The avatar tap does not open the chooser directly; it goes through the
                // permission check first.
                onCall();

                break;
        }
    }

    /**
     * 权限申请
     */
    public void onCall() {

        // All three permissions are needed: storage for picking and writing image files, and the
        // camera for capture.
        String[] PermissinList = {

                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};

        // Runtime permissions exist only from API 23. Below that they are granted at install, so
        // the chooser opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean needRequestPermission = false;
            // One missing permission is enough to request the whole list; the loop stops at the
            // first one not granted.
            for (String permission : PermissinList) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    needRequestPermission = true;
                    break;
                }
            }
            if (needRequestPermission) {
                ActivityCompat.requestPermissions(this, PermissinList, MY_PERMISSIONS_REQUEST_CAMERA);
            } else {
                showUploadAvatarDialog();
            }

        } else {

            showUploadAvatarDialog();

        }
    }

    @Override
    public void loadingUserImage(String icon) {

        // Posts the event first so refreshHead subscribers can update, then reloads this screen's
        // header. It also clears the Universal Image Loader disk and memory caches so later loads
        // fetch the new image.
        EventBus.getDefault().post(new refreshHead(icon));
        GlideUtils.getheadPortrait(civPersonalInfoHeader, PersonalInfoActivity.this);

        ImageLoader.getInstance().clearDiscCache();
        ImageLoader.getInstance().clearMemoryCache();


    }

    @Override
    public void success() {

    }

    @Override
    public void showLoadingDialog(boolean b) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so that returning from ChangeTelActivity shows the number as
        // LoginUtils now holds it.
        tvPersonalTel.setText(LoginUtils.getTel(PersonalInfoActivity.this));
    }

    @Override
    public void showToast(String message) {
        Utils.showShortToast(PersonalInfoActivity.this, message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if ((requestCode == REQUEST_GALLERY || requestCode == REQUEST_CAPTURE_PHOTO)
                && resultCode == Activity.RESULT_OK) {
            Uri sourceURI = null;
            Uri outPutUri = null;
            // A gallery pick returns its image in data.getData(). A capture written to
            // EXTRA_OUTPUT usually returns no data uri, so the code falls back to photoUri for
            // both source and output. For example, for a camera result with null data, the photo
            // is cropped in place and overwrites the captured file. A gallery result is cropped
            // into a new cache uri instead.
            if (data == null) {
                sourceURI = null;
            } else {
                sourceURI = data.getData();
            }
            outPutUri = Utils.getMediaFileCacheUri(PersonalInfoActivity.this);
            if (sourceURI == null) {
                sourceURI = photoUri;
                outPutUri = photoUri;
            }
            UCrop.Options options = new UCrop.Options();
            options.setToolbarColor(getResources().getColor(R.color.themeColor));
            options.setStatusBarColor(getResources().getColor(R.color.themeColor));
            options.setActiveWidgetColor(getResources().getColor(R.color.themeColor));
            options.setLogoColor(getResources().getColor(R.color.themeColor));
            // withAspectRatio(1, 1) forces a square crop. start launches the crop screen, whose
            // result comes back here under UCrop.REQUEST_CROP.
            UCrop.of(sourceURI, outPutUri).withAspectRatio(1, 1).withOptions(options).start(PersonalInfoActivity.this);


        }
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            // The output uri is a file path that UCrop wrote; a missing file ends handling with a
            // toast before any upload.
            String filePath = UCrop.getOutput(data).getPath();
            File objFile = new File(UCrop.getOutput(data).getPath());
            if (!objFile.exists()) {
                Utils.showShortToast(PersonalInfoActivity.this, "没找到文件");
                return;
            }
            Log.d(TAG, "filePath：" + filePath);
            // The presenter receives the cropped file to upload.
            personalPresenter.loadUserIcon(objFile);
        }
        // Runs for every result, including cancelled ones and unrelated request codes. Exceptions
        // are printed and swallowed so that clearing the cache never breaks result handling.
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                //如果是主线程，则开启子线程清空磁盘
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(MyApplication.getInstance()).clearDiskCache();
                    }
                }).start();
            } else {
                //子线程的话就清楚磁盘缓存
                // 清除磁盘缓存 必须在子线程中执行
                Glide.get(MyApplication.getInstance()).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // 弹出图片选择的提示框
    public void showUploadAvatarDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PersonalInfoActivity.this);
        // Item index 0 is the gallery and index 1 is the camera; the switch below relies on this
        // order.
        builder.setItems(
                new String[]{"从相册选一张图片", "拍照"}
                //注册监听器
                , new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                Intent pickIntent = new Intent();
                                // GET_CONTENT with CATEGORY_OPENABLE and an image type asks for an
                                // image the app can open as a stream, returned as the result's
                                // data uri.
                                pickIntent.setAction(Intent.ACTION_GET_CONTENT);
                                pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
                                pickIntent.setType("image/*");
                                // 选择图片的返回值
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                    startActivityForResult(pickIntent, REQUEST_GALLERY);
                                } else {
                                    startActivityForResult(pickIntent, REQUEST_GALLERY);
                                }
                                break;
                            case 1:
                                // photoUri is assigned before launch so it can be saved and later
                                // used by the crop step. The camera receives a uri derived from it
                                // by Utils.getCameraOutputUri.
                                photoUri = Utils.getMediaFileCacheUri(PersonalInfoActivity.this);
                                // 指定调用相机拍照后图片的储存路径
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Utils.getCameraOutputUri(PersonalInfoActivity.this, photoUri));
                                startActivityForResult(intent, REQUEST_CAPTURE_PHOTO);
                                break;
                        }
                    }
                });
        builder.show();

    }

    // 权限申请结果回调，授权后弹出图片选择框
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Android delivers an empty grantResults array when the request is interrupted. The length
        // check treats that as no answer and opens nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result must be granted; a denial of any of them opens nothing.
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            showUploadAvatarDialog();
        }

    }

    @Override
    public void setRole(String role) {

        // The role text from rolePresenter is shown as given, with no formatting.
        identity.setText(role);

    }
}
