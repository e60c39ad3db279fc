/*
 * Defines the callbacks that alumniPresenter calls with each request's outcome, as success flags,
 * list data, or a position that echoes the index the caller passed in.
 */
package com.norlatro.zhcccus.AlumniCircle;

import com.norlatro.zhcccus.AlumniCircle.bean.alumniInfoBean;
import com.norlatro.zhcccus.AlumniCircle.bean.initAlumniBean;
import com.norlatro.zhcccus.AlumniCircle.bean.labelBean;
import com.norlatro.zhcccus.AlumniCircle.bean.saveCommentBean;
import com.norlatro.zhcccus.AlumniCircle.bean.zanBean;

import java.util.List;

public interface alumniView {
    //获取初始化结果
    void initAlumniInfo(boolean b);
    //提示信息
    void showToast(String str);

    void getLabel(List<labelBean> bean);

    void  reply(saveCommentBean commentBean,String startUserName,int position);

    void delete(int position);

    void closeLoading();

    /**
     * bean may be null even when success is true, because status 1002 in saveInfo passes null.
     */
    void saveDate(initAlumniBean bean,boolean success);

    void initDate(List<alumniInfoBean> bean);

    void Zan(boolean iszan, zanBean zanBean,int position);

    void noInit();

    void noData();


}
