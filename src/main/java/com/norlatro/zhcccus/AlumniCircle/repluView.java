/*
 * Lets replyPresenter report reply deletions and messages to its screen.
 */
package com.norlatro.zhcccus.AlumniCircle;

import com.norlatro.zhcccus.AlumniCircle.bean.zanBean;

public interface repluView {
    void showToast(String message);
    void deleteReply(boolean success, int commentListIndex, zanBean result);
}
