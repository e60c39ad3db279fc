/*
 * View-side contract, unlike its siblings not built on BaseInterface, that receives recommendation
 * groups, item lists, banner pictures, an int title, a link with its picture type, toast text and
 * a bare refresh call.
 */
package com.norlatro.zhcccus.service.service_interface;

import com.norlatro.zhcccus.service.PictureBean;
import com.norlatro.zhcccus.service.ServicebItemBean;
import com.norlatro.zhcccus.service.bean.RecommenServiceBean;

import java.util.List;

public interface ServiceInterface {
    void setRecommendData(List<RecommenServiceBean> recommendDatas);
    void setCommenData(List<ServicebItemBean> servicebItemBeanList);
    void setBannerData(List<PictureBean> pictureBeanList);
    void setCommentTitle(int title);
    void setLink(String link, String picType);
    void showToast(String message);
    void updateCommentData();
}
