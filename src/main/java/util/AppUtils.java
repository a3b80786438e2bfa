/*
 * Shows a short toast through any given context, as BaseActivity.showToast does for its own
 * activity.
 */
package util;

import android.content.Context;
import android.widget.Toast;

public final class AppUtils {
    private AppUtils() {
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
