/*
 * View contract for the emergency-contact screen: the presenter calls it to close the screen after
 * a save or to show a fetched contact.
 */
package com.norlatro.zhcccus.personal.account_and_security.emergency;

import com.norlatro.zhcccus.base.BaseInterface;

public interface ChangeEmergencyInterface extends BaseInterface {

    void closeActivity();
    void setEmergencyContent(com.norlatro.zhcccus.bean.ShowEmergencyBean emergencyContent);
}
