/*
 * Parsed response with a code string; data stays null when the response omits it.
 */
package com.landevik.wenjin.entity;

import java.util.List;

/**
 * ownNewsCol/getOwnComments 的应答。
 */
public class MineCommentBean {
    private String code;
    private List<MineCommentDataBean> data;

    public String getCode() {
        return code;
    }

    public List<MineCommentDataBean> getData() {
        return data;
    }
}
