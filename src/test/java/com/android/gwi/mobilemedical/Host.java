package com.android.gwi.mobilemedical;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part, as a device does it: creates MobileMedicalApp and MainActivity from the manifest,
 * with external storage mounted, and sends the broadcast of the network coming up.
 */
class Host {

    static MainActivity start() {
        // Set before the activity is built, so the app sees mounted storage from its first step.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // readConfigTask has finished when its receiver is registered
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication())
                .hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
        return activity;
    }

    static void networkUp() {
        // Cleared so that the wait below matches only log lines from this broadcast.
        ShadowLog.clear();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // the update check has answered when MainActivity logs its data or its failure
        waitFor(() -> ShadowLog.getLogsForTag("EMedical").stream()
                .anyMatch(log -> log.msg.contains("data = ") || log.msg.contains("check version onFailure")));
        // and for the message that it sends to the main looper right after
        sleep(200);
        // Runs that last message, which waitFor does not idle for once its condition has held.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper, where the app's other threads post back, until the condition holds. */
    static boolean waitFor(BooleanSupplier condition) {
        // Gives up after 20 s and returns false; start and networkUp ignore the result, so a
        // timeout only shows as a later assertion failure.
        long end = System.currentTimeMillis() + 20000;
        do {
            // Idles before testing, so the condition sees everything already posted back.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // Gives the app's background threads time to post back.
            sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Rethrown unchecked so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
