/*
 * View callbacks the create-tribe presenter calls: loading dialog toggling, icon results and group
 * creation.
 */
package com.norlatro.zhcccus.create_tribe;

import com.norlatro.zhcccus.base.BaseInterface;

public interface CreateTribeInterface extends BaseInterface {

    void setCreateTribeData(String icon);
    void showLoadingDialog(boolean isShow);
    void createTribe(String icon);
}
