/*
 * Holds process-wide mutable state as static fields: location values, user-facing message strings,
 * contact and chat lists, and a pending group-member selection. The group methods share GroupList
 * and isGroupMunber and expect CreatGroupChat to run first, because it resets both lists before
 * addfriend and deletefriend edit GroupList. clearAllData empties the search, contact and chat
 * lists on logout. It does not touch the group lists, MY_FRIEND, the class-member lists or the
 * location fields.
 */
package com.norlatro.zhcccus.util;

import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.PersonalDetailsBean;
import com.norlatro.zhcccus.contact.ContactBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Contents {
    /**
     * Eager singleton; the class has no instance fields, so the instance carries no state of its
     * own.
     */
    private static Contents sInstance = new Contents();
    public static Contents getInstance() {
        return sInstance;
    }
    public static Boolean isLoginOut = false;//是否是退出登录
    public static String dituMapKey = "YOUR_MAP_API_KEY";//地图key
    public static boolean JS_OPEN = false;
    public static double LONGITUDE = 0.0;
    public static double LANTITUDE = 0.0;
    public static String ADRESS;
    public static String SERVICE_ERRO = "诶呀，网络打盹儿了~";
    public static String NO_FRIEND = "这里空空的~";
    public static List<String> MY_FRIEND = new ArrayList<>();
    public static  List<Map<String,String>> SEARCH_PERSON_LIST = new ArrayList<>();
    public static  List<Map<String,String>> SEARCH_TRIPE_LIST = new ArrayList<>();
    public static List<Map<String,String>> FRIEND_CONTACT = new ArrayList<>();
    public static List<Friend> PERSON_CHAT = new ArrayList<>();
    public static List<Friend> TRIBE_CHAT = new ArrayList<>();
    //班级同事本地
    public static List<PersonalDetailsBean> colleguesLocalList = new ArrayList<>();
    //同班同学本地
    public static List<ContactBean> myClassMemberLocalBeanList = new ArrayList<>();
    public static List<ContactBean> myClassMateLocalBeanList = new ArrayList<>();
    //同班同学在线
    public static List<ContactBean> myClassMateBeanList = new ArrayList<>();
    //老师本地列表
    public static List<ContactBean> myTeacherLocalBeanList = new ArrayList<>();

    public static List<Friend> STUDENT_CONTACT = new ArrayList<>();
    public static List<Friend> WORKER_CONTACT = new ArrayList<>();
    public static List<String> GroupList=new ArrayList<>();
    /**
     * Accounts in this list are refused by addfriend; among the shown methods, only clearGroup
     * changes it.
     */
    public static List<String> isGroupMunber=new ArrayList<>();
    /**
     * A null list is replaced with a new one and a non-null list is cleared in place, so both
     * lists are usable afterwards.
     */
    public static void clearGroup(){
        if (GroupList==null){
            GroupList=new ArrayList<>();
        }else {
            GroupList.clear();
        }
        if (isGroupMunber==null){
            isGroupMunber=new ArrayList<>();
        }else {
            isGroupMunber.clear();
        }
    }
    /**
     * Type 1 seeds the current user's IM account as the first member; every other type starts with
     * an empty GroupList.
     */
    public static void CreatGroupChat(int type){
        clearGroup();
        if(type==1){
            //班级聊天先加入自己的IM账号
            GroupList.add(LoginUtils.getIM_ACCOUNT(MyApplication.getContext()));
        }
    }
    /**
     * Adds the account only if GroupList does not already hold it and isGroupMunber does not list
     * it, so calling it twice leaves one entry.
     */
    public static void addfriend(String account){
        /**
         * 遍历list集合，如果不存在，就添加，存在就不需要添加
         */
        boolean b=false;
        for (String s:GroupList){
            if (s.equals(account)){
                b=true;
                break;
            }
        }
        if (b==false){
            if (!isGroupMunber.contains(account)){
                GroupList.add(account);
            }

        }

    }

    public static void deletefriend(String account){
        // The loop walks backwards so that removing index i does not shift entries it has yet to
        // visit, and every duplicate is removed.
        for (int i=GroupList.size()-1;i>=0;i--){
            if (GroupList.get(i).equals(account)){
                // The logged-in user's own account is never removed, so a type-1 group always
                // keeps the account that CreatGroupChat seeded.
                if (!account.equals(LoginUtils.getIM_ACCOUNT(MyApplication.getContext()))){
                    GroupList.remove(i);
                }
            }
        }
    }
    /**
     * 退出登录 数据清空
     */
    public static void clearAllData() {
        Contents.SEARCH_PERSON_LIST.clear();
        Contents.SEARCH_TRIPE_LIST.clear();
        Contents.FRIEND_CONTACT.clear();
        Contents.STUDENT_CONTACT.clear();
        Contents.WORKER_CONTACT.clear();
        Contents.PERSON_CHAT.clear();
        Contents.TRIBE_CHAT.clear();
    }
}
