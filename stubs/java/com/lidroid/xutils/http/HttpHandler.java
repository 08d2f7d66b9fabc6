// Stand-in for xUtils 2 (com.lidroid.xutils.http.HttpHandler): the handle HttpUtils.send returns; the app keeps
// no use for it, so it carries nothing.
package com.lidroid.xutils.http;

public class HttpHandler<T> {
}
