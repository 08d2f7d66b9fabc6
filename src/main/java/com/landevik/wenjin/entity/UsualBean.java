/*
 * All five fields are strings from parsing with no setters, so expire must be parsed to a long
 * before comparing it with the clock. UserThirdLoginBean adds nothing to this class.
 */
package com.landevik.wenjin.entity;

/**
 * 登录、注册的应答。 expire 是到期时刻的毫秒数字符串。
 */
public class UsualBean {
    private String code;
    private String msg;
    private String token;
    private String expire;
    private String userid;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public String getExpire() {
        return expire;
    }

    public String getUserid() {
        return userid;
    }
}
