/*
 * Read-only holder parsed from a message's JSON content; title is its only field.
 */
package com.norlatro.zhcccus.bean.publicnNumberBean;

/**
 * 公众号分享的内容（消息内容是这个 JSON），会话列表只显示它的标题
 */
public class ContentBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
