/*
 * Lazily created singleton that holds at most one MediaPlayer. play stops the current clip, which
 * fires its listener, then builds a new player and prepares it asynchronously. The prepared,
 * completion and error callbacks compare their player with mMediaPlayer, so a player that was
 * replaced in the meantime is ignored. stop clears the fields before it releases the player and
 * calls back, so a listener may start a new clip from inside onStop.
 */
package com.norlatro.zhcccus.audio_x;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * 语音消息播放器：同一时间只播放一条语音（本地文件路径或URL），开始新的一条时停止正在播放的那条。
 * 播放结束、出错或 stop() 时回调 OnVoicePlayListener.onStop。
 */
public class VoicePlayer {
    private static final String TAG = "VoicePlayer";

    private static VoicePlayer instance;

    private MediaPlayer mMediaPlayer;
    // 正在播放的语音（路径或URL），没有时为null
    private String mPlayingSource;
    private OnVoicePlayListener mListener;

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized VoicePlayer instance() {
        if (instance == null) {
            instance = new VoicePlayer();
        }
        return instance;
    }

    private VoicePlayer() {
    }

    /**
     * 播放语音
     *
     * @param source   本地文件路径或URL
     * @param listener 停止时的回调，可为null
     */
    public void play(String source, OnVoicePlayListener listener) {
        // Stops the previous clip first, so its listener receives onStop before the new clip's
        // fields are set.
        stop();
        mPlayingSource = source;
        mListener = listener;
        final MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Example: play(a) and then play(b) before a is prepared. a's player has already
                // been released, and any late callback from it no longer matches mMediaPlayer.
                if (mp == mMediaPlayer) {
                    mp.start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mMediaPlayer) {
                    stop();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "play error " + what + "/" + extra + ": " + mPlayingSource);
                if (mp == mMediaPlayer) {
                    stop();
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call
                // onCompletion.
                return true;
            }
        });
        try {
            player.setDataSource(source);
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "play: " + e.getMessage());
            // A bad source or state releases the player and reports onStop at once, still inside
            // play.
            stop();
        }
    }

    /**
     * 停止播放（没有在播放时什么也不做）
     */
    public void stop() {
        // The fields are read into locals and cleared before the release and the callback, so a
        // nested play or stop from onStop sees a clean state.
        MediaPlayer player = mMediaPlayer;
        String source = mPlayingSource;
        OnVoicePlayListener listener = mListener;
        mMediaPlayer = null;
        mPlayingSource = null;
        mListener = null;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // 还没有准备好
            }
            player.release();
        }
        // No callback when nothing was playing, so calling stop() while idle does nothing.
        if (listener != null && source != null) {
            listener.onStop(source);
        }
    }

    public interface OnVoicePlayListener {
        /** 这条语音停止了（播放完、出错或被停止） */
        void onStop(String source);
    }
}
