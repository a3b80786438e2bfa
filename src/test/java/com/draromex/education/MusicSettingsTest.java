/*
 * Checks the settings screen (cache clearing, the about and privacy dialogs, the music link), the
 * music chooser and the focus screen's music toggle, reaching each screen by clicks from the
 * launched main activity. setUp registers every track in MusicConfig with the shadow MediaPlayer
 * and records each player the app creates, so assertPlaying can inspect the newest player's data
 * source, state and looping. MusicConfig holds the selected track index and the music-enabled
 * flag, and the toggle test shows that state carrying over to a focus screen opened later.
 */
package com.draromex.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draromex.education.activity.SettingActivity;
import com.draromex.education.activity.other.MusicActivity;
import com.draromex.education.activity.other.ZhuanActivity;
import com.google.android.material.button.MaterialButton;
import com.jiasheng.fanqie.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import music.MusicConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Focus music, choosing music and the settings screen. Robolectric's MediaPlayer plays only the
 * data sources it is told about, so each track asset is made known by its offset and length in the
 * resource APK (stored uncompressed there, so openFd works).
 */
@RunWith(RobolectricTestRunner.class)
public class MusicSettingsTest {
    /**
     * Every MediaPlayer the app creates during a test, in creation order; the last one is the
     * player under test.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        for (String track : MusicConfig.getMusicList()) {
            // Each track is given a 1000 ms duration and no preparation delay, so the player can
            // be prepared and started at once.
            ShadowMediaPlayer.addMediaInfo(track(track), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // The listener gives the test a handle on players the app creates internally, which it has
        // no other way to reach.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** Left open, as the app leaves it: closing one needs java.io opened to Robolectric. */
    private static DataSource track(String name) throws Exception {
        // Built again on each call; assertPlaying depends on two calls for the same name giving
        // equal DataSources.
        return DataSource.toDataSource(RuntimeEnvironment.getApplication().getAssets().openFd(name));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the view, checks that the next started activity is of the expected class, and builds
     * that activity from the same intent through setup.
     */
    private static <T extends Activity> ActivityController<T> click(Activity from, int id, Class<T> opens) {
        from.findViewById(id).performClick();
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(opens.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(opens, intent).setup();
    }

    /** The player last created plays the track on loop. */
    private MediaPlayer assertPlaying(String name) throws Exception {
        // Idles first so playback started by posted work has begun before the state is read.
        idle();
        // Only the newest player is checked, so players released earlier do not affect the result.
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(track(name), shadowOf(player).getDataSource());
        assertEquals(State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());
        return player;
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * A file placed in the cache dir is gone after tv_clear, with a toast; tv_about shows the app
     * name and version 1.22; tv_yinsi shows the privacy text; tv_music must start MusicActivity.
     */
    @Test
    public void settingsClearCacheShowAboutAndPrivacyAndOpenMusic() throws Exception {
        Activity main = AppHost.launch().get();
        Activity settings = click(main, R.id.iv_setting, SettingActivity.class).get();

        File update = new File(settings.getCacheDir(), "new.apk");
        assertTrue(update.createNewFile());
        settings.findViewById(R.id.tv_clear).performClick();
        idle();
        // list() returns null for a missing directory, so this also checks that only the contents
        // were removed and the directory kept.
        assertEquals(0, settings.getCacheDir().list().length);
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.tv_about).performClick();
        idle();
        assertEquals(settings.getString(R.string.app_name) + "\n版本：1.22", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        settings.findViewById(R.id.tv_yinsi).performClick();
        idle();
        assertEquals(settings.getString(R.string.privacy_text), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        click(settings, R.id.tv_music, MusicActivity.class);
    }

    /**
     * Both tracks are listed with the selected one tinted #E76142; tapping the second selects
     * index 1, plays music_2.wav on loop and moves the highlight, leaving the first tinted
     * #F9F2EB; pausing the screen releases the player.
     */
    @Test
    public void musicScreenSelectsHighlightsAndPreviewsTrack() throws Exception {
        Activity settings = click(AppHost.launch().get(), R.id.iv_setting, SettingActivity.class).get();
        ActivityController<MusicActivity> controller = click(settings, R.id.tv_music, MusicActivity.class);
        idle();
        RecyclerView list = controller.get().findViewById(R.id.rv_music);
        // Child count counts laid-out rows, so both tracks must be on screen.
        assertEquals(2, list.getChildCount());
        MaterialButton first = list.getChildAt(0).findViewById(R.id.btn_title);
        MaterialButton second = list.getChildAt(1).findViewById(R.id.btn_title);
        assertEquals("音乐1", first.getText().toString());
        assertEquals("音乐2", second.getText().toString());
        assertEquals(Color.parseColor("#E76142"), first.getBackgroundTintList().getDefaultColor());

        second.performClick();
        MediaPlayer player = assertPlaying("music_2.wav");
        assertEquals(1, MusicConfig.getSelectedIndex());
        first = list.getChildAt(0).findViewById(R.id.btn_title);
        second = list.getChildAt(1).findViewById(R.id.btn_title);
        assertEquals(Color.parseColor("#E76142"), second.getBackgroundTintList().getDefaultColor());
        assertEquals(Color.parseColor("#F9F2EB"), first.getBackgroundTintList().getDefaultColor());

        controller.pause();
        // END is the state after release, so pausing this screen frees the player rather than only
        // pausing it.
        assertEquals(State.END, shadowOf(player).getState());
    }

    /**
     * With track 1 selected and music off, the focus screen starts silent with the disabled icon;
     * a tap plays music_2.wav, sets the enabled flag and swaps the icon; destroying the screen
     * releases the player; a later focus screen plays at once, and a second tap turns the flag off
     * and releases that player.
     */
    @Test
    public void musicToggleOnFocusScreenPlaysSelectedTrackAndCarriesOver() throws Exception {
        // Selected before launch, so every player in this test should be reading music_2.wav.
        MusicConfig.select(1);
        Activity main = AppHost.launch().get();
        ActivityController<ZhuanActivity> zhuan = click(main, R.id.btn_start, ZhuanActivity.class);
        ImageView icon = zhuan.get().findViewById(R.id.iv_music);
        assertEquals(R.mipmap.zhuan_music_disable, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // No player is created while music is off.
        assertTrue(players.isEmpty());

        icon.performClick();
        MediaPlayer player = assertPlaying("music_2.wav");
        assertTrue(MusicConfig.isMusicEnabled());
        assertEquals(R.mipmap.zhuan_music_enable, shadowOf(icon.getDrawable()).getCreatedFromResId());
        zhuan.pause().stop().destroy();
        assertEquals(State.END, shadowOf(player).getState());

        // A later focus screen starts with the music on.
        zhuan = click(main, R.id.sand_glass_view, ZhuanActivity.class);
        icon = zhuan.get().findViewById(R.id.iv_music);
        // The new screen creates a fresh player, which assertPlaying picks up as the latest one.
        player = assertPlaying("music_2.wav");
        assertEquals(R.mipmap.zhuan_music_enable, shadowOf(icon.getDrawable()).getCreatedFromResId());

        icon.performClick();
        idle();
        assertFalse(MusicConfig.isMusicEnabled());
        assertEquals(State.END, shadowOf(player).getState());
        assertEquals(R.mipmap.zhuan_music_disable, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
