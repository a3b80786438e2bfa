/*
 * Settings screen. Its rows open the music picker, empty the app's cache folder, and show the
 * version or the privacy text in a plain alert dialog. BaseActivity supplies the status bar
 * padding and the toast.
 */
package com.draromex.education.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.draromex.education.activity.other.MusicActivity;
import com.draromex.education.databinding.SettingActivityBinding;
import com.draromex.utillib.activity.BaseActivity;
import com.jiasheng.fanqie.R;

import java.io.File;

/**
 * @Description: 设置
 */
public class SettingActivity extends BaseActivity {
    private SettingActivityBinding binding;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must run while the toolbar still has only its layout padding, because fitStatusBar
        // records that padding once and adds the status bar height to it.
        fitStatusBar(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        binding.tvMusic.setOnClickListener(view -> MusicActivity.start(this));
        // The View parameter of clearCache and showAbout lets them serve directly as click
        // listeners.
        binding.tvClear.setOnClickListener(this::clearCache);
        binding.tvAbout.setOnClickListener(this::showAbout);
        binding.tvPrivacy.setOnClickListener(view -> showText(R.string.privacy_title, getString(R.string.privacy_text)));
    }

    /**
     * Empties the cache folder, where update packages are downloaded.
     */
    private void clearCache(View view) {
        File[] files = getCacheDir().listFiles();
        // listFiles gives null when the folder can't be read; nothing is deleted then, but the
        // toast below still shows.
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
        showToast("缓存已清除");
    }

    /**
     * Deletes depth first, children before their folder, since File.delete fails on a non-empty
     * directory. listFiles returns null for a plain file, which ends the recursion. Failed deletes
     * are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private void showAbout(View view) {
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // With no package info, the about text shows the version label followed by nothing.
            version = "";
        }
        showText(R.string.about_title, getString(R.string.app_name) + "\n版本：" + version);
    }

    private void showText(int title, String text) {
        // The null listener on 确定 just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton("确定", null)
                .show();
    }
}
