/*
 * Bottom-anchored input dialog built around a ChatBottomViewPop. Arguments are read and the send
 * button is wired in onViewCreated, and the window is placed and sized in onStart. The host
 * listener is called for each send, and once with the bar after the view exists.
 */
package com.norlatro.zhcccus.AlumniCircle.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.norlatro.zhcccus.R;

/**
 * 校友圈评论、回复的输入弹框，贴在屏幕底部并弹出键盘。
 * Argument "hint" (optional) replaces the input hint. sendMessage gets the trimmed text; the dialog closes after a
 * non-empty send and stays open on an empty one, so the host can show its "不能为空" toast.
 */
public class EditTextDiaLog extends DialogFragment {
    /**
     * Must be set before the view is created for hight to be called; sendMessage reads it at tap
     * time.
     */
    private OnClickLisenter lisenter;
    private ChatBottomViewPop bottomView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is created, for the style to apply.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_edit_text, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bottomView = (ChatBottomViewPop) view.findViewById(R.id.chat_bottom_view_pop);
        Bundle arguments = getArguments();
        // A missing or empty hint keeps the layout's own hint.
        if (arguments != null && !TextUtils.isEmpty(arguments.getString("hint"))) {
            bottomView.getmChatEdit().setHint(arguments.getString("hint"));
        }
        bottomView.getmSendBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty.
                String msg = bottomView.getmChatEdit().getText().toString().trim();
                if (lisenter != null) {
                    lisenter.sendMessage(msg);
                }
                if (!TextUtils.isEmpty(msg)) {
                    dismiss();
                }
            }
        });
        // Gives the edit text focus so the keyboard opened by the window mode types into it.
        bottomView.getmChatEdit().requestFocus();
        if (lisenter != null) {
            lisenter.hight(bottomView);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Pins the dialog to the bottom edge and stretches it to full width, with its height
            // following the bar.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 打开即弹出键盘，窗口随键盘上移
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void setOnClickLisenter(OnClickLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public interface OnClickLisenter {
        void sendMessage(String msg);

        /**
         * 弹框显示后回调，bottomView 为输入条，调用方据它在屏幕上的位置滚动列表
         */
        void hight(ChatBottomViewPop bottomView);
    }
}
