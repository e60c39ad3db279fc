/*
 * The view contract the presenter reports to; it adds delivery of the organisation list to the
 * base interface's toast callback.
 */
package com.norlatro.zhcccus.contact.organisation;

import com.norlatro.zhcccus.base.BaseInterface;

import java.util.List;

public interface OrganisationInterface extends BaseInterface {

    public void setOrganisationData(List<OrganisationBean> organisationBeanList);
}
