/*
 * One list slot holding a news item and an ad. showAd starts false.
 */
package com.landevik.wenjin.entity;

/**
 * 带广告的列表项：showAd 为 true 时该项显示 adBean。
 */
public class NewsItemIndexAdBean {
    private boolean showAd;
    /**
     * This field has no setter, so it stays null unless reflection fills it; items built through
     * setters carry only the ad.
     */
    private NewsItemShowCommonBean newsItemShowCommonBean;
    private AdBean adBean;

    public boolean isShowAd() {
        return showAd;
    }

    public void setIsShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public NewsItemShowCommonBean getNewsItemShowCommonBean() {
        return newsItemShowCommonBean;
    }

    public AdBean getAdBean() {
        return adBean;
    }

    public void setAdBean(AdBean adBean) {
        this.adBean = adBean;
    }
}
