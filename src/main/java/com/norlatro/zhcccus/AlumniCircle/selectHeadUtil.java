/*
 * Lets the user pick a head picture from the gallery or the camera, crops it to a square with
 * UCrop and hands the cropped file to a listener. The constructor casts the context to
 * AppCompatActivity, so the host must be one. The host calls onCall to check the camera permission
 * and open the choice dialog, and it must forward its onActivityResult to selectResult. The camera
 * branch keeps its target uri in photoUri, and selectResult reuses it when the returned intent
 * carries no uri. The listener must be registered before a crop result arrives.
 */
package com.norlatro.zhcccus.AlumniCircle;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.Utils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class selectHeadUtil {
    /**
     * These two request codes mark gallery and camera results. selectResult uses them to tell
     * those results apart from the crop result it also receives.
     */
    private static final int REQUEST_GALLERY = 10001;
    private static final int REQUEST_CAPTURE_PHOTO = 10002;
    private  Context context;
    private AppCompatActivity appCompatActivity;
    private onFileLisenter lisenter;
    /**
     * This is the cache uri the camera writes into. It is set only when the camera item is chosen,
     * and selectResult reads it as both crop source and crop destination.
     */
    private Uri photoUri;
    public  selectHeadUtil(Context context){
        this.context=context;
        appCompatActivity = (AppCompatActivity) context;
    }

    /**
     * Only the CAMERA permission is checked. If it is missing, CAMERA and READ_EXTERNAL_STORAGE
     * are requested with request code 1 and the method returns without opening the dialog. So the
     * dialog shows only when the permission is already held, or on any version below Android M.
     */
    public void onCall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return;
            } else {
                showUploadAvatarDialog();
            }
        } else {
            showUploadAvatarDialog();
        }
    }

    public void showUploadAvatarDialog() {
        new AlertDialog.Builder(context)
                .setItems(new String[]{"从相册选一张图片", "拍照"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int id) {
                        // The id is the index into the item array above, so 0 is the gallery and 1
                        // is the camera.
                        switch (id) {
                            case 0:
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                intent.setType("image/*");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    appCompatActivity.startActivityForResult(intent, REQUEST_GALLERY);
                                } else {
                                    appCompatActivity.startActivityForResult(
                                            intent, REQUEST_GALLERY);
                                }
                                break;
                            case 1:
                                // from camera
                                photoUri = Utils.getMediaFileCacheUri(context);
                                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The same cache uri goes to the camera through getCameraOutputUri
                                // and is also kept in photoUri, because the camera result may come
                                // back without a data uri.
                                intent1.putExtra(MediaStore.EXTRA_OUTPUT, Utils.getCameraOutputUri(context, photoUri));
                                // If the camera cannot be started, the error is only logged and
                                // nothing reaches the listener.
                                try {
                                    appCompatActivity.startActivityForResult(intent1, REQUEST_CAPTURE_PHOTO);
                                } catch (Exception E) {
                                    Log.e("ccc", "onClick: " + E.getMessage());
                                }
                                break;
                        }
                    }
                }).show();
    }
    public void selectResult(int requestCode, int resultCode, Intent data){
        if ((requestCode == REQUEST_GALLERY || requestCode == REQUEST_CAPTURE_PHOTO) && resultCode == Activity.RESULT_OK) {
            // A gallery result carries the chosen image as its data uri, which is cropped into a
            // fresh cache uri. A camera result may have null data or a null uri. In that case the
            // photo at photoUri is cropped in place and overwritten.
            Uri sourceUri = data == null ? null : data.getData();
            Uri destUri = Utils.getMediaFileCacheUri(context);
            if (sourceUri == null) {
                sourceUri = photoUri;
                destUri = photoUri;
            }
            UCrop.Options options = new UCrop.Options();
            // The theme color is applied to the toolbar, status bar, active widgets and logo of
            // the crop screen.
            options.setToolbarColor(context.getResources().getColor(R.color.themeColor));
            options.setStatusBarColor(context.getResources().getColor(R.color.themeColor));
            options.setActiveWidgetColor(context.getResources().getColor(R.color.themeColor));
            options.setLogoColor(context.getResources().getColor(R.color.themeColor));
            // The 1:1 aspect ratio makes the crop square. UCrop starts its own activity, and its
            // result comes back into this method with UCrop.REQUEST_CROP.
            UCrop.of(sourceUri, destUri)
                    .withAspectRatio(1, 1)
                    .withOptions(options)
                    .start(appCompatActivity);
        }

        //裁剪成功
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            // The path of the crop output uri is used as a file path. If no file exists there, a
            // toast is shown and the listener is not called.
            final Uri resultUri = UCrop.getOutput(data);
            String filePath = resultUri.getPath();
            File file = new File(filePath);
            if(!file.exists()){
                Utils.showShortToast(context,"没找到文件");
                return;
            }
            // The listener is called without a null check, so setOnFileLisenter must have been
            // called before any crop result comes back.
            lisenter.getFilePath(file);
            Log.e("头像路径", "filePath：" + filePath);
        }
    }
    public void  setOnFileLisenter(onFileLisenter tmp){
        this.lisenter=tmp;
    }
    /**
     * Receives the cropped square image file.
     */
    public interface onFileLisenter{
        void getFilePath(File file);
    }
}
