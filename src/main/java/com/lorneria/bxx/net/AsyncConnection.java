/*
 * Runs one HTTP request on a background thread and hands the JSON reply to an AsyncCallBack on the
 * UI thread. doInBackground builds the URL, adds the stored token header, writes the body for POST
 * and turns the reply into nested ArrayMaps and lists through toMap and toValue; onPostExecute
 * then routes that map by its code field. Any exception while requesting or parsing becomes a null
 * result, which the callback receives as onError. method must be a verb HttpURLConnection accepts,
 * and only GET and POST use params.
 */
package com.lorneria.bxx.net;

import android.content.Context;
import android.os.AsyncTask;
import android.util.ArrayMap;

import com.lorneria.bxx.db.DBHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 网络请求：execute(url, params)，params为null或a=1&b=2，在后台线程执行，结果回到UI线程。
 * 设置了系统属性api.host时，url的https://主机部分换成它。
 */
public class AsyncConnection extends AsyncTask<String, Void, Object> {
    private final Context mContext;
    private final AsyncCallBack callBack;
    private final String method;

    public AsyncConnection(Context context, AsyncCallBack callBack, String method) {
        this.mContext = context;
        this.callBack = callBack;
        this.method = method;
        if (callBack != null) {
            callBack.context = context;
        }
    }

    @Override
    protected Object doInBackground(String... strings) {
        try {
            String url = strings[0];
            String params = strings.length > 1 ? strings[1] : null;
            // Read on every request, so setting or clearing the property takes effect for the next
            // execute.
            String host = System.getProperty("api.host");
            if (host != null) {
                url = url.replaceFirst("^https://[^/]+", host);
            }
            if (params != null && "GET".equals(method)) {
                // For GET the params join the query string: a URL already holding ? gets &a=1,
                // otherwise ?a=1. Methods other than GET and POST send no params.
                url += (url.contains("?") ? "&" : "?") + params;
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Once login has stored a token in DBHelper, it travels as a token header on every
            // request.
            String token = DBHelper.getInstance(mContext).get("token");
            if (token != null) {
                conn.setRequestProperty("token", token);
            }
            if ("POST".equals(method)) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    // A POST with null params still opens the output stream and sends an empty
                    // body.
                    out.write((params == null ? "" : params).getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = conn.getResponseCode();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Statuses of 400 and above are read from the error stream, so an error reply with a
            // JSON body still reaches onFail as a parsed map; a null error stream is skipped by
            // the loop's null check and leaves an empty body.
            try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                byte[] buffer = new byte[4096];
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            // An empty or non-object body throws here and therefore ends as onError.
            return toMap(new JSONObject(body.toString("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Converts one JSON value recursively: objects become ArrayMaps, arrays become ArrayLists,
     * JSONObject.NULL becomes null, and strings, numbers and booleans pass through unchanged.
     */
    private static Object toValue(Object value) throws Exception {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    private static ArrayMap<String, Object> toMap(JSONObject object) throws Exception {
        ArrayMap<String, Object> map = new ArrayMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        // Without a callback the request still runs but its result is dropped.
        if (callBack == null) {
            return;
        }
        if (result == null) {
            callBack.onError();
            return;
        }
        ArrayMap<String, Object> data = (ArrayMap<String, Object>) result;
        // Compared as text, so 200 and "200" both count as success; a reply with no code gives
        // "null" and goes to onFail.
        if ("200".equals(String.valueOf(data.get("code")))) {
            callBack.onSuccess(data);
        } else {
            callBack.onFail(data, mContext);
        }
    }
}
