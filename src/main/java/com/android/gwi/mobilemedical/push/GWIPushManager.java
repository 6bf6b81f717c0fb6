package com.android.gwi.mobilemedical.push;

import com.android.gwi.mobilemedical.utils.GWILog;

import java.util.ArrayList;
import java.util.List;

public class GWIPushManager {

    private static final String TAG = "GWIPushManager";
    private static final GWIPushManager sInstance = new GWIPushManager();
    private final List<PushObserver> mObersers = new ArrayList<PushObserver>();

    private GWIPushManager() {
    }

    public static GWIPushManager getInstance() {
        return sInstance;
    }

    public boolean regiestObserver(PushObserver observer) {
        if (mObersers.contains(observer)) {
            return false;
        }
        GWILog.d(TAG, "regist push obseber");
        return mObersers.add(observer);
    }

    public boolean unRegistObserver(PushObserver observer) {
        return mObersers.remove(observer);
    }

    public void notifyMember(String msg) {
        GWILog.d(TAG, "6. notifyMember");
        for (PushObserver observer : mObersers) {
            observer.notifiy(msg);
        }
    }


}
