/*
 * Serializable holder for one ad, with nine string fields read and written through getters and
 * setters. NewsDao.addAdCache copies all nine into news-table columns, and AdBeanArray carries a
 * list of these beans.
 */
package com.landevik.wenjin.entity;

import java.io.Serializable;

/**
 * 广告（ad/getAds 的 data.logincourse / data.homepage 列表项）。pictureurl 是相对路径。
 */
public class AdBean implements Serializable {
    /**
     * NewsDao.addAdCache stores this id in the news table's ID column.
     */
    private String aid;
    private String adname;
    private String adlocation;
    /**
     * The order is kept as a string; NewsDao writes it to the NEWSPERSON column.
     */
    private String adorder;
    private String manageid;
    private String pictureurl;
    private String url;
    /**
     * The status is kept as a string; NewsDao writes it to NEWSTOP.
     */
    private String status;
    /**
     * The creation time is kept as a string; NewsDao writes it to NEWSCOMMON.
     */
    private String createtime;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAdname() {
        return adname;
    }

    public void setAdname(String adname) {
        this.adname = adname;
    }

    public String getAdlocation() {
        return adlocation;
    }

    public void setAdlocation(String adlocation) {
        this.adlocation = adlocation;
    }

    public String getAdorder() {
        return adorder;
    }

    public void setAdorder(String adorder) {
        this.adorder = adorder;
    }

    public String getManageid() {
        return manageid;
    }

    public void setManageid(String manageid) {
        this.manageid = manageid;
    }

    public String getPictureurl() {
        return pictureurl;
    }

    public void setPictureurl(String pictureurl) {
        this.pictureurl = pictureurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
