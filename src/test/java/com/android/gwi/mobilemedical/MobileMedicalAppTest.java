/*
 * Exercises push delivery through the GWIPushManager singleton: the application registers itself
 * as an observer on start, and a broadcast with the Baidu message action reaches each registered
 * observer until it unregisters.
 */
package com.android.gwi.mobilemedical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.gwi.mobilemedical.push.GWIPushManager;
import com.android.gwi.mobilemedical.push.PushObserver;
import com.baidu.android.pushservice.PushMessageReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MobileMedicalAppTest {

    @Test
    public void appStartRegistersForPush() {
        MobileMedicalApp app = (MobileMedicalApp) RuntimeEnvironment.getApplication();

        // Registering returns false for an observer already present, so false here shows the app
        // registered itself on start.
        assertFalse(GWIPushManager.getInstance().regiestObserver(app));
    }

    @Test
    public void pushMessageReachesTheRegisteredObservers() {
        List<String> received = new ArrayList<>();
        PushObserver observer = received::add;
        assertTrue(GWIPushManager.getInstance().regiestObserver(observer));
        // A second registration of the same observer is refused, so it is not notified twice.
        assertFalse(GWIPushManager.getInstance().regiestObserver(observer));

        push("挂号成功");
        // The app, as an observer, logs each message under the EMedical tag; that line shows it
        // was delivered.
        assertTrue(ShadowLog.getLogsForTag("EMedical").stream()
                .anyMatch(log -> log.msg.equals("MobileMedicalApp---msg : notifiy content = 挂号成功")));

        GWIPushManager.getInstance().unRegistObserver(observer);
        push("就诊提醒");
        // Only the first message arrived, so unregistering took effect before the second
        // broadcast.
        assertEquals(Arrays.asList("挂号成功"), received);
    }

    private static void push(String message) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE")
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        // Broadcast receivers are run from the main looper, so it is idled before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
