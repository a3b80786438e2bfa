/*
 * Bottom-anchored dialog that gathers three settings, a tag, a start hour and minute, and a
 * duration in milliseconds, each through its own child dialog, then reports them together. Each
 * child dialog's callback stores the value in a field and updates the matching label. The commit
 * button checks the duration, dismisses, and passes the tag, hour, minute and duration to the
 * listener.
 */
package com.draromex.education.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.jiasheng.fanqie.R;
import com.draromex.education.databinding.ZhuanDialogBinding;
import com.draromex.education.db.entity.TagData;

import util.AppUtils;

/**
 * 专注
 */
public class ZhuanDialog extends AppCompatDialog {

    private ZhuanDialogBinding binding;

    private ZhuanConfirmListener listener;

    /**
     * Null until a tag is picked, so the listener may receive null.
     */
    private TagData tag;

    /**
     * Defaults to 25 minutes (1,500,000 ms) until the duration dialog returns a value.
     */
    private long duration = 25 * 60 * 1000; // 毫秒
    /**
     * Both start at 0 and also seed the time picker, so it reopens on the last choice.
     */
    private int hour, minute;

    public ZhuanDialog(Context context, ZhuanConfirmListener listener) {
        super(context);
        this.listener = listener;
    }

    private void bindTag(TagData data) { // 选中标签后展示
        this.tag = data;
        binding.tvTag.setText(this.tag.title);
        binding.vTagColor.setBackgroundTintList(ColorStateList.valueOf(this.tag.color));
    }

    private void onPickTag(View view) { // 弹出标签选择弹窗
        new TagDialog(getContext(), this::bindTag).show();
    }

    private void setTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        // Single digits get a leading zero, so 9 and 5 render as 09:05.
        String hourStr = "" + this.hour;
        if (hourStr.length() == 1) {
            hourStr = "0" + hourStr;
        }
        String minuteStr = "" + this.minute;
        if (minuteStr.length() == 1) {
            minuteStr = "0" + minuteStr;
        }
        binding.tvStartTime.setText(hourStr + ":" + minuteStr);
    }

    private void onPickTime(View view) {
        // 弹出时间选择器
        new TimePickerDialog(getContext(), this::setTime).showWithTime(this.hour, this.minute);
    }

    private void setDuration(long duration) {
        this.duration = duration;
        // Rounds up to whole minutes: 90,500 ms gives 1 plus 1 for the remainder, shown as 2m;
        // 1,500,000 ms shows 25m.
        long minutes = duration / 1000 / 60 + (duration % (60 * 1000) != 0 ? 1 : 0);
        binding.tvDuration.setText(minutes + "m");
    }

    /**
     * Passes the current duration so the picker opens on it, 0 h 25 min at first.
     */
    private void onPickDuration(View view) {
        // 弹出时长选择器
        new DurationDialog(getContext(), this::setDuration).showWithDuration(duration);
    }

    private void onSubmit(View view) {
        // Zero is refused with a toast and the dialog stays open.
        if (this.duration == 0) {
            AppUtils.showToast(getContext(), "请选择时长！");
            return;
        }
        dismiss();
        listener.onConfirmed(this.tag, hour, minute, this.duration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ZhuanDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().setBackgroundDrawable(null);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.BottomInOut);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        binding.layoutTag.setOnClickListener(this::onPickTag);
        binding.layoutStartTime.setOnClickListener(this::onPickTime);
        binding.layoutDuration.setOnClickListener(this::onPickDuration);
        binding.btnCommit.setOnClickListener(this::onSubmit);
    }

    public interface ZhuanConfirmListener {
        void onConfirmed(@Nullable TagData tag, int hour, int minute, long duration);
    }
}
