/*
 * Serializable, so Java serialization can write it. There are no setters, so all four strings come
 * only from parsing, and size is text, not a number.
 */
package com.landevik.wenjin.entity;

import java.io.Serializable;

/**
 * 新版本信息（upEditionCol/upEdition 的 data）。url 是相对路径，下载地址为 /wenjin/ + url。
 */
public class UpdateVersionBean implements Serializable {
    private String appkey;
    private String size;
    private String appvalue;
    private String url;

    public String getAppkey() {
        return appkey;
    }

    public String getSize() {
        return size;
    }

    public String getAppvalue() {
        return appvalue;
    }

    public String getUrl() {
        return url;
    }
}
