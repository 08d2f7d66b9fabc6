/*
 * Parsed response. data stays null when the response has no data field, so check it before reading
 * element zero.
 */
package com.landevik.wenjin.entity;

import java.util.List;

/**
 * newsComment/getNewsComments 的应答；getNewsComment 的应答也按它解析，只读 data[0].commentnum。
 */
public class HotCommentItemBean {
    private String code;
    private List<HotCommentDataBean> data;

    public String getCode() {
        return code;
    }

    public List<HotCommentDataBean> getData() {
        return data;
    }
}
