/*
 * Callback the presenter uses to hand the view a colleagues list, which may be null, alongside the
 * showToast callback it also calls.
 */
package com.norlatro.zhcccus.contact.partment;

import com.norlatro.zhcccus.base.BaseInterface;
import com.norlatro.zhcccus.bean.PersonalDetailsBean;

import java.util.List;

public interface ColleaguesInterface extends BaseInterface {

    /**
     * 设置部门同事数据
     */
    void setColleaguesData(List<PersonalDetailsBean> matesList);
}
