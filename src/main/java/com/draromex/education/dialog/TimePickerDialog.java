/*
 * Dialog wrapping a 24-hour time picker: showWithTime shows it and then sets the hour and minute,
 * and the commit button reads them back, dismisses, and passes them to the listener. Hours
 * therefore run 0 to 23 and minutes 0 to 59.
 */
package com.draromex.education.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.draromex.education.databinding.TimePickerDialogBinding;

/**
 * 时间设置
 */
public class TimePickerDialog extends AppCompatDialog {

    /**
     * Created in onCreate; null before the first show.
     */
    private TimePickerDialogBinding binding;

    private TimeSetListener listener;

    public TimePickerDialog(Context context, TimeSetListener listener) {
        super(context);
        this.listener = listener;
    }

    private void onConfirm(View view) {
        int hour = binding.timePicker.getHour();
        int minute = binding.timePicker.getMinute();
        dismiss();
        listener.onTimeSet(hour, minute);
    }

    public void showWithTime(int hour, int minute) {
        // show() comes first because it runs onCreate, which creates the binding used on the next
        // lines.
        super.show();
        binding.timePicker.setHour(hour);
        binding.timePicker.setMinute(minute);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TimePickerDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().setBackgroundDrawable(null);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Set in onCreate so the picker is already in 24-hour mode when showWithTime sets its
        // values.
        binding.timePicker.setIs24HourView(true);

        binding.btnCommit.setOnClickListener(this::onConfirm);
    }

    public interface TimeSetListener {
        void onTimeSet(int hour, int minute);
    }
}
