/*
 * There are no setters, so mid, title, content and createTime come only from parsing, and
 * createTime stays the server's string.
 */
package com.landevik.wenjin.entity;

/**
 * 我的消息（ownMessagesCol/getOwnMessages 的 data 列表项）。
 */
public class Message {
    private String mid;
    private String title;
    private String content;
    private String createTime;

    public String getMid() {
        return mid;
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
