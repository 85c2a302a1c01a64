package ce.download;

/** Told, on the main thread, how one download goes. */
public interface DownloadListener {
    void onStart(DownloadTask task);

    /** Called as bytes arrive; task.getProgress() is 0 to 100. */
    void onProgress(DownloadTask task);

    void onComplete(DownloadTask task);

    /** code: the HTTP status, or -1 when the connection or the file failed. */
    void onError(DownloadTask task, int code, Throwable e);
}
