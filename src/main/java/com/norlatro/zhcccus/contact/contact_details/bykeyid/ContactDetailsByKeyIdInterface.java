/*
 * View side of the contact-details lookup: it receives the fetched personal details, and it
 * inherits the toast callback.
 */
package com.norlatro.zhcccus.contact.contact_details.bykeyid;

import com.norlatro.zhcccus.base.BaseInterface;
import com.norlatro.zhcccus.bean.PersonalDetailsBean;

public interface ContactDetailsByKeyIdInterface extends BaseInterface {

    //得到查询个人信息
    void setContactDetailsByKeyIdData(PersonalDetailsBean stundetnDetailsResultBean);

}
