/*
 * The fields have no setters, so only reflection, as in JSON parsing, can fill them.
 */
package com.landevik.wenjin.entity;

/**
 * 只有 code、msg 的通用应答。
 */
public class CheckPhoneMailBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
