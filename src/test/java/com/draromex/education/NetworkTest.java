/*
 * Runs the update check, the heartbeat and the ad counters against a local ApiServer whose version
 * answer each test writes into a temporary version.json. setUp starts the server on a free port
 * and points AppConfig.baseUrl at it, so the app's requests go there, and tearDown stops it.
 * launchOffering writes the offer, launches the main activity and idles so the update dialog is
 * showing. The download tests then click 更新 and join the app's download thread before idling, so
 * the result posted back to the main thread is visible to the assertions.
 */
package com.draromex.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import ad.AdManager;

import com.draromex.education.activity.main.MainActivity;
import com.jiasheng.fanqie.R;

import config.AppConfig;
import device.DeviceInfo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/**
 * The update check, the heartbeat and the ads, against the API server of stubs/ on a free local
 * port.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * Update dialog text with the type left as %s: 非强制 for a normal offer and 强制 for a forced one,
     * as the tests format it.
     */
    private static final String MESSAGE = "新版本：1.23\n类型：%s\n更新内容：修复问题";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        // Port 0 lets the server pick any free port; the temporary folder is both where
        // version.json lives and where the files/ downloads are read from.
        server = new ApiServer(0, new File(folder.getRoot(), "version.json"), folder.getRoot());
        server.start();
        AppConfig.baseUrl = "http://127.0.0.1:" + server.port() + "/";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The operator offers version 1.23 at files/apkName; the app launches and gets the answer. */
    private MainActivity launchOffering(int enforce, String apkName) throws Exception {
        // is_enforce is 1 for a forced update and 0 otherwise; download_url points at
        // files/apkName on this same server.
        Files.writeString(folder.getRoot().toPath().resolve("version.json"), "{\"version\":\"1.23\",\"content\":\"修复问题\","
                + "\"download_url\":\"" + AppConfig.baseUrl + "files/" + apkName + "\",\"is_enforce\":" + enforce + "}");
        MainActivity activity = AppHost.launch().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the latest dialog whose text is exactly this. */
    private static TextView dialogText(String text) {
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText matches case-insensitive substrings, so the loop keeps only a view
        // whose text is exactly equal.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (((TextView) view).getText().toString().equals(text)) return (TextView) view;
        }
        // Null when no view shows the exact text, which makes the callers' assertNotNull fail.
        return null;
    }

    private static void confirmAndDownload() throws InterruptedException {
        dialogText("更新").performClick();
        // The download runs on a thread named download; joining it waits until the file is fetched
        // and checked, and the idle below then runs what that thread posted.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("download")) thread.join();
        }
        idle();
    }

    @Test
    public void updateDownloadsCheckedApkAndInstallsIt() throws Exception {
        // 20,000 zero bytes served as the APK, which is the size the downloaded file must have
        // below.
        Files.write(folder.newFile("fanqie.apk").toPath(), new byte[20000]);
        MainActivity activity = launchOffering(0, "fanqie.apk");
        assertNotNull(dialogText(String.format(MESSAGE, "非强制")));
        // The installed app and the downloaded file carry the same package name and signer.
        File apk = new File(activity.getCacheDir(), "fanqie.apk");
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        Signature[] signers = {new Signature("0102")};
        packages.getInternalMutablePackageInfo(activity.getPackageName()).signatures = signers;
        PackageInfo archive = new PackageInfo();
        archive.packageName = activity.getPackageName();
        archive.signatures = signers;
        // The package manager reports this package info for the file at the cache path the
        // download is expected to land on.
        packages.setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        confirmAndDownload();
        // The progress dialog reaches 100% and is closed before the install intent is started and
        // the activity finishes.
        assertNotNull(dialogText("下载新版本：100%"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(20000, apk.length());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(activity.isFinishing());
    }

    /**
     * Cancel on a normal offer leaves the activity running with nothing started; cancel on a
     * forced offer finishes it.
     */
    @Test
    public void cancelFinishesOnlyAForcedUpdate() throws Exception {
        MainActivity activity = launchOffering(0, "fanqie.apk");
        dialogText("取消").performClick();
        idle();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A second launch in the same test, rewriting version.json with is_enforce 1.
        activity = launchOffering(1, "fanqie.apk");
        assertNotNull(dialogText(String.format(MESSAGE, "强制")));
        dialogText("取消").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void marketBrandOpensTheMarketInsteadOfDownloading() throws Exception {
        ShadowBuild.setBrand("HONOR");
        MainActivity activity = launchOffering(0, "fanqie.apk");
        dialogText("更新").performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedDownloadOrCheckSaysSoAndForcedUpdateFinishes() throws Exception {
        // missing.apk is never written, so its download fails with the network toast, and a normal
        // offer keeps the activity running.
        MainActivity activity = launchOffering(0, "missing.apk");
        confirmAndDownload();
        assertEquals("网络连接错误，请重试！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Robolectric reads no package from a file that is not an APK.
        Files.write(folder.newFile("bad.apk").toPath(), new byte[100]);
        activity = launchOffering(1, "bad.apk");
        confirmAndDownload();
        assertEquals("安装包校验失败，请重试！", ShadowToast.getTextOfLatestToast());
        // A file that fails the check is removed from the cache, and with a forced offer the
        // activity then finishes.
        assertFalse(new File(activity.getCacheDir(), "bad.apk").exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noVersionDataShowsNothing() {
        AppHost.launch();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void heartbeatReachesTheServerEachMinute() {
        // The computation scheduler is replaced by a TestScheduler, so time moves only when the
        // test advances it.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        AppHost.launch();
        idle();
        // No beat at 59 s; after 59 + 61 = 120 s there are two, so beats come at 60 s and 120 s
        // and none is sent at launch.
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        assertEquals(0, server.heartbeats().size());
        clock.advanceTimeBy(61, TimeUnit.SECONDS);
        List<Map<String, String>> beats = server.heartbeats();
        assertEquals(2, beats.size());
        // Each beat carries the device id, brand, model, API level as a string, and version 1.22.
        assertEquals(Map.of("device_id", DeviceInfo.getDeviceId(), "brand", Build.BRAND, "model", Build.MODEL,
                "api_level", String.valueOf(Build.VERSION.SDK_INT), "version", "1.22"), beats.get(0));
    }

    @Test
    public void interstitialLoadsEachResumeShowsOnceAndPausesBeforeOtherScreens() {
        AdManager ads = AdManager.getInstance();
        int loads = ads.getLoadCount(1);
        int shows = ads.getShowCount(1);
        int pauses = ads.getPauseCount();
        ActivityController<MainActivity> controller = AppHost.launch();
        idle();
        controller.pause().resume();
        idle();
        assertEquals(loads + 2, ads.getLoadCount(1));
        assertEquals(shows + 1, ads.getShowCount(1));
        int[] screens = {R.id.iv_setting, R.id.iv_history, R.id.iv_edit, R.id.btn_start};
        for (int i = 0; i < screens.length; i++) {
            controller.get().findViewById(screens[i]).performClick();
            assertEquals(pauses + i + 1, ads.getPauseCount());
            assertNotNull(shadowOf(controller.get()).getNextStartedActivity());
        }
    }
}
