/*
 * Mutable picture-set holder; its arrays are stored and returned as the same references, not
 * copies.
 */
package com.landevik.wenjin.entity;

/**
 * 一组图集：图片地址 urls、每张的说明 contents 和名称 names，以及文章标题 name、时间 time、正文 content。
 * urls 为 public，调用处直接读取。
 */
public class MyBean {
    /**
     * It is public and also behind getUrls and setUrls, so direct writes and setter calls change
     * the same field. NewsDao.addCache joins it with commas and skips it when null.
     */
    public String[] urls;
    /**
     * NewsDao.addCache does not store contents or names; only name, content, time and urls reach
     * the database.
     */
    private String[] contents;
    private String[] names;
    private String name;
    private String time;
    private String content;

    public String[] getUrls() {
        return urls;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }

    public String[] getContents() {
        return contents;
    }

    public void setContents(String[] contents) {
        this.contents = contents;
    }

    public String[] getNames() {
        return names;
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
