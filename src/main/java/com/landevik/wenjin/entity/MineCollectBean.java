/*
 * Parsed response with a code string; data stays null when the response omits it.
 */
package com.landevik.wenjin.entity;

import java.util.List;

/**
 * ownNewsCol/getOwnCollectNews 的应答。
 */
public class MineCollectBean {
    private String code;
    private List<MineCollectDataBean> data;

    public String getCode() {
        return code;
    }

    public List<MineCollectDataBean> getData() {
        return data;
    }
}
