/*
 * Stand-in for Baidu push SDK's PushMessageReceiver, which no registry serves: only what MobileMedical
 * uses. It hands a broadcast's message and its custom content to onMessage.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String EXTRA_MESSAGE = "message_string";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content_string";

    @Override
    public void onReceive(Context context, Intent intent) {
        onMessage(context, intent.getStringExtra(EXTRA_MESSAGE), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
    }

    public abstract void onMessage(Context context, String message, String customContentString);
}
