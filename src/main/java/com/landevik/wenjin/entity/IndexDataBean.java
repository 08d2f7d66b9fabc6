/*
 * Every field is set by the caller through setters, not parsed. The two ints default to 0 and the
 * list to null until set, so a section whose list was never set returns null from
 * getNewsItemShowCommonBeans.
 */
package com.landevik.wenjin.entity;

import java.util.List;

/**
 * 首页一个分区：标题、图标资源、类型标记和该区的新闻。
 */
public class IndexDataBean {
    private String title;
    private int logo;
    private int flag;
    private List<NewsItemShowCommonBean> newsItemShowCommonBeans;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public List<NewsItemShowCommonBean> getNewsItemShowCommonBeans() {
        return newsItemShowCommonBeans;
    }

    public void setNewsItemShowCommonBeans(List<NewsItemShowCommonBean> newsItemShowCommonBeans) {
        this.newsItemShowCommonBeans = newsItemShowCommonBeans;
    }
}
