/*
 * Lists the tracks from MusicConfig as a two-column grid of numbered buttons and plays the tapped
 * one on loop. A tap first stores the new index in MusicConfig, then redraws the grid so only the
 * button at that index is highlighted, then plays the asset at that position. At most one
 * MediaPlayer is held at a time; it is replaced on each tap and released when the activity pauses.
 */
package com.draromex.education.activity.other;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.button.MaterialButton;
import com.jiasheng.fanqie.R;
import com.draromex.education.databinding.MusicActivityBinding;
import com.draromex.utillib.activity.BaseActivity;

import java.io.IOException;

import music.MusicConfig;

public class MusicActivity extends BaseActivity {
    private MusicActivityBinding binding;

    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    /**
     * Current player, or null before the first tap and after onPause.
     */
    private MediaPlayer player;

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * The selection is written to MusicConfig before notifyDataSetChanged because convert reads
     * the highlight index from MusicConfig during the redraw.
     */
    private void onMusicItemClick(BaseQuickAdapter adapter, View view, int position) {
        MusicConfig.select(position);
        this.adapter.notifyDataSetChanged();
        playMusic(this.adapter.getItem(position));
    }

    /**
     * Used as the prepared listener, so playback starts only after the asynchronous prepare has
     * finished.
     */
    private static void startPlayer(MediaPlayer player) {
        player.start();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MusicActivity.class);
        context.startActivity(starter);
    }

    /**
     * Releases any previous player first so two tracks do not play together from this screen. item
     * is an asset path opened through the AssetManager. An IOException, such as for a missing
     * asset, is rethrown unchecked and not handled here.
     */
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
        player.setOnPreparedListener(MusicActivity::startPlayer);
        try (AssetFileDescriptor fd = getAssets().openFd(item)) {
            player.setDataSource(fd);
            // prepareAsync returns at once; startPlayer runs later when the player is ready.
            player.prepareAsync();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = MusicActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        fitStatusBar(binding.toolbar);
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);

        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.music_item, MusicConfig.getMusicList()) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, String item) {
                MaterialButton btn = holder.getView(R.id.btn_title);
                // Label and highlight both come from the holder's adapter position: position 0 is
                // labelled 音乐1, and only the button whose position equals MusicConfig's selected
                // index gets the highlight tint and white text.
                int position = holder.getAdapterPosition();
                btn.setText("音乐" + (position + 1));
                if (position == MusicConfig.getSelectedIndex()) {
                    btn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#E76142")));
                    btn.setTextColor(Color.WHITE);
                } else {
                    btn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#F9F2EB")));
                    btn.setTextColor(Color.parseColor("#322D28"));
                }
            }
        };
        // Taps on the button arrive as child clicks, which is why the handler is registered with
        // setOnItemChildClickListener.
        adapter.addChildClickViewIds(R.id.btn_title);
        adapter.setOnItemChildClickListener(this::onMusicItemClick);
        binding.rvMusic.setAdapter(adapter);
        binding.rvMusic.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    protected void onPause() {
        // Releasing on pause stops the music whenever the screen leaves the foreground; nulling
        // the field keeps the next playMusic from releasing the same player again.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onPause();
    }
}
