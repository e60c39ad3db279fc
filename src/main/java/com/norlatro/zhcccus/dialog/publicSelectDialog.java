/*
 * Shows a full-width dialog whose message and two buttons come from the "text", "right" and "left"
 * arguments, and routes each click to an optional listener. A click does not dismiss the dialog
 * here. The listeners set through setSureOnClickeLisenter and setCancelOnClickeLisenter must close
 * it if that is wanted. It stays cancelable by the back key and outside touches, since neither
 * setting is changed.
 */
package com.norlatro.zhcccus.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.norlatro.zhcccus.R;

public class publicSelectDialog extends DialogFragment implements View.OnClickListener {
    private sureOnClickeLisenter sureLisenter;
    private cancelOnClickeLisenter cancelLisenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.public_select_dialog, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView textContent = view.findViewById(R.id.textContent);
        // Arguments must be set before showing, because getArguments() is dereferenced directly.
        textContent.setText(getArguments().getString("text"));
        String right = getArguments().getString("right");
        TextView sure = view.findViewById(R.id.sure);
        sure.setOnClickListener(this);
        // A null or empty label keeps the layout's text.
        if (!TextUtils.isEmpty(right)) {
            sure.setText(right);
        }
        String left = getArguments().getString("left");
        TextView cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        // A null or empty "left" likewise leaves the layout's cancel label unchanged.
        if (!TextUtils.isEmpty(left)) {
            cancel.setText(left);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // Nothing here dismisses the dialog, so with no listener set a click has no visible
        // effect.
        switch (view.getId()) {
            case R.id.sure:
                if (sureLisenter == null){
                    return;
                }
                sureLisenter.onClick();
                break;
            case R.id.cancel:
                if (cancelLisenter == null){
                    return;
                }
                cancelLisenter.onClick();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Uses the full screen width with wrapped height (-2) and a transparent background.
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels, -2);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Rounds half up, so 16 dp at density 1.5 gives 24 + 0.5 = 24.5, cast to 24.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setSureOnClickeLisenter(sureOnClickeLisenter listener){
        this.sureLisenter = listener;
    }

    public void setCancelOnClickeLisenter(cancelOnClickeLisenter listener){
        this.cancelLisenter = listener;
    }

    //点击确定
    public interface sureOnClickeLisenter{
        void onClick();
    }
    //点击关闭弹窗
    public interface cancelOnClickeLisenter{
        void onClick();
    }
}
