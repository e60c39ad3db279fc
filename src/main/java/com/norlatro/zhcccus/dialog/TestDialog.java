/*
 * Shows a full-width dialog with a text field and confirm and cancel buttons, built on the
 * platform DialogFragment. Views are looked up and wired in onViewCreated. A confirm click passes
 * the field's trimmed text to the listener from setSureOnClickeLisenter. A cancel click calls the
 * listener from setCancelOnClickeLisenter. Every click dismisses the dialog whether or not a
 * listener is set.
 */
package com.norlatro.zhcccus.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.norlatro.zhcccus.R;

public class TestDialog extends DialogFragment implements View.OnClickListener {
    private sureOnClickeLisenter sureLisenter;
    private cancelOnClickeLisenter cancelLisenter;
    private TextView sure;
    private TextView cancel;
    private TextView textContent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = layoutInflater.inflate(R.layout.test_dialog_layout, viewGroup, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        // The back key and outside touches are disabled, so only the buttons close the dialog.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        textContent = (TextView) view.findViewById(R.id.textContent);
        // Input focus starts on the text field.
        textContent.requestFocus();
        sure = view.findViewById(R.id.sure);
        sure.setOnClickListener(this);
        cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onClick(View view) {
        // Dismissing before the switch means the early returns for missing listeners still close
        // the dialog.
        dismiss();
        switch (view.getId()) {
            case R.id.sure:
                if (sureLisenter == null){
                    return;
                }
                // Leading and trailing spaces are removed before the text is handed over, so a
                // blank field yields an empty string.
                sureLisenter.onClick(textContent.getText().toString().trim());
                dismiss();
                break;
            case R.id.cancel:
                if (cancelLisenter == null){
                    return;
                }
                cancelLisenter.onClick();
                dismiss();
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

    public void setSureOnClickeLisenter(sureOnClickeLisenter listener){
        this.sureLisenter = listener;
    }

    public void setCancelOnClickeLisenter(cancelOnClickeLisenter listener){
        this.cancelLisenter = listener;
    }

    //点击确定
    public interface sureOnClickeLisenter{
        void onClick(String textContent);
    }
    //点击关闭弹窗
    public interface cancelOnClickeLisenter{
        void onClick();
    }
}
