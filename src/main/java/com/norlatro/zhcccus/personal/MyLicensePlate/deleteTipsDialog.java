/*
 * Confirmation dialog fragment showing a message from the "text" argument with cancel and confirm
 * buttons. Either button first dismisses the dialog and then calls its own listener if one was
 * set, so a caller registers its confirm action through setSureOnClickeLisenter before showing it.
 * On resume it spans the screen width on a transparent window background.
 */
package com.norlatro.zhcccus.personal.MyLicensePlate;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.norlatro.zhcccus.R;

public class deleteTipsDialog extends DialogFragment implements View.OnClickListener {

    private TextView textContent;
    private TextView cancel;
    private TextView sure;
    private cancelOnClickeLisenter cancelLisenter;
    private sureOnClickeLisenter sureLisenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        View view = inflater.inflate(R.layout.main_personal_delete_dialog, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        textContent = (TextView) view.findViewById(R.id.textContent);
        // The caller must supply arguments with a "text" entry; if getArguments() returned null
        // this line would throw.
        textContent.setText(getArguments().getString("text"));
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        sure = (TextView) view.findViewById(R.id.sure);
        sure.setOnClickListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means every button tap closes the dialog, even when no listener is
        // registered for that button.
        dismiss();
        switch (v.getId()){
            case R.id.cancel:
                if (cancelLisenter == null){
                    return;
                }
                cancelLisenter.onClick();
                break;
            case R.id.sure:
                if (sureLisenter == null){
                    return;
                }
                sureLisenter.onClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //设置宽度
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
        //设置透明背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 将DP转化为 PX
     */
    private int dp2px(float value){
        // Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, cast to 28,
        // whereas the cast alone would truncate 27.5 to 27.
        final float scale = getResources().getDisplayMetrics().density;
        return  (int) (value * scale + 0.5f);
    }


    /**
     * Two separate single-method interfaces, so the confirm and cancel listeners are set and
     * null-checked independently.
     */
    public interface sureOnClickeLisenter{
        void onClick();
    }

    public interface cancelOnClickeLisenter{
        void onClick();
    }


    public void setSureOnClickeLisenter(sureOnClickeLisenter lisenter){
       this.sureLisenter = lisenter;
    }

    public void setCancelOnClickeLisenter(cancelOnClickeLisenter lisenter){
        this.cancelLisenter = lisenter;
    }
}
