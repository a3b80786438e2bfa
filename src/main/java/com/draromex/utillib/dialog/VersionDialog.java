/*
 * Shows a notice of a new version. Each show(String) call builds the whole layout in code: a
 * title, the message and two equal-width buttons, in ThemeManager's current colours. The
 * constructor only stores the listener and makes the dialog non-cancelable. Back and outside
 * touches therefore do nothing, and only a button closes it.
 */
package com.draromex.utillib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import theme.ThemeColors;
import theme.ThemeManager;

/**
 * Tells of a new version: its message, then 取消 and 更新. Either button closes the dialog first.
 */
public class VersionDialog extends Dialog {
    private final Listener listener;

    public VersionDialog(Context context, Listener listener) {
        super(context);
        this.listener = listener;
        setCancelable(false);
    }

    public void show(String message) {
        ThemeColors colors = ThemeManager.getInstance().getThemeColors();
        // 20dp in pixels, for example 60 at density 3. The corner radius is then 30, and the
        // message gets 30 above and below.
        int padding = Math.round(20 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(colors.getBackgroundColor());
        background.setCornerRadius(padding / 2f);
        layout.setBackground(background);

        TextView title = new TextView(getContext());
        title.setText("发现新版本");
        title.setTextSize(18);
        title.setTextColor(colors.getPrimaryColor());
        layout.addView(title);
        TextView content = new TextView(getContext());
        content.setText(message);
        content.setPadding(0, padding / 2, 0, padding / 2);
        layout.addView(content);

        LinearLayout buttons = new LinearLayout(getContext());
        // Width 0 with weight 1 for each button splits the row evenly between them.
        buttons.addView(button("取消", colors.getBackgroundColor(), colors.getPrimaryColor(), false),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // 更新 swaps the two colours, standing out as a filled button.
        buttons.addView(button("更新", colors.getPrimaryColor(), colors.getBackgroundColor(), true),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);
        setContentView(layout);
        show();
    }

    private Button button(String text, int color, int textColor, boolean confirm) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setBackgroundColor(color);
        button.setTextColor(textColor);
        button.setOnClickListener(v -> {
            // Dismisses before calling the listener, so the dialog is closed whatever the listener
            // then does, even if it throws.
            dismiss();
            if (confirm) {
                listener.onConfirm();
            } else {
                listener.onCancel();
            }
        });
        return button;
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
