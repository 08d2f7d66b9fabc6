/*
 * Mutable holder for one article, with every field a string set through a setter. Nothing is
 * checked, so contenttype can hold a value other than "0" or "1", and callers must handle that
 * case. Fields that were never set stay null.
 */
package com.landevik.wenjin.entity;

/**
 * 文章 XML 的内容。contenttype "0" 图文、"1" 网页（此时 contenturl 在 WebView 中打开）。
 */
public class NewsDetailBean {
    private String contenttype;
    /**
     * The field is set independently of contenttype, so it may still be null when the type is "1".
     */
    private String contenturl;
    /**
     * The column id is kept here as a string, while MyColumn holds ids as int. Compare them by
     * parsing this value or by calling String.valueOf on the int.
     */
    private String columnId;
    private String newsTitle;
    private String newsSource;
    /**
     * No format is enforced; the time is whatever string was set.
     */
    private String newsTime;
    private String newsContent;
    private String newsDigest;
    /**
     * A separate address from contenturl; either may be null while the other is set.
     */
    private String newsShareUrl;
    /**
     * The image address is stored as given; nothing here checks whether it is relative or
     * absolute.
     */
    private String newsImgUrl;

    public String getContenttype() {
        return contenttype;
    }

    public void setContenttype(String contenttype) {
        this.contenttype = contenttype;
    }

    public String getContenturl() {
        return contenturl;
    }

    public void setContenturl(String contenturl) {
        this.contenturl = contenturl;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsSource() {
        return newsSource;
    }

    public void setNewsSource(String newsSource) {
        this.newsSource = newsSource;
    }

    public String getNewsTime() {
        return newsTime;
    }

    public void setNewsTime(String newsTime) {
        this.newsTime = newsTime;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public String getNewsDigest() {
        return newsDigest;
    }

    public void setNewsDigest(String newsDigest) {
        this.newsDigest = newsDigest;
    }

    public String getNewsShareUrl() {
        return newsShareUrl;
    }

    public void setNewsShareUrl(String newsShareUrl) {
        this.newsShareUrl = newsShareUrl;
    }

    public String getNewsImgUrl() {
        return newsImgUrl;
    }

    public void setNewsImgUrl(String newsImgUrl) {
        this.newsImgUrl = newsImgUrl;
    }
}
