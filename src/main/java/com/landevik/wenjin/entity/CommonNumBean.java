/*
 * Both fields come from parsing; only commentnum has a setter, so the count can be changed locally
 * afterward.
 */
package com.landevik.wenjin.entity;

/**
 * news/getNewsComment 的 data 列表项：某条新闻（wcmnid）的评论数。
 */
public class CommonNumBean {
    private String wcmnid;
    private String commentnum;

    public CommonNumBean() {
    }

    public String getWcmnid() {
        return wcmnid;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }
}
