/*
 * Shows a full-screen, swipeable gallery of alumni pictures and lets the user save any of them to
 * external storage. onCreate first builds one page view per URL from the picture extra. It then
 * hands that list to SeePictureAdapter and opens at the position extra with a counter such as 2/5.
 * Each page loads the full-size image with Glide and hides its spinner once loaded. Its download
 * button checks storage permissions and streams the file on a background thread. saveGif writes
 * the bytes to a folder named after the app, asks the media scanner to index it, and posts the
 * path to handler, which shows the success toast on the main thread.
 */
package com.norlatro.zhcccus.AlumniCircle;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norlatro.zhcccus.AlumniCircle.Adapter.SeePictureAdapter;
import com.norlatro.zhcccus.AlumniCircle.base.SlideViewPager;
import com.norlatro.zhcccus.PermissionUtils;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.Utils;
import com.github.ybq.android.spinkit.SpinKitView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 校友看图
 */
public class seePictureActivity extends BaseActivity {
    private SlideViewPager viewPager;
    private SeePictureAdapter adapter;
    private List<View> viewList;
    private TextView page;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status and navigation bars let the picture pages draw under the system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_see_picture);
        // addPicture must run before initView, because the adapter and page counter are built from
        // viewList.
        addPicture();
        initView();
    }

    private void initView(){
        page = (TextView) findViewById(R.id.page);
        viewPager = (SlideViewPager) findViewById(R.id.viewPager);
        adapter = new SeePictureAdapter(this,viewList);
        viewPager.setAdapter(adapter);
        // Without a position extra the pager opens at index 1. The counter shows position plus
        // one, so index 0 of 3 pictures reads 1/3.
        position = getIntent().getIntExtra("position",1);
        viewPager.setCurrentItem(position);
        page.setText((position+1)+"/"+viewList.size());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                page.setText((position+1)+"/"+viewList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A tap reported by the adapter closes the viewer.
        adapter.setLisenter(new SeePictureAdapter.Lisenter() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void addPicture(){
        viewList = new ArrayList<>();
        List<String> list = getIntent().getStringArrayListExtra("picture");
        if(list != null){
            for (String s : list){
                // Every -thumb in the URL is removed to get the full-size image, so img-thumb.jpg
                // becomes img.jpg. This large URL is both displayed and downloaded.
                final String pictureLarge = s.replace("-thumb","");
                View view = LayoutInflater.from(this).inflate(R.layout.alumni_see_picture,null);
                final SpinKitView spin_kit = (SpinKitView) view.findViewById(R.id.spin_kit);
                PhotoView picture = (PhotoView) view.findViewById(R.id.picture);
                ImageView download = (ImageView) view.findViewById(R.id.download);
                download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.showShortToast(seePictureActivity.this,"正在下载图片！");
                        downLoadPicture(pictureLarge);
                        Log.e(TAG, "onClick: "+pictureLarge );
                    }
                });
                // Both listener methods return false, so Glide still handles the drawable or the
                // error as usual. The spinner is hidden only on success and stays on a failed
                // load.
                Glide.with(this).load(pictureLarge).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        spin_kit.setVisibility(View.GONE);
                        return false;
                    }
                }).into(picture);
                // Page order in viewList follows the order of URLs in the extra; a missing extra
                // gives an empty pager.
                viewList.add(view);
            }
        }
    }

    private void downLoadPicture(final String url){
        String[] needPermission = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,        //  写文件
                Manifest.permission.READ_EXTERNAL_STORAGE        //  读文件
        };
        // Request code 1000 goes to PermissionUtils; when it returns false, this tap downloads
        // nothing.
        if (!PermissionUtils.applyPermission(needPermission, this, 1000)) {
            return;
        }
        // Network and file work run on a plain thread because they block. Results reach the UI
        // only through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL fileUrl = null;
                try {
                    // A malformed URL is logged and ends the thread with no toast.
                    fileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    Log.d("cc", "decodeUriAsBitmapFromNet: " + e.toString());
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // saveGif copies the stream as raw bytes, so the file keeps whatever format
                    // the server sent, not only GIF.
                    saveGif(is,url);
                } catch (IOException e) {
                    Log.e(TAG, "run: "+e.getMessage() );
                }
            }
        }).start();
    }

    /**
     * 存储图片到sd卡
     * @param inputStream 图片数据流
     */
    private void saveGif(InputStream inputStream,String url) {
        File sdcardDir = Environment.getExternalStorageDirectory();          //路径+/sdcard
        File Picture = new File(sdcardDir,getString(R.string.app_name));     //指定文件夹

        if(!Picture.exists()){                    //判断文件夹是否存在
            Picture.mkdirs();                                    //创建文件夹,创建多层目录
        }
        // The file name is the current time in milliseconds followed by the URL's last six
        // characters. For example, a URL ending in cat.png gives the millis then at.png. The URL
        // must be at least six characters long.
        String pictureName = System.currentTimeMillis()+url.substring(url.length()-6,url.length());
        File file = new File(Picture,pictureName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            // Copies 1024 bytes at a time until read returns -1 at the end of the stream.
            while ((len = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                fos.flush();
            }
            inputStream .close();
            fos.close();
            // sendMessage may be called from this worker thread; handler then shows the toast with
            // the path on the main thread.
            Message msg = new Message();
            msg.obj = file.getAbsolutePath();
            handler.sendMessage(msg);
            // The scan broadcast asks the media scanner to add the new file so galleries can list
            // it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so it runs on the main looper.
     * It only toasts when obj holds a path.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.obj != null){
                Utils.showLongToast(seePictureActivity.this,"图片下载成功！ ".concat(msg.obj.toString()));
            }
            return true;
        }
    });

    /**
     * 存储图片到sd卡
     * @param bmp 图片
     */
    private void saveImage(Bitmap bmp,String url) {
        try {
            File sdcardDir = Environment.getExternalStorageDirectory();          //路径+/sdcard
            File appDir = new File(sdcardDir,getString(R.string.app_name));     //指定文件夹

            if(!appDir.exists()){                    //判断文件夹是否存在
                appDir.mkdirs();                                    //创建文件夹,创建多层目录
            }
            // Uses the same folder and naming rule as saveGif: current millis plus the URL's last
            // six characters.
            String fileName = System.currentTimeMillis()+url.substring(url.length()-6,url.length());
            File file = new File(appDir,fileName);
            FileOutputStream fos = new FileOutputStream(file);
            // Re-encodes the bitmap as JPEG at quality 100. status logs whether compress
            // succeeded.
            boolean status = bmp.compress(Bitmap.CompressFormat.JPEG,100,fos);
            Log.e("cc", "saveImage: "+status );
            fos.flush();
            fos.close();

            try {
                // insertImage adds the file to the system image store. If that throws, the error
                // is logged and no toast is shown, but the broadcast below still runs.
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
                Message msg = new Message();
                msg.obj = file.getAbsolutePath();
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG,"saveImage: 把文件插入系统图库！！"+e.getMessage());
            }
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://16842794")));   //更新系统图库
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
