/*
 * Callback contract through which MyTeacherPresenter hands a fetched contact list to the screen;
 * showToast comes from BaseInterface.
 */
package com.norlatro.zhcccus.contact.my_teacher;

import com.norlatro.zhcccus.base.BaseInterface;
import com.norlatro.zhcccus.contact.ContactBean;

import java.util.List;

/**
 * 我的老师数据处理
 */
public interface MyTeacherInterface extends BaseInterface {
    void setMyTeacherData(List<ContactBean> myTeacherData);
}
