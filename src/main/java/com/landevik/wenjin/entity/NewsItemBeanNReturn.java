/*
 * Apart from uid, its field names match NewsItemBeanN's, so an uploaded item's keys parse back
 * into this type. uid, publishTime and source have no setters, while the other five can be
 * overwritten after parsing. Objects filled only through setters keep those three null.
 */
package com.landevik.wenjin.entity;

/**
 * 我的栏目里的推送新闻（ownColumn/getOwnTakeNews 的 data 列表项）。uid 是删除用的行 id，
 * 本地默认数据没有 uid。
 */
public class NewsItemBeanNReturn {
    /**
     * Null for any item not parsed from a response, so check it before using it to delete.
     */
    private String uid;
    private String wcmnid;
    private String url;
    private String title;
    private String digest;
    private String picture;
    /**
     * No setter; the value keeps the string form it was parsed in.
     */
    private String publishTime;
    private String source;

    public String getUid() {
        return uid;
    }

    public String getWcmnid() {
        return wcmnid;
    }

    public void setWcmnid(String wcmnid) {
        this.wcmnid = wcmnid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getSource() {
        return source;
    }
}
