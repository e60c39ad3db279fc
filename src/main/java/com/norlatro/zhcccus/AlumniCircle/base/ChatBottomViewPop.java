/*
 * Compound input bar that inflates its children into itself and exposes the edit text and send
 * button through getters, so the dialog can read the text and attach the send handler.
 */
package com.norlatro.zhcccus.AlumniCircle.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norlatro.zhcccus.R;

/**
 * 校友圈评论、回复弹框里的输入条：只有输入框和发送按钮。
 * EditTextDiaLog hands it to OnClickLisenter.hight so the host can line its list up above it.
 */
public class ChatBottomViewPop extends LinearLayout {

    private EditText mChatEdit;
    private View mSendBtn;

    public ChatBottomViewPop(Context context) {
        super(context);
        init(context);
    }

    public ChatBottomViewPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatBottomViewPop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors. The layout is inflated with this as root, so its children
     * become this bar's children and findViewById can find them right after.
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_chat_bottom_pop, this);
        mChatEdit = (EditText) findViewById(R.id.pop_chat_edit);
        mSendBtn = findViewById(R.id.pop_send_btn);
    }

    public EditText getmChatEdit() {
        return mChatEdit;
    }

    public View getmSendBtn() {
        return mSendBtn;
    }
}
