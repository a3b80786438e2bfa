// Small stand-in for the cn.aigestudio.datepicker library, written for this project.
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import cn.aigestudio.datepicker.cons.DPMode;

/**
 * Month calendar built from plain views: a header row ("<", "YYYY年M月", ">"), a weekday row
 * (Sunday first) and 6 rows of 7 day cells. Each day cell is a TextView whose text is its day
 * number; blank cells have empty text. Dates are reported as "year-month-day" (month 1-based).
 */
public class DatePicker extends LinearLayout {
    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = 0xFF3F51B5;

    private final TextView title;
    private final LinearLayout grid;
    private final TextView[] dayCells = new TextView[31];
    private final Set<String> selected = new HashSet<>();
    private OnDatePickedListener listener;
    private int year;
    private int month;

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView prev = cell("<");
        prev.setOnClickListener(v -> setDate(year, month - 1));
        title = cell("");
        TextView next = cell(">");
        next.setOnClickListener(v -> setDate(year, month + 1));
        header.addView(prev, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout weekRow = new LinearLayout(context);
        for (String name : WEEKDAYS) {
            weekRow.addView(cell(name), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Calendar now = Calendar.getInstance();
        setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    /** This calendar shows no festivals. */
    public void setFestivalDisplay(boolean display) {
    }

    /** Shows the given month (1-based; out-of-range months roll over into other years). */
    public void setDate(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        this.year = c.get(Calendar.YEAR);
        this.month = c.get(Calendar.MONTH) + 1;
        int firstColumn = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        title.setText(this.year + "年" + this.month + "月");
        grid.removeAllViews();
        Arrays.fill(dayCells, null);
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(getContext());
            for (int col = 0; col < 7; col++) {
                int day = row * 7 + col - firstColumn + 1;
                TextView cell = cell(day >= 1 && day <= days ? String.valueOf(day) : "");
                if (day >= 1 && day <= days) {
                    dayCells[day - 1] = cell;
                    final int d = day;
                    cell.setOnClickListener(v -> onDayClicked(d));
                }
                line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            grid.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        refreshHighlights();
    }

    /** SINGLE, the only mode: a tap selects that day alone and reports it. */
    public void setMode(DPMode mode) {
    }

    /**
     * This stub does no mode check here. The library's DatePicker throws a RuntimeException from
     * this call unless setMode(DPMode.SINGLE) was called first.
     */
    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    private void onDayClicked(int day) {
        String date = year + "-" + month + "-" + day;
        selected.clear();
        selected.add(date);
        refreshHighlights();
        if (listener != null) {
            listener.onDatePicked(date);
        }
    }

    private void refreshHighlights() {
        for (int i = 0; i < dayCells.length; i++) {
            if (dayCells[i] == null) {
                continue;
            }
            boolean on = selected.contains(year + "-" + month + "-" + (i + 1));
            dayCells[i].setBackgroundColor(on ? SELECTED_COLOR : Color.TRANSPARENT);
            dayCells[i].setTextColor(on ? Color.WHITE : Color.BLACK);
        }
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        return view;
    }
}
