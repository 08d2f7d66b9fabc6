/*
 * Holds one channel's six string fields and converts to MyColumn. equals compares all six through
 * the null-safe same, and hashCode hashes the same six in the same order, so equal beans always
 * hash alike.
 */
package com.landevik.wenjin.entity;

/**
 * 栏目（channels.xml 的 &lt;c&gt;）。equals/hashCode 按六个字段的内容比较，列表的 contains/remove 依赖这一点。
 */
public class ChannelShowBean {
    private String id;
    private String n;
    private String t;
    private String lmt;
    private String ic;
    private String url;

    public ChannelShowBean() {
    }

    public ChannelShowBean(String id, String n, String t, String lmt, String ic, String url) {
        this.id = id;
        this.n = n;
        this.t = t;
        this.lmt = lmt;
        this.ic = ic;
        this.url = url;
    }

    /**
     * id 须是整数字符串，否则抛 NumberFormatException。
     */
    public MyColumn toMyColunm() {
        // For example, id "12" and n "News" give MyColumn(12, "News"). t, lmt, ic and url are
        // dropped, so converting back through MyColumn.toChannelShowBean leaves them null. The
        // result equals the original only if those four were already null.
        return new MyColumn(Integer.parseInt(id), n);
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

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getLmt() {
        return lmt;
    }

    public void setLmt(String lmt) {
        this.lmt = lmt;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChannelShowBean)) {
            return false;
        }
        ChannelShowBean other = (ChannelShowBean) o;
        return same(id, other.id) && same(n, other.n) && same(t, other.t)
                && same(lmt, other.lmt) && same(ic, other.ic) && same(url, other.url);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode accepts null elements, just as same treats two nulls as equal.
        return java.util.Arrays.hashCode(new Object[] { id, n, t, lmt, ic, url });
    }

    /**
     * Two nulls count as equal; a null and a non-null never do.
     */
    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
