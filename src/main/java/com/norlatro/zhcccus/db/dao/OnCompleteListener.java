/*
 * Callback interface whose single method signals that some operation has finished.
 */
package com.norlatro.zhcccus.db.dao;

public interface OnCompleteListener {

    /**
     * 完成回调
     */
    void onCompleted();
}
