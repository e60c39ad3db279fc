/*
 * Builds a panel of eight tappable labels from the chat_tools_view_all layout and sets each
 * label's text from InternationalizationHelper when the view is constructed. Every constructor
 * goes through init, so the labels exist before any public method runs. One caller-supplied click
 * listener serves all the labels and tells them apart by view id.
 */
package com.norlatro.zhcccus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.db.InternationalizationHelper;

public class ChatToolsView extends RelativeLayout {
    /**
     * Each field is bound in init to one id, for example talkTv to R.id.im_video_tv and videosTv
     * to R.id.im_audio_tv, so go by the id when changing a label.
     */
    TextView photoTv, camerTv, talkTv, fileTv, positiTv, hongbaoTv, cardTv, videosTv;

    public ChatToolsView(Context context) {
        super(context);
        init(context);
    }

    public ChatToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        // Inflating with this as the root attaches the layout's views directly to this
        // RelativeLayout, which is why findViewById on this finds them next.
        LayoutInflater.from(mContext).inflate(R.layout.chat_tools_view_all, this);

        photoTv = (TextView) findViewById(R.id.im_photo_tv);
        camerTv = (TextView) findViewById(R.id.im_camera_tv);
        talkTv = (TextView) findViewById(R.id.im_video_tv);
        fileTv = (TextView) findViewById(R.id.im_file_tv);
        positiTv = (TextView) findViewById(R.id.im_loc_tv);
        cardTv = (TextView) findViewById(R.id.im_card_tv);
        videosTv = (TextView) findViewById(R.id.im_audio_tv);
        hongbaoTv = (TextView) findViewById(R.id.im_redpacket_tv);

        photoTv.setText(InternationalizationHelper.getString("JX_Photo"));
        camerTv.setText(InternationalizationHelper.getString("PHOTOGRAPH"));
        talkTv.setText(InternationalizationHelper.getString("JX_Video1"));
        fileTv.setText(InternationalizationHelper.getString("JX_File"));
        positiTv.setText(InternationalizationHelper.getString("JX_Location"));
        cardTv.setText(InternationalizationHelper.getString("JX_Card"));
        videosTv.setText(InternationalizationHelper.getString("JX_VoiceChat"));
        hongbaoTv.setText(InternationalizationHelper.getString("JX_SendGift"));

    }

    /**
     * Replaces the text that init gave the view bound to R.id.im_audio_tv; no other label changes.
     */
    public void vcNameinSiMu(String vcName) {
        videosTv.setText(vcName);
    }


    /**
     * All eight labels share this one listener, so its onClick must switch on v.getId(); passing
     * null clears the listener on every label.
     */
    public void setOnToolsClickListener(View.OnClickListener onClickListener) {
        photoTv.setOnClickListener(onClickListener);
        camerTv.setOnClickListener(onClickListener);
        talkTv.setOnClickListener(onClickListener);
        fileTv.setOnClickListener(onClickListener);
        positiTv.setOnClickListener(onClickListener);
        cardTv.setOnClickListener(onClickListener);
        videosTv.setOnClickListener(onClickListener);
        hongbaoTv.setOnClickListener(onClickListener);
    }
}
