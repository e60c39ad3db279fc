/*
 * View side of this screen: the presenter delivers lists here and messages through showToast.
 */
package com.norlatro.zhcccus.contact.organisation.under_branch;

import com.norlatro.zhcccus.base.BaseInterface;

import java.util.List;

public interface UnderBranchInterface extends BaseInterface{

    void setUnderBranchData(List<UnderBranchBean> data);
}
