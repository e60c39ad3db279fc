/*
 * View contract for the worker contact chooser: two callbacks that hand a Friend list to the
 * screen.
 */
package com.norlatro.zhcccus.contact.choose_contact.worker_choose;

import com.norlatro.zhcccus.base.BaseInterface;
import com.norlatro.zhcccus.bean.Friend;

import java.util.List;

/**
 * 联系人选择Interface
 */
public interface WorkerChooseContactInterface extends BaseInterface {

    /**
     * 设置遍历contactBeanArrayList 集合（联系人集合）
     *
     * @param dataList
     */
    void setWorkerChooseContactDeta(List<Friend> dataList);


    /**
     * Second callback taking a Friend list, declared alongside setWorkerChooseContactDeta.
     */
    void setMyfriendData(List<Friend> dataList);

}
