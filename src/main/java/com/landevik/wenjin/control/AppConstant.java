/*
 * Holds the app's fixed configuration as static constants. These are page and service URLs for
 * news content, user-service endpoints, request parameter names, two Android package names and
 * notification ids. Most user-service endpoints are built by appending an action path to
 * BASEUSERSERVICEURL, so changing that base moves all of them at once. The news URLs and a few
 * user URLs are full literals and must be edited one by one. Nothing here has state or behavior.
 */
package com.landevik.wenjin.control;

public class AppConstant {

    public static final String APPID = "YOUR_WECHAT_APP_ID";

    //服务端地址主url
	public final static String BASENEWSSERVICEURL="http://app.portal.example/";
	/**
	 * Each news-side URL is a complete literal rather than being built from BASENEWSSERVICEURL, so
	 * a host change has to be made in every entry.
	 */
	public final static String BASENEWSSERVICEURL_SEARCH="http://app.portal.example/xjsearch/thrbsearch.jsp";
	public final static String BASENEWSSERVICEURL_INDEX="http://app.portal.example/sy/";
	public final static String DINGYUE="http://app.portal.example/dy/jcxwwdp/";
	public final static String KANTU="http://app.portal.example/dt/";
	public final static String BAOLIAO="http://app.portal.example/blxw/blsj/";
	public final static String RIBAO="http://app.portal.example/sy/db/thrbapp/";
	public final static String WANBAO="http://app.portal.example/sy/db/thwbapp/";
	public final static String TOUPIAO="http://test.portal.example/pub/trspoll/201602/p1110.html";
	/**
	 * From here down to WEIBO, apart from GONGJIJIN and ZIXINGCHE, the pages live on hosts other
	 * than the app's own portal.
	 */
	public final static String GONGJIAOCHAXUN="http://jincheng.8684.cn/";
	public final static String SHEBAOCHAXUN="http://sx.msyos.com/firstPage.html";
	public final static String KEYUNCHAXUN="http://www.12308.com/";
	public final static String HUOCHECHAXUN="https://kyfw.12306.cn/otn/lcxxcx/init";
	public final static String GONGJIJIN="http://app.portal.example/bmfw/gjjcx1/list_316.html";
	public final static String ZIXINGCHE="http://app.portal.example/bmfw/ggzxc1/list_317.html";
	public final static String ZHUAITISUDI="http://203.0.113.20/ztsd/";
	public final static String WEIZHANG="http://sx.122.gov.cn/";
	public final static String TIANQIYUBAO="http://waptianqi.2345.com/";
	public final static String KANDIANYING="http://m.maoyan.com/#type=movies";
	public final static String WEIBO="http://m.weibo.cn/u/0000000000";

    //用户服务端地址主url
	public final static String BASEUSERSERVICEURL="https://app.portal.example/wenjin/";
	/**
	 * Written out in full, although it equals BASEUSERSERVICEURL plus "ad/getAds.action", so it
	 * won't follow a change to that base.
	 */
	public final static String BASEUSERSERVICEURL_AD="https://app.portal.example/wenjin/ad/getAds.action";



    //检查手机号/邮箱是否已注册
    public final static String BASEUSERSERVICEURL_ISREGISTER=BASEUSERSERVICEURL+"userLoginAndRegister/checkPhoneMail.action";

    //获取验证码
    public final static String BASEUSERSERVICEURL_GETAUTHCODE=BASEUSERSERVICEURL+"userLoginAndRegister/fPwdSendCoad.action";

    //校验验证码
    public final static String BASEUSERSERVICEURL_VERIFYAUTHCODE=BASEUSERSERVICEURL+"userLoginAndRegister/fPwdValiCoad.action";

    //修改密码
    public final static String BASEUSERSERVICEURL_UPDATAPSD=BASEUSERSERVICEURL+"userLoginAndRegister/fPwdUpPassword.action";

    //获取新闻评论
    public final static String BASEUSERSERVICEURL_COMMON=BASEUSERSERVICEURL+"newsComment/getNewsComments.action";

    /**
     * 获取新闻评论数
     */
    public final static String BASEUSERSERVICEURL_COMMONNUM=BASEUSERSERVICEURL+"news/getNewsComment.action";

    /**
     * 个人消息服务器用户绑定
     */
    public final static String BASEUSERSERVICEURL_BIND_BD_PUSH=
                               "https://app.portal.example/userLoginAndRegister/boundChannelId.action";
    /**
     * 广告展示
     */
    public final static String BASEUSERSERVICEURL_AD_SCAN=BASEUSERSERVICEURL+"ad/showAd.action";

    /**
     * 广告点击
     */
    public final static String BASEUSERSERVICEURL_AD_CLICK=BASEUSERSERVICEURL+"ad/clickAd.action";

    /**
     * 获取自己添加的栏目列表
     */
    public final static String BASEUSERSERVICEURL_GET_MY_COLUMNS=BASEUSERSERVICEURL+"ownColumn/getOwnColumns.action";

    /**
     * 删除我的栏目
     */
    public final static String BASEUSERSERVICEURL_CANCEL_MY_COLUMN=BASEUSERSERVICEURL+"ownColumn/delOwnColumns.action";

    /**
     * 栏目上传
     */
    public final static String BASEUSERSERVICEURL_ADD_MY_COLUMN=BASEUSERSERVICEURL+"ownColumn/addOwnColumns.action";

    /**
     * 用户添加的栏目下的新闻获取
     */
    public final static String BASEUSERSERVICEURL_GET_MY_NEWS=BASEUSERSERVICEURL+"ownColumn/getOwnTakeNews.action";

    /**
     * 用户添加的栏目获取时间
     */
    public final static String BASEUSERSERVICEURL_GET_MY_NEWS_PULL_TIME=BASEUSERSERVICEURL+"ownColumn/getTakeTime.action";

    /**
     * 用户删除我的lanmu下的某一条新闻
     */
    public final static String BASEUSERSERVICEURL_DEL_MY_NEWS=BASEUSERSERVICEURL+"ownColumn/delNew.action";

    /**
     * 用户上传我的新闻
     */
    public final static String BASEUSERSERVICEURL_UPLOAD_MY_NEWS=BASEUSERSERVICEURL+"ownColumn/addOwnTakeNews.action";

    /***
     * 删除你用户的栏目下的所有的新闻
     */
    public final static String BASEUSERSERVICEURL_DEL_MY_ORDER_NEWS=BASEUSERSERVICEURL+"ownColumn/delOwnTakeNew.action";

    /**
     * 获取收藏状态的URL
     */
    public final static String BASEUSERSERVICEURL_ISCOLLECT=BASEUSERSERVICEURL+"news/ifCollect.action";

    /**
     *删除所有的我的栏目
     */
    public final static String BASEUSERSERVICEURL_DEL_COLUMN_ALL=BASEUSERSERVICEURL+"ownColumn/delColumns.action";

    /**
     * 我的生活服务接口
     */
    public final static String BASEUSERSERVICEURL_LIFE_SERVER=BASEUSERSERVICEURL+"ownLifeServeCol/getLifeServices.action";

    /**
     *获取我的消息接口
     */
    public final static String BASEUSERSERVICEURL_GET_MSG=BASEUSERSERVICEURL+"ownMessagesCol/getOwnMessages.action";

    /**
     * 删除我的消息
     */
    public final static String BASEUSERSERVICEURL_DEL_MSG=BASEUSERSERVICEURL+"ownMessagesCol/delOwnMessages.action";

    /**
     *检测版本信息
     */
    public final static String BASEUSERSERVICEURL_UPDATE_VERSION=BASEUSERSERVICEURL+"upEditionCol/upEdition.action";

    //URL上得请求客户端参数值
    public class RequestKey
    {
        /**
         * 共有的一些参数
         */
        public static final String MID="mid";
        /**
         * TOKEN and TYPE, together with MID above, are the parameter names common to the
         * user-service requests. The constants after them name fields of specific requests.
         */
        public static final String TOKEN="token";
        /**
         * CANCEL_MY_COLUMN_ID and DEL_COLUMN_ID below both hold "columnId", so either name
         * produces the same request field.
         */
        public static final String TYPE="type";
        /**
         *栏目上传字段
         */
        public final static String ADD_MY_COLUMN="column";

        /**
         *删除我的栏目
         */
        public final static String CANCEL_MY_COLUMN_ID="columnId";

        /**
         * 上传某一条新闻上传字段
         */
        public final static String UPLOAD_NEWS_LIST="take";

        /**
         *某个栏目的id
         */
        public final static String  DEL_COLUMN_ID="columnId";

    }

    public static final String BD_PUSH_KEY = "";

    /**
     * This and QQ_NAME below are Android application package names kept as plain strings.
     */
    public static final String WEIXIN_NAME = "com.tencent.mm";

    public static final String QQ_NAME = "com.tencent.mobileqq";

    /**
     * Interface fields are implicitly public, static and final. The three ids are distinct, so no
     * two kinds share an id.
     */
    public interface NotificationID{
        int NID_MSG = 0;
        int NID_COLUMN = 1;
        int NID_KICK = 2;
    }


}
