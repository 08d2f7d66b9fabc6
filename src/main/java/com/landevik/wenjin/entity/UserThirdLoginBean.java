package com.landevik.wenjin.entity;

/**
 * 第三方登录、注册的应答，字段同 UsualBean。
 */
public class UserThirdLoginBean extends UsualBean {
}
