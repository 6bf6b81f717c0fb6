/*
 * Turns connectivity-change broadcasts into update checks. When the device reports a usable
 * connection, it posts MSG_VERSION_UPDATE_CHECK to the handler supplied at construction, which
 * MainActivity provides.
 */
package com.android.gwi.mobilemedical;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.android.gwi.mobilemedical.utils.GWILog;
import com.android.gwi.mobilemedical.utils.NetUtils;

public class NetReceiver extends BroadcastReceiver {

	private static final String TAG = "NetReceiver";

	private Handler mHandler;

	public NetReceiver(Handler handler) {
		mHandler = handler;
	}

	public void onReceive(Context context, Intent intent) {
		GWILog.i(TAG, "receive net status change, check app update");
		String action = intent.getAction();

		// 监听网络连接，包括wifi和移动数据的打开和关闭,以及连接上可用的连接都会接到监听
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			boolean isConnected = NetUtils.isNetworkConnected(context);
			GWILog.d(TAG, "网络状态：" + isConnected);
			// Disconnects are ignored, while every broadcast that finds a connection, such as
			// switching networks, triggers another check.
			if (isConnected) {
				GWILog.d(TAG, "1 start check update");
				mHandler.obtainMessage(Constants.MSG_VERSION_UPDATE_CHECK).sendToTarget();
			}
		}
	}

}
