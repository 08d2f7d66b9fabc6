/*
 * Posts form params and, for a "success" envelope, delivers the raw reply text instead of a parsed
 * object.
 */
package com.android.volley.me.request;

import com.android.volley.Response;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 以表单 POST params：code 为 "success" 时交出整个应答文本，否则交出 MsgError(msg)。
 */
public class StringPostRequest extends EnvelopePostRequest<String> {

    public StringPostRequest(String url, Map<String, String> params, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(url, params, listener, errorListener);
    }

    @Override
    protected String parse(String body, JsonObject envelope) {
        // The whole body is returned with the envelope included, so the listener sees code, msg
        // and data as they were sent.
        return body;
    }
}
