/*
 * Shows how long was spent under each tag on a chosen calendar day, and lets the user add a manual
 * record for that day. The date picker updates the selected year, month and day fields, which both
 * loadDayStats and addZhuanRecord read. loadDayStats sums record durations per tag over that day
 * on an IO thread and hands the non-empty rows to the list adapter. A record confirmed in
 * ZhuanDialog is inserted for the picked day, hour and minute, and the list is then reloaded.
 */
package com.draromex.education.activity.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseProvider;
import app.database.TagDao;
import app.database.ZhuanDao;

import cn.aigestudio.datepicker.cons.DPMode;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jiasheng.fanqie.R;
import com.draromex.education.databinding.EditActivityBinding;
import com.draromex.education.db.entity.TagData;
import com.draromex.education.db.entity.ZhuanData;
import com.draromex.education.dialog.ZhuanDialog;
import com.draromex.utillib.activity.BaseActivity;

import display.DisplayUtil;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Function;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @Description: 编辑界面
 */
public class EditActivity extends BaseActivity {
    private EditActivityBinding binding;
    private ZhuanDao zhuanDao;
    private TagDao tagDao;
    /**
     * selectedMonth is zero-based, as Calendar uses it, while the date picker takes and reports
     * one-based months, so every crossing adds or subtracts 1.
     */
    private int selectedYear, selectedMonth, selectedDay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EditActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        fitStatusBar(binding.toolbar);

        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);

        zhuanDao = DatabaseProvider.getInstance(this)
                .getDatabase()
                .getZhuanDao();

        tagDao = DatabaseProvider.getInstance(this)
                .getDatabase()
                .getTagDao();

        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH);
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);

        binding.datePicker.setFestivalDisplay(false);
        // The +1 turns the zero-based Calendar month into the picker's one-based month.
        binding.datePicker.setDate(selectedYear, selectedMonth + 1);
        binding.datePicker.setMode(DPMode.SINGLE);
        binding.datePicker.setOnDatePickedListener(this::onDatePicked);

        // The corner radius is converted from dp to pixels once and shared by every row
        // background.
        final int radius = DisplayUtil.dpToPx(this, 30);

        adapter = new BaseQuickAdapter<TagDao.TagRow, BaseViewHolder>(R.layout.edit_item) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, TagDao.TagRow info) {
                ConstraintLayout layout = holder.getView(R.id.layout_item);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(info.color);
                drawable.setCornerRadius(radius);
                layout.setBackground(drawable);
                holder.setText(R.id.tv_title, info.title);
                long duration = info.duration;
                // Rounds milliseconds up to whole minutes. For example, 90,000 ms is one full
                // minute plus a 30,000 ms remainder, so it shows 2m, while exactly 120,000 ms
                // stays 2m.
                duration = duration / 1000 / 60 + (duration % (1000 * 60) == 0 ? 0 : 1);
                holder.setText(R.id.tv_duration, duration + "m");
            }
        };
        binding.rvTag.setAdapter(adapter);
        binding.rvTag.setLayoutManager(new LinearLayoutManager(this));
        int spacing = DisplayUtil.dpToPx(this, 10);
        binding.rvTag.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                final int position = parent.getChildAdapterPosition(view);
                // The first row gets spacing above and below and later rows only below, so every
                // gap in the list, top and bottom included, is the same size.
                if (position == 0) {
                    outRect.set(0, spacing, 0, spacing);
                } else {
                    outRect.set(0, 0, 0, spacing);
                }
            }
        });

        binding.ivAdd.setOnClickListener(this::showAddDialog);

        loadDayStats();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Expects three '-'-separated numbers, year then one-based month then day, so a middle part of
     * 3 becomes Calendar month 2.
     */
    private void onDatePicked(String date) {
        String[] dateArr = date.split("-");
        selectedYear = Integer.parseInt(dateArr[0]);
        selectedMonth = Integer.parseInt(dateArr[1]) - 1;
        selectedDay = Integer.parseInt(dateArr[2]);
        loadDayStats();
    }

    /**
     * Start time is the picked day at the dialog's hour and minute, with seconds and milliseconds
     * zeroed, and end time is start plus duration. A null tag leaves tagId unset. The insert runs
     * on the calling thread before the list is reloaded.
     */
    private void addZhuanRecord(TagData tagData, int selectedHour, int selectedMinute, long duration) {
        ZhuanData data = new ZhuanData();
        if(tagData !=null){
            data.tagId = tagData.id;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        data.startTime = calendar.getTimeInMillis();
        data.endTime = data.startTime + duration;
        data.type = 3;
        zhuanDao.insert(data);
        loadDayStats();
    }

    private void showAddDialog(View view){
        new ZhuanDialog(this, new ZhuanDialog.ZhuanConfirmListener() {
            @Override
            public void onConfirmed(TagData tag, int hour, int minute, long duration) {
                addZhuanRecord(tag, hour, minute, duration);
            }
        }).show();
    }

    public static void start(Context context){
        Intent intent = new Intent(context, EditActivity.class);
        context.startActivity(intent);
    }

    /**
     * Created in onCreate before the first loadDayStats call, and each result replaces its whole
     * list.
     */
    private BaseQuickAdapter<TagDao.TagRow, BaseViewHolder> adapter;

    /**
     * A grey "无标签" entry, a new TagData with its default id, is put first so that records filed
     * under that id get their own row. The day window runs from 00:00:00.000 to 23:59:59.999 of
     * the selected date, and tags whose sum is 0 are left out.
     */
    private void loadDayStats() {
        Observable.just(1)
                .map(new Function<Integer, List<TagDao.TagRow>>() {
                    @Override
                    public List<TagDao.TagRow> apply(@NonNull Integer integer) throws Exception {
                        List<TagData> tagList = tagDao.query();
                        TagData tagData = new TagData();
                        tagData.title = "无标签";
                        tagData.color = Color.parseColor("#515151");
                        tagList.add(0, tagData);

                        Calendar calendar = Calendar.getInstance();
                        calendar.set(selectedYear, selectedMonth, selectedDay, 0, 0, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        long startTime = calendar.getTimeInMillis();
                        calendar.set(selectedYear, selectedMonth, selectedDay, 23, 59, 59);
                        calendar.set(Calendar.MILLISECOND, 999);
                        long endTime = calendar.getTimeInMillis();

                        List<TagDao.TagRow> list = new ArrayList<>();
                        for (int i = 0; i < tagList.size(); i++) {
                            TagData tag = tagList.get(i);
                            // One sum query runs per tag, the synthetic entry included, each
                            // limited to the day window.
                            long duration = zhuanDao.sumDurationByTag(tag.id, startTime, endTime);
                            if (duration != 0) {
                                TagDao.TagRow item = new TagDao.TagRow();
                                item.title = tag.title;
                                item.color = tag.color;
                                item.duration = duration;
                                list.add(item);
                            }
                        }
                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TagDao.TagRow>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<TagDao.TagRow> stats) {
                        adapter.setList(stats);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed query ends the stream, shows the exception message and leaves
                        // the list unchanged.
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
