/*
 * Stand-in for Baidu push SDK's PushSettings, which no registry serves: only what MobileMedical calls.
 * It keeps no settings: the push service that would read them is not here.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {

    public static void enableDebugMode(Context context, boolean debugEnabled) {
    }
}
