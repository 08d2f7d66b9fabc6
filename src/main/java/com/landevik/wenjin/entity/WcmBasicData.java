/*
 * Mutable holder of four address strings set through setters. NewsDao.addBaseDataCache saves them
 * in the ID, NAME, CONTENT and NEWSPERSON columns in that order. Code reading the cached row must
 * map those columns back to apkurl, searchurl, notifylpturl and notifyurl the same way.
 */
package com.landevik.wenjin.entity;

/**
 * 配置（/cs.xml）：安装包、搜索、推送列表和推送列表时间戳的地址。
 */
public class WcmBasicData {
    private String apkurl;
    private String searchurl;
    private String notifylpturl;
    private String notifyurl;

    public WcmBasicData() {
    }

    public String getApkurl() {
        return apkurl;
    }

    public void setApkurl(String apkurl) {
        this.apkurl = apkurl;
    }

    public String getSearchurl() {
        return searchurl;
    }

    public void setSearchurl(String searchurl) {
        this.searchurl = searchurl;
    }

    public String getNotifylpturl() {
        return notifylpturl;
    }

    public void setNotifylpturl(String notifylpturl) {
        this.notifylpturl = notifylpturl;
    }

    public String getNotifyurl() {
        return notifyurl;
    }

    public void setNotifyurl(String notifyurl) {
        this.notifyurl = notifyurl;
    }
}
