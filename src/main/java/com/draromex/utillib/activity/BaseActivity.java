/*
 * Shared base of the app's activities. Subscriptions added to compositeDisposable end when the
 * activity is destroyed. fitStatusBar pads a view below the status bar. A non-cancelable loading
 * dialog, coloured from ThemeManager, is built on the first showLoading and reused after that.
 * onDestroy also dismisses that dialog if it is showing.
 */
package com.draromex.utillib.activity;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import android.view.View;

import io.reactivex.disposables.CompositeDisposable;

import theme.ThemeManager;

/**
 * Base of the app's screens: subscriptions that end with the screen, status bar padding, toasts
 * and a loading dialog.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * After dispose in onDestroy, a CompositeDisposable disposes at once anything added to it
     * later, so late subscriptions never deliver to a dead activity.
     */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Dialog loadingDialog;
    private TextView loadingText;

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        // Runs before super.onDestroy so a dialog still showing is closed before its activity's
        // window goes, which avoids a leaked window.
        hideLoading();
        super.onDestroy();
    }

    /**
     * Pads the top of the view by the status bar's height, keeping its own padding.
     */
    protected void fitStatusBar(View view) {
        // Read once, outside the listener. The listener runs on every insets pass, so reading the
        // padding there would add the bar height again each time: a 16px pad with a 24px bar would
        // become 40, then 64.
        final int top = view.getPaddingTop();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            v.setPadding(v.getPaddingLeft(), top + bars.top, v.getPaddingRight(), v.getPaddingBottom());
            return insets;
        });
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void showLoading() {
        if (loadingDialog == null) {
            // 24dp in pixels, for example 72 at density 3, giving a corner radius of 36.
            int padding = Math.round(24 * getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            // Colours are read only when the dialog is first built, so a later ThemeManager change
            // doesn't reach an existing dialog.
            background.setColor(ThemeManager.getInstance().getThemeColors().getBackgroundColor());
            background.setCornerRadius(padding / 2f);
            layout.setBackground(background);
            layout.addView(new ProgressBar(this));
            loadingText = new TextView(this);
            loadingText.setTextColor(ThemeManager.getInstance().getThemeColors().getPrimaryColor());
            layout.addView(loadingText);
            loadingDialog = new Dialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(layout);
        }
        // Clears any text a previous setLoadingText left behind.
        loadingText.setText("");
        loadingDialog.show();
    }

    protected void setLoadingText(String text) {
        // Before the first showLoading the text view doesn't exist yet, so the text is dropped.
        if (loadingText != null) {
            loadingText.setText(text);
        }
    }

    protected void hideLoading() {
        // Both checks allow calling this at any time, including before any showLoading and twice
        // in a row.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
