/*
 * Base for the app's screens. onCreate fills the context and config fields and a per-instance
 * request tag, and onDestroy cancels everything queued under that tag. The loading dialog is made
 * lazily on first show.
 */
package com.norlatro.zhcccus.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Request;
import com.norlatro.zhcccus.AppConfig;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.view.LoadingDialog;

/**
 * 所有界面的基类：mContext、mConfig，Volley 请求(界面关闭时取消自己的请求)，提示和加载框。
 */
public class BaseActivity extends SetActionBarActivity {

    protected String TAG = getClass().getSimpleName();

    public Context mContext;
    public AppConfig mConfig;

    /** 本界面的请求的tag，例如 "1a2b3c@" */
    private String HASHCODE;
    private LoadingDialog mPromptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        mConfig = MyApplication.getInstance().getConfig();
        // Hex identity hash plus "@", so two open instances of one screen normally get different
        // tags and closing one leaves the other's requests running.
        HASHCODE = Integer.toHexString(hashCode()) + "@";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not left attached to a
        // destroyed activity.
        dismissPromptDialog();
        cancelAll(HASHCODE);
        super.onDestroy();
    }

    /**
     * 添加请求；请求没有自己的tag时用本界面的tag，界面关闭时被取消
     */
    public void addDefaultRequest(Request<?> request) {
        MyApplication.getInstance().getFastVolley().addDefaultRequest(HASHCODE, request);
    }

    /**
     * 取消该tag下的请求
     */
    public void cancelAll(String tag) {
        MyApplication.getInstance().getFastVolley().cancelAll(tag);
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示加载框
     */
    public void showPromptDialog() {
        if (mPromptDialog == null) {
            mPromptDialog = new LoadingDialog(this);
        }
        // Not shown on a finishing activity, where adding the dialog window can fail.
        if (!mPromptDialog.isShowing() && !isFinishing()) {
            mPromptDialog.show();
        }
    }

    /**
     * 关闭加载框
     */
    public void dismissPromptDialog() {
        if (mPromptDialog != null && mPromptDialog.isShowing()) {
            mPromptDialog.dismiss();
        }
    }
}
