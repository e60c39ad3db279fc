/*
 * Shows a loading dialog with a message from the "content" argument, wrapped to its content and
 * with a transparent background. Outside touches do not dismiss it. The back key still can, since
 * setCancelable is left at its default. xuanzhuan starts an endless rotation on an image view that
 * the caller supplies.
 */
package com.norlatro.zhcccus.dialog;

import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlatro.zhcccus.R;

/**
 * 显示动画的提示框
 */

public class loadingDialog extends DialogFragment {
    private ObjectAnimator objectAnimator;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = layoutInflater.inflate(R.layout.login_dialog_layout, viewGroup, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        TextView content = view.findViewById(R.id.content);
        // Arguments must be set before showing, because getArguments() is dereferenced directly.
        content.setText(getArguments().getString("content"));
        getDialog().setCanceledOnTouchOutside(false);
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both dimensions wrap the content instead of using a share of the screen width.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    private int dip2px(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 then truncating rounds to the nearest pixel, so 24 dp at density 3 gives
        // 72.5, cast to 72.
        return (int) (dp * density + 0.5);
    }

    //旋转
    public void xuanzhuan(ImageView imageView) {
        // One full turn from 0 to 360 degrees every 2000 ms at constant speed, restarting without
        // end. The field holds only the latest animator.
        objectAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);
        objectAnimator.setDuration(2000);
        objectAnimator.setInterpolator(new LinearInterpolator());  //匀速
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);  //不停顿
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);  //重头开始
        objectAnimator.start();
    }
}
