/*
 * Hosts a WebView that loads the "url" extra with JavaScript and DOM storage enabled. http and
 * https links stay inside the WebView, while other schemes and downloads go to openOutside as
 * ACTION_VIEW intents. The back control walks the WebView history before closing the screen. The
 * close button appears only once there is history, and it finishes the screen at once. onDestroy
 * releases the WebView and always posts refreshMyServiceEvent.
 */
package com.norlatro.zhcccus.service;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.Utils;

import de.greenrobot.event.EventBus;

/**
 * 网页浏览：打开 "url"，标题为 "name"(没有时用网页自己的标题)。
 * 页面内的 http(s) 链接在本页打开，其它协议(tel:、mailto:...)和下载交给系统。
 * 服务页面可能改动了常用服务，关闭时通知服务首页刷新常用服务。
 */
public class WebViewTest extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private TextView tvTitle;
    private TextView tvClose;
    private ProgressBar progressBar;
    /**
     * Holds the "name" extra. When it is empty, the page title from onReceivedTitle replaces the
     * heading; otherwise the heading stays fixed.
     */
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_test);
        String url = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");

        tvTitle = (TextView) findViewById(R.id.tv_web_title);
        tvClose = (TextView) findViewById(R.id.tv_web_close);
        progressBar = (ProgressBar) findViewById(R.id.pb_web);
        webView = (WebView) findViewById(R.id.web_view);
        findViewById(R.id.tv_web_back).setOnClickListener(this);
        tvClose.setOnClickListener(this);
        tvTitle.setText(name);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode lays the page out at its declared width and
        // scales it to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                Uri uri = Uri.parse(link);
                String scheme = uri.getScheme();
                // Returning false lets the WebView load the link itself. For a relative or
                // malformed link the scheme is null, so it falls through to openOutside.
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    return false;
                }
                openOutside(uri);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String link) {
                super.onPageFinished(view, link);
                // 进入下一级页面后显示"关闭"，可直接关闭整个网页
                tvClose.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The fixed name always wins over the page title, and null or empty titles are
                // ignored.
                if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String link, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are never handled in this screen; the link is passed to the system
                // instead.
                openOutside(Uri.parse(link));
            }
        });

        // The check runs after the listeners are set, so a missing url finishes the screen before
        // anything loads. onDestroy still posts refreshMyServiceEvent in that case.
        if (TextUtils.isEmpty(url)) {
            Utils.showShortToast(this, "链接地址为空");
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    private void openOutside(Uri uri) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Utils.showShortToast(this, "无法打开该链接");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_web_back) {
            // Routed through onBackPressed so the on-screen back control behaves the same as the
            // hardware back key.
            onBackPressed();
        } else if (id == R.id.tv_web_close) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        // Posted on every close, whether or not the page changed anything, so subscribers receive
        // refreshes that may be redundant.
        EventBus.getDefault().post(new refreshMyServiceEvent());
        super.onDestroy();
    }

    /**
     * 截取当前界面(不含状态栏)
     *
     * @return 界面的截图，界面还没有大小时为null
     */
    public static Bitmap takeScreenShot(Context context) {
        // The cast throws ClassCastException if context is not an Activity.
        Activity activity = (Activity) context;
        View view = activity.getWindow().getDecorView();
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // Example: with frame.top at 60 and a height of 1920, the bitmap is 1860 pixels tall. A
        // negative top becomes 0, and a top at or past the bottom still leaves one row.
        int statusBarHeight = Math.max(0, Math.min(frame.top, height - 1));
        Bitmap bitmap = Bitmap.createBitmap(width, height - statusBarHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifting the canvas up by the status bar height pushes the decor view's top rows outside
        // the bitmap.
        canvas.translate(0, -statusBarHeight);
        view.draw(canvas);
        return bitmap;
    }
}
