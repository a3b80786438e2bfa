/*
 * Dialog that lets the user pick a color on a circular color wheel and hands the chosen int color
 * to a listener. The caller creates it with a listener and calls showWithColor, which shows the
 * dialog and then seeds the wheel. Pressing the commit button reads the selected color, dismisses,
 * and notifies the listener.
 */
package com.draromex.education.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorWheelRendererBuilder;
import com.draromex.education.databinding.ColorPickerDialogBinding;

/**
 * 颜色选择
 */
public class ColorPickerDialog extends AppCompatDialog {

    /**
     * Set only in onCreate, which runs during the first show, so it is null until then.
     */
    private ColorPickerDialogBinding binding;
    private ColorPickListener listener;

    public ColorPickerDialog(Context context, ColorPickListener listener) {
        super(context);
        this.listener = listener;
    }

    private void onConfirm(View view) {
        int color = binding.colorPickerView.getSelectedColor();
        dismiss();
        listener.onColorPicked(color);
    }

    public void showWithColor(int color) {
        super.show();
        // Must follow super.show(), because the binding is created by onCreate during that call.
        binding.colorPickerView.setInitialColor(color, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ColorPickerDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().setBackgroundDrawable(null);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The circle renderer is set before any color is applied, so the initial color from
        // showWithColor is drawn on this wheel.
        binding.colorPickerView.setRenderer(ColorWheelRendererBuilder.getRenderer(ColorPickerView.WHEEL_TYPE.CIRCLE));

        binding.btnCommit.setOnClickListener(this::onConfirm);
    }

    public interface ColorPickListener {
        void onColorPicked(int color);
    }
}
