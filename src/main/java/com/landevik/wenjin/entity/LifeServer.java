/*
 * There are no setters, so all four fields stay null unless a parser fills them; expect null for
 * any field missing from the response.
 */
package com.landevik.wenjin.entity;

/**
 * 便民服务（ownLifeServeCol/getLifeServices 的 data 列表项）：名称、图标地址和打开的网页。
 */
public class LifeServer {
    private String id;
    private String name;
    private String icon;
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
