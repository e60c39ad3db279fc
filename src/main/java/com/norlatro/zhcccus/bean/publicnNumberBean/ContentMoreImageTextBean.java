/*
 * Declares another public class that has no members of any kind.
 */
package com.norlatro.zhcccus.bean.publicnNumberBean;

public class ContentMoreImageTextBean {
}
