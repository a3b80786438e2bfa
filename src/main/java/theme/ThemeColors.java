package theme;

/**
 * The colours the library's own screens and dialogs are drawn with.
 */
public interface ThemeColors {
    int getBackgroundColor();

    int getPrimaryColor();
}
