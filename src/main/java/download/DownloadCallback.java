package download;

/**
 * What a DownloadTask tells of itself, always on the main thread. progress and max are bytes; max
 * is -1 when the server gives no length.
 */
public abstract class DownloadCallback {
    protected abstract void onComplete(DownloadTask task);

    protected abstract void onProgress(DownloadTask task, int progress, int max);

    protected abstract void onError(DownloadTask task, Throwable error);

    protected abstract void onPaused(DownloadTask task, int progress, int max);

    protected abstract void onCancelled(DownloadTask task);

    protected abstract void onResumed(DownloadTask task, int progress, int max);
}
