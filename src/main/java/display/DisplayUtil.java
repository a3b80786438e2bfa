package display;

import android.content.Context;

import java.util.Locale;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Countdown text HH:MM:SS of whole seconds; a negative time shows as zero.
     */
    public static String formatDuration(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
