/*
 * Binds to ZhuanService at creation and, once connected, registers a TickListener that writes each
 * remaining time into tvDuration and closes the screen on onFinish. A long press on the layout
 * stops the timer through the service and finishes. The music icon flips the MusicConfig flag and
 * starts or releases a looping player for the track selected when the screen was created.
 * onDestroy undoes this in order: listener, binding, then player.
 */
package com.draromex.education.activity.other;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import androidx.annotation.Nullable;

import com.jiasheng.fanqie.R;
import com.draromex.education.databinding.ZhuanActivityBinding;
import com.draromex.education.service.ZhuanService;
import com.draromex.utillib.activity.BaseActivity;

import java.io.IOException;

import display.DisplayUtil;

import music.MusicConfig;

/**
 * Shown while a ZhuanService timer runs. It displays the remaining time from the service and can
 * play the selected track on loop.
 */
public class ZhuanActivity extends BaseActivity {
    private ZhuanActivityBinding binding;

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; each use of it here is
     * guarded by a null check.
     */
    private ZhuanService service;

    private MediaPlayer player;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            // The cast holds only if ZhuanService returns its LocalBinder from binding;
            // registering the listener here means ticks start reaching this screen only after the
            // connection is made.
            ZhuanService.LocalBinder binder = (ZhuanService.LocalBinder) iBinder;
            service = binder.getService();
            service.addListener(serviceCallback);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the field makes the long press and onDestroy skip their service calls while
            // disconnected.
            service = null;
        }
    };

    private final ZhuanService.TickListener serviceCallback = new ZhuanService.TickListener() {
        @Override
        public void onTick(long remaining) {
            binding.tvDuration.setText(DisplayUtil.formatDuration(remaining));
        }

        @Override
        public void onFinish() {
            // Finishing leads to onDestroy, which removes this listener and unbinds.
            finish();
        }
    };

    private void playMusic(String item) {
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        AudioAttributes attr = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        player.setAudioAttributes(attr);
        player.setLooping(true);
        player.setOnPreparedListener(ZhuanActivity::startPlayer);
        try (AssetFileDescriptor fd = getAssets().openFd(item)) {
            player.setDataSource(fd);
            player.prepareAsync();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Returns true in both cases so the long press is always consumed; before the service connects
     * it does nothing else.
     */
    private boolean onStopLongClick(View view) {
        if (service != null) {
            service.stopTimer(2);
            finish();
        }
        return true;
    }

    /**
     * The flag is flipped first and then read back, so the branch follows the new state: turning
     * on plays music from the start, turning off releases the player and clears the field.
     */
    private void onMusicToggleClick(String music, View view) {
        MusicConfig.setMusicEnabled(!MusicConfig.isMusicEnabled());
        if (MusicConfig.isMusicEnabled()) {
            binding.ivMusic.setImageResource(R.mipmap.zhuan_music_enable);
            playMusic(music);
        } else {
            binding.ivMusic.setImageResource(R.mipmap.zhuan_music_disable);
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }

    private static void startPlayer(MediaPlayer player) {
        player.start();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ZhuanActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ZhuanActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        fitStatusBar(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);

        binding.layout.setOnLongClickListener(this::onStopLongClick);

        // The track is read once here, so later changes to the selection do not affect this
        // screen; the selected index must lie within the music list.
        String music = MusicConfig.getMusicList().get(MusicConfig.getSelectedIndex());
        binding.ivMusic.setImageResource(MusicConfig.isMusicEnabled() ? R.mipmap.zhuan_music_enable : R.mipmap.zhuan_music_disable);
        binding.ivMusic.setOnClickListener(view -> onMusicToggleClick(music, view));

        if (MusicConfig.isMusicEnabled()) {
            playMusic(music);
        }

        // BIND_AUTO_CREATE creates the service if it is not running; the connection callback comes
        // later, so service is still null when onCreate returns.
        bindService(new Intent(ZhuanActivity.this, ZhuanService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before unbinding, so no ticks reach the finished activity. Only
        // that step needs the service connected; the binding is always released.
        if (service != null) {
            service.removeListener(serviceCallback);
        }
        unbindService(serviceConnection);
        // The player is released last, whether it was started at creation or by the toggle.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
