/*
 * url has no setter, so only reflection during parsing can fill it.
 */
package com.landevik.wenjin.entity;

/**
 * 底部栏目（/channels.xml 的 &lt;c&gt;），只用到 url。
 */
public class FootChannelBean {
    private String url;

    public FootChannelBean() {
    }

    public String getUrl() {
        return url;
    }
}
