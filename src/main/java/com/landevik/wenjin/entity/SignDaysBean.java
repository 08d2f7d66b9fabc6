/*
 * data is a plain string whatever it carries, so callers must parse any number from it themselves.
 */
package com.landevik.wenjin.entity;

/**
 * data 为字符串的应答（签到天数、本地新闻 id 等）。
 */
public class SignDaysBean {
    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
