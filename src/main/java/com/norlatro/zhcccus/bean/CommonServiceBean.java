/*
 * Read-only holder filled from a response; it has getters but no setters or constructor.
 */
package com.norlatro.zhcccus.bean;

/**
 * 服务链接（service/getLinks/{ID}）：服务名称和网页地址
 */
public class CommonServiceBean {

    private String NAME;
    private String LINK;

    public String getNAME() {
        return NAME;
    }

    public String getLINK() {
        return LINK;
    }
}
