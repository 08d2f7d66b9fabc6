/*
 * Every field is set once in the constructor. ab and commonNum are stored but have no getter. The
 * three arrays are kept as passed, not copied, so changing one afterward changes what getImages,
 * getNames or getContents return.
 */
package com.landevik.wenjin.entity;

/**
 * 轮播（头图）一项，数据同 NewsItemShowCommonBean，getter 名不同：imgUrl 是 ic，title 是 n，time 是 rt，
 * images/names/contents 是图集的 ics/ns/abs。
 */
public class LunBoViewBean {
    private String[] ics;
    private String[] ns;
    private String[] abs;
    private String rt;
    private String id;
    private String n;
    private String url;
    private String ic;
    private String ab;
    private String commonNum;

    /**
     * The fifth argument is id, the sixth n and the eighth ic; the getters expose n as the title
     * and ic as the image URL.
     */
    public LunBoViewBean(String[] ics, String[] ns, String[] abs, String rt, String id, String n, String url,
                         String ic, String ab, String commonNum) {
        this.ics = ics;
        this.ns = ns;
        this.abs = abs;
        this.rt = rt;
        this.id = id;
        this.n = n;
        this.url = url;
        this.ic = ic;
        this.ab = ab;
        this.commonNum = commonNum;
    }

    public String getImgUrl() {
        return ic;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return n;
    }

    public String getTime() {
        return rt;
    }

    public String[] getImages() {
        return ics;
    }

    public String[] getContents() {
        return abs;
    }

    public String[] getNames() {
        return ns;
    }
}
