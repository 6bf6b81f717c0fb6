/*
 * Maps a message type to its full request URL, built from a configurable base URL plus a fixed
 * path; unknown types give an empty string.
 */
package com.android.gwi.mobilemedical.controller;

import android.util.Log;

import com.android.gwi.mobilemedical.AppConfig;

class MessageBuilder {
    public static final int MSG_CHECK_VERSION = 1180001;
    private static final String CHECK_VERSION = "/app/common/checkVersion";
    private static String DEFAULT_BASE_URL = "http://203.0.113.13:28070/gwi-gateway";
    public static String build(int msgType) {

        String result = "";
        switch (msgType) {
            case MSG_CHECK_VERSION:
                // When AppConfig.JSON_CONFIG has a "base_url" entry, that entry replaces the
                // built-in default.
                String baseURL =  AppConfig.JSON_CONFIG.optString("base_url",DEFAULT_BASE_URL);
                result = baseURL+CHECK_VERSION;
                Log.i("test", "checkVersionUrl = " + result);
                break;
            default:
                break;
        }
        return result;
    }
}
