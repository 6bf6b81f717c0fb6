package com.android.gwi.mobilemedical;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the app on its host, with the network up; prints what is on screen once the update
 * check has answered. Run it with mvn -q test -Dtest=Launch; with -Dpress=更新 (or 现在更新) it then
 * presses the dialog's update button, as a user does, and prints the installer that the download opens.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        // Sends the app's log lines to the console next to the printed screen state.
        ShadowLog.stream = System.out;
        MainActivity activity = Host.start();
        Host.networkUp();

        // The WebView is found by id 100, the same id that MainActivityTest uses.
        System.out.println("page: " + shadowOf((WebView) activity.findViewById(100)).getLastLoadedUrl());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
            // The button is pressed only when its text equals the press property; with no
            // property, equals(null) is false and nothing is pressed.
            if (dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().equals(System.getProperty("press"))) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // Waits until the installer has started or a toast has reported failure, for up to
                // 20 s.
                Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                        || ShadowToast.getLatestToast() != null);
                // Null after a timeout or a failed download; then only the toast is printed.
                Intent install = shadowOf(activity).getNextStartedActivity();
                if (install != null) {
                    System.out.println("installer: " + install.getData() + " " + install.getType());
                }
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
