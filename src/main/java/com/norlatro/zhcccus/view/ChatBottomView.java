/*
 * Chat input bar that switches between typing and hold-to-talk modes, toggles a face panel and a
 * tools panel so at most one is open, and turns user actions into ChatBottomListener calls.
 * Recording starts on ACTION_DOWN in startRecord, runs a one-second tick on the main Handler, and
 * ends in either stopRecordAndSend or recordCancel; a non-null mRecorder is the single marker that
 * a recording is in progress. In groups, typing a lone "@" requests a member picker, and typing
 * reports throttled input-state events. Everything, including the recording tick, runs on the main
 * thread.
 */
package com.norlatro.zhcccus.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 聊天界面底部的输入条：文字输入和发送、按住录音、表情面板、"更多"工具面板（ChatToolsView）、群聊里输入"@"选人、输入状态。
 * All results go to the ChatBottomListener; without one (commentDetailsActivity) the bar only edits text.
 */
public class ChatBottomView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "ChatBottomView";
    // 录音最长60秒，到时自动发送
    private static final int MAX_RECORD_SECONDS = 60;
    // 输入状态最多每5秒通知一次
    private static final long INPUT_STATE_INTERVAL = 5000;

    private ImageButton mVoiceImgBtn;
    private EditText mChatEdit;
    private Button mRecordBtn;
    private ImageButton mFaceBtn;
    private ImageButton mMoreBtn;
    private Button mSendBtn;
    private ChatToolsView mChatToolsView;
    private LinearLayout mFacePanel;

    /**
     * May be null: every callback is guarded, and without a listener sending, faces and tools do
     * nothing.
     */
    private ChatBottomListener mBottomListener;
    /**
     * Enables the "@" picker while typing and the sendAtMessage path on send.
     */
    private boolean isGroup;
    // true 表示处于按住说话模式
    private boolean isVoiceMode;
    /**
     * elapsedRealtime of the last onInputState call; 0 means none has been sent yet.
     */
    private long mLastInputStateTime;

    /**
     * Non-null exactly from a successful start until stopRecorder; startRecord, the tick, MOVE
     * handling and stopRecordAndSend all read it as the recording flag.
     */
    private MediaRecorder mRecorder;
    /**
     * File of the current recording; deleteVoiceFile clears it, but after a successful send it
     * keeps the path handed to sendVoice until the next recording.
     */
    private String mVoicePath;
    /**
     * elapsedRealtime base, unaffected by wall-clock changes, for both the displayed and the sent
     * duration.
     */
    private long mRecordStartTime;
    /**
     * Set by finger movement; decides whether ACTION_UP cancels or sends.
     */
    private boolean isRecordCancelMode;
    /**
     * Created on the first recording and reused; its two text views are assigned only then.
     */
    private PopupWindow mRecordPop;
    private TextView mRecordTimeTv;
    private TextView mRecordTipTv;
    /**
     * Main-thread handler that runs mRecordTick; stopRecorder removes pending ticks.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ChatBottomView(Context context) {
        super(context);
        init(context);
    }

    public ChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout directly into this view, then routes every click, including each
     * face-panel child and the tools inside ChatToolsView, to onClick.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_chat_bottom, this);
        mVoiceImgBtn = (ImageButton) findViewById(R.id.voice_img_btn);
        mChatEdit = (EditText) findViewById(R.id.chat_edit);
        mRecordBtn = (Button) findViewById(R.id.record_btn);
        mFaceBtn = (ImageButton) findViewById(R.id.face_btn);
        mMoreBtn = (ImageButton) findViewById(R.id.more_btn);
        mSendBtn = (Button) findViewById(R.id.send_btn);
        mChatToolsView = (ChatToolsView) findViewById(R.id.chat_tools_view);
        mFacePanel = (LinearLayout) findViewById(R.id.face_panel);

        mVoiceImgBtn.setOnClickListener(this);
        mFaceBtn.setOnClickListener(this);
        mMoreBtn.setOnClickListener(this);
        mSendBtn.setOnClickListener(this);
        mChatEdit.setOnClickListener(this);
        mChatEdit.addTextChangedListener(mEditWatcher);
        mChatToolsView.setOnToolsClickListener(this);
        // Every face icon shares this listener; onClick recognizes the icons by their parent, not
        // their id.
        for (int i = 0; i < mFacePanel.getChildCount(); i++) {
            mFacePanel.getChildAt(i).setOnClickListener(this);
        }
        mRecordBtn.setOnTouchListener(mRecordTouchListener);
    }

    public void setChatBottomListener(ChatBottomListener listener) {
        mBottomListener = listener;
        // 表情要发出去，没有监听时不显示表情按钮
        mFaceBtn.setVisibility(listener == null ? GONE : VISIBLE);
    }

    /**
     * 群聊时输入"@"会弹出选人，发送带"@"的文字走 sendAtMessage
     */
    public void setGroup(boolean group) {
        isGroup = group;
    }

    public EditText getmChatEdit() {
        return mChatEdit;
    }

    public View getmMoreBtn() {
        return mMoreBtn;
    }

    public View getmSendBtn() {
        return mSendBtn;
    }

    public View getmVoiceImgBtn() {
        return mVoiceImgBtn;
    }

    /**
     * 移除输入监听：发送按钮和更多按钮不再随输入内容切换，也不再有"@"和输入状态回调
     */
    public void reMoveEditLisenter() {
        // afterTextChanged stops toggling send and more, though switchVoiceMode(false) still picks
        // one of them from whether the text is empty.
        mChatEdit.removeTextChangedListener(mEditWatcher);
    }

    /**
     * 隐藏输入框下方的面板
     */
    public void hintFaceView() {
        // Unlike reset, this leaves the keyboard as it is.
        mChatToolsView.setVisibility(GONE);
        mFacePanel.setVisibility(GONE);
    }

    /**
     * 重置底部工具条：收起面板和键盘
     */
    public void reset() {
        mChatToolsView.setVisibility(GONE);
        mFacePanel.setVisibility(GONE);
        hideKeyboard();
    }

    /**
     * 关闭录音弹框，放弃正在录的语音
     */
    public void recordCancel() {
        // Can also be called when nothing is recording, in which case it only closes the popup and
        // restores the button text. The partial file is deleted, so nothing reaches the listener.
        if (mRecorder != null) {
            stopRecorder();
            deleteVoiceFile();
        }
        dismissRecordPop();
        mRecordBtn.setText(R.string.chat_hold_to_talk);
    }

    @Override
    public void onClick(View v) {
        // Opening either panel closes the other, leaves voice mode and hides the keyboard; tapping
        // the open panel's button only closes it.
        int id = v.getId();
        if (id == R.id.voice_img_btn) {
            switchVoiceMode(!isVoiceMode);
        } else if (id == R.id.face_btn) {
            if (mFacePanel.getVisibility() == VISIBLE) {
                mFacePanel.setVisibility(GONE);
            } else {
                switchVoiceMode(false);
                hideKeyboard();
                mChatToolsView.setVisibility(GONE);
                mFacePanel.setVisibility(VISIBLE);
            }
        } else if (id == R.id.more_btn) {
            if (mChatToolsView.getVisibility() == VISIBLE) {
                mChatToolsView.setVisibility(GONE);
            } else {
                switchVoiceMode(false);
                hideKeyboard();
                mFacePanel.setVisibility(GONE);
                mChatToolsView.setVisibility(VISIBLE);
            }
        } else if (id == R.id.send_btn) {
            String text = mChatEdit.getText().toString();
            // Whitespace-only text is ignored, but non-blank text is sent untrimmed.
            if (TextUtils.isEmpty(text.trim()) || mBottomListener == null) {
                return;
            }
            // Any "@" anywhere in a group message routes it to sendAtMessage.
            if (isGroup && text.contains("@")) {
                mBottomListener.sendAtMessage(text);
            } else {
                mBottomListener.sendText(text);
            }
            // Clearing fires the watcher with no inserted characters, so only the send/more toggle
            // runs and no input state is reported.
            mChatEdit.setText("");
        } else if (id == R.id.chat_edit) {
            // Tapping the field closes both panels so the keyboard is not shown alongside them.
            mChatToolsView.setVisibility(GONE);
            mFacePanel.setVisibility(GONE);
        } else if (mBottomListener != null) {
            // 表情面板里的表情（动画表情消息，内容为表情图片的资源 Uri，双方都能显示）和更多面板里的工具
            if (v.getParent() == mFacePanel) {
                mBottomListener.sendGif("android.resource://" + getContext().getPackageName() + "/drawable/" + v.getTag());
            } else if (id == R.id.im_photo_tv) {
                mBottomListener.clickPhoto();
            } else if (id == R.id.im_camera_tv) {
                mBottomListener.clickCamera();
            } else if (id == R.id.im_video_tv) {
                mBottomListener.clickVideo();
            } else if (id == R.id.im_file_tv) {
                mBottomListener.clickFile();
            } else if (id == R.id.im_loc_tv) {
                mBottomListener.clickLocation();
            } else if (id == R.id.im_card_tv) {
                mBottomListener.clickCard();
            } else if (id == R.id.im_audio_tv) {
                mBottomListener.clickAudio();
            } else if (id == R.id.im_redpacket_tv) {
                mBottomListener.clickRedpacket();
            }
        }
    }

    /**
     * 在文字输入和按住说话之间切换
     */
    private void switchVoiceMode(boolean voice) {
        // Voice mode hides the field, the send button and both panels; leaving it restores the
        // field and chooses send or more exactly as afterTextChanged would, without reopening the
        // keyboard.
        isVoiceMode = voice;
        if (voice) {
            mChatToolsView.setVisibility(GONE);
            mFacePanel.setVisibility(GONE);
            mChatEdit.setVisibility(GONE);
            mSendBtn.setVisibility(GONE);
            mMoreBtn.setVisibility(VISIBLE);
            mRecordBtn.setVisibility(VISIBLE);
            hideKeyboard();
        } else {
            mRecordBtn.setVisibility(GONE);
            mChatEdit.setVisibility(VISIBLE);
            boolean empty = mChatEdit.getText().length() == 0;
            mSendBtn.setVisibility(empty ? GONE : VISIBLE);
            mMoreBtn.setVisibility(empty ? VISIBLE : GONE);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mChatEdit.getWindowToken(), 0);
        }
    }

    /**
     * onTextChanged receives count as the number of inserted characters.
     */
    private final TextWatcher mEditWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Deletions (count 0) trigger neither callback.
            if (mBottomListener == null || count <= 0) {
                return;
            }
            // 群里手动输入一个"@"时弹出选人
            if (isGroup && count == 1 && s.charAt(start) == '@') {
                mBottomListener.sendAt();
            }
            long now = SystemClock.elapsedRealtime();
            // Throttle: with input at 1 s, 3 s and 6.1 s of elapsed time, onInputState fires at 1
            // s and at 6.1 s, because only a gap above 5000 ms fires again.
            if (mLastInputStateTime == 0 || now - mLastInputStateTime > INPUT_STATE_INTERVAL) {
                mLastInputStateTime = now;
                mBottomListener.onInputState();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 有内容显示发送按钮，没有内容显示更多按钮
            if (s.length() > 0) {
                mSendBtn.setVisibility(VISIBLE);
                mMoreBtn.setVisibility(GONE);
            } else {
                mSendBtn.setVisibility(GONE);
                mMoreBtn.setVisibility(VISIBLE);
            }
        }
    };

    private final OnTouchListener mRecordTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every event is consumed (true) so the button keeps receiving MOVE and UP for the
            // whole press.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startRecord();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Y is relative to the button's top, so negative values lie above it; at
                    // density 3 the threshold is -150 px. The tip text changes only when the mode
                    // flips.
                    if (mRecorder != null) {
                        // 手指移到按钮上方50dp以外为取消
                        boolean cancel = event.getY() < -50 * getResources().getDisplayMetrics().density;
                        if (cancel != isRecordCancelMode) {
                            isRecordCancelMode = cancel;
                            mRecordTipTv.setText(cancel ? R.string.chat_record_release_cancel : R.string.chat_record_slide_cancel);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // If recording never started (permission missing or start failed), mRecorder
                    // is null and both paths leave the recorder untouched.
                    if (isRecordCancelMode) {
                        recordCancel();
                    } else {
                        stopRecordAndSend();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture, such as a parent taking over the touch, always discards
                    // the recording.
                    recordCancel();
                    break;
            }
            return true;
        }
    };

    private void startRecord() {
        // A second ACTION_DOWN while recording is ignored.
        if (mRecorder != null) {
            return;
        }
        Context context = getContext();
        // The permission request is asynchronous and this press records nothing; the user must
        // press again after granting.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            }
            return;
        }
        // Any voice playback is stopped before the microphone is taken.
        if (mBottomListener != null) {
            mBottomListener.stopVoicePlay();
        }
        File dir = new File(MyApplication.getInstance().mAppDir, "voice");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A random UUID without dashes gives a 32-character unique file name in the app's voice
        // directory.
        mVoicePath = new File(dir, UUID.randomUUID().toString().replaceAll("-", "") + ".amr").getAbsolutePath();
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder requires this order: source, output format, encoder, output file, then
            // prepare and start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mVoicePath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "startRecord", e);
            // On failure the recorder is released and nulled so the bar returns to idle, and any
            // partial file is removed.
            mRecorder.release();
            mRecorder = null;
            deleteVoiceFile();
            ToastUtil.showToast(context, R.string.chat_record_failed);
            return;
        }
        // State is set only after start succeeded; the first tick is posted immediately and shows
        // 0".
        mRecordStartTime = SystemClock.elapsedRealtime();
        isRecordCancelMode = false;
        mRecordBtn.setText(R.string.chat_release_to_end);
        showRecordPop();
        mHandler.post(mRecordTick);
    }

    // 每秒刷新录音时长，满60秒自动发送
    private final Runnable mRecordTick = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling itself once the recorder is gone.
            if (mRecorder == null) {
                return;
            }
            // Whole seconds, truncated: 59.9 s displays 59, and reaching 60 triggers the send.
            int seconds = (int) ((SystemClock.elapsedRealtime() - mRecordStartTime) / 1000);
            if (seconds >= MAX_RECORD_SECONDS) {
                stopRecordAndSend();
                return;
            }
            mRecordTimeTv.setText(seconds + "\"");
            mHandler.postDelayed(this, 1000);
        }
    };

    private void stopRecordAndSend() {
        if (mRecorder == null) {
            return;
        }
        // Duration is measured before stopping; 0.8 s truncates to 0 and counts as too short.
        int seconds = (int) ((SystemClock.elapsedRealtime() - mRecordStartTime) / 1000);
        boolean ok = stopRecorder();
        dismissRecordPop();
        mRecordBtn.setText(R.string.chat_hold_to_talk);
        // A failed stop means no usable audio, so both cases delete the file and show the
        // too-short message.
        if (!ok || seconds < 1) {
            deleteVoiceFile();
            ToastUtil.showToast(getContext(), R.string.chat_record_too_short);
            return;
        }
        if (mBottomListener != null) {
            // Capped so that a late tick, say at a measured 61 s, still sends 60.
            mBottomListener.sendVoice(mVoicePath, Math.min(seconds, MAX_RECORD_SECONDS));
        }
    }

    /**
     * @return false 表示没有录到内容（刚开始就停止时 MediaRecorder.stop 会抛异常）
     */
    private boolean stopRecorder() {
        // Callers must check mRecorder first. Pending ticks are removed before the recorder is
        // nulled, and release runs whether or not stop succeeded.
        mHandler.removeCallbacks(mRecordTick);
        boolean ok = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        mRecorder.release();
        mRecorder = null;
        return ok;
    }

    private void deleteVoiceFile() {
        if (mVoicePath != null) {
            // The delete result is ignored; the path is cleared either way.
            new File(mVoicePath).delete();
            mVoicePath = null;
        }
    }

    private void showRecordPop() {
        if (mRecordPop == null) {
            // Inflated without a parent, so the popup's WRAP_CONTENT sizes govern.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_chat_record_pop, null);
            mRecordTimeTv = (TextView) view.findViewById(R.id.record_time_tv);
            mRecordTipTv = (TextView) view.findViewById(R.id.record_tip_tv);
            mRecordPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Texts are reset on every show because the popup is reused.
        mRecordTimeTv.setText("0\"");
        mRecordTipTv.setText(R.string.chat_record_slide_cancel);
        mRecordPop.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
    }

    private void dismissRecordPop() {
        if (mRecordPop != null && mRecordPop.isShowing()) {
            mRecordPop.dismiss();
        }
    }

    /**
     * Host callbacks, all invoked on the main thread from clicks, text changes, touches or the
     * recording tick.
     */
    public interface ChatBottomListener {
        void stopVoicePlay();

        void sendAt();

        void sendAtMessage(String text);

        void sendText(String text);

        void sendGif(String text);

        void sendCollection(String collection);

        void sendVoice(String filePath, int timeLen);

        void clickPhoto();

        void clickCamera();

        void clickVideo();

        void clickAudio();

        void clickVideoChat();

        void clickFile();

        void clickLocation();

        void clickCard();

        void clickRedpacket();

        void onInputState();
    }
}
