/*
 * View contract for the branch member picker: it receives the fetched member list, on top of what
 * BaseInterface provides, such as showToast.
 */
package com.norlatro.zhcccus.contact.choose_contact.organisation.under_branch;

import com.norlatro.zhcccus.base.BaseInterface;
import com.norlatro.zhcccus.bean.PersonalDetailsBean;

import java.util.List;

public interface ChooseContactUnderBranchInterface extends BaseInterface {
    void setUnderBranchData(List<PersonalDetailsBean>organisationMemberBeen);
}
