/*
 * Shows a one-button notice dialog on the platform DialogFragment, with its message from the
 * "content" argument. The back key and outside touches cannot close it, and the single button
 * dismisses it. The window is three quarters of the screen width, with wrapped height and a
 * transparent background.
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
import android.widget.Button;
import android.widget.TextView;

import com.norlatro.zhcccus.R;

public class promptDialog extends DialogFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = layoutInflater.inflate(R.layout.login_dialog_prompt_layout, viewGroup, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        TextView textView = view.findViewById(R.id.content);
        textView.setText(getArguments().getString("content"));
        Button cancelButon = view.findViewById(R.id.cancel);
        cancelButon.setOnClickListener(this);
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels * 3 / 4, -2);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onClick(View view) {
        // Any click closes the dialog, and no callback is offered, so callers cannot react to the
        // button.
        dismiss();
    }
}
