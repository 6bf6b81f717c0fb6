/*
 * Checks that starting MainActivity loads the bundled start page into the WebView with id 100 and
 * fills AppConfig from config.json.
 */
package com.android.gwi.mobilemedical;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenLoadsThePageAndReadsTheConfig() {
        // JSON_CONFIG is static, so it is emptied first; the base_url check then proves this start
        // read the file.
        AppConfig.JSON_CONFIG = new JSONObject();
        MainActivity activity = Host.start();

        WebView webView = activity.findViewById(100);
        assertEquals("file:///android_asset/www/index.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("http://127.0.0.1:28070/gwi-gateway", AppConfig.JSON_CONFIG.optString("base_url"));
    }
}
