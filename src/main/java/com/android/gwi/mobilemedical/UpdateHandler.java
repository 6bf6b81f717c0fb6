/*
 * Routes version-check and download messages to a VersionListener. The implicit Handler
 * constructor binds to the creating thread's looper, so because MainActivity builds it in
 * onCreate, callbacks posted from other threads run their UI work on the main thread.
 */
package com.android.gwi.mobilemedical;

import android.os.Handler;
import android.os.Message;

import com.android.gwi.mobilemedical.utils.GWILog;

public class UpdateHandler extends Handler {

    private static final String TAG = "UpdateHandler";

    private VersionListener mVersionListener;

    UpdateHandler(VersionListener versionListener) {
        mVersionListener = versionListener;
    }

    @Override
    public void handleMessage(Message msg) {
        GWILog.i(TAG, "handle message, msg.what = " + msg.what);
        // Check errors and download errors both go to onUpdateError with msg.obj cast to String,
        // so their senders must attach a String. Unknown codes are dropped.
        switch (msg.what) {
            case Constants.MSG_VERSION_UPDATE_NEED:
                mVersionListener.onUpdateStart(msg);
                break;
            case Constants.MSG_VERSION_CHECK_ERROR:
                mVersionListener.onUpdateError((String) msg.obj);
                break;
            case Constants.MSG_VERSION_UPDATE_IGNORE:
                mVersionListener.onUpdateAbort((String) msg.obj);
                break;
            case Constants.MSG_VERSION_UPDATE_CHECK:
                mVersionListener.onUpdatePrepare((String) msg.obj);
                break;
            case Constants.MSG_PROGRESS_UPDATE:
                mVersionListener.onUpdateProgress(msg);
                break;
            case Constants.MSG_DOWNLOAD_APP_FINISH:
                mVersionListener.onUpdateFinish();
                break;
            case Constants.MSG_UPDATE_APP_ERROR:
                mVersionListener.onUpdateError((String) msg.obj);
                break;
            default:
                break;
        }
    }
}
