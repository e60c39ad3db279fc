/*
 * Callbacks that hand search results to the screen: contact lists for remote and class searches,
 * colleague lists for local colleague searches.
 */
package com.norlatro.zhcccus.search.worker;

import com.norlatro.zhcccus.base.BaseInterface;
import com.norlatro.zhcccus.bean.PersonalDetailsBean;
import com.norlatro.zhcccus.contact.ContactBean;

import java.util.List;

public interface SerachWorkerInterface extends BaseInterface {
    void setSearchResultBean(List<ContactBean> contactBeanList);
    void setSearchColResultBean(List<PersonalDetailsBean> contactBeanList);
}
