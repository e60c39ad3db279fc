/*
 * Callbacks that MyClassPresenter drives: the class list on success, and setNoData after a
 * failure.
 */
package com.norlatro.zhcccus.contact.my_class;

import com.norlatro.zhcccus.base.BaseInterface;

import java.util.List;

/**
 * 我的班级
 */

public interface MyClassInterface extends BaseInterface {
    void setClassData(List<ClassBean> list);
    void setNoData();

}
