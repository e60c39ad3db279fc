/*
 * Extends BaseInterface with one callback that receives a MessageListBean.
 */
package com.norlatro.zhcccus.fragment.message;

import com.norlatro.zhcccus.base.BaseInterface;

public interface MessageInterface extends BaseInterface {
    void setData(MessageListBean messageListBean);
}
