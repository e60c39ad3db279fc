/*
 * View contract for the friend search: it extends BaseInterface and receives the list of matched
 * people.
 */
package com.norlatro.zhcccus.add_friend;

import com.norlatro.zhcccus.base.BaseInterface;
import com.norlatro.zhcccus.bean.PersonalDetailsBean;

import java.util.List;

public interface AddFriendInterface extends BaseInterface{
    void setSearchList(List<PersonalDetailsBean> searchList);
}
