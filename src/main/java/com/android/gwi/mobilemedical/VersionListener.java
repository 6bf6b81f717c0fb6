/*
 * Callbacks that UpdateHandler invokes for each stage of the version check and the APK download.
 */
package com.android.gwi.mobilemedical;

import android.os.Message;

public interface VersionListener {

    void onUpdatePrepare(String params);

    void onUpdateStart(Message msg);

    void onUpdateAbort(String params);

    void onUpdateProgress(Message msg);

    /**系统更新成功
     *
     */
    void onUpdateFinish();

    void onUpdateError(String params);
}
