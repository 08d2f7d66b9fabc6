package com.android.volley.me.error;

import com.android.volley.VolleyError;

/**
 * 服务器应答的 code 不是 success 时的错误，getMessage() 是服务器给的 msg。
 */
public class MsgError extends VolleyError {

    public MsgError(String msg) {
        super(msg);
    }
}
