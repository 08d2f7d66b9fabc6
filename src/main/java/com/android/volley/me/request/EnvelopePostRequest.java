/*
 * Sends params as a form POST and turns each reply envelope into either a typed result or an
 * error. parseNetworkResponse decodes the body, checks the "code" member, and only on "success"
 * passes the body and its parsed object to the subclass's parse. Every other outcome, including an
 * exception thrown inside parse, becomes a Volley error. A successful value then reaches the
 * listener through deliverResponse.
 */
package com.android.volley.me.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.me.error.MsgError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 以表单 POST params，应答是 {"code","msg","data"}：code 为 "success" 时由子类从应答取出结果，
 * 否则交出 MsgError(msg)。
 */
public abstract class EnvelopePostRequest<T> extends Request<T> {

    private final Map<String, String> params;
    private final Response.Listener<T> listener;

    public EnvelopePostRequest(String url, Map<String, String> params, Response.Listener<T> listener,
                               Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.params = params;
        this.listener = listener;
        // 缓存键只含 URL，不含 params（如 token），所以不缓存应答
        setShouldCache(false);
    }

    /** code 为 "success" 的应答：body 是全文，envelope 是解析后的对象 */
    protected abstract T parse(String body, JsonObject envelope);

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // A null map is replaced by an empty one, so the request still posts with an empty form
        // body.
        return params == null ? new HashMap<String, String>() : params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header and falls back to UTF-8 when the
            // header names none.
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
            JsonElement code = envelope.get("code");
            // A missing code, a JSON null code and any value other than "success" all count as
            // failure. For example, {"code":"error","msg":"x"} yields MsgError("x"), and a missing
            // or null msg yields an empty message.
            if (code == null || code.isJsonNull() || !"success".equals(code.getAsString())) {
                JsonElement msg = envelope.get("msg");
                return Response.error(new MsgError(msg == null || msg.isJsonNull() ? "" : msg.getAsString()));
            }
            return Response.success(parse(body, envelope), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Bodies that are not a JSON object, a code or msg that cannot be read as a string,
            // and exceptions from parse all end up here as ParseError.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
