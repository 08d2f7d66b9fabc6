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

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 以表单 POST params，应答是 {"code","msg","data"}：code 为 "success" 时交出整个应答文本，
 * 否则交出 MsgError(msg)。
 */
public class StringPostRequest extends Request<String> {

    private final Map<String, String> params;
    private final Response.Listener<String> listener;

    public StringPostRequest(String url, Map<String, String> params, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.params = params;
        this.listener = listener;
        // 缓存键只含 URL，不含 params（如 token），所以不缓存应答
        setShouldCache(false);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params == null ? new HashMap<String, String>() : params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String body = bodyText(response);
            JsonObject envelope = envelope(body);
            if (!isSuccess(envelope)) {
                return Response.error(msgError(envelope));
            }
            return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }

    static String bodyText(NetworkResponse response) throws UnsupportedEncodingException {
        return new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
    }

    static JsonObject envelope(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    static boolean isSuccess(JsonObject envelope) {
        JsonElement code = envelope.get("code");
        return code != null && !code.isJsonNull() && "success".equals(code.getAsString());
    }

    static MsgError msgError(JsonObject envelope) {
        JsonElement msg = envelope.get("msg");
        return new MsgError(msg == null || msg.isJsonNull() ? "" : msg.getAsString());
    }
}
