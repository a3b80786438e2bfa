/*
 * Holds the process-wide ThemeColors: a white background and dark gray primary until
 * setThemeColors replaces them. The loading and version dialogs read these colours when they build
 * their views.
 */
package theme;

import android.graphics.Color;

public final class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();
    private ThemeColors themeColors = new ThemeColors() {
        @Override
        public int getBackgroundColor() {
            return Color.WHITE;
        }

        @Override
        public int getPrimaryColor() {
            return Color.DKGRAY;
        }
    };

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public ThemeColors getThemeColors() {
        return themeColors;
    }

    public void setThemeColors(ThemeColors themeColors) {
        this.themeColors = themeColors;
    }
}
