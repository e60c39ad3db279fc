/*
 * Plays a bundled notification sound through one shared instance and, when the current user's
 * vibration setting is on, also vibrates once. Each start replaces the player with a fresh one,
 * and a completion listener clears the playing flag.
 */
package com.norlatro.zhcccus.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.PreferenceUtils;

public class NoticeVoicePlayer {

    /**
     * Playing flag: start sets it true and the completion listener sets it false.
     */
    private boolean status = false;
    /**
     * Counts calls to start and is never reset here.
     */
    private int playCount = 0;

    private MediaPlayer mediaPlayer;

    private Vibrator vibrator;

    private static NoticeVoicePlayer instance;

    public NoticeVoicePlayer() {
        mediaPlayer = MediaPlayer.create(MyApplication.getContext(), R.raw.msg);
        vibrator = (Vibrator) MyApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void setOnCompletionListener() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                status = false;
            }
        });
    }

    /**
     * Lazily creates the shared instance on the first call; later calls return the same object.
     */
    public static NoticeVoicePlayer getInstance() {

        if (instance == null) {
            instance = new NoticeVoicePlayer();
        }
        return instance;
    }


    public void start() {
        playCount++;
        // Releases the previous player before the reference is replaced, so repeated calls restart
        // the sound.
        mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(MyApplication.getContext(), R.raw.msg);
        setOnCompletionListener();
        status = true;
        mediaPlayer.start();
        // Durations in milliseconds, alternating off and on: wait 100, vibrate 400, wait 100,
        // vibrate 400, about one second in all.
        long[] pattern = {100, 400, 100, 400};   // 停止 开启 停止 开启

        // The key joins a fixed prefix with the logged-in user's id, so each user has their own
        // setting, false when unset.
        boolean input = PreferenceUtils.getBoolean(MyApplication.getContext(),
                "ZHEN_DONG" + MyApplication.getInstance().mLoginUser.getUserId(), false);
        if (input) {
            /*第一个参数是用于指定震动的模式，数组中的数字即为震动时间
            第二个参数是-1则表示不重复，非-1则表示从pattern的指定下标开始重复*/
            vibrator.vibrate(pattern, -1);
        }

    }

    /**
     * Vibration is cancelled whether or not the setting is on; the player is not released here,
     * and the next start releases it.
     */
    public void stop() {
        mediaPlayer.stop();
        vibrator.cancel();//关闭震动
        boolean input = PreferenceUtils.getBoolean(MyApplication.getContext(),
                "ZHEN_DONG" + MyApplication.getInstance().mLoginUser.getUserId(), false);
        if (input) {
            vibrator.cancel();
        }
    }
}
