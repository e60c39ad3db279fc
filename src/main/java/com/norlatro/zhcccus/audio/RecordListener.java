package com.norlatro.zhcccus.audio;

/**
 * 语音录制监听
 */
public interface RecordListener {
    
    /**
     * Called when recording begins.
     */
    public void onRecordStart();
    
    public void onRecordCancel();
    
    /**
     * 录制成功
     * @param filePath 文件路径
     * @param time 文件时间
     */
    public void onRecordSuccess(String filePath, int time);

}
