/*
 * There are no setters, so code and the new token come only from parsing.
 */
package com.landevik.wenjin.entity;

/**
 * userLoginAndRegister/refresh 的应答。
 */
public class RefreshTokenBean {
    private String code;
    private String token;

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
