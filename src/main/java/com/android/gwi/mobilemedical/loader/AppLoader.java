/*
 * Loader of type APP for an installer package. startUpdateLoader records the URL and the save
 * directory in static fields before the base loader starts, and installApk rebuilds the file path
 * from those same fields, so it must come after a startUpdateLoader in the same process.
 */
package com.android.gwi.mobilemedical.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.gwi.mobilemedical.utils.GWILog;

import java.io.File;

public class AppLoader extends ILoader.BaseLoader {

    private static final String TAG = "AppLoader";
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    // 正在下载的安装包地址
    private static String sDownLoaderUrl;
    // 安装包的保存目录
    private static String sSaveDir;

    public AppLoader(ILoaderListener listener) {
        super(listener);
        mType = ILoaderListener.LoaderType.APP;
    }

    @Override
    public void startUpdateLoader(String url) {
        sDownLoaderUrl = url;
        sSaveDir = getSaveDir();
        super.startUpdateLoader(url);
    }

    @Override
    public String getDownLoaderUrl() {
        return sDownLoaderUrl;
    }

    /**
     * 打开系统安装界面安装下载好的apk
     */
    public static void installApk(Context context) {
        // The file name is the URL's last path segment, e.g. .../gwi-gateway/apk/MobileMedical.apk
        // gives MobileMedical.apk.
        File apkFile = new File(sSaveDir, Uri.parse(sDownLoaderUrl).getLastPathSegment());
        GWILog.i(TAG, "install " + apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), APK_TYPE);
        // The context may not be an Activity, and starting an activity from one without a new task
        // throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
