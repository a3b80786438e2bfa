/*
 * Fills the database with focus records and tags, opens the history and edit screens from the main
 * activity, and reads back what they show as short strings. history flattens the history screen
 * into count, total minutes, completed, given up and one letter per grid icon; rows does the same
 * for the edit screen's per-tag list. Times come from day and inMonth, both local midnights, so
 * records land on known days and boundary cases can sit one millisecond either side of midnight.
 * The expected strings show type 1 counted as completed with a G icon, type 2 as given up with a Y
 * icon, and type 3 only in the count and minutes.
 */
package com.draromex.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseProvider;
import app.database.ZhuanDao;

import com.draromex.education.activity.other.EditActivity;
import com.draromex.education.activity.other.HistoryActivity;
import com.draromex.education.db.entity.TagData;
import com.draromex.education.db.entity.ZhuanData;
import com.google.android.material.tabs.TabLayout;
import com.jiasheng.fanqie.R;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * History and record editing on saved records. A phone-sized screen leaves the edit list
 * room below the calendar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class RecordsTest {
    /**
     * One minute and one hour in milliseconds, the unit of the record times.
     */
    private static final long MIN = 60000L;
    private static final long HOUR = 60 * MIN;

    private ZhuanDao zhuanDao;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        // Taken from the application rather than an activity, since records are saved before any
        // screen is opened.
        zhuanDao = DatabaseProvider.getInstance(RuntimeEnvironment.getApplication()).getDatabase().getZhuanDao();
    }

    /** Local midnight (1-based month; days out of range roll over). */
    private static long day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // Calendar months start at 0, hence month - 1; the lenient Calendar turns day 0 or day 32
        // into a day of the neighbouring month.
        c.set(year, month - 1, day, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Local midnight of a day in the month months after this one. */
    private static long inMonth(int months, int day) {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is 0-based while day takes 1-based months, hence + 1; months may be
        // negative, as -1 is used for last month.
        return day(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1 + months, day);
    }

    /**
     * The end is start + duration, so the duration alone decides the minutes the screens show;
     * type 3, 1 and so on follow the counts described above.
     */
    private void record(int type, int tagId, long start, long duration) {
        ZhuanData data = new ZhuanData();
        data.type = type;
        data.tagId = tagId;
        data.startTime = start;
        data.endTime = start + duration;
        zhuanDao.insert(data);
    }

    /** Saves tags, which take ids 1, 2, ... in a fresh database. */
    private static void tags(String... titles) {
        for (String title : titles) {
            TagData data = new TagData();
            data.title = title;
            DatabaseProvider.getInstance(RuntimeEnvironment.getApplication()).getDatabase().getTagDao().insert(data);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the app, taps the main screen's icon and returns the screen it opens. */
    private static View open(int iconId, Class<? extends Activity> type) {
        Activity main = AppHost.launch().get();
        main.findViewById(iconId).performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        View screen = Robolectric.buildActivity(type, intent).setup().get().getWindow().getDecorView();
        idle();
        return screen;
    }

    /** Taps the first view below root showing text; true when it took the tap. */
    private static boolean tap(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        // Depth-first in child order; for a view that is not a group the loop stops at once and
        // the method returns false.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (tap(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the view; returns the latest dialog after. */
    private static Dialog click(View root, int id) {
        // The returned dialog is the latest shown, which is an older one if this click opened
        // none.
        root.findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Count, duration, completed, given up, then the grid's icons: G for type 1, Y for type 2. */
    private static String history(View screen) {
        StringBuilder s = new StringBuilder(text(screen, R.id.tv_zhuan_count) + " " + text(screen, R.id.tv_zhuan_duration)
                + " " + text(screen, R.id.tv_fq_count) + " " + text(screen, R.id.tv_fangqi_count) + " ");
        RecyclerView grid = screen.findViewById(R.id.rv_fq);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Icons are told apart by the drawable's resource id; any other image shows as ?.
            int res = shadowOf(((ImageView) grid.getChildAt(i).findViewById(R.id.iv_image)).getDrawable()).getCreatedFromResId();
            s.append(res == R.mipmap.history_item_fq ? "G" : res == R.mipmap.history_item_fq_yellow ? "Y" : "?");
        }
        return s.toString();
    }

    /** The edit list's rows as "title duration", joined by ", ". */
    private static String rows(View screen) {
        RecyclerView list = screen.findViewById(R.id.rv_tag);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            s.append(i == 0 ? "" : ", ").append(text(row, R.id.tv_title)).append(' ').append(text(row, R.id.tv_duration));
        }
        return s.toString();
    }

    private static String tab(View screen, int position) {
        ((TabLayout) screen.findViewById(R.id.tl_date)).getTabAt(position).view.performClick();
        idle();
        return history(screen);
    }

    /**
     * Records on 20 March total 1.5 + 25 + 1 = 27.5 min, shown as 28m; adding 14 March (2 min)
     * gives 30m, adding 25 February (10 min) 40m, adding June 2023 (30 min) 70m, so the total is
     * rounded up once rather than per record.
     */
    @Test
    public void historyShowsTheWindowEndingOnThePickedDay() {
        long end = day(2024, 3, 20);
        record(1, 1, end + 10 * HOUR, 90000);
        record(2, 2, end + 12 * HOUR, 25 * MIN);
        record(3, 0, end + 23 * HOUR, MIN);
        record(1, 0, day(2024, 3, 14), 2 * MIN);
        record(2, 1, day(2024, 2, 25), 10 * MIN);
        record(1, 2, day(2023, 6, 1), 30 * MIN);
        View screen = open(R.id.iv_history, HistoryActivity.class);

        Dialog picker = click(screen, R.id.tv_date);
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(2024, 2, 20);
        // DatePicker months are 0-based, so month 2 above is March, matching the 2024年3月20日 label.
        click(picker.getWindow().getDecorView(), R.id.btn_commit);

        assertEquals("2024年3月20日", text(screen, R.id.tv_date));
        // The history grid is laid out six icons to a row.
        assertEquals(6, ((GridLayoutManager) ((RecyclerView) screen.findViewById(R.id.rv_fq)).getLayoutManager()).getSpanCount());
        assertEquals("3 28m 1 1 GY", history(screen));
        assertEquals("4 30m 2 1 GGY", tab(screen, 1));
        assertEquals("5 40m 2 2 YGGY", tab(screen, 2));
        assertEquals("6 70m 3 2 GYGGY", tab(screen, 3));
    }

    @Test
    public void historyLeavesOutRecordsJustOutsideEachWindowAndRoundsMinutesUp() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // today + 1 and today - days may fall outside this month; day rolls them into the right
        // date.
        record(1, 0, inMonth(0, today + 1), MIN);
        record(1, 0, inMonth(0, today + 1) - 1, MIN);
        record(1, 0, inMonth(0, today), MIN / 2);
        record(1, 0, inMonth(0, today) - 1, MIN / 2);
        for (int days : new int[] {7, 30, 365}) {
            // The 365-day record is a whole minute so the year total is 5 min exactly; each
            // window's edge record at midnight is in and the one a millisecond earlier is out, so
            // day 1.5 → 2m, week 2.5 → 3m, month 3.5 → 4m.
            record(1, 0, inMonth(0, today - days), days == 365 ? MIN : MIN / 2);
            record(1, 0, inMonth(0, today - days) - 1, MIN / 2);
        }
        View screen = open(R.id.iv_history, HistoryActivity.class);

        assertEquals("2 2m 2 0 GG", history(screen));
        assertEquals("4 3m 4 0 GGGG", tab(screen, 1));
        assertEquals("6 4m 6 0 GGGGGG", tab(screen, 2));
        assertEquals("8 5m 8 0 GGGGGGGG", tab(screen, 3));
    }

    @Test
    public void editListsTheDayPerTagAndAddsATypedInRecord() {
        // Saved as ids 1, 2 and 3, which the records below use as tagId; tagId 0 matches no tag
        // and is listed as 无标签.
        tags("学习", "运动", "阅读");
        long second = inMonth(0, 2);
        record(1, 1, second + 10 * HOUR, 25 * MIN);
        record(2, 0, second + 11 * HOUR, 90000);
        record(3, 1, second + 15 * HOUR, 5 * MIN);
        record(1, 2, inMonth(0, 3) + 10 * HOUR, 25 * MIN);
        View screen = open(R.id.iv_edit, EditActivity.class);

        // Taps the first 2 in the calendar, taken as day 2 of this month: 1.5 min untagged gives
        // 2m, and 学习's 25 + 5 gives 30m across types 1 and 3.
        assertTrue(tap(screen.findViewById(R.id.date_picker), "2"));
        idle();
        assertEquals("无标签 2m, 学习 30m", rows(screen));

        // The add form stays open while its tag, time and duration pickers open over it, so its
        // decor view is kept for reading its fields and pressing its commit last.
        View form = click(screen, R.id.iv_add).getWindow().getDecorView();
        assertTrue(tap(click(form, R.id.layout_tag).getWindow().getDecorView(), "阅读"));
        idle();
        TimePicker time = click(form, R.id.layout_start_time).findViewById(R.id.time_picker);
        // The time picker is in 24-hour mode, so setHour(21) means 21:05 with no AM/PM step.
        assertTrue(time.is24HourView());
        time.setHour(21);
        time.setMinute(5);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_commit);
        // The duration picker is confirmed unchanged, keeping its 25-minute default.
        click(click(form, R.id.layout_duration).getWindow().getDecorView(), R.id.btn_commit);
        assertEquals("阅读 21:05 25m", text(form, R.id.tv_tag) + " " + text(form, R.id.tv_start_time) + " " + text(form, R.id.tv_duration));
        click(form, R.id.btn_commit);

        assertEquals("无标签 2m, 学习 30m, 阅读 25m", rows(screen));
        // The other records of day 2 start at 10:00, 11:00 and 15:00, so the only one starting
        // between 16:00 and the end of that day is the new one.
        ZhuanData added = zhuanDao.findBetween(second + 16 * HOUR, inMonth(0, 3) - 1).get(0);
        assertEquals(second + 21 * HOUR + 5 * MIN, added.startTime);
        // Type 3, tag 3 (阅读) and 25 minutes, joined into one string so a mismatch shows all three.
        assertEquals("3 3 " + 25 * MIN, added.type + " " + added.tagId + " " + (added.endTime - added.startTime));
    }

    @Test
    public void editQueriesTheDayPickedInTheCalendar() {
        tags("学习");
        long second = inMonth(0, 2);
        long third = inMonth(0, 3);
        // Records exactly at midnight of the second and one millisecond before the third both
        // belong to day 2, while one a millisecond before the second belongs to day 1.
        record(1, 0, second, 90000);
        record(1, 1, third - 1, 2 * MIN);
        record(1, 1, second - 1, MIN);
        record(2, 1, third, 3 * MIN);
        // Day 2 of last month, which must not show when day 2 of this month is picked.
        record(1, 0, inMonth(-1, 2) + HOUR, 4 * MIN);
        View screen = open(R.id.iv_edit, EditActivity.class);

        assertTrue(tap(screen.findViewById(R.id.date_picker), "2"));
        idle();
        assertEquals("无标签 2m, 学习 2m", rows(screen));
        assertTrue(tap(screen.findViewById(R.id.date_picker), "3"));
        idle();
        assertEquals("学习 3m", rows(screen));

        // Confirmed untouched: no tag, 00:00 of the picked day, 25 minutes.
        click(click(screen, R.id.iv_add).getWindow().getDecorView(), R.id.btn_commit);
        assertEquals("无标签 25m, 学习 3m", rows(screen));
        // Both records starting exactly at midnight of the third are found: the type-2 record from
        // above and the one just added.
        assertEquals(2, zhuanDao.findBetween(third, third).size());
    }
}
