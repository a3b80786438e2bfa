/*
 * Drives the focus countdown end to end under Robolectric, with a fresh AppHost, a started
 * ZhuanService and a set-up MainActivity for each test. Helpers tap the main screen's real views
 * and dialogs and drain the main looper. start() builds the ZhuanActivity that a tap requested,
 * and records() reads the saved ZhuanData rows. Tests advance the looper clock so the countdown
 * runs, then check screen text, notification progress, each record's type and tag, and the
 * service's running state. The last test checks DisplayUtil.formatDuration on its own.
 */
package com.draromex.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draromex.education.activity.main.MainActivity;
import com.draromex.education.activity.other.ZhuanActivity;
import com.draromex.education.db.entity.TagData;
import com.draromex.education.db.entity.ZhuanData;
import com.draromex.education.service.ZhuanService;
import com.draromex.education.widget.SandGlassView;
import com.jiasheng.fanqie.R;

import app.database.DatabaseProvider;

import display.DisplayUtil;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Focus, giving up and the sand glass: the countdown run from the main screen through
 * ZhuanService, ZhuanActivity and the database.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    /**
     * Kept as controllers rather than instances, so tests can later drive lifecycle steps such as
     * destroy(), pause() and restart().
     */
    private ServiceController<ZhuanService> service;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        // Created before MainActivity because Robolectric only records the activity's startService
        // call. This is the service instance the tests query for isRunning() and destroy.
        service = AppHost.startZhuanService();
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static void idle(long seconds) {
        // Advances the main looper's clock and runs every task that comes due within that span;
        // this is how the countdown's timed work fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void click(int id) {
        main.get().findViewById(id).performClick();
        // Drains the work the click posted, such as showing a dialog, before the caller looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets hours and minutes through the real DurationDialog from tv_duration. */
    private void setDuration(int hours, int minutes) {
        click(R.id.tv_duration);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.np_hours)).setValue(hours);
        ((NumberPicker) dialog.findViewById(R.id.np_minutes)).setValue(minutes);
        dialog.findViewById(R.id.btn_commit).performClick();
    }

    /** Saves a tag and picks it in the real TagDialog from tv_tip. */
    private TagData pickNewTag() {
        TagData tag = new TagData();
        tag.title = "读书";
        DatabaseProvider.getInstance(main.get()).getDatabase().getTagDao().insert(tag);
        click(R.id.tv_tip);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_biaoqian);
        // The dialog's list gets no layout pass here, so it is measured and laid out by hand;
        // without this, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_title).performClick();
        // Rereads the tag so the returned object carries its stored id, which the saved record's
        // tagId is later compared against.
        return DatabaseProvider.getInstance(main.get()).getDatabase().getTagDao().query().get(0);
    }

    /** Taps btn_start and opens the ZhuanActivity it starts. */
    private ZhuanActivity start() {
        click(R.id.btn_start);
        // Robolectric records the intent instead of launching it, so the screen is built from that
        // same intent and keeps its extras.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ZhuanActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ZhuanActivity.class, next).setup().get();
    }

    private static List<ZhuanData> records() {
        // Bounds of 0 and Long.MAX_VALUE leave no time out of the query.
        return DatabaseProvider.getInstance(RuntimeEnvironment.getApplication()).getDatabase().getZhuanDao()
                .findBetween(0, Long.MAX_VALUE);
    }

    private View sandGlass() {
        return main.get().findViewById(R.id.sand_glass_view);
    }

    @Test
    public void startCountsDownNotifiesAndSavesCompletedRecord() {
        // A one-minute run is short enough to end within the idle(60) below.
        setDuration(0, 1);
        ZhuanActivity zhuan = start();
        idle(1);
        TextView remaining = zhuan.findViewById(R.id.tv_duration);
        assertEquals("00:00:58", remaining.getText().toString());
        NotificationManager manager = (NotificationManager) zhuan.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification progress = shadowOf(manager).getNotification(1);
        assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertEquals(4, progress.extras.getInt(Notification.EXTRA_PROGRESS));
        // Nothing is saved while the run is still going.
        assertTrue(records().isEmpty());

        idle(60);
        List<ZhuanData> saved = records();
        assertEquals(1, saved.size());
        // Type 1 marks a run that completed; tagId 0 means no tag was picked before the run.
        assertEquals(1, saved.get(0).type);
        assertEquals(0, saved.get(0).tagId);
        assertTrue(saved.get(0).startTime > 0 && saved.get(0).endTime >= saved.get(0).startTime);
        assertTrue(zhuan.isFinishing());
    }

    @Test
    public void startWhileRunningSavesRunningOneAsGivenUpWithItsTag() {
        TagData tag = pickNewTag();
        start();
        idle(5);
        // Starts a second run while the first is still running.
        start();
        List<ZhuanData> saved = records();
        assertEquals(1, saved.size());
        // The interrupted run is saved as type 2 with the tag picked before it, while the service
        // stays running for the new run.
        assertEquals(2, saved.get(0).type);
        assertEquals(tag.id, saved.get(0).tagId);
        assertTrue(service.get().isRunning());
    }

    @Test
    public void longPressGivesUpAndClosesScreen() {
        ZhuanActivity zhuan = start();
        idle(3);
        // performLongClick returns true only if a long-click listener handled the press.
        assertTrue(zhuan.findViewById(R.id.layout).performLongClick());
        assertTrue(zhuan.isFinishing());
        assertEquals(2, records().get(0).type);
        assertFalse(service.get().isRunning());
    }

    @Test
    public void serviceDestroyedMidRunSavesType3() {
        start();
        idle(3);
        // destroy() takes the service through onDestroy mid-run, and the unfinished run is saved
        // as type 3.
        service.destroy();
        assertEquals(1, records().size());
        assertEquals(3, records().get(0).type);
    }

    @Test
    public void sandGlassShowsWhileRunningOpensZhuanActivityAndHidesAtEnd() {
        assertEquals(View.INVISIBLE, sandGlass().getVisibility());
        setDuration(0, 1);
        ZhuanActivity zhuan = start();
        // Leaving and reopening the main screen sends it through onRestart and onResume while the
        // countdown runs, which is when the sand glass becomes visible.
        main.pause().stop();
        zhuan.onBackPressed();
        main.restart().resume();
        assertEquals(View.VISIBLE, sandGlass().getVisibility());

        // Tapping the visible sand glass reopens the running countdown screen.
        click(R.id.sand_glass_view);
        assertEquals(ZhuanActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        idle(60);
        // Hidden again once the one-minute run has ended.
        assertEquals(View.INVISIBLE, sandGlass().getVisibility());
    }

    /**
     * Draws the view in each 16 ms frame that finds it invalidated, as the screen does; returns the
     * frames drawn in 960 ms.
     */
    private static int framesDrawn(View view, Canvas canvas) {
        int drawn = 0;
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // View.draw clears the dirty flag, so each invalidation is counted at most once. 60
            // frames of 16 ms make 960 ms.
            if (view.isDirty()) {
                view.draw(canvas);
                drawn++;
            }
        }
        return drawn;
    }

    @Test
    public void sandGlassKeepsItsRedrawRateWhileProgressUpdatesEachSecond() {
        start();
        main.pause().stop();
        main.restart().resume();
        SandGlassView glass = (SandGlassView) sandGlass();
        assertEquals(View.VISIBLE, glass.getVisibility());
        // createBitmap throws on a zero width or height, so this needs the glass already laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(glass.getWidth(), glass.getHeight(), Bitmap.Config.ARGB_8888));
        // Five steps, 400 down to 360 by 10, each followed by a 960 ms window of frames.
        for (int progress = 400; progress > 350; progress -= 10) {
            glass.setProgress(progress);
            // One redraw loop draws at most once each 50 ms.
            int drawn = framesDrawn(glass, canvas);
            // 960 / 50 is 19 in integer math, the cap for one draw per 50 ms. At least one draw
            // must also happen.
            assertTrue("frames drawn: " + drawn, drawn > 0 && drawn <= 960 / 50);
        }
    }

    @Test
    public void formatDurationPadsEachFieldAndShowsNegativeAsZero() {
        assertEquals("00:00:00", DisplayUtil.formatDuration(0));
        // 59999 ms truncates to 59 s, 1499000 ms is 24 min 59 s, and 36123000 ms is 10 h, 2 min
        // and 3 s.
        assertEquals("00:00:59", DisplayUtil.formatDuration(59999));
        assertEquals("00:24:59", DisplayUtil.formatDuration(1499000));
        assertEquals("10:02:03", DisplayUtil.formatDuration(36123000));
        assertEquals("00:00:00", DisplayUtil.formatDuration(-1000));
    }
}
