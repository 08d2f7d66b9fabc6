/*
 * Holds the list it was given, and the getter returns that same reference; serializing the wrapper
 * also needs that list to be serializable.
 */
package com.landevik.wenjin.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 把广告列表放进 Bundle（"adbeans"）用的包装。
 */
public class AdBeanArray implements Serializable {

    private List<AdBean> adBeans;

    public AdBeanArray(List<AdBean> adBeans) {
        this.adBeans = adBeans;
    }

    public List<AdBean> getAdBeans() {
        return adBeans;
    }
}
