/*
 * One download, set up by chaining path and listener before start. start registers with the
 * manager and runs the transfer on a new thread named download. run copies the response body to
 * the file in 8 KB chunks, posting progress after each chunk. At the end it posts onComplete,
 * onCancelled or onError to the main thread through a Handler.
 */
package download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP download to a file, run on its own thread. A failed or cancelled download leaves no
 * file behind.
 */
public class DownloadTask {
    private final DownloadManager manager;
    private final String url;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String path;
    private DownloadCallback callback;
    /**
     * volatile so a flag set by release on another thread is seen by the copy loop.
     */
    private volatile boolean cancelled;

    DownloadTask(DownloadManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    public DownloadTask path(String path) {
        this.path = path;
        return this;
    }

    public DownloadTask listener(DownloadCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        manager.started(this);
        new Thread(this::run, "download").start();
    }

    void cancel() {
        cancelled = true;
    }

    private void run() {
        File file = new File(path);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any status other than 200 becomes an IOException, which the outer catch turns
                // into file deletion and onError.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                }
                int max = connection.getContentLength();
                int progress = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        // Checked after each read returns, so a cancel stops the copy at the next
                        // chunk; the chunk just read is not written.
                        if (cancelled) {
                            break;
                        }
                        out.write(buffer, 0, n);
                        progress += n;
                        // A fixed copy for the lambda, so each posted progress keeps its own
                        // count, e.g. 8192, then 16384.
                        final int done = progress;
                        post(() -> callback.onProgress(this, done, max));
                    }
                }
            } finally {
                connection.disconnect();
            }
            if (cancelled) {
                file.delete();
                post(() -> callback.onCancelled(this));
            } else {
                post(() -> callback.onComplete(this));
            }
        } catch (IOException | RuntimeException e) {
            // Removes any partial file, and is harmless when the file was never created.
            file.delete();
            post(() -> callback.onError(this, e));
        } finally {
            // Runs on every path, including errors, so the manager never keeps a finished task.
            manager.finished(this);
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
