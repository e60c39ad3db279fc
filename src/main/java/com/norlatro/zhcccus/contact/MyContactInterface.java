/*
 * View contract for the contact screen: adds callbacks to BaseInterface that receive a contact
 * list and a friend list.
 */
package com.norlatro.zhcccus.contact;

import com.norlatro.zhcccus.base.BaseInterface;
import com.norlatro.zhcccus.bean.Friend;

import java.util.List;

public interface MyContactInterface extends BaseInterface {
    void setContactData(List<ContactBean> mDataList);

    void setMyfriendData(List<Friend> myFriendList);
}
