package ce.download;

import java.io.File;

/** One file being downloaded: where it goes and how far it got. */
public class DownloadTask {

    private final String url;
    private final File file;
    volatile long total = -1;
    volatile long done;
    volatile boolean finished;

    DownloadTask(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    /** The finished file (its final place, also while it is still being written elsewhere). */
    public File getFile() {
        return file;
    }

    /** Percent done, 0 to 100 (0 while the size is unknown). */
    public float getProgress() {
        if (finished) {
            return 100f;
        }
        long t = total;
        return t <= 0 ? 0f : Math.min(100f, done * 100f / t);
    }

    public long getDownloadedBytes() {
        return done;
    }

    public long getTotalBytes() {
        return total;
    }

    public boolean isFinished() {
        return finished;
    }
}
