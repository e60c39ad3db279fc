/*
 * Dialog fragment that shows one message, taken from its arguments under the key "textContent",
 * with no title and no dimming behind it; on resume it spans the screen width on a transparent
 * window background, so only the inflated layout's own drawing shows.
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

public class carErrorDialog extends DialogFragment {

    private String text;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        getDialog().getWindow().setDimAmount(0f);
        View view = inflater.inflate(R.layout.car_error_dialog_layout,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Arguments must be set before the dialog is shown; a missing key yields null, which
        // TextView shows as empty text.
        text = getArguments().getString("textContent");
        TextView content = view.findViewById(R.id.content);
        content.setText(text);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        // Size and background are applied after super.onResume, on the live dialog window: width
        // is the screen's pixel width and height wraps the content.
        super.onResume();
        //设置宽度
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
        //设置透明背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
