/*
 * Exercises the main screen's duration dialog and tag dialogs by clicking MainActivity's own
 * views, checking what each dialog shows, what it saves through TagDao and what it writes back to
 * the main screen. Each test opens a dialog with a click, lays out the dialog window so its
 * RecyclerView binds view holders, then clicks buttons and idles the main looper before asserting.
 * setUp calls AppHost.reset, starts the focus service, builds the activity and inserts two tags,
 * so every test starts with 工作 and 学习 saved in that order.
 */
package com.draromex.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseProvider;
import app.database.TagDao;

import com.draromex.education.activity.main.MainActivity;
import com.draromex.education.db.entity.TagData;
import com.draromex.education.service.ZhuanService;
import com.google.android.material.button.MaterialButton;
import com.jiasheng.fanqie.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's duration and tag dialogs, run through MainActivity's own views.
 */
@RunWith(RobolectricTestRunner.class)
public class MainDialogsTest {
    private MainActivity activity;
    /**
     * Kept so the duration test can listen to the ticks the service sends once start is pressed.
     */
    private ZhuanService service;
    private TagDao tagDao;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        service = AppHost.startZhuanService().get();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tagDao = DatabaseProvider.getInstance(activity).getDatabase().getTagDao();
        // The tags are inserted after the activity is set up, so the tag dialog must read the
        // table when it opens; the three-item list in the tag test depends on that.
        tagDao.insert(tag("工作", Color.BLUE));
        tagDao.insert(tag("学习", Color.GREEN));
    }

    /**
     * Builds an unsaved TagData with only title and color set; the id is not set here.
     */
    private static TagData tag(String title, int color) {
        TagData tag = new TagData();
        tag.title = title;
        tag.color = color;
        return tag;
    }

    /**
     * Runs the tasks queued on the main looper, so posted work such as showing, dismissing or
     * refreshing a dialog has happened before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every click in these tests is followed by an idle, so the click's queued work is done when
     * the caller looks at the views.
     */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** Opens a dialog from the main screen, lays its window out, and returns it. */
    private Dialog open(int id) {
        click(activity.findViewById(id));
        // The latest dialog is the one the click just showed, since nothing else opens a dialog
        // between the click and this call.
        return laidOut(ShadowDialog.getLatestDialog());
    }

    /**
     * Measures the decor at exactly 1080 wide and at most 1920 high, then lays it out at the
     * measured size; without a layout pass the RecyclerView has no view holders to find.
     */
    private static Dialog laidOut(Dialog dialog) {
        View decor = dialog.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        idle();
        return dialog;
    }

    /** The tag dialog's item buttons, "新建" first. */
    private static List<MaterialButton> items(Dialog tagDialog) {
        // Lays the dialog out again on every call, so after a save, rename or delete the holders
        // show the adapter's current data.
        laidOut(tagDialog);
        RecyclerView rv = tagDialog.findViewById(R.id.rv_biaoqian);
        List<MaterialButton> items = new ArrayList<>();
        // One button per adapter position; a position without a laid-out holder would throw here,
        // so all items must fit in the 1920 height.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            items.add(rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.btn_title));
        }
        return items;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The pickers start at 0 h 25 min; a zero duration is refused with a toast and the dialog
     * stays open; 1 h 30 min closes it, shows 01:30, is kept for the next opening and is what the
     * service counts down from.
     */
    @Test
    public void durationDialogSetsTheDurationStartUses() {
        Dialog dialog = open(R.id.tv_duration);
        NumberPicker hours = dialog.findViewById(R.id.np_hours);
        NumberPicker minutes = dialog.findViewById(R.id.np_minutes);
        assertEquals(0, hours.getValue());
        assertEquals(25, minutes.getValue());
        // Hours run 0 to 9, and minutes carry two-digit labels from 00 at index 0 to 59 at index
        // 59.
        assertEquals(9, hours.getMaxValue());
        assertEquals("00", minutes.getDisplayedValues()[0]);
        assertEquals("59", minutes.getDisplayedValues()[59]);

        // Hours are still 0 at this point, so this commit is the zero-duration case.
        minutes.setValue(0);
        click(dialog.findViewById(R.id.btn_commit));
        assertEquals("时长不能为0！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        hours.setValue(1);
        minutes.setValue(30);
        click(dialog.findViewById(R.id.btn_commit));
        assertFalse(dialog.isShowing());
        assertEquals("01:30", text(activity.findViewById(R.id.tv_duration)));
        Dialog again = open(R.id.tv_duration);
        // The reopened dialog starts from the last committed value, not from the 0:25 default.
        assertEquals(1, ((NumberPicker) again.findViewById(R.id.np_hours)).getValue());
        assertEquals(30, ((NumberPicker) again.findViewById(R.id.np_minutes)).getValue());
        again.dismiss();

        // 1 h 30 min is 90 × 60,000 = 5,400,000 ms; the listener is added before start so the
        // first tick, sent during the click, is recorded.
        List<Long> ticks = new ArrayList<>();
        service.addListener(new ZhuanService.TickListener() {
            @Override
            public void onTick(long remaining) {
                ticks.add(remaining);
            }

            @Override
            public void onFinish() {
            }
        });
        click(activity.findViewById(R.id.btn_start));
        // The first tick comes at once, one second off the 5,400,000 ms.
        assertEquals(5_399_000L, (long) ticks.get(0));
    }

    /**
     * The list is 新建 followed by the saved tags in insertion order, each icon tinted with the
     * tag's colour; clicking a tag closes the dialog and puts its title in tv_tip.
     */
    @Test
    public void tagDialogListsNewThenTagsAndPicksOne() {
        Dialog dialog = open(R.id.tv_tip);
        List<MaterialButton> items = items(dialog);
        assertEquals(3, items.size());
        assertEquals("新建", text(items.get(0)));
        assertEquals("工作", text(items.get(1)));
        assertEquals(Color.BLUE, items.get(1).getIconTint().getDefaultColor());
        assertEquals("学习", text(items.get(2)));
        assertEquals(Color.GREEN, items.get(2).getIconTint().getDefaultColor());

        click(items.get(2));
        assertFalse(dialog.isShowing());
        assertEquals("学习", text(activity.findViewById(R.id.tv_tip)));
    }

    /**
     * The new-tag dialog starts with the #E76142 tint, refuses an empty name, takes its colour
     * from the wheel picker, and on commit saves the tag as the third row and shows it as the
     * fourth list item.
     */
    @Test
    public void newTagTakesPickedColourAndIsSavedAndListed() {
        Dialog tagDialog = open(R.id.tv_tip);
        click(items(tagDialog).get(0));
        Dialog edit = laidOut(ShadowDialog.getLatestDialog());
        View color = edit.findViewById(R.id.v_color);
        assertEquals(Color.parseColor("#E76142"), color.getBackgroundTintList().getDefaultColor());

        click(edit.findViewById(R.id.btn_commit));
        assertEquals("请输入名称！", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());

        // Clicking the swatch opens the colour picker over the edit dialog, so the picker becomes
        // the latest dialog.
        click(color);
        Dialog picker = laidOut(ShadowDialog.getLatestDialog());
        View wheel = picker.findViewById(R.id.color_picker_view);
        // Straight below the centre at half the radius: hue 90, saturation 0.5.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f + wheel.getWidth() / 4f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        click(picker.findViewById(R.id.btn_commit));
        // At full brightness the expected colour is hue 90 at half saturation; both the swatch
        // tint and the saved row must equal it exactly.
        int picked = Color.HSVToColor(new float[] {90f, 0.5f, 1f});
        assertFalse(picker.isShowing());
        assertEquals(picked, color.getBackgroundTintList().getDefaultColor());

        ((EditText) edit.findViewById(R.id.et_title)).setText("阅读");
        click(edit.findViewById(R.id.btn_commit));
        assertFalse(edit.isShowing());
        // Rows come back in insertion order here, so the new tag is index 2, after the two from
        // setUp.
        List<TagData> saved = tagDao.query();
        assertEquals(3, saved.size());
        assertEquals("阅读", saved.get(2).title);
        assertEquals(picked, saved.get(2).color);
        // The tag dialog, still open underneath, now lists four items, so it was refreshed after
        // the save.
        List<MaterialButton> items = items(tagDialog);
        assertEquals(4, items.size());
        assertEquals("阅读", text(items.get(3)));
    }

    /**
     * Edit mode swaps the edit icon for the done image and shows delete buttons on tags but not on
     * 新建; clicking a tag then renames that same row in place and leaves the tag dialog open, and
     * delete removes the row from the table and the list.
     */
    @Test
    public void editModeEditsTheSameRowAndDeletes() {
        Dialog dialog = open(R.id.tv_tip);
        click(dialog.findViewById(R.id.iv_edit));
        assertEquals(R.mipmap.tag_dialog_done,
                shadowOf(((ImageView) dialog.findViewById(R.id.iv_edit)).getDrawable()).getCreatedFromResId());
        RecyclerView rv = dialog.findViewById(R.id.rv_biaoqian);
        List<MaterialButton> items = items(dialog);
        // Position 0 is 新建, whose delete button stays hidden even in edit mode.
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete).getVisibility());
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_delete).getVisibility());

        // The id of 工作, the first row, kept to prove the rename updates that row rather than
        // inserting a new one.
        int id = tagDao.query().get(0).id;
        click(items.get(1));
        Dialog edit = laidOut(ShadowDialog.getLatestDialog());
        EditText title = edit.findViewById(R.id.et_title);
        assertEquals("工作", title.getText().toString());
        title.setText("运动");
        click(edit.findViewById(R.id.btn_commit));
        // In edit mode a commit leaves the tag dialog open, unlike picking a tag outside edit
        // mode, which closes it.
        assertTrue(dialog.isShowing());
        assertEquals(2, tagDao.query().size());
        assertEquals(id, tagDao.query().get(0).id);
        assertEquals("运动", tagDao.query().get(0).title);
        assertEquals("运动", text(items(dialog).get(1)));

        // Deletes position 1, the former 工作 now named 运动, which leaves 学习 as the only tag.
        click(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_delete));
        assertEquals(1, tagDao.query().size());
        assertEquals("学习", tagDao.query().get(0).title);
        List<MaterialButton> left = items(dialog);
        assertEquals(2, left.size());
        assertEquals("学习", text(left.get(1)));
    }
}
