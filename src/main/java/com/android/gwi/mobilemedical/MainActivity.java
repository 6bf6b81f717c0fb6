/*
 * Hosts the Cordova web app and runs an in-app update cycle driven by messages. A background task
 * registers NetReceiver, whose connectivity broadcasts post a check request to UpdateHandler. The
 * handler calls back into this activity, which asks the server for version info, shows a general
 * or forced update dialog, starts an AppLoader download and installs the APK once it finishes.
 * Network and loader callbacks only post to mVersionHandler, so dialog and progress-bar work runs
 * on the main thread. mDownloadProgress is shared state: whichever download dialog was built last
 * receives the progress.
 */
package com.android.gwi.mobilemedical;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.android.gwi.mobilemedical.controller.HttpHisRequest;
import com.android.gwi.mobilemedical.loader.AppLoader;
import com.android.gwi.mobilemedical.loader.ILoaderListener;
import com.android.gwi.mobilemedical.utils.GWILog;
import com.android.gwi.mobilemedical.utils.GWIToast;
import com.android.gwi.mobilemedical.utils.JsonKeyConstant;
import com.android.gwi.mobilemedical.utils.JsonParser;
import com.android.gwi.mobilemedical.widget.CustomProgressDialog;
import com.android.gwi.mobilemedical.widget.NumberProgressBar;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.apache.cordova.CordovaActivity;
import org.json.JSONObject;

public class MainActivity extends CordovaActivity implements VersionListener {

    private static final String OS_PLATFORM_ANDROID = "1";

    /**
     * Bound to the main thread's looper because it is created in onCreate; every update callback
     * is routed through it.
     */
    private UpdateHandler           mVersionHandler;
    private NetReceiver             mNetReceiver;
    /**
     * Toasts for a failed check or for no new version appear only when this is false.
     */
    private boolean                 mIsAutoCheckUpdate  = true;
    private CustomProgressDialog    mDialog;
    // 自定义安装界面
    private Dialog                  mDownloadDialog;
    private AlertDialog.Builder     mBuilderDialog;
    // 自定义安装时使用的进度条
    private NumberProgressBar mDownloadProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extraBundle = getIntent().getExtras();
        if(extraBundle != null && extraBundle.getBoolean("cdvStartInBackground", false)) {
            moveTaskToBack(true);
        }

        // Remote WebView debugging is turned on only for debuggable builds, and only on API 19 or
        // higher, where the call exists.
        if(Build.VERSION.SDK_INT >= 19 && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
            WebView.setWebContentsDebuggingEnabled(true);
        }

        loadUrl(launchUrl);

        mDialog = new CustomProgressDialog(this);
        mVersionHandler = new UpdateHandler(this);

        // Runs after mVersionHandler is created because the task hands that handler to
        // NetReceiver.
        new readConfigTask().execute();

    }

    @Override
    public void onDestroy(){
        // Null if readConfigTask has not registered the receiver yet, in which case there is
        // nothing to unregister.
        if(mNetReceiver != null) {
            unregisterReceiver(mNetReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onUpdatePrepare(String params) {
        // Results are posted to mVersionHandler rather than acted on here, so the dialogs they
        // lead to run on the handler's main-thread looper.
        checkUpdate(MainActivity.this, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                GWILog.i(TAG, "check version onFailure");
                mVersionHandler.obtainMessage(Constants.MSG_VERSION_CHECK_ERROR, "检查更新失败").sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                GWILog.i(TAG, "check version onResponse");
                JSONObject data = JsonParser.parserJsonBody(response);
                GWILog.i(TAG, "data = " + data);
                // Only an update status reaches the handler; a no-update reply or a null body is
                // dropped without any message.
                if (isUpdateStatus(data)) {
                    mVersionHandler.obtainMessage(Constants.MSG_VERSION_UPDATE_NEED, data).sendToTarget();
                }
            }

            private boolean isUpdateStatus(JSONObject data) {
                // The status is compared to the no-update value ignoring case, and any other
                // status counts as an update.
                return data != null && !data.optString(JsonKeyConstant.Update.KEY_UPDATE_STATUS)
                        .equalsIgnoreCase(JsonKeyConstant.Update.VALUE_GENERAL_NO_UPDATE);
            }

        });
    }

    @Override
    public void onUpdateStart(Message msg) {
        GWILog.i(TAG, "onUpdateStart");
        // msg.obj is the JSONObject that the check callback attached to MSG_VERSION_UPDATE_NEED.
        updateApp((JSONObject) msg.obj);
    }

    @Override
    public void onUpdateAbort(String params) {
        // 取消当前显示的进度对话框
        CustomProgressDialog.cancel(mDialog);

        if(!mIsAutoCheckUpdate) {
            GWIToast.showShort(this, "检查版本失败");
        }
    }

    @Override
    public void onUpdateProgress(Message msg) {
        // Null until one of the download dialogs has been built, so any progress that arrives
        // earlier is discarded.
        if(mDownloadProgress != null) {

            // The cast relies on onLoaderProgressUpdate boxing its int progress into msg.obj.
            mDownloadProgress.setProgress((Integer) msg.obj);
        }

    }

    @Override
    public void onUpdateFinish() {
        GWILog.i(TAG, "onUpdateFinish");
        AppLoader.installApk(MainActivity.this);
    }

    @Override
    public void onUpdateError(String params) {
        GWIToast.showShort(this, params);
    }

    private void checkUpdate(Context context, Callback callback) {
        // Sends the code 1001, the installed version name and the Android platform code; the
        // server's reply decides whether an update is offered.
        new HttpHisRequest().getClientInfo("1001", Util.getVersionName(context), OS_PLATFORM_ANDROID, callback);
    }

    private void updateApp(JSONObject jsonBody) {
        String downloadUrl = jsonBody.optString(JsonKeyConstant.Update.KEY_UPDATE_DOWNLOAD_URL);
        Log.i("test", "downloadUrl = " + downloadUrl);
        String status = jsonBody.optString(JsonKeyConstant.Update.KEY_UPDATE_STATUS);
        // Unlike isUpdateStatus, these comparisons are case-sensitive, so a status that matches
        // neither constant exactly falls through to the no-update branch.
        if(status.equals(JsonKeyConstant.Update.VALUE_GENERAL_UPDATE)) {
            // 显示在线升级窗口
            showGeneralUpdateDialog(downloadUrl);
        } else if(status.equals(JsonKeyConstant.Update.VALUE_FORCE_UPDATE)){
            // 显示强制升级窗口
            showForceUpdateDialog(downloadUrl);
        } else {
            // 用户手动检测无更新，则提示无新版本
            if(!mIsAutoCheckUpdate) {
                GWIToast.showShort(this, "已经是最新版本");
            }
        }
    }

    private void showGeneralUpdateDialog(final String downloadUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("在线升级");
        builder.setMessage("检查到新版本,是否需要更新?");
        // 更新
        builder.setPositiveButton("现在更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The loader starts before the progress dialog is built. Progress messages are
                // handled on the same main looper after this click returns, so mDownloadProgress
                // is set by then.
                dialog.dismiss();
                // 开始下载
                AppLoader appLoader = downloadApk(downloadUrl);
                // 显示一般的下载窗口
                showGeneralDownloadDialog(appLoader);
            }
        });
        // 稍后更新
        builder.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        Dialog noticeDialog = builder.create();
        noticeDialog.show();
    }

    private void showForceUpdateDialog(final String downloadUrl) {
        // Not cancelable, so the back key cannot skip it; the only ways out are updating or
        // quitting the process.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("在线升级")
                .setMessage("检查到新版本,需要更新才能正常使用软件")
                .setCancelable(false)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 开始下载
                        AppLoader appLoader = downloadApk(downloadUrl);
                        showForceDownloadDialog(appLoader);
                    }

                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Declining a forced update ends the whole process, not just the dialog.
                        System.exit(0);
                    }

                });
        Dialog noticeDialog = builder.create();
        noticeDialog.show();
    }

    /**
     * 强制更新时的下载窗口
     */
    private void showForceDownloadDialog(final AppLoader appLoader) {
        // Rebuilds the shared builder and progress bar. The download keeps running while this
        // dialog is open, and cancel stops the loader before exiting.
        mBuilderDialog = new AlertDialog.Builder(this);
        mBuilderDialog.setTitle("更新");
        mBuilderDialog.setCancelable(false);
        final LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.softupdate_progress, null);
        // Replaces any earlier reference, so onUpdateProgress now drives this dialog's bar.
        mDownloadProgress = view.findViewById(R.id.update_progress);

        mBuilderDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // 取消下载
                appLoader.cancelUpdateLoader();
                // 退出软件
                System.exit(0);
            }
        });

        mBuilderDialog.setView(view);
        mDownloadDialog = mBuilderDialog.create();
        mDownloadDialog.show();
    }

    private AppLoader downloadApk(String downloadUrl) {
        // Each listener callback only posts a message; UpdateHandler turns these into
        // onUpdateFinish, onUpdateProgress and onUpdateError on the main thread.
        AppLoader appLoader = new AppLoader(new ILoaderListener() {

            @Override
            public void onLoaderStart(ILoaderListener.LoaderType type) {
                GWILog.i(TAG, "load start, type = " + type);
            }

            @Override
            public void onLoaderFinish(ILoaderListener.LoaderType type) {
                GWILog.i(TAG, "load finish, type = " + type);
                // Only the APP loader type triggers installation; other types are just logged.
                switch (type) {
                    case APP:
                        GWILog.i(TAG, "3 onLoaderFinish");
                        mVersionHandler.obtainMessage(Constants.MSG_DOWNLOAD_APP_FINISH).sendToTarget();
                        break;
                }
            }

            @Override
            public void onLoaderProgressUpdate(int progress) {
                mVersionHandler.obtainMessage(Constants.MSG_PROGRESS_UPDATE, progress).sendToTarget();
            }

            @Override
            public void onLoaderError(ILoaderListener.LoaderType type, int errorCode) {
                GWILog.i(TAG, "load error, type = " + type);
                // Errors for other loader types are logged without telling the user.
                switch (type) {

                    case APP:
                        mVersionHandler.obtainMessage(Constants.MSG_UPDATE_APP_ERROR, "下载更新失败").sendToTarget();
                        break;
                }
            }
        });
        // The download starts at once; the returned loader lets the dialog's cancel button stop
        // it.
        appLoader.startUpdateLoader(downloadUrl);
        return appLoader;
    }

    private void showGeneralDownloadDialog(final AppLoader appLoader) {
        mBuilderDialog = new AlertDialog.Builder(this);
        // Not cancelable, so it closes only through its cancel button, which also stops the
        // loader.
        mBuilderDialog.setCancelable(false);
        // 进度条，在下载的时候实时更新进度，提高用户友好度
        final LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.softupdate_progress, null);
        mDownloadProgress = view.findViewById(R.id.update_progress);

        mBuilderDialog.setView(view);
        mBuilderDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                appLoader.cancelUpdateLoader();
            }
        });
        mDownloadDialog = mBuilderDialog.create();
        mDownloadDialog.show();
    }

    /**
     * Reads the app config first and only then registers NetReceiver, so update checks start only
     * after the config has been loaded.
     */
    private class readConfigTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            AppConfig.readAppConfig(MainActivity.this);

            mNetReceiver = new NetReceiver(mVersionHandler);
            IntentFilter netFilter = new IntentFilter();
            netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mNetReceiver, netFilter);
            return null;
        }
    }


}
