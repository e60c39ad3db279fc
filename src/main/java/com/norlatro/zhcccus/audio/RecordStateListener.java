/*
 * Callbacks for a recording's lifecycle: start, time and volume updates, and an end by finish,
 * cancel, error or too short.
 */
package com.norlatro.zhcccus.audio;

public interface RecordStateListener {
    public void onRecordStart();
    public void onRecordTimeChange(int time);
    public void onRecordVolumeChange(int volume);
    public void onRecordCancel();
    public void onRecordError();
    public void onRecordStarting();

    public void onRecordTooShoot();
    public void onRecordFinish(String filePath);
}
