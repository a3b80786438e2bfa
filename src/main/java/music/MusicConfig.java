package music;

import java.util.Arrays;
import java.util.List;

/**
 * The focus tracks (asset names), which one is selected and whether music plays while focusing.
 * The choice lasts for the process.
 */
public final class MusicConfig {
    private static final List<String> MUSIC_LIST = Arrays.asList("music_1.wav", "music_2.wav");
    private static int selectedIndex;
    private static boolean musicEnabled;

    private MusicConfig() {
    }

    public static List<String> getMusicList() {
        return MUSIC_LIST;
    }

    public static void select(int index) {
        selectedIndex = index;
    }

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    public static boolean isMusicEnabled() {
        return musicEnabled;
    }

    public static void setMusicEnabled(boolean enabled) {
        musicEnabled = enabled;
    }
}
