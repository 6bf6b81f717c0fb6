/*
 * Runs for each push broadcast. Only the message text goes on to the push manager singleton; the
 * custom content is only logged.
 */
package com.android.gwi.mobilemedical.push.BaiduPush;

import android.content.Context;

import com.android.gwi.mobilemedical.push.GWIPushManager;
import com.android.gwi.mobilemedical.utils.GWILog;
import com.baidu.android.pushservice.PushMessageReceiver;

/**
 * 接收百度推送的透传消息, 转给GWIPushManager的观察者
 */
public class BaiduPushReceiver extends PushMessageReceiver {

    private static final String TAG = "BaiduPushReceiver";

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        GWILog.i(TAG, "onMessage, message = " + message + ", customContentString = " + customContentString);
        GWIPushManager.getInstance().notifyMember(message);
    }
}
