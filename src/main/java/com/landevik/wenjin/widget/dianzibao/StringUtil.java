package com.landevik.wenjin.widget.dianzibao;

/**
 * 电子报的字符串工具，即 com.landevik.wenjin.util.StringUtil
 */
public class StringUtil extends com.landevik.wenjin.util.StringUtil {
}
