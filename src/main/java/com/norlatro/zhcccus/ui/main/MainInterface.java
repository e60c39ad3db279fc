/*
 * Main-screen view callbacks the presenter uses to start an optional or a forced update download.
 */
package com.norlatro.zhcccus.ui.main;

import com.norlatro.zhcccus.base.BaseInterface;

public interface MainInterface extends BaseInterface {
    void downLoad(String url, String des);

    void downLoadForce(String url, String des);

}
