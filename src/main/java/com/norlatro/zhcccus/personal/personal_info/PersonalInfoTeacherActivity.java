/*
 * Shows a teacher's profile screen filled from values read through LoginUtils, with the role label
 * set later through the setRole callback, and lets the user replace the avatar. Tapping the header
 * first checks storage and camera permissions, then a dialog starts either a gallery pick or a
 * camera capture. onActivityResult sends either result into a square UCrop crop and hands the
 * cropped file to PersonalCenterPresenter.loadUserIcon. The photoUri field carries the camera
 * target from the dialog to the result callback. loadingUserImage broadcasts the new image and
 * reloads the header, and onRestart refreshes the telephone.
 */
package com.norlatro.zhcccus.personal.personal_info;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlatro.zhcccus.AlumniCircle.Event.refreshHead;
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

public class PersonalInfoTeacherActivity extends BaseActivity implements PersonalCenterInterface,rolePresenter.roleView {

    /**
     * Request codes for startActivityForResult. onActivityResult treats both the same way, by
     * starting a crop.
     */
    private static final int REQUEST_CAPTURE_PHOTO = 10002;//相机获取照片
    private static final int REQUEST_GALLERY = 10001;//相册获取照片

    /**
     * Request code sent along with all three permissions at once, and matched again in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;//相机权限


    @Bind(R.id.iv_personal_info_head)
    CircleImageView civPersonalInfoHeader;

    @Bind(R.id.tv_personal_info_name)
    TextView tvPersonalInfoName;

    @Bind(R.id.tv_public_title)
    TextView tvPersonalTitle;

    @Bind(R.id.tv_personal_info_position)
    TextView tvPosition;

    @Bind(R.id.tv_personal_teacher_tel)
    TextView tvPersonalTeacherTel;

    private PersonalCenterPresenter personalPresenter;
    @Bind(R.id.tv_personal_info_teacher_identity)TextView Identity;

    /**
     * Camera output location, set just before the capture intent starts. onActivityResult falls
     * back to it when the result carries no data Uri.
     */
    private Uri photoUri;


    @Bind(R.id.tv_work_id)TextView tvWorkId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_teacher);
        // Binding must follow setContentView so the ids resolve, and must come before initView,
        // which writes into the bound views.
        ButterKnife.bind(this);
        initView();
    }

    protected void initView(){
        tvPersonalTitle.setText("我的信息");
        GlideUtils.getheadPortrait(civPersonalInfoHeader,this);
        personalPresenter = new PersonalCenterPresenter(this, this);
        tvPersonalInfoName.setText(LoginUtils.getUserName(this));
        tvWorkId.setText(LoginUtils.getGH(this));
        tvPersonalTeacherTel.setText(LoginUtils.getTel(this));

        // Sets the compound icon to the right of the name. A value of 1 picks the man icon, 2
        // picks the woman icon, and any other value falls back to the man icon. setBounds is
        // required because setCompoundDrawables draws nothing for a drawable whose bounds are
        // empty.
        if (LoginUtils.getXBM(this)==1) {
                Drawable drawable = getResources().getDrawable(R.mipmap.man);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvPersonalInfoName.setCompoundDrawables(null, null, drawable, null);
            }else if (LoginUtils.getXBM(this)==2){
                Drawable drawable = getResources().getDrawable(R.mipmap.woman);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvPersonalInfoName.setCompoundDrawables(null, null, drawable, null);
            } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.man);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPersonalInfoName.setCompoundDrawables(null, null, drawable, null);
            }

        tvPosition.setText(LoginUtils.getDWMC(this));
        new rolePresenter(this).getUserRole(LoginUtils.getUserId(this));
    }



    @OnClick(value = {R.id.iv_public_back,R.id.iv_personal_info_head,R.id.ll_personal_info_tel})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_public_back:
                finish();
                break;
            case R.id.iv_personal_info_head://上传头像
            onCall();
                break;
            case R.id.ll_personal_info_tel:
                Intent intent = new Intent(this, ChangeTelActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * On Android 6.0 and later, if any of the three permissions is missing, all three are
     * requested together and the method returns, so the dialog then opens only from
     * onRequestPermissionsResult. Earlier versions grant permissions at install, so the dialog
     * opens straight away.
     */
    public void onCall() {
        String[] PermissionList = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            boolean needApply = false;
            for(String permission:PermissionList){
                if(ContextCompat.checkSelfPermission(this,permission)!= PackageManager.PERMISSION_GRANTED){
                    needApply = true;
                    break;
                }
            }
            if(needApply){
                ActivityCompat.requestPermissions(this,PermissionList,MY_PERMISSIONS_REQUEST_CAMERA);
                return;
            }
            showUploadAvatarDialog();
        }else {
            showUploadAvatarDialog();
        }
    }

    @Override
    public void loadingUserImage(final String image) {
        EventBus.getDefault().post(new refreshHead(image));
        GlideUtils.getheadPortrait(civPersonalInfoHeader,this);
        ImageLoader.getInstance().clearDiscCache();
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public void success() {

    }

    @Override
    public void showLoadingDialog(boolean show) {

    }

    @Override
    protected void onRestart() {
        // Re-reads the stored telephone each time the screen returns to the front, for example
        // after the telephone row opens ChangeTelActivity.
        super.onRestart();
        tvPersonalTeacherTel.setText(LoginUtils.getTel(this));
    }

    @Override
    public void showToast(String message) {
        Utils.showShortToast(this, message);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A gallery result carries the picked image in data and is cropped into a fresh cache Uri.
        // A camera capture written to EXTRA_OUTPUT may return no data or no Uri; in that case the
        // photoUri file is both source and destination and is cropped in place.
        if ((requestCode == REQUEST_GALLERY || requestCode == REQUEST_CAPTURE_PHOTO) && resultCode == RESULT_OK) {
            Uri sourceUri = data == null ? null : data.getData();
            Uri destinationUri = Utils.getMediaFileCacheUri(this);
            if (sourceUri == null) {
                sourceUri = photoUri;
                destinationUri = photoUri;
            }
            UCrop.Options options = new UCrop.Options();//设置ucrop颜色等样式
            options.setToolbarColor(getResources().getColor(R.color.themeColor));
            options.setStatusBarColor(getResources().getColor(R.color.themeColor));
            options.setActiveWidgetColor(getResources().getColor(R.color.themeColor));
            options.setLogoColor(getResources().getColor(R.color.themeColor));
            // The 1:1 aspect ratio forces a square crop. UCrop reports its result back to this
            // method under UCrop.REQUEST_CROP.
            UCrop.of(sourceUri, destinationUri)
                    .withAspectRatio(1, 1)//正方形裁剪
                    .withOptions(options)
                    .start(this);
        }
        // Handles the crop result by turning its output Uri into a file path. The upload happens
        // only if that file exists, and a cancelled crop does nothing.
        if (requestCode == UCrop.REQUEST_CROP&&resultCode==RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            Uri resultUri = UCrop.getOutput(data);
            String path = resultUri.getPath();
            File file = new File(path);
            if (!file.exists()) {
                Utils.showShortToast(this, "没找到文件");
                return;
            }
            this.personalPresenter.loadUserIcon(file);
        }
    }

    public void showUploadAvatarDialog() {
        // Item index 0 opens a content picker for any image type, and index 1 starts a camera
        // capture. Both results arrive in onActivityResult.
        new AlertDialog.Builder(this)
                .setItems(new String[]{"从相册选一张图片", "拍照"}, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int id) {
                        switch (id) {
                            case 0:
                                Intent galleryIntent = new Intent();
                                galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                                galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                                galleryIntent.setType("image/*");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                                    startActivityForResult(galleryIntent, REQUEST_GALLERY);
                                else
                                    startActivityForResult(galleryIntent, REQUEST_GALLERY);
                                break;
                            case 1:
                                // A new cache Uri is made for each capture and stored before
                                // launch so the result handler can find the photo. The camera
                                // receives it through Utils.getCameraOutputUri.
                                photoUri = Utils.getMediaFileCacheUri(PersonalInfoTeacherActivity.this);
                                Intent capturePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                capturePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Utils.getCameraOutputUri(PersonalInfoTeacherActivity.this, photoUri));
                                startActivityForResult(capturePhotoIntent, REQUEST_CAPTURE_PHOTO);
                                break;
                        }
                    }
                }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only MY_PERMISSIONS_REQUEST_CAMERA is handled; any other code just reaches super.
        switch (requestCode){
            case MY_PERMISSIONS_REQUEST_CAMERA:
                // Every requested permission must be granted for the dialog to open.
                // An empty result, such as from an interrupted request, counts as denied.
                boolean allGranted = grantResults.length > 0;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                    }
                }
                // A single denial shows a toast and leaves the dialog closed, so the user must tap
                // the header again once permissions are enabled.
                if(allGranted){
                   showUploadAvatarDialog();
                }else {
                    Utils.showShortToast(this,"获取位置权限失败，请手动开启");
                }
                break;
        }
    }


    @Override
    public void setRole(String roleName) {
    // Called with the role name and fills the identity label, which initView does not set.
    Identity.setText(roleName);
    }
}
