/*
 * Shows statistics for a chosen day and range from the ZhuanDao table. The selected day (year,
 * month, day) and the range tab (rangeType) together define a window in epoch milliseconds.
 * loadStatistics computes that window and starts three independent background queries over it.
 * Their results fill a record count, a total duration in minutes, two per-type counts and a
 * six-column grid of icons. Selecting a tab or picking a new date stores the choice and reruns
 * loadStatistics.
 */
package com.draromex.education.activity.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.jiasheng.fanqie.R;
import com.draromex.education.databinding.HistoryActivityBinding;
import com.draromex.education.db.entity.ZhuanData;
import com.draromex.education.dialog.DatePickerDialog;
import com.draromex.utillib.activity.BaseActivity;

import java.util.Calendar;
import java.util.List;

import app.database.DatabaseProvider;
import app.database.TagDao;
import app.database.ZhuanDao;

import display.DisplayUtil;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

public class HistoryActivity extends BaseActivity {
    private HistoryActivityBinding binding;

    private TagDao tagDao;
    private ZhuanDao zhuanDao;
    /**
     * Grid adapter for the detail records; its whole content is replaced by setList each time the
     * detail query returns.
     */
    private BaseQuickAdapter<ZhuanData, BaseViewHolder> adapter;

    /**
     * Always holds the selected tab position; any value other than 0, 1 or 2 takes the year branch
     * of loadStatistics.
     */
    private int rangeType; // 0: 日; 1: 周; 2: 月; 3：年;

    /**
     * Selected day in Calendar's convention: month is zero-based, so January is 0 and the date
     * label adds 1 for display.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Builds an inclusive window in the device's default time zone. It ends at 23:59:59.999 of the
     * selected day and starts at midnight of that day, or 7, 30 or 365 days earlier. It then runs
     * the three queries on the io scheduler and applies their results on the main thread; they
     * arrive in no fixed order, but each writes only to its own views.
     */
    private void loadStatistics() {
        Calendar calendar = Calendar.getInstance();
        final long startMs;
        final long endMs;
        if (rangeType == 0) {
            // Calendar.set with fields leaves the current milliseconds in place, hence the
            // separate MILLISECOND call on each bound.
            calendar.set(year, month, day, 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            startMs = calendar.getTimeInMillis();

            calendar.set(year, month, day, 23, 59, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            endMs = calendar.getTimeInMillis();
        } else if (rangeType == 1) {
            // A day below 1 is normalised by the lenient Calendar into the previous month: with
            // day 3, day - 7 is -4, which becomes the 27th of a 31-day previous month.
            calendar.set(year, month, day - 7, 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            startMs = calendar.getTimeInMillis();

            calendar.set(year, month, day, 23, 59, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            endMs = calendar.getTimeInMillis();
        } else if (rangeType == 2) {
            calendar.set(year, month, day - 30, 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            startMs = calendar.getTimeInMillis();

            calendar.set(year, month, day, 23, 59, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            endMs = calendar.getTimeInMillis();
        } else {
            // day - 365 rolls back across month and year boundaries the same way, so the window
            // spans the 365 days before the selected day plus the selected day itself.
            calendar.set(year, month, day - 365, 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            startMs = calendar.getTimeInMillis();

            calendar.set(year, month, day, 23, 59, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            endMs = calendar.getTimeInMillis();
        }

        // just(1) emits one item so the query inside map runs once, on the io thread chosen by
        // subscribeOn, while observeOn moves the result to the main thread before any view is
        // touched.
        Observable.just(1)
                .map(s -> queryRecords(startMs, endMs, s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ZhuanData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each of the three subscriptions is collected in the inherited
                        // compositeDisposable.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<ZhuanData> records) {
                        binding.tvZhuanCount.setText(records.size() + "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception from the DAO call ends up here and is only shown as a
                        // toast; the views keep whatever they showed before.
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        Observable.just(1)
                .map(s -> queryDuration(startMs, endMs, s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Long durationMs) {
                        // milliseconds rounded up to whole minutes
                        long minute = durationMs / 1000L / 60L + (durationMs % 60000L == 0L ? 0 : 1);
                        // For example 90,000 ms gives 1 whole minute plus 1 for the remainder and
                        // shows 2m; exactly 120,000 ms gives 2m with no round-up, and 0 ms shows
                        // 0m.
                        binding.tvZhuanDuration.setText(minute + "m");
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        Observable.just(1)
                .map(s -> queryRecordDetails(startMs, endMs, s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ZhuanData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<ZhuanData> recordDetails) {
                        // Type 1 records go to tvFqCount and every other type goes to
                        // tvFangqiCount, so the two counts always add up to the list size.
                        int fqCount = 0;
                        for (int i = 0; i < recordDetails.size(); i++) {
                            if (recordDetails.get(i).type == 1) {
                                fqCount++;
                            }
                        }
                        binding.tvFqCount.setText(fqCount + "");
                        binding.tvFangqiCount.setText((recordDetails.size() - fqCount) + "");
                        // Replaces the grid content with this run's full list, the same list the
                        // two counts above were taken from.
                        adapter.setList(recordDetails);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Runs on the io thread; the window bounds go straight to zhuanDao and the list only feeds the
     * record count.
     */
    private List<ZhuanData> queryRecords(long startMs, long endMs, Integer s) throws Exception {
        return zhuanDao.findBetween(startMs, endMs);
    }

    /**
     * Returns the DAO's total for the window, which the subscriber treats as milliseconds when
     * converting to minutes.
     */
    private Long queryDuration(long startMs, long endMs, Integer s) throws Exception {
        return zhuanDao.sumDuration(startMs, endMs);
    }

    /**
     * Same window as the other two queries; this list drives both per-type counts and the icon
     * grid.
     */
    private List<ZhuanData> queryRecordDetails(long startMs, long endMs, Integer s) throws Exception {
        return zhuanDao.findBetweenOfTypes(startMs, endMs);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Callback from DatePickerDialog; rangeType is kept, so the new date becomes the end of the
     * same kind of window.
     */
    private void onDateSelected(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        binding.tvDate.setText(year + "年" + (month + 1) + "月" + day + "日");
        loadStatistics();
    }

    /**
     * Opens the dialog preset to the currently selected day, with the zero-based month passed
     * through unchanged.
     */
    private void showDatePicker(View view) {
        new DatePickerDialog(HistoryActivity.this, this::onDateSelected)
                .showWithDate(year, month, day);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, HistoryActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = HistoryActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        fitStatusBar(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);

        tagDao = DatabaseProvider.getInstance(this).getDatabase().getTagDao();
        zhuanDao = DatabaseProvider.getInstance(this).getDatabase().getZhuanDao();

        // Each record becomes one grid cell whose icon depends on its type: type 1 and type 2
        // select different images.
        adapter = new BaseQuickAdapter<ZhuanData, BaseViewHolder>(R.layout.history_item) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ZhuanData item) {
                if (item.type == 1) {
                    holder.setImageResource(R.id.iv_image, R.mipmap.history_item_fq);
                } else if (item.type == 2) {
                    holder.setImageResource(R.id.iv_image, R.mipmap.history_item_fq_yellow);
                }
            }
        };
        binding.rvFq.setAdapter(adapter);
        // Six columns per row, which is why the decoration below treats adapter positions 0 to 5
        // as the first row.
        binding.rvFq.setLayoutManager(new GridLayoutManager(this, 6));
        int dp20 = DisplayUtil.dpToPx(this, 20.0F);
        binding.rvFq.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Positions 0 to 5 fill the first row and get dp20 above and below; later items
                // get dp20 below only, so rows are dp20 apart and the first row is also dp20 from
                // the top.
                int position = parent.getChildAdapterPosition(view);
                if (position <= 5) {
                    outRect.set(0, dp20, 0, dp20);
                } else {
                    outRect.set(0, 0, 0, dp20);
                }
            }
        });

        // The date fields must be set before the tabs are added below, because adding the first
        // tab triggers the first load.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        binding.tvDate.setText(year + "年" + (month + 1) + "月" + day + "日");
        binding.tvDate.setOnClickListener(this::showDatePicker);

        // The listener is registered before any tab exists so that the automatic selection of the
        // first tab reaches it.
        binding.tlDate.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is used directly as rangeType, so the tab order below must
                // match the branches in loadStatistics.
                rangeType = tab.getPosition();
                loadStatistics();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Adding a tab to an empty TabLayout selects it, so this call fires onTabSelected with
        // position 0 and loads the day view; the other three tabs are added unselected.
        binding.tlDate.addTab(binding.tlDate.newTab().setText("日"));
        binding.tlDate.addTab(binding.tlDate.newTab().setText("周"));
        binding.tlDate.addTab(binding.tlDate.newTab().setText("月"));
        binding.tlDate.addTab(binding.tlDate.newTab().setText("年"));
    }

    @Override
    protected void onDestroy() {
        // Removes the tab listener before teardown so tab changes no longer start loadStatistics.
        binding.tlDate.clearOnTabSelectedListeners();
        super.onDestroy();
    }
}
