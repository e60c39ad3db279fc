/*
 * Shows a full-width confirmation dialog with a status icon, a message and two buttons, all
 * configured from the fragment arguments. The key "isCorrect" picks the icon, "text" sets the
 * message, and "right" and "left" optionally replace the button labels from the layout. Any click
 * dismisses the dialog first. It then calls the matching listener if one was set through
 * setSureOnClickeLisenter or setCancelOnClickeLisenter.
 */
package com.norlatro.zhcccus.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlatro.zhcccus.R;

public class WringDialog extends DialogFragment implements View.OnClickListener {
    private sureOnClickeLisenter sureLisenter;
    private cancelOnClickeLisenter cancelLisenter;
    private TextView sure;
    private TextView cancel;
    private TextView textContent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = layoutInflater.inflate(R.layout.main_personal_delete_dialog, viewGroup, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        ImageView imageView = view.findViewById(R.id.isCorrect);
        // getBoolean returns false when the key is absent, so the warning icon is the default.
        boolean correct = getArguments().getBoolean("isCorrect");
        if (correct){
            imageView.setImageResource(R.drawable.pop_icon_correct);
        } else {
            imageView.setImageResource(R.drawable.pop_icon_warning);
        }
        textContent = view.findViewById(R.id.textContent);
        textContent.setText(getArguments().getString("text"));
        String right = getArguments().getString("right");
        sure = view.findViewById(R.id.sure);
        sure.setOnClickListener(this);
        // A null or empty label keeps the text defined in the layout.
        if(!TextUtils.isEmpty(right)) {
            sure.setText(right);
        }
        String left = getArguments().getString("left");
        cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        // The same rule applies here: a null or empty "left" leaves the layout's cancel text in
        // place.
        if(!TextUtils.isEmpty(left)) {
            cancel.setText(left);
        }
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onClick(View view) {
        // Dismissal runs before the listener checks, so the dialog closes even when no listener is
        // set.
        dismiss();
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
        // Adding 0.5 before the int cast rounds to the nearest pixel, so 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28.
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
