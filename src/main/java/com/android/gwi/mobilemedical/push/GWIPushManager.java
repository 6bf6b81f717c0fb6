/*
 * Keeps one process-wide list of PushObserver instances and passes each incoming message string to
 * all of them in registration order. Registering the same observer twice returns false and adds
 * nothing.
 */
package com.android.gwi.mobilemedical.push;

import com.android.gwi.mobilemedical.utils.GWILog;

import java.util.ArrayList;
import java.util.List;

public class GWIPushManager {

    private static final String TAG = "GWIPushManager";
    private static final GWIPushManager sInstance = new GWIPushManager();
    private final List<PushObserver> mObservers = new ArrayList<PushObserver>();

    private GWIPushManager() {
    }

    public static GWIPushManager getInstance() {
        return sInstance;
    }

    public boolean regiestObserver(PushObserver observer) {
        if (mObservers.contains(observer)) {
            return false;
        }
        GWILog.d(TAG, "regist push obseber");
        return mObservers.add(observer);
    }

    public boolean unRegistObserver(PushObserver observer) {
        return mObservers.remove(observer);
    }

    public void notifyMember(String msg) {
        GWILog.d(TAG, "6. notifyMember");
        // Observers must not register or unregister from inside notifiy, because changing the
        // ArrayList during this loop throws ConcurrentModificationException.
        for (PushObserver observer : mObservers) {
            observer.notifiy(msg);
        }
    }


}
