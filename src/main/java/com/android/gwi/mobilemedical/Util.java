/*
 * Static helpers over Android services: the installed version name from the package manager, and a
 * folder per resource id under external storage, <external storage>/MobileMedical/<resourceId>,
 * created when it is first asked for.
 */
package com.android.gwi.mobilemedical;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.android.gwi.mobilemedical.utils.GWILog;

import java.io.File;

public class Util {

    private static final String TAG = "Util";
    // 外部存储上的应用目录
    private static final String APP_DIR = "MobileMedical";

    public static String getVersionName(Context context) {
        // Stays empty when the package is not found, so callers get "" and not null.
        String versionName = "";
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            GWILog.e(TAG, e.toString());
        }
        return versionName;
    }

    /**
     * 外部存储上存放该类资源的目录, 不存在时创建
     */
    public static String getResourcePath(String resourceId) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), APP_DIR), resourceId);
        if (!dir.exists()) {
            // mkdirs runs inside the log call; a false result is only logged, and the path is
            // returned anyway.
            GWILog.d(TAG, "mkdirs " + dir + " is " + dir.mkdirs());
        }
        return dir.getAbsolutePath();
    }
}
