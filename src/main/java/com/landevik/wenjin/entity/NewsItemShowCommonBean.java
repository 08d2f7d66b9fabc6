/*
 * Holds one news item for display and caching: the same string fields as NewsItemBean plus
 * commonNum, and optional parallel arrays. NewsManage.getNewsFromDB builds it with the empty
 * constructor and fills each field from a cache row, taking commonNum from the news_common column.
 * Serializable, so a whole item can be written with Java serialization.
 */
package com.landevik.wenjin.entity;

import java.io.Serializable;

public class NewsItemShowCommonBean implements Serializable {
    private String id;
    private String n;
    private String ab;
    private String au;
    private String rt;
    private String ic;
    private String url;
    private String top;
    /**
     * Kept as a string, so a count arrives as text such as "12" and must be parsed before any
     * arithmetic.
     */
    private String commonNum;

    /**
     * getNewsFromDB never sets these, so beans read back from the cache have all three null.
     */
    private String[] ns;
    private String[] abs;
    private String[] ics;


    public NewsItemShowCommonBean() {
    }

    /**
     * Sets every field; the three arrays come first, then id and n, ending with commonNum.
     */
    public NewsItemShowCommonBean(String[] ics, String[] ns, String[] abs, String id, String n, String ab, String au, String rt, String ic, String url, String top, String commonNum) {
        this.ics = ics;
        this.ns = ns;
        this.abs = abs;
        this.id = id;
        this.n = n;
        this.ab = ab;
        this.au = au;
        this.rt = rt;
        this.ic = ic;
        this.url = url;
        this.top = top;
        this.commonNum = commonNum;
    }

    /**
     * Sets all scalar fields including commonNum; the arrays stay null.
     */
    public NewsItemShowCommonBean(String id, String n, String ab, String au, String rt, String ic, String url, String top,
                       String commonNum) {
        this.id = id;
        this.n = n;
        this.ab = ab;
        this.au = au;
        this.rt = rt;
        this.ic = ic;
        this.url = url;
        this.top = top;
        this.commonNum = commonNum;
    }

    /**
     * Leaves commonNum and the three arrays null.
     */
    public NewsItemShowCommonBean(String id, String n, String ab, String au, String rt, String ic, String url, String top) {
        this.id = id;
        this.n = n;
        this.ab = ab;
        this.au = au;
        this.rt = rt;
        this.ic = ic;
        this.url = url;
        this.top = top;
    }

    public String[] getNs() {
        return ns;
    }

    public void setNs(String[] ns) {
        this.ns = ns;
    }

    public String[] getAbs() {
        return abs;
    }

    public void setAbs(String[] abs) {
        this.abs = abs;
    }

    public String[] getIcs() {
        return ics;
    }

    public void setIcs(String[] ics) {
        this.ics = ics;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getAb() {
        return ab;
    }

    public void setAb(String ab) {
        this.ab = ab;
    }

    public String getAu() {
        return au;
    }

    public void setAu(String au) {
        this.au = au;
    }

    public String getRt() {
        return rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public String getIc() {
        return ic;
    }

    public void setIc(String ic) {
        this.ic = ic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getCommonNum() {
        return commonNum;
    }

    public void setCommonNum(String commonNum) {
        this.commonNum = commonNum;
    }

    /**
     * Lists every scalar field but omits the arrays.
     */
    @Override
    public String toString() {
        return "NewsItemShowCommonBean{" +
                "id='" + id + '\'' +
                ", n='" + n + '\'' +
                ", ab='" + ab + '\'' +
                ", au='" + au + '\'' +
                ", rt='" + rt + '\'' +
                ", ic='" + ic + '\'' +
                ", url='" + url + '\'' +
                ", top='" + top + '\'' +
                ", commonNum='" + commonNum + '\'' +
                '}';
    }
}
