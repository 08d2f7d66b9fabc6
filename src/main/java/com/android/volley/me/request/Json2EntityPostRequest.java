package com.android.volley.me.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 以表单 POST params，应答是 {"code","msg","data"}：code 为 "success" 时把 data 按 type 用 Gson 解析后交出
 * （没有 data 或为 null 时按空列表 "[]" 解析，调用处的 type 都是 List），否则交出 MsgError(msg)。
 */
public class Json2EntityPostRequest<T> extends Request<T> {

    private final Map<String, String> params;
    private final Type type;
    private final Response.Listener<T> listener;

    public Json2EntityPostRequest(String url, Map<String, String> params, Type type, Response.Listener<T> listener,
                                  Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.params = params;
        this.type = type;
        this.listener = listener;
        // 缓存键只含 URL，不含 params（如 token），所以不缓存应答
        setShouldCache(false);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params == null ? new HashMap<String, String>() : params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            JsonObject envelope = StringPostRequest.envelope(StringPostRequest.bodyText(response));
            if (!StringPostRequest.isSuccess(envelope)) {
                return Response.error(StringPostRequest.msgError(envelope));
            }
            JsonElement data = envelope.get("data");
            Gson gson = new Gson();
            T result = data == null || data.isJsonNull()
                    ? gson.<T>fromJson("[]", type)
                    : gson.<T>fromJson(data, type);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
