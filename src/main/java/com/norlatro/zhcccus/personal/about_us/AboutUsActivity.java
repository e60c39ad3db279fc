/*
 * Shows the installed version name and, on request, asks AboutUsPresenter whether a newer build
 * exists, sending the version code with the fixed client and update types. The presenter answers
 * through the interface callbacks: an optional or a forced update dialog, a link opened in
 * WebViewTest, or a toast. Both update dialogs end in download(), which hands the link to whatever
 * app can view it.
 */
package com.norlatro.zhcccus.personal.about_us;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.service.WebViewTest;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.UtilsVersion;
import com.norlatro.zhcccus.util.Utils;

/**
 * 关于我们：显示版本，检查更新(files/checkUpdate/{版本号}/1/1，客户端 1 为 android)，有新版本时打开下载地址。
 */
public class AboutUsActivity extends BaseActivity implements AboutUsInterface, View.OnClickListener {

    /** 客户端类型：android */
    private static final int CLIENT_TYPE = 1;
    /** 更新类型：域用户更新系统 */
    private static final int UPDATE_TYPE = 1;

    private AboutUsPresenter aboutUsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TextView tvVersion = (TextView) findViewById(R.id.tv_about_version);
        tvVersion.setText("当前版本：" + UtilsVersion.getVersionName(this));
        findViewById(R.id.tv_about_back).setOnClickListener(this);
        findViewById(R.id.tv_about_check_update).setOnClickListener(this);
        // The activity fills both arguments; the presenter answers through the AboutUsInterface
        // methods below.
        aboutUsPresenter = new AboutUsPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_about_back) {
            finish();
        } else if (id == R.id.tv_about_check_update) {
            // The numeric version code is sent, not the version name shown on screen.
            aboutUsPresenter.checkUpdate(UtilsVersion.getVersionCode(this), CLIENT_TYPE, UPDATE_TYPE);
        }
    }

    @Override
    public void goDown(final String link) {
        new AlertDialog.Builder(this)
                .setTitle("发现新版本")
                .setMessage("是否下载新版本？")
                .setNegativeButton("以后再说", null)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(link);
                    }
                })
                .show();
    }

    @Override
    public void goDownForce(final String link) {
        // With setCancelable(false) and no negative button, neither back nor an outside tap closes
        // the dialog; the download button is the only way out.
        new AlertDialog.Builder(this)
                .setTitle("发现新版本")
                .setMessage("当前版本已停止使用，请下载新版本")
                .setCancelable(false)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(link);
                    }
                })
                .show();
    }

    /**
     * ACTION_VIEW lets any app that handles the link open it; when none is installed the exception
     * is caught and a toast is shown.
     */
    private void download(String link) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            showToast("无法打开下载地址");
        }
    }

    @Override
    public void setLink(String url, String title) {
        // The address travels under the extra url and the page title under name.
        Intent intent = new Intent(this, WebViewTest.class);
        intent.putExtra("url", url);
        intent.putExtra("name", title);
        startActivity(intent);
    }

    @Override
    public void showToast(String string) {
        Utils.showShortToast(this, string);
    }
}
