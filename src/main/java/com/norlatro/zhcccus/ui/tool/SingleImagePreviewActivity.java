/*
 * Reads the image location from the intent and loads it with Glide into a zoomable PhotoView. The
 * progress bar is hidden when Glide reports either success or failure. An empty extra ends loading
 * at once with a toast, leaving the screen open until it is tapped.
 */
package com.norlatro.zhcccus.ui.tool;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.ToastUtil;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

/**
 * 全屏查看一张图片（头像大图、聊天图片）：extra "image_uri" 为图片的URL或本地路径。
 * 可缩放拖动，单击关闭。
 */
public class SingleImagePreviewActivity extends BaseActivity {

    public static final String IMAGE_URI = "image_uri";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_single_image_preview);
        PhotoView imageView = (PhotoView) findViewById(R.id.image_view);
        // Final so the Glide listener below can hide it.
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish to turn off the close animation.
                overridePendingTransition(0, 0);
            }
        });

        String imageUri = getIntent().getStringExtra(IMAGE_URI);
        // Null and empty both land here, and nothing is passed to Glide.
        if (TextUtils.isEmpty(imageUri)) {
            progressBar.setVisibility(View.GONE);
            ToastUtil.showToast(this, "图片不存在");
            return;
        }
        // 本地文件直接读，其他按URL加载
        Object model = imageUri;
        // Example: a local path like "/sdcard/a.jpg" that exists loads as a File. A remote URL
        // string does not exist as a file and stays a String for Glide to fetch.
        File file = new File(imageUri);
        if (file.exists()) {
            model = file;
        }
        Glide.with(this).load(model)
                .apply(new RequestOptions().error(R.mipmap.default_icon))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        ToastUtil.showToast(SingleImagePreviewActivity.this, "图片加载失败");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);
    }
}
