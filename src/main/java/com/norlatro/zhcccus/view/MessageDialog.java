/*
 * Shows a modal confirmation dialog with a title, a message, a cancel button that dismisses it and
 * a confirm button whose click handler the caller supplies. The caller stores the text and handler
 * through the setters, then calls show. The first show runs onCreate, which inflates the layout
 * and copies the stored values into the views once. Afterwards show widens the window to 80% of
 * the screen.
 */
package com.norlatro.zhcccus.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;

public class MessageDialog extends Dialog {

    private String mTitle;
    private String mContent;
    /**
     * This listener is attached only in initView, so it must be set before the first show. The
     * dialog does not dismiss itself on confirm, so the listener has to do that if needed.
     */
    private View.OnClickListener mSureListener;

    TextView mTvTitle;
    TextView mTvContent;
    TextView mTvSure;
    TextView mTvCancel;

    public MessageDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        // Outside taps are ignored, so the dialog closes only through its buttons or the back key.
        this.setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mTvContent = (TextView) findViewById(R.id.tv_dialog_content);
        mTvSure = (TextView) findViewById(R.id.tv_dialog_sure);
        mTvCancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.this.dismiss();
            }
        });

        // The null checks keep the layout's default text when no title or content was set.
        if (mTitle != null) {
            mTvTitle.setText(mTitle);
        }
        if (mContent != null) {
            mTvContent.setText(mContent);
        }
        if (mSureListener != null) {
            mTvSure.setOnClickListener(mSureListener);
        }
    }

    public void setTitleText(String title) {
        this.mTitle = title;
    }

    public void setContentText(String content) {
        this.mContent = content;
    }

    public void setOnSureClickListener(View.OnClickListener listener) {
        this.mSureListener = listener;
    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show, so the first-time onCreate has already happened. For a
        // display 1080 pixels wide, lp.width = (int)(0.80 * 1080) = 864, and the height stays as
        // the style sets it.
        changeSize();
    }

    private void changeSize() {
        int width = getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = (int) (0.80 * width);
        this.getWindow().setAttributes(lp);
    }

    public Display getDefaultDisplay() {
        return ((WindowManager) MyApplication.getContext()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

}
