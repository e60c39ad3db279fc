/*
 * Base fragment that inflates the subclass layout and, while cacheView() returns true, reuses that
 * same root view every time onCreateView runs. After the view is ready it loads the app config and
 * the FastVolley request helper from MyApplication, builds a per-instance request key, and then
 * passes control to the subclass's two-argument onCreateView. Views registered through appendClick
 * send their clicks to onClick, which subclasses override. Requests sent through addDefaultRequest
 * are tagged with the per-instance key.
 */
package com.norlatro.zhcccus.ui.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.norlatro.zhcccus.AppConfig;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.volley.FastVolley;

public abstract class EasyFragment extends Fragment implements View.OnClickListener {

    public AppConfig mConfig;
    /**
     * Hex of hashCode() plus "@", for example "1a2b3c@", passed with every request to FastVolley.
     * It and mFastVolley are assigned in onCreateView, so addDefaultRequest must not be called
     * before that.
     */
    private String HASHCODE;
    private View mRootView;

    private FastVolley mFastVolley;

    /**
     * 需要重载，是否缓存View，在onCreateView时使用
     * return true 使用View的缓存
     * return false 不适用缓存
     */
    protected boolean cacheView() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("roamer", TAG() + " onCreateView");
        boolean firstInflate = true;
        // A view can have only one parent, so the cached root is detached from its old container
        // first. Returning it while it is still attached would make the new container's addView
        // throw.
        if (cacheView() && mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
            firstInflate = false;
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            mRootView = inflater.inflate(inflateLayoutId(), container, false);
        }
        mConfig = MyApplication.getInstance().getConfig();
        HASHCODE = Integer.toHexString(hashCode()) + "@";
        mFastVolley = MyApplication.getInstance().getFastVolley();
        // firstInflate is false only when a cached root was reused, which lets subclasses skip
        // binding views that are already set up.
        onCreateView(savedInstanceState, firstInflate);
        return mRootView;
    }

    /**
     * 同Activity的setContentView
     *
     * @return 根布局
     */
    protected abstract int inflateLayoutId();

    /**
     * 替代方法,firstInflate:当缓存View为false是总是为true
     */
    protected abstract void onCreateView(Bundle savedInstanceState,
                                         boolean firstInflate);

    /**
     * @see View#findViewById(int)
     */
    public View findViewById(int id) {
        if (mRootView != null)
            return mRootView.findViewById(id);
        return null;
    }

    public String TAG() {
        return this.getClass().getSimpleName();
    }

    public void appendClick(View v) {
        v.setOnClickListener(this);
    }

    public void appendClick(@IdRes int vid) {
        // The id must resolve to a view inside the inflated root, because findViewById returns
        // null before inflation or when the id is not found there.
        findViewById(vid).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    public void addDefaultRequest(Request<?> request) {
        mFastVolley.addDefaultRequest(HASHCODE, request);
    }

}
