/*
 * Drives the version check and APK update end to end against a local Gateway on port 28070, the
 * port in config.json's base_url. checkAgainst restarts the gateway with a latest and a lowest
 * version, sends the network-up broadcast and returns the dialog MainActivity showed, if any;
 * press clicks a button and runs the main looper. Cases: no update, the optional and the forced
 * dialog, no answer, no network, downloads with and without a known length, and a failed download.
 * @After stops whichever gateway a test left running.
 */
package com.android.gwi.mobilemedical;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.android.gwi.mobilemedical.widget.NumberProgressBar;
import com.sun.net.httpserver.HttpServer;

import gateway.Gateway;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * The body the gateway serves as the APK; the download test fills it with seeded random bytes
     * so a byte-for-byte comparison means something.
     */
    private final byte[] mApkBytes = new byte[50000];
    private HttpServer mGateway;

    @After
    public void stopGateway() {
        if (mGateway != null) {
            mGateway.stop(0);
        }
    }

    @Test
    public void checkShowsTheDialogOfTheGatewaysStatus() throws Exception {
        Host.start();

        // The app's 1.0.0 is below neither bound, so the gateway answers status 1 and no dialog
        // appears.
        checkAgainst("1.0.0", "1.0.0");
        // After base_url the request path carries app version, platform and hospital id, in the
        // order the gateway splits them.
        assertTrue(ShadowLog.getLogsForTag("EMedical").stream().anyMatch(log -> log.msg.endsWith(
                "requestUrl = http://127.0.0.1:28070/gwi-gateway/app/common/checkVersion/1.0.0/1/1001")));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // 1.0.0 is below latest 1.1.0 but not below lowest 1.0.0, giving status 2: an update that
        // may be put off.
        AlertDialog general = checkAgainst("1.1.0", "1.0.0");
        assertDialog(general, "检查到新版本,是否需要更新?", "现在更新", "稍后更新");
        press(general, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(general.isShowing());

        // 1.0.0 is now below the lowest allowed 1.1.0, giving status 3; this dialog cannot be
        // cancelled with back.
        AlertDialog forced = checkAgainst("1.1.0", "1.1.0");
        assertDialog(forced, "检查到新版本,需要更新才能正常使用软件", "更新", "取消");
        assertFalse(shadowOf(forced).isCancelable());
    }

    @Test
    public void checkThatGetsNoAnswerShowsAToast() {
        Host.start();
        // No gateway listens here, so the request fails and the failure toast must be shown.
        Host.networkUp();

        assertEquals("检查更新失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void broadcastWithoutNetworkSendsNoRequest() {
        Host.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network NetUtils reports disconnected, and the log must show that no
        // request URL was built.
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ShadowLog.getLogsForTag("EMedical").stream().anyMatch(log -> log.msg.contains("requestUrl")));
    }

    @Test
    public void updateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        // Seeded, so the bytes are the same on each run.
        new Random(1).nextBytes(mApkBytes);
        MainActivity activity = Host.start();
        press(checkAgainst("1.1.0", "1.0.0"), AlertDialog.BUTTON_POSITIVE);

        // The download runs off the main thread; waitFor idles the looper until the installer
        // intent is started.
        assertTrue(Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        // The APK is saved under resource folder 101 with the name taken from the download URL.
        File apk = new File(Util.getResourcePath("101"), "MobileMedical.apk");
        assertArrayEquals(mApkBytes, Files.readAllBytes(apk.toPath()));
        NumberProgressBar bar = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.update_progress);
        // The dialog's progress bar must have reached 100 by the end of the download.
        assertEquals(100, bar.getProgress());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void apkOfUnknownLengthIsInstalledToo() throws Exception {
        MainActivity activity = Host.start();
        AlertDialog dialog = checkAgainst("1.1.0", "1.0.0");
        // Added after the check, so this longer path wins over the root context; length 0 makes
        // the server send the body chunked, with no Content-Length.
        mGateway.createContext("/gwi-gateway/apk/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(mApkBytes);
            exchange.close();
        });
        press(dialog, AlertDialog.BUTTON_POSITIVE);

        assertTrue(Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        // The saved file must still have the full length though the reply announced none.
        assertEquals(mApkBytes.length, new File(Util.getResourcePath("101"), "MobileMedical.apk").length());
    }

    @Test
    public void failedDownloadShowsAToast() throws Exception {
        Host.start();
        AlertDialog dialog = checkAgainst("1.1.0", "1.0.0");
        // Stopped after the dialog is up, so only the download's connection fails.
        mGateway.stop(0);
        press(dialog, AlertDialog.BUTTON_POSITIVE);

        assertTrue(Host.waitFor(() -> "下载更新失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    private AlertDialog checkAgainst(String latest, String lowest) throws Exception {
        // Frees port 28070 before the next gateway binds it.
        stopGateway();
        // A fresh temp directory each time; the file name becomes the last segment of the APK URL
        // the gateway reports.
        Path apk = Files.createTempDirectory("gateway").resolve("MobileMedical.apk");
        Files.write(apk, mApkBytes);
        mGateway = Gateway.start(28070, latest, lowest, apk);
        Host.networkUp();
        // The latest dialog shown in this test, or null if none has been.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Dialog button clicks are handled through messages on the main looper, so idling runs
        // them before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertDialog(AlertDialog dialog, String message, String positive, String negative) {
        assertTrue(dialog.isShowing());
        assertEquals("在线升级", shadowOf(dialog).getTitle());
        assertEquals(message, shadowOf(dialog).getMessage());
        assertEquals(positive, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals(negative, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
    }
}
