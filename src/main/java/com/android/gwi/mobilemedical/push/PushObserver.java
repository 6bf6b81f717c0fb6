/*
 * The callback that GWIPushManager.notifyMember invokes with each message string.
 */
package com.android.gwi.mobilemedical.push;

public interface PushObserver {

   public void notifiy(String msg);

}
