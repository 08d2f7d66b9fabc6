/*
 * Holds one parsed comment. Only the praise count, tread count and praise type have setters, so
 * only these can change after parsing. The counts are strings and must be parsed before any
 * arithmetic.
 */
package com.landevik.wenjin.entity;

/**
 * 一条评论。nid 是评论 id，newsId 是本地新闻 id；praiseType 是当前用户的投票（"0" 赞、"1" 踩、"" 未投）。
 */
public class HotCommentDataBean {
    private String nid;
    private String newsId;
    private String content;
    private String howLong;
    private String nickName;
    private String headPortrait;
    /**
     * A string count; parse it before adding to it, then store the result back with setPraiseNum.
     */
    private String praiseNum;
    private String treadNum;
    private String praiseType;
    /**
     * Filled only by parsing; getNewsComment responses read this field from the first list
     * element.
     */
    private String commentnum;

    public String getNid() {
        return nid;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getContent() {
        return content;
    }

    public String getHowLong() {
        return howLong;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getTreadNum() {
        return treadNum;
    }

    public void setTreadNum(String treadNum) {
        this.treadNum = treadNum;
    }

    public String getPraiseType() {
        return praiseType;
    }

    public void setPraiseType(String praiseType) {
        this.praiseType = praiseType;
    }

    public String getCommentnum() {
        return commentnum;
    }
}
