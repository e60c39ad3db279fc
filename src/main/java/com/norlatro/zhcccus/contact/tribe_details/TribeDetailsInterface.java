/*
 * Declares the view contract for tribe details, extending BaseInterface with one callback that
 * receives the room's member list.
 */
package com.norlatro.zhcccus.contact.tribe_details;

import com.norlatro.zhcccus.base.BaseInterface;
import com.norlatro.zhcccus.bean.message.MucRoomMember;

import java.util.List;

public interface TribeDetailsInterface extends BaseInterface {

    /**
     * 设置群成员数据
     */
    void setMemberData(List<MucRoomMember> mucRoomMember);

}
