package com.landevik.wenjin.entity;

/**
 * 文章 XML 中 &lt;as&gt; 下的 &lt;a&gt;：t 为 "10" 时是一张图，url 图片地址，msg 说明，n 名称。
 */
public class ZtpicBean {
    private String t;
    private String url;
    private String msg;
    private String n;

    public ZtpicBean() {
    }

    public String getT() {
        return t;
    }

    public String getUrl() {
        return url;
    }

    public String getMsg() {
        return msg;
    }

    public String getN() {
        return n;
    }
}
