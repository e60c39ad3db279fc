/*
 * Shows a two-button hint dialog. The message and button labels come from the fragment arguments
 * under the keys "content", "left" and "right". The view is inflated in onCreateView, filled and
 * wired in onViewCreated, and sized in onResume. Either button dismisses the dialog, and only the
 * right one also calls the callback set through setRightLisenter.
 */
package com.norlatro.zhcccus.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.norlatro.zhcccus.R;

public class HintDialog extends DialogFragment implements View.OnClickListener {
    private rightOnClick onClick;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title bar is dropped so the window holds only the inflated layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.hint_dialog_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView textView = view.findViewById(R.id.content);
        // Arguments must be set before the dialog is shown, because getArguments() is dereferenced
        // directly.
        textView.setText(getArguments().getString("content"));
        Button rightButon = view.findViewById(R.id.right_btn);
        rightButon.setText(getArguments().getString("right"));
        rightButon.setOnClickListener(this);
        Button leftButton = view.findViewById(R.id.left_btn);
        leftButton.setText(getArguments().getString("left"));
        leftButton.setOnClickListener(this);
        // The back key and outside touches cannot close it, so only the two buttons dismiss it.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The width is three quarters of the screen, so 1080 px gives 810. The -2 is WRAP_CONTENT,
        // and colour 0 makes the background transparent.
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels * 3 / 4, -2);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                dismiss();
                break;
            case R.id.right_btn:
                dismiss();
                // The callback is optional; without one, the right button only dismisses.
                if(onClick != null) {
                    onClick.onClick();
                }
                break;
        }
    }

    public void setRightLisenter(rightOnClick lisenter){
        this.onClick = lisenter;
    }

    public interface rightOnClick{
        void onClick();
    }
}
