// Small stand-in for an outside ad service library, written for this project.
// It shows no real ad: it only records requests and reports "loaded" and "closed".
package ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class AdManager {
    public interface AdCallback {
        void onAdLoaded();

        void onAdClose();
    }

    private static final AdManager INSTANCE = new AdManager();

    private final Map<Integer, AdCallback> callbacks = new HashMap<>();
    private final Map<Integer, Integer> loads = new HashMap<>();
    private final Map<Integer, Integer> shows = new HashMap<>();
    private boolean initialized;
    private int pauseCount;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }

    /** Records the request and reports "loaded" on the main thread; type 1 = interstitial. */
    public void load(Activity activity, int type, AdCallback callback) {
        loads.merge(type, 1, Integer::sum);
        callbacks.put(type, callback);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onAdLoaded);
        }
    }

    /** Records a show of the (empty) ad and reports it closed to the callback given to load(). */
    public void show(Activity activity, int type) {
        shows.merge(type, 1, Integer::sum);
        AdCallback callback = callbacks.get(type);
        if (callback != null) {
            callback.onAdClose();
        }
    }

    public void pauseAds() {
        pauseCount++;
    }

    public int getLoadCount(int type) {
        return loads.getOrDefault(type, 0);
    }

    public int getShowCount(int type) {
        return shows.getOrDefault(type, 0);
    }

    public int getPauseCount() {
        return pauseCount;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
