/*
 * Loads the app's settings from the JSON asset config.json into one shared static JSONObject that
 * other code reads by key, as MainActivityTest does with base_url. Until readAppConfig succeeds,
 * JSON_CONFIG is an empty object, so opt lookups on it give defaults instead of throwing.
 */
package com.android.gwi.mobilemedical;

import android.content.Context;

import com.android.gwi.mobilemedical.utils.GWILog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig {

    private static final String TAG = "AppConfig";
    // assets下的应用配置文件
    private static final String CONFIG_FILE = "config.json";

    public static JSONObject JSON_CONFIG = new JSONObject();

    /**
     * 读取assets/config.json到JSON_CONFIG, 读取失败时JSON_CONFIG保持不变
     */
    public static void readAppConfig(Context context) {
        StringBuilder content = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(CONFIG_FILE), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without their line breaks, which JSON whitespace does not need.
                content.append(line);
            }
            reader.close();
            JSON_CONFIG = new JSONObject(content.toString());
            GWILog.i(TAG, "app config = " + JSON_CONFIG);
        } catch (IOException | JSONException e) {
            GWILog.e(TAG, "read app config failed, " + e);
        }
    }
}
