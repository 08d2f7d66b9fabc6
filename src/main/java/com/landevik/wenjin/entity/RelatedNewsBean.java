/*
 * Read-only; n and url come only from parsing and stay null when absent.
 */
package com.landevik.wenjin.entity;

/**
 * 相关新闻一项：标题 n 和文章地址 url。
 */
public class RelatedNewsBean {
    private String n;
    private String url;

    public String getN() {
        return n;
    }

    public String getUrl() {
        return url;
    }
}
