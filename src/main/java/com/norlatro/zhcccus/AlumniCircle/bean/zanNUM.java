package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * One praise the current user received (message/findLikeList). Its list adapter is not in the
 * given code, so no member is read yet.
 */
public class zanNUM {
}
