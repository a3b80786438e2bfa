/*
 * Dialog for choosing a duration with two number pickers, hours 0 to 9 and minutes 00 to 59,
 * exchanged with callers in milliseconds. showWithDuration splits a millisecond value into hours
 * and minutes for the pickers. The commit button rebuilds milliseconds from them and rejects a
 * zero duration with a toast instead of closing.
 */
package com.draromex.education.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.draromex.education.databinding.DurationDialogBinding;

import util.AppUtils;

/**
 * 时长设置
 */
public class DurationDialog extends AppCompatDialog {

    private DurationDialogBinding binding;

    private DurationSetListener listener;

    public DurationDialog(Context context, DurationSetListener listener) {
        super(context);
        this.listener = listener;
    }

    private void onConfirm(View view) {
        int hours = binding.hoursPicker.getValue();
        int minutes = binding.minutesPicker.getValue();
        // A 0h 00m choice keeps the dialog open, so the listener never receives 0.
        if (hours == 0 && minutes == 0) {
            AppUtils.showToast(getContext(), "时长不能为0！");
            return;
        }
        // The 1000L factor makes the sum long; for 1 h 30 min it gives 3,600,000 + 1,800,000 =
        // 5,400,000 ms.
        long time = hours * 60 * 60 * 1000L + minutes * 60 * 1000L;
        dismiss();
        listener.onDurationSet(time);
    }

    public void showWithDuration(long duration) {
        super.show();
        // Whole hours by truncation; leftover seconds are dropped by the minutes step, e.g.
        // 5,430,000 ms gives 1 h and 30 min.
        long hours = duration / 60 / 60 / 1000L;
        long minutes = (duration - hours * 60 * 60 * 1000L) / 60 / 1000;
        binding.minutesPicker.setValue((int) minutes);
        binding.hoursPicker.setValue((int) hours);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DurationDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().setBackgroundDrawable(null);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Labels are zero-padded to two digits, so minute 5 shows as 05; the picker values stay
        // plain ints.
        String[] minutes = new String[60];
        for (int i = 0; i < minutes.length; i++) {
            if (i <= 9) {
                minutes[i] = "0" + i;
            } else {
                minutes[i] = "" + i;
            }
        }
        binding.minutesPicker.setDisplayedValues(minutes);
        binding.minutesPicker.setMinValue(0);
        binding.minutesPicker.setMaxValue(minutes.length - 1);

        String[] hours = new String[10];
        for (int i = 0; i < hours.length; i++) {
            hours[i] = "" + i;
        }
        binding.hoursPicker.setDisplayedValues(hours);
        binding.hoursPicker.setMinValue(0);
        binding.hoursPicker.setMaxValue(hours.length - 1);

        binding.btnCommit.setOnClickListener(this::onConfirm);
    }

    public interface DurationSetListener {
        void onDurationSet(long duration);
    }
}
