/*
 * Holds one search hit, keeping its release time, publish URL and title in fields named
 * docreltime, docpuburl and doctitle while exposing them through getRt, getUrl and getN, the
 * accessor names the news beans use. Serializable, so a hit can be written with Java
 * serialization.
 */
package com.landevik.wenjin.entity;

import java.io.Serializable;

public class SearchResultBean implements Serializable {

    private String cid;
    private String docreltime;
    private String docpuburl;
    private String doctitle;
    private String id;
    private String abs;

    public SearchResultBean() {
    }

    /**
     * Order is cid, rt, url, n, id, abs; rt, url and n are stored into docreltime, docpuburl and
     * doctitle.
     */
    public SearchResultBean(String cid, String rt, String url, String n, String id, String abs) {
        this.cid = cid;
        this.docreltime = rt;
        this.docpuburl = url;
        this.doctitle = n;
        this.id = id;
        this.abs = abs;
    }


    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getRt() {
        return docreltime;
    }

    public void setRt(String rt) {
        this.docreltime = rt;
    }

    public String getUrl() {
        return docpuburl;
    }

    public void setUrl(String url) {
        this.docpuburl = url;
    }

    public String getN() {
        return doctitle;
    }

    public void setN(String n) {
        this.doctitle = n;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAbs() {
        return abs;
    }

    public void setAbs(String abs) {
        this.abs = abs;
    }

    /**
     * Prints the stored doc fields under the short names rt, url and n.
     */
    @Override
    public String toString() {
        return "SearchResultBean{" +
                "cid='" + cid + '\'' +
                ", rt='" + docreltime + '\'' +
                ", url='" + docpuburl + '\'' +
                ", n='" + doctitle + '\'' +
                ", id='" + id + '\'' +
                ", abs='" + abs + '\'' +
                '}';
    }
}
