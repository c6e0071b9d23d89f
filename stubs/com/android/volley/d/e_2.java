/*
 * Stand-in for the app's Gson request, a Volley toolbox class under the scrambled name the code calls
 * (the served Volley has none): a GET whose answer, the server's JSON object {"code", "msg", "data"},
 * has its "data" parsed by Gson to the TypeToken's type (null when "data" is absent or null).
 */
package com.android.volley.d;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class e_2<T> extends Request<T> {

    private static final Gson GSON = new Gson();

    private final TypeToken<T> typeToken;
    private final Response.Listener<T> listener;

    public e_2(String url, TypeToken<T> typeToken, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.typeToken = typeToken;
        this.listener = listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            T result = GSON.fromJson(GSON.fromJson(json, JsonObject.class).get("data"), typeToken.getType());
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
