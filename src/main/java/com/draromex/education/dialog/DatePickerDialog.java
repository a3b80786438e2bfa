/*
 * Dialog wrapping a date picker: showWithDate shows it and then sets the picker to the given date,
 * and the commit button reads year, month and day, dismisses, and passes them to the listener. The
 * month follows the platform DatePicker convention, counting from 0 for January, both in and out.
 */
package com.draromex.education.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.draromex.education.databinding.DatePickerDialogBinding;

/**
 * 日期设置
 */
public class DatePickerDialog extends AppCompatDialog {

    private DatePickerDialogBinding binding;

    private DateSetListener listener;

    public DatePickerDialog(Context context, DateSetListener listener) {
        super(context);
        this.listener = listener;
    }

    private void onConfirm(View view) {
        int year = binding.datePicker.getYear();
        int month = binding.datePicker.getMonth();
        int day = binding.datePicker.getDayOfMonth();
        dismiss();
        listener.onDateSet(year, month, day);
    }

    public void showWithDate(int year, int month, int day) {
        super.show();
        // Called after super.show() because the binding only exists once onCreate has run inside
        // show.
        binding.datePicker.updateDate(year, month, day);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DatePickerDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Removes the window background and stretches the window to full width, then dims what
        // lies behind at 70%.
        getWindow().setBackgroundDrawable(null);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        binding.btnCommit.setOnClickListener(this::onConfirm);
    }

    public interface DateSetListener {
        void onDateSet(int year, int month, int day);
    }
}
