/*
 * Holds one news item as strings, plus optional parallel arrays, and converts itself to a
 * NewsItemBeanN whose time is the release date turned into milliseconds. It is Serializable, so it
 * can be written with Java serialization.
 */
package com.landevik.wenjin.entity;

import com.landevik.wenjin.util.TimeUtil;

import java.io.Serializable;
import java.text.ParseException;

public class NewsItemBean implements Serializable{
    private String id;
    private String n;
    private String ab;
    private String au;
    private String rt;
    private String ic;
    private String url;
    private String top;

    /**
     * Only the setters fill these arrays; both constructors leave them null.
     */
    private String[] ns;
    private String[] abs;
    private String[] ics;

    public NewsItemBean() {
    }


    /**
     * NewsItemBeanN takes n before id, unlike this class's constructor, and top and the arrays are
     * not carried over.
     */
    public NewsItemBeanN toNewsItemBeanN() {
        long mills = 0;
        try {
            // rt must be a yyyy-MM-dd date; on a ParseException the trace is printed and mills
            // stays 0, so the result's time is the string "0".
            mills = TimeUtil.toMS(rt, "yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }

       // Concatenating with "" turns the long into its decimal string.
       return new NewsItemBeanN(n, id, mills + "", ab, au, ic, url);
    }

    /**
     * Sets the eight scalar fields; ns, abs and ics remain null.
     */
    public NewsItemBean(String id, String n, String ab, String au, String rt, String ic, String url, String top) {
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

    /**
     * Prints under the label IndexDataBean and leaves the three arrays out.
     */
    @Override
    public String toString() {
        return "IndexDataBean{" +
                "id='" + id + '\'' +
                ", n='" + n + '\'' +
                ", ab='" + ab + '\'' +
                ", au='" + au + '\'' +
                ", rt='" + rt + '\'' +
                ", ic='" + ic + '\'' +
                ", url='" + url + '\'' +
                ", top='" + top + '\'' +
                '}';
    }
}
