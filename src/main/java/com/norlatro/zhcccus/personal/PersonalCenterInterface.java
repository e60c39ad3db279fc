/*
 * View callbacks for the personal center: a loading indicator toggle, a success hook and an avatar
 * address to display.
 */
package com.norlatro.zhcccus.personal;

import com.norlatro.zhcccus.base.BaseInterface;

public interface PersonalCenterInterface extends BaseInterface{
    /**
     *  显示 loading
     */
    void showLoadingDialog(boolean isLoading);

    /**
     *  修改信息成功后回调
     */
    void success();

    /**
     * Called by the presenter with the new avatar address after the server accepts it.
     */
    void loadingUserImage(String url);
}
