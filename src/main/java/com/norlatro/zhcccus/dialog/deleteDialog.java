/*
 * Shows a delete confirmation as a support DialogFragment. onCreateView inflates the layout
 * without a title bar, onViewCreated sets the icon, text and two buttons, and onResume widens the
 * window. The confirm button only forwards to the listener given through setOnClickLisenter.
 */
package com.norlatro.zhcccus.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlatro.zhcccus.R;

/**
 * 确认删除的对话框。"删除" calls the listener, which must dismiss the dialog itself; "取消" just closes it.
 */
public class deleteDialog extends DialogFragment implements View.OnClickListener {
    private OnClickLisenter lisenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        // The title feature has to be requested before the dialog's content is set, which is why
        // it is done while the view is being created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return layoutInflater.inflate(R.layout.main_personal_delete_dialog, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        ImageView imageView = view.findViewById(R.id.isCorrect);
        imageView.setImageResource(R.drawable.pop_icon_warning);
        TextView textContent = view.findViewById(R.id.textContent);
        textContent.setText("确定要删除吗？");
        TextView sure = view.findViewById(R.id.sure);
        sure.setText("删除");
        sure.setOnClickListener(this);
        TextView cancel = view.findViewById(R.id.cancel);
        cancel.setText("取消");
        cancel.setOnClickListener(this);
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure:
                // With no listener set, pressing confirm does nothing and the dialog stays open.
                if (lisenter != null) {
                    lisenter.delete();
                }
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Width is the full screen width and -2 is WRAP_CONTENT height. ColorDrawable(0) is a
        // transparent window background, so only the layout's own background shows.
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels, -2);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnClickLisenter(OnClickLisenter lisenter) {
        this.lisenter = lisenter;
    }

    //点击删除
    public interface OnClickLisenter {
        void delete();
    }
}
