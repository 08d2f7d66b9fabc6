/*
 * Wraps a list of search hits in one Serializable object; the list is null until setBeans is
 * called.
 */
package com.landevik.wenjin.entity;

import java.io.Serializable;
import java.util.List;

public class SearchResultBeans implements Serializable {

    private List<SearchResultBean> beans;

    public List<SearchResultBean> getBeans() {
        return beans;
    }

    public void setBeans(List<SearchResultBean> beans) {
        this.beans = beans;
    }
}
