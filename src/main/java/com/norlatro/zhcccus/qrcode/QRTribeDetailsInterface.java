/*
 * Declares callbacks for setting a room's icon, its data as a Friend, and its member list.
 */
package com.norlatro.zhcccus.qrcode;

import com.norlatro.zhcccus.base.BaseInterface;
import com.norlatro.zhcccus.bean.Friend;

import java.util.List;

public interface QRTribeDetailsInterface extends BaseInterface {
    void setTribeIcon();

    void setTribeData(Friend tribe);

    void setTribeMember(List<Friend> data);
}
