package com.landevik.wenjin.widget.dianzibao;

/**
 * 电子报的网络请求，即 com.landevik.wenjin.util.XutilsRequestUtil
 */
public class XutilsRequestUtil extends com.landevik.wenjin.util.XutilsRequestUtil {
}
