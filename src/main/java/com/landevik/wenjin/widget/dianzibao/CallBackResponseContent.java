package com.landevik.wenjin.widget.dianzibao;

/**
 * 电子报的请求回调，与 com.landevik.wenjin.callback.CallBackResponseContent 相同
 */
public interface CallBackResponseContent extends com.landevik.wenjin.callback.CallBackResponseContent {
}
