/*
 * Set once in the constructor, with no getters, so it is only useful for serialization.
 */
package com.landevik.wenjin.entity;

/**
 * 上传的“推送新闻”一项（ownColumn/addOwnTakeNews 的 take 数组元素）。Gson 按字段名序列化，
 * 所以字段名就是 take 的 JSON 键。publishTime 是毫秒数的字符串。
 */
public class NewsItemBeanN {
    private String title;
    private String wcmnid;
    private String publishTime;
    private String digest;
    private String source;
    private String picture;
    private String url;

    /**
     * Maps the short news names to JSON keys: n to title, id to wcmnid, ab to digest, au to source
     * and ic to picture. Renaming a field changes the key that is uploaded.
     */
    public NewsItemBeanN(String n, String id, String publishTime, String ab, String au, String ic, String url) {
        this.title = n;
        this.wcmnid = id;
        this.publishTime = publishTime;
        this.digest = ab;
        this.source = au;
        this.picture = ic;
        this.url = url;
    }
}
