/*
 * Launches the app under Robolectric with AppHost reset before the test. It checks that the main
 * screen shows "00:25", that MainActivity asked to start ZhuanService, that the service posted
 * foreground notification 1 on channel "zhuanzhu", and that the ad manager was initialized. It
 * then drains the main looper and prints the main screen's texts and either the version dialog's
 * message or a notice that none showed.
 */
package com.draromex.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import ad.AdManager;

import com.draromex.education.activity.main.MainActivity;
import com.draromex.education.service.ZhuanService;
import com.jiasheng.fanqie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The app starts on the main screen with the focus service in the foreground. Run alone, it is
 * also the README's start command, and prints what the main screen shows and what the version
 * check brought: the version dialog's message, or that no dialog showed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        AppHost.reset();
    }

    @Test
    public void launchShowsDefaultDurationAndStartsForegroundService() {
        // Robolectric only records an activity's startService call and does not create the
        // service, so the test builds the service itself through AppHost in order to read its
        // foreground notification.
        ZhuanService service = AppHost.startZhuanService().get();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView duration = activity.findViewById(R.id.tv_duration);
        assertEquals("00:25", duration.getText().toString());
        assertEquals(ZhuanService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("zhuanzhu", notification.getChannelId());
        assertTrue(AdManager.getInstance().isInitialized());

        System.out.println("Main screen: tag \"" + ((TextView) activity.findViewById(R.id.tv_tip)).getText()
                + "\", duration " + duration.getText() + ", button \""
                + ((TextView) activity.findViewById(R.id.btn_start)).getText() + "\"");
        // Runs every task still queued on the main looper, so that any dialog posted during
        // start-up exists before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> message = new ArrayList<>();
        if (dialog != null) {
            // FIND_VIEWS_WITH_TEXT matches views whose text contains this label, ignoring case.
            // Only the first match is printed, and with no dialog the list stays empty.
            dialog.getWindow().getDecorView().findViewsWithText(message, "新版本：", View.FIND_VIEWS_WITH_TEXT);
        }
        System.out.println(message.isEmpty() ? "No version dialog showed"
                : "Version dialog:\n" + ((TextView) message.get(0)).getText());
    }
}
