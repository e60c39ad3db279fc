/*
 * Callback that receives a single result string from its caller.
 */
package com.norlatro.zhcccus.service;

/**
 * 接口回调类
 */


public interface CallListener {
    void setResult(String result);
}
