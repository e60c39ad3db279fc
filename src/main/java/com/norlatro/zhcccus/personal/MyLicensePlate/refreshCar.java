package com.norlatro.zhcccus.personal.MyLicensePlate;

/**
 * EventBus 事件：新增车牌成功，我的车牌列表重新加载
 */
public class refreshCar {
}
