/*
 * There are no setters, so every field comes straight from parsing as a string. The three ids mean
 * different things, so pass each request the one it expects.
 */
package com.landevik.wenjin.entity;

/**
 * 一条我的评论。nid 是评论 id，newsId 是本地新闻 id，wcmnid 是 CMS id，url 是文章 XML 地址。
 */
public class MineCommentDataBean {
    private String nid;
    private String newsId;
    private String wcmnid;
    private String url;
    private String title;
    private String content;
    private String createTime;

    public String getNid() {
        return nid;
    }

    public String getNewsId() {
        return newsId;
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

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
