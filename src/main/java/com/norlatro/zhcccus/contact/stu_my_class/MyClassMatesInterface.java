/*
 * The view callback for a loaded classmate list; showToast comes from BaseInterface.
 */
package com.norlatro.zhcccus.contact.stu_my_class;

import com.norlatro.zhcccus.base.BaseInterface;
import com.norlatro.zhcccus.contact.ContactBean;

import java.util.List;

public interface MyClassMatesInterface extends BaseInterface {
    void setMyClassMatesData(List<ContactBean> matesList);

}
