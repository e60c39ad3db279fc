/*
 * Shows a QR-code card either for the logged-in user or for a group, chosen by the "type" intent
 * extra. The QR image arrives as bytes in the "bitmap" extra. A logo image is fetched over HTTP on
 * a worker thread, or taken from the bundled default icon. getBitMap then switches to the main
 * thread, puts the logo onto the QR image, shows the result and closes the loading dialog that
 * initView opened. The download button takes a screenshot and writes it as a JPEG under external
 * storage. Luban then compresses it, and the compressed copy is added to the gallery.
 */
package com.norlatro.zhcccus.qrcode;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.message.MessageModel;
import com.norlatro.zhcccus.service.WebViewTest;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Utils;
import com.norlatro.zhcccus.zxing.encode.CodeCreator;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import rx.subscriptions.CompositeSubscription;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The bound fields are package-private so that the binder can assign them when onCreate calls
 * ButterKnife.bind.
 */
public class ActivityMyQrCode extends BaseActivity {
    @Bind(R.id.iv_my_qr_code)
    ImageView ivCode;
    @Bind(R.id.civ_my_qr_code_icon)
    CircleImageView civMyQrCodeIcon;
    @Bind(R.id.tv_my_qr_code_name)
    TextView tvMyQrCodeName;
    @Bind(R.id.tv_my_qr_code_school)
    TextView tvMyQrCodeSchool;
    @Bind(R.id.tv_my_qr_code_id_number)
    TextView tvMyCodeStudentNumber;
    @Bind(R.id.download)
    ImageView download;
    @Bind(R.id.title)
    TextView title;
    /**
     * The dialog is shown in initView and is dismissed only inside the runnable that getBitMap
     * posts, on both its success and its error path.
     */
    private ProgressDialog progressDialog;

    private CompositeSubscription compositeSubscription;
    private com.norlatro.zhcccus.message.MessageModel messageModel;
    /**
     * The handler is tied to the main looper, so the network thread can hand the logo over and the
     * view updates still run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private String TAG = "ActivityMyQrCode";
    private String fileName;    ///用来存储存放二维码或者个人信息的图片的文件名
    private String tribeIcon;
    /**
     * The worker thread in decodeUriAsBitmapFromNet writes this field, and it keeps the most
     * recent logo.
     */
    Bitmap bitmap = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr_code);
        // Binding has to come before initView, because initView uses the bound views straight
        // away.
        ButterKnife.bind(this);
        initView();
    }

    protected void initView() {

        messageModel = new MessageModel();
        compositeSubscription = new CompositeSubscription();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载,请稍后...");
        progressDialog.show();
        download.setVisibility(View.INVISIBLE);
        // The extra defaults to 0 when it is absent, so any value other than 1, including a
        // missing extra, takes the group branch.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 1) {   //获取我个人的二维码名片

            Log.d(TAG, LoginUtils.getIcon(this));
            GlideUtils.getheadPortrait(civMyQrCodeIcon, this);
            // The URL is built from the icon id that LoginUtils has stored, and the downloaded
            // image becomes the logo in the centre of the code.
            decodeUriAsBitmapFromNet("http://app.campus.example/combfream/rest/files/pictures/" + LoginUtils.getIcon(this) + "/1/1");

            tvMyQrCodeName.setText(LoginUtils.getUserName(this));
            // Identity 1 shows the student number and the class name; any other identity shows the
            // staff number and leaves the school text as the layout sets it.
            if (LoginUtils.getIdentitat(this) == 1) {
                tvMyCodeStudentNumber.setText("学号：" + LoginUtils.getStudentId(this));
                tvMyQrCodeSchool.setText(LoginUtils.getBJMC(this));
            } else {
                tvMyCodeStudentNumber.setText("工号：" + LoginUtils.getGH(this));
            }

            title.setText("我的名片");
        } else {        //获取群的二维码名片
            tribeIcon = getIntent().getStringExtra("tribeIcon");
            GlideUtils.loadMucHead(civMyQrCodeIcon, this, tribeIcon);
            // Only a non-empty icon address is fetched; otherwise the bundled default icon is combined.
            if (!TextUtils.isEmpty(tribeIcon))
                decodeUriAsBitmapFromNet(tribeIcon);
            else
                getBitMap(BitmapFactory.decodeResource(getResources(), R.mipmap.default_icon));
            // Hidden for groups, because a group card has no ID line.
            tvMyCodeStudentNumber.setVisibility(View.GONE);
            title.setText("群名片");
            tvMyQrCodeName.setText(getIntent().getStringExtra("tribeName"));
        }
    }


    @OnClick({R.id.iv_my_qr_code_back, R.id.download})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_my_qr_code_back:
                finish();
                break;
            case R.id.download:
                //截图并保存
                Bitmap bitmp = WebViewTest.takeScreenShot(this);
                if (bitmp != null) {
                    String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "TFinfo";
                    File appDir = new File(sdCardPath);
                    if (!appDir.exists()) {
                        appDir.mkdir();
                    }
                    // The name comes from the current epoch milliseconds. It is also kept in the
                    // field so that giveLuban can use it as the title of the gallery entry.
                    fileName = System.currentTimeMillis() + ".jpg";
                    File file = new File(appDir, fileName);
                    Log.e(TAG, "onClick: " + file);
                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        // The screenshot is written at full quality 100, and Luban reduces its
                        // size afterwards.
                        bitmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                        // Compression starts only after the stream is flushed and closed, so Luban
                        // reads a complete file.
                        giveLuban(file);
                    } catch (IOException e) {
                        Log.e(TAG, "onClick: " + e.getMessage());
                    }

                }


        }

    }

    /**
     * Compresses the saved JPEG asynchronously. On success it adds the compressed copy, not the
     * original, to MediaStore under fileName and shows a toast. On failure it only logs. The
     * uncompressed file stays in the TFinfo folder either way.
     */
    private void giveLuban(File file) {

        // Sizes use integer division by 1024. For example, 2,560,000 bytes is logged as 2500 KB.
        Log.e("zq", "压缩前图片路径:" + file.getPath() + "压缩前图片大小:" + file.length() / 1024 + "KB");
        Luban.with(this).load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("zq", "开始压缩");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("zq", "压缩成功");
                        Log.e("zq", "压缩后图片位置:" + file.getPath() + "压缩后图片大小:" + file.length() / 1024 + "KB");
                        try {
                            MediaStore.Images.Media.insertImage(getContentResolver(),
                                    file.getAbsolutePath(), fileName, null);
                            Utils.showShortToast(ActivityMyQrCode.this, "下载成功，请前往图库查看");
                        } catch (IOException e) {
                            Log.e(TAG, "onSuccess: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("zq", "压缩失败");
                    }
                }).launch();

    }

    /**
     * Posts to the main thread, decodes the "bitmap" extra, overlays the logo with
     * CodeCreator.addLogo and displays the result. Any exception dismisses the dialog and shows an
     * error toast. For example, a missing extra leaves bis null, and reading bis.length throws.
     */
    private void getBitMap(final Bitmap logo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The extra is read inside the runnable on every call, not cached.
                    final byte[] bis = getIntent().getByteArrayExtra("bitmap");
                    final Bitmap getBitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
                    Bitmap bitmap = CodeCreator.addLogo(getBitmap, logo);
                    ivCode.setImageBitmap(bitmap);
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    Utils.showShortToast(ActivityMyQrCode.this, "诶呀，出了一点小问题~");
                    Log.d(TAG, "run: " + e.toString());
                }
            }
        });
    }

    /**
     * Downloads the logo on a new thread, because Android does not allow network access on the
     * main thread. A malformed URL or any IOException falls back to the bundled default icon. Each
     * handled path ends with exactly one call to getBitMap, so the dialog is always closed.
     */
    private void decodeUriAsBitmapFromNet(final String url) {
        new Thread(new Runnable() {
            public void run() {
                URL fileUrl = null;
                try {
                    fileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    Log.d(TAG, "decodeUriAsBitmapFromNet: " + e.toString());
                    getBitMap(BitmapFactory.decodeResource(getResources(), R.mipmap.default_icon));
                    return;
                }
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) fileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // The stream is closed before getBitMap. If close throws, the catch still
                    // supplies the default icon.
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    getBitMap(bitmap);
                } catch (IOException e) {
                    // The fallback is the default icon, passed through the map library's
                    // BitmapDescriptor and read back as a bitmap.
                    BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.default_icon));
                    bitmap = mCurrentMarker.getBitmap();
                    getBitMap(bitmap);
                    Log.d(TAG, "thread: " + e.toString());
                    //上报异常
                    TCAgent.setReportUncaughtExceptions(true);
                    TCAgent.onError(ActivityMyQrCode.this, e);
                }
            }
        }).start();
    }
}
