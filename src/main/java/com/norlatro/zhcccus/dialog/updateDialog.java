/*
 * Shows an upgrade prompt as a title-less DialogFragment whose text comes from the arguments
 * Bundle. onCreateView inflates the layout; onViewCreated fills the title, left button label and
 * message and blocks cancelling; onResume sizes the window. Taps on either button go through
 * onClick to the onClickLisenter given to setOnClick, and nothing here dismisses the dialog, so
 * the host's callbacks decide what happens next.
 */
package com.norlatro.zhcccus.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.norlatro.zhcccus.R;

public class updateDialog extends DialogFragment implements View.OnClickListener {
    private onClickLisenter lisenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.login_update_dialog, container, false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Width is three quarters of the screen, multiplied before dividing so integer division
        // loses little: 1080 px gives 810 px, while the height wraps the content.
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent window background means only the inflated layout's own background is
        // drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        TextView title = (TextView) view.findViewById(R.id.title);
        Button left_btn = (Button) view.findViewById(R.id.left_btn);
        left_btn.setOnClickListener(this);

        Button right_btn = (Button) view.findViewById(R.id.right_btn);
        right_btn.setOnClickListener(this);

        Bundle bundle = getArguments();
        int type = bundle.getInt("type");
        // Type 1 picks the important-upgrade title with an exit label; any other value, including
        // a missing key read as 0, picks the ordinary prompt with a later label.
        if (type == 1) {
            title.setText("重要升级");
            left_btn.setText("退出");
        } else {
            title.setText("升级提示");
            left_btn.setText("下次再说");
        }
        // Back presses and outside touches are both blocked, so the user has to respond with one
        // of the two buttons.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        TextView content = (TextView) view.findViewById(R.id.content);
        content.setText(bundle.getString("content"));

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored and the dialog stays open.
        if (lisenter == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.left_btn:
                lisenter.leftOnClick();
                break;
            case R.id.right_btn:
                lisenter.rightOnClick();
                break;
        }

    }

    public void setOnClick(onClickLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public interface onClickLisenter {
        void leftOnClick();

        void rightOnClick();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
