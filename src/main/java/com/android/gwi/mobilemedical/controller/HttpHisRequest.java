/*
 * Builds and sends asynchronous OkHttp requests to the server. getClientInfo turns the
 * version-check arguments into a slash-separated path, appends it to the URL from MessageBuilder
 * and enqueues a GET. Every request gets the same fixed headers plus a current timestamp from
 * addHeaders, and a new client with 10-second connect, read and write timeouts from getHttpClient.
 * Results arrive only through the caller's Callback; the returned Call can cancel the request, and
 * null means it was never queued.
 */
package com.android.gwi.mobilemedical.controller;

import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.android.gwi.mobilemedical.utils.GWILog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpHisRequest {
    private static final String TAG = HttpHisRequest.class.getSimpleName();
    private static final MediaType MEDIA_TYPE_FORM = MediaType
            .parse("application/x-www-form-urlencoded; charset=utf-8");

    public Call getClientInfo(String hospitalId, String appVersion, String osPlatform, Callback callback) {

        // The path order is version, platform, hospital id: "2.1", "android", "1001" gives
        // "/2.1/android/1001", which is appended directly after the check-version URL.
        StringBuffer params = new StringBuffer("/")
                .append(appVersion).append("/")
                .append(osPlatform).append("/").append(hospitalId);

        Log.i("test", "check app version params = " + params.toString());
        return this.requestGetByAsyn(MessageBuilder.build(MessageBuilder.MSG_CHECK_VERSION),
                params.toString(), callback);
    }

    /**
     * 异步GET请求, 返回Call对象, 出错时返回null.
     */
    private Call requestGetByAsyn(String url, String params, Callback callback) {
        Call call = null;
        try {
            // If MessageBuilder returned an empty URL, the bare path is not a valid URL, so
            // OkHttp's url() throws and the catch below makes this method return null.
            String requestUrl = String.format("%s%s", url, params);
            GWILog.i(TAG, "requestUrl = " + requestUrl);
            Request request = addHeaders()
                    .url(requestUrl)
                    .build();
            call = getHttpClient().newCall(request);
            call.enqueue(callback);
        } catch (Exception e) {
            GWILog.e(TAG, e.toString());
            call = null;
        }
        return call;
    }

    private Call requestPostByAsyn(String url, final ArrayMap<String, String> paramsMap, Callback callback) {
        try {
            RequestBody body = RequestBody.create(MEDIA_TYPE_FORM, buildParams(paramsMap));
            Request request = addHeaders()
                    .url(url)
                    .post(body)
                    .build();
            Call call = getHttpClient().newCall(request);
            call.enqueue(callback);
            return call;
        } catch (UnsupportedEncodingException e) {
            GWILog.e(TAG, e.toString());
        } catch (Exception e) {
            GWILog.e(TAG, e.toString());
        }
        return null;
    }

    private Request.Builder addHeaders() {
        return new Request.Builder()
                .addHeader("hospitalId", "1001")
                .addHeader("os", "1")
                .addHeader("version", "1.0.0.0")
                .addHeader("timestamp", System.currentTimeMillis() + "");
    }

    // 每个参数值经URL编码后以"/"拼接
    private String buildParams(final ArrayMap<String, String> paramsMap) throws UnsupportedEncodingException {
        // Keys are dropped and only values are written, in the map's iteration order; {"name": "a
        // b"} gives "/a+b", since URLEncoder encodes a space as a plus sign.
        StringBuilder tempParams = new StringBuilder();
        for (String key : paramsMap.keySet()) {
            tempParams.append(String.format("/%s", URLEncoder.encode(paramsMap.get(key), "utf-8")));
        }
        return tempParams.toString();
    }

    private OkHttpClient getHttpClient() {
        // 创建OKHttpClient对象
        return new OkHttpClient().newBuilder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).build();
    }

}
