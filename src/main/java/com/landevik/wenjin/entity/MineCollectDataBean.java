/*
 * Every field is a string with no setter, so all values come from parsing exactly as the server
 * sent them. publishTime and createTime must be converted before any date arithmetic, and any
 * field missing from the response stays null.
 */
package com.landevik.wenjin.entity;

/**
 * 一条收藏。nid 是本地新闻 id，wcmnid 是 CMS id，url 是文章 XML 地址。
 */
public class MineCollectDataBean {
    private String nid;
    private String wcmnid;
    private String url;
    private String title;
    private String digest;
    private String picture;
    private String source;
    private String publishTime;
    private String createTime;

    public String getNid() {
        return nid;
    }

    public String getWcmnid() {
        return wcmnid;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDigest() {
        return digest;
    }

    public String getPicture() {
        return picture;
    }

    public String getSource() {
        return source;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getCreateTime() {
        return createTime;
    }
}
