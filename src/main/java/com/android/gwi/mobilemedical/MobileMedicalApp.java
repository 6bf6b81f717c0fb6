/*
 * Application entry point that starts Baidu push only in the app's main process and registers
 * itself as a push observer, whose notifications are only logged.
 */
package com.android.gwi.mobilemedical;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.android.gwi.mobilemedical.push.GWIPushManager;
import com.android.gwi.mobilemedical.push.PushObserver;
import com.android.gwi.mobilemedical.utils.GWILog;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;

import java.util.List;

public class MobileMedicalApp extends Application implements PushObserver {

    private static final String TAG = "MobileMedicalApp";
    private static final String BAIDU_PUSH_API_KEY = "YOUR_BAIDU_PUSH_API_KEY";
    private static final String PACKAGE_NAME="com.android.gwi.mobilemedical";

    private static final int MSG_SEND_BROADCAST=40001;

    @Override
	public void onCreate() {
		super.onCreate();
        // Application.onCreate runs once per app process, so comparing the current process name
        // with the package name keeps push setup to the main process; a null name skips setup.
        if (PACKAGE_NAME.equals(getProcessName(this, android.os.Process.myPid()))) {
            GWILog.i(TAG, "mobile medical app start now");
            // 开启Debug模式，方便查看logcat等推送相关log
            PushSettings.enableDebugMode(this, true);
            // Authenticates with the API key returned by getBaiduKey.
            PushManager.startWork(this, PushConstants.LOGIN_TYPE_API_KEY, getBaiduKey());
            GWIPushManager.getInstance().regiestObserver(this);
        }
	}

    /**
     * Looks up the running process whose pid matches; returns null when the system gives no
     * process list or no entry matches.
     */
    private static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    @Override
    public void notifiy(String info) {
        GWILog.i(TAG, "notifiy content = " + info);
    }

    public static String getBaiduKey() {
        return BAIDU_PUSH_API_KEY;
    }
}
