package com.android.volley.me.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 以表单 POST params：code 为 "success" 时把 data 按 type 用 Gson 解析后交出
 * （没有 data 或为 null 时按空列表 "[]" 解析，调用处的 type 都是 List），否则交出 MsgError(msg)。
 */
public class Json2EntityPostRequest<T> extends EnvelopePostRequest<T> {

    private final Type type;

    public Json2EntityPostRequest(String url, Map<String, String> params, Type type, Response.Listener<T> listener,
                                  Response.ErrorListener errorListener) {
        super(url, params, listener, errorListener);
        this.type = type;
    }

    @Override
    protected T parse(String body, JsonObject envelope) {
        JsonElement data = envelope.get("data");
        Gson gson = new Gson();
        return data == null || data.isJsonNull() ? gson.<T>fromJson("[]", type) : gson.<T>fromJson(data, type);
    }
}
