/*
 * Process-wide registry of downloads. init stores the application context, url refuses to create a
 * task before that, and each task adds itself when started and removes itself when its thread
 * ends. release can therefore flag every download still running.
 */
package download;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts file downloads and cancels those still running on release.
 * Use: DownloadManager.getInstance().url(u).path(p).listener(callback).start().
 */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final List<DownloadTask> tasks = new ArrayList<>();
    private Context context;

    private DownloadManager() {
    }

    public static void init(Context context) {
        // Keeps the application context so no activity is held for the life of the process.
        INSTANCE.context = context.getApplicationContext();
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public DownloadTask url(String url) {
        if (context == null) {
            throw new IllegalStateException("DownloadManager.init was not called");
        }
        return new DownloadTask(this, url);
    }

    synchronized void started(DownloadTask task) {
        tasks.add(task);
    }

    synchronized void finished(DownloadTask task) {
        tasks.remove(task);
    }

    /**
     * Cancels every running download; their callbacks get onCancelled.
     */
    public synchronized void release() {
        // cancel only sets a flag. Each thread notices it after its current read, deletes its file
        // and posts onCancelled, then its finished call waits for this lock and removes nothing.
        for (DownloadTask task : tasks) {
            task.cancel();
        }
        tasks.clear();
    }
}
