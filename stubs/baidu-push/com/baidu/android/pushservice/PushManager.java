/*
 * Stand-in for Baidu push SDK's PushManager, which no registry serves: only what MobileMedical calls.
 * The push service that it would start is not here: it checks no key and sends nothing.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
