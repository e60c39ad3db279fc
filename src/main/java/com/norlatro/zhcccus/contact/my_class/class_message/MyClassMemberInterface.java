/*
 * View contract through which the presenter delivers the class member list; showToast comes from
 * BaseInterface.
 */
package com.norlatro.zhcccus.contact.my_class.class_message;

import com.norlatro.zhcccus.base.BaseInterface;
import com.norlatro.zhcccus.contact.ContactBean;

import java.util.List;

public interface MyClassMemberInterface extends BaseInterface{
    void setClassMemberData(List<ContactBean> myClassMemberBeens);
}
